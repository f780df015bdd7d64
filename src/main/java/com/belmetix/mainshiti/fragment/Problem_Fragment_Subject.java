/*
 * Shows a pull-to-refresh XListView of AuditionSubject rows for the page kind given to the
 * constructor, "code" or "subject". For "code", getData reads one page of code rows from
 * ProblemDao, filtered by the saved "type" preference. For "subject", getJson POSTs to url, parses
 * the reply into fuwuqiData and signals handler, which appends one local page of subjects and
 * installs a new adapter. The shown list is also stored on the application object. onRefresh and
 * onLoadMore reload after a 2-second delay with start as the page counter, and tapping a row opens
 * LookAnswerActivity with its index.
 */
package com.belmetix.mainshiti.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetix.mainshiti.MainAppliction;
import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.activity.LookAnswerActivity;
import com.belmetix.mainshiti.adapter.AuditionAdapter;
import com.belmetix.mainshiti.entity.AuditionSubject;
import com.belmetix.mainshiti.sqlite.ProblemDao;
import com.belmetix.mainshiti.ui.XListView;
import com.belmetix.mainshiti.utils.JsonUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Problem_Fragment_Subject extends Fragment implements XListView.IXListViewListener {

	private View mMainView;
	private SharedPreferences sp;
	private Handler mHandler;
	private List<AuditionSubject> subjectList;
	private ProblemDao dao;
	private MainAppliction application;
	private String type;
	/**
	 * The list the adapter shows; getData and onSuccess replace it outright, while the failure
	 * path, handler and xiala add to it.
	 */
	List<AuditionSubject> fuwuqiData;
	List<AuditionSubject> alllist;
	private AuditionAdapter adapter;
	private XListView list_view_home;
	private Intent intent;
	/**
	 * Page number passed to ProblemDao, starting at 1; onRefresh resets it and onLoadMore
	 * increments it.
	 */
	private int start = 1;
	TextView textjson;
	String url = "http://subjects.example/querysubject.php";
	/**
	 * Built with no Looper argument, so it runs on the thread that creates the fragment; message 1
	 * is sent after a successful request.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				subjectList = dao.selectSubjectByType(start);
				// Server rows come first in fuwuqiData, followed by one DAO page of subjects.
				fuwuqiData.addAll(subjectList);
				adapter = new AuditionAdapter(mMainView.getContext(), fuwuqiData);
				list_view_home.setAdapter(adapter);
				application.setAuditionSubjects(fuwuqiData);
			}
		};
	};

	public Problem_Fragment_Subject() {

	}

	/**
	 * type picks the data source in getData: "code" or "subject"; any other value loads nothing.
	 */
	public Problem_Fragment_Subject(String type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		mMainView = inflater.inflate(R.layout.problem_fragment_subject,
				(ViewGroup) getActivity().findViewById(R.id.vp_problem), false);
		sp = mMainView.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		application = (MainAppliction) getActivity().getApplication();
		dao = new ProblemDao(getActivity());
		textjson = (TextView) mMainView.findViewById(R.id.textjson);
		fuwuqiData = new ArrayList<AuditionSubject>();
		alllist = new ArrayList<AuditionSubject>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view may still be attached from an earlier onCreateView and cannot be added
		// to a second parent.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		mHandler = new Handler();
		list_view_home = (XListView) mMainView.findViewById(R.id.list_view_problem_subject);
		list_view_home.setOverScrollMode(View.OVER_SCROLL_NEVER);
		list_view_home.setXListViewListener(this);
		// Enables the footer row that triggers onLoadMore.
		list_view_home.setPullLoadEnable(true);
		list_view_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the first row is the list header, the row after the data is the footer
				if ((position - 1) == fuwuqiData.size()) {
					// Example: with 10 rows the header sits at position 0, data at 1–10 and the
					// footer at 11, so 11 − 1 equals the size 10.
					onLoadMore();
				} else {
					intent = new Intent(getActivity(), LookAnswerActivity.class);
					// Index into fuwuqiData, with the header offset removed.
					intent.putExtra("position", position - 1);
					intent.putExtra("type", type);
					startActivity(intent);
				}
			}
		});
		getData(start);
		return mMainView;
	}

	private void getData(int start) {
		if (type.equals("code")) {
			// Filters by the "*"-joined string saved under "type" in "config", the key
			// Fragment_Type writes.
			subjectList = dao.selectCodeByType(sp.getString("type", ""), start);
			// the list shows fuwuqiData, on the code page the code rows alone
			fuwuqiData = subjectList;
			adapter = new AuditionAdapter(mMainView.getContext(), fuwuqiData);
			list_view_home.setAdapter(adapter);
			application.setAuditionCodes(subjectList);
		} else if (type.equals("subject")) {
			// Asynchronous: the list fills later, in onFailure or through handler, not before
			// getData returns.
			getJson();
		}
	}

	/**
	 * Ends whichever indicator is active, refresh or load-more, and sets the refresh-time label.
	 */
	private void onLoad() {
		list_view_home.stopRefresh();
		list_view_home.stopLoadMore();
		list_view_home.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				// For "subject", the adapter updated below sees this cleared list until the
				// network reply installs a new adapter.
				fuwuqiData.clear();
				getData(start);
				adapter.setSubjectList(fuwuqiData);
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// For "code", getData replaces the rows with page start alone; for "subject",
				// xiala swaps the previous local page for the new one.
				start++;
				if (type.equals("code")) {
					getData(start);
				} else {
					xiala(start);
				}
				adapter.setSubjectList(fuwuqiData);
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	public void getJson() {
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// Falls back to local rows only: one DAO page of subjects, with no server rows.
				Toast.makeText(getActivity(), "请连接网络", Toast.LENGTH_SHORT).show();
				subjectList = dao.selectSubjectByType(start);
				fuwuqiData.addAll(subjectList);
				adapter = new AuditionAdapter(mMainView.getContext(), fuwuqiData);
				list_view_home.setAdapter(adapter);
				application.setAuditionSubjects(fuwuqiData);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// Replaces the list, dropping any rows added before; handler then appends the
				// local page.
				fuwuqiData = JsonUtil.parseJson(result);
				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Removes the rows of the last fetched local page (subjectList) and appends page start, so
	 * server rows stay; going from page 1 to 2 leaves the server rows plus the page-2 rows.
	 */
	public void xiala(int start) {
		fuwuqiData.removeAll(subjectList);
		subjectList.clear();
		subjectList = dao.selectSubjectByType(start);
		fuwuqiData.addAll(subjectList);
	}
}
