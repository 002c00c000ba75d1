/*
 * Forwards taps on the contact-share page's back button to the page's swipe callback, and does
 * nothing while no callback has been set.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
    private ContactShareFragment owner;

    BackClickListener(ContactShareFragment contactShareFragment) {
        this.owner = contactShareFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.callback != null) {
            this.owner.callback.onSwipe();
        }
    }
}
