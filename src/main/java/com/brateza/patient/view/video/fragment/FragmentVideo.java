/*
 * Shows a video home screen: a pull-to-refresh video list under a header that holds a banner
 * carousel, a category grid and three tabs that choose the list's classifyId. Once the activity is
 * created, the home data is fetched on a shared thread pool. The handler then runs on the main
 * thread, builds the header from that data and starts the first list request. Each list request
 * also runs on the pool and posts its page back as message 100, with a refresh flag and a sequence
 * number; the handler appends the page to dataList, which the list adapter displays. A refresh
 * clears dataList and restarts at offset 0, while load-more asks for the rows after those already
 * shown.
 */
package com.brateza.patient.view.video.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.NetworkImageHolderView;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.VideoHeaderCategoryItemAdapter;
import com.brateza.patient.control.adapter.video.VideoItemAdapter;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.EnVideoBanner;
import com.brateza.patient.model.entity.EnVideoCategory;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.model.entity.EnVideoIndex;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.video.activity.CategoryActivity;
import com.brateza.patient.view.video.activity.VideoCategoryActivity;
import com.brateza.patient.view.video.activity.VideoDetailActivity;
import com.ucloud.common.logger.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 视频
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class FragmentVideo extends Fragment implements View.OnClickListener{
	
	// Both are set from getActivity() in onCreateView; mActivity is the one used to launch the
	// banner's detail screen.
	private Context mContext;
	private Activity mActivity;
	// Kept because initHeadView runs later, from onActivityCreated, and inflates the header with
	// it.
	private LayoutInflater layoutInflater;
	
	private View mBaseView;
    private ZrcListView listView;
    private VideoItemAdapter mAdapter;
    
	private ConvenientBanner banner;//广告轮播条
	private GridView gridView;//视频分类
    private VideoHeaderCategoryItemAdapter mCategoryAdapter;
	private RelativeLayout userInterface_ll;//用户入口
	private TextView user_interface_tv;
	private RelativeLayout doctorInterface_ll;//医生入口
	private TextView doctor_interface_tv;
	private RelativeLayout tyxInterface_ll;//自制入口
	private TextView tyxin_interface_tv;
	
	// These are the classifyId values that onClick passes to the list request for the user, doctor
	// and third tab.
	private String INTERFACE_USER="1";
	private String INTERFACE_DOCTOR="0";
	private String INTERFACE_TYXIN="2";
	
	private String userId="";
	
	private View headView;
	// Written by the pool thread in getVideoIndex and read by the handler on message 200, which
	// that thread sends after the write.
	private EnVideoIndex videoIndexEntity;		// 视频首页导航实体
	private List<EnVideoBanner> bannerList;		// 首页轮播导航
	private List<EnVideoCategory> cateList;		// 首页分类列表
	private List<EnVideoCategory> cateAllList;	// 所有分类列表
	private List<String> networkImages;		    // 轮播图
	
	// demandList holds only the last page received by message 100; dataList accumulates every page
	// and is the list both adapter constructors are given.
	private List<EnVideoDemand> demandList = new ArrayList<EnVideoDemand>();	// 视频列表
	private List<EnVideoDemand> dataList = new ArrayList<EnVideoDemand>();		// 视频列表
	
	// Set from the caller's flag in getListVideoDemand and again from arg1 of message 100; it
	// decides whether a reply ends a refresh or a load-more.
	private boolean myRefresh;
	// Bumped only by refresh requests, and message 100 is dropped when its arg2 differs. For
	// example, a load-more goes out with 3, a tab tap then refreshes with 4, and the load-more's
	// reply carrying 3 is ignored.
	private int requestSeq;	// 当前列表请求序号
	
	private int offset = 0;			// 偏移量
    private int limit = 20;			// 每页显示
	
	// These defaults match the user tab, which initHeadView marks selected, so the first refresh
	// lists that tab.
	private String classifyId = "1";	// 默认
	private String title = "用户入口";	// 默认
	

	// Only inflates here; the views are looked up in onActivityCreated through getView(), which
	// returns the view created here.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater=inflater;
		mContext = getActivity();
		mActivity = getActivity();

		mBaseView = inflater.inflate(R.layout.video_fragment_video, container, false);
		return mBaseView;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: initView finds listView before initListener attaches its pull
        // handlers, and userId must be set before getVideoIndex, whose worker passes it to the
        // request.
        super.onActivityCreated(savedInstanceState);
        // 控件
        initView();
        // 监听器设置
        initListener();
     // 数据存储
        userId = MyApplication.getInstance().getPatientId();
        //数据加载
        getVideoIndex();
    }
	
	// Pulling down calls refresh() and reaching the end calls loadMore(); both queue a list
	// request for the current classifyId.
	private void initListener() {
		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener(){
        	@Override
            public void onStart() {
            	refresh();
            }
        });
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener(){
        	@Override
            public void onStart() {
        		loadMore();
            }
        }); 
	}
	
	// The header is only inflated here; it is attached to the list later, in initData, once the
	// home data is in.
	private void initView() {
		listView = (ZrcListView) getView().findViewById(R.id.zListView);
		headView = initHeadView();
	}
	
	// Called from message 200 after the home data has arrived; it fills the header from bannerList
	// and cateList and then sets up the list. Returns early when the fragment is no longer
	// attached.
	private void initData() {
		Activity atvt = this.getActivity();
        if (null == atvt)
            return;
        
		//广告条滚动
		networkImages = new ArrayList<String>();
        // With no banners the carousel is hidden instead of being built.
        if (bannerList.size() > 0) {
        	for(EnVideoBanner en:bannerList){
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
                        	 // The clicked position indexes bannerList, in the same order used to
                        	 // build networkImages. Banners without Data are ignored; DataType 0
                        	 // treats Data as a video id and opens its detail screen with a partly
                        	 // filled EnVideoDemand.
                        	 EnVideoBanner banner = bannerList.get(position);
                        	 if (banner == null || banner.Data == null || banner.Data.isEmpty()){
                        		 return;
                        	 }
                        	 
                        	 // 0 视频id
                        	 if (banner.DataType == 0){
                        		 // 跳转视频详情
                        		 // 视频实体 
                            	 EnVideoDemand demand = new EnVideoDemand();
                            	 demand.VideoDemandId = banner.Data;
                            	 demand.Name = "示例平台";
                            	 
                        		 Intent intent = new Intent(mActivity,VideoDetailActivity.class);
                        		 intent.putExtra("enDemand",demand);
                        		 intent.putExtra("userId",userId);
            					 mActivity.startActivity(intent);
                        		 
                        	 }
                        	 else if (banner.DataType == 1){
                        	 }
                        	 
                         }
                     })
                     //设置点
                     .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                     .startTurning(3000);
        }else{
        	//不显示轮播图
        	banner.setVisibility(View.GONE);
        }
        // 加载视频分类
        if (mCategoryAdapter == null) {
            // Created only once, so later calls keep the cateList it was first built with.
            mCategoryAdapter = new VideoHeaderCategoryItemAdapter(mContext, cateList);
        }
        gridView.setAdapter(mCategoryAdapter);
        // The transparent selector removes the grid's default pressed highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(categoryItemClickListener);
        
		// 加载视频列表
		listView.addHeaderView(headView);
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listView.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listView.setFootable(footer);

		// 设置列表项出现动画（可选）
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // 视频列表
        if (mAdapter == null) {
        	// Whichever of initData and message 100 runs first creates the adapter over dataList;
        	// the other only reuses it.
        	mAdapter = new VideoItemAdapter(mContext, userId, dataList);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            
        }
        // A full first page (20 rows, equal to limit) suggests more rows exist, so the footer
        // starts loading at once.
        if (dataList.size() >= 20)
        	listView.startLoadMore();
	} 
	
    /**
     * 添加头信息
     */
    private View initHeadView() {
		// The views looked up here are used by initData to fill the header and by onClick to
		// switch tabs.
		View head_view = layoutInflater.inflate(R.layout.video_video_header, null);
		banner =  (ConvenientBanner) head_view.findViewById(R.id.convenientBanner);
		gridView = (GridView) head_view.findViewById(R.id.gridview);
		userInterface_ll = (RelativeLayout) head_view.findViewById(R.id.user_interface_ll);//用户入口
		doctorInterface_ll = (RelativeLayout) head_view.findViewById(R.id.doctor_interface_ll);
		tyxInterface_ll = (RelativeLayout) head_view.findViewById(R.id.tyxin_interface_ll);
		
		user_interface_tv = (TextView) head_view.findViewById(R.id.user_interface_tv);
		doctor_interface_tv = (TextView) head_view.findViewById(R.id.doctor_interface_tv);
		tyxin_interface_tv = (TextView) head_view.findViewById(R.id.tyxin_interface_tv);
		
		userInterface_ll.setOnClickListener(this);
		doctorInterface_ll.setOnClickListener(this);
		tyxInterface_ll.setOnClickListener(this);
		// 设置初始状态
		userInterface_ll.setSelected(true);
		user_interface_tv.setSelected(true);
		
		return head_view;
	}
    
    /**
     * 分类选择
     */
    public AdapterView.OnItemClickListener categoryItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        	// Grid positions 0 to 8 open VideoCategoryActivity with the tapped index; 9 and above
        	// open CategoryActivity without one. Both get the full category list and the current
        	// tab's classifyId and title.
        	if (position < 9){
        		 Intent intent = new Intent(getActivity(), VideoCategoryActivity.class);
             	 intent.putExtra("cateList", (Serializable) cateAllList);
             	 intent.putExtra("position", position);// 当前选中的索引
             	 intent.putExtra("classifyId", classifyId);// 不同Tab对应的分类ID
             	 intent.putExtra("title", title);
                 getActivity().startActivity(intent);
        	}
        	else {
        		 Intent intent = new Intent(getActivity(), CategoryActivity.class);
             	 intent.putExtra("cateList", (Serializable) cateAllList);
             	 intent.putExtra("classifyId", classifyId);// 不同Tab对应的分类ID
             	 intent.putExtra("title", title);
                 getActivity().startActivity(intent);
        	}
        }
    };
	
	// Runs on the main thread, and the worker tasks reach the views only through it: 200 installs
	// the home data, 10007 starts the first refresh and 100 applies one page of the list.
	Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10007: // 刷新
				refresh();
				break;
			case 200:// 视频首页
				try {
					// The entity is null when the request failed, and then no header is built; any
					// exception while building it is swallowed.
					if (videoIndexEntity != null) {
						bannerList = videoIndexEntity.Banner;
						cateList = videoIndexEntity.Category;
						cateAllList = videoIndexEntity.CategoryAll;
						Log.e("FragmentVideo","FragmentVideo===========bannerList======"+bannerList);
						Log.e("FragmentVideo","FragmentVideo===========cateList======"+cateList);
						Log.e("FragmentVideo","FragmentVideo===========cateAllList======"+cateAllList);
						initData();
					}
				} catch (Exception e) {}
				break;
			case 100:// 根据分类 获取视频
				if (msg.arg2 != requestSeq) {
					break;
				}
				demandList = (List<EnVideoDemand>) msg.obj;
				myRefresh = msg.arg1 == 1;
				try {
					if (demandList != null) {
						// 动态绑定列表
						if (demandList.size() > 0) {
							
							// Rows are appended; a refresh starts from an empty dataList because
							// refresh() cleared it before the request.
							dataList.addAll(demandList);
							if (mAdapter == null) {
								mAdapter = new VideoItemAdapter(mContext,userId, dataList);
								listView.setAdapter(mAdapter);// 绑定适配器
								mAdapter.notifyDataSetChanged();
							} 
							else {
								mAdapter.updateListView(dataList);
							}
							// After a successful refresh, load-more starts at once to fetch the
							// next page; a load-more page only ends the footer's loading state.
							if(myRefresh){
					            listView.setRefreshSuccess("加载成功");
					            listView.startLoadMore();
							}else{
								listView.setLoadMoreSuccess();
							}
						} else {// 没有数据
							// An empty page ends loading; on a refresh the adapter is given the
							// now empty dataList so the old rows go away.
							if (!myRefresh) {
								 listView.stopLoadMore();
							}else{
								mAdapter.updateListView(dataList);
								listView.setRefreshSuccess("加载成功");
							}
						}
					} else {
						// A null page means the request failed, and the running pull indicator is
						// ended with a failure.
						if (myRefresh) {
							listView.setRefreshFail("加载失败");
						} else {
							listView.stopLoadMore();
						}
					}
				} catch (Exception e) {
				}
				break;

			}
		}
	};
	
	 @Override
	 public void onClick(View v) {
		 // Each tab sets its title and classifyId, marks itself selected with white text and the
		 // other two dark, then calls refresh() to reload the list for the new classifyId.
		 switch (v.getId()) {
		 case R.id.user_interface_ll:
			 title = "用户入口";	
			 classifyId = INTERFACE_USER;
			 userInterface_ll.setSelected(true);
			 doctorInterface_ll.setSelected(false);
			 tyxInterface_ll.setSelected(false);
			 user_interface_tv.setTextColor(Color.parseColor("#ffffff"));
			 doctor_interface_tv.setTextColor(Color.parseColor("#333333"));
			 tyxin_interface_tv.setTextColor(Color.parseColor("#333333"));
			 refresh();
			break;
		case R.id.doctor_interface_ll:
			title = "医生入口";
			classifyId = INTERFACE_DOCTOR;
			userInterface_ll.setSelected(false);
			doctorInterface_ll.setSelected(true);
			tyxInterface_ll.setSelected(false);
			user_interface_tv.setTextColor(Color.parseColor("#333333"));
			doctor_interface_tv.setTextColor(Color.parseColor("#ffffff"));
			tyxin_interface_tv.setTextColor(Color.parseColor("#333333"));
			refresh();
			break;
		case R.id.tyxin_interface_ll:
			// Only the third tab also records a statistics event.
			StatService.onEvent(getActivity(),"tyx-video","视频-示例平台自制",1);
			title = "示例平台专属";
			classifyId = INTERFACE_TYXIN;
			userInterface_ll.setSelected(false);
			doctorInterface_ll.setSelected(false);
			tyxInterface_ll.setSelected(true);
			user_interface_tv.setTextColor(Color.parseColor("#333333"));
			doctor_interface_tv.setTextColor(Color.parseColor("#333333"));
			tyxin_interface_tv.setTextColor(Color.parseColor("#ffffff"));
			refresh();
			break;
		
		default:
			break;
		}
		 
	}

	/**
	 * 获取视频首页
	 * */
	public void getVideoIndex() {
		Activity atvt = this.getActivity();
        if (null == atvt)
            return;

        // Without network no request is made and the pull indicator reports failure, so no header
        // is built.
        if (BaseHelper.hasInternet(this.getActivity())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                	videoIndexEntity = BzVideo.getVideoIndex(userId);
                	Log.e("FragmentVideo","视频查询FragmentVideo===========videoIndexEntity======"+videoIndexEntity);
                	Log.e("FragmentVideo","视频查询FragmentVideo===========videoIndexEntity======"+videoIndexEntity);
                	Log.e("FragmentVideo","视频查询FragmentVideo===========videoIndexEntity======"+videoIndexEntity);
                	Log.e("FragmentVideo","视频查询FragmentVideo===========videoIndexEntity======"+videoIndexEntity);
                	Log.e("FragmentVideo","视频查询FragmentVideo===========videoIndexEntity======"+videoIndexEntity);
                	// Message 200 is handled on the main thread and builds the header; message
                	// 10007 then runs refresh() there, which queues the first list request.
                	handler.sendEmptyMessage(200);
                	handler.sendEmptyMessage(10007);
                }
            });
        } else {
        	listView.setRefreshFail("加载失败");
        }
	}

	/**
	 * 获取视频列表
	 * */
	public void getListVideoDemand(final boolean isRefresh,final String classifyId) {
		// Set before the task is queued; message 100 sets it again from its own flag to choose
		// between refresh and load-more results.
		myRefresh = isRefresh;
		Activity atvt = this.getActivity();
        if (null == atvt)
            return;

        if (BaseHelper.hasInternet(this.getActivity())) {
        	// Runs on the main thread: a refresh restarts at 0, and load-more uses the
        	// count already shown, e.g. 20 rows loaded gives offset 20 and asks for the
        	// next 20 (limit).
        	if (isRefresh) { requestSeq++; offset = 0; }
        	else if (dataList != null) { offset = dataList.size(); }
        	// Copied into finals so the worker uses the values from queue time even if a later
        	// call changes offset or requestSeq.
        	final int requestOffset = offset;
        	final int seq = requestSeq;
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                	// Passed by the worker to message 100 on the main thread; an empty
                	// list means no more rows and null means the request failed.
                	List<EnVideoDemand> result = BzVideo.getListDemandVideoByClassify(userId,classifyId,requestOffset,limit);
                	
                	// arg1 carries the refresh flag and arg2 the sequence number that message 100
                	// uses to drop stale replies.
                	handler.sendMessage(handler.obtainMessage(100, isRefresh ? 1 : 0, seq, result));
                }
            });
        } else if (isRefresh) {
        	// Without network the running indicator is ended directly, with no request.
        	listView.setRefreshFail("加载失败");
        } else {
        	listView.stopLoadMore();
        }
	}

	public Activity getmActivity() {
		return mActivity;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public Handler getHandler() {
		return handler;
	}

	// The worker tasks read this field when they send, so replacing it redirects messages 100, 200
	// and 10007 sent afterwards.
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
    // Clears dataList before the request is queued so the reply replaces the rows instead of
    // extending them.
    public void refresh() {
    	if (dataList != null) {
			dataList.clear();
		}
		offset = 0;
		getListVideoDemand(true,classifyId);
    }
    
	// Carries the current requestSeq, so a refresh started before this reply arrives causes it to
	// be discarded.
	private void loadMore() {
        getListVideoDemand(false,classifyId);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 10027 with RESULT_OK, every row whose VideoDemandId equals the returned
		// demandId gets IsBooking set to 1, and then the adapter redraws.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10027:
				String demandId = data.getStringExtra("demandId");
				for (int i = 0; i < dataList.size(); i++) {
					EnVideoDemand en = dataList.get(i);
					if (en.VideoDemandId.equals(demandId)) {
						en.IsBooking = 1;
					}
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
	@Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so the statistics
        // service can pair them into one visit.
        StatService.onPageStart(getActivity(), "视频-知识讲座");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "视频-知识讲座");
    }
	
}
