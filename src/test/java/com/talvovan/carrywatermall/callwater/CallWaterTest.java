/*
 * Robolectric tests drive the call-water flow and the order-record tabs against the server held by
 * an AppRun. They place addresses, orders and calls directly through post, so the screens have
 * data to load. A new AppRun is built before each test, and its server is stopped after it. click,
 * pick, drag and dialogButton run the main looper after acting, so posted work finishes before the
 * next assertion. shows, rowsShown and AppRun.await poll until screens filled from server answers
 * catch up.
 */
package com.talvovan.carrywatermall.callwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talvovan.carrywatermall.AppRun.dialogText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovan.carrywatermall.AppRun;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.buywater.BuyWaterListActivity;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.ui.DesktopActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceGeocoder.class)
public class CallWaterTest {
	/**
	 * Created anew in start() before each test; stop() shuts its server down afterwards.
	 */
	private AppRun run;

	@Before
	public void start() throws Exception {
		run = new AppRun();
	}

	@After
	public void stop() {
		run.server.stop();
	}

	/** Posts an action to the stand-in with the app's session, as the shop screens do; returns its data. */
	private JSONObject post(String action, String param) throws Exception {
		// The session and the sign key are read from AppConfig on every call, so each request
		// carries whatever session the app holds at that moment.
		String session = AppConfig.getInstance().getUserSession();
		// action goes into the body unencoded, so action names must need no escaping; sig is
		// computed over the raw param, not over its URL-encoded form.
		String body = "request=" + URLEncoder.encode(session, "UTF-8") + "&action=" + action + "&param="
				+ URLEncoder.encode(param, "UTF-8") + "&sig="
				+ Util.sign(AppConfig.getInstance().getSignKey(), param, session);
		HttpURLConnection http = (HttpURLConnection) new URL(run.server.url()).openConnection();
		// Setting doOutput and then writing the body makes HttpURLConnection send a POST.
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = http.getInputStream();
		// The "\A" delimiter makes the Scanner return the whole answer as one token; an empty
		// answer makes next() throw.
		JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		// Any non-zero return_code fails the test with the full answer as the message, so every
		// helper call also asserts that the server accepted it.
		assertEquals(answer.toString(), 0, answer.getInt("return_code"));
		// optJSONObject gives null when data is absent, and callers that read a field from it
		// would then throw.
		return answer.optJSONObject("data");
	}

	/** An unpaid order of buckets (item 1, 买10送1) at a new address; returns its number. */
	private String unpaidOrder(int buckets) throws Exception {
		// Each order gets a newly added address, and its site_id is threaded into the order
		// request.
		String site = post("add_user_site", "{\"consignee\":\"张三\",\"consignee_phone\":\"13900000000\",\"region\":\"示例市示例区\",\"address\":\"示例路1号\"}").getString("site_id");
		// sum stays "180" whatever the bucket count is.
		return post("submit_buy_order", "{\"item_id\":1,\"pm_id\":101,\"site_id\":\"" + site + "\",\"bucket_num\":" + buckets
				+ ",\"pm_num\":1,\"sum\":\"180\"}").getString("order_no");
	}

	private String paidOrder(int buckets) throws Exception {
		// Paying is a second request on the number returned by the unpaid order.
		String order = unpaidOrder(buckets);
		post("pay_order", "{\"order_no\":\"" + order + "\"}");
		return order;
	}

	/** A view of a screen (an Activity) or of a list row (a View). */
	private static View find(Object screen, int id) {
		// Activity and View share no type that declares findViewById, hence the Object parameter
		// and the instanceof switch.
		return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
	}

	private static boolean shows(final Object screen, final int id, final String text) throws Exception {
		// Polls through AppRun.waitFor with a limit of 15000, for screens whose text arrives from
		// a server answer.
		return AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(screen, id).contains(text);
			}
		}, 15000);
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so work posted by a click has finished before
		// the test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses row i in the order list that the call screen's order box opens. */
	private static void pick(SelectOrderActivity select, int i) throws Exception {
		// select_id_top opens the order list, which is a CallWaterActivity.
		click(select, R.id.select_id_top);
		CallWaterActivity list = AppRun.nextScreen();
		((ListView) list.findViewById(R.id.callwater_listview)).getChildAt(i).findViewById(R.id.call_checkbox).performClick();
		idle();
		// Robolectric does not hand the finished list's result back by itself; receiveResult
		// passes its code and intent to the select screen.
		assertTrue(list.isFinishing());
		shadowOf(select).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	private static void click(Object screen, int id) {
		find(screen, id).performClick();
		idle();
	}

	private static String text(Object screen, int id) {
		// String.valueOf turns a null text into "null" rather than throwing.
		return String.valueOf(((TextView) find(screen, id)).getText());
	}

	/** Job 1: home call button, choose the order, count bounded by the buckets left, call, then cancel the call. */
	@Test
	public void callWaterFromHomeAndCancel() throws Exception {
		DesktopActivity desktop = run.toDesktop(true);
		String small = paidOrder(2);
		String big = paidOrder(11);
		desktop.findViewById(R.id.call_button).performClick();
		SelectOrderActivity select = AppRun.nextScreen();
		// The 11-bucket order is shown first, before any row is picked.
		assertTrue(shows(select, R.id.ding_danhao, big));
		pick(select, 1);
		assertEquals("订单号: " + small, text(select, R.id.ding_danhao));
		// With the 2-bucket order chosen, three presses of jiahao_button leave the count at 2, the
		// buckets that order has left.
		for (int i = 0; i < 3; i++) {
			click(select, R.id.jiahao_button);
		}
		assertEquals("2", text(select, R.id.select_num_value));
		// Three presses of jianhao_button from 2 stop at 0.
		for (int i = 0; i < 3; i++) {
			click(select, R.id.jianhao_button);
		}
		assertEquals("0", text(select, R.id.select_num_value));
		click(select, R.id.call_button_result);
		// A count of 0 is refused with a toast and no screen opens.
		assertEquals("参数不全", ShadowToast.getTextOfLatestToast());
		click(select, R.id.jiahao_button);
		((EditText) select.findViewById(R.id.beizhu_value)).setText("放门口");
		click(select, R.id.call_button_result);
		CallWaterSuccessActivity done = AppRun.nextScreen();
		String call = done.getIntent().getStringExtra("buy_order_no");
		// The server's record of the new call shows which buy order, count and remark the screen
		// sent.
		JSONObject placed = post("call_order_detail", "{\"order_no\":\"" + call + "\"}");
		assertEquals(small + " 1 放门口", placed.getString("buy_order_no") + " " + placed.getInt("call_num") + " " + placed.getString("remark"));
		// On the success screen alert_button cancels the call; the screen finishing and the toast
		// both follow the server's answer.
		click(done, R.id.alert_button);
		AppRun.await(finished(done));
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", post("call_order_detail", "{\"order_no\":\"" + call + "\"}").getString("order_status"));
	}

	/** No orders offer the shop; a count comes down to a smaller order's buckets; the shop refuses to cancel a delivered call. */
	@Test
	public void callWaterRefusals() throws Exception {
		DesktopActivity desktop = run.toDesktop(true);
		desktop.findViewById(R.id.call_button).performClick();
		SelectOrderActivity empty = AppRun.nextScreen();
		// With no orders the dialog offers the shop; here public_dialog_button_cancel is the
		// accepting button: the select screen finishes and the shop list opens.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("您当前没有剩余的桶装水，是否去商城购买?");
			}
		});
		dialogButton(R.id.public_dialog_button_cancel);
		assertTrue(empty.isFinishing());
		assertEquals(BuyWaterListActivity.class.getName(), AppRun.nextScreen().getClass().getName());
		paidOrder(2);
		paidOrder(11);
		desktop.findViewById(R.id.call_button).performClick();
		SelectOrderActivity select = AppRun.nextScreen();
		// The screen opens on the 11-bucket order, with shengyu_num showing 11.
		assertTrue(shows(select, R.id.shengyu_num, "11"));
		// Four presses raise the count to 4; picking the 2-bucket order then brings it down to 2.
		for (int i = 0; i < 4; i++) {
			click(select, R.id.jiahao_button);
		}
		pick(select, 1);
		assertEquals("2", text(select, R.id.select_num_value));
		click(select, R.id.call_button_result);
		CallWaterSuccessActivity done = AppRun.nextScreen();
		// The call is marked delivered before the cancel, so the server refuses it and the screen
		// stays open.
		run.server.deliver(done.getIntent().getStringExtra("buy_order_no"));
		click(done, R.id.alert_button);
		AppRun.await(toast("订单取消失败"));
		assertTrue(!done.isFinishing());
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static Callable<Boolean> finished(final Activity screen) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		};
	}

	private static int rows(ListView list) {
		// Counts data rows alone: the adapter's count includes any header and footer views the
		// list has added.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ListView rowsShown(final ListView list, final int count) throws Exception {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == count;
			}
		});
		return list;
	}

	private static View row(ListView list, int i) {
		// Turns data index i into a child index: children begin at the first visible position, and
		// headers come before the data. With 1 header, first visible position 0 and i = 1, the
		// child is 2; an off-screen row gives null.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	private static void drag(View view, int fromY, int toY) {
		// Idling first lets the list finish layout, so the touches hit laid-out children.
		idle();
		long t = SystemClock.uptimeMillis();
		// Actions 0, 2 and 1 are MotionEvent's DOWN, MOVE and UP. x stays at 100, and ten moves 50
		// ms apart cover the distance evenly: 300 to 50 moves 25 px per step.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, 0, 100, fromY, 0));
		for (int k = 1; k <= 10; k++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 50, 2, 100, fromY + (toY - fromY) * k / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, 1, 100, toY, 0));
		idle();
	}

	private String callOrder(String buyOrder) throws Exception {
		// A call for 1 bucket with an empty remark.
		return post("submit_call_order", "{\"buy_order_no\":\"" + buyOrder + "\",\"call_num\":1,\"remark\":\"\"}").getString("order_no");
	}

	private static void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	private static ListView records(DesktopActivity desktop, int count) throws Exception {
		// Opens the records page, then waits for the list to hold count data rows.
		desktop.findViewById(R.id.orderrecoder_desktop).performClick();
		return rowsShown((ListView) desktop.findViewById(R.id.listview_goods_records), count);
	}

	/** Job 2: buy tab pages at the end of the list and refreshes on a pull; rows open their details; the call tab likewise. */
	@Test
	public void orderRecordsTabsPagingAndDetails() throws Exception {
		DesktopActivity desktop = run.toDesktop(true);
		// One call on the first paid order, then 19 more paid orders and 1 unpaid order make 21
		// buy orders, one more than the first page shows.
		String call = callOrder(paidOrder(11));
		for (int i = 0; i < 19; i++) {
			paidOrder(11);
		}
		unpaidOrder(11);
		ListView list = records(desktop, 20);
		// Dragging up from the last row loads the next page, giving all 21 rows.
		list.setSelection(list.getAdapter().getCount() - 1);
		drag(list, 300, 50);
		rowsShown(list, 21);
		// a pull at the top reloads the first page alone
		list.setSelection(0);
		// Dragging down from the top reloads only the first page, so the count drops back to 20.
		drag(list, 30, 360);
		rowsShown(list, 20);
		// Row 0 is the unpaid order, whose detail shows zhifubao_zhifu; row 1 is paid and hides
		// it.
		click(row(list, 0), R.id.buy_water_middler);
		assertEquals(View.VISIBLE, AppRun.nextScreen().findViewById(R.id.zhifubao_zhifu).getVisibility());
		click(row(list, 1), R.id.buy_water_middler);
		assertEquals(View.GONE, AppRun.nextScreen().findViewById(R.id.zhifubao_zhifu).getVisibility());
		// scrolling on, the unpaid row's view is reused for a paid one, which shows its buckets left
		drag(list, 300, 0);
		drag(list, 300, 0);
		// Rows that have lave_water_amount_details must show it; rows without the panel are let
		// through as null.
		for (int k = 0; k < list.getChildCount(); k++) {
			View panel = list.getChildAt(k).findViewById(R.id.lave_water_amount_details);
			assertTrue(panel == null || panel.getVisibility() == View.VISIBLE);
		}
		desktop.findViewById(R.id.call_water_records).performClick();
		// Child 1 rather than 0 is the single call row when one header view comes before it.
		rowsShown(list, 1).getChildAt(1).performClick();
		Activity detail = AppRun.nextScreen();
		assertEquals(call, detail.getIntent().getStringExtra("orderNumber"));
		assertTrue(shows(detail, R.id.order_amount, "1桶"));
		// leaving the page on the call tab: coming back shows the buy tab, and a pull refreshes the buy tab
		desktop.findViewById(R.id.first_desktop).performClick();
		records(desktop, 20);
		drag(list, 30, 360);
		rowsShown(list, 20);
	}

	/** Job 3: a delivered call is confirmed from its row's button and from its detail screen; an undelivered one can't be. */
	@Test
	public void confirmReceiptFromRowAndDetail() throws Exception {
		DesktopActivity desktop = run.toDesktop(true);
		String buy = paidOrder(11);
		// Three calls on one buy order; the first and third are delivered and the middle one is
		// not.
		String fromDetail = callOrder(buy);
		callOrder(buy);
		String fromRow = callOrder(buy);
		run.server.deliver(fromDetail);
		run.server.deliver(fromRow);
		// The buy tab, with its single order, loads before the switch to the call tab.
		records(desktop, 1);
		desktop.findViewById(R.id.call_water_records).performClick();
		// The call tab lists the three calls, and row 0 is fromRow, row 1 the undelivered one and
		// row 2 fromDetail.
		ListView list = rowsShown((ListView) desktop.findViewById(R.id.listview_goods_records), 3);
		// The undelivered call is refused with a dialog that only has an OK button to press.
		click(row(list, 1), R.id.submit_button);
		assertEquals("订单正在处理中，咱不能确认收货！", dialogText());
		dialogButton(R.id.public_dialog_button_ok);
		// For a delivered call public_dialog_button_cancel confirms receipt, and the row's status
		// then changes.
		click(row(list, 0), R.id.submit_button);
		assertEquals("如果水已经送达，请确认！", dialogText());
		dialogButton(R.id.public_dialog_button_cancel);
		assertTrue(shows(row(list, 0), R.id.order_status, "已确认收货"));
		row(list, 2).performClick();
		Activity detail = AppRun.nextScreen();
		click(detail, R.id.shouhuo_button);
		assertEquals("如果水已经送达，请确认！", dialogText());
		dialogButton(R.id.public_dialog_button_cancel);
		AppRun.await(finished(detail));
		assertTrue(shows(row(list, 2), R.id.order_status, "已确认收货"));
		// The server records the call confirmed from the detail screen with status "2".
		assertEquals("2", post("call_order_detail", "{\"order_no\":\"" + fromDetail + "\"}").getString("order_status"));
	}
}
