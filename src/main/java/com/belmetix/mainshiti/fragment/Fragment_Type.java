/*
 * Lets the user pick one or more question types from five TypeItemView rows and keeps the choice
 * in the "config" SharedPreferences under "type", as names joined by "*". onCreate inflates the
 * view once, binds the rows and attaches their click listeners. onCreateView re-checks rows from
 * the saved string each time the view is shown. Every click toggles one row, edits the in-memory
 * string choosedType and commits it at once, while isCheckedLastType stops the only checked row
 * from being unchecked.
 */
package com.belmetix.mainshiti.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.ui.TypeItemView;

public class Fragment_Type extends Fragment {

	/**
	 * Built once in onCreate and returned by every onCreateView call, so it outlives each view the
	 * fragment shows.
	 */
	private View mMainView;

	private TypeItemView tiv_type_Android;
	private TypeItemView tiv_type_C;
	private TypeItemView tiv_type_Java;
	private TypeItemView tiv_type_js;
	private TypeItemView tiv_type_PHP;
	private SharedPreferences sp;
	/**
	 * Created in init and shared by all five click listeners.
	 */
	SharedPreferences.Editor editor = null;
	/**
	 * Selected names joined by "*", e.g. "Android*PHP"; loaded from preferences in onCreateView
	 * and rewritten by each click.
	 */
	String choosedType = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating here rather than in onCreateView lets init and onCreateStart wire the rows
		// before any view is requested; vp_main only supplies layout parameters, since
		// attachToRoot is false.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		mMainView = inflater.inflate(R.layout.fragment_type, (ViewGroup) getActivity().findViewById(R.id.vp_main),
				false);
		sp = mMainView.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		// init must run first: it fills the row fields and the editor that the listeners read.
		init();
		onCreateStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view may still sit in a parent from an earlier onCreateView; Android refuses
		// to add a view that already has a parent.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		// Rows are only ever set checked here, never cleared, so the saved string can only add
		// checks.
		choosedType = sp.getString("type", "");
		// A string with no "*" holds a single name, possibly empty; an empty name matches no row.
		if (choosedType.indexOf("*") != -1) {
			// split takes a regex, so "*" is wrapped in a character class; a leading "*", as in
			// "*Java/JavaEE", gives an empty first part that matches nothing.
			String[] types = choosedType.split("[*]");
			for (int i = 0; i < types.length; i++) {
				setInitChecked(types[i]);
			}
		} else {
			setInitChecked(choosedType);
		}
		return mMainView;

	}

	/**
	 * Exact, case-sensitive match against five fixed names; any other string checks no row.
	 */
	public void setInitChecked(String type) {
		if (type.equals("Android")) {
			tiv_type_Android.setChecked(true);
		} else if (type.equals("C#/ASP.NET")) {
			tiv_type_C.setChecked(true);
		} else if (type.equals("Java/JavaEE")) {
			tiv_type_Java.setChecked(true);
		} else if (type.equals("js/jquery")) {
			tiv_type_js.setChecked(true);
		} else if (type.equals("PHP")) {
			tiv_type_PHP.setChecked(true);
		}
	}

	/**
	 * Each listener follows the same toggle-and-save steps, differing only in its row.
	 */
	private void onCreateStart() {
		click_android();
		click_C();
		click_Java();
		click_js();
		click_PHP();
	}

	private void init() {
		tiv_type_Android = (TypeItemView) mMainView.findViewById(R.id.tiv_type_Android);
		tiv_type_Android.setInfo(R.string.android, R.drawable.logo_android);
		tiv_type_C = (TypeItemView) mMainView.findViewById(R.id.tiv_type_C);
		tiv_type_C.setInfo(R.string.c, R.drawable.logo_c);
		tiv_type_Java = (TypeItemView) mMainView.findViewById(R.id.tiv_type_Java);
		tiv_type_Java.setInfo(R.string.java, R.drawable.logo_java);
		tiv_type_js = (TypeItemView) mMainView.findViewById(R.id.tiv_type_js);
		tiv_type_js.setInfo(R.string.js, R.drawable.logo_js);
		tiv_type_PHP = (TypeItemView) mMainView.findViewById(R.id.tiv_type_PHP);
		tiv_type_PHP.setInfo(R.string.php, R.drawable.logo_php);
		editor = sp.edit();
	}

	private void click_android() {
		tiv_type_Android.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state before the click picks the branch: a checked row is removed from
				// choosedType, an unchecked one is appended.
				boolean isChecked = tiv_type_Android.isChecked();
				if (isChecked) { 
					// Unchecking is allowed only when another row is also checked; otherwise the
					// row stays checked and a toast is shown.
					if (isCheckedLastType()) { 
						tiv_type_Android.setChecked(false); 
						choosedType = deleteType(tiv_type_Android.getTypeName()); 
					} else { 
						Toast.makeText(mMainView.getContext(), "你再取消我给你显示什么啊！", Toast.LENGTH_SHORT).show();
					}
				} else {
					tiv_type_Android.setChecked(true);
					// Appends with a leading "*": starting from "" this gives "*Android", whose
					// empty first part both split and deleteType skip.
					choosedType = choosedType + "*" + tiv_type_Android.getTypeName();
				}
				// Saves after every click, including a refused uncheck where the string is
				// unchanged; commit writes synchronously.
				editor.putString("type", choosedType);
				editor.commit();
			}
		});
	}

	/**
	 * Same steps as click_android, for the C# row.
	 */
	private void click_C() {
		tiv_type_C.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = tiv_type_C.isChecked();
				if (isChecked) { 
					if (isCheckedLastType()) { 
						tiv_type_C.setChecked(false); 
						choosedType = deleteType(tiv_type_C.getTypeName()); 
					} else { 
						Toast.makeText(mMainView.getContext(), "你再取消我给你显示什么啊！", Toast.LENGTH_SHORT).show();
					}
				} else {
					tiv_type_C.setChecked(true);
					choosedType = choosedType + "*" + tiv_type_C.getTypeName();
				}
				editor.putString("type", choosedType);
				editor.commit();
			}
		});
	}

	/**
	 * Same steps as click_android, for the Java row.
	 */
	private void click_Java() {
		tiv_type_Java.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = tiv_type_Java.isChecked();
				if (isChecked) { 
					if (isCheckedLastType()) { 
						tiv_type_Java.setChecked(false); 
						choosedType = deleteType(tiv_type_Java.getTypeName()); 
					} else { 
						Toast.makeText(mMainView.getContext(), "你再取消我给你显示什么啊！", Toast.LENGTH_SHORT).show();
					}
				} else {
					tiv_type_Java.setChecked(true);
					choosedType = choosedType + "*" + tiv_type_Java.getTypeName();
				}
				editor.putString("type", choosedType);
				editor.commit();
			}
		});
	}

	/**
	 * Same steps as click_android, for the js row.
	 */
	private void click_js() {
		tiv_type_js.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = tiv_type_js.isChecked();
				if (isChecked) { 
					if (isCheckedLastType()) { 
						tiv_type_js.setChecked(false); 
						choosedType = deleteType(tiv_type_js.getTypeName()); 
					} else { 
						Toast.makeText(mMainView.getContext(), "你再取消我给你显示什么啊！", Toast.LENGTH_SHORT).show();
					}
				} else {
					tiv_type_js.setChecked(true);
					choosedType = choosedType + "*" + tiv_type_js.getTypeName();
				}
				editor.putString("type", choosedType);
				editor.commit();
			}
		});
	}

	/**
	 * Same steps as click_android, for the PHP row.
	 */
	private void click_PHP() {
		tiv_type_PHP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isChecked = tiv_type_PHP.isChecked();
				if (isChecked) { 
					if (isCheckedLastType()) { 
						tiv_type_PHP.setChecked(false); 
						choosedType = deleteType(tiv_type_PHP.getTypeName()); 
					} else { 
						Toast.makeText(mMainView.getContext(), "你再取消我给你显示什么啊！", Toast.LENGTH_SHORT).show();
					}
				} else {
					tiv_type_PHP.setChecked(true);
					choosedType = choosedType + "*" + tiv_type_PHP.getTypeName();
				}
				editor.putString("type", choosedType);
				editor.commit();
			}
		});
	}

	// false when exactly one type is checked, so the last one cannot be unchecked
	private boolean isCheckedLastType() {
		boolean isChecked_android = tiv_type_Android.isChecked();
		boolean isChecked_C = tiv_type_C.isChecked();
		boolean isChecked_Java = tiv_type_Java.isChecked();
		boolean isChecked_js = tiv_type_js.isChecked();
		boolean isChecked_php = tiv_type_PHP.isChecked();
		// Each clause is one row checked alone; none checked, or two or more checked, falls
		// through to true.
		if ((isChecked_android && !isChecked_C && !isChecked_Java && !isChecked_js && !isChecked_php)
				|| (!isChecked_android && isChecked_C && !isChecked_Java && !isChecked_js && !isChecked_php)
				|| (!isChecked_android && !isChecked_C && isChecked_Java && !isChecked_js && !isChecked_php)
				|| (!isChecked_android && !isChecked_C && !isChecked_Java && isChecked_js && !isChecked_php)
				|| (!isChecked_android && !isChecked_C && !isChecked_Java && !isChecked_js && isChecked_php)) {
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds choosedType without typeName: matching parts become null and are dropped along with
	 * empty parts, and the rest are rejoined with "*".
	 */
	private String deleteType(String typeName) {
		String typeStr = "";
		String[] types = choosedType.split("[*]");
		for (int i = 0; i < types.length; i++) {
			if (typeName.equals(types[i])) {
				types[i] = null;
			}
		}
		for (int i = 0; i < types.length; i++) {
			if (!TextUtils.isEmpty(types[i])) {
				typeStr += types[i] + "*";
			}
		}
		// Drops the trailing "*"; e.g. "*Android*PHP" minus "PHP" gives parts ["", "Android",
		// null], typeStr "Android*" and result "Android".
		return typeStr.substring(0, typeStr.length() - 1);
	}
}
