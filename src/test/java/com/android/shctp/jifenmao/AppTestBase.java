/*
 * Base for app tests under Robolectric: it starts the stub server once, opens screens and keeps
 * their controllers so finished ones are torn down, and resets static state after each test.
 * waitUntil is the one wait used everywhere; it runs the main looper and sleeps, so that
 * background replies and posted work both get through. The helpers build on it to call models and
 * read their answers, register accounts, top up wallets, follow started screens and feed back
 * payment results.
 */
package com.android.shctp.jifenmao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.allinpay.appayassistex.APPayActivity;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.PayModel;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.SMSModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.RechargeOrder;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.SimpleResult;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the phone would, from its manifest, against stubs/server on 127.0.0.1 (ports 80 and 81, the
 * hosts come from the pom's system properties). Screens are followed by the intents they start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Shared by all tests in the JVM and never stopped here; startServer creates it on first use.
	 */
	protected static StubServer server;
	/**
	 * Seed for newPhone: milliseconds mod 10^7, times 10, so runs started at different moments use
	 * different numbers.
	 */
	private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 10000000L * 10);
	/** The screens this test opened that Android would not have destroyed yet. */
	private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

	@Before
	public void startServer() {
		// The lock makes the first-use check and the start happen only once, even if tests run on
		// several threads.
		synchronized (AppTestBase.class) {
			if (server == null) server = StubServer.start("127.0.0.1", 80, 81);
		}
	}

	@After
	public void leaveApp() throws Exception {
		// Statics live on in the sandbox while each test gets a new application: the next test must start
		// as a new process would, with no events, push connection or singletons of this one.
		SCREENS.clear();
		// Stopped while the instance field still holds the running instance; after the reset
		// below, that instance can no longer be reached.
		PushModel.getInstance().stop();
		reset(EventBus.class, "defaultInstance");
		reset(PushModel.class, "instance");
		reset(SharePreferenceUtils.class, "Instance");
		reset(ShopDataUtils.class, "instance");
		reset(LoginPresenter.class, "instance");
	}

	/**
	 * Nulls a static field by reflection; a renamed field throws NoSuchFieldException and fails
	 * every test's teardown.
	 */
	private static void reset(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper (advancing its clock) until the condition holds, for at most ten seconds. */
	protected static void waitUntil(String what, Callable<Boolean> condition) {
		try {
			// Each round moves the looper clock by 20 ms and sleeps 20 ms of real time, so work
			// off the main looper, such as network replies, can finish; 500 rounds give ten
			// seconds on the looper.
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				// Finished screens are destroyed before the condition is checked, so the condition
				// never sees one still alive.
				closeFinished();
				if (Boolean.TRUE.equals(condition.call())) return;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Pauses, stops and destroys the screens that have finished, as Android does after finish(); under Robolectric
	 * a finished screen would otherwise stay alive, registered on the EventBus.
	 */
	private static void closeFinished() {
		// Iterates over a copy because entries are removed from SCREENS inside the loop.
		for (ActivityController<? extends Activity> c : new ArrayList<>(SCREENS)) {
			if (c.get().isFinishing()) {
				SCREENS.remove(c);
				c.pause().stop().destroy();
			}
		}
	}

	/** A phone number that no test has registered yet (one sequence for all tests, so their accounts never meet). */
	protected static String newPhone() {
		// Keeps the last nine digits, zero-padded: a counter value of 51 gives 13000000051.
		return String.format("13%09d", PHONES.incrementAndGet() % 1000000000L);
	}

	/** A model callback the test waits on; get() gives the data of a successful answer. */
	public static class Wait<T> extends BaseProtocolCallback<T> {
		/**
		 * result is volatile and written after data, so once the waiting thread sees a result it
		 * also sees that answer's data.
		 */
		volatile Result result;
		T data;
		public void onSuccess(Result r, T d) { data = d; result = r; }
		public void onProtocolError(Result r) { result = r; }
		public void onFinish() { }
		/**
		 * -99 marks a transport failure, which get() then reports as a non-zero code.
		 */
		public void onError(RetrofitError e) { result = new Result(); result.errCode = -99; }

		public T get() {
			waitUntil("server answer", new Callable<Boolean>() {
				public Boolean call() { return result != null; }
			});
			// Any non-zero code fails the test, showing the server's message when there is one.
			assertEquals(result.errMessage, 0, result.errCode);
			return data;
		}
	}

	/** Calls the server through a model, as the screens do, and gives the data of its successful answer. */
	protected static <T> T call(Consumer<BaseProtocolCallback<T>> request) {
		Wait<T> answer = new Wait<>();
		request.accept(answer);
		return answer.get();
	}

	/** Registers an account through the models, as the register dialogs do, with the SMS code the server sent; gives its phone. */
	protected static String registerAccount(String type, String password, String shop, String recommender) {
		String phone = newPhone();
		// The code must be sent first, because register reads it back from the server through
		// smsCode.
		AppTestBase.<SimpleResult>call(cb -> new SMSModel().sendAuthCode(phone, cb));
		AppTestBase.<SimpleResult>call(cb -> new UserModel().register(phone, password, type, shop, server.smsCode(phone), recommender, cb));
		return phone;
	}

	/** Tops up the wallet as a confirmed WeChat recharge would. */
	protected static void recharge(UserFullInfo u, double yuan) {
		// The time is sent in seconds; the charge comes back as JSON text that holds the order
		// number.
		String charge = call(cb -> new PayModel().getRechargeCharge(u.accessToken, yuan, "wx", System.currentTimeMillis() / 1000, cb));
		String no = JsonParser.parseString(charge).getAsJsonObject().get("order_no").getAsString();
		AppTestBase.<RechargeOrder>call(cb -> new PayModel().updateRechargeOrderStatus(u.accessToken, no, cb));
	}

	/** Waits for the screen to start another one and starts it as Android would. */
	protected static Activity next(final Activity from) {
		final Intent[] started = new Intent[1];
		waitUntil("a screen started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				// Taking the start consumes it, so each call to next follows a later start.
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return open(started[0]);
	}

	protected static Activity open(Intent intent) {
		// Only explicit intents can be opened, since the class is looked up by its component name.
		assertNotNull(intent.getComponent());
		try {
			return build(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return build(type, null);
	}

	private static <T extends Activity> T build(Class<T> type, Intent intent) {
		// setup runs the screen through create, start and resume; the controller is then tracked
		// so closeFinished can destroy it once it finishes.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		SCREENS.add(c);
		return c.get();
	}

	private static boolean isPayment(ShadowActivity.IntentForResult r) {
		// A null record or an intent without a component gives an empty name, which matches
		// neither SDK.
		String name = r == null || r.intent.getComponent() == null ? "" : r.intent.getComponent().getClassName();
		return name.endsWith(".wxapi.WXPayEntryActivity") || name.equals(APPayActivity.class.getName());
	}

	/**
	 * Waits until the newest start is a payment SDK's (Ping++'s WeChat entry or AllInPay's) and takes it. Earlier
	 * starts stay on the lists, so "something started" could be an older screen. Fails when the SDK was started more
	 * than once for the payment.
	 */
	protected static Intent paymentStarted(final Activity from) {
		waitUntil("a payment started", () -> isPayment(shadowOf(from).peekNextStartedActivityForResult()));
		// Peeking did not consume the start; this removes it from both lists so that later next()
		// calls see only later starts.
		shadowOf(from).getNextStartedActivity(); // the same start, as next() would see it
		Intent it = shadowOf(from).getNextStartedActivityForResult().intent;
		assertFalse("payment SDK started more than once for one payment", isPayment(shadowOf(from).peekNextStartedActivityForResult()));
		return it;
	}

	/** Runs the payment stand-in that the screen started for a result and hands its answer back. */
	protected static void payBack(Activity caller) {
		Intent it = paymentStarted(caller);
		boolean pingpp = it.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"); // an alias of Ping++'s screen
		Class<? extends Activity> type = pingpp ? PaymentActivity.class : APPayActivity.class;
		Activity sdk = build(type, it);
		// The SDK screen's result code and data, as they stand after setup, go back to the caller
		// as its activity result.
		shadowOf(caller).receiveResult(it, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		View v = screen.findViewById(id);
		assertNotNull("view " + id, v);
		v.performClick();
		// Runs the work the click posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String string(int id) {
		return MyApplication.getInstance().getString(id);
	}

	protected static void waitForToast(final String text) {
		waitUntil("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}
}
