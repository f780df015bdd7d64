/*
 * Shows the showwindown layout as a plain screen with no state or listeners of its own.
 */
package com.belmetix.mainshiti.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belmetix.mainshiti.R;

public class OtherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showwindown);
	}

}
