package com.talvovan.carrywatermall;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class GuideDismissListener implements View.OnClickListener {
    private BaseActivity activity;
    private final FrameLayout layout;
    private final ImageView view;

    GuideDismissListener(BaseActivity baseActivity,FrameLayout paramFrameLayout,
                         ImageView paramImageView) {
    	this.activity = baseActivity;
    	this.layout = paramFrameLayout;
        this.view = paramImageView;
    }

    public final void onClick(View paramView) {
        this.layout.removeView(this.view);
        SharedPreferences.Editor localEditor = activity.preferences.edit();
        localEditor.putBoolean("guid", true);
        localEditor.commit();
    }
}
