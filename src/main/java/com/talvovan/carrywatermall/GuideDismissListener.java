/*
 * Dismisses a guide overlay when it is clicked. The guide image is removed from its frame layout,
 * and the boolean "guid" is stored as true in the activity's preferences.
 */
package com.talvovan.carrywatermall;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class GuideDismissListener implements View.OnClickListener {
    private BaseActivity activity;
    private final FrameLayout layout;
    private final ImageView view;

    GuideDismissListener(BaseActivity baseActivity,FrameLayout layout,
                         ImageView view) {
    	this.activity = baseActivity;
    	this.layout = layout;
        this.view = view;
    }

    public final void onClick(View clicked) {
        this.layout.removeView(this.view);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("guid", true);
        // commit() writes synchronously before returning, so the flag is saved before the next
        // line runs.
        editor.commit();
    }
}
