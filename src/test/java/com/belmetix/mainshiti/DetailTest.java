/*
 * Drives the question detail screen under Robolectric, and the ways a question is collected into
 * folders from it, from a home row and from a search result. Most tests open the detail through
 * openDetail, which waits for the home list and taps its first question. The collect flows seed
 * folders straight through CollectBusiness before the screen opens, then read back what the dialog
 * stored through CollectDetailBusiness. The dialog helpers look up the latest dialog on every
 * call. Search steps reuse the MainActivity that home() keeps in main.
 */
package com.belmetix.mainshiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmetix.mainshiti.activity.EnlargeAnswerActivity;
import com.belmetix.mainshiti.activity.LookAnswerActivity;
import com.belmetix.mainshiti.activity.MainActivity;
import com.belmetix.mainshiti.business.CollectBusiness;
import com.belmetix.mainshiti.business.CollectDetailBusiness;
import com.belmetix.mainshiti.entity.Collect;
import com.belmetix.mainshiti.entity.CollectDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class DetailTest extends AppTest {

	private static final String QUESTION = "Activity的生命周期有哪些方法？";

	/**
	 * Set by home(), so a test that opened the list can switch the same activity to its search
	 * page afterwards.
	 */
	private MainActivity main;

	/** The home list, with the local questions alone. */
	private ListView home() throws Exception {
		main = startMain("Android");
		ListView list = main.findViewById(R.id.list_view_problem_subject);
		// Twelve adapter entries are the ten local questions plus the list's header and footer,
		// which is why openDetail taps position 1 for the first question.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
		return list;
	}

	private LookAnswerActivity openDetail() throws Exception {
		// Position 0 is the list header, so position 1 is the first question, QUESTION.
		clickRow(home(), 1);
		return startNext(LookAnswerActivity.class);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void addFolder(String name) {
		// Only the name matters to these tests; the creation date is fixed.
		new CollectBusiness(app()).addCollect(new Collect(name, "2015-01-01 10:00:00"));
	}

	private static List<CollectDetail> folder(String name) {
		return new CollectDetailBusiness(app()).findCollectByCollectName(name);
	}

	private static Dialog dialog() {
		// Helpers call this anew rather than keep a reference, so they always act on whichever
		// dialog opened last, including one reopened after a new folder is made.
		return ShadowDialog.getLatestDialog();
	}

	/** Checks the folder rows at positions in the open collect dialog and taps OK. */
	private static void collectInto(int... positions) {
		ListView folders = dialog().findViewById(R.id.ListView);
		for (int position : positions) {
			// A tap toggles the row's check, so the same position twice ends unchecked, as the
			// last step of the collect test relies on.
			clickRow(folders, position);
		}
		click(dialog().findViewById(R.id.btn_ok));
	}

	/**
	 * Goes through dispatchTouchEvent instead of a click, because the answer text counts raw taps:
	 * the first one only shows a hint, the second opens the enlarged view.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	@Test
	public void detailShowsTheQuestionAndItsAnswer() throws Exception {
		LookAnswerActivity detail = openDetail();
		assertEquals(QUESTION, text(detail, R.id.Tv_TitleName));
		assertEquals("Android", text(detail, R.id.Tv_TypeName));
		assertEquals("2014-08-10", text(detail, R.id.Tv_TypeTime));
		assertEquals("来自网络", text(detail, R.id.Tv_TypeText));
		// Compares the resource the icon's drawable was built from, not the drawable object
		// itself.
		assertEquals(R.drawable.logo_android,
				shadowOf(((android.widget.ImageView) detail.findViewById(R.id.Im_TypeIcon)).getDrawable()).getCreatedFromResId());
		for (int icon : new int[] { R.id.Btn_praise, R.id.Btn_collect, R.id.Btn_more }) {
			assertNotNull(((android.widget.ImageView) detail.findViewById(icon)).getDrawable());
		}
		// The answer loads in the background; the progress bar hidden means the text has arrived.
		waitUntil(() -> detail.findViewById(R.id.Pb_loadAnswer).getVisibility() == View.GONE);

		click(detail.findViewById(R.id.Btn_lookAnswer));
		// Revealing the answer swaps the covering layout R_meddle for R_LookAnswer.
		assertEquals(View.GONE, detail.findViewById(R.id.R_meddle).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.R_LookAnswer).getVisibility());
		assertTrue(text(detail, R.id.lookAnswer).startsWith("onCreate、onStart"));

		click(detail.findViewById(R.id.Btn_praise));
		assertEquals("暂无此功能，尽请期待更新！", toast());
		press(detail, detail.findViewById(R.id.Btn_more), Duration.ofMillis(50)); // the icon itself
		// The share is a plain ACTION_SEND with the title after a fixed prefix, started straight
		// from the activity with no chooser.
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("推荐你一道题:" + QUESTION, share.getStringExtra(Intent.EXTRA_TEXT));
		click(detail.findViewById(R.id.btn_goback));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void secondTapOnTheAnswerEnlargesIt() throws Exception {
		LookAnswerActivity detail = openDetail();
		click(detail.findViewById(R.id.Btn_lookAnswer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		tap(detail.findViewById(R.id.lookAnswer));
		assertEquals("再点一次放大", toast());
		// After the first tap only the hint appears and no activity is started.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
		tap(detail.findViewById(R.id.lookAnswer));
		EnlargeAnswerActivity enlarge = startNext(EnlargeAnswerActivity.class);
		String page = shadowOf((android.webkit.WebView) enlarge.findViewById(R.id.Wv_showAnswer)).getLastLoadDataWithBaseURL().data;
		// The enlarged WebView page embeds the same answer text the detail shows.
		assertTrue(page.contains(text(detail, R.id.lookAnswer)));
	}

	@Test
	public void collectingFromTheDetailStoresTheQuestionInEachCheckedFolder() throws Exception {
		addFolder("基础");
		addFolder("重点");
		addFolder("其他");
		addFolder("以后");
		LookAnswerActivity detail = openDetail();
		click(detail.findViewById(R.id.L_audition_collect));
		// OK with no folder checked is refused with a prompt and stores nothing.
		click(dialog().findViewById(R.id.btn_ok));
		assertEquals("请选择收藏的文件夹", toast());

		// Rows 0 and 1 are 基础 and 重点, the first two folders added; the asserts below show the
		// other two stay empty.
		collectInto(0, 1);
		assertEquals("收藏成功", toast());
		for (String name : new String[] { "基础", "重点" }) {
			List<CollectDetail> saved = folder(name);
			assertEquals(1, saved.size());
			assertEquals(QUESTION, saved.get(0).getTitle());
			assertTrue(saved.get(0).getAnswer().startsWith("onCreate、onStart"));
			// The collect time is stored as "yyyy-MM-dd HH:mm:ss" text.
			assertTrue(saved.get(0).getCreateDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		}
		assertEquals(0, folder("其他").size() + folder("以后").size());

		press(detail, detail.findViewById(R.id.Btn_collect), Duration.ofMillis(50));
		// Clears the toasts shown so far, so the next check sees only what this second dialog
		// shows.
		ShadowToast.reset();
		// Checking and unchecking the same folder leaves none chosen, so OK gives the prompt
		// again.
		collectInto(3, 3); // checked, then unchecked again
		assertEquals("请选择收藏的文件夹", toast());
	}

	@Test
	public void collectingFromAHomeRowOrASearchResultStoresThatQuestion() throws Exception {
		addFolder("收藏");
		ListView list = home();
		// Builds the row for adapter position 2, the second question, to reach its own collect
		// button without opening the detail.
		View row = list.getAdapter().getView(2, null, list);
		click(row.findViewById(R.id.btn_audition_collect));
		collectInto(0);
		assertEquals("Activity有哪几种启动模式？", folder("收藏").get(0).getTitle());

		click(main.findViewById(R.id.ll_foot_found));
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<index>"; index 1 of
		// vp_main is the search page.
		View search = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":1").getView();
		EditText et_found = search.findViewById(R.id.et_found);
		et_found.setText("Intent");
		et_found.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		ListView results = search.findViewById(R.id.lv_search_result);
		waitUntil(() -> results.getAdapter().getCount() == 1);
		click(results.getAdapter().getView(0, null, results).findViewById(R.id.btn_audition_collect));
		collectInto(0);
		// The second question collected into the same folder comes back at index 1.
		assertEquals("Intent有哪两种？", folder("收藏").get(1).getTitle());
	}

	@Test
	public void newFolderFromTheDialogIsCheckedAndListed() throws Exception {
		addFolder("基础");
		LookAnswerActivity detail = openDetail();
		click(detail.findViewById(R.id.L_audition_collect));
		click(dialog().findViewById(R.id.Tv_newCollectFile));
		EditText name = dialog().findViewById(R.id.Et_fileName);

		// A space and "!" fail the rule that names hold only Chinese, Latin letters and digits.
		name.setText("a b!");
		click(dialog().findViewById(R.id.btn_ok));
		assertEquals("a b!必须是中文、英文与数字", toast());
		name.setText("基础");
		click(dialog().findViewById(R.id.btn_ok));
		assertEquals("该 基础收藏夹已存在", toast());

		name.setText("新的收藏夹2");
		click(dialog().findViewById(R.id.btn_ok));
		ListView folders = dialog().findViewById(R.id.ListView);
		// The new folder joins the list next to 基础, making two rows.
		assertEquals(2, folders.getAdapter().getCount());
		assertTrue(new CollectBusiness(app()).isfindName(new String[] { "新的收藏夹2" }));
		// Finds the new folder's row by its item, since the test does not fix the folder order.
		collectInto(folders.getAdapter().getItem(0).equals("新的收藏夹2") ? 0 : 1);
		assertEquals(QUESTION, folder("新的收藏夹2").get(0).getTitle());
	}

	@Test
	public void rowButtonsShareAndAssist() throws Exception {
		ListView list = home();
		View row = list.getAdapter().getView(1, null, list);
		click(row.findViewById(R.id.btn_audition_assist));
		assertEquals("暂时没有此功能！", toast());
		click(row.findViewById(R.id.btn_audition_more));
		// The chooser is read from the application's shadow rather than the activity's.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.contains("问题：" + QUESTION));
		// The shared text holds both the question after "问题：" and its answer after "答案：".
		assertTrue(shared.contains("答案：onCreate、onStart"));
	}
}
