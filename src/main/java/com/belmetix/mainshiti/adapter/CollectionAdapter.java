/*
 * Binds AuditionSubject items to list_item_audition_1 rows that show icon, type, publish time,
 * source and title, with an optional selection mode. When tag is true, every row shows a checkbox
 * whose checked state is read from isCheckArray at the row's index; when false, the checkbox is
 * removed from layout. setData replaces the list, the mode and the check array together, so they
 * stay in step.
 */
package com.belmetix.mainshiti.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.entity.AuditionSubject;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {

	/**
	 * Parallel to subjectList by index; while tag is true and the array is non-null, it must be at
	 * least as long as the list or getView throws.
	 */
	private boolean[] isCheckArray;

	public boolean tag = false;

	private Context context;
	private List<AuditionSubject> subjectList;

	public CollectionAdapter(Context context, List<AuditionSubject> subjectList) {
		this.context = context;
		this.subjectList = subjectList;
	}

	public void setData(List<AuditionSubject> subjectList, boolean tag,
			boolean[] isCheckArray) {
		this.subjectList = subjectList;
		this.isCheckArray = isCheckArray;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		return subjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A recycled row is reused only when it is a RelativeLayout with a cached holder;
		// otherwise the row is inflated and its views looked up once.
		if (convertView != null && convertView instanceof RelativeLayout) {

			holder = (ViewHolder) convertView.getTag();

		} else {

			convertView = View
					.inflate(context, R.layout.list_item_audition_1, null);

			holder = new ViewHolder();
			holder.iv_audition_icon = (ImageView) convertView
					.findViewById(R.id.iv_audition_icon);
			holder.tv_audition_type = (TextView) convertView
					.findViewById(R.id.tv_audition_type);
			holder.tv_audition_publish_time = (TextView) convertView
					.findViewById(R.id.tv_audition_publish_time);
			holder.tv_audition_from = (TextView) convertView
					.findViewById(R.id.tv_audition_from);
			holder.tv_audition_title = (TextView) convertView
					.findViewById(R.id.tv_audition_title);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox1);

			convertView.setTag(holder);
		}

		final AuditionSubject as = subjectList.get(position);

		holder.iv_audition_icon.setImageResource(as.getIConId());
		holder.tv_audition_type.setText(as.getAs_type());
		holder.tv_audition_publish_time.setText(as.getAs_publishTime());
		holder.tv_audition_from.setText(as.getAs_from());
		holder.tv_audition_title.setText(as.getAs_title());

		if (tag) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// With a null array the checkbox is shown but its checked state is not set by this
			// adapter.
			if (isCheckArray != null) {
				if (this.isCheckArray[position]) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
		} else {
			// GONE rather than INVISIBLE, so the checkbox takes no space outside selection mode.
			holder.checkBox.setVisibility(View.GONE);
		}

		// 设置内容间距
		convertView.setPadding(0, 10, 0, 10);
		return convertView;
	}

	class ViewHolder {
		public CheckBox checkBox;
		public ImageView iv_audition_icon;
		public TextView tv_audition_type, tv_audition_publish_time,
				tv_audition_from, tv_audition_title;
	}
}
