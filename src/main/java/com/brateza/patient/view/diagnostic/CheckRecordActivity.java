/*
 * Shows the patient's ECG check records as a paged list with pull-to-refresh and load-more. Each
 * fetch goes through getEcg, which computes the start offset, tags the request with a sequence
 * number and runs the remote recordList call on the shared thread pool. The result comes back as
 * message 100 to the main-thread handler. The handler drops stale replies, appends rows to
 * dataList (the list the adapter shows) and settles the list's header or footer state. Tapping a
 * row downloads that record's PDF report and opens PDFReportActivity.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.DownLoadFile.FileDownLoader;
import com.zalsanor.interfacelib.RecordListResult;
import com.zalsanor.interfacelib.RecordModel;
import com.zalsanor.interfacelib.ResultModel;
import com.zalsanor.interfacelib.WECardioData;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class CheckRecordActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter; refresh clears it and each page is appended, so its
     * size is also the next load-more offset.
     */
    private List<RecordModel> dataList;
    private ZrcListView list_check_record;
    private List<RecordModel> records;
    private ResultModel<RecordListResult> listrecord;
    private int offset = 0;
    /**
     * Page size. A load-more starts at the number of records already in the list.
     */
    private int limit = 10;
    /**
     * Load-more gate: set only after a refresh that returned rows, cleared when a refresh starts.
     */
    private boolean isContinue = false;
    private boolean myRefresh;
    /**
     * Incremented for each getEcg call; a reply whose arg1 differs was overtaken by a newer
     * request.
     */
    private int requestSeq;
    /**
     * Incremented for each row tap, so only the latest tap's download opens the viewer.
     */
    private int reportSeq;
    private EcgCheckRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        initUi();
        // Listeners are installed before initData, which starts the first refresh on the list.
        initListener();
        initData();
    }

    private void initData() {
        setTitleText("检查记录");
        dataList = new ArrayList<>();
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        list_check_record.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        list_check_record.setFootable(footer);
        list_check_record.setItemAnimForTopIn(R.anim.topitem_in);
        list_check_record.setItemAnimForBottomIn(R.anim.bottomitem_in);

        list_check_record.refresh(); // 主动刷新
        // The adapter is built once over dataList; the handler also creates it if it is still
        // missing.
        if (mAdapter == null) {
            mAdapter = new EcgCheckRecordAdapter(this, dataList);
            list_check_record.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initUi() {
        list_check_record = (ZrcListView) findViewById(R.id.list_check_record);
    }

    private void initListener() {
        list_check_record.setOnItemClickListener(itemListener);
        list_check_record.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        list_check_record.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
    }

    public void getEcg(final boolean isRefresh) {
        myRefresh = isRefresh;
        // Captured per call so the handler can compare it with requestSeq when this reply arrives.
        final int seq = ++requestSeq;
        // With 20 rows loaded, a load-more asks for records starting at 20, ten at a time; a
        // refresh always starts at 0.
        offset = isRefresh ? 0 : dataList.size();
        // Copied into a final local so the pool thread uses the offset as it was when the request
        // started.
        final int start = offset;
        if (BaseHelper.hasInternet(CheckRecordActivity.this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<RecordModel> page = null;
                    // If the call throws, no page is passed, and message 100 is
                    // still sent so the list's spinner is ended.
                    try {
                        Log.e("订单记录", "listByUserOder================");
                        ResultModel<RecordListResult> result = WECardioData.gPatientServiceProxy.recordList(start, limit);
                        Log.e("心电检查记录", "run: " + result.getCode());
                        Log.e("心电检查记录", "run: " + result.getMsg());
                        page = result.getData().getRecords();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // arg1 carries the sequence number and obj the page, or null on failure.
                    handler.obtainMessage(100, seq, 0, page).sendToTarget();
                }
            });
        } else {
            // Without a connection a null page is posted anyway, so the refresh or load-more
            // spinner still ends as a failure.
            handler.obtainMessage(100, seq, 0, null).sendToTarget();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Only the page of the latest request is shown.
                    if (msg.arg1 != requestSeq) {
                        break;
                    }
                    // The unchecked cast relies on getEcg posting only a List of RecordModel, or
                    // null, under what 100.
                    records = (List<RecordModel>) msg.obj;
                    try {
                        // A null page counts as a failed fetch; a failed refresh shows the empty layout.
                        if (records != null) {
                            Log.e("listByUserOder", "订单数据=====" + String.valueOf(records));
                            if (records.size() > 0) {
                                // Rows are always appended; a refresh starts from an empty list
                                // only because refresh() cleared dataList first.
                                dataList.addAll(records);
                                if (mAdapter == null) {
                                    mAdapter = new EcgCheckRecordAdapter(CheckRecordActivity.this, dataList);
                                    list_check_record.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                } else
                                    mAdapter.updateListView(dataList);

                                // 刷新完毕
                                if (myRefresh) {
                                    list_check_record.setRefreshSuccess("加载成功");
                                    // A refresh with rows immediately triggers a load-more and
                                    // opens the isContinue gate. For example, 10 rows come back,
                                    // then the next page is asked for from offset 10.
                                    list_check_record.startLoadMore();
                                    isContinue = true;
                                } else {
                                    list_check_record.setLoadMoreSuccess();
                                }

                            } else {
                                // An empty page during load-more stops further loading. An empty
                                // refresh ends the refresh spinner.
                                if (!myRefresh) {
                                    // An empty load-more page ends paging. isContinue stays true,
                                    // so a new load-more start would fetch again.
                                    list_check_record.stopLoadMore();
                                } else {
                                    list_check_record.setRefreshSuccess("加载成功");
                                }
                            }
                        } else if (myRefresh) {
                            // 刷新失败
                            list_check_record.setRefreshFail("加载失败");
                            // The empty layout is attached only when a refresh fails.
                            list_check_record.setEmptyView(findViewById(R.id.layout_empty));
                        } else {
                            // A failed load-more ends the footer spinner without adding rows.
                            list_check_record.setLoadMoreSuccess();
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
    private ZrcListView.OnItemClickListener itemListener = new ZrcListView.OnItemClickListener() {
        @Override
        public void onItemClick(ZrcListView parent, View view, int position,
                                long id) {
            try {
                if (dataList.size() > 0) {
                    // The click position is used directly as an index into dataList.
                    final RecordModel recordModel = dataList.get(position);
                    // The report is always saved as "ECG_Report.pdf". The intent carries no
                    // extras, so the viewer relies on that fixed name. It is started once the
                    // download has ended, for the record tapped last.
                    final int tap = ++reportSeq;
                    final Intent intent = new Intent(CheckRecordActivity.this, PDFReportActivity.class);
                    FileDownLoader.downLoad(recordModel.getFile_report(), "ECG_Report.pdf", new Runnable() {
                        @Override
                        public void run() {
                            // A slower download for an earlier tap is ignored once another row has
                            // been tapped.
                            if (tap == reportSeq) {
                                startActivity(intent);
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    };

    public void refresh() {
        // Clearing here, before getEcg, is what makes the handler's append rebuild the list from
        // scratch.
        if (dataList != null) {
            dataList.clear();
        }
        offset = 0;
        // Closed until this refresh returns rows, so load-more cannot fetch from a stale offset
        // meanwhile.
        isContinue = false;
        getEcg(true);
    }

    private void loadMore() {
        // Load-more is ignored until a refresh has succeeded with rows.
        if (isContinue) {
            getEcg(false);
        }
    }
}
