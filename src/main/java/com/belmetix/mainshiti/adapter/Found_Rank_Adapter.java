/*
 * Renders ranking rows from string maps keyed "change", "number" and "content". "change" chooses a
 * down, up or neutral icon; "number" is shown and coloured red for the top three. Values are
 * parsed with Integer.parseInt, so a missing or non-numeric "change" or "number" throws.
 */
package com.belmetix.mainshiti.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmetix.mainshiti.R;

import java.util.HashMap;
import java.util.List;

public class Found_Rank_Adapter extends BaseAdapter {
	private List<HashMap<String, String>> dataList;
	private Context context;
	public Found_Rank_Adapter(Context con,List<HashMap<String, String>> data) {
		context=con;
		dataList=data;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		HashMap<String, String> data=dataList.get(position);
		// Reuse depends on the row root being a LinearLayout; anything else is inflated fresh and
		// gets a new holder.
		if(convertView!=null&&convertView instanceof LinearLayout)
		{
			holder=(ViewHolder) convertView.getTag();
		}else
		{
			convertView= View.inflate(context, R.layout.list_item_fount, null);
			holder = new ViewHolder();
			holder.rank_item_change = (ImageView) convertView.findViewById(R.id.rank_item_change);
			holder.rank_item_number = (TextView) convertView.findViewById(R.id.rank_item_number);
			holder.rank_item_title = (TextView) convertView.findViewById(R.id.rank_item_title);
			convertView.setTag(holder);
		}
		
		// Only -1 and 1 are special: for example "-1" gives the down icon, "1" the up icon, and
		// "0" or "5" the neutral icon.
		switch(Integer.parseInt(data.get("change").toString())){
		case -1:
			holder.rank_item_change.setImageResource(R.drawable.found_bottom);
			break;
		case 1:
			holder.rank_item_change.setImageResource(R.drawable.found_top);
			break;
		default:
			holder.rank_item_change.setImageResource(R.drawable.found_none);
			break;
		}
		holder.rank_item_number.setText(data.get("number").toString());
		// For example, "3" is red and "4" is black. Both branches set a colour because a recycled
		// row may still carry the other one.
		if(Integer.parseInt(data.get("number").toString())<=3){
			holder.rank_item_number.setTextColor(Color.RED);
		}else{
			holder.rank_item_number.setTextColor(Color.BLACK);
		}
		holder.rank_item_title.setText(data.get("content").toString());
		
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	 private class ViewHolder {
	        TextView rank_item_number;
	        ImageView rank_item_change;
	        TextView rank_item_title;
	    }

}
