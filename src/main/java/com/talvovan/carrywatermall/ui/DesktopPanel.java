/*
 * Builds the desktop side panel from the desktop layout: a header with the login name and points,
 * five menu rows and an ad image. The constructor gives each row its own click listener. Those
 * listeners read this panel's package-visible fields to repaint the highlight and report a section
 * number through sectionListener. The panel registers itself with the application and draws the
 * header with refresh(), which the logout handler calls again after clearing the login.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.AppConfig;

public final class DesktopPanel {

	/**
	 * The index is 1-based and matches the menu listeners: 1 mall, 2 orders, 3 anti-fake, 4 share,
	 * 5 about.
	 */
	public interface SectionListener {
		void onSectionSelected(int index);
	}

	SectionListener sectionListener;

	private View rootView;

	private LinearLayout topLayout;

	private TextView pointsView;
	private TextView nameView;

	LinearLayout firstMenu;//我的商城
	LinearLayout orderMenu;//订单查询
	LinearLayout antiFakeMenu;//防伪查询
	LinearLayout friendMenu;//分享给朋友
	LinearLayout aboutMenu;//关于我们
	private ImageView addImage;

	BaseApplication application;
	Context context;
	AppConfig session;

	public DesktopPanel(BaseApplication app, Context ctx) {
		this.application = app;
		this.context = ctx;
		// The view is inflated without a parent, so the caller must add getRootView() to a
		// container itself.
		rootView = LayoutInflater.from(ctx).inflate(R.layout.desktop, null);

		topLayout = (LinearLayout) rootView.findViewById(R.id.desktop_top_layout);

		rootView.findViewById(R.id.desktop_top_face);
		nameView = (TextView) rootView.findViewById(R.id.desktop_top_name);
		pointsView=(TextView) rootView.findViewById(R.id.desktop_top_name_jifen);

		firstMenu = (LinearLayout) rootView.findViewById(R.id.first_desktop);
		orderMenu = (LinearLayout) rootView.findViewById(R.id.orderrecoder_desktop);
		antiFakeMenu = (LinearLayout) rootView.findViewById(R.id.anifake_desktop);
		friendMenu = (LinearLayout) rootView.findViewById(R.id.myfriend_desktop);
		aboutMenu = (LinearLayout) rootView.findViewById(R.id.about_desktop);

		addImage = (ImageView) rootView.findViewById(R.id.add_image);
		application.setAdImageView(addImage);

		addImage.setOnClickListener(new AddClickListener(this));
		topLayout.setOnClickListener(new PersonalClickListener(this));
		firstMenu.setOnClickListener(new FirstMenuClickListener(this));
		orderMenu.setOnClickListener(new OrderMenuClickListener(this));
		antiFakeMenu.setOnClickListener(new AntiFakeMenuClickListener(this));
		friendMenu.setOnClickListener(new FriendMenuClickListener(this));
		aboutMenu.setOnClickListener(new AboutMenuClickListener(this));

		session = AppConfig.getInstance();
		// Registering the panel with the application is how other screens reach it to call
		// refresh().
		application.setDesktopPanel(this);
		refresh();
	}


	/**
	 * Redraws the header from AppConfig; the phone number is the display name when logged in.
	 */
	public final void refresh() {
		try {
			if (nameView != null) {
				if (AppConfig.getInstance().isLoggedIn()) {
					nameView.setText(AppConfig.getInstance().getPhone());
				}else{
					nameView.setText("点击登录");
				}
			}
			System.out.println("手机号码"+AppConfig.getInstance().getPhone());

			if (pointsView != null) {
				if (AppConfig.getInstance().isLoggedIn()) {
					pointsView.setVisibility(View.VISIBLE);
					// Only the points digits are coloured. For points "120", the shown text is
					// "120" plus the suffix, and the span covers characters 0 to 3.
					int textLength=AppConfig.getInstance().getPoints().length();
					SpannableStringBuilder pointsBuilder = new SpannableStringBuilder(AppConfig.getInstance().getPoints()+"水卫士积分");
					ForegroundColorSpan pointsSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.navgation_title_color));
					pointsBuilder.setSpan(pointsSpan, 0, textLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					pointsView.setText(pointsBuilder);
				}else{
					// GONE removes the points line from the layout, so it takes no space.
					pointsView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			nameView.setText("点击登录");
		}
	}

	public final View getRootView() {
		return rootView;
	}

	public final void setSectionListener(SectionListener listener) {
		this.sectionListener = listener;
	}

}
