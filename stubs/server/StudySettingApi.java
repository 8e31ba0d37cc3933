// Stand-in for the study app's server, which can't be had: the calls of its settings, services, materials and strategies.
package server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pay.PaymentService;

/**
 * Part of StudyApi: the profile, avatar, coin and recharge calls act on StudyApi's users; coin
 * records, services, materials and strategies are kept here, seeded from study-setting-seed.json.
 * A user's coin account is the user's id. A recharge order adds coins only once the payment
 * service says it was paid.
 */
final class StudySettingApi {

	private final StubServer server;
	private final List<JSONObject> users;
	private final JSONObject coinRecords;
	private final JSONObject serviceItems;
	private final JSONArray services;
	private final JSONObject myServices;
	private final JSONObject materials;
	private final JSONArray strategyItems;
	private final JSONArray strategies;
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private int nextId = 1;

	StudySettingApi(StubServer server, List<JSONObject> users) {
		this.server = server;
		this.users = users;
		try (InputStream in = StudySettingApi.class.getResourceAsStream("study-setting-seed.json")) {
			JSONObject seed = new JSONObject(new String(Request.readAll(in), StandardCharsets.UTF_8));
			coinRecords = seed.getJSONObject("coin_records");
			serviceItems = seed.getJSONObject("service_items");
			services = seed.getJSONArray("services");
			myServices = seed.getJSONObject("my_services");
			materials = seed.getJSONObject("materials");
			strategyItems = seed.getJSONArray("strategy_items");
			strategies = seed.getJSONArray("strategies");
		} catch (Exception e) {
			throw new IllegalStateException("study-setting-seed.json could not be read", e);
		}
	}

	/** The answer to module/action, or null when it is not one of these calls. */
	Reply handle(Request r, String call) throws JSONException {
		switch (call) {
		case "user/update_user_info": {
			JSONObject user = user(r.param("user_id"));
			if (user == null) {
				return fail("用户不存在");
			}
			for (String key : new String[] { "qq", "realname", "sex", "birthday", "address" }) {
				user.put(key, r.param(key));
			}
			return ok(visible(user));
		}
		case "user/upload_avatar": {
			JSONObject user = user(r.param("user_id"));
			if (user == null) {
				return fail("用户不存在");
			}
			String url = storeImage(r.param("pic"));
			if (url == null) {
				return fail("图片无法读取");
			}
			user.put("avatarurl", url);
			return ok(new JSONObject().put("avatarurl", url));
		}
		case "coin/load_coins": {
			JSONObject user = user(r.param("user_id"));
			if (user == null) {
				return fail("用户不存在");
			}
			return ok(new JSONObject().put("money", money(user)).put("account_id", user.getString("user_id"))
					.put("records", records(user)));
		}
		case "coin/load_recharge_records": {
			JSONObject user = user(r.param("user_id"));
			if (user == null) {
				return fail("用户不存在");
			}
			JSONArray recharges = new JSONArray();
			JSONArray all = records(user);
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optInt("type") == 1) {
					recharges.put(all.getJSONObject(i));
				}
			}
			return ok(recharges);
		}
		case "coin/create_recharge": {
			if (user(r.param("account_id")) == null) {
				return fail("留学币账户不存在");
			}
			int money;
			try {
				money = Integer.parseInt(r.param("money"));
			} catch (NumberFormatException e) {
				money = 0;
			}
			if (money <= 0) {
				return fail("请输入充值金额");
			}
			String orderNo = "R" + System.currentTimeMillis() + (nextId++);
			orders.put(orderNo, new JSONObject().put("account_id", r.param("account_id")).put("money", money)
					.put("credited", false));
			return ok(new JSONObject().put("order_no", orderNo));
		}
		case "coin/confirm_recharge": {
			JSONObject order = orders.get(r.param("order_no"));
			if (order == null) {
				return fail("订单不存在");
			}
			if (!PaymentService.isPaid(r.param("order_no"))) {
				return fail("订单未支付");
			}
			if (!order.getBoolean("credited")) {
				order.put("credited", true);
				JSONObject user = user(order.getString("account_id"));
				int money = order.getInt("money");
				user.put("money", user.optDouble("money", 0) + money);
				insertFirst(records(user), new JSONObject().put("title", "充值").put("money", "+" + money)
						.put("input_time", now()).put("type", 1));
			}
			return ok("");
		}
		case "service/my_service":
			return ok(list(myServices, r.param("user_id")));
		case "service/load_service_items":
			return ok(list(serviceItems, r.param("type")));
		case "service/service_list": {
			JSONArray found = new JSONArray();
			for (int i = 0; i < services.length(); i++) {
				JSONObject service = services.getJSONObject(i);
				if (matches(service, r, "ct_id") && matches(service, r, "degree_id") && matches(service, r, "type")) {
					found.put(service);
				}
			}
			return ok(found);
		}
		case "my/get_my_file":
			return ok(list(materials, r.param("user_id")));
		case "my/add_my_file": {
			if (user(r.param("user_id")) == null) {
				return fail("用户不存在");
			}
			String url = storeImage(r.param("pic"));
			if (url == null) {
				return fail("图片无法读取");
			}
			JSONObject file = new JSONObject().put("id", String.valueOf(nextId++)).put("pic", url)
					.put("info", r.param("info")).put("input_time", now());
			if (!materials.has(r.param("user_id"))) {
				materials.put(r.param("user_id"), new JSONArray());
			}
			insertFirst(materials.getJSONArray(r.param("user_id")), file);
			return ok(file);
		}
		case "my/delete_my_file": {
			JSONArray files = list(materials, r.param("user_id"));
			for (int i = 0; i < files.length(); i++) {
				if (files.getJSONObject(i).getString("id").equals(r.param("id"))) {
					files.remove(i);
					return ok("");
				}
			}
			return fail("文件不存在");
		}
		case "strategy/item_list": {
			JSONArray found = new JSONArray();
			for (int i = 0; i < strategyItems.length(); i++) {
				JSONObject item = strategyItems.getJSONObject(i);
				if (String.valueOf(item.getInt("step")).equals(r.param("step"))
						&& item.getString("parent_id").equals(r.param("parent_id"))) {
					found.put(new JSONObject().put("id", item.getString("id")).put("title", item.getString("title")));
				}
			}
			return ok(found);
		}
		case "strategy/strategy_list": {
			JSONArray found = new JSONArray();
			for (int i = 0; i < strategies.length(); i++) {
				JSONObject strategy = strategies.getJSONObject(i);
				if (matches(strategy, r, "ct_id") && matches(strategy, r, "cat_id") && matches(strategy, r, "small_id")) {
					found.put(new JSONObject(strategy.toString()).put("url", StubServer.BASE
							+ "/app2/index.php?module=strategy&action=detail&id=" + strategy.getString("id")));
				}
			}
			return ok(found);
		}
		case "strategy/detail":
			for (int i = 0; i < strategies.length(); i++) {
				JSONObject strategy = strategies.getJSONObject(i);
				if (strategy.getString("id").equals(r.param("id"))) {
					return Reply.html("<html><head><title>" + strategy.getString("title") + "</title></head><body><h1>"
							+ strategy.getString("title") + "</h1><p>" + strategy.getString("info") + "</p></body></html>");
				}
			}
			return Reply.text(404, "no such strategy");
		default:
			return null;
		}
	}

	/** The services as the home's rows. */
	JSONArray homeServices() throws JSONException {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < services.length(); i++) {
			rows.put(StudyMasterApi.pick(services.getJSONObject(i), "id", "pic", "price"));
		}
		return rows;
	}

	private JSONObject user(String userId) {
		for (JSONObject user : users) {
			if (!userId.isEmpty() && userId.equals(user.optString("user_id"))) {
				return user;
			}
		}
		return null;
	}

	/** The balance as the app shows it: whole coins without a fraction. */
	private static String money(JSONObject user) {
		double money = user.optDouble("money", 0);
		return money == Math.floor(money) ? String.valueOf((long) money) : String.valueOf(money);
	}

	/** The user's coin records, newest first. */
	private JSONArray records(JSONObject user) throws JSONException {
		String id = user.getString("user_id");
		if (!coinRecords.has(id)) {
			coinRecords.put(id, new JSONArray());
		}
		return coinRecords.getJSONArray(id);
	}

	private static JSONArray list(JSONObject lists, String key) throws JSONException {
		JSONArray list = lists.optJSONArray(key);
		return list == null ? new JSONArray() : list;
	}

	/** A filter that is given must match. */
	private static boolean matches(JSONObject item, Request r, String key) {
		return r.param(key).isEmpty() || r.param(key).equals(item.optString(key));
	}

	private static void insertFirst(JSONArray array, JSONObject item) throws JSONException {
		for (int i = array.length(); i > 0; i--) {
			array.put(i, array.get(i - 1));
		}
		array.put(0, item);
	}

	/** Stores a Base64 JPEG; its address, or null when it is no picture. */
	private String storeImage(String base64) {
		byte[] data;
		try {
			data = Base64.getDecoder().decode(base64.replace(' ', '+').replaceAll("[\\r\\n]", ""));
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (data.length == 0) {
			return null;
		}
		return StubServer.BASE + ImageStore.PATH + server.images().add("upload.jpg", data);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	private static JSONObject visible(JSONObject user) throws JSONException {
		JSONObject copy = new JSONObject(user.toString());
		copy.remove("password");
		copy.remove("qq_key");
		return copy;
	}

	private static Reply ok(Object result) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", true).put("errorMsg", "").put("result", result));
	}

	private static Reply fail(String message) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", false).put("errorMsg", message).put("result", ""));
	}
}
