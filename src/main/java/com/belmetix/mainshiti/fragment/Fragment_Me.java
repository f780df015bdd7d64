/*
 * Drives the personal tab: QQ login through ShareSDK, logout, and a form that can be shown or
 * hidden for uploading a new question to a server. Login state lives in the "loding"
 * SharedPreferences under username, userLogo and userId. onCreateView restores it, and later
 * clicks read it again. A successful authorization arrives in onComplete, which stores the user
 * data in fields and posts message 1 to handler. The handler updates the views, starts downloading
 * the avatar to external storage and saves the preferences. insertSubject checks the title and
 * answer, requires a saved username, and POSTs the form with xUtils HttpUtils.
 */
package com.belmetix.mainshiti.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.activity.LookMyShangchuan;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;

public class Fragment_Me extends Fragment implements View.OnClickListener,
		PlatformActionListener {
	private View mMainView;
	TextView clickLogin;
	TextView clickCancel;
	TextView userNameText;
	TextView jifen;
	ImageView userLogo;
	TextView shangchuan;
	TextView mysahngchuan;
	RelativeLayout L_shangchuan;
	Button btn_save;
	Button btn_cancel;
	EditText ed_answer;
	Spinner sp_type;
	EditText ed_title;
	SharedPreferences sharedPreferences;
	String[] arr;
	/**
	 * true means the upload form is hidden; toggle flips this flag and the form's visibility
	 * together.
	 */
	boolean flag = true;
	Platform qq;
	String userName;
	String userLogoPath;
	String userid;
	private BitmapUtils bitmapUtils;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = new BitmapUtils(getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_me,
				(ViewGroup) getActivity().findViewById(R.id.vp_main), false);
		/* 登录登出按钮 */
		clickLogin = (TextView) mMainView.findViewById(R.id.clickLogin);
		clickCancel = (TextView) mMainView.findViewById(R.id.clickCancel);
		/* 用户名 */
		userNameText = (TextView) mMainView.findViewById(R.id.username);
		/* 积分 */
		jifen = (TextView) mMainView.findViewById(R.id.jifen);
		/* 用户logo */
		userLogo = (ImageView) mMainView.findViewById(R.id.iv_userLogo);
		clickLogin = (TextView) mMainView.findViewById(R.id.clickLogin);
		shangchuan = (TextView) mMainView.findViewById(R.id.shangchuan);
		/* 查看自己上传 */
		mysahngchuan = (TextView) mMainView.findViewById(R.id.mysahngchuan);
		L_shangchuan = (RelativeLayout) mMainView
				.findViewById(R.id.L_shangchuan);
		btn_save = (Button) mMainView.findViewById(R.id.btn_save);
		btn_cancel = (Button) mMainView.findViewById(R.id.btn_cancel_my);
		ed_answer = (EditText) mMainView.findViewById(R.id.ed_answer);
		sp_type = (Spinner) mMainView.findViewById(R.id.sp_type);
		/* 选项 */
		arr = new String[] { "Android", "C#/ASP.NET", "Java/JavaEE",
				"js/jquery", "PHP" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, arr);
		sp_type.setAdapter(adapter);
		ed_title = (EditText) mMainView.findViewById(R.id.ed_title);

		/* 自动登录 */
		sharedPreferences = getActivity().getSharedPreferences("loding",
				getActivity().MODE_PRIVATE);
		// A null username means no one is logged in. The logo path falls back to a fixed
		// placeholder string when it is missing.
		userName = sharedPreferences.getString("username", null);
		if (userName != null) {
			userLogoPath = sharedPreferences.getString("userLogo", "路径");
			userNameText.setText(userName);
			bitmapUtils.display(userLogo, userLogoPath);
			jifen.setVisibility(View.GONE);
			clickLogin.setVisibility(View.GONE);
			clickCancel.setVisibility(View.VISIBLE);
		}
		// Initialized here, before onClick asks it for the QQ platform.
		ShareSDK.initSDK(getActivity());
		clickLogin.setOnClickListener(this);
		clickCancel.setOnClickListener(this);
		shangchuan.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		mysahngchuan.setOnClickListener(this);
		return mMainView;
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.clickLogin:
			qq = ShareSDK.getPlatform(QQ.NAME);
			authorize(qq);
			if (qq != null && qq.isValid()) {
				qq.removeAccount();
			}
			break;
		case R.id.clickCancel:
			// Logout clears all three saved keys and restores the placeholder name, icon and
			// visibilities.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			/* 移除键值对，并保存 */
			editor.remove("username");
			editor.remove("userLogo");
			editor.remove("userId");
			editor.commit();
			userNameText.setText("用户名");
			userLogo.setImageResource(R.drawable.u48);
			jifen.setVisibility(View.VISIBLE);
			clickLogin.setVisibility(View.VISIBLE);
			clickCancel.setVisibility(View.GONE);
			break;
		case R.id.shangchuan:
			Log.i("ldb", "上传");
			toggle();
			break;
		case R.id.btn_save:
			// These values are only logged; insertSubject reads the widgets again itself.
			String answer = ed_answer.getText().toString();
			String type = arr[sp_type.getSelectedItemPosition()];
			String title = ed_title.getText().toString();
			Log.i("ldb", answer + "_" + type + "_" + title);
			insertSubject();
			break;
		case R.id.btn_cancel_my:
			ed_answer.setText("");
			ed_title.setText("");
			sp_type.setSelection(0);
			toggle();
			break;
		case R.id.mysahngchuan:
			// Read again from preferences, so a login or logout since the view was built is taken
			// into account.
			userName = sharedPreferences.getString("username", null);
			if (userName != null) {
				Intent intent = new Intent(getActivity(),
						LookMyShangchuan.class);
				intent.putExtra("username", userName);
				intent.putExtra("userid",
						sharedPreferences.getString("userId", null));
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	public void toggle() {
		if (flag) {
			flag = false;
			L_shangchuan.setVisibility(View.VISIBLE);
		} else {
			L_shangchuan.setVisibility(View.GONE);
			flag = true;
		}
	}

	private void authorize(Platform plat) {
		if (plat != null) {

			plat.setPlatformActionListener(this);
			// 是否使用网页认证方式？
			plat.SSOSetting(true);
			// Only starts the request; the outcome comes back through the listener set above, to
			// onComplete, onError or onCancel.
			plat.showUser(null);
		}

	}

	public void onCancel(Platform platform, int i) {
	}

	/**
	 * The views are not touched here; the work is passed to handler, which applies it on the
	 * thread whose Looper it was created with.
	 */
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> hashMap) {

		PlatformDb db = platform.getDb();

		Log.i("ldb", "username:" + db.getUserName()
				+ userNameText.getText().toString() + "   userid="
				+ db.getUserId() + "   Icon=" + db.getUserIcon());
		userName = db.getUserName();
		userLogoPath = db.getUserIcon();

		userid = db.getUserId();
		handler.sendEmptyMessage(1);

	}

	public void onError(Platform platform, int i, Throwable throwable) {
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.i("ldb", "handler");
				userNameText.setText(userName);
				bitmapUtils.display(userLogo, userLogoPath);
				jifen.setVisibility(View.GONE);
				clickLogin.setVisibility(View.GONE);
				clickCancel.setVisibility(View.VISIBLE);
				String rootPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/userLogo";
				// 不存在userLogo 目录就创建
				File file1 = new File(rootPath);
				if (!file1.exists()) {
					file1.mkdirs();
				}
				// getName keeps only the last path segment of the name, and String.valueOf turns
				// null into "null". For example "Tom" becomes userLogo/Tom.jpg under external
				// storage.
				String fileName = new File(String.valueOf(userName)).getName();
				String target = new File(file1, fileName + ".jpg").getPath();

				// The download runs asynchronously, so the preferences below may be saved before
				// the file exists.
				downloadPic(userLogoPath, target);
				// 保存用户名和用户logo路径
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("username", userName);
				// The local target path is saved rather than the remote icon URL. onCreateView
				// passes this path to bitmapUtils on the next start.
				editor.putString("userLogo", target);
				editor.putString("userId", userid);
				// 把数据放回SharedPreferences的xml文件中
				editor.commit();

			}
		};
	};

	public void downloadPic(String path, String target) {
		HttpUtils http = new HttpUtils();
		// All callbacks are empty, so the outcome of the download is not reported.
		http.download(path, target, new RequestCallBack<File>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<File> arg0) {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

		});

	}

	/*
	 * 上传到服务器
	 */

	private String url = "http://quizsite.example/insertsubjectdo.php";

	public void insertSubject() {
		RequestParams params = new RequestParams();
		// The checks run in order (title, then answer, then login), and only the first one that
		// fails shows its message.
		if (TextUtils.isEmpty(ed_title.getText().toString())) {
			Toast.makeText(getActivity(), "标题不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(ed_answer.getText().toString())) {
			Toast.makeText(getActivity(), "答案不能为空", Toast.LENGTH_SHORT).show();
		} else {
			params.addBodyParameter("title", ed_title.getText().toString());
			params.addBodyParameter("type",
					arr[sp_type.getSelectedItemPosition()]);
			params.addBodyParameter("content", ed_answer.getText().toString());
			userName = sharedPreferences.getString("username", null);
			// 上传出题者
			if (userName != null) {
				params.addBodyParameter("comefrom", userName);
				params.addBodyParameter("userid",
						sharedPreferences.getString("userId", null));
				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								Toast.makeText(getActivity(), "网络故障:" + arg1,
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// The body is compared as a string: exactly "0" counts as failure,
								// and any other response counts as success.
								if (!arg0.result.equals("0")) {
									Toast.makeText(getActivity(), "上传成功",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getActivity(), "上传失败",
											Toast.LENGTH_SHORT).show();
								}

							}
						});
			} else {
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
