/*
 * A form for adding a delivery address. Tapping the region field opens GaoDeMapActivity with the
 * stored coordinates under request code 1. A successful pick fills the region, detail text and
 * coordinates through onActivityResult. Saving checks that all four text fields are filled and
 * posts an add_user_site request, whose reply AddAddressCallback handles. The back button finishes
 * the screen with a slide-right animation.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public class AddAdressActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private Button saveButton;
	private TextView titleView;
	private EditText consigneeInput;
	private EditText phoneInput;
	private TextView regionView;
	private EditText detailInput;
	/**
	 * Set only by a successful map pick; they stay 0.0 if the user never picks, and are sent with
	 * the request as they are.
	 */
	private double latitude;
	private double longitude;
	LoadingDialog loadingDialog;
	/**
	 * Holds the starting intent's "extry_default" extra; AddAddressClickListener sets it to
	 * "adress_null", and it is null when the extra is absent.
	 */
	String extraDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_adress);
		loadingDialog = new LoadingDialog(AddAdressActivity.this, R.style.mydialog);
		extraDefault = getIntent().getStringExtra("extry_default");
		backButton = (Button) findViewById(R.id.water_left_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText("新增地址");
		saveButton = (Button) findViewById(R.id.water_right_button);
		saveButton.setOnClickListener(this);
		consigneeInput = (EditText) findViewById(R.id.add_adress_consignee);
		phoneInput = (EditText) findViewById(R.id.add_adress_phone);
		regionView = (TextView) findViewById(R.id.add_adress_region);
		// The region is a TextView rather than an input, so it can only be filled by tapping it
		// and picking on the map.
		regionView.setOnClickListener(this);
		detailInput = (EditText) findViewById(R.id.add_adress_detail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.water_left_button:
			finish();
			// Replaces the default exit transition with a slide to the right; it has to follow
			// finish() to apply to this exit.
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.add_adress_region:
			Intent intent = new Intent(getApplicationContext(),
					GaoDeMapActivity.class);
			// Both values are Double objects from AppConfig and are null until a location has been
			// stored there.
			intent.putExtra("latitude", AppConfig.getInstance().getLatitude());
			intent.putExtra("longitude", AppConfig.getInstance().getLongitude());
			// Request code 1 is the one onActivityResult checks for the map result.
			startActivityForResult(intent, 1);
			break;
		case R.id.water_right_button:
			saveAddress();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful map pick (code 1 and RESULT_OK) fills the fields; a cancelled pick
		// leaves the earlier values, coordinates included, unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// A missing extra gives 0.
			latitude = data.getDoubleExtra("latitude", 0);
			longitude = data.getDoubleExtra("longitude", 0);
			regionView.setText(data.getStringExtra("currentplace"));
			detailInput.setText(data.getStringExtra("address"));
		}
	}

	/**
	 * Sends the form fields request, action and param to ApiConfig.baseUrl, where param is a JSON
	 * string with the address, the coordinates and the app id and version; the reply is left to
	 * AddAddressCallback.
	 */
	private void saveAddress() {
		// Each field is trimmed first, so input made only of spaces counts as empty and is
		// rejected below.
		String consignee = consigneeInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		String region = regionView.getText().toString().trim();
		String address = detailInput.getText().toString().trim();
		// If any one field is empty, a toast is shown and no request is sent.
		if (TextUtils.isEmpty(consignee) || TextUtils.isEmpty(phone)
				|| TextUtils.isEmpty(region) || TextUtils.isEmpty(address)) {
			Toast.makeText(getApplicationContext(), "请填写完整的地址信息",
					Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			RequestParams params = new RequestParams();
			AppConfig appConfig = AppConfig.getInstance();
			JSONObject param = new JSONObject();
			// The caller is identified only by the stored session, so this request has no
			// device-id fallback like the water list's.
			params.put("request", appConfig.getUserSession());
			params.put("action", "add_user_site");
			param.put("consignee", consignee);
			param.put("consignee_phone", phone);
			param.put("region", region);
			param.put("address", address);
			param.put("longitude", longitude);
			param.put("latitude", latitude);
			param.put("app_id", appConfig.getAppId());
			param.put("app_version", appConfig.getAppVersion());
			// The nested JSON goes out as one string field, not as separate form fields.
			params.put("param", param.toString());
			System.out.println(params);
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new AddAddressCallback(this));
		} catch (Exception e) {
			// An exception while building the request is only printed, so the user sees no
			// message.
			e.printStackTrace();
		}
	}
}
