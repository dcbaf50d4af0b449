/*
 * Shows a pull-to-refresh list of live videos with a banner header. When the host activity is
 * created, a pool thread fetches an index and posts message 200. The handler then hands the
 * index's banners and first page of items to initData. Pull-to-refresh and load-more call
 * getListOnlive, whose worker posts message 100 with a page and a refresh flag in arg1. The
 * handler appends each page to dataList, which the adapter shares, and tells the list view whether
 * the refresh or load-more succeeded or ended. Bookings made on the detail screen come back
 * through onActivityResult and update the matching item in place.
 */
package com.brateza.patient.view.video.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.NetworkImageHolderView;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.OnliveItemAdapter;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.EnOnliveIndex;
import com.brateza.patient.model.entity.EnVideoBanner;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.video.activity.OnliveDetailActivity;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

@SuppressLint("NewApi")
public class FragmentOnlive extends Fragment {
    private Context mContext;
    private Activity mActivity;
    private View mBaseView;
    private View headView;
    private LayoutInflater layoutInflater;
    private String userId = "";
    private ZrcListView listView;
    /**
     * Backing list shared with the adapter: it is replaced by the index response's list in message
     * 200, cleared in place on refresh, and grown by each page in message 100.
     */
    private List<EnVideoOnlive> dataList;
    private List<EnVideoOnlive> onliveList;
    private List<EnVideoBanner> bannerList;
    private List<String> networkImages;
    private OnliveItemAdapter mAdapter;
    private ConvenientBanner banner;
    private GridView gridView;
    /**
     * Written by the worker in getVideoIndex and read by the handler after message 200 arrives.
     */
    private EnOnliveIndex onliveIndexEntity;
    /**
     * Start index of the last list request, set on the worker thread from dataList's size or to 0
     * on refresh.
     */
    private int offset = 0;
    /**
     * Page size passed to every list request; initData compares the first page against the same
     * value of 20.
     */
    private int limit = 20;
    private LinearLayout classify_ll;
    /**
     * Set on the caller's thread before the worker starts, and set again in handleMessage from
     * each result message before it is read there.
     */
    private boolean myRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater is kept because initHeadView needs it later, after this method has
        // returned.
        layoutInflater = inflater;
        mContext = getActivity();
        mActivity = getActivity();
        mBaseView = inflater.inflate(R.layout.video_fragment_onlive,
                container, false);
        return mBaseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: initView must find the list and build the header before listeners
        // are set, and userId must be read before getVideoIndex, whose worker sends it with the
        // request.
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        userId = MyApplication.getInstance().getPatientId();
        getVideoIndex();
    }

    private void initListener() {
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
    }

    private void initView() {
        listView = (ZrcListView) getView().findViewById(R.id.zListView);
        // The header is built now but is added to the list only in initData, after the index
        // arrives.
        headView = initHeadView();
    }

    private void initData() {
        // Runs from message 200 once bannerList and dataList hold the index response; it does
        // nothing if the fragment is detached, since getActivity then returns null.
        if (getActivity() !=null){

            networkImages = new ArrayList<>();
            // Banner URLs are collected in bannerList's order so that a clicked page position maps
            // straight back to bannerList; the pages turn on their own every 3000 ms.
            if(bannerList.size()>0){
                for (EnVideoBanner en : bannerList) {
                    networkImages.add(en.Url);
                }
                banner.setPages(
                        new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                EnVideoBanner banner = bannerList
                                        .get(position);
                                // Only a banner with DataType 1 and a non-empty Data opens the
                                // live detail screen; Data is used as the live id, and a fixed
                                // title is set on the item passed along.
                                if (banner != null
                                        && banner.Data != null
                                        && !banner.Data
                                        .isEmpty()&&banner.DataType!=0&&banner.DataType==1) {
                                    EnVideoOnlive onlive = new EnVideoOnlive();
                                    onlive.VideoLiveId=banner.Data;
                                    onlive.Title="示例直播";
                                    Intent intent = new Intent(mActivity,
                                            OnliveDetailActivity.class);
                                    intent.putExtra(
                                            "enVideoOnlive", onlive);
                                    intent.putExtra("userId",
                                            userId);
                                    mActivity.startActivity(intent);
                                }
                            }
                        })
                        .setPageIndicator(
                                new int[]{
                                        R.drawable.ic_page_indicator,
                                        R.drawable.ic_page_indicator_focused})
                        .startTurning(3000L);
            }else{
                // With no banners only the banner view is hidden; the header itself is still added
                // to the list below.
                banner.setVisibility(View.GONE);
            }
            listView.addHeaderView(headView);
            SimpleHeader header = new SimpleHeader(getActivity());
            header.setTextColor(0xff0066aa);
            header.setCircleColor(0xff33bbee);
            listView.setHeadable(header);
            SimpleFooter footer = new SimpleFooter(getActivity());
            footer.setCircleColor(0xff33bbee);
            listView.setFootable(footer);
            // 设置列表项出现动画
            listView.setItemAnimForTopIn(R.anim.topitem_in);
            listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
            // The adapter is built only when none exists, so that it wraps the dataList taken from
            // the index response.
            if (mAdapter == null) {// 列表adapter
                mAdapter = new OnliveItemAdapter(mContext, userId,
                        dataList);
                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
            // A first page exactly as long as limit (20) may have more after it, so load-more
            // starts at once; a first page of 7 items does not trigger it.
            if(dataList.size()==20){
                listView.startLoadMore();
            }

        }
    }

    private View initHeadView() {
        View head_view;
        // The header is inflated with no parent because the list adds it later; the category grid
        // and its row are hidden, so only the banner shows.
        head_view = layoutInflater.inflate(R.layout.video_video_header,
                null);
        banner = (ConvenientBanner) head_view
                .findViewById(R.id.convenientBanner);
        gridView = (GridView) head_view.findViewById(R.id.gridview);
        classify_ll = (LinearLayout) head_view
                .findViewById(R.id.classify_ll);
        gridView.setVisibility(View.GONE);
        classify_ll.setVisibility(View.GONE);
        return head_view;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void refresh() {
        if (dataList != null) {
            // The list is cleared in place rather than replaced, so the adapter keeps pointing at
            // the same list object.
            dataList.clear();
        }
        offset = 0;
        getListOnlive(true);
    }

    private void loadMore() {
        getListOnlive(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. For request code 10026, the returned id marks the first
        // matching item as booked and raises its booking count by one, then the adapter redraws.
        if (resultCode == -1) {
            switch (requestCode) {
                case 10026:
                    String videoOnliveId = data
                            .getStringExtra("videoOnliveId");
                    for (int i = 0; i < dataList.size(); i++) {
                        EnVideoOnlive en = dataList.get(i);
                        if (en.VideoLiveId.equals(videoOnliveId)) {
                            en.IsBooking = 1;
                            en.BookingNumber = en.BookingNumber + 1;
                            break;
                        }
                    }
                    mAdapter.updateListView(dataList);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; workers post their results
     * here, so views change only on that thread. Exceptions thrown in either case are caught and
     * dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    onliveList = (List<EnVideoOnlive>) msg.obj;
                    // arg1 carries the flag the worker was started with, so a later call to
                    // getListOnlive cannot change how this reply is handled.
                    myRefresh = msg.arg1 == 1;
                    try {
                        if (onliveList != null) {
                            // A non-empty page is appended. After a refresh the list then starts
                            // load-more for the next page; otherwise the current load-more is
                            // marked done.
                            if (onliveList.size() > 0) {
                                dataList
                                        .addAll(onliveList);
                                if (mAdapter == null) {
                                    mAdapter = new OnliveItemAdapter(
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
                                // An empty page ends load-more. After a refresh it shows success
                                // and redraws the list, which refresh has left empty.
                                if (!myRefresh) {
                                    listView.stopLoadMore();
                                } else {
                                    listView.setRefreshSuccess("加载成功");
                                    mAdapter.updateListView(dataList);
                                }
                            }
                        } else {
                            // A null result, such as a failed request, shows the refresh failure
                            // text on refresh and ends the load-more otherwise.
                            if (myRefresh) {
                                listView.setRefreshFail("加载失败");
                            } else {
                                listView.stopLoadMore();
                            }
                        }

                    } catch (Exception e) {
                    }
                    break;
                case 200:
                    try {
                        // Both lists are taken from the index response before initData runs,
                        // because initData reads them.
                        if (onliveIndexEntity != null) {
                            bannerList = onliveIndexEntity.Banner;
                            dataList = onliveIndexEntity.Onlive;
                            initData();
                        }

                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void getVideoIndex() {
        if (getActivity() !=null){
            // Without network the refresh failure is shown on the list instead of sending a
            // request.
            if (BaseHelper.hasInternet(getActivity())) {
                MyApp.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        onliveIndexEntity = BzVideo.getOnliveIndex(userId);
                        handler.sendEmptyMessage(200);
                    }
                });
            } else {
                listView.setRefreshFail("加载失败");
            }
        }

    }

    public void getListOnlive(final boolean isRefresh) {
        myRefresh = isRefresh;
        if (getActivity() !=null){
            if (BaseHelper.hasInternet(getActivity())) {
                MyApp.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with 20 items loaded, load-more gets start 20 and asks for
                        // items 20 to 39, while a refresh always starts at 0.
                        int start = offset;
                        if (isRefresh) {
                            start = 0;
                        } else {
                            if (dataList != null) {
                                start = dataList.size();
                            }
                        }
                        offset = start;
                        List<EnVideoOnlive> result = BzVideo.getListOnliveVideo(userId, start, limit);
                        // The page travels as obj and the refresh flag as arg1, so the handler
                        // reads both from each reply.
                        handler.obtainMessage(100, isRefresh ? 1 : 0, 0, result).sendToTarget();
                    }
                });
            } else {
                // Without network the refresh failure is shown on refresh, and load-more is ended.
                if (isRefresh) {
                    listView.setRefreshFail("加载失败");
                } else {
                    listView.stopLoadMore();
                }
            }

        }
    }

    //页面统计
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end for Baidu statistics are paired in onResume and onPause under the
        // same page name.
        StatService.onPageStart(getActivity(), "视频-直播");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "视频-直播");
    }


}
