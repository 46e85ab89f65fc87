/*
 * Shows an AMap map that tracks the device position, uploads it through the presenter, lists
 * nearby cards in a collapsible bottom grid and draws clustered markers of nearby users.
 * initView(View, Bundle) binds the views, creates the presenter and calls initView(), which calls
 * getLocation to start a continuous location client. The first successful fix in mLocationListener
 * uploads the position and starts a 60-second Handler loop. The presenter answers through
 * nearSphereCards and nearSphereAccidents, which fill the grid, and setMapLocationList, which
 * feeds SyncThread to rebuild the clusters. The static coordinate fields and the isLatlngFake flag
 * decide whether queries use the real fix or a point chosen through setLatlng.
 */
package com.selmetix.im.fragment.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.OnCloudFinish;
import cn.belrovio.listener.onGetLocation;
import cn.belrovio.model.ClusterItem;
import cn.belrovio.model.MapCardListEntity;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.RegionItemMan;
import cn.belrovio.model.RegionItemWoman;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.MapRightDialog;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.presenter.model.MapListEntity;
import cn.leancloud.chatkit.utils.MainTabUtils;
import cn.leancloud.chatkit.utils.ToastUitls;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selmetix.im.R;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.activity.card.MeetingCardDetailActivity;
import com.selmetix.im.activity.card.PersonCardSubmitActivity;
import com.selmetix.im.activity.map.MapUtils;
import com.selmetix.im.adapter.MapCardListAdapter;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.base.LazyLoadFragment;
import com.selmetix.im.presenter.contract.IMapLocationPresenter;
import com.selmetix.im.presenter.implement.MapLocationPresenter;
import com.selmetix.im.presenter.view.MapLocationView;
import com.selmetix.im.widget.MapLinearLayout;
import com.selmetix.im.widget.TouchView;
import com.selmetix.im.widget.map.MapScaleView;
import com.selmetix.im.widget.map.cluster.Cluster;
import com.selmetix.im.widget.map.cluster.ClusterClickListener;
import com.selmetix.im.widget.map.cluster.ClusterListener;
import com.selmetix.im.widget.map.cluster.ClusterOverlay;
import com.selmetix.im.widget.map.cluster.ClusterRender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * 地图定位Fragment
 */

public class MapLocationlFragment extends LazyLoadFragment implements MapLocationView, OnCloudFinish, ClusterRender,
        AMap.OnMapLoadedListener, ClusterClickListener, LocationSource {

    public String TAG = MapLocationlFragment.class.getSimpleName();
    /**
     * The fragment's own marker. addMarker, addMyMarker, startDisapper and stopDisapper each
     * remove it before adding a new one, so between them only one such marker is on the map.
     */
    public Marker myMarker;
    /**
     * Reused by every own-marker method. Its position and z-index stay as last set, so the
     * icon-only swaps in startDisapper and stopDisapper redraw at the last position given to
     * addMarker or addMyMarker.
     */
    public MarkerOptions markerOptions = new MarkerOptions();
    public LatLng myLatLng;

    public static int MEDIA_STATE;
    /**
     * Message code of the periodic refresh loop. Only mHandler's handler acts on it, and
     * refreshTrueLocation and onDestroy remove pending copies of it.
     */
    public static int UPDATE_STATE = 0x0111;
    /**
     * These coordinates are static, so they outlive a fragment instance. getLocation seeds them
     * from the client's last known fix only while they are still 0. The last* pair records the
     * position most recently uploaded by the loop.
     */
    public static double currentLongitude;
    public static double currentLatitude;
    public static double lastLongitude;
    public static double lastLatitude;
    public Context mContext;
    public View view;
    // 声明AMapLocationClient类对象
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public MapRightDialog gpsDialog;

    public IMapLocationPresenter presenter;

    /**
     * True until the first successful fix has been handled. onResume sets it back to true when the
     * location error path has marked GPS as off, so the next fix uploads and schedules the loop
     * again.
     */
    public boolean isFirst = true;
    public GeocodeSearch geocodeSearch;
    /**
     * Filled by SyncThread and read by the cluster click handler to find the listing behind a
     * tapped user.
     */
    public HashMap<String, MapListEntity.ListBean> userMap = new HashMap<String, MapListEntity.ListBean>(); //用户id对应的定位数据
    /**
     * Set by setLatlng and cleared by refreshTrueLocation. While it is true, refreshes, the
     * re-center button and the handler loop use the chosen point or do nothing, instead of using
     * the real fix.
     */
    public Boolean isLatlngFake = false; //是否设置过经纬度坐标
    public Boolean isGpsOpen = true; //GPS是否已打开

    /**
     * The point chosen through setLatlng. A value of 0 in either coordinate counts as unset, and
     * the handler then skips the upload.
     */
    public double setLongitude, setLatitude;
    public String currentPlace;
    /**
     * Drives the refresh loop on the thread that creates the fragment. In the real-location branch
     * it uploads only after a move of more than 1000 from the last upload. It then always
     * schedules the next check 60 s later, so a 300 move uploads nothing but keeps the loop
     * running. In the chosen-point branch it uploads once and schedules nothing, which ends the
     * loop until refreshTrueLocation restarts it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_STATE) {
                //刷新位置
                if (!isLatlngFake) {
                    if (MapUtils.getDistance(new LatLng(lastLatitude, lastLongitude),
                            new LatLng(currentLatitude, currentLongitude)) > 1000) {
                        //距离已超过1KM
                        presenter.updateMapLocation(currentLatitude, currentLongitude);
                        // Moving the baseline only after an upload makes small moves add up: two
                        // moves of 600 each trigger an upload on the second check.
                        lastLatitude = currentLatitude;
                        lastLongitude = currentLongitude;
                    }
                    //刷新数据
                    mHandler.sendEmptyMessageDelayed(UPDATE_STATE, 60 * 1000);
                } else {
                    if (setLongitude != 0 && setLatitude != 0)
                        presenter.updateMapLocation(setLatitude, setLongitude);
                }
            }
        }
    };


    /**
     * refreshListData queries only while this is false. Nothing in this class sets it to true.
     */
    public Boolean refreshAgain = false;

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_map_location_layout;
    }

    @Override
    public void injectPresenter() {
    }

    @Override
    public void initData() {

    }


    /**
     * getLocation registers this fragment as the map's location source, but activate only logs and
     * never hands the listener any position. Fixes reach the fragment through mLocationListener
     * instead.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        LogUtils.d(TAG, "onLocationChangedListener activate");
    }

    @Override
    public void deactivate() {
        LogUtils.d(TAG, "onLocationChangedListener deactivate");
    }

    @BindView(R.id.mapview)
    public MapView mMapView;
    public AMap aMap;
    @BindView(R.id.scale_view)
    public MapScaleView scaleView;
    @BindView(R.id.map_layout)
    public MapLinearLayout mapLinearLayout;
    @BindView(R.id.empty_layout)
    public View emptyLayout;

    @BindView(R.id.no_woman_data)
    public TextView noWomanData;

    @BindView(R.id.no_man_data)
    public TextView noManData;


    /**
     * Receives every result of mLocationClient. Error code 0 is handled as a fix. Any other code
     * is logged and clears MainTabUtils.gpsOpen, and only code 12 also raises the GPS dialog.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                LogUtils.d(TAG, "Address alex" + aMapLocation.getAddress() + "  " + aMapLocation.getCity());
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();
                    aMapLocation.getAccuracy();

                    LogUtils.d(TAG, "Addressss" + aMapLocation.getAddress());
                    LogUtils.d(TAG, "Addressss" + currentLatitude + " currentLongitude " + currentLongitude);
                    LogUtils.d(TAG, "Address presenter" + presenter + "");
                    // Every successful fix with a presenter shows its address and sets
                    // currentLatitude/currentLongitude, which the 60 s loop compares with the last
                    // upload. Only the first one uploads them, starts the loop and tells the host
                    // activity.
                    if (presenter != null) {
                        // Builds the label text from district, street and street number, in that
                        // order.
                        String location_result = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum();
                        locationTv.setText("当前位置：" + location_result);
                        locationTv.setVisibility(View.VISIBLE);
                        currentLatitude = aMapLocation.getLatitude();//获取纬度
                        currentLongitude = aMapLocation.getLongitude();//获取经度
                        if (isFirst) {
                            lastLatitude = currentLatitude;
                            lastLongitude = currentLongitude;
                            presenter.updateMapLocation(currentLatitude, currentLongitude);
                            mHandler.sendEmptyMessageDelayed(UPDATE_STATE, 60 * 1000);

                            if (getActivity() instanceof onGetLocation)
                                ((onGetLocation) getActivity()).getLocation(currentLatitude, currentLongitude);
                        }
                        isFirst = false;
                        //关闭定位蓝点
                        aMap.setMyLocationEnabled(false);
                    }
                    // Set even when presenter is null. In that case it uses the static coordinates
                    // as they already stand, because the fresh fix is only copied into them inside
                    // the branch above.
                    myLatLng = new LatLng(currentLatitude, currentLongitude);
                    //定位成功回调信息，设置相关消息
                    if (followMove) {
                        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    }
                    aMapLocation.getAddress();//地址
                    aMapLocation.getCountry();//国家信息
                    aMapLocation.getProvince();//省信息
                    aMapLocation.getCity();//城市信息
                    aMapLocation.getDistrict();//城区信息
                    aMapLocation.getStreet();//街道信息
                    aMapLocation.getStreetNum();//街道门牌号信息
                    aMapLocation.getCityCode();//城市编码
                    aMapLocation.getAdCode();//地区编码
                    aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    aMapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    aMapLocation.getFloor();//获取当前室内定位的楼层
                    aMapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);
                    PoiSearch.Query query = new PoiSearch.Query("", "", "");
                    query.setPageSize(50);// 设置每页最多返回多少条poiItem
                    PoiSearch poiSearch = new PoiSearch(mContext, query);
                    PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(currentLatitude,
                            currentLongitude), 500);// 设置搜索区域为以当前位置为中心，500米范围
                    poiSearch.setBound(bound);// 设置poi搜索范围
                    poiSearch.searchPOIAsyn();// 开始搜索POI搜索
                    // MainTabUtils.gpsOpen is a shared flag. It becomes true on a successful fix
                    // and false on any error result.
                    MainTabUtils.gpsOpen = true;
                } else {
                    MainTabUtils.gpsOpen = false;
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // The dialog is created once and then reused. Its confirm action calls
                    // openGPS, which opens the system location settings. Setting isGpsOpen to
                    // false lets onResume treat the next fix as the first one.
                    if (aMapLocation.getErrorCode() == 12) {
                        isGpsOpen = false;
                        if (gpsDialog == null)
                            gpsDialog = new MapRightDialog(mContext, "地图需要打开GPS定位权限", "确定", "取消");
                        gpsDialog.show();
                        gpsDialog.setCommonDialogListener(new OnCommonDialogListener() {
                            @Override
                            public void selectSure() {
                                openGPS();
                            }

                            @Override
                            public void selectCancel() {

                            }
                        });
                    }
                }
            }
        }
    };


    /**
     * The cluster radius in dp. SyncThread converts it to pixels with dip2px when it builds the
     * overlay.
     */
    public int clusterRadius = 100;
    /**
     * The list passed to the ClusterOverlay constructor. SyncThread clears and refills this same
     * list object rather than replacing it.
     */
    public List<ClusterItem> items = new ArrayList<ClusterItem>();
    // 地图上的点聚合管理类
    public ClusterOverlay mClusterOverlay;
    public boolean followMove = true;
    /**
     * The zoom level used by the zoom buttons. It starts at 13 to match getLocation's initial
     * zoomTo(13) and is resampled from the camera on each map touch.
     */
    public float maxZoom = 13;
    /**
     * Set on map touch when the zoom exceeds 15.5. For example, zoom 16 sets it and 15 clears it.
     * While it is set, getDrawAble returns null for type 0.
     */
    public boolean showPhoto = false;

    /**
     * Styles the location dot with an invisible accuracy circle (alpha 0), hides the built-in
     * location and zoom buttons, and zooms to 13. It then replaces any existing location client
     * with a new one that locates continuously every 60 s in high-accuracy mode, returns addresses
     * and rejects mock positions. Requires aMap to be set, so it runs from initView() after the
     * map is obtained.
     */
    private void getLocation() {
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位、蓝点不会移动到地图中心点
        myLocationStyle.interval(60 * 1000);  //每60秒一次更新数据
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮是否显示
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        //初始化定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocation lastKnownLocation = mLocationClient.getLastKnownLocation();
        // Seeding happens only for a coordinate still at 0, and it also sets the upload baseline.
        // A value kept from an earlier instance in the static fields wins over the client's last
        // known fix.
        if (currentLongitude == 0 && lastKnownLocation != null) {
            currentLongitude = lastKnownLocation.getLongitude();
            lastLongitude = currentLongitude;
        }
        if (currentLatitude == 0 && lastKnownLocation != null) {
            currentLatitude = lastKnownLocation.getLatitude();
            lastLatitude = currentLatitude;
        }
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(false);
        //高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔
        mLocationOption.setInterval(60 * 1000);
        //设置返回逆地址信息
        mLocationOption.setNeedAddress(true);
        /**
         * 设置网络请求超时时间
         */
        mLocationOption.setHttpTimeOut(20000);
        //使用缓存定位
        mLocationOption.setLocationCacheEnable(true);
        //开启wifi扫描
        mLocationOption.setWifiActiveScan(true);

        /**
         * 不允许模拟位置
         */
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        // Any touch on the map stops camera following and copies the current zoom into maxZoom.
        // This keeps the zoom buttons stepping from where the user left the map.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                followMove = false;
                LogUtils.d(TAG, "getCameraPosition" + aMap.getCameraPosition().zoom);
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom > 15.5) {
                    showPhoto = true;
                } else {
                    showPhoto = false;
                }
            }
        });

    }

    @BindView(R.id.fl_popup)
    public TouchView touchView;
    /**
     * True after mapLinearLayout.animIn, false after animOut. touchView is shown only while it is
     * false.
     */
    public Boolean isBottom = false;
    /**
     * Set by the presenter's getAccident callback and read by refreshTime to compute the
     * countdown.
     */
    public AccidentEntity accidentEntity;
    /**
     * Backing list of mapCardListAdapter. It is always cleared and refilled in place, so the
     * adapter keeps seeing the same list.
     */
    public List<MapCardListEntity.ListBean> mapCardList = new ArrayList<>();
    /**
     * Positions of nearby users that SyncThread turns into cluster items. SyncThread locks on this
     * list while it iterates.
     */
    public List<MapListEntity.ListBean> mapList = new ArrayList<>();
    public MapCardListAdapter mapCardListAdapter;

    /**
     * Gates the sizing in onWindowFocusChanged and the panel reveal after card results. Only
     * initView(View, Bundle) assigns it, always to true.
     */
    public Boolean isFirstAnimation = true;

    @BindView(R.id.title_tv)
    public TextView titleTv;

    @BindView(R.id.title_btn)
    public Button titleBtn;

    /**
     * Request code for creating a card. createCard starts the activity through getActivity(), so
     * the result is delivered to the host activity, not to this fragment.
     */
    public static final int REFRESH_CARD_STATUS = 1516;

    /**
     * Order matters here. Views are bound before any are used, the presenter exists before
     * getAccident is called, and mMapView.onCreate runs before initView() calls getMap.
     * Pull-to-refresh stays disabled until the grid and its adapter are set up.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        this.view = view;
        ButterKnife.bind(this, this.view);
        mContext = getActivity();
        presenter = new MapLocationPresenter(this, getContext());
        mMapView.onCreate(savedInstanceState);
        presenter.getAccident();
        refreshLayout.setEnabled(false);
        isFirst = true;
        userInfo = UserShared.getUserInfo(mContext);
        isFirstAnimation = true;
        geocodeSearch = new GeocodeSearch(mContext);
        validTime = 0;
        initView();
        // Toggles the panel on finger lift. Returning true consumes every touch event on this
        // button, so it never produces a normal click.
        view.findViewById(R.id.button).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //手指从屏幕上抬起
                    if (isBottom) {
                        isBottom = false;
                        mapLinearLayout.animOut(myLayout);
                        touchView.setVisibility(View.VISIBLE);
                    } else {
                        isBottom = true;
                        mapLinearLayout.animIn(myLayout);
                        touchView.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
        // A tap on the overlay only collapses the panel. Expanding it again is left to the toggle
        // button.
        touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isBottom) {
                    isBottom = true;
                    mapLinearLayout.animIn(myLayout);
                    touchView.setVisibility(View.GONE);
                }
            }
        });

        // Starts card creation on finger down. Returning false lets the button's normal touch
        // handling continue.
        titleBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //手指按下
                    createCard();
                }
                return false;
            }
        });

        initMapCardList();
        refreshLayout.setEnabled(true);
        // With a chosen point active, the spinner is stopped at once. Otherwise it stays until
        // nearSphereCards or nearSphereAccidents clears it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                if (!isLatlngFake) {
                    onRefreshCards();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Gives the grid items a 10 ms fade-in and sizes the panel relative to a 1920-pixel reference
     * height. Example: 450 dp at a density of 3 is 1350 px, and on a 2400 px screen this gives
     * 2400*1350/1920 = 1687 px. If MainActivity.densityDpi were 4, the height becomes 1687*3/4 =
     * 1265 px, all in integer arithmetic.
     */
    private void initMapCardList() {
        AnimationSet set = new AnimationSet(false);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(10);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 1);
        int dip = CommonUtil.dip2px(mContext, 450);
        int height = CommonUtil.getScreenHeight(mContext) * dip / 1920;
        if (MainActivity.densityDpi > 3) {
            height = CommonUtil.getScreenHeight(mContext) * dip / 1920 * 3 / MainActivity.densityDpi;
        }
        CommonUtil.setFrameLayoutParamsHeight(mapLinearLayout, height);
        mapCardListAdapter = new MapCardListAdapter(getActivity(), mapCardList);
        gridView.setAdapter(mapCardListAdapter);
        gridView.setLayoutAnimation(controller);
        // Two equal columns fill the screen width minus 60 dp. For example, 1080 px wide at
        // density 3 gives (1080-180)/2 = 450 px per column.
        int gridParentWidth = CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext, 60);
        int gridItemWidth = gridParentWidth / 2;
        gridView.setColumnWidth(gridItemWidth);
    }


    /**
     * Runs only while the publish button is visible. The extras mark the activity as a map card
     * and pass a topic with id "0" and card type 2.
     */
    private void createCard() {
        //发布卡片按钮可见时才能发布
        if (titleBtn.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent();
            intent.setClass(mContext, PersonCardSubmitActivity.class);
            intent.putExtra("isMapCard", true);
            PersonCardTopicEntity.ListBean listBean = new PersonCardTopicEntity.ListBean();
            listBean.set_id("0");
            listBean.setCardType(2);
            intent.putExtra("Topic", listBean);
            getActivity().startActivityForResult(intent, REFRESH_CARD_STATUS);
        }
    }

    /**
     * ButterKnife attaches this handler during bind, but initView() later calls setOnClickListener
     * on location_btn again, which replaces it. Clicks on that button therefore reach the
     * re-center listener and never this empty case.
     */
    @OnClick({R.id.detail_btn, R.id.location_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_btn:
                openMyCard();
                break;
            case R.id.location_btn:
                break;
        }
    }

    @BindView(R.id.gridView)
    public GridView gridView;

    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.my_layout)
    public LinearLayout myLayout;

    @BindView(R.id.location_tv)
    public TextView locationTv;

    @BindView(R.id.time_tv)
    public TextView timeTv;

    /**
     * Presenter callback. With no entity or no card it falls back to initMapTitle. With a card and
     * gender code 1, it shows the user's own card row and the remaining time. Any other gender
     * also falls back to initMapTitle. The countdown needs formatDuring to return at least three
     * colon-separated parts, because it reads parts 1 and 2.
     */
    @Override
    public void getAccident(AccidentEntity accidentEntity) {
        if (accidentEntity != null) {
            this.accidentEntity = accidentEntity;
            if (accidentEntity.getCard() == null) {
                initMapTitle();
                return;
            }
            LogUtils.d(TAG, "initMapTitle getAccident entity " + accidentEntity.getCard());
            if (userInfo.getGender() == 1) {
                titleTv.setText("附近的女生");
                titleBtn.setVisibility(View.GONE);
                myLayout.setVisibility(View.VISIBLE);
                long remainingTime = accidentEntity.getCard().getExtraInfo().getEndTime() - System.currentTimeMillis();
                if (remainingTime > 0) {
                    String endTime = CommonUtil.formatTimes(remainingTime);
                    String time = CommonUtil.formatDuring(remainingTime);
                    String[] times = time.split(":");
                    timeTv.setText(endTime + ":" + times[1] + ":" + times[2]);
                }
            } else {
                initMapTitle();
            }
        } else {
            initMapTitle();
        }
    }

    /**
     * Static remaining time of the user's card in milliseconds. initView(View, Bundle) resets it
     * to 0, and refreshTime recomputes it.
     */
    public static long validTime = 0; //剩余有效时间

    /**
     * Does nothing until user info is loaded. Gender code 1 gets the publish prompt with its
     * button, and code 2 gets a prompt without the button. Any other code leaves the title as it
     * is, but the own-card row is always hidden.
     */
    private void initMapTitle() {
        LogUtils.d(TAG, "initMapTitle initMapTitle getGender");
        if (userInfo == null) {
            return;
        }
        if (userInfo.getGender() == 1) {
            titleTv.setText("附近的女生，去发布闪现卡！");
            titleBtn.setVisibility(View.VISIBLE);
        } else if (userInfo.getGender() == 2) {
            titleTv.setText("附近闪现的男生，点击去偶遇！");
            titleBtn.setVisibility(View.GONE);
        }
        myLayout.setVisibility(View.GONE);
    }


    /**
     * The map is fetched and configured only once, while aMap is null, with its maximum zoom
     * capped at 16. The location client is rebuilt on every call through getLocation.
     */
    private void initView() {
        myLocationStyle = new MyLocationStyle();
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
            mMapView.setSelected(true);
            aMap.setMaxZoomLevel(16); //最大能缩放到级别
            cn.belrovio.utils.MapUtils.setBlueMap(mContext, aMap);
            scaleView.refreshScaleView(aMap);
        }

        getLocation();
        //当前位置回到中心
        view.findViewById(R.id.location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLatlngFake) {
                    LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            }
        });
        //放大地图
        view.findViewById(R.id.big_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons keep maxZoom within 3 and the map's max level in steps of 1. The map
                // itself was given a max level of 16 above.
                if (maxZoom < aMap.getMaxZoomLevel()) {
                    // Example: at maxZoom 15.4 with a maximum of 16, min(16.4, 16) moves the
                    // camera to exactly 16.
                    maxZoom = Math.min(maxZoom + 1, aMap.getMaxZoomLevel());
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });
        //缩小地图
        view.findViewById(R.id.min_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fractional level sampled from a touch steps down by whole levels. For example,
                // 3.5 becomes 2.5, and then the button stops.
                if (maxZoom > 3) {
                    maxZoom--;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });
    }

    public MyLocationStyle myLocationStyle;

    /**
     * Animates the camera to fit all tapped items with no padding. The detail screen opens only
     * when the first item of the marker's cluster is a RegionItemMan that has an entry in userMap,
     * and the user id and avatar come from that entry.
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        LogUtils.d(TAG, "showGlideUrlImage imageView imageView" + clusterItems.size() + " ");
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem item : clusterItems) {
            builder.include(item.getPosition());
        }
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        if (marker.getObject() instanceof Cluster) {
            Cluster cluster = (Cluster) marker.getObject();
            List<ClusterItem> clusterItems1 = cluster.getmClusterItems();
            if (clusterItems1.get(0) instanceof RegionItemMan) {
                RegionItemMan clusterItem = (RegionItemMan) clusterItems1.get(0);
                MapListEntity.ListBean.UserBean tagInfo = clusterItem.getmUser();
                if (userMap.get(tagInfo.get_id()) != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MapCardDetailActivity.class);
                    intent.putExtra("UserId", userMap.get(tagInfo.get_id()).getUser().get_id());
                    intent.putExtra("AvatarUrl", userMap.get(tagInfo.get_id()).getUser().getAvatar());
                    intent.putExtra("MapCardStatus", -1);
                    mContext.startActivity(intent);
                }
                LogUtils.d(TAG, "showGlideUrlImage imageView" + userMap.get(tagInfo.get_id()) + "");
            }
        }
    }

    /**
     * 获取Cluster绘制的样式
     */
    @Override
    public Drawable getDrawAble(int clusterNum, int type) {
        Log.d("getDrawAble", "getDrawAble" + type);
        Drawable clusterDrawable = null;
        if (type == 0) {
            if (!showPhoto) {
                clusterDrawable = getActivity().getResources().getDrawable(R.drawable.start_map_list_icon);
            }
        } else if (type == 1) {
            if (clusterNum <= 3) { //1-3个
                clusterDrawable = getActivity().getResources().getDrawable(R.drawable.cloud_type_one);
            } else if (clusterNum <= 5) { //4,5个
                clusterDrawable = getActivity().getResources().getDrawable(R.drawable.cloud_type_two);
            } else if (clusterNum <= 7) { //6，7个
                clusterDrawable = getActivity().getResources().getDrawable(R.drawable.cloud_type_three);
            } else if (clusterNum <= 10) { //8,9,10个
                clusterDrawable = getActivity().getResources().getDrawable(R.drawable.cloud_type_four);
                clusterDrawable.setAlpha(200);
            } else { //10个以上
                clusterDrawable = getActivity().getResources().getDrawable(R.drawable.cloud_type_five);
                clusterDrawable.setAlpha(200);
            }
        }
        return clusterDrawable;
    }

    /**
     * 在指定位置添加闪现标记，并停止定位
     */
    public void addMarker(LatLng latlng) {
        if (myMarker != null) {
            myMarker.remove();
        }
        mLocationClient.stopLocation();
        markerOptions.position(latlng);
        markerOptions.zIndex(101.0F);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.magic_location_icon));
        myMarker = aMap.addMarker(markerOptions);
        isMarked = true;
    }

    /**
     * Same placement as addMarker, but with the user's own icon. It leaves location running and
     * isMarked unchanged.
     */
    public void addMyMarker(LatLng latlng) {
        if (myMarker != null) {
            myMarker.remove();
        }
        markerOptions.position(latlng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mine_location_icon));
        markerOptions.zIndex(101.0F);
        myMarker = aMap.addMarker(markerOptions);
    }

    /**
     * A single Thread object. A Thread can be started only once, so onMapLoaded starts it the
     * first time and calls run() directly on the caller's thread after that.
     */
    public SyncThread syncThread = new SyncThread();

    @Override
    public void cloudFinish() {
        if (aMap != null) {

        }
    }

    /**
     * Rebuilds the cluster items from mapList and wires the overlay's renderer and listeners. run
     * is synchronized on the thread object, so the first background run and later direct calls
     * never overlap. The overlay is built with the items list only once, and later runs just
     * refill that list.
     */
    public class SyncThread extends Thread {
        @Override
        public synchronized void run() {
            if (items.size() > 0) {
                items.clear();
            }
            // Called with the current own marker before the items are rebuilt.
            if (mClusterOverlay != null)
                mClusterOverlay.refreshMarkders(myMarker);
            synchronized (mapList) {
                ListIterator<MapListEntity.ListBean> iterator = mapList.listIterator();
                while (iterator.hasNext()) {
                    MapListEntity.ListBean next = iterator.next();
                    // Coordinates arrive with longitude at index 0 and latitude at index 1, so
                    // they are swapped into LatLng's latitude-first order.
                    LatLng latLng = new LatLng(next.getCoordinates().get(1), next.getCoordinates().get(0), false);
                    // Gender code 1 becomes a RegionItemMan that carries the user bean. Every
                    // other code becomes a RegionItemWoman with only the id, which is why only the
                    // first kind can open the detail screen on a cluster tap.
                    if (next.getUser().getGender() == 1) {
                        RegionItemMan regionItemMan = new RegionItemMan(latLng, next.getUser().get_id(), next.getUser());
                        items.add(regionItemMan);
                    } else {
                        RegionItemWoman woman = new RegionItemWoman(latLng, next.getUser().get_id());
                        items.add(woman);
                    }
                    // A repeated user id overwrites the earlier entry, so the last one wins.
                    // Entries are never removed here, so users from earlier lists stay in the map.
                    userMap.put(next.getUser().get_id(), next);
                }
            }
            if (mClusterOverlay == null) {
                // 添加聚合点的地图
                mClusterOverlay = new ClusterOverlay(aMap, items,
                        CommonUtil.dip2px(mContext, clusterRadius),
                        getActivity());
            }
            mClusterOverlay.setMapScaleView(scaleView);
            mClusterOverlay.setClusterListener(new ClusterListener() {
                @Override
                public void loadAvatar(final ImageView imageView, final MapListEntity.ListBean.UserBean userBean) {
                    // The avatar load is posted to the UI thread, because run() may be executing
                    // on the background thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtils.showGlideUrlImageMap(mContext,
                                    userBean.getAvatar(), R.mipmap.ic_launcher, imageView);
                        }
                    });
                }
            });
            mClusterOverlay.setClusterRenderer(MapLocationlFragment.this);
            mClusterOverlay.setOnClusterClickListener(MapLocationlFragment.this);
        }
    }

    /**
     * Called from setMapLocationList after each new location list. The first call also clears
     * isFirst.
     */
    @Override
    public void onMapLoaded() {
        if (syncThread.getState() == Thread.State.NEW) {
            isFirst = false;
            syncThread.start();
        } else {
            syncThread.run();
        }
    }

    public UserInfo userInfo;
    public Boolean isMarked = false;

    /**
     * Switches the fragment to a chosen point and stores it for the handler's one-shot upload. It
     * queries accidents for gender code 2 and cards otherwise, centers the camera, and
     * reverse-geocodes within 500 to update the label. Nothing happens beyond storing the point
     * when presenter is null. The geocode listener is shared with refreshLocation, so the listener
     * set last receives the results.
     */
    public void setLatlng(LatLng latlng) {
        isLatlngFake = true;
        setLatitude = latlng.latitude;
        setLongitude = latlng.longitude;
        LogUtils.d(TAG, "<-- 200 setLatlng setLatitude " + setLatitude + "  " + setLongitude);
        if (presenter != null) {
            if (userInfo.getGender() == 2) {
                LogUtils.d(TAG, "<-- 200 nearSphereAccidents 1");
                presenter.nearSphereAccidents(setLatitude, setLongitude);
            } else {
                presenter.nearSphereCards(setLatitude, setLongitude);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latlng));
            // 逆地理编码，显示解析后的地址
            LatLonPoint mLatLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 500, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query); // 异步逆地理编码请求
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    LogUtils.d(TAG, "onGeocodeSearched aa" + regeocodeResult + " i " + i);
                    // Only result code 1000 with a non-null address updates the label. Other codes
                    // are just logged.
                    if (i == 1000) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                            //地址
                            final RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                            String mlocation_result = regeocodeAddress.getDistrict()
                                    + regeocodeAddress.getStreetNumber().getStreet()
                                    + regeocodeAddress.getStreetNumber().getNumber();
                            locationTv.setText("当前位置：" + mlocation_result);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    LogUtils.d(TAG, "onGeocodeSearched " + geocodeResult + " i " + i);
                    if (i == 1000) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                                && geocodeResult.getGeocodeAddressList().size() > 0) {
                            GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                            double mlatitude = geocodeAddress.getLatLonPoint().getLatitude();
                            double mlongitude = geocodeAddress.getLatLonPoint().getLongitude();
                            String mcitycode = geocodeAddress.getAdcode();//城市Code
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates the presenter if needed and reloads user info from the application context. It
     * queries at the real coordinates only while refreshAgain is false and the card list is empty,
     * so it cannot replace cards already shown.
     */
    @Deprecated
    public void refreshListData() {
        if (presenter == null) {
            presenter = new MapLocationPresenter(this, getContext());
        }
        userInfo = UserShared.getUserInfo(ImApp.getInstance());
        LogUtils.d(TAG, "refreshListData refreshListData");
        if (presenter != null && !refreshAgain && mapCardList.size() == 0) {

            if (userInfo.getGender() == 2) {
                LogUtils.d(TAG, "<-- 200 nearSphereAccidents 2");
                presenter.nearSphereAccidents(currentLatitude, currentLongitude);
            } else {
                presenter.nearSphereCards(currentLatitude, currentLongitude);
            }
        }
    }

    /**
     * Called by pull-to-refresh. It does nothing while a chosen point is active, and it needs
     * userInfo to be loaded because it reads the gender.
     */
    public void onRefreshCards() {
        LogUtils.d(TAG, "onRefresh" + mapCardList.size());
        if (isLatlngFake) {
            return;
        }
        if (presenter != null) {
            if (userInfo.getGender() == 2) {
                LogUtils.d(TAG, "<-- 200 nearSphereAccidents 4");
                presenter.nearSphereAccidents(currentLatitude, currentLongitude);
            } else {
                presenter.nearSphereCards(currentLatitude, currentLongitude);
            }
        }
    }


    /**
     * The parameters shadow the static fields, so this queries at the given point regardless of
     * isLatlngFake and of the stored coordinates.
     */
    public void onRefreshLocationCards(double currentLatitude, double currentLongitude) {
        userInfo = UserShared.getUserInfo(ImApp.getInstance());
        if (presenter != null) {
            if (userInfo.getGender() == 2) {
                LogUtils.d(TAG, "<-- 200 nearSphereAccidents 5");
                presenter.nearSphereAccidents(currentLatitude, currentLongitude);
            } else {
                presenter.nearSphereCards(currentLatitude, currentLongitude);
            }
        }
    }

    /**
     * Resumes the map view. If the error path had marked GPS as off, resetting isFirst makes the
     * next successful fix upload the position and schedule the loop again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.setVisibility(View.VISIBLE);
            mMapView.onResume();
        }
        if (aMap != null && !isGpsOpen) {
            isFirst = true;
            LogUtils.d(TAG, "Address onHiddenChanged");
        }
        LogUtils.d(TAG, "Address onResume");
    }

    /**
     * The map view is hidden as well as paused, and onResume makes it visible again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.setVisibility(View.INVISIBLE);
            mMapView.onPause();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }


    /**
     * Removing pending UPDATE_STATE messages keeps the handler from calling the presenter after
     * destruction. The overlay, map view and location client are released after that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(UPDATE_STATE);
        if (mClusterOverlay != null)
            mClusterOverlay.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Cancels the presenter's outstanding requests once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }

    /**
     * Location stops here. Only refreshLocation, removeMagic and refreshGps start it again;
     * onResume does not.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Does nothing while a chosen point is active. Otherwise it queries by gender at the real
     * coordinates, restarts location, centers the map, places the own marker there and
     * reverse-geocodes within 500 to update the label. It needs initView(View, Bundle) to have
     * run, because it uses presenter, mLocationClient and aMap without null checks.
     */
    public void refreshLocation() {
        LogUtils.d(TAG, "refreshLocation location" + isLatlngFake);
        userInfo = UserShared.getUserInfo(ImApp.getInstance());
        if (isLatlngFake) {
            return;
        }
        if (userInfo.getGender() == 2) {
            LogUtils.d(TAG, "<-- 200 nearSphereAccidents 3");
            presenter.nearSphereAccidents(currentLatitude, currentLongitude);
        } else {
            presenter.nearSphereCards(currentLatitude, currentLongitude);
        }
        LatLng latLng = new LatLng(currentLatitude, currentLongitude);
        mLocationClient.startLocation();
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        addMyMarker(latLng);

        // 逆地理编码，显示解析后的地址
        LatLonPoint mLatLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query); // 异步逆地理编码请求
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                LogUtils.d(TAG, "onGeocodeSearched aa" + regeocodeResult + " i " + i);
                if (i == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        //地址
                        final RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        String mlocation_result = regeocodeAddress.getDistrict()
                                + regeocodeAddress.getStreetNumber().getStreet()
                                + regeocodeAddress.getStreetNumber().getNumber();
                        locationTv.setText("当前位置：" + mlocation_result);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * 停止闪现
     */
    public void removeMagic() {
        //没有闪现标记时不处理
        if (!isMarked) {
            return;
        }
        if (myMarker != null) {
            myMarker.remove();
        }
        aMap.reloadMap();
        mLocationClient.stopLocation();
        mLocationClient.startLocation();

        lastLatitude = currentLatitude;
        lastLongitude = currentLongitude;
        refreshTrueLocation();
        LogUtils.d(TAG, "Address removeMagic" + currentLatitude + "  " + currentLongitude);
        isMarked = false;
    }


    /**
     * 重新加载地图并重新定位
     */
    public void refreshGps() {
        //已设置闪现标记时不重新定位
        if (isMarked) {
            return;
        }
        if (aMap != null) {
            aMap.reloadMap();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * 恢复真实位置并刷新
     */
    public void refreshTrueLocation() {
        isLatlngFake = false;
        mHandler.removeMessages(UPDATE_STATE);
        mHandler.sendEmptyMessageDelayed(UPDATE_STATE, 60 * 1000);
        refreshLocation();
    }

    /**
     * Creates the dialog on first use and shows it only if it is not already showing. The confirm
     * listener is attached only in the location error path.
     */
    public void showGpsDialog() {
        if (gpsDialog == null)
            gpsDialog = new MapRightDialog(mContext, "地图需要打开GPS定位权限", "确定", "取消");
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    /**
     * Writes the static coordinates directly. Unlike a fix, it does not touch the upload baseline
     * or the map.
     */
    public void setLocation(double currentLatitude, double currentLongitude) {
        MapLocationlFragment.currentLatitude = currentLatitude;
        MapLocationlFragment.currentLongitude = currentLongitude;
    }

    /**
     * Reached only from the dialog's confirm action, so gpsDialog has already been created.
     */
    public final void openGPS() {
        Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getActivity().startActivity(i);
        if (gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
    }

    /**
     * Sizes the empty spacer to the panel's height and centers the location label vertically in
     * the remaining space. Example: a 1800 px touch view, a 1265 px panel and 40 dp = 120 px give
     * margins of (1800-1265-120)/2 = 207 px. If the panel is taller than that space, the margin is
     * negative.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.d(TAG, "onWindowFocusChanged mapLinearLayout hasFocus  isFirstAnimation" + isFirstAnimation);
        if (hasFocus && isFirstAnimation) {
            //获取布局框的高
            int layoutHeight = mapLinearLayout.getHeight();

            View viewById = getActivity().findViewById(R.id.empty_layout);
            int height = touchView.getMeasuredHeight();

            LogUtils.d(TAG, "onWindowFocusChanged mapLinearLayout" + layoutHeight + "  height = " + height);
            CommonUtil.setLinearLayoutParamsHeight(viewById, layoutHeight);

            int margin = (height - layoutHeight - CommonUtil.dip2px(mContext, 40)) / 2;
            CommonUtil.setLinearLayoutParamsMargin(locationTv, 0, margin, 0, margin);
        }
    }

    /**
     * Replaces the card list in place and stops the refresh spinner. An empty result hides the
     * grid and shows the empty text for gender code 1 or 2, while other codes show no empty text.
     * A non-empty result re-attaches the adapter and reveals the collapsed-panel overlay while
     * isFirstAnimation is set.
     */
    @Override
    public void nearSphereCards(List<MapCardListEntity.ListBean> list) {
        // 更新数据
        LogUtils.d(TAG, "nearSphereAccidents list nearSphereCards" + list.size());
        mapCardList.clear();
        mapCardList.addAll(list);
        mapCardListAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        if (mapCardList.size() == 0) {
            gridView.setVisibility(View.GONE);
            if (userInfo.getGender() == 1) {
                noWomanData.setVisibility(View.VISIBLE);
            } else if (userInfo.getGender() == 2) {
                noManData.setVisibility(View.VISIBLE);
            }
        } else {
            gridView.setAdapter(mapCardListAdapter);
            gridView.setVisibility(View.VISIBLE);
            noWomanData.setVisibility(View.GONE);
            noManData.setVisibility(View.GONE);
        }
        if (isFirstAnimation && mapCardList.size() > 0) {
            isBottom = false;
            touchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same handling as nearSphereCards, except that the adapter is not re-attached.
     */
    @Override
    public void nearSphereAccidents(List<MapCardListEntity.ListBean> list) {
        LogUtils.d(TAG, "nearSphereAccidents list" + list.size());
        mapCardList.clear();
        mapCardList.addAll(list);
        mapCardListAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        if (mapCardList.size() == 0) {
            gridView.setVisibility(View.GONE);
            if (userInfo.getGender() == 1) {
                noWomanData.setVisibility(View.VISIBLE);
            } else if (userInfo.getGender() == 2) {
                noManData.setVisibility(View.VISIBLE);
            }
        } else {
            gridView.setVisibility(View.VISIBLE);
            noWomanData.setVisibility(View.GONE);
            noManData.setVisibility(View.GONE);
        }
        if (isFirstAnimation && mapCardList.size() > 0) {
            isBottom = false;
            touchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses the panel only if it is not collapsed already, so repeated calls do not re-run the
     * animation.
     */
    public void hideMapLayout() {
        if (!isBottom) {
            isBottom = true;
            mapLinearLayout.animIn(myLayout);
            touchView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen for the signed-in user's own card, passing their id and avatar with
     * fixed values for position, meet count and status.
     */
    private void openMyCard() {
        Intent intent = new Intent();
        intent.setClass(mContext, MeetingCardDetailActivity.class);
        intent.putExtra("UserId", userInfo.get_id()); //用户Id
        intent.putExtra("AvatarUrl", userInfo.getAvatar());
        intent.putExtra("Postion", -1);
        intent.putExtra("MeetCount", 0);
        intent.putExtra("MapCardStatus", -1);
        mContext.startActivity(intent);
    }

    /**
     * Recomputes validTime from the card's end time. A positive value updates the countdown. A
     * value of 0 or less, for example an end time 5000 ms in the past, restores the publish
     * prompt. Without a card, it zeroes validTime and defers to initMapTitle.
     */
    public void refreshTime() {
        LogUtils.d(TAG, "refreshTime refreshTime");
        if (accidentEntity != null && accidentEntity.getCard() != null && accidentEntity.getCard().getExtraInfo() != null) {
            validTime = accidentEntity.getCard().getExtraInfo().getEndTime() - System.currentTimeMillis();
            LogUtils.d(TAG, "refreshTime refreshTime" + validTime);
            if (validTime > 0) {
                String endTime = CommonUtil.formatTimes(validTime);
                String time = CommonUtil.formatDuring(validTime);
                String[] times = time.split(":");
                timeTv.setText(endTime + ":" + times[1] + ":" + times[2]);
            } else {
                titleTv.setText("附近的女生，去发布闪现卡！");
                titleBtn.setVisibility(View.VISIBLE);
                myLayout.setVisibility(View.GONE);
            }
        } else {
            validTime = 0;
            initMapTitle();
        }
        if (mapLinearLayout != null)
            mapLinearLayout.invalidate();
    }

    /**
     * Marks the card at position as met and redraws. Positions at or beyond the list size are
     * ignored.
     */
    public void refreshMapCardStatus(int position) {
        if (mapCardList.size() > position) {
            mapCardList.get(position).setMet(1);
            mapCardListAdapter.notifyDataSetChanged();
        }
    }

    public void refreshAccident() {
        if (presenter != null) {
            presenter.getAccident();
        }
    }

    /**
     * Copies the presenter's list into mapList, then rebuilds the clusters through onMapLoaded.
     */
    public void setMapLocationList(List<MapListEntity.ListBean> list) {
        mapList.clear();
        mapList.addAll(list);
        refreshLayout.setRefreshing(false);
        onMapLoaded();
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }

    /**
     * Swaps only the icon. The position and z-index come from the last addMarker or addMyMarker
     * call.
     */
    public void startDisapper() {
        if (myMarker != null) {
            myMarker.remove();
        }
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.disapper_location_icon));
        myMarker = aMap.addMarker(markerOptions);
        LogUtils.d(TAG, "startDisapper ");
    }

    /**
     * Swaps back to the user's own icon at the same reused position.
     */
    public void stopDisapper() {
        if (myMarker != null) {
            myMarker.remove();
        }
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mine_location_icon));
        myMarker = aMap.addMarker(markerOptions);
    }
}
