/*
 * Shows a list of strings as single-choice items. On a tap it passes the chosen string to the
 * hosting Context through SetOnDialogAccBookName and closes. The window position is shifted using
 * the display size read at construction.
 */
package com.belmetix.mainshiti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmetix.mainshiti.R;

import java.util.List;

/**
 * 从列表中选择一项的dialog
 * 
 */
public class OpearteCollect extends Dialog implements OnItemClickListener {

	/**
	 * 接口
	 */
	public interface SetOnDialogAccBookName {
		public void setCategoryName(String categoryName);
	}

	private Context context;
	private int height;
	
	/**
	 * 集合
	 */
	private List list;

	public OpearteCollect(Context context, List list, int height) {
		super(context);
		
		this.context = context;
		this.list = list;
		this.height = height;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.p_choosedialog);

		ListView view = (ListView) findViewById(R.id.listView1);

		view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, list);
		view.setAdapter(adapter);

		// The display width and height in pixels drive the window offsets set below.
		Display My_Display = getWindow().getWindowManager().getDefaultDisplay();

		int Max_X = My_Display.getWidth();
		int Max_Y = My_Display.getHeight();
		/*
		 * 设置Dialog的布局样式
		 */
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = Max_X;// 设置对话框位置向右偏移多少像素
		// x and y shift the window away from its gravity position. For example, a display 1920
		// pixels tall gives y = -960 + 200 = -760, which moves the dialog upward.
		wl.y = -(Max_Y/2) + 200;// 设置对话框位置向下偏移多少像素

		window.setAttributes(wl);

		view.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取当前账本名
		String accBookName = (String) list.get(position);
		// 设置账本名称
		((SetOnDialogAccBookName) context).setCategoryName(accBookName);

		dismiss();
	}
}
