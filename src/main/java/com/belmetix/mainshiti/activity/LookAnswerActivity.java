/*
 * Shows one interview question, taken from a list kept on the application object and chosen by the
 * "type" and "position" intent extras. The answer layout stays hidden until the look-answer button
 * swaps the two layouts. From the bottom bar the user can collect the question through
 * CollectDialog, share its title as plain text, or tap a placeholder like button. Two taps on the
 * answer within two seconds open it full-screen in EnlargeAnswerActivity. Through
 * setOnSaveCollect, saveCollect builds a CollectDetail from the texts now on screen and stores it
 * through CollectDetailBusiness.
 */
package com.belmetix.mainshiti.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmetix.mainshiti.MainAppliction;
import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.business.CollectDetailBusiness;
import com.belmetix.mainshiti.dialog.CollectDialog;
import com.belmetix.mainshiti.dialog.CollectDialog.setOnSaveCollect;
import com.belmetix.mainshiti.entity.AuditionSubject;
import com.belmetix.mainshiti.entity.CollectDetail;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as the click and touch listener for its own views, and as the callback that receives the
 * name picked in the collect dialog.
 */
public class LookAnswerActivity extends Activity implements OnClickListener,
		OnTouchListener,setOnSaveCollect {
	private Button Btn_lookAnswer;

	private TextView lookAnswer;

	private RelativeLayout R_meddle;

	private RelativeLayout R_LookAnswer;
	// 未查看答案界面
	/** 类型图标 */
	private ImageView Im_TypeIcon;
	/** 类型名字 */
	private TextView Tv_TypeName;
	/** 类型时间 */
	private TextView Tv_TypeTime;
	/** 类型文字 */
	private TextView Tv_TypeText;
	// 已查看答案界面
	/** 标题名 */
	private TextView Tv_TitleName;
	/** 导航名 */
	private TextView Tv_navigationName;

	/** 页面头部名字*/
	private TextView tv_title;
	// 底部控件
	/** 点赞 */
	private ImageView Btn_praise;
	/** 收藏 */
	private ImageView Btn_collect;
	/** 分享 */
	private ImageView Btn_more;

	
	/** 点赞 */
	private TextView TV_Btn_praise;
	/** 收藏 */
	private TextView TV_Btn_collect;
	/** 分享 */
	private TextView TV_Btn_more;
	/** 返回 */
	private ImageButton btn_goback;
	private String webView_Text = "";
	/** 解析答案进度条 */
	private ProgressBar Pb_loadAnswer;
	/**
	 * Time in milliseconds of the last tap that showed the zoom hint. Starting at 0 makes the
	 * first tap always show the hint.
	 */
	private long exitTime = 0;
	private String resultJsonString;

	private LinearLayout LinTag;
	
	/**
	 * Not reassigned anywhere in this class, so saveCollect stores an empty label.
	 */
	private String tag = "";
	/** 底部linearlayout的id */
	private LinearLayout L_audition_collect;
	private LinearLayout L_audition_more;
	
	private MainAppliction application;
	private CollectDetailBusiness collectDetailBusiness;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lookanswer_layout);
		initView();
		//初始化变量
		initVariable();
		initListener();
		// Must run after initView and initVariable, because it writes into the views and reads
		// lists from application.
		getIntentData();
		// The empty string becomes params[0] in doInBackground and is handed on to getData.
		new AnswerAsyncTask().execute("");

	}

	
	
	private void initVariable() {
		collectDetailBusiness = new CollectDetailBusiness(this);
		application = (MainAppliction) getApplication();
		
	}

	public void getIntentData(){
		// -1 is the default when no position extra was sent, and then no fields are filled in.
		int position = getIntent().getIntExtra("position", -1);
		String type = getIntent().getStringExtra("type");
		AuditionSubject as = null;
		if (position != -1) {
			// Each type value picks both the source list and the text shown in the navigation bar.
			// For example, "collect" with position 2 shows the third collected question, under
			// "收藏夹".
			if (type.equals("code")) {
				as = application.getAuditionCodes().get(position);
				Tv_navigationName.setText("源代码");
			}else if (type.equals("subject")) {
				as = application.getAuditionSubjects().get(position);
				Tv_navigationName.setText("面试题");
			}else if (type.equals("search")) {
				as = application.getAuditionSearch().get(position);
				Tv_navigationName.setText("搜索");
			}else if (type.equals("collect")) {
				as = application.getAuditionCollection().get(position);
				Tv_navigationName.setText("收藏夹");
			}else if (type.equals("shangchuan")) {
				as = application.getShangchuanList().get(position);
				Tv_navigationName.setText("我的上传");
			}
			Log.i("ldb",as.getAs_title());
			Tv_TitleName.setText(as.getAs_title());
			Tv_TypeName.setText(as.getAs_type());
			Tv_TypeTime.setText(as.getAs_publishTime());
			Tv_TypeText.setText(as.getAs_from());
			// The icon, labels and answer all come from the same AuditionSubject, so the collect
			// and share actions below use this question's data.
			Im_TypeIcon.setImageResource(as.getIConId());
			lookAnswer.setText(as.getAs_content());
			
		}
		
		
	}


	private void initListener() {
		Btn_lookAnswer.setOnClickListener(this);
		Btn_praise.setOnClickListener(this);
		Btn_collect.setOnClickListener(this);
		Btn_more.setOnClickListener(this);
		lookAnswer.setOnTouchListener(this);
		L_audition_collect.setOnClickListener(this);
		L_audition_more.setOnClickListener(this);
		btn_goback.setOnClickListener(this);
	}

	private void initView() {
		Btn_lookAnswer = (Button) findViewById(R.id.Btn_lookAnswer);
		lookAnswer = (TextView) findViewById(R.id.lookAnswer);
		R_meddle = (RelativeLayout) findViewById(R.id.R_meddle);
		R_LookAnswer = (RelativeLayout) findViewById(R.id.R_LookAnswer);
		// *******未查看答案界面***************************************
		Im_TypeIcon = (ImageView) findViewById(R.id.Im_TypeIcon);
		Tv_TypeName = (TextView) findViewById(R.id.Tv_TypeName);
		Tv_TypeTime = (TextView) findViewById(R.id.Tv_TypeTime);
		Tv_TypeText = (TextView) findViewById(R.id.Tv_TypeText);
		// *******已查看答案界面***************************************
		Tv_TitleName = (TextView) findViewById(R.id.Tv_TitleName);
		Tv_navigationName = (TextView) findViewById(R.id.Tv_navigationName);
		// ******底部控件**********************************************
		Btn_praise = (ImageView) findViewById(R.id.Btn_praise);
		Btn_collect = (ImageView) findViewById(R.id.Btn_collect);
		Btn_more = (ImageView) findViewById(R.id.Btn_more);
		TV_Btn_praise = (TextView) findViewById(R.id.tv_Btn_praise);
		TV_Btn_collect = (TextView) findViewById(R.id.tv_Btn_collect);
		TV_Btn_more = (TextView) findViewById(R.id.tv_Btn_more);
		btn_goback = (ImageButton) findViewById(R.id.btn_goback);
		
		//解析答案进度条
		Pb_loadAnswer = (ProgressBar) findViewById(R.id.Pb_loadAnswer);
		LinTag=(LinearLayout)findViewById(R.id.LinTag);

		//查看面试答案页面底部linearlayout
		L_audition_collect = (LinearLayout) findViewById(R.id.L_audition_collect);
		L_audition_more = (LinearLayout) findViewById(R.id.L_audition_more);
	}

	@Override
	public void onClick(View v) {
		// Each icon takes its own click, so it shares the case of its surrounding layout.
		switch (v.getId()) {
		case R.id.btn_goback:
			finish();
			break;
		case R.id.Btn_lookAnswer:
			// 查看答案
			R_meddle.setVisibility(View.GONE);
			R_LookAnswer.setVisibility(View.VISIBLE);
			break;
		case R.id.Btn_praise:
			//点赞
			Toast.makeText(this, "暂无此功能，尽请期待更新！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.Btn_collect:
		case R.id.L_audition_collect:
			//收藏
			collect();
			break;
		case R.id.Btn_more:
		case R.id.L_audition_more:
			//分享
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setType("text/plain");
			// The shared text is a fixed prefix followed by the displayed title, not the answer.
			intent.putExtra(Intent.EXTRA_TEXT, "推荐你一道题:"+Tv_TitleName.getText());
			startActivity(intent);
			break;
		}
	}
	private void collect(){
		// The dialog is built with "look" and this activity as its context; the chosen name comes
		// back through saveCollect.
		CollectDialog collectDialog = new CollectDialog(this,"look");
		collectDialog.show();
	}

	// 请求数据，回调中不做处理，始终返回空字符串
	public String getData(String param) {
		String result = "";
		HttpUtils httpUtils = new HttpUtils();
		String url = "";
		// send returns at once and its callbacks run later, so result is returned before any
		// response arrives.
		httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
		return result;
	}

	/**
	 * Its only visible effect is hiding the progress bar once getData returns.
	 */
	class AnswerAsyncTask extends AsyncTask<String, Integer, String> {
		protected void onPreExecute() {

		};

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread; the value is also kept in resultJsonString.
			resultJsonString = getData(params[0]);
			return resultJsonString;
		}

		protected void onPostExecute(String result) {
			// 隐藏解析答案进度条
			Pb_loadAnswer.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			showMaxAnswer();
		}
		// Returning true consumes every touch on the answer text, so the TextView gets no touch
		// events of its own.
		return true;
	}



	public void showMaxAnswer() {
		// If exitTime is 10000 and the tap comes at 11500, the gap of 1500 ms is at most 2000, so
		// the answer opens enlarged. A tap at 12500 would give 2500 ms and only show the hint
		// again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再点一次放大", Toast.LENGTH_SHORT)
					.show();
			exitTime = System.currentTimeMillis();
		} else {
			// exitTime is not reset here, so more taps within two seconds of the hint each open
			// the enlarged view again.
			Intent intent = new Intent(this, EnlargeAnswerActivity.class);
			intent.putExtra("answer", lookAnswer.getText().toString());
			startActivity(intent);

		}

	}



	@Override
	public void saveCollect(String collectName) {
		// Every field is read back from the text on screen, not from the AuditionSubject, so it
		// matches what the user saw.
		CollectDetail cd = new CollectDetail();
		cd.setCollectName(collectName);
		cd.setType(Tv_TypeName.getText().toString());
		cd.setTime(Tv_TypeTime.getText().toString());
		cd.setResources(Tv_TypeText.getText().toString());
		cd.setTitle(Tv_TitleName.getText().toString());
		cd.setLabel(tag);
		cd.setAnswer(lookAnswer.getText().toString());
		// Formats the current time in the device's default time zone, for example 2000-01-02
		// 03:04:05.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		String dateString = formatter.format(new Date());
		cd.setCreateDate(dateString);
		collectDetailBusiness.addCollectDetail(cd);
	}
}
