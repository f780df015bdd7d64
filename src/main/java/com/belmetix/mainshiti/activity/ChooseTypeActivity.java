/*
 * Lets the user pick which question categories to view, saves the picks under "type" in the
 * private "config" preferences, and then opens MainActivity. On creation it checks that key first.
 * Any saved non-empty value sends the user straight to MainActivity and closes this screen.
 * Otherwise the finish button joins the labels of the checked boxes with "*" and saves them, or
 * shows a hint toast when nothing is checked.
 */
package com.belmetix.mainshiti.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belmetix.mainshiti.R;

public class ChooseTypeActivity extends Activity {
	private CheckBox cb_type_Android;
	private CheckBox cb_type_C;
	private CheckBox cb_type_Java;
	private CheckBox cb_type_js;
	private CheckBox cb_type_PHP;
	private Button btn_type_finish;
	
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type); 
        // init must run before the preference check below, because that check reads sp, which init
        // assigns.
        init();
        
        if (!sp.getString("type", "").equals("")) {
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}

        // A CheckBox toggles itself before its click listener runs, so resetting it here undoes
        // the click; a tap never leaves this box, or the js and PHP boxes below, checked.
        cb_type_C.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cb_type_C.setChecked(false);
				
			}
		});

        cb_type_js.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cb_type_js.setChecked(false);
				
			}
		});

        cb_type_PHP.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cb_type_PHP.setChecked(false);
				
			}
		});

        btn_type_finish.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Labels are appended in a fixed order: Android, C, Java, js, PHP.
				String type = "";
				if (cb_type_Android.isChecked()) {
					type+=cb_type_Android.getText()+"*";
				}
				if (cb_type_C.isChecked()) {
					type+=cb_type_C.getText()+"*";
				}
				if (cb_type_Java.isChecked()) {
					type+=cb_type_Java.getText()+"*";
				}
				if (cb_type_js.isChecked()) {
					type+=cb_type_js.getText()+"*";
				}
				if (cb_type_PHP.isChecked()) {
					type+=cb_type_PHP.getText()+"*";
				}
				if (type.equals("")) {
					Toast.makeText(ChooseTypeActivity.this, "请选择要查看的类型", Toast.LENGTH_SHORT).show();
				}else {
					Editor edit = sp.edit();
					// Drops the trailing "*": with boxes labelled A and B checked, "A*B*" becomes
					// "A*B".
					type = type.substring(0, type.length()-1);
					edit.putString("type", type);
					// commit writes synchronously, so the value is stored before MainActivity
					// starts.
					edit.commit();
					
					Intent intent = new Intent(ChooseTypeActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
				
			}
		});

	}
	
	private void init(){
		cb_type_Android = (CheckBox) findViewById(R.id.cb_type_Android);
		cb_type_C = (CheckBox) findViewById(R.id.cb_type_C);
		cb_type_Java = (CheckBox) findViewById(R.id.cb_type_Java);
		cb_type_js = (CheckBox) findViewById(R.id.cb_type_js);
		cb_type_PHP = (CheckBox) findViewById(R.id.cb_type_PHP);
		btn_type_finish = (Button) findViewById(R.id.btn_type_finish);
		sp = getSharedPreferences("config", MODE_PRIVATE);
	}
}
