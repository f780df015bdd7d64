/*
 * Covers collection folders from start to end: the page that lists folders, renaming and deleting
 * by long press, and the folder screen with its popup menu and its edit mode for checking and
 * deleting entries. Folders and entries are written straight through CollectBusiness and
 * CollectDetailBusiness before a screen opens, and the results are read back from the same store.
 * Each test begins with an empty store, so the counts and positions used below rest only on what
 * that test adds.
 */
package com.belmetix.mainshiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmetix.mainshiti.activity.LookAnswerActivity;
import com.belmetix.mainshiti.activity.LookCollectionActivity;
import com.belmetix.mainshiti.activity.MainActivity;
import com.belmetix.mainshiti.business.CollectBusiness;
import com.belmetix.mainshiti.business.CollectDetailBusiness;
import com.belmetix.mainshiti.entity.Collect;
import com.belmetix.mainshiti.entity.CollectDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class CollectionsTest extends AppTest {

	/**
	 * Root view of the collection fragment, set by openCollections and read by the list helpers.
	 */
	private View page;

	/**
	 * The folder's creation time ends in the name's length, e.g. "基础" gives "2015-01-01 10:00:02".
	 * Each title becomes one entry whose answer is the title followed by "的答案".
	 */
	private static void addFolder(String name, String... titles) {
		new CollectBusiness(app()).addCollect(new Collect(name, "2015-01-01 10:00:0" + name.length()));
		for (String title : titles) {
			CollectDetail detail = new CollectDetail();
			detail.setCollectName(name);
			detail.setType("Android");
			detail.setTime("2014-08-10");
			detail.setResources("来自网络");
			detail.setTitle(title);
			detail.setAnswer(title + "的答案");
			detail.setCreateDate("2015-01-02 10:00:00");
			new CollectDetailBusiness(app()).addCollectDetail(detail);
		}
	}

	/**
	 * Counts the stored entries that carry this folder name, whatever the screens show.
	 */
	private static int entries(String name) {
		return new CollectDetailBusiness(app()).findCollectByCollectName(name).size();
	}

	private static boolean folderExists(String name) {
		return new CollectBusiness(app()).isfindName(new String[] { name });
	}

	private MainActivity openCollections(MainActivity main) {
		click(main.findViewById(R.id.ll_foot_collection));
		// The collection page is page 2 of the main pager, so it is found by that position's tag.
		page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":2").getView();
		return main;
	}

	private ListView folders() {
		return page.findViewById(R.id.Lv_showCollect);
	}

	private String folderText(int position, int id) {
		// A fresh row view from the adapter shows the data at that position even if the row is not
		// laid out.
		return ((TextView) folders().getAdapter().getView(position, null, folders()).findViewById(id)).getText().toString();
	}

	/** Holds a finger on the row for a second, through the window. */
	private void longPress(int position) {
		MainActivity main = (MainActivity) page.getContext();
		// Settling first lays the rows out, because press needs the on-screen position of
		// getChildAt(position).
		settle(main);
		press(main, folders().getChildAt(position), Duration.ofSeconds(1));
		settle(main);
		// A long press must not also open the folder, so no activity may have been started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void rename(String name) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.Et_fileName)).setText(name);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
	}

	private LookCollectionActivity openFolder(int position) {
		openCollections(startMain("Android"));
		clickRow(folders(), position);
		return startNext(LookCollectionActivity.class);
	}

	private static ListView entryList(LookCollectionActivity activity) {
		return activity.findViewById(R.id.Lv_showCollectTale);
	}

	private static boolean checked(LookCollectionActivity activity, int row) {
		ListView list = entryList(activity);
		return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.checkBox1)).isChecked();
	}

	/** Taps an item of the folder's popup menu. */
	private static void menu(LookCollectionActivity activity, int item) {
		// btn_deatil opens the popup, and the item is then tapped in the most recent popup window.
		click(activity.findViewById(R.id.btn_deatil));
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
	}

	@Test
	public void pageListsEachFolderWithItsCountAndTitles() {
		addFolder("基础", "题一", "题二", "题三", "题四");
		addFolder("空的");
		openCollections(startMain("Android"));
		assertEquals(View.VISIBLE, folders().getVisibility());
		assertEquals(2, folders().getAdapter().getCount());
		// The test does not fix the folders' order, so the position of "基础" is found first.
		int base = folderText(0, R.id.Tv_collectName).equals("基础") ? 0 : 1;
		assertEquals("4", folderText(base, R.id.Tv_collectCount));
		// The third title row shows the folder's third entry.
		assertEquals("题三", folderText(base, R.id.Tv_collectTitle3));
		assertEquals("0", folderText(1 - base, R.id.Tv_collectCount));

		clickRow(folders(), base);
		LookCollectionActivity folder = startNext(LookCollectionActivity.class);
		assertEquals("基础", ((TextView) folder.findViewById(R.id.Tv_collectName)).getText().toString());
		assertEquals("4", ((TextView) folder.findViewById(R.id.Tv_collectCount)).getText().toString());
		// Row 1 holds the second entry, so the answer screen should show "题二".
		clickRow(entryList(folder), 1);
		LookAnswerActivity detail = startNext(LookAnswerActivity.class);
		assertEquals("题二", ((TextView) detail.findViewById(R.id.Tv_TitleName)).getText().toString());
		assertEquals("收藏夹", ((TextView) detail.findViewById(R.id.Tv_navigationName)).getText().toString());
	}

	@Test
	public void emptyPageShowsItsFoldersOnceThereAreSome() {
		// No type is stored here, and MainActivity is still built directly to reach the empty
		// page.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		openCollections(controller.get());
		assertEquals(View.VISIBLE, page.findViewById(R.id.R_noData).getVisibility());
		assertEquals(View.GONE, folders().getVisibility());

		addFolder("基础", "题一");
		// Pause and resume make the page read the store again, which is how the new folder
		// appears.
		controller.pause().resume();
		idle();
		assertEquals(View.GONE, page.findViewById(R.id.R_noData).getVisibility());
		assertEquals(View.VISIBLE, folders().getVisibility());
		assertEquals(1, folders().getAdapter().getCount());
	}

	@Test
	public void longPressRenamesOrDeletesAFolder() {
		addFolder("基础", "题一", "题二");
		openCollections(startMain("Android"));
		longPress(0);
		// Item 0 of the long-press dialog renames the folder and item 1 deletes it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		rename("重点");
		assertEquals("修改成功", toast());
		assertEquals("重点", folderText(0, R.id.Tv_collectName));
		assertFalse(folderExists("基础"));
		// The entries move with the folder, so both are found under the new name.
		assertEquals(2, entries("重点"));

		longPress(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		confirm();
		assertEquals("删除成功", toast());
		assertFalse(folderExists("重点"));
		assertEquals(0, entries("重点"));
		// Once the last folder is deleted, the empty view returns.
		assertEquals(View.VISIBLE, page.findViewById(R.id.R_noData).getVisibility());
	}

	@Test
	public void editModeChecksAndDeletesEntries() {
		addFolder("基础", "题一", "题二", "题三");
		LookCollectionActivity folder = openFolder(0);
		// re_layout3 switches the folder screen to edit mode and shows the target bar.
		menu(folder, R.id.re_layout3);
		assertEquals(View.VISIBLE, folder.findViewById(R.id.target).getVisibility());
		click(folder.findViewById(R.id.Btn_delete));
		// Delete with nothing checked only shows a toast.
		assertEquals("请选择要删除的内容", toast());

		clickRow(entryList(folder), 0);
		assertTrue(checked(folder, 0));
		// Btn_noCheckAll flips each row: row 0 becomes unchecked and rows 1 and 2 become checked.
		click(folder.findViewById(R.id.Btn_noCheckAll));
		assertFalse(checked(folder, 0));
		assertTrue(checked(folder, 1) && checked(folder, 2));
		click(folder.findViewById(R.id.Btn_checkAll));
		assertTrue(checked(folder, 0));
		// Tapping row 1 unchecks it, so deleting removes 题一 and 题三 and leaves 题二.
		clickRow(entryList(folder), 1);
		click(folder.findViewById(R.id.Btn_delete));
		confirm();
		assertEquals(1, entries("基础"));
		assertEquals("题二", new CollectDetailBusiness(app()).findCollectByCollectName("基础").get(0).getTitle());
		assertEquals(1, entryList(folder).getAdapter().getCount());

		click(folder.findViewById(R.id.Btn_cancel));
		assertEquals(View.GONE, folder.findViewById(R.id.target).getVisibility());
		menu(folder, R.id.re_layout3);
		// Back first leaves edit mode and keeps the screen open.
		folder.onBackPressed();
		assertEquals(View.GONE, folder.findViewById(R.id.target).getVisibility());
		assertFalse(folder.isFinishing());
		// Outside edit mode, a row tap opens the answer instead of checking the row.
		clickRow(entryList(folder), 0);
		LookAnswerActivity detail = startNext(LookAnswerActivity.class);
		assertEquals("题二", ((TextView) detail.findViewById(R.id.Tv_TitleName)).getText().toString());
	}

	@Test
	public void popupRenamesTheFolderAndTheScreenFollows() {
		addFolder("基础", "题一", "题二");
		LookCollectionActivity folder = openFolder(0);
		menu(folder, R.id.re_layout1);
		rename("重点");
		assertEquals("修改成功", toast());
		assertEquals("重点", ((TextView) folder.findViewById(R.id.Tv_collectName)).getText().toString());

		menu(folder, R.id.re_layout3);
		// After the rename the entries are still found under the new name, so both stay listed and
		// check all marks them.
		click(folder.findViewById(R.id.Btn_checkAll));
		assertEquals("重点", ((TextView) folder.findViewById(R.id.Tv_collectName)).getText().toString());
		assertEquals(2, entryList(folder).getAdapter().getCount());
		assertTrue(checked(folder, 1));
	}

	@Test
	public void popupDeletesTheFolderAndClosesTheScreen() {
		addFolder("基础", "题一");
		LookCollectionActivity folder = openFolder(0);
		// re_layout2 deletes the folder and its entries after confirmation, then closes the
		// screen.
		menu(folder, R.id.re_layout2);
		confirm();
		assertFalse(folderExists("基础"));
		assertEquals(0, entries("基础"));
		assertTrue(folder.isFinishing());
	}
}
