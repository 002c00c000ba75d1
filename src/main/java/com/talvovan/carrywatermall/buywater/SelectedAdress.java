/*
 * Lets the user pick a delivery address for SubmitOrder and reports the choice back through the
 * activity result. onCreate binds the addresses list to a SelectedAddressAdapter, which also gets
 * adapterHandler, then posts a get_user_site request whose AddressListCallback receives this
 * activity; the list stays empty until that reply arrives. Leaving by the title back button always
 * sets result code 203; leaving by the back key sets it only when the shared address-added flag is
 * off. The selected_data extra is "addresslength" for an empty list and "selected_data" otherwise.
 * deleteAddress posts a delete request for one list position and hands the activity and position
 * to AddressDeleteCallback.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.adapter.SelectedAddressAdapter;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectedAdress extends BaseActivity implements View.OnClickListener

{
	private Button backButton;
	private ListView addressList;
	Button addButton;
	private TextView titleView;
	SelectedAddressAdapter adapter;
	LoadingDialog loadingDialog;
	/**
	 * Starts empty and is the list given to the adapter; onActivityResult edits it and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList<DeliveryInfo> addresses = new ArrayList<DeliveryInfo>();

	/**
	 * onClick and onKeyDown both reset this from addresses.size() before reading it, so the
	 * initial 1 never reaches those checks.
	 */
	int selectedCount = 1;
	// 定义handler
	private Handler adapterHandler = new AddressResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selected_adress);
		loadingDialog = new LoadingDialog(SelectedAdress.this, R.style.mydialog);
		backButton = (Button) findViewById(R.id.water_left_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText("选择地址");
		addButton =(Button)findViewById(R.id.water_right_button);
		// Hidden on entry and again after each return from AddAdressActivity that carries data,
		// even though it keeps a listener that opens that screen.
		addButton.setVisibility(View.GONE);
		addButton.setOnClickListener(this);
		addButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_selected));
		backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_return_button));
		addressList = (ListView) findViewById(R.id.selected_adress_list);
		adapter = new SelectedAddressAdapter(this, addresses, adapterHandler);
		addressList.setAdapter(adapter);

		// 获取地址列表
		try {
			// The request has three keys: "request" carries the user session, "action" names the
			// server operation and "param" holds a JSON string with the app id and version. Any
			// exception while building or posting is only printed.
			RequestParams params = new RequestParams();
			AppConfig appConfig = AppConfig.getInstance();
			JSONObject param = new JSONObject();
			params.put("request", AppConfig.getInstance().getUserSession());
			params.put("action", "get_user_site");
			param.put("app_id", appConfig.getAppId());
			param.put("app_version", appConfig.getAppVersion());
			params.put("param", param.toString());
			System.out.println(params);
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new AddressListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		selectedCount = addresses.size();
		switch (v.getId()) {

		// Unlike the back key, this button sets the result without consulting the address-added
		// flag, then finishes.
		case R.id.water_left_button:
			if (selectedCount == 0) {
				Intent intent = new Intent(getApplicationContext(),
						SubmitOrder.class);
				intent.putExtra("selected_data", "addresslength");
				setResult(203, intent);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						SubmitOrder.class);
				intent.putExtra("selected_data", "selected_data");
				setResult(203, intent);
			}
			SelectedAdress.this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.water_right_button:
			Intent intent = new Intent(getApplicationContext(),
					AddAdressActivity.class);
			intent.putExtra("extry_default", "selected_adress");
			startActivityForResult(intent, 201);
			break;
		}
	}

	/**
	 * When the address-added flag is set, no result is set here and the default back handling
	 * runs, so SubmitOrder picks the address up in onResume through the same flag instead of in
	 * onActivityResult.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		selectedCount = addresses.size();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!AppConfig.getInstance().isAddressAdded()) {
				if (selectedCount == 0) {
					Intent intent = new Intent(getApplicationContext(),
							SubmitOrder.class);
					intent.putExtra("selected_data", "addresslength");
					setResult(203, intent);
					finish();
				} else {
					Intent intent = new Intent(getApplicationContext(),
							SubmitOrder.class);
					intent.putExtra("selected_data", "selected_data");
					setResult(203, intent);
					finish();
				}
				
			}
			// Runs for every back key press, whether or not finish was called above.
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 201 is the request started for AddAdressActivity in onClick, and only the returned value
		// "add_data" updates the list.
		if (requestCode == 201) {
			if (data != null) {
				String result = data.getExtras().getString("add_data");
				if (!TextUtils.isEmpty(result)&"add_data".equals(result)) {
					// Each entry with status 1 is reset to 0 before the new address goes to index
					// 0; for example, [A(1), B(0)] becomes [new, A(0), B(0)], and the inserted
					// entry keeps whatever status DeliveryInfo holds.
					if (addresses.size() > 0) {
						for (int i = 0; i < addresses.size(); i++) {
							if (1 == addresses.get(i).getSiteStatus()) {
								addresses.get(i).setSiteStatus(0);
							}
						}
					}
					DeliveryInfo adress = DeliveryInfo.getInstance();
					if (adress != null) {
						addresses.add(0, adress);
					}
					// 刷新
					adapter.notifyDataSetChanged();
				}
				addButton.setVisibility(View.GONE);
			}
		}

	}

	// 删除地址
	static void deleteAddress(SelectedAdress adress, int position) {
		// position must be a valid index into addresses; otherwise get throws, the exception is
		// printed and no request is sent.
		try {
			RequestParams params = new RequestParams();
			AppConfig appConfig = AppConfig.getInstance();
			JSONObject param = new JSONObject();
			params.put("request", AppConfig.getInstance().getUserSession());
			params.put("action", "delete_user_site");
			param.put("app_id", appConfig.getAppId());
			param.put("site_id", adress.addresses.get(position).getSiteId());
			param.put("app_version", appConfig.getAppVersion());
			params.put("param", param.toString());
			System.out.println(params);
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new AddressDeleteCallback(adress, position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
