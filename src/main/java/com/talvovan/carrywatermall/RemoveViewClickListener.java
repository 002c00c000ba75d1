/*
 * Advances a two-step guide. A click removes the first guide image from the frame layout, then
 * asks the activity to show the second guide in that same layout.
 */
package com.talvovan.carrywatermall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class RemoveViewClickListener implements View.OnClickListener {
    private BaseActivity activity;
    private final FrameLayout layout;
    private final ImageView view;

    RemoveViewClickListener(BaseActivity baseActivity,FrameLayout layout,
                                           ImageView view) {
    	this.activity = baseActivity;
    	this.layout = layout;
        this.view = view;
    }

    public final void onClick(View clicked) {
        this.layout.removeView(this.view);
       activity.showSecondGuide(this.layout);
    }
}
