/*
 * Takes a folder name, checks it, and then either creates a folder or renames one, depending on
 * type. On OK the text must pass RegexTools.ischineseEnglishNum, and isfindName must not report it
 * as existing. In add mode it inserts a Collect stamped with the current time, then opens a fresh
 * CollectDialog carrying the same adapter. In any other mode it renames the folder named
 * collectName, together with its details, and tells Fragment_Collection or LookCollectionActivity
 * to refresh. The constructors differ only in which single target they store.
 */
package com.belmetix.mainshiti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.activity.LookCollectionActivity;
import com.belmetix.mainshiti.adapter.AuditionAdapter;
import com.belmetix.mainshiti.adapter.Search_Result_Adapter;
import com.belmetix.mainshiti.business.CollectBusiness;
import com.belmetix.mainshiti.entity.Collect;
import com.belmetix.mainshiti.fragment.Fragment_Collection;
import com.belmetix.mainshiti.utils.RegexTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 创建收藏夹
 * 
 * 
 */
public class NewCollectFileDialog extends Dialog implements OnClickListener {

	/**
	 * CollectDialog implements this interface to receive a new list of folder rows.
	 */
	public interface showCollectName {
		public void setOnShowCollectName(List<Map<String, String>> selectList);
	}

	private Context context;
	private String titleName;
	/**
	 * This is the existing folder name. It prefills the edit box and, in rename mode, is used to
	 * find the row to change.
	 */
	private String collectName;
	/**
	 * type = add 是创建夹 其它是修改
	 */
	private String type;
	/**
	 * 编辑收藏夹文件夹名字的框
	 */
	private EditText Et_fileName;

	private CollectBusiness collectBusiness;

	/**
	 * 从CollectDialgo跳转过来
	 */
	private AuditionAdapter auditionAdapter;

	/**
	 * 从查询结果跳转 过来
	 */
	private Search_Result_Adapter searchAdapter;

	/**
	 * 用于刷新 CollectFragment界面
	 */
	private Fragment_Collection f;

	/**
	 * 用于刷新 Collection_Detail 收藏内容界面
	 */
	private LookCollectionActivity l;

	public NewCollectFileDialog(Context context, String titleName,
			String collectName, String type, Fragment_Collection f) {
		super(context);
		this.context = context;
		this.titleName = titleName;
		this.collectName = collectName;
		this.type = type;
		this.f = f;
		init();
	}

	public NewCollectFileDialog(Context context, String titleName,
			String collectName, String type, LookCollectionActivity l) {
		super(context);
		this.context = context;
		this.titleName = titleName;
		this.collectName = collectName;
		this.type = type;
		this.l = l;
		init();
	}

	public NewCollectFileDialog(Context context, String titleName,
			String collectName, String type) {
		super(context);
		this.context = context;
		this.titleName = titleName;
		this.collectName = collectName;
		this.type = type;
		init();
	}

	public NewCollectFileDialog(Context context, String titleName,
			String collectName, String type, Search_Result_Adapter searchAdapter) {
		super(context);
		this.context = context;
		this.titleName = titleName;
		this.collectName = collectName;
		this.type = type;
		this.searchAdapter = searchAdapter;
		init();
	}

	public NewCollectFileDialog(Context context, String titleName,
			String collectName, String type, AuditionAdapter auditionAdapter) {
		super(context);
		this.context = context;
		this.titleName = titleName;
		this.collectName = collectName;
		this.type = type;
		this.auditionAdapter = auditionAdapter;
		init();
	}

	public void init() {

		collectBusiness = new CollectBusiness(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newcollectfile);

		// 获取确定 取消按钮
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);

		// 获取输入框
		Et_fileName = (EditText) findViewById(R.id.Et_fileName);

		// 文本
		TextView createFile = (TextView) findViewById(R.id.createFile);
		createFile.setText(titleName);

		// 设置内容
		Et_fileName.setText(collectName);

		// 设置监听
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 取消按钮
		case R.id.btn_cancel:

			dismiss();
			break;

		// 确定按钮
		case R.id.btn_ok:

			boolean check = RegexTools.ischineseEnglishNum(Et_fileName
					.getText().toString());

			if (!check) {
				Toast.makeText(context,
						Et_fileName.getText().toString() + "必须是中文、英文与数字",
						Toast.LENGTH_LONG).show();
				return;
			}

			// This check runs before the mode branch, so both creating and renaming reject any
			// name that isfindName reports.
			boolean isFind = collectBusiness.isfindName(new String[] { Et_fileName
					.getText().toString() });

			if (isFind) {
				Toast.makeText(context, "该 " + Et_fileName.getText().toString()
						+ "收藏夹已存在", Toast.LENGTH_LONG).show();
				return;
			}

			// Any type other than "add" is handled as a rename, and a null type throws here.
			if (type.equals("add")) {
				// 如果是收藏夹
				add();

				// 跳转回去 CollectDialg
				if (auditionAdapter != null)
					new CollectDialog(getContext(), auditionAdapter, "look")
							.show();
				else if (searchAdapter != null)
					new CollectDialog(getContext(), searchAdapter, "look")
							.show();
				else
					new CollectDialog(context, "look").show();
				dismiss();
			} else {
				// 修改收藏夹名称
				update(collectName);

				// 如果是Fragment_collection 界面过来的 就刷新
				if (f != null)
					f.updateCollection("修改成功");

				// 如果是CollectionDetail 过来的修改按钮
				if (l != null)
					l.updateCollection("修改成功", Et_fileName.getText().toString());

			}
			// On the rename path this closes the dialog; the add path has already called dismiss
			// above.
			dismiss();

			break;

		default:
			break;
		}

	}

	/**
	 * Looks up the folder row by its old name and copies its id and creation time into a Collect.
	 * It then sets the new name and lets CollectBusiness.update rename the row by id and relabel
	 * its details.
	 */
	private void update(String collectName) {

		Collect collect = null;
		// 根据名称 查询出 标签
		List<Map<String, String>> list = collectBusiness
				.findIdByCollectName(collectName);

		// 获取
		collect = getCollect(list);
		collect.setCollectName(Et_fileName.getText().toString());

		collectBusiness.update(collect, collect.getId() + "", collectName);
	}

	public void add() {

		// The creation time is stored as local-time text in year-month-day hour:minute:second
		// form, with HH giving a 24-hour clock.
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		collectBusiness.addCollect(new Collect(Et_fileName.getText().toString(),
				simple.format(new Date())));

	}

	/**
	 * 从集合中获取
	 * 
	 * @param list
	 * @return
	 */
	public Collect getCollect(List<Map<String, String>> list) {
		// If several rows match, the last one wins. If none match, the Collect keeps whatever the
		// no-argument constructor set.
		Collect collect = new Collect();
		for (Map<String, String> map : list) {
			collect.setId(Integer.parseInt(map.get("id")));
			collect.setCollectName(map.get("collectName"));
			collect.setCollectCreate(map.get("collectCreate"));
		}
		return collect;
	}

}
