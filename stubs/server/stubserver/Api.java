/*
 * Stand-in for the app's backend, for runs and tests here; not part of the app.
 * The HTTP endpoints of the app's API (users, SMS, shops, orders, payments, prizes, transactions,
 * web/mall, zones), each doing its work on the Store under its rules.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.*;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.checkSign;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.Store.money;
import static stubserver.Store.r2;

final class Api {
	private static final String TOK = "access_token";

	private static JsonObject done() {
		JsonObject o = new JsonObject();
		o.addProperty("return_msg", "ok");
		return ok(o);
	}

	private static int pg(Req r) {
		return r.has("page") ? (int) r.l("page") : 1;
	}

	static void install(StubServer s) {
		Store st = s.store;

		// ---- users ----
		s.on("POST", "/api/user/login", r -> ok(st.login(r.need("telephone"), r.need("PWD"))));
		s.on("POST", "/api_v2/user/login", r -> ok(st.login(r.need("telephone"), r.need("PWD"))));
		s.on("POST", "/api/user/send_sms_message", r -> {
			st.sendSms(r.need("telephone"));
			return done();
		});
		s.on("POST", "/api/user/register", r -> {
			String tel = r.need("telephone"), type = r.need("type");
			if (!type.equals("customer") && !type.equals("shopowner")) throw new ApiError(1, "用户类型不正确");
			String pwd = Store.pwd(r.need("PWD"));
			if (st.byTel(tel) != null) throw new ApiError(1000, "该手机号已注册");
			String title = type.equals("shopowner") ? r.need("shop_title") : null;
			String recRaw = r.s("recommend_people");
			User rec = null;
			if (recRaw != null && !recRaw.trim().isEmpty()) {
				rec = st.byTel(recRaw.trim());
				if (rec == null && recRaw.trim().matches("\\d{1,9}")) rec = st.users.get(Long.parseLong(recRaw.trim()));
				if (rec == null) throw new ApiError(1002, "推荐人不存在");
			}
			st.checkSms(tel, r.s("valid_code"));
			User u = st.newUser(tel, pwd, 1);
			if (rec != null) {
				u.recommender = rec.id;
				u.recommend_people = recRaw.trim();
				rec.score.sum_balance = r2(rec.score.sum_balance + Store.REGISTER_REWARD);
				st.line(rec, "推荐用户" + tel + "注册奖励零钱" + money(Store.REGISTER_REWARD) + "元", 0, null, 0);
				RegisterReward rr = new RegisterReward();
				rr.to = rec.id;
				rr.amount = money(Store.REGISTER_REWARD);
				rr.telephone = tel;
				rr.user_name = u.user_name;
				rr.add_time = u.add_time;
				rr.recommend_people = u.recommend_people;
				rr.from_user_id = String.valueOf(u.id);
				st.registerRewards.add(0, rr);
				st.unread(rec, "register");
			}
			if (title != null) st.newShop(u, title);
			return done();
		});
		s.on("POST", "/api/user/logout", r -> {
			st.auth(r.s(TOK));
			st.users.get(st.tokens.remove(r.s(TOK)).uid).token = null;
			return done();
		});
		s.on("POST", "/api/user/reset_password", r -> {
			String tel = r.need("telephone");
			User u = st.byTel(tel);
			if (u == null) throw new ApiError(1006, "该手机号未注册");
			String pwd = Store.pwd(r.need("PWD"));
			st.checkSms(tel, r.s("valid_code"));
			u.pwd = pwd;
			return done();
		});
		s.on("POST", "/api_v2/user/reset_password", r -> {
			User u = st.auth(r.s(TOK));
			if (!u.pwd.equals(Store.pwd(r.need("old_PWD")))) throw new ApiError(1101, "原密码错误");
			u.pwd = Store.pwd(r.need("PWD"));
			return done();
		});
		s.on("PATCH", "/api/user/info", r -> {
			User u = st.auth(r.s(TOK));
			if (r.has("user_name")) u.user_name = r.need("user_name");
			if (r.has("user_pic")) u.user_pic = st.saveImage(r.need("user_pic"), "user/" + u.id);
			return ok(u);
		});
		s.on("GET", "/api_v2/user/score/access_token/{access_token}/version/{version}", r -> ok(st.auth(r.s(TOK)).score));
		s.on("POST", "/api/user/allinpay", r -> {
			User u = st.auth(r.s(TOK));
			String id = "AP" + String.format("%010d", u.id) + st.newToken().substring(0, 6);
			if ("creditcard".equals(r.s("type"))) {
				if (u.allinpay_creditcard_id == null) u.allinpay_creditcard_id = id;
			} else if (u.allinpay_id == null) u.allinpay_id = id;
			return ok(u);
		});
		s.on("POST", "/api/user/exchange_cash", r -> {
			User u = st.auth(r.s(TOK));
			checkSign(r.s("sign"), TOK, r.s(TOK), "score", r.s("score"), "score_type_id", r.s("score_type_id"), "time", r.s("time"));
			long score = r.l("score");
			int type = (int) r.l("score_type_id");
			if (score <= 0 || (type != 1 && type != 2)) throw new ApiError(1, "兑换参数不正确");
			take(u, type, score);
			u.score.sum_balance = r2(u.score.sum_balance + score / 2.0);
			st.line(u, (type == 1 ? "消费积分" : "推荐积分") + score + "兑换零钱" + money(score / 2.0) + "元", 0, null, type);
			return ok(u.score);
		});
		s.on("GET", "/api/user/lower/access_token/{access_token}/page/{page}", r -> {
			User u = st.auth(r.s(TOK));
			u.unread.remove("money_charge");
			List<User> direct = st.invitees(u.id);
			int indirect = 0;
			JsonArray list = new JsonArray();
			for (User d : direct) indirect += st.invitees(d.id).size();
			for (Object o : StubServer.slice(direct, pg(r))) {
				JsonObject f = friend((User) o);
				JsonArray lower = new JsonArray();
				for (User l : st.invitees(((User) o).id)) lower.add(friend(l));
				f.add("lower_users", lower);
				list.add(f);
			}
			JsonObject c = new JsonObject();
			c.addProperty("direct_count", direct.size());
			c.addProperty("indirect_count", indirect);
			c.add("list", list);
			return ok(c);
		});
		s.on("POST", "/api/push/clientID", r -> {
			User u = st.auth(r.s(TOK));
			checkSign(r.s("sign"), TOK, r.s(TOK), "clientID", String.valueOf(r.s("clientID")), "time", r.s("time"));
			u.cid = r.s("clientID");
			return done();
		});
		s.on("DELETE", "/api/push/clientID/access_token/{access_token}/time/{time}/sign/{sign}", r -> {
			User u = st.auth(r.s(TOK));
			checkSign(r.s("sign"), TOK, r.s(TOK), "time", r.s("time"));
			u.cid = null;
			return done();
		});
		s.on("GET", "/api/push/unread/access_token/{access_token}", r -> {
			User u = st.auth(r.s(TOK));
			List<JsonObject> l = new ArrayList<>();
			for (String t : new String[] {"register", "register_complete", "money_charge"}) {
				JsonObject c = new JsonObject();
				c.addProperty("title", t);
				c.addProperty("total_count", u.unread.getOrDefault(t, 0));
				l.add(c);
			}
			return page(l, 1, 0);
		});

		// ---- shops ----
		s.on("GET", "/api/shop/list/page/{page}", r -> {
			List<Shop> l = new ArrayList<>(st.shops.values());
			if (r.has("lon") && r.has("lat")) {
				double lon = r.d("lon"), lat = r.d("lat");
				l.sort((a, b) -> Double.compare(dist(a, lon, lat), dist(b, lon, lat)));
			}
			List<JsonObject> out = new ArrayList<>();
			for (Shop sh : l) {
				JsonObject o = new JsonObject();
				o.addProperty("id", sh.id);
				o.addProperty("title", sh.title);
				o.addProperty("lat", sh.lat);
				o.addProperty("lon", sh.lon);
				o.addProperty("discount", sh.discount);
				o.addProperty("small_pic", sh.small_pic);
				out.add(o);
			}
			return page(out, (int) r.l("page"), 0);
		});
		s.on("GET", "/api/shop/info/id/{id}", r -> ok(st.shopJson(shop(st, r.l("id")))));
		s.on("POST", "/api/shop/info", r -> {
			User u = st.auth(r.s(TOK));
			if (u.type == 3) throw new ApiError(1005, "收银员不能创建店铺");
			return ok(st.shopJson(st.newShop(u, r.need("title"))));
		});
		s.on("PATCH", "/api/shop/info", r -> {
			Shop sh = st.ownShop(st.auth(r.s(TOK)));
			if (r.has("category_id")) {
				long id = r.l("category_id");
				Category c = null;
				for (Category k : st.categories) if (k.id == id) c = k;
				if (c == null) throw new ApiError(1006, "分类不存在");
				sh.category_id = id;
				sh.category_title = c.title;
			}
			if (r.has("city_id")) {
				sh.city_title = st.findZone(st.zones, sh.city_id = r.l("city_id"), 0).title;
			}
			if (r.has("district_id")) sh.district_title = st.findZone(st.zones, sh.district_id = r.l("district_id"), 1).title;
			if (r.has("town_id")) sh.town_title = st.findZone(st.zones, sh.town_id = r.l("town_id"), 2).title;
			if (r.has("address")) sh.address = r.s("address");
			if (r.has("lon")) sh.lon = r.d("lon");
			if (r.has("lat")) sh.lat = r.d("lat");
			if (r.has("discount")) {
				double d = r.d("discount");
				if (!Store.isRate(d)) throw new ApiError(1, "返点比例不在可选范围内");
				sh.discount = d;
			}
			if (r.has("arrival_type")) {
				int t = (int) r.l("arrival_type");
				if (t != 1 && t != 2) throw new ApiError(1, "到账方式不正确");
				sh.arrival_type = t;
			}
			if (r.has("contents")) sh.contents = r.s("contents");
			if (r.has("small_pic")) sh.small_pic = st.saveImage(r.need("small_pic"), "shop/" + sh.id);
			return ok(st.shopJson(sh));
		});
		s.on("POST", "/api/shop/info_pic", r -> {
			Shop sh = st.ownShop(st.auth(r.s(TOK)));
			Pic p = new Pic();
			p.pic = st.saveImage(r.need("pic"), "shop/" + sh.id);
			p.id = st.next("pic");
			p.title = r.s("title");
			sh.shop_pic.add(p);
			return ok(p);
		});
		s.on("DELETE", "/api/shop/info_pic/access_token/{access_token}/id/{id}", r -> {
			Shop sh = st.ownShop(st.auth(r.s(TOK)));
			long id = r.l("id");
			if (!sh.shop_pic.removeIf(p -> p.id == id)) throw new ApiError(1006, "图片不存在");
			return done();
		});
		s.on("GET", "/api/shop/category", r -> ok(st.categories));
		s.on("GET", "/api/shop/score_rebate_list", r -> ok(Store.rates()));
		s.on("GET", "/api/shop/region", r -> ok(st.zones));
		s.on("GET", "/api/shop/balance_account/access_token/{access_token}", r ->
				ok(st.accounts.get(st.ownShop(st.auth(r.s(TOK))).id)));
		s.on("POST", "/api/shop/balance_account", r -> {
			Shop sh = st.ownShop(st.auth(r.s(TOK)));
			Account a = st.accounts.get(sh.id);
			if (a == null) {
				a = new Account();
				a.id = st.next("account");
				a.shop_id = sh.id;
			}
			a.card_no = r.need("card_no");
			a.bank = r.need("bank");
			a.branch = r.s("branch");
			a.card_name = r.need("card_name");
			if (r.has("business_licence_pic")) a.business_licence_pic = st.saveImage(r.need("business_licence_pic"), "licence/" + sh.id);
			a.add_time = Store.now();
			st.accounts.put(sh.id, a);
			st.amount(sh);
			return ok(a);
		});
		s.on("GET", "/api/shop/cashier/access_token/{access_token}", r -> {
			Shop sh = st.curShop(st.auth(r.s(TOK)));
			List<User> l = new ArrayList<>();
			for (User u : st.users.values()) if (u.type == 3 && u.shop_id == sh.id) l.add(u);
			return ok(l);
		});
		s.on("POST", "/api/shop/cashier", r -> {
			Shop sh = st.ownShop(st.auth(r.s(TOK)));
			String no = r.need("telephone");
			if (!no.matches("[A-Za-z0-9]+")) throw new ApiError(1, "收银员编号只能是数字或字母");
			String account = "s" + sh.id + "_" + no;
			if (st.byTel(account) != null) throw new ApiError(1000, "该收银员编号已存在");
			User c = st.newUser(account, Store.pwd(r.need("PWD")), 3);
			c.user_name = r.need("user_name");
			c.shop_id = sh.id;
			return ok(c);
		});
		s.on("PATCH", "/api/shop/cashier", r -> {
			User c = cashier(st, st.ownShop(st.auth(r.s(TOK))), st.byTel(r.need("telephone")));
			if (r.has("user_name")) c.user_name = r.need("user_name");
			if (r.has("PWD")) c.pwd = Store.pwd(r.need("PWD"));
			return ok(c);
		});
		s.on("DELETE", "/api/shop/cashier/access_token/{access_token}/id/{id}", r -> {
			User c = cashier(st, st.ownShop(st.auth(r.s(TOK))), st.users.get(r.l("id")));
			st.users.remove(c.id);
			st.tokens.values().removeIf(t -> t.uid == c.id);
			return done();
		});
		s.on("POST", "/api/shop/change_branch", r -> {
			User u = st.auth(r.s(TOK));
			Shop sh = shop(st, r.l("shop_id"));
			if (u.type != 2 || sh.user_id != u.id) throw new ApiError(1005, "不是您的店铺");
			u.shop_id = sh.id;
			return ok(st.shopJson(sh));
		});
		s.on("GET", "/api/shop/amount/access_token/{access_token}", r -> ok(st.amount(st.curShop(st.auth(r.s(TOK))))));

		// ---- orders ----
		s.on("POST", "/api/orders/info", r -> {
			User u = st.auth(r.s(TOK));
			Shop sh = st.curShop(u);
			String un = r.s("unavailable_amount");
			if (un == null) checkSign(r.s("sign"), TOK, r.s(TOK), "amount", r.s("amount"), "time", r.s("time"));
			else checkSign(r.s("sign"), TOK, r.s(TOK), "amount", r.s("amount"), "time", r.s("time"), "unavailable_amount", un);
			double amount = r.d("amount"), unavailable = un == null ? 0 : r.d("unavailable_amount");
			if (unavailable > amount && unavailable == (long) unavailable && unavailable > 1e8) unavailable = 0; // old screens send the time here
			Order o = st.newOrder(sh, amount, unavailable, 1);
			o.casher_id = u.id;
			o.casher_user_name = u.user_name;
			return ok(st.orderJson(o));
		});
		s.on("POST", "/api/orders/info_customer", r -> {
			User u = st.auth(r.s(TOK));
			String un = r.s("unavailable_amount");
			if (un == null) checkSign(r.s("sign"), TOK, r.s(TOK), "amount", r.s("amount"), "shop_id", r.s("shop_id"), "time", r.s("time"));
			else checkSign(r.s("sign"), TOK, r.s(TOK), "amount", r.s("amount"), "shop_id", r.s("shop_id"), "time", r.s("time"),
					"unavailable_amount", un);
			Shop sh = shop(st, r.l("shop_id"));
			Order o = st.newOrder(sh, r.d("amount"), un == null ? 0 : r.d("unavailable_amount"), 2);
			User owner = st.users.get(sh.user_id);
			o.casher_id = sh.user_id;
			o.casher_user_name = owner == null ? null : owner.user_name;
			o.user_id = u.id;
			o.user_name = u.user_name;
			return ok(st.orderJson(o));
		});
		s.on("GET", "/api/orders/info/order_id/{order_id}/access_token/{access_token}", r -> {
			st.auth(r.s(TOK));
			return ok(st.orderInfo(st.order(r.s("order_id"))));
		});
		s.on("GET", "/api/orders/info_sign/order_id/{order_id}/access_token/{access_token}/time/{time}/sign/{sign}", r -> {
			st.auth(r.s(TOK));
			checkSign(r.s("sign"), TOK, r.s(TOK), "order_id", r.s("order_id"), "time", r.s("time"));
			return ok(st.orderInfo(st.order(r.s("order_id"))));
		});
		s.on("GET", "/api/orders/list/access_token/{access_token}", r -> {
			Shop sh = st.curShop(st.auth(r.s(TOK)));
			Long cashier = r.has("casher_id") ? r.l("casher_id") : null;
			List<Order> l = new ArrayList<>();
			double sum = 0;
			for (Order o : st.orders.values())
				if (o.shop_id == sh.id && o.paid_status == 2 && (cashier == null || o.casher_id == cashier)) {
					l.add(0, o);
					sum += o.amount;
				}
			l.sort((a, b) -> b.order_time.compareTo(a.order_time));
			return page(l, pg(r), sum);
		});
		s.on("GET", "/api/orders/rebate_list/access_token/{access_token}/page/{page}", r -> {
			User u = st.auth(r.s(TOK));
			List<JsonObject> l = new ArrayList<>();
			double sum = 0;
			for (Order o : st.orders.values()) {
				Shop sh = st.shops.get(o.shop_id);
				if (o.user_id != u.id || o.paid_status != 2 || sh == null) continue;
				JsonObject j = new JsonObject();
				j.addProperty("id", o.id);
				j.addProperty("order_id", o.order_id);
				j.addProperty("shop_id", o.shop_id);
				j.addProperty("user_id", o.user_id);
				j.addProperty("shop_title", sh.title);
				j.addProperty("order_time", o.order_time);
				j.addProperty("add_time", o.add_time);
				j.addProperty("amount", o.amount);
				j.addProperty("rebate_amount", o.rebate_amount);
				j.addProperty("cash", o.cash);
				l.add(0, j);
				sum += o.rebate_amount;
			}
			return page(l, pg(r), sum);
		});
		s.on("GET", "/api_v2/orders/recommend_list/access_token/{access_token}/type/{type}/page/{page}", r -> {
			User u = st.auth(r.s(TOK));
			List<Object> l = new ArrayList<>();
			double sum = 0;
			switch (r.s("type")) {
				case "user":
					for (UserInvite ui : st.userInvites) if (ui.to == u.id) {
						l.add(ui);
						sum += ui.invite_amount;
					}
					break;
				case "shop":
					for (Shop sh : st.shops.values()) {
						User owner = st.users.get(sh.user_id);
						if (owner == null || owner.recommender != u.id) continue;
						JsonObject j = new JsonObject();
						j.addProperty("id", sh.id);
						j.addProperty("recommend_people", owner.recommend_people);
						j.addProperty("title", sh.title);
						j.add("sum_amount", GSON.toJsonTree(st.amount(sh).get("sum_shop_amount")));
						j.addProperty("sum_invite_amount", sh.inviteEarned);
						l.add(j);
						sum += sh.inviteEarned;
					}
					break;
				case "register":
					u.unread.remove("register");
					u.unread.remove("register_complete");
					for (RegisterReward rr : st.registerRewards) if (rr.to == u.id) {
						l.add(rr);
						sum += Double.parseDouble(rr.amount);
					}
					break;
				default:
					throw new ApiError(404, "接口不存在");
			}
			JsonObject d = new JsonObject();
			d.add("list", GSON.toJsonTree(StubServer.slice(l, pg(r))));
			d.addProperty("total_count", l.size());
			d.addProperty("total_price", money(sum));
			return StubServer.pageInfo(ok(d), pg(r), l.size(), sum);
		});
		s.on("GET", "/api/charge/friend_history/access_token/{access_token}/level_type/{level_type}/page/{page}", r -> {
			User u = st.auth(r.s(TOK));
			u.unread.remove("money_charge");
			long level = r.l("level_type");
			List<User> who = st.invitees(u.id);
			if (level == 2) {
				List<User> lower = new ArrayList<>();
				for (User d : who) lower.addAll(st.invitees(d.id));
				who = lower;
			} else if (level != 1) throw new ApiError(1, "level_type 只能是 1 或 2");
			List<JsonObject> l = new ArrayList<>();
			double sum = 0;
			for (Recharge rc : st.recharges.values()) {
				User w = st.users.get(rc.user_id);
				if (rc.paid_status != 2 || !who.contains(w)) continue;
				JsonObject j = new JsonObject();
				j.addProperty("charge_amount", rc.charge_amount);
				j.addProperty("user_id", String.valueOf(w.id));
				j.addProperty("order_time", rc.order_time);
				j.addProperty("telephone", w.telephone);
				l.add(0, j);
				sum += rc.charge_amount;
			}
			return page(l, pg(r), sum);
		});
		s.on("GET", "/api/orders/settlement/access_token/{access_token}/page/{page}", r -> {
			Shop sh = st.curShop(st.auth(r.s(TOK)));
			st.amount(sh);
			List<Settlement> l = new ArrayList<>();
			double sum = 0;
			for (Settlement x : st.settlements) if (x.shop_id == sh.id) {
				l.add(x);
				sum += x.settlement_amount;
			}
			return page(l, pg(r), sum);
		});
		s.on("GET", "/api/transaction/money_list/access_token/{access_token}/page/{page}", r -> lines(st, r, false));
		s.on("GET", "/api/transaction/score_list/access_token/{access_token}/page/{page}", r -> lines(st, r, true));

		// ---- payments ----
		s.on("POST", "/api/pay/send", r -> {
			User u = st.auth(r.s(TOK));
			Order o = st.order(r.need("order_id"));
			if (o.orderType == 3) throw new ApiError(1, "商城订单请在商城支付");
			return ok(charge(st, o, u, r.need("channel")));
		});
		s.on("POST", "/web_api/cmy/order_charge", r -> {
			User u = st.auth(r.s(TOK));
			Order o = st.order(r.need("order_id"));
			if (o.orderType != 3) throw new ApiError(1006, "商城订单不存在");
			return ok(charge(st, o, u, r.need("channel")));
		});
		s.on("POST", "/api/charge/info", r -> {
			User u = st.auth(r.s(TOK));
			checkSign(r.s("sign"), TOK, r.s(TOK), "amount", r.s("amount"), "channel", r.s("channel"), "time", r.s("time"));
			Recharge rc = st.newRecharge(u, r.d("amount"), r.need("channel"));
			return ok(st.charge(rc.order_id, rc.paid_amount, rc.add_time, rc.paid_way, "零钱充值"));
		});
		s.on("POST", "/api/pay/update", r -> {
			User u = st.auth(r.s(TOK));
			String id = r.need("order_id");
			Recharge rc = st.recharges.get(id);
			if (rc != null) return ok(st.confirmRecharge(u, rc)); // the recharge screen re-sends its order here
			Order o = st.order(id);
			if (o.user_id != u.id || o.paid_status == 1 && !o.charged) throw new ApiError(1008, "订单尚未支付");
			if (o.paid_status == 1) st.markPaid(o, o.paid_way);
			return ok(st.orderJson(o));
		});
		s.on("POST", "/api/charge/update", r -> {
			User u = st.auth(r.s(TOK));
			Recharge rc = st.recharges.get(r.need("order_id"));
			if (rc == null) throw new ApiError(1006, "充值订单不存在");
			return ok(st.confirmRecharge(u, rc));
		});
		s.on("POST", "/api/pay/score", r -> {
			User u = st.auth(r.s(TOK));
			Order o = st.order(r.need("order_id"));
			double score = r2(r.d("score"));
			double avail = u.score.remain_rebate_amount + (o.user_id == u.id ? o.score : 0);
			if (score < 0 || score > avail + 1e-9) throw new ApiError(1004, "消费积分不足");
			if (score / 2 > o.amount - o.cash + 1e-9) throw new ApiError(1, "积分抵扣超过订单金额");
			st.bind(o, u);
			u.score.remain_rebate_amount = r2(avail - score);
			o.score = score;
			st.reprice(o);
			return ok(st.orderJson(o));
		});
		s.on("POST", "/api/pay/cash", r -> {
			User u = st.auth(r.s(TOK));
			checkSign(r.s("sign"), TOK, r.s(TOK), "cash", r.s("cash"), "order_id", r.s("order_id"), "time", r.s("time"));
			Order o = st.order(r.need("order_id"));
			Shop sh = st.shops.get(o.shop_id);
			if (sh == null) throw new ApiError(1, "该订单不能使用零钱");
			double cash = r2(r.d("cash"));
			double cap = sh.discount >= 0.1 - 1e-9 ? Store.floor2((o.amount - o.unavailable_amount) * sh.discount) : 0;
			if (cash < 0 || cash > cap + 1e-9) throw new ApiError(1004, "本单最多可使用零钱" + money(cap) + "元");
			double avail = u.score.sum_balance + (o.user_id == u.id ? o.cash : 0);
			if (cash > avail + 1e-9) throw new ApiError(1004, "零钱余额不足");
			st.bind(o, u);
			u.score.sum_balance = r2(avail - cash);
			o.cash = cash;
			st.reprice(o);
			return ok(st.orderJson(o));
		});

		// ---- prizes ----
		s.on("GET", "/api/prize/list/page/{page}", r -> ok(new ArrayList<>(st.prizes.values())));
		s.on("GET", "/api/prize/info/id/{id}", r -> ok(prize(st, r.l("id"))));
		s.on("POST", "/api/prize/score_exchange", r -> {
			User u = st.auth(r.s(TOK));
			Prize p = prize(st, r.l("prize_id"));
			long qty = r.l("quantity");
			int type = (int) r.l("score_type_id");
			if (qty <= 0 || (type != 1 && type != 2)) throw new ApiError(1, "兑换参数不正确");
			long cost = qty * p.amount;
			String msg;
			if (p.type == 3) {
				if (u.level_id < 2) throw new ApiError(1005, "会员等级不够，V2及以上才能提现");
				String card = r.need("bank_card");
				msg = "积分提现" + cost + "积分（" + money(cost / 2.0) + "元）至" + r.need("bank") + "尾号"
						+ card.substring(Math.max(0, card.length() - 4)) + "，收款人" + r.need("real_name");
			} else {
				msg = "兑换" + p.title + qty + "份，消耗" + cost + "积分" + (r.has("nick_name") ? "，受益人" + r.s("nick_name") : "");
			}
			take(u, type, cost);
			st.line(u, msg, p.type, String.valueOf(p.id), type);
			return ok(u.score);
		});

		// ---- web (receive address, mall orders) ----
		s.on("GET", "/web_api/user/address/access_token/{access_token}", r -> ok(st.addresses.get(st.auth(r.s(TOK)).id)));
		s.on("PATCH", "/web_api/user/address", r -> {
			User u = st.auth(r.s(TOK));
			Address a = st.addresses.get(u.id);
			if (a == null) {
				a = new Address();
				a.id = st.next("address");
				a.app_user_id = String.valueOf(u.id);
			}
			a.real_name = r.need("real_name");
			a.telephone = r.need("telephone");
			a.address = r.need("address");
			a.add_time = Store.now();
			st.addresses.put(u.id, a);
			return ok(a);
		});
		s.on("POST", "/web_api/cmy/order", r -> {
			User u = st.auth(r.s(TOK));
			Order o = st.newOrder(null, r.d("amount"), 0, 3);
			o.title = r.need("title");
			o.user_id = u.id;
			o.user_name = u.user_name;
			return ok(st.orderJson(o));
		});
	}

	// ---- helpers ----

	private static void take(User u, int type, double points) {
		Points p = u.score;
		double have = type == 1 ? p.remain_rebate_amount : p.remain_invite_amount;
		if (points > have + 1e-9) throw new ApiError(1004, (type == 1 ? "消费积分" : "推荐积分") + "不足");
		if (type == 1) p.remain_rebate_amount = r2(have - points);
		else p.remain_invite_amount = r2(have - points);
	}

	private static JsonObject charge(Store st, Order o, User u, String channel) {
		st.bind(o, u);
		if (o.paid_amount <= 0) throw new ApiError(1007, "订单无需再支付");
		o.charged = true;
		o.paid_way = channel;
		Shop sh = st.shops.get(o.shop_id);
		return st.charge(o.order_id, o.paid_amount, o.add_time, channel, sh != null ? sh.title : o.title);
	}

	private static JsonObject lines(Store st, Req r, boolean scoreList) {
		User u = st.auth(r.s(TOK));
		String pt = r.s("prize_type"), stype = r.s("score_type_id");
		List<Line> l = new ArrayList<>();
		for (Line x : st.lines.getOrDefault(u.id, new ArrayList<>())) {
			if (pt != null && !pt.isEmpty() && !pt.equals(String.valueOf(x.prize_type))) continue;
			if (scoreList && x.scoreType == 0) continue;
			if (stype != null && !stype.isEmpty() && !stype.equals(String.valueOf(x.scoreType))) continue;
			l.add(x);
		}
		return page(l, pg(r), 0);
	}

	private static Shop shop(Store st, long id) {
		Shop sh = st.shops.get(id);
		if (sh == null) throw new ApiError(1006, "店铺不存在");
		return sh;
	}

	private static Prize prize(Store st, long id) {
		Prize p = st.prizes.get((int) id);
		if (p == null) throw new ApiError(1006, "奖品不存在");
		return p;
	}

	private static User cashier(Store st, Shop sh, User c) {
		if (c == null || c.type != 3 || c.shop_id != sh.id) throw new ApiError(1006, "收银员不存在");
		return c;
	}

	private static JsonObject friend(User u) {
		JsonObject f = new JsonObject();
		f.addProperty("id", u.id);
		f.addProperty("telephone", u.telephone);
		f.addProperty("user_name", u.user_name);
		f.addProperty("add_time", u.add_time);
		f.addProperty("level_id", u.level_id);
		f.addProperty("level_title", u.level_title);
		return f;
	}

	static double dist(Shop s, double lon, double lat) {
		return s.lat == null || s.lon == null ? Double.MAX_VALUE : Web.haversine(lon, lat, s.lon, s.lat);
	}

	private Api() {
	}

}
