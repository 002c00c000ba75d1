/*
 * Builds and drives the invite-a-friend page, which is a plain view holder rather than a platform
 * fragment. On the contact tab, loadContacts starts a ContactLoader thread that stores the
 * contacts in this object and messages ContactsHandler, which either binds the list adapter or
 * shows an empty-contacts toast. Tapping a contact row opens the SMS composer with a prefilled
 * invitation. The platform tab swaps the list for two buttons that post a webpage card through the
 * WeChat SDK, either to a chat session or to the timeline.
 */
package com.talvovan.carrywatermall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.KeyValuePair;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.List;

public final class ContactShareFragment implements OnClickListener 
{
	private View rootView;
	private TextView titleView;
	private Button backButton;
	private Button contactTab;
	private Button platformTab;
	/**
	 * Package-visible so that ContactsHandler can attach the adapter once loading finishes.
	 */
	ListView contactList;
	private LinearLayout shareButtonsLayout;
	private Button wechatShareButton;
	private Button momentsShareButton;

	/**
	 * Written by ContactLoader on its worker thread and replaced on every load; ContactsHandler
	 * reads it to build the adapter.
	 */
	List<KeyValuePair> contacts;
	/**
	 * Created while the page is built, so the messages ContactLoader sends from its worker thread
	 * are handled on the thread that constructed this object.
	 */
	Handler handler = new ContactsHandler(this);
	
	Context context;
	Activity activity;
	/**
	 * Receives back-button taps through BackClickListener; it may stay null, in which case back
	 * does nothing.
	 */
	SlidingMenuView.OnSwipeListener callback;	
	
	public ContactShareFragment(BaseApplication app,Context context,Activity activity) 
	{
		this.context = context;
		this.activity = activity;
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.myfriend_page, null);

		LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linerlayout_content);
		this.backButton = (Button) rootView.findViewById(R.id.water_left_button);  
		// Attaching a do-nothing listener makes the content layout clickable, so taps on it are
		// consumed there instead of reaching views beneath.
		linearLayout.setOnClickListener(new NoOpClickListener());
		backButton.setOnClickListener(new BackClickListener(this)); 
		
		this.titleView = (TextView) rootView.findViewById(R.id.middle_title);
		titleView.setText("让好友也喝真水");
		this.contactTab = (Button) rootView.findViewById(R.id.contact_source_share);
		this.platformTab = (Button) rootView.findViewById(R.id.platform_source_share);
		
		this.contactList = (ListView) rootView.findViewById(R.id.listview_contacts_records);
		this.shareButtonsLayout = (LinearLayout) rootView.findViewById(R.id.linear_btn_share);
		this.wechatShareButton = (Button) rootView.findViewById(R.id.btn_platform_share);
		this.momentsShareButton = (Button) rootView.findViewById(R.id.btn_platform_sharepy);

		momentsShareButton.setOnClickListener(this);
		contactTab.setOnClickListener(this);
		platformTab.setOnClickListener(this);
		wechatShareButton.setOnClickListener(this);
	    contactList.setOnItemClickListener(new SmsItemClickListener());	    
	    
	    // The chat-share button stays hidden until the platform tab is first chosen. The contact
	    // tab starts selected, but no contacts load until it is clicked or showContactTab is
	    // called.
	    wechatShareButton.setVisibility(View.GONE);
	    contactTab.setSelected(true);
	    platformTab.setSelected(false);
	}
	
	public View getView() 
	{
		return this.rootView;
	}
	
	public void setCallback(SlidingMenuView.OnSwipeListener listener) 
	{
		this.callback = listener;
	}

	@Override
	public void onClick(View view) 
	{
		// Dispatches on the clicked view's id. The two share buttons differ only in the flag
		// passed to shareToWeChat: false for a chat session, true for the timeline.
		if(view.getId() == R.id.contact_source_share) 
		{
			contactList.setVisibility(View.VISIBLE);
			shareButtonsLayout.setVisibility(View.GONE);
			contactTab.setSelected(true);
			platformTab.setSelected(false);
			contactTab.setTextColor(context.getResources().getColor(R.color.bg_white));
			platformTab.setTextColor(context.getResources().getColor(R.color.navgation_title_color));

			// Every click on this tab starts a fresh background load, so repeated taps re-read the
			// contacts and rebuild the adapter.
			loadContacts();
		}
		else if(view.getId() == R.id.platform_source_share)
		{
			contactList.setVisibility(View.GONE);
			shareButtonsLayout.setVisibility(View.VISIBLE);
			// Made visible here because the constructor hid it.
			wechatShareButton.setVisibility(View.VISIBLE);

			contactTab.setSelected(false);
			platformTab.setSelected(true);
			platformTab.setTextColor(context.getResources().getColor(R.color.bg_white));
			contactTab.setTextColor(context.getResources().getColor(R.color.navgation_title_color));
		}
		else if(view.getId() == R.id.btn_platform_share)
		{
			this.shareToWeChat(false);
		}
		else if(view.getId() == R.id.btn_platform_sharepy)
		{
			this.shareToWeChat(true);
		}		
	}
	
	private void shareToWeChat(boolean isTimeline)
	{
		// A new API handle is created and registered on every share; nothing is kept between taps.
		IWXAPI wechat = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);			
		wechat.registerApp("YOUR_WECHAT_APP_ID");
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://download.example/dl"; 
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "推荐这个超棒的桶装水APP";
		msg.description = "推荐一款实用的APP—水卫士，提供桶装水辨真伪以及配送服务，让你喝上放心水！";
		// The launcher icon is decoded and converted to bytes to serve as the card's thumbnail.
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		msg.thumbData = Util.bmpToByteArray(bmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is the word webpage followed by the current time in milliseconds.
		req.transaction = "webpage" == null ? String.valueOf(System.currentTimeMillis()) : "webpage"+ System.currentTimeMillis();
		req.message = msg;
		// true selects the timeline scene and false a one-to-one chat session.
		req.scene = (isTimeline?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
		
		wechat.sendReq(req);
	}
	
	private void loadContacts()
	{
		Toast.makeText(activity, "正在获取联系人信息", Toast.LENGTH_LONG).show();
		// Loading runs off the UI thread, and the result comes back through handler messages 1 and
		// 2.
		Thread thread = new Thread(new ContactLoader(this));
		thread.start();
	}
	
	public final class SmsItemClickListener implements OnItemClickListener 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// The phone number comes from the clicked row's text view, not from the contacts list
			// by position.
			TextView contactPhoneTextView = (TextView) view.findViewById(R.id.select_list_content);
			Uri uri = Uri.parse("smsto:" + contactPhoneTextView.getText().toString());
			// ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to that number, and
			// the sms_body extra prefills the invitation text.
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", "推荐一款实用的APP—水卫士，提供桶装水辨真伪以及配送服务，让你喝上放心水！下载链接:http://download.example/dl");
			activity.startActivity(intent);
		}
	}

	/**
	 * Public entry that does what clicking the contact tab does: it shows the list, restyles both
	 * tabs and starts a load.
	 */
	public void showContactTab() 
	{
		contactList.setVisibility(View.VISIBLE);
		shareButtonsLayout.setVisibility(View.GONE);
		contactTab.setSelected(true);
		platformTab.setSelected(false);
		contactTab.setTextColor(context.getResources().getColor(R.color.bg_white));
		platformTab.setTextColor(context.getResources().getColor(R.color.navgation_title_color));

		loadContacts();
	}
}
