/*
 * Stand-in for the app's backend, for runs and tests here; not part of the app.
 * State (all in memory) and the rules: accounts and tokens, SMS codes, shops, orders and their states,
 * points and balance, rebates, invitations, levels, settlement, images. Field names are the JSON keys;
 * transient fields are private to the server. Callers hold the lock (synchronized on the store).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.ApiError;

class Store {
	/** Token lifetime (s), SMS code and unpaid order lifetimes (ms). */
	static final long TOKEN_LIFE = 7200, SMS_LIFE = 10 * 60_000L, ORDER_LIFE = 30 * 60_000L;
	/** Invite points: share of an invited user's rebate, share of an invited shop's rebatable turnover. */
	static final double USER_INVITE_RATE = 0.1, SHOP_INVITE_RATE = 0.01;
	/** Balance (yuan) given to the recommender when an invited user registers. */
	static final double REGISTER_REWARD = 1.0;
	/** Total recharge (yuan) that reaches level V2, V3, V4. */
	static final double[] LEVEL_AT = {100, 500, 2000};
	/** Selectable shop rebate rates, whole percents. */
	static final double[] REBATE_RATES = {0.05, 0.1, 0.15, 0.2, 0.25, 0.3};

	static class Points {
		long id;
		double remain_rebate_amount, remain_invite_amount, user_invite_amount, shop_invite_amount, sum_balance;
	}

	static class User {
		long id, shop_id;
		String add_time, telephone, user_name, user_pic, recommend_people, level_title = "V1", allinpay_id, allinpay_creditcard_id;
		int level_id = 1, type;
		transient String pwd, token, cid;
		transient long recommender;
		transient double recharged;
		transient boolean bought;
		transient Points score = new Points();
		transient Map<String, Integer> unread = new LinkedHashMap<>();
	}

	static class Tok {
		final long uid;
		long exp;

		Tok(long uid, long exp) {
			this.uid = uid;
			this.exp = exp;
		}
	}

	static class Pic {
		long id;
		String pic, title;
	}

	static class Shop {
		long id, user_id, city_id, district_id, town_id, category_id;
		String title, add_time, city_title, district_title, town_title, category_title, address, contents, big_pic, small_pic,
				recommend_people;
		Double lat, lon;
		int arrival_type = 1;
		double discount = 0.1;
		List<Pic> shop_pic = new ArrayList<>();
		transient double inviteEarned;
	}

	static class Order {
		long id, shop_id, casher_id, user_id;
		String order_id, user_name, casher_user_name, add_time, order_time, paid_way, title;
		double amount, unavailable_amount, cash, paid_amount, rebate_amount, score;
		int paid_status = 1, orderType;
		transient boolean charged, settled;
		transient long created;
	}

	static class Recharge {
		long id, user_id;
		String order_id, add_time, order_time, paid_way;
		double charge_amount, paid_amount;
		int paid_status = 1;
	}

	static class Account {
		long id, shop_id;
		String card_no, card_name, bank, branch, business_licence_pic, add_time;
	}

	static class Settlement {
		long id, shop_id;
		int is_settlement = 1, arrival_type;
		double settlement_amount;
		String settlement_datetime, settlement_time;
	}

	static class Line {
		String add_time, user_id, message, prize_id;
		int prize_type;
		transient int scoreType;
	}

	static class UserInvite {
		long id, app_user_id;
		String recommend_people, app_user_user_name, order_id, order_time, add_time;
		double invite_amount, amount;
		transient long to;
	}

	static class RegisterReward {
		String amount, telephone, user_name, add_time, recommend_people, from_user_id;
		transient long to;
	}

	static class Address {
		long id;
		String add_time, app_user_id, real_name, telephone, address;
	}

	static class Prize {
		int id, type, amount;
		String title, contents, add_time;
	}

	static class Category {
		long id;
		String title, add_time;
	}

	static class Zone {
		long id, region_code;
		String title;
		List<Zone> districts, towns;
	}

	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<String, Tok> tokens = new HashMap<>();
	final Map<String, String[]> sms = new HashMap<>(); // telephone -> {code, expiry ms}
	final Map<Long, Shop> shops = new LinkedHashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, Recharge> recharges = new LinkedHashMap<>();
	final Map<Long, Account> accounts = new HashMap<>();
	final List<Settlement> settlements = new ArrayList<>();
	final Map<Long, List<Line>> lines = new HashMap<>();
	final List<UserInvite> userInvites = new ArrayList<>();
	final List<RegisterReward> registerRewards = new ArrayList<>();
	final Map<Long, Address> addresses = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	final Map<Integer, Prize> prizes = new LinkedHashMap<>();
	final List<Category> categories = new ArrayList<>();
	final List<Zone> zones = new ArrayList<>();
	private final Map<String, Long> seq = new HashMap<>();
	private final SecureRandom rnd = new SecureRandom();
	private long lastLogin;

	Store() {
		String t = now();
		String[] cats = {"餐饮美食", "休闲娱乐", "生活服务", "超市便利", "丽人美发", "酒店住宿"};
		for (String c : cats) {
			Category k = new Category();
			k.id = next("category");
			k.title = c;
			k.add_time = t;
			categories.add(k);
		}
		zones.add(province("广东省", 440000, new Object[] {"广州市", 440100L, "天河区", 440106L, "越秀区", 440104L, "海珠区", 440105L},
				new Object[] {"佛山市", 440600L, "禅城区", 440604L, "南海区", 440605L, "顺德区", 440606L}));
		zones.add(province("浙江省", 330000, new Object[] {"杭州市", 330100L, "西湖区", 330106L, "上城区", 330102L, "拱墅区", 330105L},
				new Object[] {"宁波市", 330200L, "海曙区", 330203L, "江北区", 330205L, "鄞州区", 330212L}));
		prize(1, 1, 200, "养老保险", "<p>每份养老保险需 200 积分，可用消费积分或推荐积分兑换。</p>");
		prize(5, 2, 100, "车险", "<p>车险抵扣：每 100 积分抵扣 50 元保费。</p>");
		prize(6, 3, 100, "积分提现", "<p>推荐积分可提现到银行卡，2 积分 = 1 元，最少 100 积分。</p>");
	}

	private Zone province(String title, long code, Object[]... cities) {
		Zone p = zone("province", title, code);
		p.districts = new ArrayList<>();
		for (Object[] c : cities) {
			Zone city = zone("city", (String) c[0], (Long) c[1]);
			city.towns = new ArrayList<>();
			for (int i = 2; i < c.length; i += 2) city.towns.add(zone("town", (String) c[i], (Long) c[i + 1]));
			p.districts.add(city);
		}
		return p;
	}

	private Zone zone(String kind, String title, long code) {
		Zone z = new Zone();
		z.id = next(kind);
		z.title = title;
		z.region_code = code;
		return z;
	}

	private void prize(int id, int type, int amount, String title, String contents) {
		Prize p = new Prize();
		p.id = id;
		p.type = type;
		p.amount = amount;
		p.title = title;
		p.contents = contents;
		p.add_time = now();
		prizes.put(id, p);
	}

	// ---- helpers ----

	long next(String kind) {
		long n = seq.getOrDefault(kind, 0L) + 1;
		seq.put(kind, n);
		return n;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static double floor2(double v) {
		return Math.floor(v * 100 + 1e-6) / 100.0;
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	String newToken() {
		byte[] b = new byte[16];
		rnd.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	String newOrderId(String prefix, long id) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", id);
	}

	/** PWD / old_PWD: Base64 of the UTF-8 password, whitespace ignored. */
	static String pwd(String b64) {
		try {
			String p = new String(Base64.getMimeDecoder().decode(b64.replaceAll("\\s", "")), StandardCharsets.UTF_8);
			if (p.isEmpty()) throw new IllegalArgumentException();
			return p;
		} catch (IllegalArgumentException e) {
			throw new ApiError(1, "密码格式错误");
		}
	}

	/** Saves a data URI (data:image/jpg;base64,...) under dir and returns its relative path. */
	String saveImage(String dataUri, String dir) {
		Matcher m = Pattern.compile("^data:image/(\\w+);base64,(.*)$", Pattern.DOTALL).matcher(dataUri.trim());
		if (!m.find()) throw new ApiError(1, "图片格式错误");
		byte[] b;
		try {
			b = Base64.getMimeDecoder().decode(m.group(2).replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			throw new ApiError(1, "图片格式错误");
		}
		String ext = m.group(1).equalsIgnoreCase("png") ? "png" : "jpg";
		String path = dir + "/" + next("image") + "." + ext;
		images.put(path, b);
		return path;
	}

	// ---- accounts and tokens ----

	User byTel(String tel) {
		for (User u : users.values()) if (u.telephone.equals(tel)) return u;
		return null;
	}

	/** The token's user; 201 when unknown or past expires_in, 200 when a newer login replaced it. */
	User auth(String token) {
		Tok t = token == null ? null : tokens.get(token);
		User u = t == null ? null : users.get(t.uid);
		if (u == null) throw new ApiError(201, "登录已失效，请重新登录");
		if (!token.equals(u.token)) throw new ApiError(200, "您的账号已在其他设备登录");
		if (System.currentTimeMillis() > t.exp) throw new ApiError(201, "登录已过期，请重新登录");
		return u;
	}

	void checkSms(String tel, String code) {
		String[] c = sms.get(tel);
		if (c == null || code == null || !c[0].equals(code.trim()) || System.currentTimeMillis() > Long.parseLong(c[1]))
			throw new ApiError(1102, "验证码错误或已过期");
		sms.remove(tel);
	}

	String sendSms(String tel) {
		String code = String.format("%06d", rnd.nextInt(1000000));
		sms.put(tel, new String[] {code, String.valueOf(System.currentTimeMillis() + SMS_LIFE)});
		// The code is only printed to standard output with the phone number, not delivered by SMS,
		// so a test run has to read it from the server console.
		System.out.println("[SMS] to " + tel + ": 验证码 " + code);
		return code;
	}

	User newUser(String tel, String pwd, int type) {
		User u = new User();
		u.id = next("user");
		u.score.id = u.id;
		u.telephone = tel;
		u.user_name = tel;
		u.pwd = pwd;
		u.type = type;
		u.add_time = now();
		users.put(u.id, u);
		return u;
	}

	JsonObject login(String tel, String pwdB64) {
		User u = byTel(tel);
		if (u == null || !u.pwd.equals(pwd(pwdB64))) throw new ApiError(1001, "账号或密码错误");
		String t = newToken();
		tokens.put(t, new Tok(u.id, System.currentTimeMillis() + TOKEN_LIFE * 1000));
		u.token = t;
		lastLogin = Math.max(lastLogin + 1, System.currentTimeMillis());
		JsonObject o = StubServer.GSON.toJsonTree(u).getAsJsonObject();
		o.addProperty("access_token", t);
		o.addProperty("expires_in", TOKEN_LIFE);
		o.addProperty("login_time", lastLogin);
		User rec = users.get(u.recommender);
		if (rec != null) {
			o.addProperty("recommend_name", rec.user_name);
			o.addProperty("recommend_telephone", rec.telephone);
		}
		o.add("score", StubServer.GSON.toJsonTree(u.score));
		JsonArray list = new JsonArray();
		for (Shop s : shops.values())
			if (u.type == 2 && s.user_id == u.id || u.type == 3 && s.id == u.shop_id) list.add(shopJson(s));
		if (u.type != 1) o.add("shop", list);
		Shop cur = shops.get(u.shop_id);
		if (cur != null && u.type != 1) o.add("current_shop_amount", StubServer.GSON.toJsonTree(amount(cur)));
		return o;
	}

	void unread(User u, String title) {
		if (u != null) u.unread.merge(title, 1, Integer::sum);
	}

	void line(User u, String message, int prizeType, String prizeId, int scoreType) {
		Line l = new Line();
		l.add_time = now();
		l.user_id = String.valueOf(u.id);
		l.message = message;
		l.prize_type = prizeType;
		l.prize_id = prizeId;
		l.scoreType = scoreType;
		lines.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, l);
	}

	// ---- shops ----

	/** The shop the user works on: an owner's current shop, a cashier's own shop. */
	Shop curShop(User u) {
		Shop s = u.type == 1 ? null : shops.get(u.shop_id);
		if (s == null) throw new ApiError(1005, "您还没有店铺");
		return s;
	}

	Shop ownShop(User u) {
		if (u.type != 2) throw new ApiError(1005, "只有店主可以进行此操作");
		return curShop(u);
	}

	Shop newShop(User owner, String title) {
		Shop s = new Shop();
		s.id = next("shop");
		s.user_id = owner.id;
		s.title = title;
		s.add_time = now();
		s.recommend_people = owner.recommend_people;
		shops.put(s.id, s);
		owner.type = 2;
		if (shops.get(owner.shop_id) == null) owner.shop_id = s.id;
		return s;
	}

	JsonObject shopJson(Shop s) {
		JsonObject o = StubServer.GSON.toJsonTree(s).getAsJsonObject();
		o.add("current_shop_amount", StubServer.GSON.toJsonTree(amount(s)));
		return o;
	}

	Zone findZone(List<Zone> in, long id, int depth) {
		for (Zone z : in) {
			if (depth == 0 && (z.id == id || z.region_code == id)) return z; // the area picker sends region codes
			List<Zone> sub = z.districts != null ? z.districts : z.towns;
			if (depth > 0 && sub != null) {
				try {
					return findZone(sub, id, depth - 1);
				} catch (ApiError e) {
					// not under this one
				}
			}
		}
		throw new ApiError(1006, "地区不存在");
	}

	/** Settles what is due to the bound account (arrival 1 at once, 2 from the next day), then sums. */
	Map<String, Object> amount(Shop s) {
		List<Order> due = new ArrayList<>();
		String today = now().substring(0, 10);
		double sum = 0, unsettled = 0, settleable = 0, settled = 0;
		for (Order o : orders.values()) {
			if (o.shop_id != s.id || o.paid_status != 2 || o.orderType == 3) continue;
			sum += o.amount;
			if (!o.settled && (s.arrival_type == 1 || o.order_time.substring(0, 10).compareTo(today) < 0)) due.add(o);
		}
		if (accounts.containsKey(s.id) && !due.isEmpty()) {
			Settlement st = new Settlement();
			st.id = next("settlement");
			st.shop_id = s.id;
			st.arrival_type = s.arrival_type;
			for (Order o : due) {
				st.settlement_amount += o.amount;
				o.settled = true;
			}
			st.settlement_amount = r2(st.settlement_amount);
			st.settlement_datetime = st.settlement_time = now();
			settlements.add(0, st);
			due.clear();
		}
		for (Order o : orders.values()) if (o.shop_id == s.id && o.paid_status == 2 && !o.settled && o.orderType != 3) unsettled += o.amount;
		for (Order o : due) settleable += o.amount;
		for (Settlement st : settlements) if (st.shop_id == s.id) settled += st.settlement_amount;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("shop_id", s.id);
		m.put("sum_shop_amount", r2(sum));
		m.put("shop_amount", r2(unsettled));
		m.put("shop_settlement_amount", r2(settled));
		m.put("shop_unsettlement_amount", r2(settleable));
		return m;
	}

	// ---- orders ----

	Order newOrder(Shop s, double amount, double unavailable, int type) {
		if (!(amount > 0)) throw new ApiError(1, "订单金额必须大于0");
		if (unavailable < 0 || unavailable > amount) throw new ApiError(1, "不参与优惠金额不正确");
		Order o = new Order();
		o.id = next("order");
		o.order_id = newOrderId(type == 3 ? "M" : "P", o.id);
		o.shop_id = s == null ? 0 : s.id;
		o.amount = r2(amount);
		o.unavailable_amount = r2(unavailable);
		o.paid_amount = o.amount;
		o.orderType = type;
		o.add_time = now();
		o.created = System.currentTimeMillis();
		orders.put(o.order_id, o);
		return o;
	}

	/** Loads an order; an unpaid one past its lifetime becomes cancelled (3) and gives back balance/points used. */
	Order order(String orderId) {
		Order o = orders.get(orderId);
		if (o == null) throw new ApiError(1006, "订单不存在");
		if (o.paid_status == 1 && System.currentTimeMillis() - o.created > ORDER_LIFE) {
			o.paid_status = 3;
			User u = users.get(o.user_id);
			if (u != null) {
				u.score.sum_balance = r2(u.score.sum_balance + o.cash);
				u.score.remain_rebate_amount = r2(u.score.remain_rebate_amount + o.score);
			}
		}
		return o;
	}

	JsonObject orderJson(Order o) {
		JsonObject j = StubServer.GSON.toJsonTree(o).getAsJsonObject();
		Shop s = shops.get(o.shop_id);
		if (s != null) j.add("shop", shopJson(s));
		return j;
	}

	JsonObject orderInfo(Order o) {
		Shop s = shops.get(o.shop_id);
		User u = users.get(o.user_id);
		JsonObject j = new JsonObject();
		j.addProperty("id", o.id);
		j.addProperty("order_id", o.order_id);
		j.addProperty("shop_id", o.shop_id);
		j.addProperty("casher_id", o.casher_id);
		j.addProperty("user_id", o.user_id);
		if (u != null) {
			j.addProperty("user_name", u.user_name);
			j.addProperty("user_pic", u.user_pic);
		}
		j.addProperty("amount", o.amount);
		double discount = s == null ? 0 : s.discount;
		j.addProperty("discount", discount);
		j.addProperty("amount_discount", r2((o.amount - o.unavailable_amount) * discount));
		j.addProperty("paid_amount", o.paid_amount);
		j.addProperty("score", o.score);
		j.addProperty("cash", o.cash);
		j.addProperty("unavailable_amount", o.unavailable_amount);
		j.addProperty("paid_status", o.paid_status);
		j.addProperty("order_type", o.orderType);
		return j;
	}

	void bind(Order o, User u) {
		if (o.paid_status != 1) throw new ApiError(1007, o.paid_status == 2 ? "订单已支付" : "订单已取消或已过期");
		if (o.user_id != 0 && o.user_id != u.id) throw new ApiError(1005, "该订单已由他人支付");
		o.user_id = u.id;
		o.user_name = u.user_name;
	}

	/** paid_amount = amount - cash - score/2; paid (by balance/points) when nothing is left. */
	void reprice(Order o) {
		o.paid_amount = r2(Math.max(0, o.amount - o.cash - o.score / 2));
		if (o.paid_amount <= 0) markPaid(o, o.cash > 0 ? "cash" : "score");
	}

	/** Marks an order paid: rebate points to the payer, invite points to the recommenders of payer and shop. */
	void markPaid(Order o, String way) {
		o.paid_status = 2;
		o.order_time = now();
		o.paid_way = way;
		User payer = users.get(o.user_id);
		Shop s = shops.get(o.shop_id);
		if (payer == null || s == null) return; // mall orders: no points
		double base = o.amount - o.unavailable_amount;
		o.rebate_amount = r2(base * s.discount);
		payer.score.remain_rebate_amount = r2(payer.score.remain_rebate_amount + o.rebate_amount);
		if (o.cash > 0) line(payer, "订单" + o.order_id + "使用零钱" + money(o.cash) + "元", 0, null, 0);
		User rec = users.get(payer.recommender);
		double inv = r2(o.rebate_amount * USER_INVITE_RATE);
		if (rec != null && inv > 0) {
			rec.score.remain_invite_amount = r2(rec.score.remain_invite_amount + inv);
			rec.score.user_invite_amount = r2(rec.score.user_invite_amount + inv);
			UserInvite ui = new UserInvite();
			ui.id = next("invite");
			ui.to = rec.id;
			ui.recommend_people = payer.recommend_people;
			ui.app_user_id = payer.id;
			ui.app_user_user_name = payer.user_name;
			ui.invite_amount = inv;
			ui.amount = o.amount;
			ui.order_id = o.order_id;
			ui.order_time = o.order_time;
			ui.add_time = now();
			userInvites.add(0, ui);
		}
		if (rec != null && !payer.bought) unread(rec, "register_complete");
		payer.bought = true;
		User owner = users.get(s.user_id);
		User srec = owner == null ? null : users.get(owner.recommender);
		double sinv = r2(base * SHOP_INVITE_RATE);
		if (srec != null && sinv > 0) {
			srec.score.remain_invite_amount = r2(srec.score.remain_invite_amount + sinv);
			srec.score.shop_invite_amount = r2(srec.score.shop_invite_amount + sinv);
			s.inviteEarned = r2(s.inviteEarned + sinv);
		}
		amount(s);
	}

	// ---- recharge ----

	Recharge newRecharge(User u, double amount, String channel) {
		if (!(amount > 0)) throw new ApiError(1, "充值金额必须大于0");
		Recharge r = new Recharge();
		r.id = next("recharge");
		r.order_id = newOrderId("R", r.id);
		r.user_id = u.id;
		r.add_time = now();
		r.charge_amount = r.paid_amount = r2(amount);
		r.paid_way = channel;
		recharges.put(r.order_id, r);
		return r;
	}

	/** Confirms a recharge once: credits the balance, may raise the level, tells the inviters. */
	JsonObject confirmRecharge(User u, Recharge r) {
		if (r.user_id != u.id) throw new ApiError(1005, "无权操作此订单");
		if (r.paid_status == 1) {
			r.paid_status = 2;
			r.order_time = now();
			u.score.sum_balance = r2(u.score.sum_balance + r.charge_amount);
			u.recharged = r2(u.recharged + r.charge_amount);
			int lv = 1;
			for (double t : LEVEL_AT) if (u.recharged >= t) lv++;
			if (lv > u.level_id) {
				u.level_id = lv;
				u.level_title = "V" + lv;
			}
			line(u, "零钱充值" + money(r.charge_amount) + "元", 0, null, 0);
			User rec = users.get(u.recommender);
			unread(rec, "money_charge");
			if (rec != null) unread(users.get(rec.recommender), "money_charge");
		}
		JsonObject j = StubServer.GSON.toJsonTree(r).getAsJsonObject();
		j.add("user_info", StubServer.GSON.toJsonTree(u));
		return j;
	}

	/** Charge data for a payment SDK: a Ping++-like charge for wx, an Order-shaped object otherwise. */
	JsonObject charge(String orderNo, double yuan, String addTime, String channel, String subject) {
		JsonObject c = new JsonObject();
		if (!"wx".equals(channel)) {
			c.addProperty("order_id", orderNo);
			c.addProperty("paid_amount", yuan);
			c.addProperty("add_time", addTime);
			return c;
		}
		long now = System.currentTimeMillis() / 1000;
		c.addProperty("id", "ch_" + newToken().substring(0, 24));
		c.addProperty("object", "charge");
		c.addProperty("created", now);
		c.addProperty("livemode", false);
		c.addProperty("paid", false);
		c.addProperty("refunded", false);
		c.addProperty("app", "app_stub");
		c.addProperty("channel", channel);
		c.addProperty("order_no", orderNo);
		c.addProperty("client_ip", "127.0.0.1");
		c.addProperty("amount", Math.round(yuan * 100));
		c.addProperty("currency", "cny");
		c.addProperty("subject", subject);
		c.addProperty("body", subject);
		c.addProperty("time_expire", now + 1800);
		// The credential holds only an empty object under the channel name, whereas a charge from
		// a real payment service carries the signed parameters the client SDK needs to open the
		// payment, so the SDK cannot complete a payment with this object.
		JsonObject cred = new JsonObject();
		cred.addProperty("object", "credential");
		cred.add(channel, new JsonObject());
		c.add("credential", cred);
		return c;
	}

	List<User> invitees(long uid) {
		List<User> l = new ArrayList<>();
		for (User u : users.values()) if (u.recommender == uid && uid != 0) l.add(u);
		return l;
	}

	static boolean isRate(double d) {
		for (double r : REBATE_RATES) if (Math.abs(r - d) < 1e-6) return true;
		return false;
	}

	static List<Double> rates() {
		List<Double> l = new ArrayList<>();
		for (double r : REBATE_RATES) l.add(r);
		return l;
	}
}
