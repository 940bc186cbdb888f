/*
 * Checks the customer home's tab bar and the unread dot on its Mine tab. The test logs in through
 * the screens and reads the four tab titles in order. It then registers a friend with this
 * customer as recommender and posts the new-notice event to the home.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.utils.EventUtils;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class ActivityHomeTest extends CustomerTestBase {

	/** Home opens with its four tabs; a friend registering with my code lights the Mine tab's red dot. */
	@Test
	public void homeShowsTabsAndUnreadDot() {
		String me = customer(0);
		ActivityHome home = loginThroughScreens(me);
		ViewGroup bar = (ViewGroup) home.findViewById(R.id.indicator);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < bar.getChildCount(); i++) {
			titles.append(((TextView) bar.getChildAt(i).findViewById(R.id.text_tab)).getText());
		}
		// The titles are joined with no separator, so one string checks both the names and their
		// order.
		assertEquals("付款商城商家我的", titles.toString());
		View dot = bar.getChildAt(3).findViewById(R.id.unreadiv);
		// The dot starts out not VISIBLE, either INVISIBLE or GONE.
		assertNotEquals(View.VISIBLE, dot.getVisibility());
		register(UserModel.USER_TYPE_CUSTOMER, null, me);
		// What the push receiver posts on a new notice (the count fetched in onCreate under Robolectric
		// arrives before the tab bar is attached, so it can't show there).
		EventBus.getDefault().post(new MyEvent(EventUtils.getNewsetPushCount, null));
		// The dot is polled rather than checked once, because its update may land after post
		// returns.
		waitUntil("red dot", () -> dot.getVisibility() == View.VISIBLE);
	}
}
