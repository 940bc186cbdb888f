/*
 * Drives the app from its launcher through at most three screens under Robolectric, printing each
 * screen's class and visible texts and saving a PNG of it. run builds each activity, show records
 * it, and waitForNext idles the main looper until that screen starts another activity. When
 * nothing starts but a ViewPager is visible, run pages the pager to its end and waits once more.
 * The started Intent becomes the next screen, and a null Intent ends the loop. collectTexts and
 * findPager both walk the view tree depth-first and skip any view that is not VISIBLE, together
 * with its children.
 */
package com.android.shctp.jifenmao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.shctp.jifenmao.activity.ActivityStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run (README): Robolectric creates the app from the manifest, starts the launcher
 * ActivityStart and follows each screen it opens, printing the screen (class and texts) and saving a PNG of it
 * under target/screens. On a first run that is the guide, then, after paging through it, the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		Activity screen = Robolectric.buildActivity(ActivityStart.class).setup().get();
		// The cap of three steps stops a screen that keeps opening others from looping forever. A
		// screen that starts nothing ends the run early.
		for (int step = 0; step < 3 && screen != null; step++) {
			show(screen, step);
			Intent next = waitForNext(screen);
			ViewPager pager = findPager(screen.getWindow().getDecorView());
			if (next == null && pager != null && pager.getAdapter() != null) {
				// A screen that waits for the user: swipe its pages to the last one, as a user does.
				for (int page = pager.getCurrentItem() + 1; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page);
				}
				// Waiting again gives the last page a chance to start the next screen.
				next = waitForNext(screen);
			}
			// An Intent with no component falls back to a plain Activity. Otherwise its class name
			// is loaded and must name an Activity subclass, or asSubclass throws
			// ClassCastException.
			screen = next == null ? null : Robolectric.buildActivity(
					next.getComponent() == null ? Activity.class : Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class), next).setup().get();
		}
	}

	private static Intent waitForNext(Activity screen) throws InterruptedException {
		// Bounded by the wall clock: without the backend the push channel's reconnect waits hold the main thread.
		for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; ) {
			// Each round advances the main looper by 250 ms of scheduled time before checking, so
			// delayed starts such as timers get their turn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(20);
		}
		return null;
	}

	private static void show(Activity screen, int step) throws Exception {
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("SCREEN " + step + ": " + screen.getClass().getName() + texts);
		// Both sides are clamped to at least 1 because createBitmap rejects a zero width or
		// height, which a decor view that was never laid out reports.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// File names start with the step number, so one run's screens sort in order and a later
		// run overwrites them.
		File png = new File(dir, step + "-" + screen.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + png.getPath());
	}

	private static void collectTexts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		// Empty texts are skipped, so the printed list holds only labels that show something.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append("\n  \"").append(((TextView) v).getText()).append('"');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
		}
	}

	private static ViewPager findPager(View v) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof ViewPager) return (ViewPager) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewPager found = findPager(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
