/*
 * Exercises the main screen's inner pager vp_problem: page 0 lists questions with server ones
 * before local ones, page 1 lists code rows of the types chosen, page 2 picks those types, and a
 * popup opens the about screen. Both lists are XListViews whose adapter holds a header at position
 * 0 and a footer at the end, which rows() and title() step around. Load more and pull to refresh
 * finish only after a 2 s delay, which waitTwoSeconds lets pass on the paused main looper. Code
 * rows are written straight into the code table through DBHelp before the activity starts.
 */
package com.belmetix.mainshiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belmetix.mainshiti.activity.LookAnswerActivity;
import com.belmetix.mainshiti.activity.MainActivity;
import com.belmetix.mainshiti.activity.OtherActivity;
import com.belmetix.mainshiti.entity.AuditionSubject;
import com.belmetix.mainshiti.sqlite.DBHelp;
import com.belmetix.mainshiti.ui.TypeItemView;
import com.belmetix.mainshiti.ui.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class HomePageTest extends AppTest {

	private static final String FIRST_LOCAL = "Activity的生命周期有哪些方法？";
	private static final String LAST_LOCAL = "如何避免内存泄漏？";

	private static Fragment page(MainActivity main, int index) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<index>".
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_problem + ":" + index);
	}

	private static XListView list(MainActivity main, int index) {
		return (XListView) page(main, index).getView().findViewById(R.id.list_view_problem_subject);
	}

	/** Rows of the list without its header and footer. */
	private static int rows(XListView list) {
		ListAdapter adapter = list.getAdapter();
		// Gives -1 while the adapter is unset, so a wait for a row count keeps waiting; 12
		// entries, for example, give 10 rows.
		return adapter == null ? -1 : adapter.getCount() - 2;
	}

	private static String title(XListView list, int row) {
		// Row 0 sits at adapter position 1, behind the header.
		return ((AuditionSubject) list.getAdapter().getItem(row + 1)).getAs_title();
	}

	/** Lets the 2 s the list takes to refresh or load more go by. */
	private static void waitTwoSeconds() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * Drags 390 px downward in two moves before lifting, enough to pull the header out and start a
	 * refresh.
	 */
	private static void pullDown(XListView list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** A finger's swipe from right to left across the middle of the screen, sent through the window. */
	private static void swipeLeft(MainActivity main) {
		View screen = main.getWindow().getDecorView();
		// Starts at 90% of the width and moves five steps of 15% each, ending at 15%, so the
		// finger crosses 75% of the screen leftward within 120 ms.
		float x = screen.getWidth() * 0.9f, y = screen.getHeight() / 2f, step = screen.getWidth() * 0.15f;
		long now = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x - step * i, y, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x - step * 5, y, 0));
		settle(main);
	}

	private static void insertCode(String title, String type) {
		SQLiteDatabase db = new DBHelp(app()).getWritableDatabase();
		// Only title and type vary; the other columns are fixed, and the values are bound as
		// arguments.
		db.execSQL("insert into code (title,type,publishTime,comeFrom,content,tag) values (?,?,'2015-01-01','网络','代码','tag')",
				new Object[] { title, type });
		db.close();
	}

	@Test
	public void subjectPageShowsServerThenLocalQuestionsAndLoadsMore() throws Exception {
		upload("服务器上的题目", "服务器的答案", "u1");
		MainActivity main = startMain("Android");
		XListView list = list(main, 0);
		// Eleven rows: the one server question first, then local ones.
		waitUntil(() -> rows(list) == 11);
		assertEquals("服务器上的题目", title(list, 0));
		assertEquals(FIRST_LOCAL, title(list, 1));

		// Header at 0 and rows at 1 to 11 put the footer at position 12; tapping it loads more.
		clickRow(list, 12); // the footer
		waitTwoSeconds();
		// Load more brings the list to 14 rows, ending with LAST_LOCAL at row 13.
		assertEquals(14, rows(list));
		assertEquals(LAST_LOCAL, title(list, 13));

		// Adapter position 14 is row 13, LAST_LOCAL; the detail names the list it came from,
		// "面试题".
		clickRow(list, 14);
		LookAnswerActivity detail = startNext(LookAnswerActivity.class);
		assertEquals(LAST_LOCAL, ((TextView) detail.findViewById(R.id.Tv_TitleName)).getText().toString());
		assertEquals("面试题", ((TextView) detail.findViewById(R.id.Tv_navigationName)).getText().toString());
	}

	@Test
	public void subjectPageWithoutServerShowsLocalQuestions() throws Exception {
		noServer();
		MainActivity main = startMain("Android");
		waitForToast("请连接网络");
		XListView list = list(main, 0);
		// Without a server the first page holds only the ten local questions.
		assertEquals(10, rows(list));
		assertEquals(FIRST_LOCAL, title(list, 0));
	}

	@Test
	public void pullingTheListDownReloadsIt() throws Exception {
		MainActivity main = startMain("Android");
		XListView list = list(main, 0);
		waitUntil(() -> rows(list) == 10);
		upload("新上传的题目", "答案", "u1");
		pullDown(list);
		TextView hint = list.findViewById(R.id.xlistview_header_hint_textview);
		// During a refresh the header shows its loading hint.
		assertEquals("正在加载…", hint.getText().toString());
		// a tap on the header is no tap on a question
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		press(main, hint, Duration.ofMillis(50));
		waitTwoSeconds();
		// Read from the application's shadow; null means the header tap opened no detail.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		waitUntil(() -> rows(list) == 11);
		assertEquals("新上传的题目", title(list, 0));
		// After the refresh the hint returns to "下拉刷新" and the update time reads "刚刚".
		assertEquals("下拉刷新", hint.getText().toString());
		assertEquals("刚刚", ((TextView) list.findViewById(R.id.xlistview_header_time)).getText().toString());
	}

	@Test
	public void codePageListsTheChosenTypesAndPages() throws Exception {
		for (int i = 1; i <= 12; i++) {
			insertCode("Android代码" + i, "Android");
		}
		insertCode("Java代码", "Java/JavaEE");
		insertCode("PHP代码", "PHP");
		// Asks for Android and Java/JavaEE joined by "*", so the PHP row never appears on the code
		// page.
		MainActivity main = startMain("Android*Java/JavaEE");
		swipeLeft(main);
		// The swipe moves only the inner pager to its code page; the outer pager, read through the
		// static m_vp, stays on page 0.
		assertEquals(0, MainActivity.m_vp.getCurrentItem());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_problem)).getCurrentItem());
		XListView list = list(main, 1);
		waitUntil(() -> rows(list) == 11);
		// The first page holds 11 rows, with the Java row last at row 10.
		assertEquals("Java代码", title(list, 10));

		clickRow(list, 12);
		waitTwoSeconds();
		// Load more adds the two remaining Android rows, 13 in all with Android代码12 at row 11.
		assertEquals(13, rows(list));
		assertEquals("Android代码12", title(list, 11));

		insertCode("Java代码2", "Java/JavaEE");
		pullDown(list);
		waitTwoSeconds();
		// A refresh reloads only the first page, 12 rows now that a second Java row exists.
		assertEquals(12, rows(list));

		clickRow(list, 12);
		// Position 12 is row 11, the new Java row; the detail names the code list "源代码".
		LookAnswerActivity detail = startNext(LookAnswerActivity.class);
		assertEquals("Java代码2", ((TextView) detail.findViewById(R.id.Tv_TitleName)).getText().toString());
		assertEquals("源代码", ((TextView) detail.findViewById(R.id.Tv_navigationName)).getText().toString());
	}

	@Test
	public void typePageStoresTheChoiceTheCodePageLists() throws Exception {
		insertCode("Android代码", "Android");
		insertCode("Java代码", "Java/JavaEE");
		insertCode("PHP代码", "PHP");
		MainActivity main = startMain("Android");
		// Two swipes reach page 2, the type picker, which starts with the stored Android checked.
		swipeLeft(main);
		swipeLeft(main);
		TypeItemView android = page(main, 2).getView().findViewById(R.id.tiv_type_Android);
		TypeItemView java = page(main, 2).getView().findViewById(R.id.tiv_type_Java);
		assertTrue(android.isChecked());
		assertTrue(!java.isChecked());

		click(java);
		click(android);
		assertTrue(java.isChecked() && !android.isChecked());
		// Each change is saved at once as the "type" string in the "config" preferences.
		assertEquals("Java/JavaEE", app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("type", null));
		click(java);
		// Unchecking the only checked type is refused with a toast and the box stays checked.
		assertEquals("你再取消我给你显示什么啊！", toast());
		assertTrue(java.isChecked());
		TypeItemView php = page(main, 2).getView().findViewById(R.id.tiv_type_PHP);
		click(php);
		assertTrue(php.isChecked());

		XListView code = list(main, 1);
		pullDown(code);
		waitTwoSeconds();
		// After refreshing, the code page follows the new choice: the Java row, then the PHP row,
		// and no Android row.
		assertEquals(2, rows(code));
		assertEquals("Java代码", title(code, 0));
		assertEquals("PHP代码", title(code, 1));
	}

	@Test
	public void popupOpensTheAboutScreen() {
		MainActivity main = startMain("Android");
		click(main.findViewById(R.id.Im_imageView));
		// The popup is read from the application's shadow; its re_layout1 item opens the about
		// screen.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_layout1));
		OtherActivity about = startNext(OtherActivity.class);
		assertEquals("面试题库", ((TextView) about.findViewById(R.id.text1)).getText().toString());
	}
}
