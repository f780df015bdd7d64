/*
 * Lists the user's collection folders, which CollectBusiness.selectAll returns as maps read by
 * their "collectName" key, and swaps in an empty-state layout when there are none. onCreate builds
 * the business object, onCreateView inflates and wires the list, and onResume reloads the data
 * every time the fragment comes back, so changes made elsewhere appear. A tap opens
 * LookCollectionActivity for that folder name. A long press offers to edit the folder through
 * NewCollectFileDialog or to delete it. deleteOpearte is public and takes a caller context and a
 * LookCollectionActivity, which it finishes after a successful delete.
 */
package com.belmetix.mainshiti.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.activity.LookCollectionActivity;
import com.belmetix.mainshiti.adapter.Fragment_CollectionAdapter;
import com.belmetix.mainshiti.business.CollectBusiness;
import com.belmetix.mainshiti.dialog.NewCollectFileDialog;

import java.util.List;
import java.util.Map;

public class Fragment_Collection extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	private View mMainView;
	private ListView listView;
	private Fragment_CollectionAdapter adapter;
	private CollectBusiness collectBusiness;
	private List<Map<String,String>> list;
	private RelativeLayout r_layout;
	/*长按操作选择弹出框内容数据*/
	String [] opearte={"编辑收藏夹","删除收藏夹"};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so the list can be queried in onCreateView and onResume, which both run
		// after onCreate.
		collectBusiness=new CollectBusiness(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreateView, so r_layout, listView and adapter already exist. This
		// is the first place the adapter is given data.
		list=collectBusiness.selectAll();
		if(list.size()==0){
			r_layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			r_layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		/*更新数据集*/
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
			// Loaded here only to choose the first visibility. The adapter built below starts
			// empty until onResume calls setList.
			list=collectBusiness.selectAll();
		 mMainView=inflater.inflate(R.layout.fragment_collection,(ViewGroup) getActivity().findViewById(R.id.vp_main),false);
		 listView=(ListView) mMainView.findViewById(R.id.Lv_showCollect);
		 r_layout=(RelativeLayout) mMainView.findViewById(R.id.R_noData);
		 // Only the empty case is set here; onResume sets both states afterwards.
		 if(list.size()==0){
			 r_layout.setVisibility(View.VISIBLE);
			 listView.setVisibility(View.GONE);
		 }
		
		 adapter=new Fragment_CollectionAdapter(getActivity());
		 listView.setAdapter(adapter);
		 /*注册条目点击监听*/
		 listView.setOnItemClickListener(this);
		 listView.setOnItemLongClickListener(this);
		
		// A view that already has a parent cannot be attached again, so any parent it has is
		// cleared before it is returned.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
		p.removeAllViewsInLayout();
		}
		return mMainView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/*获取当前条目数据*/
		Map<String, String> map=list.get(position);
		
		Intent intent=new Intent(getActivity(),LookCollectionActivity.class);
		intent.putExtra("collectName", map.get("collectName"));
		startActivity(intent);
		
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		opearteDialog(list.get(position).get("collectName"));
		return true;
	}
	/*长按条目后，选择操作对话框*/
	private void opearteDialog(final String collectName) {
		new AlertDialog.Builder(getActivity()).setTitle(collectName).setItems(opearte, new DialogInterface.OnClickListener() {
			
			
			public void onClick(DialogInterface arg0, int which) {
				// which indexes opearte, and every choice other than the edit entry is treated as
				// delete.
				if(opearte[which].equals("编辑收藏夹")){
					new NewCollectFileDialog(getActivity(),"编辑收藏夹",collectName,"update",Fragment_Collection.this).show();
				}else{
					deleteOpearte(collectName,getActivity(),"Fragment_Collection",null) ;
					
				}
				
			}
		}).show();
	}
	/*删除操作对话框    */
	public void deleteOpearte(final String collectName,Context context,final String className,final LookCollectionActivity l){
		// Rebinds the business object to the caller's context, so the call works even on an
		// instance whose onCreate has not run.
		collectBusiness=new CollectBusiness(context);
		new AlertDialog.Builder(context).setTitle("删除收藏夹").setMessage("收藏夹删除后，收藏夹中的内容将会全部清空")
		.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			
			
			public void onClick(DialogInterface arg0, int arg1) {
				// className chooses what follows a successful delete: "Fragment_Collection"
				// refreshes this list and "LookCollectionActivity" finishes l. Any other name, or
				// a failed delete, does nothing more.
				boolean isSuccess=collectBusiness.delete(collectName);
				if(isSuccess){
					if(className.equals("Fragment_Collection")){
						updateCollection("删除成功");
					}else if(className.equals("LookCollectionActivity")){
						if(l!=null){
							l.finish();
						}
					}
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			
			// Left empty; the dialog dismisses itself on either button.
			public void onClick(DialogInterface arg0, int arg1) {
				
				
			}
		}).show();
				
		
	}
	/*更新数据*/
	public void updateCollection(String message){ 
		// When the reloaded list is empty, the adapter keeps its old rows, but the list view is
		// hidden so they are not seen.
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		list=collectBusiness.selectAll();
		if(list.size()==0){
			r_layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			r_layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setList(list);  
			adapter.notifyDataSetChanged();
		}
		
	}
	
}
