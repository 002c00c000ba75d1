/*
 * Shows three swipeable intro pages in a ViewPager above a row of dot indicators, one dot per
 * page. The dot for the current page uses the dangqian drawable and the others use moren. The
 * inner adapter adds and removes the prebuilt page views as the pager asks, and wires the enter
 * button when the third page is created. The inner page listener repaints every dot on each page
 * change. Every onCreate also commits true under type in the welcome preferences, and Back
 * finishes the activity with a slide transition.
 */
package com.talvovan.carrywatermall.about;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.R;

import java.util.ArrayList;
import java.util.List;

//新手欢迎页
public class WelcomePageActivity extends Activity {
	private ViewPager viewPager;// 滑动控件
	/**
	 * Shared by the adapter and the page listener; its size sets how many dots are made.
	 */
	private List<View> pageViews;// 欢迎页面
	private ImageView[] indicators;// 小点图片
	BaseApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_page);
		application = (BaseApplication) this.getApplication();
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// The flag is committed and then read straight back, so type is always true at this point.
		SharedPreferences share = getSharedPreferences("welcome",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = share.edit();
		edit.putBoolean("type", true);
		edit.commit();
		boolean type = share.getBoolean("type", false);

		pageViews = new ArrayList<View>();

		// ------初始化欢迎页面--------
		pageViews.add(getLayoutInflater().inflate(R.layout.viewpager_one, null));
		pageViews.add(getLayoutInflater().inflate(R.layout.viewpager_two, null));
		pageViews.add(getLayoutInflater().inflate(R.layout.viewpager_three,
				null));
		// --------初始化小点图片--------
		indicators = new ImageView[pageViews.size()];
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		// Dot 0 starts as the current dot because the pager opens on page 0; the 20-pixel right
		// padding spaces the dots apart.
		for (int i = 0; i < pageViews.size(); i++) {
			indicators[i] = new ImageView(WelcomePageActivity.this);
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.dangqian);
			} else {
				indicators[i].setBackgroundResource(R.drawable.moren);
			}
			indicators[i].setPadding(0, 0, 20, 0);
			viewGroup.addView(indicators[i]);
		}
		// --------设置动画监听器
		viewPager.setAdapter(new WelcomePagerAdapter(pageViews));// 设置数据
		viewPager.setOnPageChangeListener(new PageChangeListener());// 设置监听器
	}
	// ---------退回到手机主界面----
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first event of a back press, not its
		// auto-repeats; the event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 页卡切换监听
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		private WelcomePageActivity activity = WelcomePageActivity.this;

		// 界面切换后调用
		public final void onPageSelected(int position) {
			// Repaints every dot on each selection, so selecting page 2 sets dot 2 to dangqian and
			// dots 0 and 1 to moren.
			for (int i = 0; i < activity.pageViews.size(); i++) {
				if (position == i) {
					activity.indicators[i]
							.setBackgroundResource(R.drawable.dangqian);
				} else {
					activity.indicators[i].setBackgroundResource(R.drawable.moren);
				}
			}
		}

		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public final void onPageScrollStateChanged(int state) {

		}
	}

	// 填充数据的适配器
	final class WelcomePagerAdapter extends android.support.v4.view.PagerAdapter {

		private List<View> pageViews = null;

		public WelcomePagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The same prebuilt view is added whenever the pager needs this page, and destroyItem
			// removes it so it can be added again later.
			container.addView(pageViews.get(position));
			// 最后一页的进入按钮

			if (position == 2) {
				// The enter button is looked up through the activity window, so it is found only
				// once the third page view has been added above. The listener is set again each
				// time page 2 is instantiated.
				Button viewbutton = (Button) WelcomePageActivity.this
						.findViewById(R.id.view_pager_submit);
				viewbutton.setOnClickListener(new WelcomeButtonListener(this));
			}

			return pageViews.get(position);
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			// Each page's own view serves as its key object, so an identity comparison is enough.
			return view == object;
		}

		@Override
		public final int getCount() {
			return pageViews.size();
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
	}
}
