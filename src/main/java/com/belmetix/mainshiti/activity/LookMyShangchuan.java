/*
 * Fetches the question list from the server with one POST, keeps only the questions whose user id
 * equals the "userid" extra, and shows them in a ListView. The filtered list is both stored on the
 * application through setShangchuanList and used for the adapter. A tapped row's index is handed
 * to LookAnswerActivity with the type "shangchuan". The reply comes back asynchronously, so the
 * list stays empty until onSuccess runs, and a failed request only shows a toast.
 */
package com.belmetix.mainshiti.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belmetix.mainshiti.MainAppliction;
import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.adapter.ShangchuangAdapter;
import com.belmetix.mainshiti.entity.AuditionSubject;
import com.belmetix.mainshiti.utils.JsonUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the questions that the user named by the "userid" extra uploaded to the server; a tap opens
 * one in LookAnswerActivity.
 */
public class LookMyShangchuan extends Activity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private MainAppliction application;
	/**
	 * Compared with each subject's user id to decide which questions belong to this screen.
	 */
	private String userid;
	String url = "http://subjects.example/querysubject.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookshangchuang);
		setTitle(getIntent().getStringExtra("username"));
		application = (MainAppliction) getApplication();
		userid = getIntent().getStringExtra("userid");
		listView = (ListView) findViewById(R.id.lookshangchuan_list);
		listView.setOnItemClickListener(this);
		getJson();
	}

	/**
	 * The POST carries no parameters, so the full question list comes back and the filtering
	 * happens here in onSuccess.
	 */
	public void getJson() {
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(LookMyShangchuan.this, "请连接网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A new list on every reply, so a repeated call replaces the old rows instead of
				// adding to them.
				List<AuditionSubject> list = new ArrayList<AuditionSubject>();
				for (AuditionSubject subject : JsonUtil.parseJson(responseInfo.result)) {
					if (subject.getUserId().equals(userid)) {
						list.add(subject);
					}
				}
				// Stored before the adapter is set, so a row index from onItemClick always points
				// into the list stored here.
				application.setShangchuanList(list);
				listView.setAdapter(new ShangchuangAdapter(LookMyShangchuan.this, list));
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, LookAnswerActivity.class);
		// The row index reaches LookAnswerActivity unchanged, and rows keep the order of the
		// filtered list.
		intent.putExtra("position", position);
		intent.putExtra("type", "shangchuan");
		startActivity(intent);
	}
}
