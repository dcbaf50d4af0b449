/*
 * Shows a paged, pull-to-refresh list of gift records for the locally stored patient. A pull down
 * runs refresh(), which empties the list and asks for rows from position 0. A pull up runs
 * loadMore(), which asks for the next page starting at the current list size. Each request calls
 * DaGift.GetListGiftSend on the shared thread pool and then, on the UI thread, appends the rows to
 * dataList, the same list the single GiftAdapter displays. The list widget's refresh or load-more
 * state is then closed as success, stop or failure, depending on what came back.
 */
package com.brateza.patient.view.activity.my;

import android.os.Bundle;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.my.GiftAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaGift;
import com.brateza.patient.model.my.MyGift;
import com.brateza.patient.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 赠送查看
 */
public class GiftCheckActivity extends BaseActivity {
    private ZrcListView listView;// 上拉加载下拉刷新列表view

    private int offset = 0;// 列表数据开始位置
    private int limit = 10;// 列表单次加载的数据个数

    private List<MyGift> dataList;
    private GiftAdapter giftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_check);
        // Registers the screen with ActivityCollector; onDestroy removes it again, so the two
        // calls must stay paired.
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        // 下拉刷新
        listView = (ZrcListView) findViewById(R.id.zListView);
        // A pull-down gesture on the list starts a full reload through refresh().
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        // 上拉加载
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
    }

    private void initData() {
        setTitleText(R.string.gift_check);

        dataList = new ArrayList<MyGift>();

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listView.setHeadable(header);

        // 针对ListView的FooterView
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);

        // 列表项动画
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // The adapter is built once over dataList, so later loads change that same list object and
        // only ask the adapter to redraw.
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapter(this, dataList);
            listView.setAdapter(giftAdapter);
        }
        // The first load is started through the list widget, after the header, footer and adapter
        // have been attached.
        listView.refresh();

    }

    /**
     * 获取接受列表
     *
     * @param isRefresh
     */
    private void GetListRecieveGift(final boolean isRefresh) {
        // Without internet nothing is requested; a pending refresh is reported as failed.
        if (BaseHelper.hasInternet(this)) {
            if (dataList != null) {
                // The offset is taken from the number of rows already shown, so paging follows the
                // list's real size. For example, after one full page of 10 the next request starts
                // at 10.
                offset = dataList.size();
            }
            // Copied into a final local so the background task uses the start value as it was when
            // the request began.
            final int start = offset;
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread; a null result is treated below as a failed load, and
                    // an empty list as no more data.
                    final List<MyGift> giftList = DaGift.GetListGiftSend(LocalDataManager.getPatientId(GiftCheckActivity.this), start, limit);

                    // The list and the widget states may only be touched on the UI thread, so the
                    // results are handed back there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (giftList != null) {
                                if (giftList.size() > 0) {
                                    dataList.addAll(giftList);

                                    if (giftAdapter == null) {
                                        giftAdapter = new GiftAdapter(GiftCheckActivity.this, dataList);
                                        listView.setAdapter(giftAdapter);
                                        giftAdapter.notifyDataSetChanged();
                                    } else {
                                        giftAdapter.updateListView(dataList);
                                    }

                                    if (isRefresh) {
                                        listView.setRefreshSuccess("加载成功");
                                        // After a successful refresh, a load-more starts at once.
                                        // For example, a refresh that returns 10 rows is followed
                                        // by a request with start 10.
                                        listView.startLoadMore();
                                    } else {
                                        listView.setLoadMoreSuccess();
                                    }
                                } else if (!isRefresh) {
                                    // An empty page on load-more ends the loading state without
                                    // adding rows.
                                    listView.stopLoadMore();
                                } else {
                                    listView.setRefreshSuccess("加载成功");
                                }
                            } else if (isRefresh) {
                                listView.setRefreshFail("加载失败");
                            } else {
                                listView.stopLoadMore();
                            }
                        }
                    });
                }
            });
        } else if (isRefresh) {
            listView.setRefreshFail("加载失败");
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Old rows are cleared and the adapter redrawn first, so stale gifts vanish before the new
        // data arrives.
        if (dataList != null) {
            dataList.clear();
            if (giftAdapter != null) {
                giftAdapter.updateListView(dataList);
            }
        }
        // Together with the size-based offset, this makes the refresh request start at 0.
        offset = 0;
        GetListRecieveGift(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        GetListRecieveGift(false);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
