/*
 * Shows every saved folder as a multi-choice list. On OK it hands each checked folder name to the
 * target the dialog was built with: an AuditionAdapter, a Search_Result_Adapter, or the hosting
 * Context cast to setOnSaveCollect. The names are read once in init from CollectBusiness.selectAll
 * into collectNameList, which backs the list adapter. The new-folder link opens
 * NewCollectFileDialog with the same target and closes this dialog; after saving, that dialog
 * opens a fresh CollectDialog.
 */
package com.belmetix.mainshiti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.adapter.AuditionAdapter;
import com.belmetix.mainshiti.adapter.Search_Result_Adapter;
import com.belmetix.mainshiti.business.CollectBusiness;
import com.belmetix.mainshiti.dialog.NewCollectFileDialog.showCollectName;
import com.belmetix.mainshiti.utils.RegexTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对收藏夹操作的dialog
 * 
 * 
 */
public class CollectDialog extends Dialog implements OnClickListener,
		showCollectName {

	/**
	 * 接口
	 */
	public interface setOnSaveCollect {
		/**
		 * This callback is used when neither adapter is given. saveCollect casts the Context to
		 * this type, so such a Context must implement it.
		 */
		public void saveCollect(String collectName);
	}

	private Context context;

	/**
	 * 用来操作列表
	 */
	private ListView listView;

	private CollectBusiness collectBusiness;
	/**
	 * 全部收藏夹名称
	 */
	private List collectNameList;
	private List<Map<String, String>> resultList;
	public ArrayAdapter adapter;
	private NewCollectFileDialog newcollectFile;
	private AuditionAdapter auditionAdapter;
	private String type;
	private Search_Result_Adapter searchAdapter;

	public void setList(List<Map<String, String>> resultList) {
		this.resultList = resultList;
	}

	public CollectDialog(Context context, String type) {
		super(context);
		this.context = context;
		this.type = type;
		init(context);
	}

	public CollectDialog(Context context, AuditionAdapter auditionAdapter,
			String type) {
		super(context);
		this.context = context;
		this.auditionAdapter = auditionAdapter;
		this.type = type;
		init(context);
	}

	public CollectDialog(Context context, Search_Result_Adapter searchAdapter,
			String type) {
		super(context);
		this.context = context;
		this.searchAdapter = searchAdapter;
		this.type = type;
		init(context);
	}

	private void init(Context context) {
		/*
		 * 初始化数据
		 */
		collectBusiness = new CollectBusiness(context);
		// requestWindowFeature has to run before setContentView, which is why both come first in
		// init.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collect_dialog_layout);

		TextView Tv_newCollectFile = (TextView) findViewById(R.id.Tv_newCollectFile);
		listView = (ListView) findViewById(R.id.ListView);

		collectNameList = new ArrayList<String>();

		// 初始化集合
		List<Map<String, String>> selectList = collectBusiness.selectAll();

		// 获取数据
		setList(selectList);

		// When selectAll returns null, no adapter is attached and the adapter field stays null.
		if (resultList != null) {
			for (int i = 0; i < resultList.size(); i++) {
				collectNameList.add(resultList.get(i).get("collectName"));
			}

			// 使listview为多选状态
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			// The rows are drawn from collectNameList, so a row's position equals the index that
			// saveCollect checks.
			adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_single_choice,
					collectNameList);
			listView.setAdapter(adapter);
		}

		Tv_newCollectFile.setOnClickListener(this);
		// 确定和取消
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.Tv_newCollectFile:

			// The new-folder dialog receives the same adapter so that, once it has saved, it can
			// reopen a folder dialog with the same target.
			if (auditionAdapter != null)
				// 创建收藏夹按钮
				new NewCollectFileDialog(context, "新建收藏夹", null, "add",
						auditionAdapter).show();
			else if (searchAdapter != null)
				// 创建收藏夹按钮
				new NewCollectFileDialog(context, "新建收藏夹", null, "add",
						searchAdapter).show();
			else
				// 创建收藏夹按钮
				new NewCollectFileDialog(context, "新建收藏夹", null, "add").show();
			// This dialog closes here because the new-folder dialog opens a fresh one that reads
			// the updated folder list.
			dismiss();
			break;
		case R.id.btn_cancel:
			// 取消按钮
			dismiss();
			break;
		case R.id.btn_ok:
			// 收藏
			saveCollect();

			break;

		default:
			break;
		}
	}

	/**
	 * 收藏
	 */
	private void saveCollect() {
		// 用户是否选择
		SparseBooleanArray checkedItemPositions = listView
				.getCheckedItemPositions();

		// 如果什么都没选择 提示用户
		if (checkedItemPositions.size() == 0) {
			RegexTools.showMessage(context, "请选择收藏的文件夹");
			return;
		}
		// 判断有几个false
		int count = 0;

		// 有一个true 就不提示
		for (int i = 0; i < checkedItemPositions.size(); i++) {
			// The array keeps an entry for every toggled position, false for one unchecked again,
			// so its size alone does not prove a selection.
			if (checkedItemPositions.valueAt(i) == false) {
				Log.i("ldb", "都是true ?");
				count++;
			}
		}

		// count equals size only when every toggled position ended unchecked. For example, three
		// toggled entries that are all false give count 3, which leads to the same prompt as an
		// empty selection.
		if (checkedItemPositions.size() == count) {
			RegexTools.showMessage(context, "请选择收藏的文件夹");
			return;
		}

		// get(i) returns false for any position the user never toggled, so only rows that are
		// still checked are saved.
		for (int i = 0; i < collectNameList.size(); i++) {
			if (checkedItemPositions.get(i)) {

				// 做处理
				if (auditionAdapter == null && searchAdapter == null) {

					Log.i("ldb", "auditionAdapter 空  查看答案进行收藏");

					((setOnSaveCollect) context).saveCollect(collectNameList
							.get(i).toString());
				} else if (auditionAdapter != null) {

					Log.i("ldb", "auditionAdapter 不是空  主页面进行收藏");

					// 每个收藏
					auditionAdapter
							.saveCollect(collectNameList.get(i).toString());
				} else if (searchAdapter != null) {
					searchAdapter
							.saveCollect(collectNameList.get(i).toString());
				}
				// The toast and dismiss sit inside the loop, so they run once for each checked
				// folder while the loop goes on through the remaining rows.
				RegexTools.showMessage(context, "收藏成功");

				// 关闭对话框
				dismiss();
			}

		}

	}

	@Override
	public void setOnShowCollectName(List<Map<String, String>> selectList) {

		// 获取数据
		setList(selectList);
		adapter.notifyDataSetChanged();

	}

}
