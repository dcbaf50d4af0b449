/*
 * Shows a paged, pull-to-refresh list of demand videos for one category and classification. A
 * refresh clears the list and fetches from offset zero, and reaching the bottom fetches the next
 * page starting at the current list size. Each fetch runs on the app thread pool and posts its
 * result as message 100 to a main-thread handler. The handler appends the page, updates the
 * adapter and finishes the refresh or load-more indicator that started the fetch. dataList gathers
 * every page shown since the last refresh.
 */
package com.brateza.patient.view.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.VideoItemAdapter;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.view.MyApplication;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class CategoryVideoFragment extends Fragment {
  private View mBaseView;
  private ZrcListView listView;
  private VideoItemAdapter mAdapter;
  private Context mContext;
  private List<EnVideoDemand> dataList;
  private List<EnVideoDemand> demandList;
  private String userId;
  private LayoutInflater layoutInflater;
  /**
   * Start index of the next request; page size is limit, 20 rows.
   */
  private int offset = 0;
  private int limit = 20;
  private String categoryId;
  /**
   * Static, so each getInstance call overwrites it and every instance fetches with the most recent
   * classId.
   */
  private static String classifyId;
  private boolean myRefresh;

  /**
   * The category id goes to the new instance while classId goes to the static field shared by all
   * instances.
   */
  public static CategoryVideoFragment getInstance(String cateid, String classId) {
    CategoryVideoFragment sf = new CategoryVideoFragment();
    classifyId = classId;
    sf.categoryId = cateid;
    return sf;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    layoutInflater = inflater;
    mContext = getActivity();
    mBaseView = inflater.inflate(R.layout.video_fragment_video, container, false);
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
    //设置下拉刷新回调
    listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
      @Override
      public void onStart() {
        refresh();
      }
    });
    //设置加载更多回调
    listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
      @Override
      public void onStart() {
        loadMore();
      }
    });
  }

  /* 初始化数据 */
  private void initData() {
    userId = MyApplication.getInstance().getPatientId();
    dataList = new ArrayList<EnVideoDemand>();
    // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
    SimpleHeader header = new SimpleHeader(getActivity());
    header.setTextColor(0xff0066aa);
    header.setCircleColor(0xff33bbee);
    listView.setHeadable(header);

    // 设置加载更多的样式（可选）
    SimpleFooter footer = new SimpleFooter(getActivity());
    footer.setCircleColor(0xff33bbee);
    listView.setFootable(footer);

    //设置列表项出现动画（可选）
    listView.setItemAnimForTopIn(R.anim.topitem_in);
    listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
    mAdapter = new VideoItemAdapter(mContext,userId,dataList);
    listView.setAdapter(mAdapter);
    // Load-more is enabled before the first refresh; a successful non-empty refresh enables it
    // again.
    listView.startLoadMore();
    listView.refresh(); // 主动下拉刷新
  }

  /**
   * Clearing first makes the new first page replace the old rows rather than follow them.
   */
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

  /* 获取视频资源 */
  public void getListVideoDemand(final boolean isRefresh) {
    // The handler reads this flag to choose which list indicator to finish. It is set again from
    // each message, so it matches the response being handled.
    myRefresh = isRefresh;
    // Without an activity or a connection nothing is fetched and a null result is sent, so the
    // indicator that started this call is finished as a failed load.
    if (getActivity() != null && BaseHelper.hasInternet(getActivity())) {
      MyApp.threadPool.execute(new Runnable() {
        @Override
        public void run() {
          // Offset is worked out on the worker thread: a refresh uses 0, and a load-more uses the
          // current row count, so after two full pages of 20 the next request starts at 40.
          if (isRefresh) {
            offset = 0;
          } else {
            if (dataList != null) {
              offset = dataList.size();
            }
          }
          List<EnVideoDemand> result = BzVideo.getListDemandVideov2(userId, classifyId, categoryId, offset, limit);
          Log.e("二级筛选", "视频地址分类===========================" + result);
          // arg1 carries the refresh flag as 1 or 0 and obj carries the fetched list, which the
          // handler treats as failure when null.
          handler.obtainMessage(100, isRefresh ? 1 : 0, 0, result).sendToTarget();
        }
      });
    } else {
      handler.obtainMessage(100, isRefresh ? 1 : 0, 0, null).sendToTarget();
    }
  }
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 100:
          try {
            // Three outcomes: a non-empty page is appended; an empty page stops load-more or, on
            // refresh, shows the cleared list; a null result fails the refresh or stops load-more.
            demandList = (List<EnVideoDemand>) msg.obj;
            myRefresh = msg.arg1 == 1;
            if (null != demandList) {
              if (demandList.size() > 0) {
                dataList.addAll(demandList);
                if (mAdapter == null) {
                  mAdapter = new VideoItemAdapter(mContext,userId, dataList);
                  listView.setAdapter(mAdapter);
                  mAdapter.notifyDataSetChanged();
                } else {
                  mAdapter.updateListView(dataList);
                }

                if (myRefresh) {
                  listView.setRefreshSuccess("加载成功"); // 通知加载成功
                  // Re-enabled here because an earlier empty page may have stopped load-more.
                  listView.startLoadMore(); // 开启LoadingMore功能
                } else {
                  listView.setLoadMoreSuccess();
                }

              } else {
                if (!myRefresh) {
                  listView.stopLoadMore();
                } else {
                  // refresh() already cleared dataList, so this shows an empty list.
                  mAdapter.updateListView(dataList);
                  listView.setRefreshSuccess("加载成功"); // 通知加载成功
                }
              }
            } else {
              if (myRefresh) {
                listView.setRefreshFail("加载失败");
              } else {
                listView.stopLoadMore();
              }
            }
            break;
          } catch (Exception e) {
            break;
          }
        // Message 10007 reloads the list from the first page.
        case 10007:
          refresh();
          break;
      }
    }
  };
}
