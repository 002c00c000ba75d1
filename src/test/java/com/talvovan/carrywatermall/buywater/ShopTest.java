/*
 * Drives the water shop end to end under Robolectric, against the server AppRun starts. It covers
 * the city's station list with paging and pull-to-refresh, the product detail and its packages,
 * and the order form. It also covers adding and choosing addresses, and payment from the
 * confirmation and order detail screens. Geocoder shadows on single tests replace the class-wide
 * one with a city without stations, a nameless place or a city without districts. The helpers
 * openList, openDetail and openOrderForm build on each other, each starting from a logged-in
 * desktop. ask reads the server's own records with the app's session to check what the screens
 * sent.
 */
package com.talvovan.carrywatermall.buywater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talvovan.carrywatermall.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.talvovan.carrywatermall.AppRun;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.AppConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceGeocoder.class)
public class ShopTest {
	private AppRun run;

	@Before
	public void setUp() throws Exception {
		// Each test starts from AppRun's reset singletons and a fresh server.
		run = new AppRun();
	}

	@After
	public void tearDown() {
		// The paid flag is static, so it is cleared here to keep it from reaching the next test.
		AliPay.setPaidForTest(false);
		run.server.stop();
	}

	/** A device in a city without stations. */
	@Implements(Geocoder.class)
	public static class ElsewhereGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return AppRun.place("无站市", "无站区", "无站路1号");
		}
	}

	/** A device whose geocoder names no place, as Robolectric's own. */
	@Implements(Geocoder.class)
	public static class NamelessGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return Collections.emptyList();
		}
	}

	/** A device in a city without districts. */
	@Implements(Geocoder.class)
	public static class DistrictlessGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return AppRun.place("示例市", "", "示例路1号");
		}
	}

	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** The stand-in's answer to the logged-in user's request, as another of the user's devices would send it. */
	private JSONObject ask(String action, String param) throws Exception {
		// A bare POST of form fields: request carries the session, action the call name and param
		// the URL-encoded JSON. The reply body is parsed as one JSON object.
		HttpURLConnection http = (HttpURLConnection) new URL(run.server.url()).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			// This needs a logged-in session, so call ask only after a helper has reached the
			// desktop logged in.
			out.write(("request=" + AppConfig.getInstance().getUserSession() + "&action=" + action + "&param="
					+ URLEncoder.encode(param, "UTF-8")).getBytes("UTF-8"));
		}
		return new JSONObject(new String(http.getInputStream().readAllBytes(), "UTF-8"));
	}

	private void addSite(String consignee) throws Exception {
		// Adds a site in the test city and district for the logged-in user, directly through the
		// server.
		ask("add_user_site", "{\"consignee\":\"" + consignee + "\",\"consignee_phone\":\"13900000000\",\"region\":\"示例市 示例区\",\"address\":\"示例路1号\"}");
	}

	/** Home page's buy button → the list, which waits 2 s for the location. */
	private BuyWaterListActivity openList() throws Exception {
		run.toDesktop(true).findViewById(R.id.buy_button).performClick();
		BuyWaterListActivity list = AppRun.nextScreen();
		// Moves the clock 2 s so the list stops waiting for the location and uses the geocoded
		// city.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return list;
	}

	private BuyWaterDetail openDetail() throws Exception {
		BuyWaterListActivity list = openList();
		AppRun.await(() -> !list.items.isEmpty());
		// Position 1, because position 0 is the pull header.
		list.listView.performItemClick(null, 1, 1);
		BuyWaterDetail detail = AppRun.nextScreen();
		// Three prices mark the packages as loaded.
		AppRun.await(() -> detail.prices.size() == 3);
		return detail;
	}

	/** 示例纯净水, package 买10送1 (10 × 18 yuan), once. */
	private SubmitOrder openOrderForm() throws Exception {
		BuyWaterDetail detail = openDetail();
		detail.findViewById(R.id.check_box_one).performClick();
		detail.findViewById(R.id.liji_goumai).performClick();
		return AppRun.nextScreen();
	}

	@Test
	public void waterListLoadsPagesOfTheCityAndOpensDetail() throws Exception {
		BuyWaterListActivity list = openList();
		AppRun.await(() -> !list.items.isEmpty());
		assertTrue(text(list, R.id.buy_water_city).contains("示例市"));
		// The first page holds ten items.
		assertEquals(10, list.items.size());
		View row = list.adapter.getView(0, null, list.listView);
		assertEquals("市场价:20元/桶", ((TextView) row.findViewById(R.id.buy_shichangjia)).getText().toString());
		// the row shows the stand-in's 40 px wide picture in place of the 48 px placeholder
		ImageView face = (ImageView) row.findViewById(R.id.buy_face);
		AppRun.await(() -> face.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 40);
		// scrolled to the footer: the next page
		list.listView.setSelection(list.listView.getCount() - 1);
		ShadowLooper.idleMainLooper();
		// The scroll listener is called directly with the idle state, which loads the next page
		// once the last row is visible; the eleventh item arrives as page 1.
		shadowOf(list.listView).getOnScrollListener().onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppRun.await(() -> list.items.size() == 11);
		// pulled down and released: page 0 again, and no other
		new BuyWaterRefreshListener(list).onRefresh();
		shadowOf(list.listView).getOnScrollListener().onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The refresh resets the page to 0 at once, and the idle scroll right after it must not
		// load page 1 again, so the list settles at ten.
		assertEquals(0, list.page);
		AppRun.await(() -> list.items.size() == 10);
		// a row (after the pull header) opens its detail
		list.listView.performItemClick(null, 1, 1);
		BuyWaterDetail detail = AppRun.nextScreen();
		AppRun.await(() -> "示例纯净水".equals(AppRun.title(detail)));
		assertEquals("市场价: ￥20/桶", text(detail, R.id.detail_shichangjia));
	}

	@Test
	@Config(shadows = NamelessGeocoder.class)
	public void waterListWhenTheDeviceCannotNameThePlace() throws Exception {
		BuyWaterListActivity list = openList();
		// With no name from the geocoder, the city label shows the failure text and the empty view
		// is visible right after the 2 s wait, with no await.
		assertEquals("定位失败", text(list, R.id.buy_water_city));
		assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
	}

	@Test
	@Config(shadows = ElsewhereGeocoder.class)
	public void waterListOfACityWithoutStationsIsEmpty() throws Exception {
		BuyWaterListActivity list = openList();
		AppRun.await(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
		// The city is named but the server has no stations there, so only the empty view shows.
		assertTrue(text(list, R.id.buy_water_city).startsWith("当前配送区域"));
		assertEquals(View.GONE, list.listView.getVisibility());
	}

	@Test
	public void detailPackageAndCountGoIntoTheOrderForm() throws Exception {
		BuyWaterDetail detail = openDetail();
		// three packages: rows one, four and five
		assertEquals("买10送1", text(detail, R.id.check_box_one));
		assertEquals(View.GONE, detail.findViewById(R.id.two_relative).getVisibility());
		assertEquals("买50送10", text(detail, R.id.check_box_fiver));
		detail.findViewById(R.id.check_box_four).performClick();
		// Row four is 买20送3 at 360 (20 × 18); one plus click makes the count 2, giving 720.
		detail.findViewById(R.id.four_jiahao_button).performClick();
		assertEquals("￥720", text(detail, R.id.four_value));
		detail.findViewById(R.id.liji_goumai).performClick();
		SubmitOrder form = AppRun.nextScreen();
		assertEquals("购买套餐: 买20送3", text(form, R.id.submit_goumai_taocan));
		assertEquals("购买数量: 2", text(form, R.id.submit_shuliang));
		// 46 = 2 × (20 + 3).
		assertEquals("46桶", text(form, R.id.submit_gongji_duoshaotong));
		assertEquals("￥720.0元", text(form, R.id.submit_zhifu_feiyong));
	}

	/** A new user's order form offers to add an address; its region comes from the map, which centres on the device and names the place under its centre. */
	private static AddAdressActivity addressFromMap(SubmitOrder form) throws Exception {
		AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The offer's positive button opens the add-address screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AddAdressActivity add = AppRun.nextScreen();
		add.findViewById(R.id.add_adress_region).performClick();
		GaoDeMapActivity map = AppRun.nextScreen();
		// Lets the map settle on the device's location before it is confirmed.
		ShadowLooper.idleMainLooper();
		map.findViewById(R.id.water_right_button).performClick();
		// The map's result is handed back by hand, because screens built separately do not receive
		// each other's results.
		shadowOf(add).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		return add;
	}

	@Test
	public void newUserAddsAnAddressFromTheMapAndSubmitsTheOrder() throws Exception {
		SubmitOrder form = openOrderForm();
		AddAdressActivity add = addressFromMap(form);
		type(add, R.id.add_adress_consignee, "张三");
		type(add, R.id.add_adress_phone, "13900000000");
		// From the map's place, the region shows the city twice and then the district, separated
		// by spaces.
		assertEquals("示例市 示例市 示例区", text(add, R.id.add_adress_region));
		assertEquals("示例路1号", text(add, R.id.add_adress_detail));
		add.findViewById(R.id.water_right_button).performClick();
		SelectedAdress sites = AppRun.nextScreen();
		AppRun.await(() -> sites.addresses.size() == 1);
		// the first address is the default; choosing it goes back to the form
		sites.adapter.getView(0, null, null).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(sites.isFinishing());
		// onResume is called by hand so the form reloads the chosen address.
		form.onResume();
		assertEquals("收货人: 张三", text(form, R.id.shouhuoren));
		// The first click hides the invoice title field, and the second shows it again for typing.
		form.findViewById(R.id.submit_fapiao).performClick();
		assertEquals(View.GONE, form.findViewById(R.id.submit_fapiao_tou).getVisibility());
		form.findViewById(R.id.submit_fapiao).performClick();
		type(form, R.id.submit_fapiao_tou, "示例公司");
		type(form, R.id.submti_liuyan, "放门口");
		form.findViewById(R.id.submit_zhifubao_zhifu).performClick();
		ConfirmOrderActivity confirm = AppRun.nextScreen();
		String orderNo = text(confirm, R.id.confirm_dingdanhao).replace("订单号: ", "");
		assertEquals("张三 13900000000", text(confirm, R.id.confirm_name));
		// The server's own record of the order confirms what the form sent; user_site comes back
		// as a JSON string inside data.
		JSONObject order = ask("buy_order_detail", "{\"order_no\":\"" + orderNo + "\"}").getJSONObject("data");
		assertEquals("示例公司", order.getString("invoice_title"));
		assertEquals("放门口", order.getString("remark"));
		assertEquals("张三", new JSONObject(order.getString("user_site")).getString("consignee"));
	}

	@Test
	@Config(shadows = DistrictlessGeocoder.class)
	public void aPlaceWithoutDistrictIsNamedAtStartAndOnTheMap() throws Exception {
		AddAdressActivity add = addressFromMap(openOrderForm());
		// An empty district leaves a trailing space after the doubled city.
		assertEquals("示例市 示例市 ", text(add, R.id.add_adress_region));
		assertEquals("示例路1号", text(add, R.id.add_adress_detail));
	}

	@Test
	public void addressListDeletesTheDefaultAndSelectsAnother() throws Exception {
		// Logging in first gives ask a session to add the two sites with.
		openList();
		addSite("张三");
		addSite("李四");
		SubmitOrder form = openOrderForm();
		// The form picks the first site, 张三, by default.
		AppRun.await(() -> text(form, R.id.shouhuoren).equals("收货人: 张三"));
		form.findViewById(R.id.click_add_adress).performClick();
		SelectedAdress sites = AppRun.nextScreen();
		AppRun.await(() -> sites.addresses.size() == 2);
		sites.adapter.getView(0, null, null).findViewById(R.id.selected_del).performClick();
		AppRun.await(() -> sites.addresses.size() == 1);
		assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
		// the first left becomes the default
		assertEquals(1, sites.addresses.get(0).getSiteStatus());
		sites.adapter.getView(0, null, null).performClick();
		ShadowLooper.idleMainLooper();
		// The list's result is handed to the form by hand, and the form then shows the remaining
		// site.
		shadowOf(form).receiveResult(sites.getIntent(), shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
		assertEquals("收货人: 李四", text(form, R.id.shouhuoren));
	}

	@Test
	public void payAtTheConfirmationAndFromTheOrderDetail() throws Exception {
		openList();
		addSite("张三");
		SubmitOrder form = openOrderForm();
		// Waits until the form holds the site's id before submitting.
		AppRun.await(() -> form.siteId != null);
		form.findViewById(R.id.submit_zhifubao_zhifu).performClick();
		ConfirmOrderActivity confirm = AppRun.nextScreen();
		String orderNo = text(confirm, R.id.confirm_dingdanhao).replace("订单号: ", "");
		assertEquals("示例水站一", text(confirm, R.id.confirm_shangjia));
		// no Alipay on the device: the download offer
		confirm.findViewById(R.id.confirm_zhifubao_zhifu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_button_ok).performClick();
		// The OK button starts an activity whose data ends in the installer file name.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(download.getDataString().endsWith("Alipay.apk"));
		// installed; the payer answers unpaid
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		// A package by that name now counts as installed, but the paid flag is still false, so
		// this payment fails.
		shadowOf(confirm.getPackageManager()).installPackage(alipay);
		confirm.findViewById(R.id.confirm_zhifubao_zhifu).performClick();
		Activity failed = AppRun.nextScreen();
		assertEquals("支付失败", AppRun.title(failed));
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
		// the unpaid order's detail: its counts and the same payment, paid this time
		confirm.findViewById(R.id.confirm_linear).performClick();
		OrderDetail detail = AppRun.nextScreen();
		assertEquals("订单状态:待付款", text(detail, R.id.dingdan_dan_status));
		assertEquals("品牌: 示例纯净水", text(detail, R.id.xia_dan_brand));
		// 11 buckets are left: the package's 10 plus 1, bought once.
		assertEquals("剩余: 11桶", text(detail, R.id.shengyu_number));
		assertTrue(text(detail, R.id.xia_dan_timer).matches("下单时间: 20\\d\\d-.+"));
		assertEquals("收货人: 张三", text(detail, R.id.shouhuoren));
		assertEquals("购买数量: 1", text(detail, R.id.goumai_shuliang));
		assertEquals("总计：11桶", text(detail, R.id.gongji_shuliang));
		// From here on the payment answers paid.
		AliPay.setPaidForTest(true);
		detail.findViewById(R.id.zhifubao_zhifu).performClick();
		Activity paid = AppRun.nextScreen();
		assertEquals("支付成功", AppRun.title(paid));
		// The server's order status is polled until it reads "2" after payment.
		AppRun.await(() -> "2".equals(ask("buy_order_detail", "{\"order_no\":\"" + orderNo + "\"}").getJSONObject("data")
				.getString("order_status")));
	}

	@Test
	public void shopRefusesIncompleteChoices() throws Exception {
		BuyWaterDetail detail = openDetail();
		detail.findViewById(R.id.liji_goumai).performClick();
		// No package is chosen.
		assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.check_box_one).performClick();
		// Minus takes package one's count to 0, which is refused with a different toast; plus then
		// brings it back to 1.
		detail.findViewById(R.id.one_jianhao_button).performClick();
		detail.findViewById(R.id.liji_goumai).performClick();
		assertEquals("请选择购买套餐信息", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.one_jiahao_button).performClick();
		detail.findViewById(R.id.liji_goumai).performClick();
		SubmitOrder form = AppRun.nextScreen();
		// Waits for the add-address offer, which appears because the new user has no site.
		AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// no address yet
		form.findViewById(R.id.submit_zhifubao_zhifu).performClick();
		assertEquals("不还没有填写收获相关信息", ShadowToast.getTextOfLatestToast());
		// The latest offer dialog is used to open the add-address screen.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AddAdressActivity add = AppRun.nextScreen();
		type(add, R.id.add_adress_consignee, "张三");
		add.findViewById(R.id.water_right_button).performClick();
		// A consignee alone is refused as incomplete.
		assertEquals("请填写完整的地址信息", ShadowToast.getTextOfLatestToast());
	}
}
