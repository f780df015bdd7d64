/*
 * Runs a question search screen that shows exactly one of three panels: an empty-history
 * placeholder, the saved search records, or the search results. Records come from SerachRecordDao,
 * and every edit of the input box refilters them through selectForContent. Tapping a record, or
 * pressing the keyboard's search action, calls search, which shows the results panel and posts the
 * query to the server. On success, local ProblemDao matches and the parsed server subjects are
 * shown and stored on the application object, and the query is saved as a record. Tapping a result
 * opens LookAnswerActivity with only the row position and the type "search".
 */
package com.belmetix.mainshiti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetix.mainshiti.MainAppliction;
import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.adapter.Search_Record_Adapter;
import com.belmetix.mainshiti.adapter.Search_Record_Adapter.DeleteCallBack;
import com.belmetix.mainshiti.adapter.Search_Result_Adapter;
import com.belmetix.mainshiti.entity.AuditionSubject;
import com.belmetix.mainshiti.sqlite.ProblemDao;
import com.belmetix.mainshiti.sqlite.SerachRecordDao;
import com.belmetix.mainshiti.utils.JsonUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFragment extends Fragment implements OnItemClickListener{
	private LinearLayout ll_searchResult,ll_serach_no_record;
	private EditText et_found;
	private TextView txt_cancle;
	private ListView lv_searchRecord,lv_search_result;
	private Search_Record_Adapter search_Record_Adapter;
	private Search_Result_Adapter search_Result_Adapter;	
	private List<Map<String, String>> serachRecordList;
	private SerachRecordDao serachRecordDao;
	private ProblemDao problemDao;
	private InputMethodManager inputMethodManager;
	private MainAppliction mainAppliction;
	private List<AuditionSubject> list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view;
		view=inflater.inflate(R.layout.activity_serach, null);
		list=new ArrayList<AuditionSubject>();
		init(view);
		// init must run first because it loads serachRecordList and finds the panels. bundleSet
		// runs before found attaches the text watcher, so filling in the incoming query does not
		// trigger record filtering.
		showView(serachRecordList.size()>0?1:0);
		bundleSet();
		found();
		cancle();
		return view;
	}
	/**
	 * 显示界面
	 * @param type 0:搜索历史记录为空 1:搜索历史记录不为空  2:搜索结果显示 
	 */
	private void showView(int type){
		// All three panels are hidden first so that types 0, 1 and 2 leave exactly one visible;
		// any other value leaves all three hidden.
		ll_serach_no_record.setVisibility(View.INVISIBLE);
		lv_searchRecord.setVisibility(View.INVISIBLE);
		ll_searchResult.setVisibility(View.INVISIBLE);
		switch(type){
		case 0:
			ll_serach_no_record.setVisibility(View.VISIBLE);
			break;
		case 1:
			lv_searchRecord.setVisibility(View.VISIBLE);
			break;
		case 2:
			ll_searchResult.setVisibility(View.VISIBLE);
			break;
		}
	}	
	private void init(View view) {
		// This is called from onCreateView, so getActivity() is attached here and the cast to
		// MainAppliction depends on the app's Application class.
		mainAppliction=(MainAppliction)getActivity().getApplication();
		inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		problemDao=new ProblemDao(getActivity());
		serachRecordDao=new SerachRecordDao(getActivity());
		serachRecordList=serachRecordDao.selectAll();
		
		et_found=(EditText) view.findViewById(R.id.et_found);
		txt_cancle=(TextView)view.findViewById(R.id.txt_cancle);
		lv_searchRecord=(ListView) view.findViewById(R.id.lv_searchRecord);
		lv_searchRecord.setDivider(null);
		lv_search_result=(ListView) view.findViewById(R.id.lv_search_result);
		ll_searchResult=(LinearLayout) view.findViewById(R.id.ll_searchResult);
		ll_serach_no_record=(LinearLayout) view.findViewById(R.id.ll_serach_no_record);
		
		
		//搜索历史记录
		search_Record_Adapter=new Search_Record_Adapter(getActivity(), serachRecordList, new DeleteCallBack() {
			@Override
			public void CallBack() {
				// This clears the stored records and switches to the placeholder panel;
				// serachRecordList itself is not reloaded here.
				serachRecordDao.deleteAll();
				showView(0);
			}
		});
		lv_searchRecord.setAdapter(search_Record_Adapter);
		lv_searchRecord.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The record text is read before setText, because setText fires afterTextChanged,
				// which replaces serachRecordList with a filtered list. Because search runs
				// afterwards, its showView(2) wins over the showView(0 or 1) that the watcher just
				// applied.
				String searchString=serachRecordList.get(position).get("content").toString();
				et_found.setText(searchString);
				search(searchString);
			}
		});
		
		//搜索结果
		search_Result_Adapter=new  Search_Result_Adapter(getActivity(),new ArrayList<AuditionSubject>(),"");
		lv_search_result.setAdapter(search_Result_Adapter);
		lv_search_result.setOnItemClickListener(this);
	}
	private void cancle(){
		txt_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the text watcher with an empty string, which refreshes
				// the record panel.
				et_found.setText("");
			}
		});
	}
	private void found(){
		//实时搜索历史记录
		et_found.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed, so "  java " filters records by "java", and pure whitespace
				// filters by "".
				String content=et_found.getText().toString().trim();
				serachRecordList=serachRecordDao.selectForContent(content);
				search_Record_Adapter.update(serachRecordList);
				showView(serachRecordList.size()>0?1:0);
			}
		});
		//点击搜索按钮，显示搜素结果
		et_found.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//判断是否是搜索键
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					//执行搜索
					String searchString=et_found.getText().toString().trim();
					if(!TextUtils.isEmpty(searchString)){
						search(searchString);
					}
				}
				// Returning true for every action, not just search, marks all editor actions as
				// handled.
				return true;
			}
		});
	}
	private void bundleSet(){
		//接收启动界面传来的搜索内容
		Bundle bundle=getActivity().getIntent().getExtras();
		if(bundle!=null){
			// Reads the "searchString" extra from the hosting activity's intent; no extras means
			// the box stays empty.
			et_found.setText(bundle.getString("searchString"));
		}
		
	}
	/**
	 * 搜索
	 * @param searchString 
	 */
	private void search(String searchString){
		// The results panel appears at once and keeps its previous rows until the asynchronous
		// response updates the adapter.
		showView(2);
		searchServer(searchString);
	}
	/**
	 * 服务器查询
	 * @param searchString 
	 */
	private void searchServer(final String searchString){
		String url="http://www.questionbank.example/querysubject.php";
		RequestParams params=new RequestParams();
		// The query is sent as the POST body field "title"; searchString is final so the callback
		// can reuse it.
		params.addBodyParameter("title", searchString);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure only a toast is shown; the result list, shared list and records stay
				// unchanged.
				Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result=responseInfo.result;
				JsonUtil.parseJson(result);
				// Local matches come first and server subjects are appended, so a clicked row's
				// position indexes this combined order.
				list=problemDao.selectSubjectBySearch(searchString);
				list.addAll(JsonUtil.parseJson(result));
				search_Result_Adapter.update(list,searchString);
				if(mainAppliction.getAuditionSearch().size()>0){
					mainAppliction.getAuditionSearch().clear();
				}
				// The shared application list is cleared and then replaced with the combined list,
				// so it holds the same order that onItemClick's position refers to.
				mainAppliction.setAuditionSearch(list);
				//清除EditText的焦点
				et_found.clearFocus();
				//插入搜索记录
				serachRecordDao.add(searchString);
				// The full record list is reloaded after the insert so the new query appears in
				// the record panel.
				serachRecordList=serachRecordDao.selectAll();
				search_Record_Adapter.update(serachRecordList);
				//收起键盘
				inputMethodManager.hideSoftInputFromWindow(et_found.getWindowToken(),0);
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("ldb", position+"");
		// Passes only the position and the type "search", not the subject itself.
		Intent it = new Intent(getActivity(), LookAnswerActivity.class);
		it.putExtra("position", position);
		it.putExtra("type", "search");
		startActivity(it);
	}
}
