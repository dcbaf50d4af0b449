/*
 * Searches on-demand videos by the text typed in the filter field and shows the results in a list
 * with load-more. The filter button stores the text and calls refresh, which clears the shared
 * dataList and starts getListVideoDemand. Each call fixes its start index, filter text and a new
 * request id on the calling thread, then a pool thread fetches the page and posts message 100. The
 * handler drops any reply whose id is not the latest, so only the newest request fills the list.
 */
package com.brateza.patient.view.video.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.VideoItemAdapter;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class FragmentSearch extends Fragment {
	private Context mContext;
	private View mBaseView;
	private LayoutInflater layoutInflater;
	private String userId = "";
	private ZrcListView listView;
	private List<EnVideoDemand> dataList;
	private List<EnVideoDemand> demandList;
	private VideoItemAdapter mAdapter;
	private TextView filter_btn;
	private ClearEditText filter_edit;
	private String filter_content;
	private int offset = 0;
	private int limit = 20;
	private boolean myRefresh;
	/**
	 * Incremented for each request that is started; the handler ignores replies that carry an
	 * older id.
	 */
	private int requestId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.video_fragment_search,
				container, false);
		return mBaseView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		listView = (ZrcListView) getView().findViewById(R.id.zListView);
		filter_btn = (TextView) getView().findViewById(R.id.filter_btn);
		filter_edit = (ClearEditText) getView().findViewById(R.id.filter_edit);
		filter_edit.setClearOnClickListener(new ClearEditText.IClearOnClickListener() {
			@Override
			public void OnClick() {
			}
		});
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		filter_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = filter_edit.getText().toString();
				// Each request takes filter_content when it is started.
				filter_content = content;
				refresh();
			}
		});
	}

	private void initData() {
		userId = MyApplication.getInstance().getPatientId();
		// The list starts empty with load-more stopped, so nothing is shown until the first
		// search.
		dataList = new ArrayList<>();
		listView.setSelector(new ColorDrawable(0));
		listView.stopLoadMore();
		if (mAdapter == null) {// 列表adapter
			mAdapter = new VideoItemAdapter(mContext, userId,
					dataList);
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void refresh() {
		if (dataList != null) {
			dataList.clear();
		}
		offset = 0;
		getListVideoDemand(true);
	}

	private void loadMore() {
		getListVideoDemand(false);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					// Example: two quick searches get ids 1 and 2; if the reply for id 1 arrives
					// after requestId became 2, it is dropped.
					if (msg.arg1 != requestId) {
						break;
					}
					demandList = (List<EnVideoDemand>) msg.obj;
					myRefresh = msg.arg2 == 1;
					try {
						if (demandList != null) {
							if (demandList.size() > 0) {
								dataList
										.addAll(demandList);
								if (mAdapter == null) {
									mAdapter = new VideoItemAdapter(
											mContext, userId,
											dataList);
									listView.setAdapter(mAdapter);
									mAdapter.notifyDataSetChanged();
								} else {
									mAdapter.updateListView(dataList);
								}
								if (myRefresh) {
									listView.setRefreshSuccess("加载成功");
									listView
											.startLoadMore();
								} else {
									listView
											.setLoadMoreSuccess();
								}
							} else {
								// An empty page ends load-more; after a refresh it just redraws
								// the list that refresh cleared.
								if (!myRefresh) {
									listView.stopLoadMore();
								} else {
									mAdapter.updateListView(dataList);
								}
							}
						} else if (myRefresh) {
							listView.setRefreshFail("加载失败");
						} else {
							listView.stopLoadMore();
						}

					} catch (Exception e) {
					}
					break;
				default:
					break;
			}
		}
	};

	public void getListVideoDemand(final boolean isRefresh) {
		myRefresh = isRefresh;
		if (getActivity() !=null){
			if (BaseHelper.hasInternet(getActivity())) {
				// Start is computed here rather than on the worker, so it follows dataList's size
				// at the time of the call: with 40 results shown, load-more asks from 40.
				if (isRefresh) {
					offset = 0;
				} else {
					if (dataList != null) {
						offset = dataList.size();
					}
				}
				final int start = offset;
				final String content = filter_content;
				final int id = ++requestId;
				MyApp.threadPool.execute(new Runnable() {
					@Override
					public void run() {
						List<EnVideoDemand> result = BzVideo.getListDemandVideo(userId,
								content, "", start, limit);
						// arg1 holds the request id and arg2 the refresh flag, so the handler can
						// check that the reply is current before it reads the page.
						handler.obtainMessage(100, id, isRefresh ? 1 : 0, result).sendToTarget();
					}
				});
			} else if (isRefresh) {
				listView.setRefreshFail("加载失败");
			} else {
				listView.stopLoadMore();
			}
		}

	}

}
