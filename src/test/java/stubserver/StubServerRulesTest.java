/*
 * Tests of the backend stand-in's own rules (stubs/server), the ones the app's jobs rest on:
 * token codes 200/201, SMS codes, the signature check, paging past the end, the balance cap on pay/cash.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StubServerRulesTest {
	private static StubServer server;
	private static String base;
	private static final String TIME = "1500000000";

	@BeforeClass
	public static void startServer() throws Exception {
		int http = freePort();
		server = StubServer.start("127.0.0.1", http, freePort());
		base = "http://127.0.0.1:" + http;
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void newLoginSupersedesOldTokenAndExpiredTokenAnswers201() throws Exception {
		register("13100000001", "customer", null);
		String first = login("13100000001");
		String second = login("13100000001");
		assertEquals(200, code(get("/api_v2/user/score/access_token/" + first + "/version/2")));
		assertEquals(0, code(get("/api_v2/user/score/access_token/" + second + "/version/2")));
		server.expireToken(second);
		assertEquals(201, code(get("/api_v2/user/score/access_token/" + second + "/version/2")));
		assertEquals(0, code(get("/api_v2/user/score/access_token/" + login("13100000001") + "/version/2")));
	}

	@Test
	public void smsCodeIsCheckedOnRegisterAndPasswordReset() throws Exception {
		post("/api/user/send_sms_message", "telephone", "13100000002");
		String good = server.smsCode("13100000002");
		String bad = good.equals("000000") ? "111111" : "000000";
		assertEquals(1102, code(post("/api/user/register", "telephone", "13100000002", "PWD", b64("password1"),
				"type", "customer", "valid_code", bad)));
		assertEquals(0, code(post("/api/user/register", "telephone", "13100000002", "PWD", b64("password1"),
				"type", "customer", "valid_code", good)));
		// a code serves once
		assertEquals(1102, code(post("/api/user/reset_password", "telephone", "13100000002", "PWD", b64("password2"),
				"valid_code", good)));
		post("/api/user/send_sms_message", "telephone", "13100000002");
		assertEquals(0, code(post("/api/user/reset_password", "telephone", "13100000002", "PWD", b64("password2"),
				"valid_code", server.smsCode("13100000002"))));
		assertEquals(0, code(post("/api_v2/user/login", "telephone", "13100000002", "PWD", b64("password2"))));
	}

	@Test
	public void signedCallsCheckTheSignInPlainAndWrappedBase64() throws Exception {
		register("13100000003", "shopowner", null);
		String t = login("13100000003");
		String plain = sign(false, "access_token", t, "amount", "10.00", "time", TIME);
		JsonObject bad = post("/api/orders/info", "access_token", t, "amount", "10.00", "time", TIME, "sign", plain.replace('a', 'b') + "0");
		assertNotEquals(0, code(bad));
		assertTrue(bad.get("errmsg").getAsString().matches(".*[\\u4e00-\\u9fa5].*"));
		assertEquals(0, code(post("/api/orders/info", "access_token", t, "amount", "10.00", "time", TIME, "sign", plain)));
		assertEquals(0, code(post("/api/orders/info", "access_token", t, "amount", "10.00", "time", TIME,
				"sign", sign(true, "access_token", t, "amount", "10.00", "time", TIME).toUpperCase())));
		// a signed value changed after signing
		assertNotEquals(0, code(post("/api/orders/info", "access_token", t, "amount", "11.00", "time", TIME, "sign", plain)));
	}

	@Test
	public void pagingPastTheEndAnswersEmptyList() throws Exception {
		register("13100000004", "customer", null);
		register("13100000005", "customer", "13100000004");
		String t = login("13100000004");
		JsonObject p1 = get("/api_v2/orders/recommend_list/access_token/" + t + "/type/register/page/1");
		assertEquals(1, p1.getAsJsonObject("data").getAsJsonArray("list").size());
		JsonObject p2 = get("/api_v2/orders/recommend_list/access_token/" + t + "/type/register/page/2");
		assertEquals(0, code(p2));
		assertEquals(0, p2.getAsJsonObject("data").getAsJsonArray("list").size());
		assertEquals(1, p2.getAsJsonObject("pageInfo").get("total_count").getAsInt());
		JsonObject lines = get("/api/transaction/money_list/access_token/" + t + "/page/9");
		assertEquals(0, code(lines));
		assertEquals(0, lines.getAsJsonArray("data").size());
	}

	@Test
	public void cashOnOrderIsCappedByRebateAndBalance() throws Exception {
		register("13100000006", "shopowner", null); // shop rebate rate 0.1 until changed
		register("13100000007", "customer", null);
		String owner = login("13100000006"), customer = login("13100000007");
		JsonObject charge = post("/api/charge/info", "access_token", customer, "amount", "5", "channel", "wx", "time", TIME,
				"sign", sign(false, "access_token", customer, "amount", "5", "channel", "wx", "time", TIME));
		post("/api/charge/update", "access_token", customer, "order_id", charge.getAsJsonObject("data").get("order_no").getAsString());
		JsonObject order = post("/api/orders/info", "access_token", owner, "amount", "100.00", "unavailable_amount", "0.00", "time", TIME,
				"sign", sign(false, "access_token", owner, "amount", "100.00", "time", TIME, "unavailable_amount", "0.00"));
		String id = order.getAsJsonObject("data").get("order_id").getAsString();
		assertEquals(1004, code(cash(customer, id, "6.00"))); // cap 10.00, balance 5.00
		JsonObject used = cash(customer, id, "5.00");
		assertEquals(95.0, used.getAsJsonObject("data").get("paid_amount").getAsDouble(), 1e-9);
		assertEquals(0.0, balance(customer), 1e-9);
		assertEquals(0, code(cash(customer, id, "0.00"))); // undone: balance back
		assertEquals(5.0, balance(customer), 1e-9);
		charge = post("/api/charge/info", "access_token", customer, "amount", "50", "channel", "wx", "time", TIME,
				"sign", sign(false, "access_token", customer, "amount", "50", "channel", "wx", "time", TIME));
		post("/api/charge/update", "access_token", customer, "order_id", charge.getAsJsonObject("data").get("order_no").getAsString());
		assertEquals(1004, code(cash(customer, id, "10.01")));
		assertEquals(0, code(cash(customer, id, "10.00")));
		assertEquals(45.0, balance(customer), 1e-9);
	}

	// ---- helpers ----

	private JsonObject cash(String t, String orderId, String cash) throws Exception {
		return post("/api/pay/cash", "access_token", t, "cash", cash, "order_id", orderId, "time", TIME,
				"sign", sign(false, "access_token", t, "cash", cash, "order_id", orderId, "time", TIME));
	}

	private double balance(String t) throws Exception {
		return get("/api_v2/user/score/access_token/" + t + "/version/2").getAsJsonObject("data").get("sum_balance").getAsDouble();
	}

	private void register(String tel, String type, String recommender) throws Exception {
		post("/api/user/send_sms_message", "telephone", tel);
		JsonObject r = post("/api/user/register", "telephone", tel, "PWD", b64("password1"), "type", type,
				"shop_title", type.equals("shopowner") ? "小店" + tel : null, "valid_code", server.smsCode(tel), "recommend_people", recommender);
		assertEquals(0, code(r));
	}

	private String login(String tel) throws Exception {
		JsonObject r = post("/api_v2/user/login", "telephone", tel, "PWD", b64("password1"), "platform", "android", "version", "1.0");
		assertEquals(0, code(r));
		return r.getAsJsonObject("data").get("access_token").getAsString();
	}

	private static int code(JsonObject r) {
		return r.get("errcode").getAsInt();
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** lower(md5hex(Base64(k1=v1k2=v2...))); wrapped = Base64 with a newline after every 76 chars and at the end. */
	private static String sign(boolean wrapped, String... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) sb.append(kv[i]).append('=').append(kv[i + 1]);
		String b = wrapped ? Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8)) + "\n"
				: b64(sb.toString());
		return StubServer.md5(b);
	}

	private static JsonObject get(String path) throws Exception {
		return send((HttpURLConnection) new URL(base + path).openConnection());
	}

	private static JsonObject post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] != null) body.append(body.length() > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return send(c);
	}

	private static JsonObject send(HttpURLConnection c) throws Exception {
		assertEquals(200, c.getResponseCode());
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
		}
		return JsonParser.parseString(new String(bo.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
