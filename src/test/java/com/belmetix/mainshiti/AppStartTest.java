/*
 * Tests what the app does on launch: on the first start the type-choice screen stores the chosen
 * types and opens MainActivity, and on later starts it moves on at once. The last test walks the
 * main screen's footer and checks which page, label colour and icon are shown for each tab.
 */
package com.belmetix.mainshiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetix.mainshiti.activity.MainActivity;
import com.belmetix.mainshiti.activity.SearchFragment;
import com.belmetix.mainshiti.fragment.Fragment_Collection;
import com.belmetix.mainshiti.fragment.Fragment_Me;
import com.belmetix.mainshiti.fragment.Fragment_Problem;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

	/** The screen a device's launcher opens. */
	private static Activity launch() throws Exception {
		// The launcher intent names the screen to build, so the tests follow whatever the app
		// marks as its launch activity.
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void firstLaunchStoresTheChosenTypesAndOpensTheMainScreen() throws Exception {
		Activity choose = launch();
		// Finishing with nothing checked only shows a toast and keeps the screen open.
		click(choose.findViewById(R.id.btn_type_finish));
		assertEquals("请选择要查看的类型", toast());
		assertFalse(choose.isFinishing());

		// Tapping C, js or PHP leaves each of them unchecked, so only the two types picked below
		// end up stored.
		for (int id : new int[] { R.id.cb_type_C, R.id.cb_type_js, R.id.cb_type_PHP }) {
			click(choose.findViewById(id));
			assertFalse(((CheckBox) choose.findViewById(id)).isChecked());
		}
		click(choose.findViewById(R.id.cb_type_Android));
		click(choose.findViewById(R.id.cb_type_Java));
		click(choose.findViewById(R.id.btn_type_finish));

		// The chosen types are stored as one string with '*' between them.
		assertEquals("Android*Java/JavaEE",
				app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("type", null));
		assertTrue(choose.isFinishing());
		startNext(MainActivity.class);
	}

	@Test
	public void laterLaunchGoesStraightToTheMainScreen() throws Exception {
		// With a type already stored, the launch screen finishes at once and starts MainActivity.
		app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("type", "Android").commit();
		Activity choose = launch();
		assertTrue(choose.isFinishing());
		startNext(MainActivity.class);
	}

	@Test
	public void footerShowsAndMarksEachPage() {
		MainActivity main = startMain("Android");
		int[] items = { R.id.ll_foot_problem, R.id.ll_foot_found, R.id.ll_foot_collection, R.id.ll_foot_me };
		int[] icons = { R.id.iv_foot_problem, R.id.iv_foot_found, R.id.iv_foot_collection, R.id.iv_foot_me };
		int[] labels = { R.id.shouye, R.id.faxian, R.id.shoucang, R.id.wo };
		Class<?>[] pages = { Fragment_Problem.class, SearchFragment.class, Fragment_Collection.class, Fragment_Me.class };
		// 首页 → 收藏 → 首页: the main pager takes page 0 down and builds it again
		for (int page : new int[] { 2, 0, 3, 1 }) {
			click(main.findViewById(items[page]));
			settle(main);
			assertEquals(page, MainActivity.m_vp.getCurrentItem());
			// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
			// is how the fragment on screen is found.
			assertTrue(pages[page].isInstance(main.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + page)));
			for (int other = 0; other < 4; other++) {
				// The selected tab's label uses main_bg and every other label is black.
				int color = main.getResources().getColor(other == page ? R.color.main_bg : R.color.black);
				assertEquals(color, ((TextView) main.findViewById(labels[other])).getCurrentTextColor());
			}
		}
		// The loop ends on page 1, so the found icon shows its selected image and the problem icon
		// shows its "_n" image.
		ImageView selected = main.findViewById(icons[1]);
		ImageView unselected = main.findViewById(icons[0]);
		assertEquals(R.drawable.foot_found, shadowOf(selected.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.foot_problem_n, shadowOf(unselected.getDrawable()).getCreatedFromResId());
	}
}
