/*
 * Shows the current patient's two record lists on two tabs: live replay records on tab 0 and
 * on-demand play records on tab 1, where the on-demand list has a swipe-to-delete button. Tab
 * clicks go through onSwitchTab, which swaps which list is visible. Pull-to-refresh and load-more
 * on either list call refresh or loadMore, which choose getOnliveRecord or getVideoRecord from
 * currentTabIndex. Those methods work out a page offset on the UI thread, fetch the page from
 * BzVideo on MyApp.threadPool, and post it to handler. The handler merges the page into the
 * backing list and updates the adapter and the list's refresh or load-more state.
 */
package com.brateza.patient.view.video.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.MeOnliveItemAdapter;
import com.brateza.patient.control.adapter.video.MeVideoItemAdapter;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.video.activity.OnliveDetailActivity;
import com.brateza.patient.view.video.activity.VideoDetailActivity;
import com.brateza.patient.view.widget.swipe.SwipeMenu;
import com.brateza.patient.view.widget.swipe.SwipeMenuCreator;
import com.brateza.patient.view.widget.swipe.SwipeMenuItem;
import com.brateza.patient.view.widget.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 我的
 */
@SuppressLint("NewApi")
public class FragmentMe extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView looks up every child view later through
     * getView(), so it must not run before onCreateView returns.
     */
    private View mBaseView;

    private Context mContext;
    /**
     * 0 selects the live replay list and 1 the on-demand list; refresh, loadMore and itemListener
     * all branch on it. It starts at 0 to match the left tab that initView marks as selected.
     */
    private int currentTabIndex = 0;
    private RelativeLayout tabLeftLayout;
    private RelativeLayout tabRightLayout;
    private TextView tabLeftTv;
    private TextView tabRightTv;
    private TextView loading_tv;

    private SwipeMenuListView slistView;
    private ZrcListView onlivelistView;
    private MeVideoItemAdapter mVideoAdapter;
    private MeOnliveItemAdapter mOnliveAdapter;

    private String userId;
    /**
     * Start index of the next page requested from BzVideo; both fetch methods recompute it before
     * every request, so its value between calls does not matter.
     */
    private int offset;
    /**
     * Page size passed to every BzVideo fetch.
     */
    private int limit = 10;
    /**
     * False until the first switch to tab 1; that switch triggers the on-demand list's one
     * automatic refresh, and later switches leave the list as it is.
     */
    private boolean isRefresh = false;
    /**
     * Set by the last request started, and reset from each result message before it is handled.
     */
    private boolean myRefresh;
    private SwipeMenuListView videolistView;
    /**
     * videoDataList accumulates every loaded page and backs mVideoAdapter; videoList only holds
     * the page from the latest message 101. The onlive pair below follows the same split.
     */
    private List<EnVideoDemand> videoDataList;
    private List<EnVideoDemand> videoList;
    private List<EnVideoOnlive> onliveDataList;
    private List<EnVideoOnlive> onliveList;
    /**
     * Result of the last delete call, written from a worker thread.
     */
    private CommEntity commEntity;
    /**
     * Kept in a field because its button listener dismisses it through this reference, so it
     * always points to the dialog shown last.
     */
    private DialogTwoButton mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = this.getActivity();
        mBaseView = inflater.inflate(R.layout.video_fragment_me, container, false);
        return mBaseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initListener and initData use the views it finds;
        // initData then replaces the item listener that initListener sets on videolistView.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        tabLeftLayout.setOnClickListener(this);
        tabRightLayout.setOnClickListener(this);
        // itemListener only handles tab 0, and for this list it is replaced in initData by the
        // on-demand click listener.
        videolistView.setOnItemClickListener(itemListener);
        videolistView.setOnRefreshStartListener(onstart);
        videolistView.setOnLoadMoreStartListener(onloadmore);
        onlivelistView.setOnItemClickListener(itemListener);
        onlivelistView.setOnRefreshStartListener(onstart);
        onlivelistView.setOnLoadMoreStartListener(onloadmore);
    }

    private void initView() {
        // Read once here; every later request, delete and detail intent uses this value.
        userId = MyApplication.getInstance().getPatientId();

        tabLeftLayout = (RelativeLayout) getView().findViewById(R.id.tab_left_layout);
        tabRightLayout = (RelativeLayout) getView().findViewById(R.id.tab_right_layout);
        tabLeftLayout.setSelected(true);

        tabLeftTv = (TextView) getView().findViewById(R.id.left_tv);
        tabRightTv = (TextView) getView().findViewById(R.id.right_tv);

        loading_tv = (TextView) getView().findViewById(R.id.loading_tv);
        videolistView = (SwipeMenuListView) getView().findViewById(R.id.zVideoListView);
        onlivelistView = (ZrcListView) getView().findViewById(R.id.zOnliveListView);
    }

    private void initData() {
        // Skips all list setup when the fragment is no longer attached to an activity.
        if (FragmentMe.this.getActivity() != null) {
            onliveDataList = new ArrayList<EnVideoOnlive>();
            videoDataList = new ArrayList<EnVideoDemand>();

            //删除按钮
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(FragmentMe.this.getActivity());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(CommUtils.Dip2Px(FragmentMe.this.getActivity(), 90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(18);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            //设置删除按钮
            videolistView.setMenuCreator(creator);
            // position is the swiped row; index is ignored because the menu has only one item.
            videolistView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    View view = LayoutInflater.from(FragmentMe.this.getActivity()).inflate(
                            R.layout.alert_dialog_text, null);
                    TextView content_text = (TextView) view.findViewById(R.id.tips_tv);

                    mDialog = new DialogTwoButton(FragmentMe.this.getActivity(), view, "确定", "取消",
                            new DialogFactory.DialogListener() {

                                @Override
                                public void click(String text) {
                                    // The listener receives the label of the pressed button, so it
                                    // is compared with the same two strings passed to the
                                    // constructor.
                                    if (text.equals("确定")) {

                                        // The row is looked up when the user confirms, not when
                                        // the menu opened, so it uses videoDataList as it stands
                                        // at that moment.
                                        final EnVideoDemand enDemand = videoDataList.get(position);
                                        deletePlayRecord(enDemand);
                                        mDialog.dismiss();
                                    }

                                    if (text.equals("取消")) {
                                        mDialog.dismiss();

                                    }
                                }
                            });
                    mDialog.setTitle("提示");
                    content_text.setText("是否要删除？");
                    mDialog.show();

                }

            });
            //点击跳转到点播播放页面
            videolistView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

                @Override
                public void onItemClick(ZrcListView parent, View view, int position, long id) {
                    // The position indexes videoDataList directly; tapping the fourth row sends
                    // the EnVideoDemand at index 3 along with userId.
                    final EnVideoDemand enDemand = videoDataList.get(position);

                    Intent intent = new Intent(FragmentMe.this.getActivity(), VideoDetailActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("enDemand", enDemand);
                    FragmentMe.this.getActivity().startActivity(intent);
                }
            });

            // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
            SimpleHeader header = new SimpleHeader(getActivity());
            header.setTextColor(0xff0066aa);
            header.setCircleColor(0xff33bbee);
            videolistView.setHeadable(header);
            // 设置加载更多的样式（可选）
            SimpleFooter footer = new SimpleFooter(getActivity());
            footer.setCircleColor(0xff33bbee);
            videolistView.setFootable(footer);
            // 设置列表项出现动画（可选）
            videolistView.setItemAnimForTopIn(R.anim.topitem_in);
            videolistView.setItemAnimForBottomIn(R.anim.bottomitem_in);

            // Created only once here; the handler also creates an adapter if none exists when a
            // non-empty page arrives.
            if (mVideoAdapter == null) {
                mVideoAdapter = new MeVideoItemAdapter(getActivity(), videoDataList);
                videolistView.setAdapter(mVideoAdapter);
            }

            // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
            SimpleHeader header2 = new SimpleHeader(getActivity());
            header2.setTextColor(0xff0066aa);
            header2.setCircleColor(0xff33bbee);
            onlivelistView.setHeadable(header2);
            // 设置加载更多的样式（可选）
            SimpleFooter footer2 = new SimpleFooter(getActivity());
            footer2.setCircleColor(0xff33bbee);
            onlivelistView.setFootable(footer2);
            // 设置列表项出现动画（可选）
            onlivelistView.setItemAnimForTopIn(R.anim.topitem_in);
            onlivelistView.setItemAnimForBottomIn(R.anim.bottomitem_in);

            if (mOnliveAdapter == null) {
                mOnliveAdapter = new MeOnliveItemAdapter(getActivity(), onliveDataList);
                onlivelistView.setAdapter(mOnliveAdapter);
            }
            // Starts the first load: the live list's refresh listener calls refresh(), which
            // fetches the live records because currentTabIndex is still 0. The on-demand list is
            // only loaded on the first switch to tab 1.
            onlivelistView.refresh();
        }
    }

    /**
     * Drops the runnable when the fragment has been detached, instead of posting it to a missing
     * activity.
     */
    private void runOnUiThread(Runnable runable) {
        if (FragmentMe.this.getActivity() != null) {
            FragmentMe.this.getActivity().runOnUiThread(runable);
        }
    }

    /**
     * Does nothing when the requested tab is already current, so repeated clicks on one tab
     * neither restyle it nor reload.
     */
    public void onSwitchTab(int index) {
        if (index != currentTabIndex) {
            // The offset is reset whenever the tab changes. Each request recomputes it from its
            // own list anyway.
            offset = 0;
            switch (index) {
                case 0:
                    videolistView.setVisibility(View.GONE);
                    onlivelistView.setVisibility(View.VISIBLE);
                    tabLeftLayout.setSelected(true);
                    tabRightLayout.setSelected(false);
                    tabLeftTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tabRightTv.setTextColor(getActivity().getResources().getColor(R.color.tab_normal_color));
                    break;
                case 1:
                    // Only the first switch to tab 1 starts a pull-to-refresh, which fetches the
                    // first on-demand page through the onstart listener.
                    if (!isRefresh) {
                        videolistView.refresh();
                        isRefresh = true;
                    }
                    onlivelistView.setVisibility(View.GONE);
                    videolistView.setVisibility(View.VISIBLE);
                    tabLeftLayout.setSelected(false);
                    tabRightLayout.setSelected(true);
                    tabRightTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tabLeftTv.setTextColor(getActivity().getResources().getColor(R.color.tab_normal_color));
                    break;
            }
            // Updated after the views change, so later refresh and load-more events go to the list
            // now visible.
            currentTabIndex = index;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_left_layout:
                onSwitchTab(0);
                break;
            case R.id.tab_right_layout:
                onSwitchTab(1);
                break;
        }
    }


    /**
     * Shared by both lists; refresh decides which list to reload from currentTabIndex, which
     * tracks the visible list because the other is set to GONE.
     */
    private ZrcListView.OnStartListener onstart = new ZrcListView.OnStartListener() {

        @Override
        public void onStart() {
            refresh();
        }
    };

    private ZrcListView.OnStartListener onloadmore = new ZrcListView.OnStartListener() {

        @Override
        public void onStart() {
            loadMore();
        }
    };

    /**
     * Public entry point for a full reload of the current tab. For example, with tab 1 showing, it
     * calls getVideoRecord(true) and fetches from offset 0.
     */
    public void refresh() {
        offset = 0;
        switch (currentTabIndex) {
            case 0:
                getOnliveRecord(true);
                break;
            case 1:
                getVideoRecord(true);
                break;
        }
    }

    /**
     * Leaves offset alone; each fetch method sets it from the size of its own list.
     */
    private void loadMore() {
        switch (currentTabIndex) {
            case 0:
                getOnliveRecord(false);
                break;
            case 1:
                getVideoRecord(false);
                break;
        }
    }

    /**
     * Both load paths report back here: a worker thread sends 100 (live) or 101 (on-demand)
     * carrying its page and refresh flag, which are copied into onliveList or videoList and
     * myRefresh before the message is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100://直播记录加载结果
                    // The worker posts whatever BzVideo returned, so obj may be null as well as
                    // empty.
                    onliveList = (List<EnVideoOnlive>) msg.obj;
                    myRefresh = msg.arg1 == 1;
                    // A null page counts as a failure: setRefreshFail on refresh, stopLoadMore on
                    // load-more.
                    if (onliveList != null) {
                        if (myRefresh) {
                            onliveDataList.clear();
                        }
                        // Example: a refresh that returns 10 items clears the list, adds the 10,
                        // reports success and starts load-more, which asks for the page at offset
                        // 10.
                        if (onliveList.size() > 0) {
                            onliveDataList.addAll(onliveList);
                            if (mOnliveAdapter == null) {
                                mOnliveAdapter = new MeOnliveItemAdapter(getActivity(), onliveDataList);
                                onlivelistView.setAdapter(mOnliveAdapter);
                                mOnliveAdapter.notifyDataSetChanged();
                            } else {
                                mOnliveAdapter.updateListView(onliveDataList);
                            }
                            // After a successful refresh, load-more starts at once so the second
                            // page follows without a scroll; a successful load-more just ends the
                            // footer spinner.
                            if (myRefresh) {
                                onlivelistView.setRefreshSuccess("加载成功");
                                //刷新成功后开启一次加载更多
                                onlivelistView.startLoadMore();
                            } else {
                                onlivelistView.setLoadMoreSuccess();
                            }
                        } else {
                            if (myRefresh) {
                                mOnliveAdapter.updateListView(onliveDataList);
                                onlivelistView.setRefreshSuccess("加载成功");
                            }
                            onlivelistView.stopLoadMore();
                        }
                    } else if (myRefresh) {
                        onlivelistView.setRefreshFail("加载失败");
                    } else {
                        onlivelistView.stopLoadMore();
                    }
                    break;
                case 101://点播记录加载结果
                    // Same handling as case 100, applied to the on-demand list, its adapter and
                    // videolistView.
                    videoList = (List<EnVideoDemand>) msg.obj;
                    myRefresh = msg.arg1 == 1;
                    if (videoList != null) {
                        if (myRefresh) {
                            videoDataList.clear();
                        }
                        if (videoList.size() > 0) {
                            videoDataList.addAll(videoList);
                            if (mVideoAdapter == null) {
                                mVideoAdapter = new MeVideoItemAdapter(getActivity(), videoDataList);
                                videolistView.setAdapter(mVideoAdapter);
                                mVideoAdapter.notifyDataSetChanged();
                            } else {
                                mVideoAdapter.updateListView(videoDataList);
                            }
                            if (myRefresh) {
                                videolistView.setRefreshSuccess("加载成功");
                                //刷新成功后开启一次加载更多
                                videolistView.startLoadMore();
                            } else {
                                videolistView.setLoadMoreSuccess();
                            }
                        } else {

                            if (myRefresh) {
                                mVideoAdapter.updateListView(videoDataList);
                                videolistView.setRefreshSuccess("加载成功");
                            }
                            videolistView.stopLoadMore();
                        }
                    } else if (myRefresh) {
                        videolistView.setRefreshFail("加载失败");
                    } else {
                        videolistView.stopLoadMore();
                    }

                    break;
            }
        }
    };

    /**
     * Worker threads read the handler field at the moment they post, so a handler installed
     * through setHandler also receives the results of requests still running.
     */
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    //获取直播回放
    private void getOnliveRecord(final boolean isRefresh) {
        if (this.getActivity() != null) {
            // The isRefresh parameter shadows the field of the same name. The result message
            // carries the refresh-or-more flag to the handler, which copies it into myRefresh.
            myRefresh = isRefresh;
            // Without a network connection no worker is started, and the list's spinner is ended
            // at once with a failure or stop.
            if (BaseHelper.hasInternet(FragmentMe.this.getActivity())) {
                // The offset is taken on the UI thread. A refresh clears the list only when
                // message 100 arrives.
                if (isRefresh) {
                    offset = 0;
                } else if (onliveDataList != null) {
                    // Load-more continues after the rows already held: with 20 rows loaded, offset
                    // becomes 20 and, with limit 10, the request covers items 20 to 29.
                    offset = onliveDataList.size();
                }
                // Copied into a final local so the worker uses the offset computed for this
                // request even if a later call changes the field.
                final int pageOffset = offset;
                MyApp.threadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        // 获得数据
                        List<EnVideoOnlive> page = BzVideo.getOnliveRecord(userId,
                                pageOffset, limit);

                        // arg1 is 1 for a refresh and 0 for load-more; the handler reads it back
                        // into myRefresh before merging the page.
                        handler.obtainMessage(100, isRefresh ? 1 : 0, 0, page).sendToTarget();
                    }
                });
            } else if (isRefresh) {
                onlivelistView.setRefreshFail("加载失败");
            } else {
                onlivelistView.stopLoadMore();
            }
        }
    }

    //获取录播记录
    private void getVideoRecord(final boolean isRefresh) {
        // The refresh-or-more flag is passed on through the result message, as in getOnliveRecord.
        myRefresh = isRefresh;
        if (BaseHelper.hasInternet(FragmentMe.this.getActivity())) {
            // Same paging rule as getOnliveRecord. The video list is cleared on the UI thread
            // when message 101 arrives.
            if (isRefresh) {
                offset = 0;
            } else if (videoDataList != null) {
                offset = videoDataList.size();
            }
            final int pageOffset = offset;
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // 获得数据
                    List<EnVideoDemand> page = BzVideo.getVideoRecord(userId, pageOffset, limit);

                    handler.obtainMessage(101, isRefresh ? 1 : 0, 0, page).sendToTarget();
                }
            });
        } else if (isRefresh) {
            videolistView.setRefreshFail("加载失败");
        } else {
            videolistView.stopLoadMore();
        }
    }

    //删除点播记录
    private void deletePlayRecord(final EnVideoDemand enDemand) {
        // When the fragment is detached or there is no network connection, no request is made and
        // the row stays in the list.
        if (FragmentMe.this.getActivity() != null) {
            if (BaseHelper.hasInternet(FragmentMe.this.getActivity())) {
                MyApp.threadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Runs on the pool thread, so the list and adapter are only changed in the
                        // UI-thread runnable below.
                        commEntity = BzVideo.deletePlayRecord(
                                enDemand.VideoDemandId, userId);
                        // 处理界面
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // Removes the row by object, not by position, so it still finds
                                // the right record if the list changed while the request ran.
                                videoDataList.remove(enDemand);
                                mVideoAdapter.updateListView(videoDataList);
                                ToastHelper.displayToastShort(FragmentMe.this.getActivity(),
                                        "删除成功");
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Handles taps only while tab 0 is current and opens OnliveDetailActivity with the tapped live
     * record and userId; for tab 1 the switch has no case.
     */
    private ZrcListView.OnItemClickListener itemListener = new ZrcListView.OnItemClickListener() {

        @Override
        public void onItemClick(ZrcListView parent, View view, int position, long id) {
            try {
                switch (currentTabIndex) {
                    case 0:
                        // position indexes onliveDataList; with 5 rows loaded, tapping the last
                        // row reads index 4.
                        final EnVideoOnlive en = onliveDataList.get(position);
                        Intent intent = new Intent(FragmentMe.this.getActivity(), OnliveDetailActivity.class);
                        intent.putExtra("enVideoOnlive", en);
                        intent.putExtra("userId", userId);
                        FragmentMe.this.getActivity().startActivity(intent);
                        break;
                }
            } catch (Exception e) {

            }
        }

    };
}
