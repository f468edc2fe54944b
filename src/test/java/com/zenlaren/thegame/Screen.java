/*
 * Test helpers that start activities under Robolectric, send them taps, swipes and keys, advance
 * the main looper's clock and read back the AndEngine scene. One static controller tracks the
 * activity shown last, so starting or following another activity pauses it as Android would.
 */
package com.zenlaren.thegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What a user does to the screen under Robolectric, and what the screen shows. */
public final class Screen {

	private Screen() {
	}

	/**
	 * Static, so it outlives a single test; show checks its application before pausing it.
	 */
	private static ActivityController<?> shown;

	public static <T extends Activity> T start(Class<T> activity) {
		return show(Robolectric.buildActivity(activity));
	}

	/** Pauses the activity shown so far, as Android does when another one comes up. */
	private static <T extends Activity> T show(ActivityController<T> next) {
		// Robolectric gives each test a new application, so a controller left over from an earlier
		// test fails this check and is not paused.
		if (shown != null && shown.get().getApplication() == RuntimeEnvironment.getApplication()) shown.pause();
		shown = next.setup();
		return next.get();
	}

	/** Starts the activity that the given one started last, as Android would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails at once when nothing was started or a different activity was, naming what did
		// start.
		if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		return show(Robolectric.buildActivity(expected, next));
	}

	public static void idle(double seconds) {
		// Advances the paused main looper and runs the tasks that fall due. Seconds are truncated
		// to whole milliseconds, so 2.1 becomes 2100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state. The event is recycled after
		// dispatch, so the activity must not keep it.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	public static void swipe(Activity activity, float x, float y, float dx, float dy) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(activity, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	public static void key(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	public static Scene scene(Activity activity) {
		return ((BaseGameActivity) activity).getEngine().getScene();
	}

	/** The strings of the texts attached to the scene, in attach order. */
	public static List<String> texts(Scene scene) {
		List<String> texts = new ArrayList<>();
		for (Entity child : scene.getChildren()) {
			if (child instanceof Text) texts.add(((Text) child).getText());
		}
		return texts;
	}
}
