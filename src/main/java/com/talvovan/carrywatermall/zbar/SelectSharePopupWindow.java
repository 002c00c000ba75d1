/*
 * Dialog-style activity that shares an app link to WeChat or Weibo. onCreate reads the content
 * type from the intent and builds the share sentence: type 1 reports fake water, type 2 names the
 * product as genuine. The WeChat buttons post a webpage message to a chat or to the timeline. The
 * Weibo button starts SSO authorization and, if the Weibo app is installed, sends a
 * text-plus-image message. The authorization result comes back through onActivityResult into
 * onComplete, which stores the token in SharedPreferences. Share results arrive in onResponse and
 * are shown as toasts. Touches outside the panel close the activity.
 */
package com.talvovan.carrywatermall.zbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvovan.carrywatermall.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.talvovan.carrywatermall.common.Util;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class SelectSharePopupWindow extends Activity implements OnClickListener,IWeiboHandler.Response, WeiboAuthListener{

	private LinearLayout popLayout;

	private Button shareFriendButton;// 分享到朋友

	private Button shareCircleButton;// 分享到朋友圈

	private Button shareWeiboButton;// 分享到微博

	private Button cancelButton;

	private int contentType;
	
	private String waterName;
	
	private String shareText;
	
	private WeiboAuth mWeiboAuth;

	private SsoHandler mSsoHandler;
	
	/**
	 * Kept so the Weibo branch can tell whether the activity was recreated and should handle a
	 * pending Weibo response.
	 */
	private Bundle savedState;
	
	private IWeiboShareAPI mWeiboShareAPI = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwindow_dialog);
		savedState =savedInstanceState;
		contentType = getIntent().getIntExtra("content", 0);
		getIntent().getStringExtra("watercode");
		waterName = getIntent().getStringExtra("watername");
		shareFriendButton = (Button) findViewById(R.id.btn_share_friend);
		shareCircleButton = (Button) findViewById(R.id.btn_share_friendcircle);
		shareWeiboButton = (Button) findViewById(R.id.btn_share_sinaweibo);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		popLayout = (LinearLayout) findViewById(R.id.pop_layout);

		// 添加选择窗口范围监听可以优先获取触点,即不再执行onTouchEvent()函数，点击其他地方时执行onTouchEvent()按钮消失
		popLayout.setOnClickListener(new PopLayoutClickListener(this));
		cancelButton.setOnClickListener(this);
		shareFriendButton.setOnClickListener(this);
		shareCircleButton.setOnClickListener(this);
		shareWeiboButton.setOnClickListener(this);
		
		// Only types 1 and 2 set shareText; any other value leaves it null for both the WeChat
		// description and the Weibo text. With type 2 and watername "X", the sentence contains
		// 【X】.
		if(contentType==1){
			shareText="我在水卫士查验了，发现是假水，太坑爹了，你也快点来试试吧！链接:"+"http://app.example/"+"dl";
		}else if(contentType==2){
			shareText="我在水卫士查验了【"+waterName+"】，发现是真水，噢耶~，这下可以放心喝了，你家里的桶装水查过了吗？链接:"+"http://app.example/"+"dl";
		}
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This receives only touches that no child view consumed, so a tap outside the panel
		// closes the chooser.
		finish();
		return true;// 点击其他地方弹出框消失
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share_friend) {// 分享到朋友

			shareWebPageToWeChat(false);

		} else if (v.getId() == R.id.btn_share_friendcircle) {// 分享到朋友圈

		    shareWebPageToWeChat(true);

		} else if (v.getId() == R.id.btn_share_sinaweibo) {// 分享到新浪微博
			
			 // Authorization starts before the share request is built; SsoHandler's result is
			 // delivered later through onActivityResult.
			 mWeiboAuth = new WeiboAuth(this, APP_KEY, REDIRECT_URL, SCOPE);

			 mSsoHandler = new SsoHandler(SelectSharePopupWindow.this, mWeiboAuth);
					mSsoHandler.authorize(SelectSharePopupWindow.this);
			
			 // 创建微博分享接口实例
	        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, APP_KEY);

	        // 是否已安装微博客户端
	        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
	            // Without the Weibo client, only this toast is shown and nothing is sent.
	            Toast.makeText(this, "请先下载安装微博", Toast.LENGTH_SHORT).show();
	        } else {
	        
	        // 如果未安装微博客户端，设置下载微博对应的回调
	        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
	            mWeiboShareAPI.registerWeiboDownloadListener(new WeiboInstallListener(this));
	        }
	        // 注册响应广播
	        if(savedState!=null){
	        	mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
	        }
	        
	        // 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
	        // 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
	        // 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
	        // 失败返回 false，不调用上述回调
	        

	        boolean isInstalledWeibo = mWeiboShareAPI.checkEnvironment(true);
	        if (isInstalledWeibo) {
	            // The app is registered with Weibo only when checkEnvironment reports a usable
	            // client.
	            mWeiboShareAPI.registerApp();
	        }

	        
	        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

	        TextObject textObject = new TextObject();
	        textObject.text = shareText;
	        weiboMessage.textObject = textObject;

	        ImageObject imageObject = new ImageObject();
	        BitmapDrawable bmpDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
	
	        imageObject.setImageObject(bmpDrawable.getBitmap());
	        imageObject.actionUrl =MAIN_URL+"dl";
	        imageObject.description ="推荐一款实用的APP—水卫士，提供桶装水辨真伪以及配送服务，让你喝上放心水！";
	        weiboMessage.imageObject = imageObject;
	        
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// The current time in milliseconds gives each request its own transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			mWeiboShareAPI.sendRequest(request);
	        }

		} else if (v.getId() == R.id.btn_cancel) {

		}

		// The chooser closes after a tap, except while Weibo authorization is pending: its answer
		// comes back through onActivityResult.
		if (v.getId() != R.id.btn_share_sinaweibo) {
			finish();
		}
		
		
	}

//分享到微信	
private void shareWebPageToWeChat(boolean toFriendCircle) {
		
		
		   // A new WeChat API instance is created and registered on every share.
		   final IWXAPI msgApi =WXAPIFactory.createWXAPI(this, APP_ID, true);

		// 将该app注册到微信
	    msgApi.registerApp(APP_ID);
	    
	    WXWebpageObject webpage = new WXWebpageObject();
	    webpage.webpageUrl = MAIN_URL+"dl";
	    WXMediaMessage msg = new WXMediaMessage(webpage);
	    msg.title = "推荐这个超棒的桶装水APP";
	    msg.description = shareText;
	    
	    Bitmap  thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	    msg.thumbData = Util.bmpToByteArray(thumb, true); 

	    SendMessageToWX.Req req = new  SendMessageToWX.Req();

	    // The literal is never null, so the transaction is always "webpage" followed by the
	    // current milliseconds.
	    req.transaction =("webpage" == null ? String.valueOf(System.currentTimeMillis()):"webpage" + System.currentTimeMillis());
	    
	    req.message =msg;
	    // true posts to the WeChat timeline; false sends to a chat session.
	    req.scene =toFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	    msgApi.sendReq(req);
		
	}
	
    private static final String APP_KEY ="YOUR_WEIBO_APP_KEY";

    private static final String APP_ID ="YOUR_WECHAT_APP_ID";

    private static final String MAIN_URL ="http://app.example/";
	
	private static final String REDIRECT_URL ="https://api.weibo.com/oauth2/default.html";
	
	/**
	 * Comma-separated permission list requested during Weibo authorization.
	 */
	private static final String SCOPE ="" + "email,direct_messages_read,direct_messages_write,"
		       + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
		       + "follow_app_official_microblog,invitation_write";
	
	/**
     * 微博认证授权回调类。
     * 1. SSO授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     *    该回调才会被执行。
     * 2. 非SSO授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
     */
    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // Token details are written only when the parsed session is valid; otherwise nothing is
        // stored.
        if (accessToken.isSessionValid()&&this!=null&&accessToken!=null) {         
           
            // The uid, access token and expiry are all stored in the "com_weibo_sdk_android"
            // preferences file.
            SharedPreferences sharedPreferences =this.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);        
            SharedPreferences.Editor editor =sharedPreferences.edit();   
            
            String uid=accessToken.getUid();
            String token=accessToken.getToken();
            long expiresTime=accessToken.getExpiresTime();
            
            editor.putString("uid",uid);
            editor.putString("access_token",  token);      
            // Stores the value from getExpiresTime under the key "expires_in".
            editor.putLong("expires_in", expiresTime);
            // commit writes synchronously before onComplete returns.
            editor.commit();          
            
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        
    }

    @Override
    public void onCancel() {
          
    }
    
    /**
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (mSsoHandler != null) {
            // Without this forwarding, the SSO path never reaches onComplete.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only OK, cancel and fail produce a toast; any other code is ignored.
        switch (baseResp.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
            Toast.makeText(getApplicationContext(), "ERR_OK", Toast.LENGTH_SHORT).show();
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
        	Toast.makeText(getApplicationContext(), "ERR_CANCEL", Toast.LENGTH_SHORT).show();
            break;
        case WBConstants.ErrorCode.ERR_FAIL:
        	Toast.makeText(getApplicationContext(), "ERR_FAIL", Toast.LENGTH_SHORT).show();
            break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Relies on mWeiboShareAPI having been created by a Weibo button tap earlier in this
        // activity's life.
        super.onNewIntent(intent);
        // 接收微客户端博请求的数据。
        // 当微博客户端唤起当前应用并进行分享时，该方法被调用。
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

	
	}
