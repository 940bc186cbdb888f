/*
 * Stand-in for the app's backend, for runs and tests here; not part of the app.
 * Small HTML pages the app opens (info, share content, shopping list, the mall with its JS bridge calls) and a
 * look-alike of Baidu LBS geosearch/v3/nearby over the server's own shops that have lat/lon.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Req;

final class Web {
	private Web() {
	}

	static double haversine(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** GET /geosearch/v3/nearby: page_index counts from 0 as in Baidu's API (the app's list does too). */
	static JsonObject nearby(Store st, Req r) {
		JsonObject out = new JsonObject();
		double lon, lat;
		int radius, pageIndex, pageSize;
		try {
			// Only location, radius, page_index, page_size, q and geotable_id are read in this
			// stub, and the results come only from the store's own shops; the ak key that Baidu's
			// geosearch v3 nearby requires is never checked, and geotable_id is not required
			// either (it falls back to 0), though Baidu's API requires both.
			String[] p = r.q.get("location").split(",");
			lon = Double.parseDouble(p[0].trim());
			lat = Double.parseDouble(p[1].trim());
			radius = r.q.containsKey("radius") ? Integer.parseInt(r.q.get("radius")) : 1000;
			pageIndex = r.q.containsKey("page_index") ? Integer.parseInt(r.q.get("page_index")) : 0;
			pageSize = r.q.containsKey("page_size") ? Math.min(50, Math.max(1, Integer.parseInt(r.q.get("page_size")))) : 10;
		} catch (Exception e) {
			out.addProperty("status", 2);
			out.addProperty("message", "参数错误");
			return out;
		}
		String q = r.q.getOrDefault("q", "").trim();
		List<Object[]> hits = new ArrayList<>();
		for (Store.Shop s : st.shops.values()) {
			if (s.lat == null || s.lon == null) continue;
			double d = haversine(lon, lat, s.lon, s.lat);
			if (radius > 0 && d > radius) continue;
			if (!q.isEmpty() && !s.title.contains(q) && (s.address == null || !s.address.contains(q))) continue;
			hits.add(new Object[] {s, d});
		}
		hits.sort((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
		JsonArray contents = new JsonArray();
		int geotable = 0;
		try {
			geotable = Integer.parseInt(r.q.getOrDefault("geotable_id", "0"));
		} catch (NumberFormatException ignored) {
		}
		for (int i = pageIndex * pageSize; i >= 0 && i < hits.size() && i < (pageIndex + 1) * pageSize; i++) {
			Store.Shop s = (Store.Shop) hits.get(i)[0];
			JsonObject c = new JsonObject();
			c.addProperty("shop_id", s.id);
			c.addProperty("isDeleted", 0);
			c.addProperty("user_id", s.user_id);
			c.addProperty("title", s.title);
			c.addProperty("geotable_id", geotable);
			c.addProperty("type", 0);
			c.addProperty("is_auth", 1);
			c.addProperty("is_show", 1);
			c.addProperty("uid", s.id);
			c.addProperty("province", s.city_title);
			c.addProperty("city", s.district_title);
			c.addProperty("district", s.town_title);
			c.addProperty("address", s.address);
			c.addProperty("category_id", s.category_id);
			c.addProperty("distance", Math.round((Double) hits.get(i)[1]));
			if (s.small_pic != null) {
				String url = "http://" + r.host + "/uploadimages/" + s.small_pic;
				JsonObject pic = new JsonObject();
				pic.addProperty("big", url);
				pic.addProperty("mid", url);
				pic.addProperty("sml", url);
				pic.addProperty("imgid", s.small_pic);
				c.add("small_pic", pic);
			}
			try {
				c.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.add_time).getTime() / 1000);
			} catch (ParseException ignored) {
			}
			c.addProperty("discount", s.discount);
			c.addProperty("sys_city_id", s.city_id);
			c.addProperty("sys_district_id", s.district_id);
			c.addProperty("sys_town_id", s.town_id);
			contents.add(c);
		}
		out.addProperty("status", 0);
		out.addProperty("total", hits.size());
		out.addProperty("size", contents.size());
		out.add("contents", contents);
		return out;
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
				+ "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	private static final String POST_JS = "<script>function post(u,b,cb){var x=new XMLHttpRequest();x.open('POST',u);"
			+ "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded; charset=UTF-8');"
			+ "x.onload=function(){cb(JSON.parse(x.responseText));};x.send(b);}"
			+ "function enc(s){return encodeURIComponent(s);}function show(t){document.getElementById('msg').innerText=t;}</script>";

	/** The page at path, or null when path is not a page. */
	static String page(String path) {
		switch (path) {
			case "/info/about":
				return html("关于我们", "<p>消费返积分、积分换零钱的商户联盟平台。顾客在联盟商户消费即可获得积分返点。</p>");
			case "/info/agreement":
				return html("用户协议", "<p>注册即表示您同意遵守平台的积分与零钱规则，账号仅限本人使用，请妥善保管密码。</p>");
			case "/info/instructions":
				return html("使用说明", "<p>顾客：扫描收银二维码付款，消费后获得积分。商户：设置返点比例，收银员生成收款二维码。2 积分 = 1 元零钱。</p>");
			case "/info/about_pension":
				return html("关于养老保险", "<p>积分可兑换养老保险份额，兑换后由平台代为办理，受益人为您填写的人员。</p>");
			case "/info/policy":
				return html("积分政策", "<p>消费积分 = (消费金额 - 不参与优惠金额) × 商户返点比例；推荐好友消费、推荐商户经营均可获得推荐积分。</p>");
			case "/info/latest_info":
				return html("最新资讯", "<p>暂无新的资讯。</p>");
			case "/cmyshop/details-list.html":
				return html("购物清单", "<p>请在商城中登录后查看您的购物清单。</p>");
			case "/share/content":
				return html("邀请好友", "<p>在联盟商户消费返积分，积分可兑换零钱、保险。邀请好友注册，好友消费您也得推荐积分。</p>");
			case "/mall":
			case "/mall/":
				return html("积分商城", "<div id=\"msg\"></div><ul>"
						+ "<li>精选大米 5kg ￥39.90 <button onclick=\"buy('精选大米 5kg','39.90')\">购买</button></li>"
						+ "<li>食用油 5L ￥59.00 <button onclick=\"buy('食用油 5L','59.00')\">购买</button></li>"
						+ "<li>抽纸 12包 ￥19.90 <button onclick=\"buy('抽纸 12包','19.90')\">购买</button></li></ul>" + POST_JS
						+ "<script>var token='',pending=null;function set_access_token(t){token=t;}"
						+ "function fnOk(t){token=t;if(pending)buy(pending[0],pending[1]);}function fnFail(){show('请先登录');}"
						+ "function buy(title,amount){if(!token){pending=[title,amount];"
						+ "if(window.jifenmao)jifenmao.autoLogin('fnOk','fnFail');else show('请在 App 中打开商城');return;}pending=null;"
						+ "post('/web_api/cmy/order','access_token='+enc(token)+'&title='+enc(title)+'&amount='+amount,function(r){"
						+ "if(r.errcode==201||r.errcode==200){token='';buy(title,amount);return;}if(r.errcode!=0){show(r.errmsg);return;}"
						+ "jifenmao.cmyPay(token,r.data.order_id,'wx','ok','fail','cancel');});}"
						+ "function ok(id){post('/api/pay/update','access_token='+enc(token)+'&order_id='+enc(id),function(r){"
						+ "show(r.errcode==0&&r.data.paid_status==2?'支付成功':'支付结果确认中');});}"
						+ "function fail(){show('支付失败');}function cancel(){show('支付已取消');}</script>");
			default:
				return null;
		}
	}
}
