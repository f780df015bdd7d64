/*
 * Binds AuditionSubject search hits to list rows, drawing the subject fields, highlighting the
 * search string in the title and in up to three content snippets, and wiring three buttons on each
 * row. The collect button opens a CollectDialog that is handed this adapter. saveCollect copies
 * the subject at collectPosition into a CollectDetail saved through CollectDetailBusiness, and
 * collectPosition is the only state shared between row binding, the click and that save. The share
 * button sends the title as plain text through an ACTION_SEND intent.
 */
package com.belmetix.mainshiti.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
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
import com.belmetix.mainshiti.utils.HighLightText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Search_Result_Adapter extends BaseAdapter {
    private List<AuditionSubject> subjectList;
    private Context context;

    private String searchString;


    /**
     * Index of the subject that saveCollect stores; binding any row and clicking a collect button
     * both write it, so only the click's assignment reliably names the chosen item.
     */
    private int collectPosition;

    private HighLightText highLightText;

    private CollectDetailBusiness collectDetailBusiness;

    /**
     * Replaces both the list and the highlight term, then redraws, so every visible row is
     * highlighted again against the new searchString.
     */
    public void update(List<AuditionSubject> data, String searchString) {
        this.subjectList = data;
        this.searchString = searchString;
        notifyDataSetChanged();
    }

    public Search_Result_Adapter(Context context, List<AuditionSubject> subjectList, String searchString) {
        this.context = context;
        this.subjectList = subjectList;
        this.searchString = searchString;
        highLightText = new HighLightText();
        collectDetailBusiness = new CollectDetailBusiness(context);
    }

    /**
     * Unlike update, this only swaps the reference and leaves searchString and the rows on screen
     * unchanged until notifyDataSetChanged is called.
     */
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
        View view = null;
        ViewHolder holder = null;
        // Every bind overwrites the shared index, which is why the collect click sets it again for
        // its own row.
        collectPosition=position;
        // A RelativeLayout convertView is reused with the ViewHolder stored in its tag; otherwise
        // a new row is inflated and all its child views are looked up once.
        if (convertView != null && convertView instanceof RelativeLayout) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.list_item_search_result, null);
            holder = new ViewHolder();
            holder.iv_audition_icon = (ImageView) view.findViewById(R.id.iv_audition_icon);
            holder.tv_audition_type = (TextView) view.findViewById(R.id.tv_audition_type);
            holder.tv_audition_publish_time = (TextView) view.findViewById(R.id.tv_audition_publish_time);
            holder.tv_audition_from = (TextView) view.findViewById(R.id.tv_audition_from);
            holder.tv_audition_title = (TextView) view.findViewById(R.id.tv_audition_title);

            holder.btn_audition_assist = (LinearLayout) view.findViewById(R.id.btn_audition_assist);
            holder.btn_audition_collect = (LinearLayout) view.findViewById(R.id.btn_audition_collect);
            holder.btn_audition_more = (LinearLayout) view.findViewById(R.id.btn_audition_more);

            holder.iv_audition_assist = (ImageView) view.findViewById(R.id.iv_audition_assist);
            holder.iv_audition_collect = (ImageView) view.findViewById(R.id.iv_audition_collect);
            holder.iv_audition_more = (ImageView) view.findViewById(R.id.iv_audition_more);

            holder.tv_audition_assist = (TextView) view.findViewById(R.id.tv_audition_assist);
            holder.tv_audition_collect = (TextView) view.findViewById(R.id.tv_audition_collect);
            holder.tv_audition_more = (TextView) view.findViewById(R.id.tv_audition_more);

            holder.tv_serach_content1=(TextView) view.findViewById(R.id.tv_serach_content1);
            holder.tv_serach_content2=(TextView) view.findViewById(R.id.tv_serach_content2);
            holder.tv_serach_content3=(TextView) view.findViewById(R.id.tv_serach_content3);
            view.setTag(holder);
        }

        //设置内容
        final AuditionSubject as = subjectList.get(position);

        holder.iv_audition_icon.setImageResource(as.getIConId());

        holder.tv_audition_type.setText(as.getAs_type());
        holder.tv_audition_publish_time.setText(as.getAs_publishTime());
        holder.tv_audition_from.setText(as.getAs_from());
        holder.tv_audition_title.setText(as.getAs_title());
        holder.tv_audition_more.setText("更多");

        holder.btn_audition_assist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "暂时没有此功能！", Toast.LENGTH_SHORT).show();
            }
        });

        holder.btn_audition_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveCollect uses collectPosition, so point it at the clicked item
                collectPosition = position;
                new CollectDialog(context, Search_Result_Adapter.this, "sear").show();

            }
        });

        holder.btn_audition_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An implicit ACTION_SEND of type text/plain lets the system offer any app that
                // accepts shared text; the message is a fixed prefix followed by the subject
                // title.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_TEXT, "推荐你一道题:" + as.getAs_title());
                context.startActivity(intent);
            }
        });

        //标题高亮
        holder.tv_audition_title.setText(highLightText.HighLightOne(searchString, as.getAs_title(), Color.RED));
        // Recycled rows keep the visibility left by the item they last showed, so all three
        // snippet views are hidden first and shown again only for snippets that exist.
        holder.tv_serach_content1.setVisibility(View.GONE);
        holder.tv_serach_content2.setVisibility(View.GONE);
        holder.tv_serach_content3.setVisibility(View.GONE);
        // Each returned SpannableString fills one snippet view in order: a list of five shows the
        // first three and drops the rest, and an empty list leaves all three hidden.
        List<SpannableString> list=highLightText.HighLightAll(searchString, as.getAs_content(), Color.RED, 10);
        Log.i("yzryzr", "search:"+searchString);
        Log.i("yzryzr",as.getAs_content());
        for(int i=0;i<list.size();i++) {
            if (i == 0) {
                holder.tv_serach_content1.setVisibility(View.VISIBLE);
                holder.tv_serach_content1.setText(list.get(i));
            } else if (i == 1) {
                holder.tv_serach_content2.setVisibility(View.VISIBLE);
                holder.tv_serach_content2.setText(list.get(i));
            } else if (i == 2) {
                holder.tv_serach_content3.setVisibility(View.VISIBLE);
                holder.tv_serach_content3.setText(list.get(i));
            }
        }




        // setPadding takes pixels, so the 10 above and below are not scaled by screen density.
        view.setPadding(0, 10, 0, 10);

        return view;

    }

    /**
     * Stores the subject at collectPosition. If the list was replaced between the click and this
     * call, that index may refer to another subject or be out of range.
     */
    public void saveCollect(String collectName) {
        final AuditionSubject as = subjectList.get(collectPosition);
        //保存至收藏表
        CollectDetail collectDetail = new CollectDetail();
        collectDetail.setCollectName(collectName);
        collectDetail.setType(as.getAs_type());
        collectDetail.setTime(as.getAs_publishTime());
        collectDetail.setResources(as.getAs_from());
        collectDetail.setTitle(as.getAs_title());
        collectDetail.setAnswer(as.getAs_content());
        // The creation stamp is the device's current local time written as year-month-day and
        // hours:minutes:seconds on a 24-hour clock.
        SimpleDateFormat simple=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        collectDetail.setCreateDate(simple.format(new Date()));
        collectDetailBusiness.addCollectDetail(collectDetail);

    }

    /**
     * Caches the row's child views in the row tag so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        ImageView iv_audition_icon;

        TextView tv_audition_type;
        TextView tv_audition_publish_time;
        TextView tv_audition_from;
        TextView tv_audition_title;
        LinearLayout btn_audition_assist;
        LinearLayout btn_audition_collect;
        LinearLayout btn_audition_more;

        ImageView iv_audition_assist;
        ImageView iv_audition_collect;
        ImageView iv_audition_more;

        TextView tv_audition_assist;
        TextView tv_audition_collect;
        TextView tv_audition_more;

        TextView tv_serach_content1;
        TextView tv_serach_content2;
        TextView tv_serach_content3;
    }
}
