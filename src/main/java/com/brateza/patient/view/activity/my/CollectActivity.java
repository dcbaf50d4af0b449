/*
 * Shows the patient's collected circle posts in a pull-to-refresh list that pages through results
 * ten at a time. Refreshing and loading more both go through getListCircleMessage, which fetches a
 * page on the shared thread pool and merges it into dataList on the UI thread. dataList is owned
 * here and handed to the adapter, and the adapter's remove callback edits it in place. Tapping a
 * row opens the circle detail screen, and a RESULT_OK from that screen reloads the list from the
 * first page.
 */
package com.brateza.patient.view.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.circle.CollectCircleAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzCircle;
import com.brateza.patient.model.entity.EnCircle;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.circle.CircleDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class CollectActivity extends BaseActivity{

	private ZrcListView listView;
	private CollectCircleAdapter mAdapter;
	private String patientId = "";
	private Handler mHandler;
	private List<EnCircle> dataList;//数据集合
	/**
	 * Start index of the next page request: 0 on refresh, or the current list size when loading
	 * more.
	 */
	private int offset = 0;
	private int limit =10;
	/**
	 * Counter bumped on every request; only the response carrying the latest value is applied.
	 */
	private int requestToken = 0;
	private Activity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_development);
		ActivityCollector.getInstance().addActivity(this);
		mActivity = this;
		// initView must run first, because initListener and initData both use listView.
		initView();
		initListener();
		initData();
	}
	private void initListener(){
		listView.setOnItemClickListener(itemListener);
		//刷新开始监听
		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener(){
			@Override
			public void onStart() {
				refresh();
			}
		});
		//加载开始监听
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener(){
			@Override
			public void onStart() {
				loadMore();
			}
		});
	}

	private void initView() {
		listView = (ZrcListView) findViewById(R.id.zListView);
	}

	private void initData() {
		setTitleText("我的收藏");
		mHandler = new Handler();
		patientId = LocalDataManager.getPatientId(mActivity);
		dataList = new ArrayList<EnCircle>();
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listView.setHeadable(header);
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		listView.setFootable(footer);
		// 设置列表项出现动画（可选）
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// The adapter is created before listView.refresh() because refresh() calls
		// mAdapter.updateListView without a null check.
		if (mAdapter == null) {
			mAdapter = new CollectCircleAdapter(getmActivity(), patientId, dataList, listener);
			listView.setAdapter(mAdapter);
		}
		listView.refresh();
	}
	/**
	 * @param isRefresh
	 *            true : 刷新 false ：加载
	 */

	private void getListCircleMessage(final boolean isRefresh) {
		if (BaseHelper.hasInternet(this)){
			if (isRefresh){
				offset = 0;
			}else {
				if (dataList !=null){
					offset = dataList.size();
				}
			}
			// Copied into finals so the worker uses the offset as it was at request time. For
			// example, with 20 rows loaded, loading more asks for rows starting at 20, limit 10.
			final int start = offset;
			final int token = ++requestToken;
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final List<EnCircle> circleList = BzCircle.GetListCollectCircleMessage(patientId,start,limit);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Drops a stale response. If a refresh starts while an earlier load is
							// in flight, the older page would otherwise be appended to the newly
							// cleared list.
							if (token != requestToken) {
								return;
							}
							// An empty page counts as a refresh failure. On load more it instead
							// means there is nothing left, so loading more is turned off.
							if (circleList.size()!=0 || !isRefresh){
								if (circleList.size() > 0) {
									dataList.addAll(circleList);
									if (mAdapter == null) {
										mAdapter = new CollectCircleAdapter(CollectActivity.this, patientId, dataList, listener);
										listView.setAdapter(mAdapter);
										mAdapter.notifyDataSetChanged();
									} else {
										mAdapter.updateListView(dataList);
									}
									if (isRefresh){
										listView.setRefreshSuccess("加载成功"); // 通知加载成功
										listView.startLoadMore(); // 开启LoadingMore功能
									}else {
										// 通知加载成功
										listView.setLoadMoreSuccess();
									}
								} else {// 没有更多内容
									if (!isRefresh){
										listView.stopLoadMore();
									}
								}
							}else{
								listView.setRefreshFail("加载失败");
							}
						}
					});
				}
			});
		}else{
			// With no connection, a refresh is marked failed, but load more is ended as a success
			// so the footer stops spinning.
			if (isRefresh){
				listView.setRefreshFail("加载失败");
			}else {
				listView.setLoadMoreSuccess();
			}
		}
	}
	public Activity getmActivity() {
		return mActivity;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 10007 is the request code used when the item listener opens CircleDetailsActivity.
			case 10007: {// 圈子详情页面
				if (resultCode == Activity.RESULT_OK) {
					refresh();
				}
			}
			break;
			default:
				break;
		}
	}


	/**
	 * Called by the adapter when a row is removed; it deletes that index from the shared list and
	 * redraws it.
	 */
	private CollectCircleAdapter.CircleClick listener = new CollectCircleAdapter.CircleClick() {

		@Override
		public void remove(int position) {
			try {
				dataList.remove(position);
				mAdapter.updateListView(dataList);
			} catch (Exception e) {
			}

		}
	};

	private void refresh() {
		// Clearing first means the list shows empty until the first page arrives.
		if (dataList != null) {
			dataList.clear();
			mAdapter.updateListView(dataList);
		}
		offset = 0;
		getListCircleMessage(true);
	}

	private void loadMore() {
		getListCircleMessage(false);
	}

	private ZrcListView.OnItemClickListener itemListener = new ZrcListView.OnItemClickListener() {
		@Override
		public void onItemClick(ZrcListView parent, View view, int positon, long id) {
			try {
				// The click position indexes dataList directly, so header rows must not shift it;
				// the size check skips clicks on an empty list.
				if (dataList.size() > 0) {
					EnCircle enCircle = dataList.get(positon);
					Intent intent = new Intent(CollectActivity.this, CircleDetailsActivity.class);
					intent.putExtra("enCircle", enCircle);
					startActivityForResult(intent, 10007);
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
