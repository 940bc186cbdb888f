/*
 * Robolectric test of the push path end to end. It waits for the app's push client id, logs in as
 * a shop owner and creates an order. It then opens a second push connection acting as the
 * customer's phone and sends a QueryOrder addressed to the app's client id. The app's listener
 * must receive it.
 */
package com.android.shctp.jifenmao.model;

import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.activity.AccountSteps;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.push.EasyPush;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import org.junit.Test;

import java.util.Vector;
import java.util.concurrent.Callable;

import de.tavendo.autobahn.WebSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The push channel's client id, the Getui id bound at login, and a QueryOrder from another client. */
public class PushJobsTest extends AccountSteps {

	@Test
	public void clientIdsAndQueryOrderReachTheApp() {
		final PushModel push = PushModel.getInstance();
		// Vectors, because the push listener and the second connection's handler add from their
		// own callbacks while the test thread polls.
		final Vector<String> got = new Vector<>(), other = new Vector<>();
		push.register(new PushModel.OnPushListener() {
			public void onClientIdChanged(long clientId) { }
			public void onGetAction(String action, String data) { got.add(action + data); }
		});
		// The client id is positive only once the push server has assigned one, so the steps below
		// run on a live connection.
		waitUntil("client id", new Callable<Boolean>() {
			public Boolean call() { return push.getClientId() > 0; }
		});
		String owner = registered("shopowner");
		login(start(), owner, PASSWORD);
		// After login, the stored GeTui id must equal the app's cid.
		assertEquals(MyApplication.getInstance().cid, SharePreferenceUtils.getInstance().getGeTuiId());
		Wait<Order> order = new Wait<>();
		// Wait<Order> is the callback, and get() blocks until the server has answered with the
		// created order.
		new OrderModel().createOrder(SharePreferenceUtils.getInstance().getAccess_Token(), 12.5, -1, order);
		String orderId = order.get().orderId;

		// The customer's phone: its own connection, sending the QueryOrder as ActivityPayBill does.
		EasyPush customer = new EasyPush(Protocol.PUSH_SERVER, Protocol.PUSH_PROT);
		customer.setConnectionHandler(new WebSocket.ConnectionHandler() {
			public void onOpen() { }
			public void onClose(int code, String reason) { }
			// Any text from the server counts. The first message is taken as the sign that this
			// connection is up and has its own id.
			public void onTextMessage(String payload) { other.add(payload); }
			public void onRawTextMessage(byte[] payload) { }
			public void onBinaryMessage(byte[] payload) { }
		});
		customer.start();
		waitUntil("the other client's id", new Callable<Boolean>() {
			public Boolean call() { return !other.isEmpty(); }
		});
		// The message is addressed to the app's client id, so the server should relay it to the
		// first connection. sendText reports whether it was sent.
		assertTrue(customer.sendText(ApiUtil.getPushUpdateOrderStatusString(push.getClientId(), orderId)));
		waitUntil("QueryOrder", new Callable<Boolean>() {
			public Boolean call() { return !got.isEmpty(); }
		});
		customer.stop();
		// The listener stores action and data joined together, so startsWith checks the action and
		// contains checks the order id. The stored text doubles as the failure message.
		assertTrue(got.get(0), got.get(0).startsWith("QueryOrder") && got.get(0).contains(orderId));
	}
}
