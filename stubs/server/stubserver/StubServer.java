/*
 * Stand-in for the app's backend, for runs and tests here; not part of the app.
 * HTTP side (JDK HttpServer): routing, form/query/path parsing, the JSON envelope of the API
 * (always HTTP 200), the signature check, images, pages and the Baidu LBS look-alike. State and rules
 * live in Store, the endpoints in Api, the websocket push in Push, pages and LBS in Web.
 * Run: java stubserver.StubServer [host [httpPort [pushPort]]] (defaults 127.0.0.1 80 81).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
	static final Gson GSON = new Gson();
	static final int PAGE_SIZE = 10;

	final Store store = new Store();
	private final List<Object[]> routes = new ArrayList<>(); // {method, String[] segments, Handler}
	private HttpServer http;
	private Push push;

	interface Handler {
		JsonObject run(Req r) throws Exception;
	}

	/** A failed call: answered as {"errcode":code,"errmsg":msg}. */
	static class ApiError extends RuntimeException {
		final int code;

		ApiError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** One request: path parameters, query and form fields. */
	static class Req {
		final Map<String, String> p = new HashMap<>(), q, f;
		final String host;

		Req(Map<String, String> q, Map<String, String> f, String host) {
			this.q = q;
			this.f = f;
			this.host = host;
		}

		String s(String k) {
			String v = p.get(k);
			if (v == null) v = f.get(k);
			return v != null ? v : q.get(k);
		}

		String need(String k) {
			String v = s(k);
			if (v == null || v.trim().isEmpty()) throw new ApiError(1, "缺少参数：" + k);
			return v.trim();
		}

		double d(String k) {
			try {
				return Double.parseDouble(need(k).replace(',', '.'));
			} catch (NumberFormatException e) {
				throw new ApiError(1, "参数格式错误：" + k);
			}
		}

		long l(String k) {
			try {
				return Long.parseLong(need(k));
			} catch (NumberFormatException e) {
				throw new ApiError(1, "参数格式错误：" + k);
			}
		}

		boolean has(String k) {
			return s(k) != null;
		}
	}

	public static StubServer start(String host, int httpPort, int pushPort) {
		StubServer s = new StubServer();
		try {
			Api.install(s);
			s.http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
			s.http.createContext("/", s::serve);
			s.http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-http");
				t.setDaemon(true);
				return t;
			}));
			s.http.start();
			s.push = new Push(new InetSocketAddress(host, pushPort), s.store);
			s.push.startAndWait();
		} catch (Exception e) {
			s.stop();
			throw new IllegalStateException("stub server failed to start: " + e, e);
		}
		System.out.println("stub server: http://" + host + ":" + httpPort + "  push ws://" + host + ":" + pushPort);
		return s;
	}

	public void stop() {
		if (http != null) http.stop(0);
		if (push != null) push.shutdown();
	}

	/** The last SMS code "sent" to this telephone, or null. */
	public String smsCode(String telephone) {
		synchronized (store) {
			String[] c = store.sms.get(telephone);
			return c == null ? null : c[0];
		}
	}

	/** Makes this token outlive its expires_in, so calls with it answer 201. */
	public void expireToken(String token) {
		synchronized (store) {
			Store.Tok t = store.tokens.get(token);
			if (t != null) t.exp = 0;
		}
	}

	/** Makes this order outlive its lifetime, so loading it unpaid cancels it. */
	public void expireOrder(String orderId) {
		synchronized (store) {
			Store.Order o = store.orders.get(orderId);
			if (o != null) o.created = 0;
		}
	}

	public static void main(String[] a) {
		start(a.length > 0 ? a[0] : "127.0.0.1", a.length > 1 ? Integer.parseInt(a[1]) : 80,
				a.length > 2 ? Integer.parseInt(a[2]) : 81);
	}

	void on(String method, String pattern, Handler h) {
		routes.add(new Object[] {method, pattern.substring(1).split("/"), h});
	}

	private void serve(HttpExchange ex) {
		try {
			String method = ex.getRequestMethod().toUpperCase();
			String rawPath = ex.getRequestURI().getRawPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			Req r = new Req(form(ex.getRequestURI().getRawQuery()), form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)),
					host == null ? "127.0.0.1" : host);
			if (rawPath.startsWith("/uploadimages/")) {
				byte[] img;
				synchronized (store) {
					img = store.images.get(dec(rawPath.substring("/uploadimages/".length())));
				}
				if (img == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, rawPath.endsWith(".png") ? "image/png" : "image/jpeg", img);
				return;
			}
			if (rawPath.startsWith("/geosearch/")) {
				JsonObject o;
				synchronized (store) {
					o = Web.nearby(store, r);
				}
				send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			String html = Web.page(dec(rawPath));
			if (html != null) {
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject out = call(method, rawPath, r);
			send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(err(1, "服务器内部错误")).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
				ex.close();
			}
		}
	}

	private JsonObject call(String method, String rawPath, Req r) {
		String[] segs = rawPath.substring(1).split("/");
		for (Object[] rt : routes) {
			String[] pat = (String[]) rt[1];
			if (!rt[0].equals(method) || pat.length != segs.length) continue;
			r.p.clear();
			boolean match = true;
			for (int i = 0; i < pat.length && match; i++) {
				if (pat[i].startsWith("{")) r.p.put(pat[i].substring(1, pat[i].length() - 1), dec(segs[i]));
				else match = pat[i].equals(segs[i]);
			}
			if (!match) continue;
			try {
				synchronized (store) {
					return ((Handler) rt[2]).run(r);
				}
			} catch (ApiError e) {
				return err(e.code, e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				return err(1, "请求处理失败");
			}
		}
		return err(404, "接口不存在：" + method + " " + rawPath);
	}

	// ---- envelope ----

	static JsonObject err(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errcode", code);
		o.addProperty("errmsg", msg);
		return o;
	}

	static JsonObject ok(Object data) {
		JsonObject o = err(0, "");
		o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		return o;
	}

	/** A page (pages start at 1) of all; past the end the list is empty. */
	static JsonObject page(List<?> all, int page, double totalSum) {
		return pageInfo(ok(slice(all, page)), page, all.size(), totalSum);
	}

	static List<?> slice(List<?> all, int page) {
		int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	static JsonObject pageInfo(JsonObject env, int page, int total, double totalSum) {
		JsonObject pi = new JsonObject();
		pi.addProperty("page", page);
		pi.addProperty("page_size", PAGE_SIZE);
		pi.addProperty("total_count", total);
		pi.addProperty("total_sum", Store.r2(totalSum));
		env.add("pageInfo", pi);
		return env;
	}

	// ---- signature: sign = lower(md5hex(Base64(k1=v1k2=v2...))) ----

	static void checkSign(String sign, String... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) sb.append(kv[i]).append('=').append(kv[i + 1]);
		String plain = Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder mime = new StringBuilder(); // android.util.Base64.DEFAULT: "\n" after every 76 chars and at the end
		for (int i = 0; i < plain.length(); i += 76) mime.append(plain, i, Math.min(plain.length(), i + 76)).append('\n');
		String s = sign == null ? "" : sign.trim();
		if (!s.equalsIgnoreCase(md5(plain)) && !s.equalsIgnoreCase(md5(mime.toString())))
			throw new ApiError(1003, "签名校验失败，请求无效");
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- plumbing ----

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			try {
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			} catch (Exception e) {
				throw new ApiError(1, "请求格式错误");
			}
		}
		return m;
	}

	/** Decodes a path segment (a '+' in a path is a plus, not a space). */
	static String dec(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
		return bo.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}
}
