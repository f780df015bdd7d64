/*
 * Feeds a ListView with search-history rows built from maps whose "type" and "content" keys choose
 * an icon and text, and adds one extra footer row whose click fires the DeleteCallBack given by
 * the owner. update swaps in a new list and redraws, while getView decides for each position
 * whether to build the footer or a history row.
 */
package com.belmetix.mainshiti.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmetix.mainshiti.R;

import java.util.List;
import java.util.Map;

public class Search_Record_Adapter extends BaseAdapter {
    private List<Map<String, String>> dataList;
    private Context context;
    private DeleteCallBack deleteCallBack;
    /**
     * Implemented by the owner and called with no arguments when the footer is clicked; the
     * adapter clears nothing itself, so emptying the list and calling update is left to the
     * implementer.
     */
    public interface DeleteCallBack{
        public void CallBack();
    };
    public Search_Record_Adapter(Context con,List<Map<String, String>> data,DeleteCallBack callBack){
        this.context=con;
        this.dataList=data;
        this.deleteCallBack=callBack;
    }

    public void update(List<Map<String, String>> data){
        this.dataList=data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {

        // One extra slot holds the footer: with 3 records the count is 4, positions 0 to 2 are
        // records and 3 is the footer, and an empty list still gives a count of 1.
        return dataList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;

        //底部删除布局
        View viewFoot = View.inflate(context, R.layout.list_item_serach_record_foot, null);
        // With no records the footer's clickable part is hidden, so the single remaining row
        // offers nothing to delete.
        if (dataList.size() == 0) {
            viewFoot.findViewById(R.id.serch_record_foot).setVisibility(View.GONE);
        }
        if (position == dataList.size()) {
            viewFoot.findViewById(R.id.serch_record_foot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCallBack.CallBack();
                }
            });
            view=viewFoot;
        } else {
            //每个item
            final Map<String, String> data = dataList.get(position);
            // Only a LinearLayout convertView is reused along with the holder in its tag; any
            // other convertView is ignored and a new row is inflated.
            if (convertView != null && convertView instanceof LinearLayout) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.list_item_search_record, null);
                holder = new ViewHolder();
                holder.search_record_type = (ImageView) view.findViewById(R.id.serch_record_type);
                holder.search_record_content = (TextView) view.findViewById(R.id.search_record_content);
                view.setTag(holder);
            }
            //设置内容
            if ("local".equals(data.get("type"))) {
                holder.search_record_type.setImageResource(R.drawable.search_result_local);
            } else {
                holder.search_record_type.setImageResource(R.drawable.search_result_net);
            }
            holder.search_record_content.setText(data.get("content").toString());

        }


        return view;
    }

    public class ViewHolder {
        ImageView search_record_type;//搜索类型
        TextView search_record_content;//搜索内容
    }
}
