/*
 * Shows one water item of a station with up to five purchase packages, lets the user pick one
 * package and a quantity, and opens SubmitOrder with that choice. onCreate binds the views, then
 * doItemDetail posts an item_detail request whose response is handed to a BuyWaterDetailCallback
 * holding this activity. setBuyPackage fills the rows and the parallel lists prices, pmIds and
 * bucketCounts. Packages fill row one and then the last rows, so row index and list index differ
 * unless there are five packages. onClick, selectPackage and updatePrice share the fields total,
 * bucketNum and packageName and the row text views, whose "￥"-prefixed price text is parsed back
 * into numbers.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyWaterDetail extends BaseActivity implements View.OnClickListener {
	// 中间的标题
	TextView middleTitle;
	/**
	 * Containers for rows two to four. setBuyPackage sets them to GONE when there are fewer than
	 * five packages, and fewer packages hide more rows: four packages hide only row two, while two
	 * packages hide all three.
	 */
	RelativeLayout twoRelative;
	RelativeLayout threeRelative;
	RelativeLayout fourRelative;
	/**
	 * Row five holds the last package whenever there are two to five packages. Row four holds the
	 * next-to-last package whenever there are three or more.
	 */
	CheckBox checkBoxFour;
	CheckBox checkBoxFiver;
	// 套餐4的价格
	TextView fourValue;
	// 套餐5的价格
	TextView fiverValue;
	/**
	 * Row four's minus, count and plus controls. setCountStyle swaps their drawables and count
	 * text whenever any checkbox is clicked.
	 */
	private Button fourMinusButton;

	private TextView fourNumValue;
	private Button fourPlusButton;
	private Button fiverMinusButton;

	private TextView fiverNumValue;
	private Button fiverPlusButton;
	/**
	 * Divider lines under rows one to three. setBuyPackage hides them together with the rows they
	 * separate.
	 */
	View oneLine;
	View twoLine;
	View threeLine;
	JSONArray packages;
	// 该水站有几种套餐
	int packageCount;
	String discountText;
	// 购买套餐的总价值
	float total;
	// 购买套餐的桶数
	float bucketNum;
	// 购买套餐的名字
	String packageName;
	LoadingDialog loadingDialog;
	/**
	 * Written only by the buy handler, and true when the checked row's quantity text is not "0".
	 * When it is false after the handler's branches run, no order is started and a toast asks for
	 * package details.
	 */
	private boolean hasSelection;
	/**
	 * Quantity of the checked row at buy time, sent to SubmitOrder as the pm_num extra.
	 */
	private int num;
	/**
	 * Changed through setBuyDisabled. setBuyPackage sets it to true when reading the package data
	 * throws, and from then on the buy button only shows a toast.
	 */
	boolean buyDisabled;
	LinearLayout buyPanel;
	/**
	 * Package id taken from pmIds for the checked row and sent as the pm_id extra.
	 */
	private int pmId;
	/**
	 * Image view that loadAd fills.
	 */
	ImageView faceImage;
	TextView marketPrice;
	TextView discountPrice;
	TextView detailText;
	CheckBox checkBoxOne;
	CheckBox checkBoxTwo;
	CheckBox checkBoxThree;
	// 套餐一的价格
	TextView oneValue;
	// 套餐二的价格
	TextView twoValue;
	// 套餐三的价格
	TextView threeValue;
	// 套餐一的减号
	private Button oneMinusButton;
	// 套餐一的数量
	private TextView oneNumValue;
	// 套餐一的加号
	private Button onePlusButton;
	// 套餐二的减号
	private Button twoMinusButton;
	// 套餐二的数量
	private TextView twoNumValue;
	// 套餐二的加号
	private Button twoPlusButton;
	// 套餐三的减号
	private Button threeMinusButton;
	// 套餐三的数量
	private TextView threeNumValue;
	// 套餐三的加号
	private Button threePlusButton;
	// 立即购买这个大按钮
	private Button buyButton;
	// 返回键
	private Button backButton;
	// 传递过来的水站编号
	private String stationId;
	/**
	 * Taken from the item_id extra. It is sent in the detail request and passed on to SubmitOrder.
	 */
	private String itemId;
	/**
	 * Holds rows one to five in order, so a position in this list is the row index that the buy
	 * handler maps from. setBuyPackage fills the three lists below in server order, so index i of
	 * prices, bucketCounts and pmIds describes the same package. prices holds Integer unit prices
	 * (pm_base times the item price) even though the list is declared raw.
	 */
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	// 套餐的价格
	ArrayList prices = new ArrayList();
	// 得到套餐的桶数
	ArrayList<Integer> bucketCounts = new ArrayList<Integer>();
	// 得到套餐的ID号
	ArrayList<Integer> pmIds = new ArrayList<Integer>();

	/**
	 * Reads item_id and station_id from the launching intent's extras. getExtras() is dereferenced
	 * directly, so launching without extras throws a NullPointerException here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_waterdetail);
		loadingDialog = new LoadingDialog(BuyWaterDetail.this,
				R.style.mydialog);
		itemId = getIntent().getExtras().getString("item_id");
		stationId = getIntent().getExtras().getString("station_id");
		getIntent().getExtras().getString("item_bname");
		// Views are bound before the detail request goes out, so every view field is set before
		// the response callback, which holds this activity, can run.
		getViewSource();
		doItemDetail(itemId);
	}

	
	/**
	 * Binds every view and click listener. Rows two to four are later hidden by setBuyPackage when
	 * there are fewer than five packages.
	 */
	private void getViewSource() {
		// 返回按钮
		backButton = (Button) findViewById(R.id.water_left_button);
		backButton.setOnClickListener(this);
		middleTitle = (TextView) findViewById(R.id.middle_title);
		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_return_button));
		// 水站的标志图片
		faceImage = (ImageView) findViewById(R.id.buy_water_detail_face);
		detailText = (TextView) findViewById(R.id.text_view_detail);
		marketPrice = (TextView) findViewById(R.id.detail_shichangjia);
		discountPrice = (TextView) findViewById(R.id.detail_zhekoujia);
		// 套餐一的外层大容器
		findViewById(R.id.one_relative);
		// 套餐二的外层大容器
		twoRelative = (RelativeLayout) findViewById(R.id.two_relative);
		// 套餐三的外层大容器
		threeRelative = (RelativeLayout) findViewById(R.id.three_relative);
		// 套餐四的外层大容器
		fourRelative = (RelativeLayout) findViewById(R.id.four_relative);
		// 套餐五的外层大容器
		findViewById(R.id.fiver_relative);
		// 套餐一的 类型和桶数
		checkBoxOne = (CheckBox) findViewById(R.id.check_box_one);
		// 套餐二的 类型和桶数
		checkBoxTwo = (CheckBox) findViewById(R.id.check_box_two);
		// 套餐三的 类型和桶数
		checkBoxThree = (CheckBox) findViewById(R.id.check_box_three);
		// 套餐四的 类型和桶数
		checkBoxFour = (CheckBox) findViewById(R.id.check_box_four);
		// 套餐五的 类型和桶数
		checkBoxFiver = (CheckBox) findViewById(R.id.check_box_fiver);
		// 将五个checkbox放到集合里面
		checkBoxes.add(checkBoxOne);
		checkBoxes.add(checkBoxTwo);
		checkBoxes.add(checkBoxThree);
		checkBoxes.add(checkBoxFour);
		checkBoxes.add(checkBoxFiver);
		// 给checkbox设置监听
		checkBoxOne.setOnClickListener(this);
		checkBoxTwo.setOnClickListener(this);
		checkBoxThree.setOnClickListener(this);
		checkBoxFour.setOnClickListener(this);
		checkBoxFiver.setOnClickListener(this);
		// 套餐一的价格
		oneValue = (TextView) findViewById(R.id.one_value);
		// 套餐二的价格
		twoValue = (TextView) findViewById(R.id.two_value);
		// 套餐三的价格
		threeValue = (TextView) findViewById(R.id.three_value);
		// 套餐四的价格
		fourValue = (TextView) findViewById(R.id.four_value);
		// 套餐五的价格
		fiverValue = (TextView) findViewById(R.id.fiver_value);
		// 套餐一的减号
		oneMinusButton = (Button) findViewById(R.id.one_jianhao_button);
		// 套餐一的数量
		oneNumValue = (TextView) findViewById(R.id.one_num_value);
		// 套餐一的加号
		onePlusButton = (Button) findViewById(R.id.one_jiahao_button);
		// 给套餐一的减号和加号设置监听
		oneMinusButton.setOnClickListener(this);
		onePlusButton.setOnClickListener(this);
		// 套餐二的减号
		twoMinusButton = (Button) findViewById(R.id.two_jianhao_button);
		// 套餐二的数量
		twoNumValue = (TextView) findViewById(R.id.two_num_value);
		// 套餐二的加号
		twoPlusButton = (Button) findViewById(R.id.two_jiahao_button);
		// 给套餐二的减号和加号设置监听
		twoMinusButton.setOnClickListener(this);
		twoPlusButton.setOnClickListener(this);
		// 套餐三的减号
		threeMinusButton = (Button) findViewById(R.id.three_jianhao_button);
		// 套餐三的数量
		threeNumValue = (TextView) findViewById(R.id.three_num_value);
		// 套餐三的加号
		threePlusButton = (Button) findViewById(R.id.three_jiahao_button);
		// 给套餐三的减号和加号设置监听
		threeMinusButton.setOnClickListener(this);
		threePlusButton.setOnClickListener(this);
		// 套餐四的减号
		fourMinusButton = (Button) findViewById(R.id.four_jianhao_button);
		// 套餐四的数量
		fourNumValue = (TextView) findViewById(R.id.four_num_value);
		// 套餐四的加号
		fourPlusButton = (Button) findViewById(R.id.four_jiahao_button);
		// 给套餐四的加号和减号设置监听
		fourMinusButton.setOnClickListener(this);
		fourPlusButton.setOnClickListener(this);
		// 套餐五减号
		fiverMinusButton = (Button) findViewById(R.id.fiver_jianhao_button);
		// 套餐五的数量
		fiverNumValue = (TextView) findViewById(R.id.fiver_num_value);
		// 套餐五的加号
		fiverPlusButton = (Button) findViewById(R.id.fiver_jiahao_button);
		// 给套餐五设置监听
		fiverMinusButton.setOnClickListener(this);
		fiverPlusButton.setOnClickListener(this);
		// 套餐一下面的线
		oneLine = findViewById(R.id.one_line);
		// 套餐二下面的线
		twoLine = findViewById(R.id.two_line);
		// 套餐三下面的线
		threeLine = findViewById(R.id.three_line);
		// 套餐四下面的线
		findViewById(R.id.four_line);
		// 下面面板上的立即购买按钮
		buyButton = (Button) findViewById(R.id.liji_goumai);
		buyButton.setOnClickListener(this);
		// Row one shows a count of 1 from the start. The other rows keep their layout text until a
		// checkbox click makes selectPackage rewrite all five counts.
		oneNumValue.setText("1");
		// 最下方的购买面板
		buyPanel = (LinearLayout) findViewById(R.id.buy_ppppp);
	}

	// 请求商品详情
	private void doItemDetail(String id) {
		// If building the request throws, the error is printed and no request is sent, so the rows
		// stay as laid out.
		try {
			// The request carries three form fields: request holds the user session, action names
			// item_detail, and param is a JSON string with item_id, station_id, app_id,
			// app_version and city.
			RequestParams params = new RequestParams();
			AppConfig config = AppConfig.getInstance();
			JSONObject object = new JSONObject();
			System.currentTimeMillis();
			params.put("request", AppConfig.getInstance().getUserSession());
			params.put("action", "item_detail");
			object.put("item_id", id);
			object.put("station_id", stationId);
			object.put("app_id", config.getAppId());
			object.put("app_version", config.getAppVersion());
			object.put("city", AppConfig.getInstance().getDefaultCity());
			params.put("param", object.toString());
			System.out.println(params);
			// The post goes through the shared client to ApiConfig.baseUrl, and the response is
			// handled by a new BuyWaterDetailCallback that receives this activity.
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new BuyWaterDetailCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package-private, so other classes in the same package can call it as well.
	 */
	void setBuyDisabled(boolean flag) {
		buyDisabled = flag;
	}

	void updatePackage(JSONArray array) {
	}

	// 根据返回的套餐数据显示套餐，price与pm_base相乘得到套餐价格
	void setBuyPackage(JSONArray array, int price) {
		// Any failure inside, from a missing key to a too-short array, lands in the catch at the
		// end, which disables buying and hides the buy panel. An empty array fails at the first
		// get.
		try {
			JSONObject first = (JSONObject) array.get(0);
			int firstBase = first.getInt("pm_base");
			int firstAdd = first.getInt("pm_add");
			// These defaults come from the first package, so total, bucketNum and packageName hold
			// values before any row is clicked. Example: with price 15, pm_base 10 and pm_add 2,
			// total is 150, bucketNum is 12 and packageName is 买10送2.
			total = firstBase * price;
			bucketNum = firstBase + firstAdd;
			packageName = "买" + firstBase + "送" + firstAdd;
			// The parsed value is not kept. If discountText is not a whole number, this throws and
			// control jumps to the catch below before any row is filled.
			Integer.valueOf(discountText);
			packageCount = array.length();
			System.out.println("===套餐数量======" + packageCount);
			// Row one always takes the first package and the remaining packages fill the last
			// rows, so each count hides a different set of middle rows and lines.
			if (packageCount == 2) {
				twoRelative.setVisibility(View.GONE);
				threeRelative.setVisibility(View.GONE);
				fourRelative.setVisibility(View.GONE);
				oneLine.setVisibility(View.GONE);
				twoLine.setVisibility(View.GONE);
				threeLine.setVisibility(View.GONE);
				// Each package appends its price, pm_id and bucket count (pm_base + pm_add) to the
				// lists in array order. So list index i is array index i, whichever row shows that
				// package.
				JSONObject object1 = (JSONObject) array.get(0);
				int base1 = object1.getInt("pm_base");
				int add1 = object1.getInt("pm_add");
				checkBoxOne.setText(object1.getString("pm_title"));
				// The row price is pm_base times the unit price, as an int. With price 15 and
				// pm_base 20 the row reads ￥300.
				int price1 = base1 * price;
				oneValue.setText("￥" + price1);
				prices.add(price1);
				pmIds.add(object1.getInt("pm_id"));
				bucketCounts.add(base1 + add1);
				JSONObject object2 = (JSONObject) array.get(1);
				int base2 = object2.getInt("pm_base");
				int add2 = object2.getInt("pm_add");
				// With two packages, the second one goes to row five, the only other visible row.
				checkBoxFiver.setText(object2.getString("pm_title"));
				int price2 = base2 * price;
				fiverValue.setText("￥" + price2);
				prices.add(price2);
				pmIds.add(object2.getInt("pm_id"));
				bucketCounts.add(base2 + add2);
			} else if (packageCount == 3) {
				// With three packages, rows two and three and the first two lines are hidden, so
				// the packages sit in rows one, four and five.
				twoRelative.setVisibility(View.GONE);
				threeRelative.setVisibility(View.GONE);
				oneLine.setVisibility(View.GONE);
				twoLine.setVisibility(View.GONE);
				JSONObject object1 = (JSONObject) array.get(0);
				int base1 = object1.getInt("pm_base");
				int add1 = object1.getInt("pm_add");
				checkBoxOne.setText(object1.getString("pm_title"));
				int price1 = base1 * price;
				oneValue.setText("￥" + price1);
				prices.add(price1);
				bucketCounts.add(base1 + add1);
				pmIds.add(object1.getInt("pm_id"));
				JSONObject object2 = (JSONObject) array.get(1);
				int base2 = object2.getInt("pm_base");
				int add2 = object2.getInt("pm_add");
				checkBoxFour.setText(object2.getString("pm_title"));
				int price2 = base2 * price;
				fourValue.setText("￥" + price2);
				prices.add(price2);
				bucketCounts.add(base2 + add2);
				pmIds.add(object2.getInt("pm_id"));
				JSONObject object3 = (JSONObject) array.get(2);
				int base3 = object3.getInt("pm_base");
				int add3 = object3.getInt("pm_add");
				checkBoxFiver.setText(object3.getString("pm_title"));
				int price3 = base3 * price;
				fiverValue.setText("￥" + price3);
				prices.add(price3);
				bucketCounts.add(base3 + add3);
				pmIds.add(object3.getInt("pm_id"));
			} else if (packageCount == 4) {
				// With four packages, only row two and the first line are hidden, so the packages
				// go to rows one, three, four and five.
				twoRelative.setVisibility(View.GONE);
				oneLine.setVisibility(View.GONE);
				JSONObject object1 = (JSONObject) array.get(0);
				int base1 = object1.getInt("pm_base");
				int add1 = object1.getInt("pm_add");
				checkBoxOne.setText(object1.getString("pm_title"));
				int price1 = base1 * price;
				oneValue.setText("￥" + price1);
				prices.add(price1);
				bucketCounts.add(base1 + add1);
				pmIds.add(object1.getInt("pm_id"));
				JSONObject object2 = (JSONObject) array.get(1);
				int base2 = object2.getInt("pm_base");
				int add2 = object2.getInt("pm_add");
				checkBoxThree.setText(object2.getString("pm_title"));
				int price2 = base2 * price;
				threeValue.setText("￥" + price2);
				prices.add(price2);
				bucketCounts.add(base2 + add2);
				pmIds.add(object2.getInt("pm_id"));
				JSONObject object3 = (JSONObject) array.get(2);
				int base3 = object3.getInt("pm_base");
				int add3 = object3.getInt("pm_add");
				checkBoxFour.setText(object3.getString("pm_title"));
				int price3 = base3 * price;
				fourValue.setText("￥" + price3);
				prices.add(price3);
				bucketCounts.add(base3 + add3);
				pmIds.add(object3.getInt("pm_id"));
				JSONObject object4 = (JSONObject) array.get(3);
				int base4 = object4.getInt("pm_base");
				int add4 = object4.getInt("pm_add");
				checkBoxFiver.setText(object4.getString("pm_title"));
				int price4 = base4 * price;
				fiverValue.setText("￥" + price4);
				prices.add(price4);
				bucketCounts.add(base4 + add4);
				pmIds.add(object4.getInt("pm_id"));
			} else if (packageCount == 5) {
				// Five packages fill every row in order and hide nothing.
				JSONObject object1 = (JSONObject) array.get(0);
				int base1 = object1.getInt("pm_base");
				int add1 = object1.getInt("pm_add");
				checkBoxOne.setText(object1.getString("pm_title"));
				int price1 = base1 * price;
				oneValue.setText("￥" + price1);
				prices.add(price1);
				bucketCounts.add(base1 + add1);
				pmIds.add(object1.getInt("pm_id"));
				JSONObject object2 = (JSONObject) array.get(1);
				int base2 = object2.getInt("pm_base");
				int add2 = object2.getInt("pm_add");
				checkBoxTwo.setText(object2.getString("pm_title"));
				int price2 = base2 * price;
				twoValue.setText("￥" + price2);
				prices.add(price2);
				bucketCounts.add(base2 + add2);
				pmIds.add(object2.getInt("pm_id"));
				JSONObject object3 = (JSONObject) array.get(2);
				int base3 = object3.getInt("pm_base");
				int add3 = object3.getInt("pm_add");
				checkBoxThree.setText(object3.getString("pm_title"));
				int price3 = base3 * price;
				threeValue.setText("￥" + price3);
				prices.add(price3);
				bucketCounts.add(base3 + add3);
				pmIds.add(object3.getInt("pm_id"));
				JSONObject object4 = (JSONObject) array.get(3);
				int base4 = object4.getInt("pm_base");
				int add4 = object4.getInt("pm_add");
				checkBoxFour.setText(object4.getString("pm_title"));
				int price4 = base4 * price;
				fourValue.setText("￥" + price4);
				prices.add(price4);
				bucketCounts.add(base4 + add4);
				pmIds.add(object4.getInt("pm_id"));
				JSONObject object5 = (JSONObject) array.get(4);
				int base5 = object5.getInt("pm_base");
				int add5 = object5.getInt("pm_add");
				checkBoxFiver.setText(object5.getString("pm_title"));
				int price5 = base5 * price;
				fiverValue.setText("￥" + price5);
				prices.add(price5);
				bucketCounts.add(base5 + add5);
				pmIds.add(object5.getInt("pm_id"));
			} else {
				// A package count of one, or above five, ends here: a toast shows the count, no
				// row or list is filled, and buyDisabled is left as it was.
				Toast.makeText(getApplicationContext(),
						"套餐信息错误" + array.length(), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure the purchase is blocked two ways: buyDisabled makes the buy button
			// show a toast, and the panel holding that button is hidden.
			setBuyDisabled(true);
			buyPanel.setVisibility(View.GONE);
		}
	}

	// 显示水站的标志图片
	void loadAd(String url) {
		// Skips the url when it is the four-letter text "null", which is how org.json renders a
		// JSON null read as a string. Any other value is passed to the image loader.
		if (!"null".equals(url)) {
			imageLoader.displayImage(url, faceImage);
		}
	}

	/**
	 * A single handler serves the back button, the buy button, the five checkboxes and the ten
	 * minus and plus buttons, chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.water_left_button:
			finish();
			// Called right after finish, so the closing activity slides out to the right instead
			// of using the default transition.
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.liji_goumai:
			// The purchase goes ahead only while buyDisabled is false; otherwise a toast asks the user to
			// choose a package.
			if (false == buyDisabled) {
				// 100 marks that no box is checked. Any value outside 0 to 4 would work, because
				// the loop below only writes real row indices.
				int index = 100;
				// Stops at the first checked box. selectPackage unchecks the other boxes on each
				// click, so normally at most one box is checked.
				for (int i = 0; i < checkBoxes.size(); i++) {
					if (true == checkBoxes.get(i).isChecked()) {
						index = i;
						break;
					}
				}
				if (index == 100) {
					Toast.makeText(getApplicationContext(), "请选择套餐",
							Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// The branch on prices.size() turns the checked row index into the list index,
					// using the bottom-up layout from setBuyPackage. For example, with 3 packages
					// row four (index 3) reads list index 1.
					if (5 == prices.size()) {
						if (0 == index) {
							// Each branch reads the row's quantity text, and "0" means there is
							// nothing to buy. Otherwise pmId becomes the row's pm_id, bucketNum
							// becomes quantity times the package's bucket count, and total is read
							// back from the row's price text. Example: quantity 2, bucket count 12
							// and text ￥300 give bucketNum 24 and total 300.
							String quantityText = oneNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(0);
								int count = Integer.valueOf(quantityText);
								// 就是桶数
								bucketNum = count
										* bucketCounts.get(0);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = oneValue.getText().toString()
										.length();
								// substring(1, length) drops the leading ￥, so the price text must
								// keep exactly one prefix character before the digits.
								total = Integer.valueOf(oneValue
										.getText().toString().substring(1,
												length));
							}
						} else if (1 == index) {
							String quantityText = twoNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(1);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(1);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = twoValue.getText().toString()
										.length();
								total = Integer.valueOf(twoValue
										.getText().toString().substring(1,
												length));
							}
						} else if (2 == index) {
							String quantityText = threeNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(2);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(2);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = threeValue.getText().toString()
										.length();
								total = Integer.valueOf(threeValue
										.getText().toString().substring(1,
												length));
							}
						} else if (3 == index) {
							String quantityText = fourNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(3);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(3);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = fourValue.getText().toString()
										.length();
								total = Integer.valueOf(fourValue
										.getText().toString().substring(1,
												length));
							}
						} else if (4 == index) {
							String quantityText = fiverNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(4);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(4);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = fiverValue.getText().toString()
										.length();
								total = Integer.valueOf(fiverValue
										.getText().toString().substring(1,
												length));
							}
						}
					} else if (4 == prices.size()) {
						// With four packages, row two is hidden, so there is no branch for index
						// 1, and rows three to five map to list indices 1 to 3.
						System.out.println("==checked:" + index);
						if (0 == index) {
							String quantityText = oneNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(0);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(0);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = oneValue.getText().toString()
										.length();
								total = Integer.valueOf(oneValue
										.getText().toString().substring(1,
												length));
							}
						} else if (2 == index) {
							String quantityText = threeNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(1);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(1);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = threeValue.getText().toString()
										.length();
								total = Integer.valueOf(threeValue
										.getText().toString().substring(1,
												length));
							}
						} else if (3 == index) {
							String quantityText = fourNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(2);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(2);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = fourValue.getText().toString()
										.length();
								total = Integer.valueOf(fourValue
										.getText().toString().substring(1,
												length));
							}
						} else if (4 == index) {
							String quantityText = fiverNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(3);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(3);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = fiverValue.getText().toString()
										.length();
								total = Integer.valueOf(fiverValue
										.getText().toString().substring(1,
												length));
							}
						}
					} else if (3 == prices.size()) {
						// With three packages, rows one, four and five map to list indices 0, 1
						// and 2.
						if (0 == index) {
							String quantityText = oneNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(0);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(0);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = oneValue.getText().toString()
										.length();
								total = Integer.valueOf(oneValue
										.getText().toString().substring(1,
												length));
							}
						} else if (3 == index) {
							String quantityText = fourNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(1);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(1);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = fourValue.getText().toString()
										.length();
								total = Integer.valueOf(fourValue
										.getText().toString().substring(1,
												length));
							}
						} else if (4 == index) {
							String quantityText = fiverNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(2);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(2);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = fiverValue.getText().toString()
										.length();
								total = Integer.valueOf(fiverValue
										.getText().toString().substring(1,
												length));
							}
						}
					} else if (2 == prices.size()) {
						// With two packages, only rows one and five exist, mapped to list indices
						// 0 and 1.
						if (0 == index) {
							String quantityText = oneNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(0);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(0);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = oneValue.getText().toString()
										.length();
								total = Integer.valueOf(oneValue
										.getText().toString().substring(1,
												length));
							}
						} else if (4 == index) {
							String quantityText = fiverNumValue.getText().toString()
									.trim();
							if ("0".equals(quantityText)) {
								hasSelection = false;
							} else {
								hasSelection = true;
								pmId = pmIds.get(1);
								int count = Integer
										.valueOf(quantityText);
								bucketNum = count
										* bucketCounts.get(1);
								num = Integer.valueOf(quantityText);
								// 得到这件物品的总价值
								int length = fiverValue.getText().toString()
										.length();
								total = Integer.valueOf(fiverValue
										.getText().toString().substring(1,
												length));
							}
						}
					}
				} catch (Exception e) {
					// A quantity or price text that is not a whole number ends up here, and the
					// order then depends on the hasSelection check below.
					e.printStackTrace();
				}
				if (false == hasSelection) {
					Toast.makeText(getApplicationContext(), "请选择购买套餐信息",
							Toast.LENGTH_SHORT).show();
					return;
				}
				System.out.println("money:" + total);
				System.out.println("mub:" + bucketNum);
				// SubmitOrder receives the ids, quantity and bucket count as strings but sum as a
				// float extra, so sum must be read with getFloatExtra.
				Intent goToPlaceOrder = new Intent(getApplicationContext(),
						SubmitOrder.class);
				goToPlaceOrder.putExtra("item_id", itemId);
				goToPlaceOrder.putExtra("pm_id", pmId + "");
				// pm_name is whatever packageName last held: either the first package's 买…送… name
				// from setBuyPackage or the trimmed title of the box most recently checked.
				goToPlaceOrder.putExtra("pm_name", packageName);
				goToPlaceOrder.putExtra("pm_num", num + "");
				goToPlaceOrder.putExtra("bucket_num", bucketNum + "");
				// water_name is the title bar's current text, trimmed.
				goToPlaceOrder.putExtra("water_name", middleTitle.getText()
						.toString().trim());
				goToPlaceOrder.putExtra("sum", total);
				goToPlaceOrder.putExtra("station_id", stationId);
				startActivity(goToPlaceOrder);
			} else {
				Toast.makeText(getApplicationContext(),
						"您还没有选择套餐，不能购买！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.check_box_one:
			// selectPackage runs on every click of the box, whether the box became checked or
			// unchecked. So this row's count is reset to 1 and its unit price shown, and the other
			// rows are zeroed.
			selectPackage(checkBoxOne);
			try {
				// A CheckBox flips its state before the click listener runs, so isChecked here is
				// the new state.
				if (checkBoxOne.isChecked()) {
					int length = oneValue.getText().toString().trim().length();
					// Reads back the unit price that selectPackage just wrote, dropping the ￥
					// prefix, so ￥150 gives a total of 150.
					total = Integer.valueOf((String) oneValue.getText()
							.toString().trim().subSequence(1, length));
					packageName = checkBoxOne.getText().toString().trim();
					int wholeLength = packageName.length();
					// The title is split at 买 and 送: for 买10送2, baseValue is 10 and songValue is
					// 2. If the title lacks either character, substring throws after total and
					// packageName have already been replaced, and bucketNum keeps its old value.
					int buyIndex = packageName.indexOf("买");
					int sendIndex = packageName.indexOf("送");
					String baseValue = packageName.substring(buyIndex + 1,
							sendIndex);
					String songValue = packageName.substring(sendIndex + 1,
							wholeLength);
					int count = Integer.valueOf(oneNumValue.getText()
							.toString().trim());
					// With the count just reset to 1 and the title 买10送2, bucketNum becomes 1 + 10
					// + 2 = 13. The buy handler recomputes bucketNum from bucketCounts before any
					// order is started.
					bucketNum = count + Integer.valueOf(baseValue)
							+ Integer.valueOf(songValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.check_box_two:
			// Same steps as row one, using row two's views. Row two is shown only when there are
			// five packages.
			selectPackage(checkBoxTwo);
			try {
				if (checkBoxTwo.isChecked()) {
					int length = twoValue.getText().toString().trim().length();
					total = Integer.valueOf((String) twoValue.getText()
							.toString().trim().subSequence(1, length));
					packageName = checkBoxTwo.getText().toString().trim();
					int wholeLength = packageName.length();
					int buyIndex = packageName.indexOf("买");
					int sendIndex = packageName.indexOf("送");
					String baseValue = packageName.substring(buyIndex + 1,
							sendIndex);
					String songValue = packageName.substring(sendIndex + 1,
							wholeLength);
					System.out.println("baseValue:" + baseValue);
					System.out.println("songValue:" + songValue);
					int count = Integer.valueOf(twoNumValue.getText()
							.toString().trim());
					bucketNum = count + Integer.valueOf(baseValue)
							+ Integer.valueOf(songValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.check_box_three:
			// Same steps as row one, using row three's views.
			selectPackage(checkBoxThree);
			try {
				if (checkBoxThree.isChecked()) {
					int length = threeValue.getText().toString().trim()
							.length();
					total = Integer.valueOf((String) threeValue.getText()
							.toString().trim().subSequence(1, length));
					packageName = checkBoxThree.getText().toString().trim();
					int wholeLength = packageName.length();
					int buyIndex = packageName.indexOf("买");
					int sendIndex = packageName.indexOf("送");
					String baseValue = packageName.substring(buyIndex + 1,
							sendIndex);
					String songValue = packageName.substring(sendIndex + 1,
							wholeLength);
					int count = Integer.valueOf(threeNumValue.getText()
							.toString().trim());
					bucketNum = count + Integer.valueOf(baseValue)
							+ Integer.valueOf(songValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.check_box_four:
			// Same steps as row one, using row four's views.
			selectPackage(checkBoxFour);
			try {
				if (checkBoxFour.isChecked()) {
					int length = fourValue.getText().toString().trim().length();
					total = Integer.valueOf((String) fourValue.getText()
							.toString().trim().subSequence(1, length));
					packageName = checkBoxFour.getText().toString().trim();
					int wholeLength = packageName.length();
					int buyIndex = packageName.indexOf("买");
					int sendIndex = packageName.indexOf("送");
					String baseValue = packageName.substring(buyIndex + 1,
							sendIndex);
					String songValue = packageName.substring(sendIndex + 1,
							wholeLength);
					int count = Integer.valueOf(fourNumValue.getText()
							.toString().trim());
					bucketNum = count + Integer.valueOf(baseValue)
							+ Integer.valueOf(songValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.check_box_fiver:
			// Same steps as row one, using row five's views.
			selectPackage(checkBoxFiver);
			try {
				if (checkBoxFiver.isChecked()) {
					int length = fiverValue.getText().toString().trim()
							.length();
					total = Integer.valueOf((String) fiverValue.getText()
							.toString().trim().subSequence(1, length));
					packageName = checkBoxFiver.getText().toString().trim();
					int wholeLength = packageName.length();
					int buyIndex = packageName.indexOf("买");
					int sendIndex = packageName.indexOf("送");
					String baseValue = packageName.substring(buyIndex + 1,
							sendIndex);
					String songValue = packageName.substring(sendIndex + 1,
							wholeLength);
					int count = Integer.valueOf(fiverNumValue.getText()
							.toString().trim());
					bucketNum = count + Integer.valueOf(baseValue)
							+ Integer.valueOf(songValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.one_jianhao_button:
			// Minus and plus act only on a checked row, so clicks on an unchecked row's buttons do
			// nothing.
			if (checkBoxOne.isChecked()) {
				// 得到套餐一的数量
				String quantityText = oneNumValue.getText().toString().trim();
				// 如果当前套餐一的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						// The count never goes below 0, and at 0 the click is ignored. updatePrice
						// then rewrites the row's price text and total for the new count and
						// lowers bucketNum by one.
						if (quantityNum > 0) {
							// 数量减一
							quantityNum = quantityNum - 1;
							// 再显示到界面上
							oneNumValue.setText(quantityNum + "");
							// 更新套餐一的价格显示
							// 得到价格和套餐一的文本框传过去
							updatePrice(quantityNum, oneValue, false,
									bucketNum, (Integer) prices.get(0));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.one_jiahao_button:
			// Plus has no upper bound. Each click raises the count, the price text and bucketNum
			// by one step.
			if (checkBoxOne.isChecked()) {
				// 得到套餐一的数量
				String quantityText = oneNumValue.getText().toString().trim();
				// 如果当前套餐一的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						// 份数加一
						quantityNum = quantityNum + 1;
						// 再显示到界面上
						oneNumValue.setText(quantityNum + "");
						System.out.println("priceList.get(0):"
								+ prices.get(0));
						// 传递调用对应的函数
						updatePrice(quantityNum, oneValue, true, bucketNum,
								(Integer) prices.get(0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.two_jianhao_button:
			// Row two is visible only with five packages, so its unit price is always prices index
			// 1 and no size check is needed.
			if (checkBoxTwo.isChecked()) {
				// 得到套餐二的数量
				String quantityText = twoNumValue.getText().toString().trim();
				// 如果当前套餐二的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						if (quantityNum > 0) {
							// 数量减一
							quantityNum = quantityNum - 1;
							// 再显示到界面上
							twoNumValue.setText(quantityNum + "");
							// 更新套餐二的价格显示
							// 得到价格和套餐二的文本框传过去
							updatePrice(quantityNum, twoValue, false,
									bucketNum, (Integer) prices.get(1));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.two_jiahao_button:
			if (checkBoxTwo.isChecked()) {
				// 得到套餐二的数量
				String quantityText = twoNumValue.getText().toString().trim();
				// 如果当前套餐二的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						// 份数加一
						quantityNum = quantityNum + 1;
						// 再显示到界面上
						twoNumValue.setText(quantityNum + "");
						// 传递调用对应的函数
						updatePrice(quantityNum, twoValue, true, bucketNum,
								(Integer) prices.get(1));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.three_jianhao_button:
			if (checkBoxThree.isChecked()) {
				// 得到套餐三的数量
				String quantityText = threeNumValue.getText().toString().trim();
				// 如果当前套餐三的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						if (quantityNum > 0) {
							// 数量减一
							quantityNum = quantityNum - 1;
							// 再显示到界面上
							threeNumValue.setText(quantityNum + "");
							// 更新套餐三的价格显示
							// 得到价格和套餐三的文本框传过去
							if (5 == prices.size()) {
								updatePrice(quantityNum, threeValue, false,
										bucketNum, (Integer) prices.get(2));
							} else if (4 == prices.size()) {
								updatePrice(quantityNum, threeValue, false,
										bucketNum, (Integer) prices.get(1));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.three_jiahao_button:
			if (checkBoxThree.isChecked()) {
				// 得到套餐三的数量
				String quantityText = threeNumValue.getText().toString().trim();
				// 如果当前套餐三的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						// 份数加一
						quantityNum = quantityNum + 1;
						// 再显示到界面上
						threeNumValue.setText(quantityNum + "");
						// 传递调用对应的函数
						if (5 == prices.size()) {
							updatePrice(quantityNum, threeValue, true,
									bucketNum, (Integer) prices.get(2));
						} else if (4 == prices.size()) {
							updatePrice(quantityNum, threeValue, true,
									bucketNum, (Integer) prices.get(1));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.four_jianhao_button:
			if (checkBoxFour.isChecked()) {
				// 得到套餐四的数量
				String quantityText = fourNumValue.getText().toString().trim();
				// 如果当前套餐四的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						if (quantityNum > 0) {
							// 数量减一
							quantityNum = quantityNum - 1;
							// 再显示到界面上
							fourNumValue.setText(quantityNum + "");
							// 更新套餐四的价格显示
							// 得到价格和套餐四的文本框传过去
							if (3 == prices.size()) {
								updatePrice(quantityNum, fourValue, false,
										bucketNum, (Integer) prices.get(1));
							} else if (4 == prices.size()) {
								updatePrice(quantityNum, fourValue, false,
										bucketNum, (Integer) prices.get(2));
							} else if (5 == prices.size()) {
								updatePrice(quantityNum, fourValue, false,
										bucketNum, (Integer) prices.get(3));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.four_jiahao_button:
			if (checkBoxFour.isChecked()) {
				// 得到套餐四的数量
				String quantityText = fourNumValue.getText().toString().trim();
				// 如果当前套餐四的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						// 份数加一
						quantityNum = quantityNum + 1;
						// 再显示到界面上
						fourNumValue.setText(quantityNum + "");
						// 传递调用对应的函数
						if (3 == prices.size()) {
							updatePrice(quantityNum, fourValue, true,
									bucketNum, (Integer) prices.get(1));
						} else if (4 == prices.size()) {
							updatePrice(quantityNum, fourValue, true,
									bucketNum, (Integer) prices.get(2));
						} else if (5 == prices.size()) {
							updatePrice(quantityNum, fourValue, true,
									bucketNum, (Integer) prices.get(3));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.fiver_jianhao_button:
			if (checkBoxFiver.isChecked()) {
				// 得到套餐五的数量
				String quantityText = fiverNumValue.getText().toString().trim();
				// 如果当前套餐五的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						if (quantityNum > 0) {
							// 数量减一
							quantityNum = quantityNum - 1;
							// 再显示到界面上
							fiverNumValue.setText(quantityNum + "");
							// 更新套餐五的价格显示
							// 得到价格和套餐五的文本框传过去
							if (2 == prices.size()) {
								updatePrice(quantityNum, fiverValue, false,
										bucketNum, (Integer) prices.get(1));
							} else if (3 == prices.size()) {
								updatePrice(quantityNum, fiverValue, false,
										bucketNum, (Integer) prices.get(2));
							} else if (4 == prices.size()) {
								updatePrice(quantityNum, fiverValue, false,
										bucketNum, (Integer) prices.get(3));
							} else if (5 == prices.size()) {
								updatePrice(quantityNum, fiverValue, false,
										bucketNum, (Integer) prices.get(4));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.fiver_jiahao_button:
			if (checkBoxFiver.isChecked()) {
				// 得到套餐五的数量
				String quantityText = fiverNumValue.getText().toString().trim();
				// 如果当前套餐五的数量的文本框不为空的话
				if (!TextUtils.isEmpty(quantityText)) {
					try {
						// 转换成整型
						int quantityNum = Integer.valueOf(quantityText);
						// 份数加一
						quantityNum = quantityNum + 1;
						// 再显示到界面上
						fiverNumValue.setText(quantityNum + "");
						// 传递调用对应的函数
						if (2 == prices.size()) {
							updatePrice(quantityNum, fiverValue, true,
									bucketNum, (Integer) prices.get(1));
						} else if (3 == prices.size()) {
							updatePrice(quantityNum, fiverValue, true,
									bucketNum, (Integer) prices.get(2));
						} else if (4 == prices.size()) {
							updatePrice(quantityNum, fiverValue, true,
									bucketNum, (Integer) prices.get(3));
						} else if (5 == prices.size()) {
							updatePrice(quantityNum, fiverValue, true,
									bucketNum, (Integer) prices.get(4));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}

	// 更新价格的函数包括减法和加法
	private void updatePrice(int quantityNum, TextView valueTextView,
			boolean increment, float baseGallon, Object valueInteger) {
		// Recomputes the row from the unit price instead of adjusting the old text. The text
		// becomes ￥(unit × count) and total becomes the same number, so unit 150 and count 3 give
		// ￥450. bucketNum is set to baseGallon plus or minus one, and callers pass the current
		// bucketNum, so each click moves it by exactly one.
		try {
			// 不断更新价格
			valueTextView.getText().toString().length();
			// valueInteger must be an Integer, as every entry of prices is. Anything else throws a
			// ClassCastException, which the catch prints, and the row is left unchanged.
			int intBasePrice = (Integer) valueInteger;
			if (true == increment) {
				valueTextView.setText("￥" + intBasePrice * quantityNum);
				// 得到总的数字
				total = intBasePrice * quantityNum;
				// 当前的桶数加一
				bucketNum = baseGallon + 1;
			} else {
				valueTextView.setText("￥" + intBasePrice * quantityNum);
				total = intBasePrice * quantityNum;
				bucketNum = baseGallon - 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 基本上只要选择了一个套餐，就改变另外四个套餐的值为0
	private void selectPackage(CheckBox clickedBox) {
		// Keeps the rows exclusive. The clicked row gets its unit price and count 1 with active
		// minus and plus drawables, while the other four rows are unchecked, priced ￥0 and set to
		// count 0 with disabled drawables. The clicked row's price comes from prices using the
		// same row-to-list mapping as the buy handler.
		if (clickedBox == checkBoxOne) {
			checkBoxTwo.setChecked(false);
			checkBoxThree.setChecked(false);
			checkBoxFour.setChecked(false);
			checkBoxFiver.setChecked(false);
			// 套餐一的价格
			oneValue.setText("￥" + prices.get(0));
			// 其他的套餐的价格为0
			clearOtherPrices(1);
			// 选中套餐一，套餐一的份数为1，价格为套餐一的价格，其他套餐份数为零，价格为“0”
			// 套餐一的份数为1
			setCountStyle(onePlusButton, oneNumValue, oneMinusButton, "1");
			// The other four rows drop to count 0, so their minus and plus clicks would find
			// nothing to change.
			setCountStyle(twoPlusButton, twoNumValue, twoMinusButton, "0");
			setCountStyle(threePlusButton, threeNumValue, threeMinusButton, "0");
			setCountStyle(fourPlusButton, fourNumValue, fourMinusButton, "0");
			setCountStyle(fiverPlusButton, fiverNumValue, fiverMinusButton, "0");
		} else if (clickedBox == checkBoxTwo) {
			checkBoxOne.setChecked(false);
			checkBoxThree.setChecked(false);
			checkBoxFour.setChecked(false);
			checkBoxFiver.setChecked(false);
			// Row two shows a price only when all five packages exist.
			if (5 == prices.size()) {
				twoValue.setText("￥" + prices.get(1));
			}
			clearOtherPrices(2);
			setCountStyle(onePlusButton, oneNumValue, oneMinusButton, "0");
			setCountStyle(twoPlusButton, twoNumValue, twoMinusButton, "1");
			setCountStyle(threePlusButton, threeNumValue, threeMinusButton, "0");
			setCountStyle(fourPlusButton, fourNumValue, fourMinusButton, "0");
			setCountStyle(fiverPlusButton, fiverNumValue, fiverMinusButton, "0");
		} else if (clickedBox == checkBoxThree) {
			checkBoxOne.setChecked(false);
			checkBoxTwo.setChecked(false);
			checkBoxFour.setChecked(false);
			checkBoxFiver.setChecked(false);
			// clearOtherPrices(3) leaves row three alone, so writing its own price afterwards
			// gives the same result as writing it first.
			clearOtherPrices(3);
			// Row three exists only with four or five packages, at list index 1 for four and 2 for
			// five.
			if (5 == prices.size()) {
				threeValue.setText("￥" + prices.get(2));
			} else if (4 == prices.size()) {
				threeValue.setText("￥" + prices.get(1));
			}
			setCountStyle(onePlusButton, oneNumValue, oneMinusButton, "0");
			setCountStyle(twoPlusButton, twoNumValue, twoMinusButton, "0");
			setCountStyle(threePlusButton, threeNumValue, threeMinusButton, "1");
			setCountStyle(fourPlusButton, fourNumValue, fourMinusButton, "0");
			setCountStyle(fiverPlusButton, fiverNumValue, fiverMinusButton, "0");
		} else if (clickedBox == checkBoxFour) {
			checkBoxOne.setChecked(false);
			checkBoxThree.setChecked(false);
			checkBoxTwo.setChecked(false);
			checkBoxFiver.setChecked(false);
			clearOtherPrices(4);
			// Row four uses list index 1, 2 or 3 for three, four or five packages.
			if (5 == prices.size()) {
				fourValue.setText("￥" + prices.get(3));
			} else if (4 == prices.size()) {
				fourValue.setText("￥" + prices.get(2));
			} else if (3 == prices.size()) {
				fourValue.setText("￥" + prices.get(1));
			}
			setCountStyle(onePlusButton, oneNumValue, oneMinusButton, "0");
			setCountStyle(twoPlusButton, twoNumValue, twoMinusButton, "0");
			setCountStyle(threePlusButton, threeNumValue, threeMinusButton, "0");
			setCountStyle(fourPlusButton, fourNumValue, fourMinusButton, "1");
			setCountStyle(fiverPlusButton, fiverNumValue, fiverMinusButton, "0");
		} else if (clickedBox == checkBoxFiver) {
			checkBoxOne.setChecked(false);
			checkBoxThree.setChecked(false);
			checkBoxFour.setChecked(false);
			checkBoxTwo.setChecked(false);
			clearOtherPrices(5);
			// Row five always shows the last package, at index size - 1.
			if (3 == prices.size()) {
				fiverValue.setText("￥" + prices.get(2));
			} else if (4 == prices.size()) {
				fiverValue.setText("￥" + prices.get(3));
			} else if (5 == prices.size()) {
				fiverValue.setText("￥" + prices.get(4));
			} else if (2 == prices.size()) {
				fiverValue.setText("￥" + prices.get(1));
			}
			setCountStyle(onePlusButton, oneNumValue, oneMinusButton, "0");
			setCountStyle(twoPlusButton, twoNumValue, twoMinusButton, "0");
			setCountStyle(threePlusButton, threeNumValue, threeMinusButton, "0");
			setCountStyle(fourPlusButton, fourNumValue, fourMinusButton, "0");
			setCountStyle(fiverPlusButton, fiverNumValue, fiverMinusButton, "1");
		}
	}

	// 将其他的套餐的价格都设为0
	private void clearOtherPrices(int defaultChoice) {
		// Takes a 1-based row number, not a list index, and any value outside 1 to 5 changes
		// nothing. Zeroed rows keep the ￥ prefix, so later parsing with substring(1, …) still
		// yields 0.
		if (1 == defaultChoice) {
			twoValue.setText("￥" + "0");
			threeValue.setText("￥" + "0");
			fourValue.setText("￥" + "0");
			fiverValue.setText("￥" + "0");
		} else if (2 == defaultChoice) {
			oneValue.setText("￥" + "0");
			threeValue.setText("￥" + "0");
			fourValue.setText("￥" + "0");
			fiverValue.setText("￥" + "0");
		} else if (3 == defaultChoice) {
			oneValue.setText("￥" + "0");
			twoValue.setText("￥" + "0");
			fourValue.setText("￥" + "0");
			fiverValue.setText("￥" + "0");
		} else if (4 == defaultChoice) {
			oneValue.setText("￥" + "0");
			twoValue.setText("￥" + "0");
			threeValue.setText("￥" + "0");
			fiverValue.setText("￥" + "0");
		} else if (5 == defaultChoice) {
			oneValue.setText("￥" + "0");
			twoValue.setText("￥" + "0");
			threeValue.setText("￥" + "0");
			fourValue.setText("￥" + "0");
		}
	}

	// 设置加号和减号的样式以及数量框里的数据
	private void setCountStyle(Button plus, TextView valueText, Button minus,
			String selectState) {
		// Only the exact string "1" selects a row. Any other value, not just "0", resets the count
		// to 0 and swaps in the disabled minus and plus drawables and the normal count background.
		if ("1".equals(selectState)) {
			valueText.setText("1");
			// 份数为1,减号可以点
			minus.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.jianhao));
			// 数量框换成选中的背景
			valueText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.add_num_selected));
			// 加号的样式换了一下
			plus.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.jiahao));
		} else {
			valueText.setText("0");
			minus.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.jianhao_disabled));
			valueText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.add_num_normal));
			plus.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.jiahao_desabled));
		}
	}

	/**
	 * Empty by default; updatePackage leaves it unchanged.
	 */
	JSONArray mapArray = new JSONArray();
}
