/*
 * Hosts four fragment pages in a ViewPager and keeps a footer of four icons and labels in step
 * with the page shown. The pages are built once in onCreate and served by index from fragmentList
 * through MyViewPagerAdapter. Selecting a page calls changeImageView to highlight the matching
 * footer item. onFootClick moves the pager to the chosen index, which fires the page listener when
 * the page changes.
 */
package com.belmetix.mainshiti.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetix.mainshiti.R;
import com.belmetix.mainshiti.fragment.Fragment_Collection;
import com.belmetix.mainshiti.fragment.Fragment_Me;
import com.belmetix.mainshiti.fragment.Fragment_Problem;
import com.belmetix.mainshiti.fragment.Fragment_Type;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
	private Fragment_Problem fragment_Problem;

	private SearchFragment fragment_search;

	private Fragment_Collection fragment_Collection;

	private Fragment_Me fragment_Me;

	private Fragment_Type fragment_Code;

	/**
	 * Static and public so other classes can reach the pager; it holds the pager of the most
	 * recently created MainActivity.
	 */
	public static ViewPager m_vp;
	private ImageView iv_foot_me, iv_foot_problem, iv_foot_collection,
			iv_foot_serch;

	/**
	 * Its order sets each page's index: 0 problems, 1 search, 2 collection, 3 me.
	 */
	private ArrayList<Fragment> fragmentList;

	private TextView shouye, faxian, shoucang, wo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();

		// Called after init because it needs the footer views; page 0 is highlighted before any
		// page event arrives.
		changeImageView(0);
		fragment_Problem = new Fragment_Problem();
		fragment_search = new SearchFragment();
		fragment_Collection = new Fragment_Collection();
		fragment_Me = new Fragment_Me();
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(fragment_Problem);
		fragmentList.add(fragment_search);
		fragmentList.add(fragment_Collection);
		fragmentList.add(fragment_Me);

		// The pager must get its adapter only after fragmentList is filled, because getItem and
		// getCount read that list.
		m_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		m_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				changeImageView(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void init() {

		m_vp = (ViewPager) findViewById(R.id.vp_main);

		iv_foot_problem = (ImageView) findViewById(R.id.iv_foot_problem);
		shouye = (TextView) findViewById(R.id.shouye);
		faxian = (TextView) findViewById(R.id.faxian);
		shoucang = (TextView) findViewById(R.id.shoucang);
		wo = (TextView) findViewById(R.id.wo);
		iv_foot_collection = (ImageView) findViewById(R.id.iv_foot_collection);
		iv_foot_me = (ImageView) findViewById(R.id.iv_foot_me);
		iv_foot_serch = (ImageView) findViewById(R.id.iv_foot_found);
	}

	private void changeImageView(int position) {
		// Resets all four icons to their plain drawables first, so only the selected position
		// keeps a highlighted icon. Each case sets all four label colours, the selected one to
		// main_bg and the rest to black.
		iv_foot_problem.setImageResource(R.drawable.foot_problem_n);

		iv_foot_collection.setImageResource(R.drawable.foot_collection_n);
		iv_foot_me.setImageResource(R.drawable.foot_me_n);
		iv_foot_serch.setImageResource(R.drawable.foot_found_n);
		switch (position) {
		case 0:
			iv_foot_problem.setImageResource(R.drawable.foot_problem);
			shouye.setTextColor(getResources().getColor(R.color.main_bg));
			faxian.setTextColor(getResources().getColor(R.color.black));
			shoucang.setTextColor(getResources().getColor(R.color.black));
			wo.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			iv_foot_serch.setImageResource(R.drawable.foot_found);
			faxian.setTextColor(getResources().getColor(R.color.main_bg));
			shouye.setTextColor(getResources().getColor(R.color.black));
			shoucang.setTextColor(getResources().getColor(R.color.black));
			wo.setTextColor(getResources().getColor(R.color.black));
			break;
		case 2:

			iv_foot_collection.setImageResource(R.drawable.foot_collection);
			shoucang.setTextColor(getResources().getColor(R.color.main_bg));
			faxian.setTextColor(getResources().getColor(R.color.black));
			shouye.setTextColor(getResources().getColor(R.color.black));
			wo.setTextColor(getResources().getColor(R.color.black));
			break;
		case 3:
			iv_foot_me.setImageResource(R.drawable.foot_me);
			wo.setTextColor(getResources().getColor(R.color.main_bg));
			shoucang.setTextColor(getResources().getColor(R.color.black));
			faxian.setTextColor(getResources().getColor(R.color.black));
			shouye.setTextColor(getResources().getColor(R.color.black));
			break;
		}
	}

	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			// Returns the fragment built in onCreate rather than a new one, so each page keeps one
			// instance.
			return fragmentList.get(index);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

	}

	public void onFootClick(View v) {
		// These indexes must match the order of fragmentList and the cases in changeImageView.
		switch (v.getId()) {
		case R.id.ll_foot_problem:
			m_vp.setCurrentItem(0);
			break;
		case R.id.ll_foot_found:
			m_vp.setCurrentItem(1);
			break;
		case R.id.ll_foot_collection:
			m_vp.setCurrentItem(2);
			break;
		case R.id.ll_foot_me:
			m_vp.setCurrentItem(3);
			break;
		}

	}

}
