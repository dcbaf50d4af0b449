/*
 * Shows a Baidu map centred on the device's position, with a marker for each drugstore returned
 * for the patient, and hands a chosen store to an external navigation app. onCreate initialises
 * the SDK, starts a LocationClient that sends fixes to MyLocationListener every second, wires the
 * marker and map click handlers, and fetches the drugstores on the shared thread pool. The first
 * fix records localLatLng and localAddress and moves the camera there. A marker click stores
 * endLatlng and endAddress and fills the info panel; the navigate button then offers Baidu Maps or
 * Gaode, and both intents are built from those fields.
 */
package com.brateza.patient.view.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.EnDrugstore;
import com.brateza.patient.view.widget.ActionSheetDialog;

import java.net.URISyntaxException;
import java.util.List;

/**
 * 定位百度地图
 */
public class LocationBaiduMap extends Activity {
	/**
	 * Set to null in onDestroy; the location listener and the drugstore callback check it so they
	 * ignore results that arrive after the screen is gone.
	 */
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;  
    
    private RelativeLayout mMarkerInfoLy;
    private RelativeLayout to_baiduMap_layout;


    //定位相关
    private LocationClient mLocationClient;  
    /**
     * Registered with mLocationClient in initMyLocation; it receives every location fix.
     */
    public MyLocationListener mMyLocationListener;  
    //定位图层显示方式  
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;  
    BitmapDescriptor mCurrentMarker;  

    //设置缩放级别
    private float currZoom = 15;

    //中心点GPS
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private float mCurrentAccracy;

    //方向传感器x方向的值
    private int mXDirection;

    //当前地点击点经纬度
    private LatLng localLatLng;// 当前地纬度
    /**
     * Filled only on the first fix; until then openBaiDuMap returns without doing anything,
     * because it needs this and localLatLng.
     */
    private Address localAddress;// 当前地信息地址

    /**
     * Volatile so that a change made by one location callback is seen by later callbacks on any
     * thread. It is reset in onCreate, so each new screen recentres once.
     */
    private volatile boolean isFristLocation = true;

    //覆盖物相关  
    private BitmapDescriptor mIconMaker;  
    /**
     * One marker per drugstore, at the same index as in drugstoreList.
     */
    private Marker[] mMarkerList;  
    private List<EnDrugstore> drugstoreList;

    /**
     * Null until a marker is clicked; the Gaode route takes its destination coordinates from here.
     */
    private LatLng endLatlng;
    /**
     * Holds the selected store's Detail text, which becomes the destination name in both
     * navigation URIs. Map clicks and info-window clicks reset it to empty.
     */
    private String endAddress = "";

    @Override  
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The Baidu map SDK must be initialised before the layout containing the MapView is
        // inflated.
        SDKInitializer.initialize(this.getApplicationContext());
        setContentView(R.layout.activity_location);
        ActivityCollector.getInstance().addActivity(this);
        isFristLocation = true;

        //获取地图控件引用  
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMarkerInfoLy = (RelativeLayout) findViewById(R.id.id_marker_info);
        to_baiduMap_layout = (RelativeLayout) findViewById(R.id.to_baiduMap_layout);
        mBaiduMap = mMapView.getMap();

        //设置标注样式  
        mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.maker);

        //设置启用图层  【定位自己的位置】
        mBaiduMap.setMyLocationEnabled(true);

        //设置定位相关  
        initMyLocation();

        // The click handlers are attached before the drugstores load, so they are ready when the
        // markers appear.
        initMarkerClickEvent();
        initMapClickEvent();

        // Markers are added asynchronously after this returns; the map is usable before they
        // arrive.
        GetListDrugstore();
    }

    //设置定位相关  
    private void initMyLocation() {
        mLocationClient = new LocationClient(this);

        //定位初始化  
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // "bd09ll" gives coordinates in the same system the Baidu map uses, so fixes line up with
        // the map and the markers.
        option.setCoorType("bd09ll");// 设置坐标类型
        // A scan span of 1000 ms asks for a fix every second, not a single one-shot fix.
        option.setScanSpan(1000);
        // Address data is requested so that localAddress, and its city, is available for the Baidu
        // navigation intent.
        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 获取药店列表
     */
    private void GetListDrugstore() {
        // Without internet no request is made and the map simply shows no drugstore markers.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The list is assigned on the worker thread and read only inside the UI-thread
                    // runnable that follows.
                    drugstoreList = BzPatient.GetListDrugstore(LocalDataManager.getPatientId(LocationBaiduMap.this));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips drawing if the fetch failed or the activity was destroyed
                            // while the request was running.
                            if (drugstoreList != null && mMapView != null) {
                                refreshData();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 自定义覆盖物
     */
    private void refreshData() {
        // With zero stores the array stays unallocated, but the loop below also runs zero times,
        // so it is never indexed.
        int len = drugstoreList.size();
        if (len > 0) {
            mMarkerList = new Marker[len];
        }
        for (int i = 0; i < drugstoreList.size(); i++) {
            EnDrugstore enDrugstore = drugstoreList.get(i);
            LatLng latLng = new LatLng(enDrugstore.Latitude, enDrugstore.Longitude);

            //标注  
            MarkerOptions marker1 = new MarkerOptions().position(latLng).icon(mIconMaker)
                    .zIndex(5).draggable(true);//设置是否可以拖动

            //设置覆盖物动画效果
            marker1.animateType(MarkerOptions.MarkerAnimateType.drop);
            // addOverlay returns a general overlay; it is a Marker here because MarkerOptions were
            // passed.
            mMarkerList[i] = (Marker) mBaiduMap.addOverlay(marker1);

            //设置标注参数
            Bundle bundle = new Bundle();
            // The store object travels with its marker under the key "info", and onMarkerClick
            // reads it back with the same key.
            bundle.putSerializable("info", enDrugstore);
            mMarkerList[i].setExtraInfo(bundle);
            mMarkerList[i].setTitle(enDrugstore.Name);
        }
    }

    /**
     * 地图点击事件
     */
    private void initMapClickEvent() {
        //地图点击事件监听接口
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                // Returning false leaves POI clicks unconsumed.
                return false;
            }

            @Override
            public void onMapClick(LatLng arg0) {
                // A tap on empty map clears the selection: it hides the panel, closes the info
                // window and empties the navigation destination.
                mMarkerInfoLy.setVisibility(View.GONE);
                mBaiduMap.hideInfoWindow();
                endAddress = "";
            }
        });
    }  
    
    /** 
     * 标注点击事件 
     */  
    private void initMarkerClickEvent() {
        //标注点击事件监听接口
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker marker) {
                //从marker中获取info信息  
                final EnDrugstore info = (EnDrugstore) marker.getExtraInfo().get("info");
                // Records the clicked store as the route destination for the Gaode intent.
                endLatlng = new LatLng(info.Latitude, info.Longitude);
                //将信息显示在marker覆盖物上面  
                final TextView location = new TextView(getApplicationContext());
                location.setBackgroundResource(R.drawable.location_tips);
                location.setPadding(30, 20, 30, 50);
                location.setText(info.Name);

                //计算信息窗口在标注上方的位置
                final LatLng ll = marker.getPosition();
                Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                p.y -= 47;
                LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        LatLng ll = marker.getPosition();
                        LatLng llNew = new LatLng(ll.latitude, ll.longitude);
                        marker.setPosition(llNew);
                        //隐藏InfoWindow
                        mBaiduMap.hideInfoWindow();
                        endAddress = "";
                    }
                };
                InfoWindow mInfoWindow = new InfoWindow(location, llInfo, 0);
                //将InfoWindow显示在地图上
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(location), ll, -47, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);

                // The bottom panel holds the store's name, phone and address, plus the navigate
                // button.
                mMarkerInfoLy.setVisibility(View.VISIBLE);
                popupInfo(mMarkerInfoLy, info);

                // Returning true marks the marker click as handled.
                return true;
            }
        });

        //选择地图导航
        to_baiduMap_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offers the two navigation apps; the chosen one reads the current selection when
                // its item is clicked.
                showDialog();

            }
        });
    }  
      
    /** 
     * 弹窗 
     */  
    protected void popupInfo(RelativeLayout mMarkerLy, EnDrugstore info) {
        // The ViewHolder is built on the first call and cached as the panel's tag, so later clicks
        // skip the view lookups.
        ViewHolder viewHolder = null;
        //填充覆盖物数据
        if (mMarkerLy.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.infoName = (TextView) mMarkerLy.findViewById(R.id.info_name);
            viewHolder.tel_tv = (TextView) mMarkerLy.findViewById(R.id.tel_tv);
            viewHolder.adress_tv = (TextView) mMarkerLy.findViewById(R.id.adress_tv);
            mMarkerLy.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) mMarkerLy.getTag();

        viewHolder.tel_tv.setText(info.Phone);
        viewHolder.infoName.setText(info.Name);
        viewHolder.adress_tv.setText(info.Detail);
        // The destination text is set only here, so navigation needs a marker to have been clicked
        // since the last map click.
        endAddress = info.Detail;
    }

    private void showDialog() {
        // A cancelable bottom sheet; each item calls the matching open method.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openBaiDuMap();
                    }
                })
                .addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openGaoDeMap();
                    }
                }).show();
    }
    
    @Override  
    protected void onPause() {
        // The MapView must receive the activity's pause and resume calls so it can stop and
        // restart rendering.
        mMapView.onPause();
        super.onPause();  
    }  

    @Override  
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }  

    @Override  
    protected void onDestroy() {
        //退出时销毁定位
        mLocationClient.stop();
        //关闭定位图层  
        mBaiduMap.setMyLocationEnabled(false);
        // The map view is destroyed and then set to null, so later location fixes and the
        // drugstore callback see null and stop.
        mMapView.onDestroy();
        mMarkerList = null;
        mMapView = null;
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();  
    }

    /**
     * 内部类 - BDLocationListener接口 - 用于接收异步返回的定位结果
     */

    public class MyLocationListener implements BDLocationListener {

        //接收位置点
        @Override  
        public void onReceiveLocation(BDLocation location) {
            //map view 销毁后不在处理新接收的位置  
            if (location == null || mMapView == null) {
                // Stops handling fixes once the map view has been released.
                return;
            }

            // Accuracy comes from the fix's radius; the direction is a fixed value.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius() )//得到定位精度
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();


            mBaiduMap.setMyLocationData(locData);

            // Only the first fix moves the camera; later fixes just update the location dot, so a
            // user who pans away is not pulled back.
            if (isFristLocation) {
                isFristLocation = false;
                localLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                localAddress = location.getAddress();

                //设置缩放级别
                MapStatus mMapStatus = new MapStatus.Builder().target(localLatLng)
                        .zoom(currZoom).build();

                //设置到地图状态更新工厂
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

                //对地图进行更新
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
        }

        // 接收POI位置
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 百度地图
     */
    private void openBaiDuMap() {
        // Checks that the Baidu Maps package is installed before building its intent.
        if (CommUtils.isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                if (localLatLng == null || localAddress == null) {
                    return;
                }
                // Builds a driving route as an intent: URI with the bdapp scheme, aimed at the
                // Baidu Maps package. The origin is the first fix, the destination is the
                // endAddress text, and the region is that fix's city. For a fix at 30.5,114.3 the
                // origin reads "latlng:30.5,114.3|name:我的位置".
                Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + localLatLng.latitude + "," + localLatLng.longitude +"|name:我的位置" + "&destination=" + endAddress
                        +"&mode=driving&region=" + localAddress.city
                        + "&src=示例应用|com.brateza.patient#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                // Intent.getIntent throws this when the URI cannot be parsed; the user sees the
                // same message as for a missing app.
                ToastHelper.displayToastLong(this,"您尚未安装百度地图app或app版本过低!");
            }
        } else {
            ToastHelper.displayToastLong(this,"您尚未安装百度地图app或app版本过低!");
        }
    }

    /**
     * 高德地图
     */
    private void openGaoDeMap() {
        // Checks that the Gaode package is installed before building its route URI.
        if (CommUtils.isAvilible(this, "com.autonavi.minimap")) {
            try {
                // The route goes from the first fix (slat, slon) to the selected store (dlat,
                // dlon), and endAddress is the destination name.
                Intent intent = Intent.getIntent("androidamap://route?sourceApplication=示例应用&slat=" + localLatLng.latitude + "&slon=" + localLatLng.longitude
                        + "&sname=我的位置&dlat=" + endLatlng.latitude + "&dlon=" + endLatlng.longitude + "&dname=" + endAddress + "&dev=0&m=0&t=2");
                startActivity(intent);
            } catch (Exception e) {
                ToastHelper.displayToastLong(this,"您尚未安装高德地图app或app版本过低!");
            }
        } else {
            ToastHelper.displayToastLong(this,"您尚未安装高德地图app或app版本过低!");
        }
    }

    /**
     * Caches the three text views of the info panel; it is stored as the panel's tag by popupInfo.
     */
    private class ViewHolder {
        TextView infoName;
        TextView tel_tv;
        TextView adress_tv;
    }
}
