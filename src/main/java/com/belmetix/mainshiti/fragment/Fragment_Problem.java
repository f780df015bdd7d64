/*
 * Builds the home page once in onCreate: it inflates the layout, makes three pages (questions,
 * source code and the type choice) and hooks the menu icon to ProblemPopWindow. onCreateView hands
 * back that same cached view each time. onActivityCreated gives the inner ViewPager its adapter
 * only once, posting the call so that the pages are added after the current fragment transaction
 * has ended. The adapter always returns the page instances built in onCreate, and the titles array
 * matches them index by index.
 */
package com.belmetix.mainshiti.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.activity.OtherActivity;
import com.belmetix.mainshiti.dialog.ProblemPopWindow;

import java.util.ArrayList;

/**
 * The home page: interview questions, source code and the type choice in a ViewPager, and a menu
 * that opens OtherActivity.
 */
public class Fragment_Problem extends Fragment {

	private View mMainView;
	private ViewPager vp_problem;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Index-aligned with fragmentList: entry i titles page i, so both need to change together.
	 */
	private String[] titles = { "面试题", "源代码", "类型" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated once, so the pager keeps its pages when MainActivity's pager recreates this
		// page's view.
		mMainView = inflater.inflate(R.layout.fragment_problem, (ViewGroup) getActivity().findViewById(R.id.vp_main),
				false);
		vp_problem = (ViewPager) mMainView.findViewById(R.id.vp_problem);
		fragmentList = new ArrayList<Fragment>();
		// The string argument selects what the page shows: "subject" for interview questions and
		// "code" for source code.
		fragmentList.add(new Problem_Fragment_Subject("subject"));
		fragmentList.add(new Problem_Fragment_Subject("code"));
		fragmentList.add(new Fragment_Type());
		mMainView.findViewById(R.id.Im_imageView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The popup gets this fragment as well as the activity, and its menu entry comes
				// back to showWindow.
				new ProblemPopWindow(getActivity(), Fragment_Problem.this).showPopupWindow(view);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view is detached from the container of its earlier view first.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			// A view with a parent cannot be returned again without an IllegalStateException, so
			// the old container is emptied first; this removes every child in it, not only this
			// view.
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The check stops a second adapter from being set when the cached view comes back with its
		// pages already in place.
		if (vp_problem.getAdapter() == null) {
			// The activity's FragmentManager holds the pages too; they are added after the
			// transaction that shows this fragment has ended.
			vp_problem.post(new Runnable() {

				@Override
				public void run() {
					vp_problem.setAdapter(new ProblemPagerAdapter(getActivity().getSupportFragmentManager()));
				}
			});
		}
	}

	/**
	 * 弹出菜单的条目：打开OtherActivity
	 */
	public void showWindow() {
		startActivity(new Intent(getActivity(), OtherActivity.class));
	}

	public class ProblemPagerAdapter extends FragmentPagerAdapter {

		public ProblemPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			// FragmentPagerAdapter calls getItem only when no fragment is stored under the page's
			// tag, so the same three instances are reused.
			return fragmentList.get(index);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// getCount and titles must stay the same length, or a title lookup goes out of range.
			return titles[position];
		}
	}
}
