/*
 * Drives the customer's order screen the way a user would. Home scans a shop's share code, the
 * test waits until the order screen shows that shop's name, then taps the amount field and the
 * keys of the custom pay keyboard. The touch helpers send raw down and up motion events, so the
 * keyboard's own hit testing decides which key is pressed. One test checks that each typed amount
 * reaches the bill screen's intent extras for two different shops. The other checks that invalid
 * consume and non-discount pairs all raise the same error toast and start nothing.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.shctp.jifenmao.Constants;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.keyboard.PayKeyboardView;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CreateOrderActivityTest extends CustomerTestBase {

	private static void touch(View v, int action, float x, float y) {
		// Both the down time and the event time are the current uptime, so the event reads as
		// fresh. x and y are in the view's own coordinates.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Taps the field, then the pay keyboard's keys for the text (Done = "\n"). */
	static void keys(CreateOrderActivity screen, int field, String text) {
		View et = screen.findViewById(field);
		// A full down and up pair is sent so the field gets a complete tap before any key is
		// pressed.
		touch(et, MotionEvent.ACTION_DOWN, 1, 1);
		touch(et, MotionEvent.ACTION_UP, 1, 1);
		PayKeyboardView kv = (PayKeyboardView) screen.findViewById(R.id.keyboardView);
		for (char c : text.toCharArray()) {
			// A newline maps to KEYCODE_DONE. Any other character is sent as its own char code,
			// for example '5' becomes 53. A character that matches no key's first code is skipped
			// without error.
			int code = c == '\n' ? Keyboard.KEYCODE_DONE : c;
			for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
				if (k.codes[0] != code) continue;
				// Presses the key's centre, shifted by the view's padding because key positions
				// are relative to the keyboard's content area. For example, a key at x=10 with
				// width 40 under left padding 4 is hit at 4+10+20 = 34.
				float x = kv.getPaddingLeft() + k.x + k.width / 2f, y = kv.getPaddingTop() + k.y + k.height / 2f;
				touch(kv, MotionEvent.ACTION_DOWN, x, y);
				touch(kv, MotionEvent.ACTION_UP, x, y);
			}
		}
	}

	static CreateOrderActivity orderScreen(ActivityHome home, ShopFullInfo shop) throws Exception {
		// Scanning the shop's share URL from home is what opens CreateOrderActivity. The wait
		// covers the shop name arriving after the screen opens.
		scan(home, Constants.SHOP_SHARE_URL + shop.id);
		CreateOrderActivity order = (CreateOrderActivity) next(home);
		waitUntil("shop shown", () -> shop.name.equals(((TextView) order.findViewById(R.id.tv_shop_name)).getText().toString()));
		return order;
	}

	/** The amount typed on the pay keyboard for two shops opens each shop's bill. */
	@Test
	public void typedAmountOpensBill() throws Exception {
		// Two shops with different names, so each bill can be matched to the shop it came from.
		ShopFullInfo[] shops = {shop("面馆", 113.3, 23.1), shop("花店", 113.31, 23.11)};
		String[] amounts = {"58.5", "120"};
		ActivityHome home = loginThroughScreens(customer(0));
		for (int i = 0; i < 2; i++) {
			CreateOrderActivity order = orderScreen(home, shops[i]);
			keys(order, R.id.et_consume_sum, amounts[i] + "\n");
			ActivityPayBill bill = (ActivityPayBill) next(order);
			// The 0.001 tolerance absorbs rounding between the typed text and the stored double.
			assertEquals(Double.parseDouble(amounts[i]), bill.getIntent().getDoubleExtra("amount", 0), 0.001);
			assertEquals(shops[i].name, bill.getIntent().getStringExtra("shop_name"));
		}
	}

	/** Consume must be > 0 and the non-discount part between 0 and consume. */
	@Test
	public void wrongAmountsAreRefused() throws Exception {
		ActivityHome home = loginThroughScreens(customer(0));
		CreateOrderActivity order = orderScreen(home, shop("茶馆", 113.3, 23.1));
		// Each pair is consume then non-discount: both empty, zero consume, and a non-discount
		// part larger than consume (20 > 10).
		String[][] wrong = {{"", ""}, {"0", ""}, {"10", "20"}};
		for (String[] w : wrong) {
			type(order, R.id.et_consume_sum, w[0]);
			type(order, R.id.et_no_favourable_sum, w[1]);
			// Reset right before pressing Done, so the assertion reads the toast from this attempt
			// and not from the previous one.
			ShadowToast.reset();
			keys(order, R.id.et_consume_sum, "\n");
			assertEquals(string(R.string.input_collect_count_error), ShadowToast.getTextOfLatestToast());
		}
		// After all three attempts no activity was started, so none of them got through to the
		// bill.
		assertNull(shadowOf(order).getNextStartedActivity());
	}
}
