/*
 * Shows the entries of one named collection in a list and lets the user open an entry or select
 * entries to delete. The collection name arrives in the intent. initData turns each stored row
 * into an AuditionSubject, refreshes the title and count, and hands the list to the application,
 * and actions such as cancel, select and delete call it again so the list is re-read from the
 * store. isClick switches between browse mode, where a tap opens LookAnswerActivity, and edit
 * mode, where a tap toggles the isCheckArray flag at the same position. Edit mode starts from the
 * AddPopWindow menu through editCollection and ends through cancel or the back key.
 */
package com.belmetix.mainshiti.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetix.mainshiti.MainAppliction;
import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.adapter.CollectionAdapter;
import com.belmetix.mainshiti.business.CollectBusiness;
import com.belmetix.mainshiti.business.CollectDetailBusiness;
import com.belmetix.mainshiti.dialog.AddPopWindow;
import com.belmetix.mainshiti.dialog.NewCollectFileDialog;
import com.belmetix.mainshiti.dialog.OpearteCollect;
import com.belmetix.mainshiti.entity.AuditionSubject;
import com.belmetix.mainshiti.fragment.Fragment_Collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own listener for button clicks, list taps and long presses, and as the callback
 * for the AddPopWindow menu.
 */
public class LookCollectionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,OpearteCollect.SetOnDialogAccBookName,AddPopWindow.setOnEditCollectionListener{
	private ListView listView;
	private ImageView btn_goback,btn_detail;
	private TextView collectNameText,countText;
	/**
	 * Holds the rows last loaded by initData, which replaces it with a new list on every call.
	 */
	private List<AuditionSubject> codeList;
	
	private CollectBusiness collectBusiness;
	private CollectDetailBusiness collectDetailBusiness;
	private CollectionAdapter adapter;
	private MainAppliction application;
	
	final int duration =1000 ; //标记位移动动画的执行时间
	private View target;     //编辑时显示并执行位移动画的视图
	/**
	 * Menu entries shown by opeateDialog.
	 */
	String[] opearte ={"编辑收藏夹","删除收藏夹"};
	
	
	/**
	 * Starts as the "collectName" intent extra; updateCollection replaces it after a rename, and
	 * later initData(collectName) calls read the new value.
	 */
	private String collectName;
	private RelativeLayout r_title;
	private Button btn_delete,btn_cancel,btn_checkAll,btn_noCheckAll;
	/**
	 * True in browse mode, false in edit mode.
	 */
	private boolean isClick=true;
	/**
	 * Holds one selection flag per row, indexed by list position, so its length must match the
	 * current row count.
	 */
	private boolean[] isCheckArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lookcollection);
		
		// Order matters: initData needs the business objects from initVariable and the text views
		// from initView.
		initVariable();
		initView();
		intiListener();
		bindingData();
		// Must follow bindingData because it reads the collection name back from collectNameText,
		// which initData fills.
		initCheckArray();
		
	}
	/**
	 * 初始化变量
	 */
	private void initVariable() {
		collectBusiness=new CollectBusiness(this);
		collectDetailBusiness=new CollectDetailBusiness(this);
		application =(MainAppliction) getApplication();
		Intent intent =getIntent();
		collectName=intent.getStringExtra("collectName");
		
	}
	/**
	 * 初始化收藏夹的信息
	 * @param collectName
	 * @return
	 */
	private List<AuditionSubject> initData(String collectName) {
		// Each call re-queries the store, replaces codeList with a new list, hands it to the
		// application and refreshes the title and count texts.
		codeList =new ArrayList<AuditionSubject>();
		collectNameText.setText(collectName);
		List<Map<String,String>> AllList=collectDetailBusiness.selectAllByCollectName(collectName);
		countText.setText(AllList.size()+"");
		// Copies each row map into an AuditionSubject under the keys id, type, time, resources,
		// title and answer. A row's index here is its list position and its index in isCheckArray.
		for (int i = 0; i < AllList.size(); i++) {
			AuditionSubject auditionSubject=new AuditionSubject();
			auditionSubject.setAs_id(AllList.get(i).get("id"));
			auditionSubject.setAs_type(AllList.get(i).get("type"));
			auditionSubject.setAs_publishTime(AllList.get(i).get("time"));
			auditionSubject.setAs_from(AllList.get(i).get("resources"));
			auditionSubject.setAs_title(AllList.get(i).get("title"));
			auditionSubject.setAs_content(AllList.get(i).get("answer"));
			Log.i("ldb", "收藏夹获取的答案："+AllList.get(i).get("answer"));
			codeList.add(auditionSubject);
		}
		application.setAuditionCollection(codeList);
		return codeList;
	}
	/**
	 * 绑定数据
	 */
	private void bindingData() {
		// The adapter and the application receive the same list that initData returns.
		adapter =new CollectionAdapter(this, initData(collectName));
		listView.setAdapter(adapter);
	}
	/**
	 * 设置监听器
	 */
	private void intiListener() {
		btn_goback.setOnClickListener(this);
		btn_detail.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_checkAll.setOnClickListener(this);
		btn_noCheckAll.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	private void initView() {
		btn_goback =(ImageView) findViewById(R.id.btn_goback);
		btn_detail=(ImageView) findViewById(R.id.btn_deatil);
		listView=(ListView) findViewById(R.id.Lv_showCollectTale);
		collectNameText=(TextView) findViewById(R.id.Tv_collectName);
		countText=(TextView) findViewById(R.id.Tv_collectCount);
		r_title=(RelativeLayout) findViewById(R.id.R_title);
		btn_delete=(Button) findViewById(R.id.Btn_delete);
		btn_checkAll=(Button) findViewById(R.id.Btn_checkAll);
		btn_noCheckAll=(Button) findViewById(R.id.Btn_noCheckAll);
		btn_cancel=(Button) findViewById(R.id.Btn_cancel);
		target=findViewById(R.id.target);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_goback:
				this.onBackPressed();
				break;
			case R.id.btn_deatil:
				AddPopWindow addPopWindow=new AddPopWindow(this);
				addPopWindow.showPopupWindow(btn_detail);
				break;
			case R.id.Btn_checkAll:
				checkAll();
				break;
			case R.id.Btn_noCheckAll:
				noCheckAll();
				break;
			case R.id.Btn_cancel:
				cancel();
				break;
			case R.id.Btn_delete:
				deleteCollection();
				break;

		}
	}
	/**
	 * 取消选择
	 */
	private void cancel() {
		// Leaves edit mode, clears every selection and hides the edit bar; onBackPressed repeats
		// these steps when it is in edit mode.
		isClick=true;
		initCheckArray();
		adapter.setData(initData(collectName),false,isCheckArray);
		adapter.notifyDataSetChanged();
		target.setVisibility(View.GONE);
	}
	/**
	 * 反选
	 */
	private void noCheckAll() {
		// Inverts each flag, so [true, false, true] becomes [false, true, false].
		for (int i = 0; i < isCheckArray.length; i++) {
			if (isCheckArray[i]) {
				isCheckArray[i]=false;
			}else {
				isCheckArray[i]=true;
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * 全选
	 */
	private void checkAll() {
		for (int i = 0; i < isCheckArray.length; i++) {
			isCheckArray[i]=true;
		}
		notifyDataSetChanged();
	}
	/**
	 * 删除选中的收藏内容
	 */
	private void deleteCollection() {
		// Counts the checked rows. For example, with rows 0 and 2 checked out of three, count is
		// 2, and the dialog asks to confirm deleting 2.
		int count=0;
		for (int i = 0; i < isCheckArray.length; i++) {
			if (isCheckArray[i]) {
				count++;
			}
		}
		
		if (count==0) {
			Toast.makeText(this, "请选择要删除的内容", Toast.LENGTH_SHORT).show();
		}else{
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除这"+count+"吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Reloads the rows so that data.get(i) lines up with isCheckArray[i], since
					// both follow the same stored order.
					List<AuditionSubject> data=initData(collectNameText.getText().toString());
					boolean isSuccess=false;
					for (int i = 0; i < isCheckArray.length; i++) {
						if (isCheckArray[i]) {
							// The delete call comes first in the OR, so every checked row is
							// deleted even after an earlier success; isSuccess ends true if any
							// single delete succeeded.
							isSuccess=collectDetailBusiness.delete(data.get(i).getAs_id()+"") || isSuccess;
						}
					}
					// Once any checked delete succeeds, the checks are reset and the list reloaded.
					if (isSuccess) {
						initCheckArray();
						notifyDataSetChanged();
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).show();
			
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	// In browse mode the tapped position and the type "collect" go to LookAnswerActivity; in edit
	// mode the tap only toggles that row's flag.
	if (isClick) {
			Intent intent =new Intent(this,LookAnswerActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("type", "collect");
			startActivity(intent);
		}else {
			if (!isCheckArray[position]) {
				isCheckArray[position]=true;
			}else {
				isCheckArray[position]=false;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	private void opeateDialog() {
		new AlertDialog.Builder(this).setItems(opearte, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	/**
	 * 初始化选中状态数组
	 */
	private void initCheckArray() {
		List<AuditionSubject> data=initData(collectNameText.getText().toString());
		// Sizes the array to the current row count, so it must be rebuilt after deletes or
		// reloads.
		isCheckArray=new boolean[data.size()];
		for (int i = 0; i < isCheckArray.length; i++) {
			isCheckArray[i]=false;
		}
	}
	@Override
	public void setCategoryName(String accBookName) {
	}
	/**
	 * 编辑收藏夹的内容
	 */
	public void editCollection() {
		// Enters edit mode: shows the target bar, bounces it along the Y axis over the 1000 ms
		// duration, then clears all selections and redraws the list.
		target.setVisibility(View.VISIBLE);
		
		/**
		 * 动画部分
		 */
		/**
		 * ObjectAnimator 的重载方法
		 * ObjectAnimator.ofFloat(target, propertyName, values)  
		 * 动画作用的对象   需要执行动画的属性  动画变化过程值
		 * 
		 */
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY",
				0,50,-50,0f).setDuration(duration);
		/**
		 * values表示一个动画变化的过程值 最少 有两个，如果是两个值，原始值为第一个值，动画改变的最终值为第二个值
		 * 如果有多个，则表示为  原始值—>第一个值——>第二个值——>第三个值——>.......
		 */
		animator.start();
		
		/**
		 * 变量的初始化   设置属性
		 */
		isClick=false;
		initData(collectNameText.getText().toString());
		initCheckArray();
		notifyDataSetChanged();
	}
	/**
	 * notifyDataSetChanged()  
	 * 通知适配器的数据源发生改变	
	 */
	public void notifyDataSetChanged(){
		// Reloads the rows and passes the current flags with true as the second setData argument,
		// while cancel, updateCollection and onBackPressed pass false.
		List<AuditionSubject> data=initData(collectName);
		adapter.setData(data,true,isCheckArray);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 更新收藏夹的数据是提示
	 * @param strMag
	 * @param collectName
	 */
	public void updateCollection(String strMag,String collectName){
		// Shows the given message and switches to the new name before reloading. initData also
		// writes that name into collectNameText, where initCheckArray and delete read it.
		Toast.makeText(this, strMag, Toast.LENGTH_SHORT).show();
		this.collectName=collectName;
		List<AuditionSubject> data=initData(collectName);
		adapter.setData(data, false, isCheckArray);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 返回键点击事件
	 */
	@Override
	public void onBackPressed() {
		// While adapter.tag is set, back only leaves edit mode the same way cancel does; otherwise
		// it closes the screen.
		if (adapter.tag) {
			isClick=true;
			initCheckArray();
			adapter.setData(initData(collectName),false,isCheckArray);
			adapter.notifyDataSetChanged();
			target.setVisibility(View.GONE);
		}else {
		this.finish();
		}
	}
	
	/**
	 * 编辑收藏夹
	 */
	@Override
	public void EditCollectionListener() {
		// Opens the edit dialog in "update" mode with the current name, passing this activity as
		// its callback.
		NewCollectFileDialog newCollectFileDialog=new NewCollectFileDialog(this, "编辑收藏夹", collectName,"update",this);
		newCollectFileDialog.show();
	}
	/**
	 * 删除收藏夹
	 */
	@Override
	public void DeleteCollectionListener() {
		// Builds a new Fragment_Collection only to call deleteOpearte, passing the name shown in
		// the title, this activity and a tag naming it.
		Fragment_Collection fragment_Collection=new Fragment_Collection();
		fragment_Collection.deleteOpearte(collectNameText.getText().toString(), this, "LookCollectionActivity",this);
	}
	/**
	 * 进入编辑模式
	 */
	@Override
	public void EditCollectionContentListener() {
		editCollection();
	}
}
