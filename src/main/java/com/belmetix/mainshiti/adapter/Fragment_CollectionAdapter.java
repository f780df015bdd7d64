/*
 * Lists saved collections, each with its item count and up to three item titles. The collection
 * maps are loaded once from CollectBusiness in the constructor and can be replaced through
 * setList. Each getView then queries CollectDetailBusiness for the titles under that row's
 * "collectName".
 */
package com.belmetix.mainshiti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.business.CollectBusiness;
import com.belmetix.mainshiti.business.CollectDetailBusiness;

import java.util.List;
import java.util.Map;

public class Fragment_CollectionAdapter extends BaseAdapter{
	private CollectDetailBusiness collectDetailBusiness;
	private CollectBusiness collectBusiness;
	private List<Map<String, String>> list;
	private LayoutInflater infalter;
	public Fragment_CollectionAdapter(Context context) {
		infalter=LayoutInflater.from(context);
		collectDetailBusiness=new CollectDetailBusiness(context);
		collectBusiness=new CollectBusiness(context);
		list=collectBusiness.selectAll();
	}
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so a title hidden with
		// GONE never carries over into another row.
		View view=infalter.inflate(R.layout.showcollect_item, null);
		TextView Tv_collectName=(TextView) view.findViewById(R.id.Tv_collectName);
		TextView Tv_collectCount=(TextView) view.findViewById(R.id.Tv_collectCount);
		TextView Tv_collectTitle1=(TextView) view.findViewById(R.id.Tv_collectTitle1);
		TextView Tv_collectTitle2=(TextView) view.findViewById(R.id.Tv_collectTitle2);
		TextView Tv_collectTitle3=(TextView) view.findViewById(R.id.Tv_collectTitle3);
		Map<String, String> map=list.get(position);
		Tv_collectName.setText(map.get("collectName"));
		// This runs a query on every bind; a null result leaves the count and titles as the layout
		// defines them.
		List<Map<String, String>> list1=collectDetailBusiness.selectTitleByCollectName(map.get("collectName"));
		if(list1!=null){
			Tv_collectCount.setText(list1.size()+"");
			// The title slots are filled in order and the unused ones are hidden: for example, 2
			// titles fill slots one and two and hide slot three, while 5 titles show only the
			// first three.
			if(list1.size()==0){
				Tv_collectTitle1.setVisibility(View.GONE);
				Tv_collectTitle2.setVisibility(View.GONE);
				Tv_collectTitle3.setVisibility(View.GONE);
			}else if(list1.size()==1){
				Tv_collectTitle1.setText(list1.get(0).get("title"));
				Tv_collectTitle2.setVisibility(View.GONE);
				Tv_collectTitle3.setVisibility(View.GONE);
			}else if(list1.size()==2){
				Tv_collectTitle1.setText(list1.get(0).get("title"));
				Tv_collectTitle2.setText(list1.get(1).get("title"));
				Tv_collectTitle3.setVisibility(View.GONE);
			}else if(list1.size()>=3){
				Tv_collectTitle1.setText(list1.get(0).get("title"));
				Tv_collectTitle2.setText(list1.get(1).get("title"));
				Tv_collectTitle3.setText(list1.get(2).get("title"));
			}
		}
		return view;
	}

}
