/*
 * Launch screen. onCreate sets up the layout and statistics. onResume copies device details into
 * the AppConfig singleton, stores the screen width and starts LocationHelper, then routes the
 * user. With a saved mobile number and password it posts an automatic login handled by
 * SplashLoginCallback. Otherwise it opens DesktopActivity if the welcome flag is set, or
 * WelcomePageActivity if not, and finishes.
 */
package com.talvovan.carrywatermall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.Window;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.about.WelcomePageActivity;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LocationHelper;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.ui.DesktopActivity;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import org.json.JSONObject;

/**
 * 欢迎页面
 */
public class SplashActivity extends Activity {
    private BaseApplication baseApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        
        // A statistics setup failure is printed and ignored, so launch still continues.
        try{
            StatConfig.a(false);
            StatService.a(this, "onCreate", new String[] { "" });
            StatService.a(getApplicationContext(), "YOUR_MTA_APP_KEY",
            		"1.6.2");
        }
        catch(Exception e){
        	e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        new LoadingDialog(this,R.style.mydialog);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and can return null on devices without
        // telephony; the value is stored as is.
        String imei = telephonyManager.getDeviceId();
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String os = Build.VERSION.RELEASE;        
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
        	AppConfig.getInstance();
        	info.getTypeName();
        }
        else
        	AppConfig.getInstance();
        this.baseApplication = ((BaseApplication) getApplication());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width is kept on the application object for use outside this activity.
        this.baseApplication.setScreenWidth(displayMetrics.widthPixels);
        LocationHelper.getInstance().start(this);
        // AppConfig must be filled before login(), which reads the device id, model, OS version,
        // channel and app version from it.
        AppConfig.getInstance().setDeviceId(imei);
        AppConfig.getInstance().setModel(brand + " " + model);
        AppConfig.getInstance().setOsVersion(os);
        AppConfig.getInstance().setChannel(AppConfig.getInstance().getChannel());
        AppConfig.getInstance().setAppVersion(getResources().getString(R.string.version));

        SharedPreferences loginPreferences = getSharedPreferences("logininformation", Context.MODE_APPEND);
        final String mobile = loginPreferences.getString("mobile", "");
        final String pass = loginPreferences.getString("password", "");
        // A missing value reads as the default "", so either field being absent means no saved
        // login.
        if((mobile.equals(""))||(pass.equals(""))){
       	   SharedPreferences welcomePreferences = getSharedPreferences("welcome",Context.MODE_APPEND);
           boolean welcomeSeen = welcomePreferences.getBoolean("type", false);
           // The "type" flag in the "welcome" preferences decides whether the welcome pages are
           // skipped.
           if (welcomeSeen){
        	   startActivity(new Intent(getApplicationContext(), DesktopActivity.class));
        	   this.finish();
           } else {
        	   baseApplication.setLoggedIn(true);
        	   Intent welcomeIntent = new Intent(getApplicationContext(), WelcomePageActivity.class);
               startActivity(welcomeIntent);
               finish();
           }
       }
       else
       {
    	   // This branch does not finish the splash screen; it only starts the request, and
    	   // SplashLoginCallback receives the phone and plain password.
    	   login(mobile,pass);
       }       
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.splash, menu);
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Builds the same kind of signed request as registration, but with the "login" action plus
     * device details.
     */
    private void login(final String phone, final String password)
    {
      try
      {
        AppConfig appConfig = AppConfig.getInstance();
        RequestParams params = new RequestParams();
        JSONObject param = new JSONObject();
        long currentTime = System.currentTimeMillis();
        params.put("request", Long.toString(currentTime));
        params.put("action", "login");
        param.put("app_id", appConfig.getAppId());
        param.put("app_version", appConfig.getAppVersion());
        param.put("useragent", appConfig.getChannel());
        param.put("imei", appConfig.getDeviceId());
        param.put("device", appConfig.getModel());
        param.put("os", appConfig.getOsVersion());
        param.put("phone", phone);
        // The password is hashed the same way as at registration: the upper-cased result of
        // Util.md5.
        param.put("password", Util.md5(password).toUpperCase());
        // The signature covers the exact param string sent below, together with the timestamp also
        // used as "request".
        params.put("sig", Util.sign(appConfig.getSignKey(),param.toString(), String.valueOf(currentTime)));
        params.put("param", param.toString());
        HttpClientHolder.client.post(ApiConfig.baseUrl, params,new SplashLoginCallback(this, phone, password));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    
}
