/*
 * Builds a drop-down popup from popupwindow_problem with a transparent background and an
 * animation, and toggles it under an anchor view. Tapping the re_layout1 row closes the popup and,
 * when a Fragment_Problem was given, calls its showWindow.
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
import android.widget.RelativeLayout;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.fragment.Fragment_Problem;

public class ProblemPopWindow extends PopupWindow {

	/**
	 * 接口
	 */
	public interface setOnEditCollectionListener {
		public void EditCollectionListener();

		public void DeleteCollectionListener();

		public void EditCollectionContentListener();

	}

	private View conentView;
	RelativeLayout re_layout1;

	public ProblemPopWindow(final Activity context,
			final Fragment_Problem f) {
		// 布局

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so its root layout params are not applied; the
		// size comes from the WRAP_CONTENT values set next.
		conentView = inflater.inflate(R.layout.popupwindow_problem, null);

		this.setContentView(conentView);
		// 宽高
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);// 取得焦点

		// With focus and outside touch enabled, a tap outside or Back closes the popup; the
		// background set below is needed for that.
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置显示隐藏动画
		this.setAnimationStyle(R.style.AnimationPreview);

		re_layout1 = (RelativeLayout) conentView
				.findViewById(R.id.re_layout1);

		re_layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is dismissed before the fragment's showWindow runs, so it is already
				// closed when the fragment reacts.
				dismiss();

				if (f != null)
					f.showWindow();
			}
		});

	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {

		// This works as a toggle: calling it while the popup is showing closes it instead. When it
		// opens, it sits under parent, shifted down 10 pixels.
		if (!this.isShowing()) {

			this.showAsDropDown(parent, 0, 10);

		} else {
			this.dismiss();
		}
	}
}
