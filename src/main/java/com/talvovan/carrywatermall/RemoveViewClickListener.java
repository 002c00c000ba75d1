package com.talvovan.carrywatermall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class RemoveViewClickListener implements View.OnClickListener {
    private BaseActivity activity;
    private final FrameLayout layout;
    private final ImageView view;

    RemoveViewClickListener(BaseActivity baseActivity,FrameLayout paramFrameLayout,
                                           ImageView paramImageView) {
    	this.activity = baseActivity;
    	this.layout = paramFrameLayout;
        this.view = paramImageView;
    }

    public final void onClick(View paramView) {
        this.layout.removeView(this.view);
       activity.showSecondGuide(this.layout);
    }
}
