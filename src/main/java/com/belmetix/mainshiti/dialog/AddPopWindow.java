/*
 * Builds the popup menu with three actions for a collection folder and hands each tap to the
 * hosting activity. The activity has to implement setOnEditCollectionListener, because the
 * constructor casts it to that interface. Each tap first dismisses the popup and then calls the
 * matching listener method. showPopupWindow toggles the menu: if it is already open, a call closes
 * it instead.
 */
package com.belmetix.mainshiti.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belmetix.mainshiti.R;

/**
 * 收藏夹的操作菜单：修改名称、删除收藏夹、编辑内容
 */
public class AddPopWindow extends PopupWindow {

	/**
	 * 接口，方法与ProblemPopWindow的相同
	 */
	public interface setOnEditCollectionListener extends ProblemPopWindow.setOnEditCollectionListener {
	}

	private View conentView;

	/**
	 * context must implement setOnEditCollectionListener, since each item hands on to it by a cast.
	 */
	public AddPopWindow(final Activity context) {
		// 布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popupwindow_add, null);

		// The inflated layout must hold views with ids re_layout1 to re_layout3, because the
		// constructor sets click listeners on all three.
		this.setContentView(conentView);
		// 宽高
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable together with outside-touchable means a tap outside the popup closes it rather
		// than reaching the screen below.
		this.setFocusable(true);// 取得焦点
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 设置显示隐藏动画
		this.setAnimationStyle(R.style.AnimationPreview);

		// The cast happens once, when the popup is built, so an activity that lacks the interface
		// fails here with a ClassCastException rather than on a later tap.
		final setOnEditCollectionListener listener = (setOnEditCollectionListener) context;
		OnClickListener onClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first means that any dialog the listener opens appears with the menu
				// already gone.
				dismiss();
				switch (v.getId()) {
				case R.id.re_layout1:
					// 修改名称
					listener.EditCollectionListener();
					break;
				case R.id.re_layout2:
					// 删除收藏夹
					listener.DeleteCollectionListener();
					break;
				case R.id.re_layout3:
					// 编辑内容
					listener.EditCollectionContentListener();
					break;
				}
			}
		};
		conentView.findViewById(R.id.re_layout1).setOnClickListener(onClick);
		conentView.findViewById(R.id.re_layout2).setOnClickListener(onClick);
		conentView.findViewById(R.id.re_layout3).setOnClickListener(onClick);
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// Anchored below parent, with its left edges aligned and a gap of 10 pixels.
			this.showAsDropDown(parent, 0, 10);
		} else {
			this.dismiss();
		}
	}
}
