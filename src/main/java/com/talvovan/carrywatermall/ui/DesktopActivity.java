/*
 * Main screen. It builds a SlidingMenuView holding the side menu and the home page, creates the
 * feature pages and registers itself as their listener or callback. onResume drops its own entries
 * from activityStack; when the app flags changed orders, it also refreshes the order records and
 * shows them. The back key opens the menu while the drawer state is 0 and otherwise asks for
 * confirmation in a reused MessageDialog. A swipe opens the menu under the same condition.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.about.AboutPresenter;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.common.MessageDialog;

/**
 * 应用主界面，在滑动菜单布局上承载header及各功能页面。
 */
public class DesktopActivity extends BaseActivity implements SlidingMenuView.OnSwipeListener
{
	SlidingMenuView desktopLayout; // 滑动菜单布局

	private DesktopPanel menuPanel; // 左侧菜单

	HomePage homePanel; // 首页 home page

	OrderRecordsPage ordersPanel; // 订单记录界面

	AntiFakePage antiFakePanel; // 防伪页面

	ContactShareFragment sharePanel; // 联系包括分享

	AboutPresenter aboutPanel; // 关于我们

	MessageDialog confirmDialog; // 最终确定返回键对话框

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 创建滑动菜单
		desktopLayout = new SlidingMenuView(this);

		// 设置布局Layout参数，width和height都是match_parent
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置desktoplayout的布局参数
		desktopLayout.setLayoutParams(layoutParams);

		// 创建一个全局的dialog， 供应添加的6个界面使用
		new LoadingDialog(this, R.style.mydialog);

		// 初始化6大page页
		menuPanel = new DesktopPanel(app, this);
		// Built before homePanel, which takes it as a constructor argument.
		antiFakePanel = new AntiFakePage(app, getApplicationContext(), this);
		homePanel = new HomePage(app, getApplicationContext(), this, antiFakePanel);
		ordersPanel = new OrderRecordsPage(app, getApplicationContext(), this);
		sharePanel = new ContactShareFragment(app, getApplicationContext(), this);
		aboutPanel = new AboutPresenter(app, getApplicationContext(), this);

		// 在传入SlidingMenuView上添加主页、header页
		desktopLayout.addView(menuPanel.getRootView(), layoutParams);
		// Only the menu and home root views are added to the sliding layout here; the other pages
		// are not added in this method.
		desktopLayout.addView(homePanel.getRootView(), layoutParams);
		this.setContentView(desktopLayout);

		homePanel.setListener(this); // 首页
		ordersPanel.setCallback(this); // 订单记录
		antiFakePanel.setListener(this); // 防伪
		sharePanel.setCallback(this); // 联系包括分享
		aboutPanel.setCallback(this); // 关于我们

		// Menu section selection is handled by DesktopSectionListener, which is given this
		// activity.
		menuPanel.setSectionListener(new DesktopSectionListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (activityStack.size() > 0)
		{
			for (int i = 0; i < activityStack.size(); i++)
			{
				// Matches by each entry's toString(), so any entry whose text contains
				// "DesktopActivity" is removed.
				if (activityStack.get(i).toString().contains("DesktopActivity"))
				{
					activityStack.remove(i);
					// Stepping i back re-checks the index the next entry shifted into; without it,
					// the second of two adjacent matches would be skipped.
					i--;
				}
			}
		}

		// The flag is cleared before refreshing, so the refresh and page switch happen once per
		// change.
		if (app.getOrdersChanged())
		{
			// Restore page status
			app.setOrdersChanged(false);
			ordersPanel.refresh();
			desktopLayout.showContent(ordersPanel.getView());
		}
	}

	// 退出应用程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back event is handled here; held-key repeats and other keys go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			// Drawer state 0 opens the menu; any other state asks whether to quit.
			if (desktopLayout.getDrawerState() == 0)
			{
				desktopLayout.openMenu();
			}
			else
			{
				if (confirmDialog == null)
				{
					// Created once and reused, so the texts and button listeners below are set
					// again on every back press.
					confirmDialog = new MessageDialog(this, R.style.mydialog, 2);
				}
				confirmDialog.show();

				confirmDialog.setTitleText("提示");
				confirmDialog.setContentText("确定退出应用?");
				// The ok-id button carries the 取消 label and DesktopDismissListener; the cancel-id
				// button carries 确定 and DesktopCancelListener.
				confirmDialog.setOkText("取消");
				confirmDialog.setCancelText("确定");
				confirmDialog.setCanceledOnTouchOutside(false);

				Button okButton = (Button) confirmDialog.findViewById(R.id.public_dialog_button_ok);
				Button cancelButton = (Button) confirmDialog.findViewById(R.id.public_dialog_button_cancel);
				okButton.setOnClickListener(new DesktopDismissListener(this));
				cancelButton.setOnClickListener(new DesktopCancelListener(this));
			}

			// true告诉Acivity是上次的事件已经处理完，把这个事件消费掉
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onSwipe()
	{
		// Same check as the back key: a swipe only opens the menu from state 0 and never closes
		// it.
		if (desktopLayout.getDrawerState() == 0)
		{
			desktopLayout.openMenu();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
