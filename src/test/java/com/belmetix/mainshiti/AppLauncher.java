/*
 * Opens the app the way a device's launcher does and reports the screen it reaches. A local
 * question-bank server answers HTTP requests through the JVM's proxy settings. If the first screen
 * finishes at once and starts another, that next screen is opened instead. After a one-second wait
 * and an idle of the main looper, the visible text of the view tree is printed and the screen is
 * drawn to a PNG file. The server is stopped only on the normal path, so an exception leaves it
 * running until the JVM exits.
 */
package com.belmetix.mainshiti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import questionbank.QuestionBankServer;

/**
 * Starts the app as a device's launcher does, with the question-bank stand-in serving its HTTP,
 * prints what the screen shows and saves it as target/screen.png. Run by README's start command
 * (mvn test -Dtest=AppLauncher); the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// Port 0 lets the server choose a free port; start returns the port it got.
		QuestionBankServer server = new QuestionBankServer(0);
		// Java's HTTP proxy properties send plain-HTTP requests for any host to the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = start(launch);
		// a screen that hands on at once (a type already chosen) is followed to the next one
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The next screen is followed only when the first one has finished; a screen that stays
		// open is reported itself, even if it started something.
		if (activity.isFinishing() && next != null) {
			activity = start(next);
		}
		// The wait gives the request threads time to answer, and the idle then runs the callbacks
		// they posted to the main thread.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== saved target/screen.png ==");
		server.stop();
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The launch intent names its activity only by class name, so the class is loaded by
		// reflection and checked to be an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void print(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint in parentheses, while other empty text views print
			// nothing because of the check below.
			String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
					: "(" + text.getHint() + ")";
			// Check boxes and other compound buttons get a prefix, [x] or [ ], that shows whether
			// they are checked.
			if (view instanceof CompoundButton) {
				shown = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + shown;
			}
			if (!shown.isEmpty()) {
				System.out.println(view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
