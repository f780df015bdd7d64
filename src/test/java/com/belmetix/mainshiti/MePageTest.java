/*
 * Covers the "me" page, page 3 of the outer pager vp_main: QQ sign-in and sign-out, the upload
 * form, and the list of the user's own uploads. Sign-in gets its account from the qq.* system
 * properties that Platform reads when showUser runs, so signIn sets them before tapping login, and
 * noAccount clears them after every test. The signed-in user is kept in the "loding" preferences,
 * which survive opening the page again. Server questions are seeded with upload and the server is
 * cut with noServer before failure checks.
 */
package com.belmetix.mainshiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmetix.mainshiti.activity.LookAnswerActivity;
import com.belmetix.mainshiti.activity.LookMyShangchuan;
import com.belmetix.mainshiti.activity.MainActivity;
import com.belmetix.mainshiti.entity.AuditionSubject;

import org.junit.After;
import org.junit.Test;

import java.io.File;

public class MePageTest extends AppTest {

	private MainActivity main;
	private View page;

	@After
	public void noAccount() {
		// System properties are JVM-wide, so an account left set would sign in the next test.
		System.clearProperty("qq.username");
		System.clearProperty("qq.userid");
		System.clearProperty("qq.usericon");
	}

	private static void qqAccount(String name, String id) {
		System.setProperty("qq.username", name);
		System.setProperty("qq.userid", id);
		// A file URI to a drawable in the project gives an icon that can be fetched without a
		// network.
		System.setProperty("qq.usericon", new File("src/main/res/drawable/logo_php.png").toURI().toString());
	}

	private View openMe() {
		main = startMain("Android");
		click(main.findViewById(R.id.ll_foot_me));
		page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":3").getView();
		return page;
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private int logo() {
		// The resource the current logo was built from; it stays R.drawable.u48 until a signed-in
		// user's icon replaces it.
		return shadowOf(((ImageView) page.findViewById(R.id.iv_userLogo)).getDrawable()).getCreatedFromResId();
	}

	private static SharedPreferences loding() {
		return app().getSharedPreferences("loding", Context.MODE_PRIVATE);
	}

	/**
	 * The type is a spinner position; position 2 is stored as "Java/JavaEE", as the upload test
	 * shows.
	 */
	private void fill(int type, String title, String answer) {
		((Spinner) page.findViewById(R.id.sp_type)).setSelection(type);
		((EditText) page.findViewById(R.id.ed_title)).setText(title);
		((EditText) page.findViewById(R.id.ed_answer)).setText(answer);
		click(page.findViewById(R.id.btn_save));
	}

	private void signIn(String name, String id) {
		qqAccount(name, id);
		click(page.findViewById(R.id.clickLogin));
	}

	@Test
	public void signInShowsTheUserUntilSignOut() throws Exception {
		openMe();
		// With no properties set, sign-in reports an error and the name stays at its default
		// "用户名".
		click(page.findViewById(R.id.clickLogin));
		assertEquals("用户名", text(R.id.username));

		signIn("小明", "42");
		assertEquals("小明", text(R.id.username));
		assertTrue(shown(R.id.clickCancel) && !shown(R.id.clickLogin));
		waitUntil(() -> logo() != R.drawable.u48);
		// The user id goes to the "loding" preferences, with a local path for the icon whose file
		// is filled in the background.
		assertEquals("42", loding().getString("userId", null));
		String icon = loding().getString("userLogo", null);
		waitUntil(() -> new File(icon).length() > 0);

		// Opening the page again restores the user from those preferences.
		openMe();
		assertEquals("小明", text(R.id.username));
		assertTrue(shown(R.id.clickCancel));
		waitUntil(() -> logo() != R.drawable.u48);

		click(page.findViewById(R.id.clickCancel));
		assertEquals("用户名", text(R.id.username));
		assertEquals(R.drawable.u48, logo());
		assertTrue(shown(R.id.clickLogin) && !shown(R.id.clickCancel));
		// Signing out removes the stored user name as well as resetting the page.
		assertNull(loding().getString("username", null));
	}

	@Test
	public void uploadedQuestionShowsInSearchHomeAndMyUploads() throws Exception {
		// A question uploaded under another id, 7, must not appear among this user's uploads.
		upload("别人的题目", "别人的答案", "7");
		openMe();
		click(page.findViewById(R.id.mysahngchuan));
		assertEquals("请先登录", toast());
		click(page.findViewById(R.id.shangchuan));
		assertTrue(shown(R.id.L_shangchuan));
		// Checks run in order: empty title, empty answer, then sign-in, so each fill trips only
		// the next check.
		fill(0, "", "答案");
		assertEquals("标题不能为空", toast());
		fill(0, "标题", "");
		assertEquals("答案不能为空", toast());
		fill(0, "标题", "答案");
		assertEquals("请先登录", toast());

		signIn("小明", "42");
		fill(2, "我上传的题目", "我的答案");
		waitForToast("上传成功");

		click(page.findViewById(R.id.mysahngchuan));
		LookMyShangchuan mine = startNext(LookMyShangchuan.class);
		ListView list = mine.findViewById(R.id.lookshangchuan_list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		AuditionSubject uploaded = (AuditionSubject) list.getAdapter().getItem(0);
		assertEquals("Java/JavaEE", uploaded.getAs_type());
		assertEquals("小明", uploaded.getAs_from());
		clickRow(list, 0);
		LookAnswerActivity detail = startNext(LookAnswerActivity.class);
		assertEquals("我上传的题目", ((TextView) detail.findViewById(R.id.Tv_TitleName)).getText().toString());
		assertEquals("我的上传", ((TextView) detail.findViewById(R.id.Tv_navigationName)).getText().toString());

		click(main.findViewById(R.id.ll_foot_found));
		View search = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":1").getView();
		EditText et_found = search.findViewById(R.id.et_found);
		et_found.setText("我上传");
		et_found.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView results = search.findViewById(R.id.lv_search_result);
		waitUntil(() -> results.getAdapter().getCount() == 1);

		ListView home = startMain("Android").findViewById(R.id.list_view_problem_subject);
		// Two server questions, ten local ones and the header and footer give 14 entries; the
		// user's own question sits at adapter position 2, the second row.
		waitUntil(() -> home.getAdapter() != null && home.getAdapter().getCount() == 2 + 2 + 10);
		assertEquals("我上传的题目", ((AuditionSubject) home.getAdapter().getItem(2)).getAs_title());
	}

	@Test
	public void uploadFailuresAndCancel() throws Exception {
		openMe();
		click(page.findViewById(R.id.shangchuan));
		signIn("小明", "42");
		// A title of spaces passes the form's empty check but the upload fails.
		fill(0, "   ", "答案");
		waitForToast("上传失败");

		noServer();
		fill(0, "标题", "答案");
		// With the server gone the toast starts "网络故障:" with the error after it.
		waitUntil(() -> toast().startsWith("网络故障:"));
		click(page.findViewById(R.id.mysahngchuan));
		startNext(LookMyShangchuan.class);
		waitForToast("请连接网络");

		click(page.findViewById(R.id.btn_cancel_my));
		// Cancel empties both fields and hides the form.
		assertEquals("", text(R.id.ed_title));
		assertEquals("", text(R.id.ed_answer));
		assertTrue(!shown(R.id.L_shangchuan));
	}
}
