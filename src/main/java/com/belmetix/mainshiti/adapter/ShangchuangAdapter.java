/*
 * Shows AuditionSubject items as plain rows with an icon, type, publish time, source and title,
 * reusing row views through a ViewHolder kept in each row's tag.
 */
package com.belmetix.mainshiti.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.business.CollectDetailBusiness;
import com.belmetix.mainshiti.entity.AuditionSubject;

import java.util.List;

public class ShangchuangAdapter extends BaseAdapter {
    private List<AuditionSubject> subjectList;
    public Context context;



    private int collectPosition;
    private CollectDetailBusiness collectDetailBusiness;

    public ShangchuangAdapter(Context context, List<AuditionSubject> subjectList){
        this.context = context;
        this.subjectList = subjectList;
        collectDetailBusiness = new CollectDetailBusiness(context);
    }
    /**
     * Swaps the backing list without a refresh; the caller must call notifyDataSetChanged for the
     * change to show, and from then on getCount, getItem and getView read the new list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // Only a RelativeLayout convertView is reused; anything else, null included, causes a new
        // row to be inflated and its five child views to be looked up once and cached.
        if(convertView != null && convertView instanceof RelativeLayout){
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        else{
            view = View.inflate(context, R.layout.shangchuan_item, null);
            holder = new ViewHolder();
            holder.iv_audition_icon = (ImageView)view.findViewById(R.id.iv_audition_icon);
            holder.tv_audition_type = (TextView)view.findViewById(R.id.tv_audition_type);
            holder.tv_audition_publish_time = (TextView)view.findViewById(R.id.tv_audition_publish_time);
            holder.tv_audition_from = (TextView)view.findViewById(R.id.tv_audition_from);
            holder.tv_audition_title = (TextView)view.findViewById(R.id.tv_audition_title);
            view.setTag(holder);
        }

        //设置内容
        final  AuditionSubject as = subjectList.get(position);

        // Every field is rewritten on each bind, so nothing from the subject a recycled row showed
        // before stays visible.
        holder.iv_audition_icon.setImageResource(as.getIConId());
        holder.tv_audition_type.setText(as.getAs_type());
        holder.tv_audition_publish_time.setText(as.getAs_publishTime());
        holder.tv_audition_from.setText(as.getAs_from());
        holder.tv_audition_title.setText(as.getAs_title());

        // Padding is in pixels: 10 above and below each row whatever the screen density.
        view.setPadding(0, 10, 0, 10);

        return view;

    }

    /**
     * Holds just the five views this adapter fills, matching the lookups made in getView.
     */
    class ViewHolder{
        ImageView iv_audition_icon;

        TextView tv_audition_type;
        TextView tv_audition_publish_time;
        TextView tv_audition_from;
        TextView tv_audition_title;

    }





}
