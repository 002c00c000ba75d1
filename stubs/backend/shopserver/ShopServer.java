// Stands in for the shop's server: a small in-memory replacement on 127.0.0.1, seeded from /shop-seed.json,
// that also serves the seed's pictures from /img/.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class ShopServer {

	private static final List<String> SIGNED = Arrays.asList("login", "register", "piats_query", "pay_order");
	private static final List<String> USER_ONLY = Arrays.asList("get_user_site", "add_user_site", "delete_user_site",
			"submit_buy_order", "pay_order", "buy_order_list", "buy_order_detail", "submit_call_order",
			"cancel_call_order", "call_order_list", "call_order_detail", "confirm_call_order");

	private final HttpServer http;
	private final JSONObject seed;
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final List<JSONObject> sites = new ArrayList<JSONObject>();
	private final List<JSONObject> buyOrders = new ArrayList<JSONObject>();
	private final List<JSONObject> callOrders = new ArrayList<JSONObject>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private final Random random = new Random();
	private long lastId = 100000;
	private int piatsQueries;

	private ShopServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json");
		try {
			seed = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			for (JSONObject item : list(seed.getJSONArray("items"))) {
				item.put("item_station_name", find(list(seed.getJSONArray("stations")), "station_id",
						item.getString("item_station_id")).getString("station_name"));
				item.put("item_pic", url() + item.getString("item_pic"));
			}
			seed.getJSONObject("ad").put("ad_image_url", url() + seed.getJSONObject("ad").getString("ad_image_url"));
			for (JSONObject user : list(seed.getJSONArray("users"))) {
				users.put(user.getString("phone"), user);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
	}

	public static ShopServer start() throws IOException {
		return new ShopServer();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The shop publishes a newer release: `version` then offers its url to older apps. */
	public synchronized void setLatestVersion(String latest) throws JSONException {
		seed.getJSONObject("version").put("latest", latest);
	}

	/** The shop's part: a placed call order ("1") is delivered and waits for the receipt ("6"). */
	public synchronized boolean deliver(String callOrderNo) {
		JSONObject order = find(callOrders, "order_no", callOrderNo);
		if (order == null || !"1".equals(order.optString("order_status"))) {
			return false;
		}
		try {
			order.put("order_status", "6");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	private void serve(HttpExchange exchange) throws IOException {
		if ("GET".equals(exchange.getRequestMethod())) {
			String path = exchange.getRequestURI().getPath();
			InputStream picture = path.startsWith("/img/") ? ShopServer.class.getResourceAsStream(path) : null;
			if (picture == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			} else {
				send(exchange, "image/png", picture.readAllBytes());
				picture.close();
			}
			return;
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String answer;
		synchronized (this) {
			try {
				answer = answer(form);
			} catch (Exception e) {
				e.printStackTrace();
				answer = "{\"return_code\":1002,\"data\":\"\"}";
			}
		}
		send(exchange, "application/json; charset=utf-8", answer.getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private String answer(Map<String, String> form) throws Exception {
		String request = form.get("request");
		String action = form.get("action");
		String paramText = form.get("param");
		JSONObject p = new JSONObject(paramText);
		if (SIGNED.contains(action)) {
			if (form.get("sig") == null) {
				return reply(1001, "");
			}
			if (!form.get("sig").equals(Util.sign(AppConfig.getInstance().getSignKey(), paramText, request))) {
				return reply(1003, "");
			}
		}
		JSONObject user = sessions.get(request);
		if (USER_ONLY.contains(action) && user == null) {
			return reply(1101, "");
		}
		String phone = p.optString("phone");
		JSONObject data = new JSONObject();
		switch (action) {
		case "phone_register":
			return reply(users.containsKey(phone) ? 1301 : 1401, "");
		case "get_sms":
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(phone, code);
			System.out.println("ShopServer SMS to " + phone + " (type " + p.optInt("type") + "): " + code);
			return reply(0, "");
		case "register":
			if (!p.optString("sms").equals(smsCodes.get(phone))) {
				return reply(1303, "");
			}
			if (users.containsKey(phone)) {
				return reply(1301, "");
			}
			data.put("user_id", users.size() + 1);
			data.put("password", p.optString("password"));
			data.put("credits", "0");
			users.put(phone, data);
			smsCodes.remove(phone);
			return reply(0, "");
		case "phone_forget_password":
			return reply(users.containsKey(phone) ? 0 : 1401, "");
		case "forget_password":
			if (!p.optString("sms").equals(smsCodes.get(phone))) {
				return reply(1303, "");
			}
			if (!users.containsKey(phone)) {
				return reply(1401, "");
			}
			users.get(phone).put("password", p.optString("password"));
			smsCodes.remove(phone);
			return reply(0, "");
		case "login":
			user = users.get(phone);
			if (user == null || !user.getString("password").equals(p.optString("password"))) {
				return reply(1302, "");
			}
			String session = UUID.randomUUID().toString().replace("-", "");
			sessions.put(session, user);
			data.put("session", session);
			data.put("credits", user.getString("credits"));
			return reply(0, data);
		case "logout":
			sessions.remove(request);
			return reply(0, "");
		case "version":
			JSONObject version = seed.getJSONObject("version");
			data.put("url", version.getString("latest").equals(p.optString("app_version")) ? "" : version.getString("url"));
			data.put("piats_num", piatsQueries);
			return reply(0, data.toString());
		case "get_drawer_ad":
			return reply(0, seed.getJSONObject("ad"));
		case "feedback":
			feedback.add(p);
			return reply(0, "");
		case "piats_query":
			piatsQueries++;
			JSONObject piats = find(list(seed.getJSONArray("piats")), "piats", p.optString("piats"));
			if (piats == null) {
				return reply(0, JSONObject.NULL);
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			if (!piats.has("first_query")) {
				piats.put("first_query", now);
			}
			piats.put("query_count", piats.optInt("query_count") + 1);
			piats.put("current_date", now);
			return reply(0, piats);
		case "item_list":
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject item : list(seed.getJSONArray("items"))) {
				JSONObject station = find(list(seed.getJSONArray("stations")), "station_id", item.getString("item_station_id"));
				if (station.getString("city").equals(p.optString("city"))) {
					items.add(item);
				}
			}
			return reply(0, page(items, p));
		case "item_detail":
			JSONObject item = find(list(seed.getJSONArray("items")), "item_id", p.optString("item_id"));
			return item == null ? reply(1, "商品不存在") : reply(0, item);
		case "get_user_site":
			return reply(0, new JSONArray(mine(sites, user)));
		case "add_user_site":
			data.put("site_id", String.valueOf(++lastId));
			data.put("user_id", user.getLong("user_id"));
			for (String key : new String[] { "consignee", "consignee_phone", "region", "address" }) {
				data.put(key, p.optString(key));
			}
			data.put("longitude", p.optDouble("longitude", 0));
			data.put("latitude", p.optDouble("latitude", 0));
			data.put("site_remark", "");
			data.put("is_default", mine(sites, user).isEmpty() ? 1 : 0);
			sites.add(data);
			return reply(0, data);
		case "delete_user_site":
			JSONObject site = find(mine(sites, user), "site_id", p.optString("site_id"));
			if (site == null) {
				return reply(1, "地址不存在");
			}
			sites.remove(site);
			if (site.getInt("is_default") == 1 && !mine(sites, user).isEmpty()) {
				mine(sites, user).get(0).put("is_default", 1);
			}
			return reply(0, "");
		case "submit_buy_order":
			item = find(list(seed.getJSONArray("items")), "item_id", p.optString("item_id"));
			JSONObject pm = item == null ? null : find(list(item.getJSONArray("item_promotion")), "pm_id", p.optString("pm_id"));
			site = find(mine(sites, user), "site_id", p.optString("site_id"));
			if (pm == null || site == null || p.optInt("bucket_num") <= 0) {
				return reply(1, "订单信息有误");
			}
			data.put("order_no", String.valueOf(++lastId));
			data.put("user_id", user.getLong("user_id"));
			data.put("item_id", item.getInt("item_id"));
			data.put("pm_id", pm.getLong("pm_id"));
			data.put("pm_name", pm.getString("pm_title"));
			data.put("pm_num", p.optInt("pm_num"));
			data.put("bucket_num", p.optInt("bucket_num"));
			data.put("sum", p.optString("sum"));
			data.put("user_site", site.toString());
			data.put("item_bname", item.getString("item_bname"));
			data.put("item_tname", item.getString("item_tname"));
			data.put("invoice_title", p.optString("invoice_title"));
			data.put("remark", p.optString("remark"));
			data.put("surplus", p.optInt("bucket_num"));
			data.put("order_status", "1");
			data.put("order_date", System.currentTimeMillis() / 1000);
			data.put("station_name", item.getString("item_station_name"));
			buyOrders.add(0, data);
			return reply(0, data);
		case "pay_order":
			JSONObject buy = find(mine(buyOrders, user), "order_no", p.optString("order_no"));
			if (buy == null || !"1".equals(buy.getString("order_status"))) {
				return reply(1, "订单无法支付");
			}
			buy.put("order_status", "2");
			user.put("credits", String.valueOf(Integer.parseInt(user.getString("credits")) + (int) buy.optDouble("sum", 0)));
			data.put("order_no", buy.getString("order_no"));
			data.put("credits", user.getString("credits"));
			return reply(0, data);
		case "buy_order_list":
			List<JSONObject> orders = new ArrayList<JSONObject>();
			for (JSONObject order : mine(buyOrders, user)) {
				if (p.optInt("type") == 0 || "2".equals(order.getString("order_status")) && order.getInt("surplus") > 0) {
					orders.add(order);
				}
			}
			return reply(0, page(orders, p));
		case "buy_order_detail":
			buy = find(mine(buyOrders, user), "order_no", p.optString("order_no"));
			return buy == null ? reply(1, "订单不存在") : reply(0, buy);
		case "submit_call_order":
			buy = find(mine(buyOrders, user), "order_no", p.optString("buy_order_no"));
			int callNum = p.optInt("call_num");
			if (buy == null || !"2".equals(buy.getString("order_status"))) {
				return reply(1, "订单不存在或未付款");
			}
			if (callNum <= 0 || callNum > buy.getInt("surplus")) {
				return reply(1, "叫水数量须在1到" + buy.getInt("surplus") + "桶之间");
			}
			buy.put("surplus", buy.getInt("surplus") - callNum);
			data.put("order_no", String.valueOf(++lastId));
			data.put("buy_order_no", buy.getString("order_no"));
			for (String key : new String[] { "user_id", "item_id", "pm_id", "user_site", "item_bname", "item_tname", "station_name" }) {
				data.put(key, buy.get(key));
			}
			data.put("remark", p.optString("remark"));
			data.put("call_num", callNum);
			data.put("order_status", "1");
			data.put("order_date", System.currentTimeMillis() / 1000);
			callOrders.add(0, data);
			return reply(0, new JSONObject().put("order_no", data.getString("order_no")));
		case "cancel_call_order":
			JSONObject call = find(mine(callOrders, user), "order_no", p.optString("call_order_no"));
			if (call == null || !"1".equals(call.getString("order_status"))) {
				return reply(1, "订单无法取消");
			}
			call.put("order_status", "3");
			buy = find(buyOrders, "order_no", call.getString("buy_order_no"));
			buy.put("surplus", buy.getInt("surplus") + call.getInt("call_num"));
			return reply(0, "");
		case "call_order_list":
			return reply(0, page(mine(callOrders, user), p));
		case "call_order_detail":
			call = find(mine(callOrders, user), "order_no", p.optString("order_no"));
			return call == null ? reply(1, "订单不存在") : reply(0, call);
		case "confirm_call_order":
			call = find(mine(callOrders, user), "order_no", p.optString("call_order_no"));
			if (call == null || !"6".equals(call.getString("order_status"))) {
				return reply(1, "订单尚未送达");
			}
			call.put("order_status", "2");
			return reply(0, "");
		default:
			return reply(1002, "");
		}
	}

	private static String reply(int code, Object data) throws JSONException {
		return new JSONObject().put("return_code", code).put("data", data).toString();
	}

	private static JSONArray page(List<JSONObject> rows, JSONObject p) {
		int size = p.optInt("size", 10);
		JSONArray page = new JSONArray();
		for (int i = p.optInt("current") * size; i >= 0 && i < rows.size() && page.length() < size; i++) {
			page.put(rows.get(i));
		}
		return page;
	}

	private static List<JSONObject> mine(List<JSONObject> rows, JSONObject user) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (row.getLong("user_id") == user.getLong("user_id")) {
				mine.add(row);
			}
		}
		return mine;
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject find(List<JSONObject> rows, String key, String value) {
		for (JSONObject row : rows) {
			if (row.optString(key).equals(value)) {
				return row;
			}
		}
		return null;
	}
}
