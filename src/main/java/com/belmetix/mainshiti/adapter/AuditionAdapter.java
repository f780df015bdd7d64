/*
 * Binds AuditionSubject items to list_item_audition rows, each with three buttons: one shows a
 * not-available toast, one collects the subject and one shares it. Collect stores the row position
 * in collectPosition and opens CollectDialog with this adapter. saveCollect then turns the subject
 * at that index into a CollectDetail, adds the chosen collection name and a creation timestamp,
 * and passes it to CollectDetailBusiness. setSubjectList only swaps the backing list; it does not
 * refresh the list view.
 */
package com.belmetix.mainshiti.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.business.CollectDetailBusiness;
import com.belmetix.mainshiti.dialog.CollectDialog;
import com.belmetix.mainshiti.entity.AuditionSubject;
import com.belmetix.mainshiti.entity.CollectDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AuditionAdapter extends BaseAdapter {

	public Context context;
	private List<AuditionSubject> subjectList;

	/**
	 * This is written by the collect button and read by saveCollect; there is one value per
	 * adapter, so the most recent click wins.
	 */
	private int collectPosition;

	private CollectDetailBusiness collectDetailBusiness;

	public AuditionAdapter(Context context, List<AuditionSubject> subjectList) {
		this.context = context;
		this.subjectList = subjectList;
		collectDetailBusiness = new CollectDetailBusiness(context);
	}

	public void setSubjectList(List<AuditionSubject> subjectList) {
		this.subjectList = subjectList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A recycled row is reused only when it is a RelativeLayout carrying a ViewHolder tag.
		// Anything else gets a freshly inflated row whose child views are looked up once and
		// cached in the tag.
		if (convertView != null && convertView instanceof RelativeLayout) {

			holder = (ViewHolder) convertView.getTag();

		} else {

			convertView = View.inflate(context, R.layout.list_item_audition,
					null);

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
			holder.btn_audition_assist = (LinearLayout) convertView
					.findViewById(R.id.btn_audition_assist);
			holder.btn_audition_collect = (LinearLayout) convertView
					.findViewById(R.id.btn_audition_collect);
			holder.btn_audition_more = (LinearLayout) convertView
					.findViewById(R.id.btn_audition_more);
			holder.iv_audition_assist = (ImageView) convertView
					.findViewById(R.id.iv_audition_assist);
			holder.iv_audition_collect = (ImageView) convertView
					.findViewById(R.id.iv_audition_collect);
			holder.iv_audition_more = (ImageView) convertView
					.findViewById(R.id.iv_audition_more);
			holder.tv_audition_assist = (TextView) convertView
					.findViewById(R.id.tv_audition_assist);
			holder.tv_audition_collect = (TextView) convertView
					.findViewById(R.id.tv_audition_collect);
			holder.tv_audition_more = (TextView) convertView
					.findViewById(R.id.tv_audition_more);

			convertView.setTag(holder);
		}
		final AuditionSubject as = subjectList.get(position);

		holder.iv_audition_icon.setImageResource(as.getIConId());
		holder.tv_audition_type.setText(as.getAs_type());
		holder.tv_audition_publish_time.setText(as.getAs_publishTime());
		holder.tv_audition_from.setText(as.getAs_from());
		holder.tv_audition_title.setText(as.getAs_title());

		// 设置监听事件
		holder.btn_audition_assist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "暂时没有此功能！", Toast.LENGTH_SHORT)
						.show();
			}
		});

		holder.btn_audition_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				collectPosition = position;
				new CollectDialog(context, AuditionAdapter.this, "main").show();
			}
		});

		holder.btn_audition_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();

				it.setAction(Intent.ACTION_SEND);
				it.setType("text/plain");

				// The shared text joins the subject's title and content under the fixed prefix and
				// labels, separated by blank lines.
				it.putExtra(Intent.EXTRA_TEXT,
						"来自【源力面试宝典】的分享:\n\n" + "问题：" + as.getAs_title() + "\n\n"
								+ "答案：" + as.getAs_content());
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's context
				// is not an Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(Intent.createChooser(it, "分享"));
			}
		});

		// 设置内容间距
		convertView.setPadding(0, 10, 0, 10);

		return convertView;
	}

	class ViewHolder {
		LinearLayout btn_audition_assist, btn_audition_collect,
				btn_audition_more;
		ImageView iv_audition_icon, iv_audition_assist, iv_audition_collect,
				iv_audition_more;
		TextView tv_audition_type, tv_audition_publish_time, tv_audition_from,
				tv_audition_title, tv_audition_assist, tv_audition_collect,
				tv_audition_more;
	}

	public void saveCollect(String collectName) {
		// collectPosition is resolved against the list that is current at save time, not at click
		// time.
		AuditionSubject as = subjectList.get(collectPosition);
		CollectDetail collectDetail = new CollectDetail();
		collectDetail.setCollectName(collectName);
		collectDetail.setType(as.getAs_type());
		collectDetail.setTime(as.getAs_publishTime());
		collectDetail.setResources(as.getAs_from());
		collectDetail.setTitle(as.getAs_title());
		collectDetail.setAnswer(as.getAs_content());
		// The creation date uses the pattern year-month-day plus 24-hour time, in the device's
		// default time zone.
		SimpleDateFormat simple= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        collectDetail.setCreateDate(simple.format(new Date()));
		collectDetailBusiness.addCollectDetail(collectDetail);
	}
}
