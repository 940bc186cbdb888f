/*
 * Stand-in for the app's backend, for runs and tests here; not part of the app.
 * The websocket push channel (Java-WebSocket, path /): each connection gets a client_id in a "login"
 * message; a client's {"action":"QueryOrder","client_id":C,"order_id":O} makes the server load the order
 * and push its OrderInfo to the connection whose client id is C.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

class Push extends WebSocketServer {
	private final Store store;
	private final Map<Long, WebSocket> clients = new ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong();
	private final CountDownLatch started = new CountDownLatch(1);
	private volatile Exception failure;

	Push(InetSocketAddress addr, Store store) {
		super(addr);
		this.store = store;
		setReuseAddr(true);
	}

	void startAndWait() throws Exception {
		start();
		if (!started.await(10, TimeUnit.SECONDS) && failure == null) failure = new IllegalStateException("push server did not start");
		if (failure != null) throw failure;
	}

	void shutdown() {
		try {
			stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static String message(String action, int errcode, String errmsg, JsonObject data) {
		JsonObject o = new JsonObject();
		o.addProperty("action", action);
		o.addProperty("errcode", errcode);
		o.addProperty("errmsg", errmsg);
		o.add("data", data);
		return StubServer.GSON.toJson(o);
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		long id = ids.incrementAndGet();
		conn.setAttachment(id);
		clients.put(id, conn);
		JsonObject d = new JsonObject();
		d.addProperty("client_id", id);
		conn.send(message("login", 0, "", d));
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		Long id = conn.getAttachment();
		if (id != null) clients.remove(id);
	}

	@Override
	public void onMessage(WebSocket conn, String text) {
		JsonObject m;
		try {
			m = JsonParser.parseString(text).getAsJsonObject();
		} catch (Exception e) {
			return; // not JSON: ignored, as the app does
		}
		if (!m.has("action") || !"QueryOrder".equals(m.get("action").getAsString()) || !m.has("order_id") || !m.has("client_id")) return;
		WebSocket target = clients.get(m.get("client_id").getAsLong());
		JsonObject info;
		synchronized (store) {
			Store.Order o = store.orders.get(m.get("order_id").getAsString());
			if (o == null) return;
			info = store.orderInfo(store.order(o.order_id));
		}
		if (target != null && target.isOpen()) target.send(message("QueryOrder", 0, "", info));
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (conn == null) {
			failure = ex;
			started.countDown();
		}
	}
}
