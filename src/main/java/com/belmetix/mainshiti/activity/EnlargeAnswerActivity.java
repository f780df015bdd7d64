/*
 * Shows one answer text in a WebView at 28px: the "answer" extra is HTML-escaped and wrapped in a
 * div whose pre-wrap style keeps its line breaks and spaces and still wraps long lines.
 */
package com.belmetix.mainshiti.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.belmetix.mainshiti.R;

/**
 * Shows the answer handed in as "answer" large, keeping its line breaks.
 */
public class EnlargeAnswerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enlarge_answer);
		WebView Wv_showAnswer = (WebView) findViewById(R.id.Wv_showAnswer);
		// Escaping makes characters such as < and & in the answer show as text instead of being
		// read as markup.
		String answer = TextUtils.htmlEncode(getIntent().getStringExtra("answer"));
		Wv_showAnswer.loadDataWithBaseURL(null, "<div style=\"font-size:28px;white-space:pre-wrap\">" + answer
				+ "</div>", "text/html", "utf-8", null);
	}
}
