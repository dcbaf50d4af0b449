/*
 * Reads a list of video categories, a classify id, a title and a start page from the launching
 * intent. It builds one CategoryVideoFragment per category and shows them in a swipeable ViewPager
 * bound to a sliding tab strip. onCreate calls initData before initView. initData fills both
 * cateList and mFragments, and the pager adapter reads them by the same index, so tab i shows
 * category i's Name over that category's fragment.
 */
package com.brateza.patient.view.video.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.model.entity.EnVideoCategory;
import com.brateza.patient.view.activity.BaseFragmentActivity;
import com.brateza.patient.view.video.fragment.CategoryVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoCategoryActivity extends BaseFragmentActivity implements OnTabSelectListener {

	private List<EnVideoCategory> cateList;
	private String classifyId;
	private String title;
	/**
	 * Filled in cateList order, so index i here matches category i in cateList.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private MyPagerAdapter mAdapter;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity_category_video);
		ActivityCollector.getInstance().addActivity(this);

		initData();
		initView();
	}

	private void initView() {
		setTitleText(title);
	}

	@SuppressLint("ResourceAsColor")
	private void initData() {
		cateList = (List<EnVideoCategory>) getIntent().getSerializableExtra("cateList");
		// Page to open first; falls back to 0 when the extra is absent.
		position = getIntent().getIntExtra("position", 0);
		classifyId = getIntent().getStringExtra("classifyId");
		title = getIntent().getStringExtra("title");
		// Every fragment gets the same classifyId and differs only by the category id.
		for ( EnVideoCategory en : cateList ) {
			mFragments.add(CategoryVideoFragment.getInstance(en.CategoryId, classifyId));
		}

		SlidingTabLayout tabLayout = (SlidingTabLayout)findViewById(R.id.tl_3);
		tabLayout.setTextUnselectColor(Color.parseColor("#333333"));
		tabLayout.setTextSelectColor(Color.parseColor("#499BF7"));
		tabLayout.setUnderlineColor(Color.parseColor("#333333"));
		tabLayout.setIndicatorHeight(5);
		ViewPager vp = (ViewPager)findViewById(R.id.viewPager);
		mAdapter = new MyPagerAdapter(getSupportFragmentManager());
		vp.setAdapter(mAdapter);
		// Binding happens after setAdapter so the tab strip can read the page count and titles
		// from the adapter.
		tabLayout.setViewPager(vp);
		// The start page is selected last, once the tabs are listening to the pager, so the tab
		// indicator follows it.
		vp.setCurrentItem(position);
	}

	/**
	 * Page count comes from mFragments and titles from cateList; both are built in the same loop,
	 * so their lengths match.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return cateList.get(position).Name;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

	}

	@Override
	public void onTabSelect(int position) {}

	@Override
	public void onTabReselect(int position) {}

}
