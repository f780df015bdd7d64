/*
 * Shared base for the app's Robolectric tests. Before each test, a question-bank server is started
 * on a free port and the JVM's HTTP proxy properties are pointed at it; after each test it is
 * stopped, unless noServer already stopped it. The static helpers drive the UI the way a user
 * would and run the paused main looper after each step, so posted work and callbacks have finished
 * before the next assertion. upload stores data by talking to the server directly.
 */
package com.belmetix.mainshiti;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belmetix.mainshiti.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import questionbank.QuestionBankServer;

/**
 * Runs the app under Robolectric with the question-bank stand-in serving its HTTP, as the README's
 * start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private QuestionBankServer server;
	/**
	 * Kept so upload can reach the server directly, without the proxy.
	 */
	private int port;

	@Before
	public void startServer() throws Exception {
		// Port 0 makes the server pick a free port, so tests never clash over a fixed one.
		server = new QuestionBankServer(0);
		port = server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void stopServer() {
		// Null after noServer, which has already stopped the server.
		if (server != null) {
			server.stop();
		}
	}

	/** Takes the server away: requests to it are refused. */
	protected void noServer() {
		server.stop();
		// Cleared so stopServer does not stop the server a second time.
		server = null;
	}

	/** Stores a question on the server as an upload from userid would, and gives its id. */
	protected String upload(String title, String content, String userid) throws Exception {
		// Sends a POST straight to the server's port with form-encoded fields, and returns the
		// body of the reply as the new question's id. userid is sent without URL encoding.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/insertsubjectdo.php")
				.openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(("title=" + URLEncoder.encode(title, "UTF-8") + "&type=Android&content="
				+ URLEncoder.encode(content, "UTF-8") + "&comefrom=user&userid=" + userid).getBytes("UTF-8"));
		out.close();
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** MainActivity as the app opens it once the types are chosen. */
	protected static MainActivity startMain(String type) {
		// commit writes the type synchronously, so it is stored before MainActivity is built.
		app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("type", type).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** Starts the activity that the last screen started, as the system would. */
	protected static <T extends Activity> T startNext(Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once. The test fails if nothing was started or another class was.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		// Built from the captured intent, so its extras reach the new screen.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Draws frames of the screen for a second, as a device does, so scrolls and pagers settle. */
	protected static void settle(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		// 60 frames of 16 ms each move the looper clock about one second, and drawing each frame
		// lets animations and pager scrolls advance.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			screen.draw(new Canvas(bitmap));
		}
		idle();
	}

	/** A finger held on view for hold, through the window of activity. */
	protected static void press(Activity activity, View view, Duration hold) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View screen = activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// Both events land 5 pixels inside the view's top-left corner and share the same down
		// time. Idling for the hold in between lets long-press timers fire, as they would under a
		// held finger.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(hold);
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + hold.toMillis(), MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until condition holds, as replies from other threads come in. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Gives other threads up to 10 seconds of real time; each 20 ms pause lets their replies
		// arrive before the looper runs again.
		long end = System.currentTimeMillis() + 10000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			idle();
		}
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitUntil(() -> text.equals(toast()));
	}

	protected static String toast() {
		// Null when no toast has been shown.
		CharSequence text = ShadowToast.getTextOfLatestToast();
		return text == null ? null : text.toString();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	/** Taps a row of the list as a user does. */
	protected static void clickRow(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// The row view is built fresh from the adapter, so rows outside the laid-out area can be
		// tapped too; performItemClick runs the list's item listener without a touch.
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		idle();
	}
}
