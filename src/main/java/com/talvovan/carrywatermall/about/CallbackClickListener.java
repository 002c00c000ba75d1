/*
 * Click listener that passes a tap to the presenter's swipe callback and does nothing when no
 * callback has been set.
 */
package com.talvovan.carrywatermall.about;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener {
	private AboutPresenter presenter;

	CallbackClickListener(AboutPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(final View v) {
		if (this.presenter.callback != null) {
			this.presenter.callback.onSwipe();
		}
	}

}
