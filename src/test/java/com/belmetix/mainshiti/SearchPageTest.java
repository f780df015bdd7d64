/*
 * Tests the search page, page 1 of the outer pager vp_main. History is seeded through
 * SerachRecordDao before the activity starts, filtered as the user types and searched again on
 * tap; a footer row at the end of the history list clears it. Results list local matches before
 * server ones and mark the query with ForegroundColorSpans. Blank queries and a missing server
 * send nothing and store no history. searchFor fills the box and fires the IME search action, as
 * the keyboard's search key would.
 */
package com.belmetix.mainshiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmetix.mainshiti.activity.LookAnswerActivity;
import com.belmetix.mainshiti.activity.MainActivity;
import com.belmetix.mainshiti.entity.AuditionSubject;
import com.belmetix.mainshiti.sqlite.SerachRecordDao;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class SearchPageTest extends AppTest {

	private View page;

	private View openSearch(String... history) {
		for (String record : history) {
			// Written before startMain so the page finds the records when it opens.
			new SerachRecordDao(app()).add(record);
		}
		MainActivity main = startMain("Android");
		click(main.findViewById(R.id.ll_foot_found));
		page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":1").getView();
		return page;
	}

	private boolean shown(int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private ListView history() {
		return page.findViewById(R.id.lv_searchRecord);
	}

	private ListView results() {
		return page.findViewById(R.id.lv_search_result);
	}

	private void searchFor(String text) {
		EditText et_found = page.findViewById(R.id.et_found);
		et_found.setText(text);
		et_found.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	private static List<Map<String, String>> storedHistory() {
		return new SerachRecordDao(app()).selectAll();
	}

	@Test
	public void historyFiltersSearchesAndClears() throws Exception {
		openSearch();
		assertTrue(shown(R.id.ll_serach_no_record));

		openSearch("Activity", "Service", "Handler");
		assertTrue(shown(R.id.lv_searchRecord));
		((EditText) page.findViewById(R.id.et_found)).setText("vi");
		idle();
		// "vi" matches Activity and Service but not Handler, giving two rows plus the footer; the
		// newest record, Service, comes first.
		assertEquals(2 + 1, history().getAdapter().getCount());
		assertEquals("Service", ((Map<?, ?>) history().getAdapter().getItem(0)).get("content"));

		clickRow(history(), 0);
		assertTrue(shown(R.id.ll_searchResult));
		// Tapping a history row runs its search at once.
		waitUntil(() -> results().getAdapter().getCount() == 1);
		assertEquals("Service有哪两种启动方式？", ((AuditionSubject) results().getAdapter().getItem(0)).getAs_title());

		// a reply that comes in after 取消 lists its query first, and a tap on that row searches it
		EditText et_found = page.findViewById(R.id.et_found);
		et_found.setText("Intent");
		et_found.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		page.findViewById(R.id.txt_cancle).performClick();
		// Three seeded records, Intent and the footer make five entries.
		waitUntil(() -> history().getAdapter().getCount() == 4 + 1);
		clickRow(history(), 0);
		assertEquals("Intent", et_found.getText().toString());
		waitUntil(() -> "Intent有哪两种？".equals(((AuditionSubject) results().getAdapter().getItem(0)).getAs_title()));

		click(page.findViewById(R.id.txt_cancle));
		// The footer is the last adapter position; its button deletes every stored record.
		View footer = history().getAdapter().getView(history().getAdapter().getCount() - 1, null, history());
		click(footer.findViewById(R.id.serch_record_foot));
		assertTrue(shown(R.id.ll_serach_no_record));
		assertEquals(0, storedHistory().size());
	}

	@Test
	public void searchShowsLocalThenServerMatchesHighlightedAndKeepsTheText() throws Exception {
		upload("Handler消息机制", "Looper与MessageQueue", "u1");
		openSearch("Handler", "Service");
		searchFor("Handler");
		assertTrue(shown(R.id.ll_searchResult));
		// Two local questions, one matching in its title and one in its answer, come before the
		// server question.
		waitUntil(() -> results().getAdapter().getCount() == 3);
		assertEquals("Handler的作用是什么？", ((AuditionSubject) results().getAdapter().getItem(0)).getAs_title());
		assertEquals("如何避免内存泄漏？", ((AuditionSubject) results().getAdapter().getItem(1)).getAs_title());
		assertEquals("Handler消息机制", ((AuditionSubject) results().getAdapter().getItem(2)).getAs_title());

		View row = results().getAdapter().getView(1, null, results());
		Spanned snippet = (Spanned) ((TextView) row.findViewById(R.id.tv_serach_content1)).getText();
		ForegroundColorSpan[] spans = snippet.getSpans(0, snippet.length(), ForegroundColorSpan.class);
		// In row 1 the match lies in the answer snippet, and the span covers exactly the query.
		assertEquals("Handler", snippet.subSequence(snippet.getSpanStart(spans[0]), snippet.getSpanEnd(spans[0])).toString());
		Spanned title = (Spanned) ((TextView) results().getAdapter().getView(0, null, results())
				.findViewById(R.id.tv_audition_title)).getText();
		// A title holding the query once carries one span.
		assertEquals(1, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);

		assertEquals(2, storedHistory().size());
		// Searching a stored query moves it to the front without adding a copy, so two records
		// remain.
		assertEquals("Handler", storedHistory().get(0).get("content"));

		clickRow(results(), 2);
		LookAnswerActivity detail = startNext(LookAnswerActivity.class);
		assertEquals("Handler消息机制", ((TextView) detail.findViewById(R.id.Tv_TitleName)).getText().toString());
		// The detail names the list it came from, "搜索".
		assertEquals("搜索", ((TextView) detail.findViewById(R.id.Tv_navigationName)).getText().toString());

		click(page.findViewById(R.id.txt_cancle));
		// Cancel empties the box and shows the history again.
		assertEquals("", ((EditText) page.findViewById(R.id.et_found)).getText().toString());
		assertTrue(shown(R.id.lv_searchRecord));

		// the query is highlighted as plain text, not as a pattern
		upload("View.post(Runnable)的作用", "post(Runnable)把任务交给主线程", "u1");
		// "(" would be an unclosed group if the query were used as a regular expression.
		searchFor("post(");
		waitUntil(() -> results().getAdapter().getCount() == 1);
		row = results().getAdapter().getView(0, null, results());
		title = (Spanned) ((TextView) row.findViewById(R.id.tv_audition_title)).getText();
		spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
		assertEquals("post(", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
	}

	@Test
	public void searchWithoutServerOrTextSendsNothing() throws Exception {
		openSearch();
		searchFor("   ");
		// A blank query leaves the empty-history view in place: no search runs.
		assertTrue(shown(R.id.ll_serach_no_record));

		noServer();
		searchFor("Handler");
		waitForToast("请连接网络");
		// A search that fails for want of a server stores no history record.
		assertEquals(0, storedHistory().size());
	}
}
