/*
 * Click listener that ignores the presenter it is given and every click it receives.
 */
package com.talvovan.carrywatermall.about;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(AboutPresenter aboutPresenter) {
	}

	@Override
	public final void onClick(final View v) {
	}
}
