/*
 * Lets the user pick a nearby place on an AMap map and returns it to the caller. A single location
 * fix stores the device position in defaultLatLng, draws a marker there and starts a POI search
 * within 500 m; each search result replaces schoolList, which PoiItemAdapter shows in the list.
 * Map taps within 500 m of the fix, typed keywords and list selections all change the shared
 * currentLatitude, currentLongitude and currentPlace fields. The confirm button reads those fields
 * into a SelectLocation, sets it as the activity result, posts it through EventUtil and finishes.
 * initView must run before initData because it sets mContext, which the search objects use.
 */
package com.selmetix.im.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.SelectLocation;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selmetix.im.R;
import com.selmetix.im.adapter.PoiItemAdapter;
import com.selmetix.im.listener.OnPoiItemListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectLocationActivity extends CheckPermissionsActivity implements PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener, LengthCallBack, AMap.OnMapClickListener, OnPoiItemListener {
    public String TAG = SelectLocationActivity.class.getSimpleName();
    public TextView dizhi;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    public MapView mMapView;
    public AMap aMap;
    public PoiItemAdapter adapter;
    public AMapLocationClientOption mLocationOption = null;
    public SelectLocation location;
    public Context mContext;
    public AMapLocationClient mLocationClient = null;
    /**
     * Starts true so that only the first successful fix clears the search box.
     */
    public boolean isFirst = true;
    public CallbackEditText shuru;
    public PoiSearch search;
    /**
     * Empty-keyword query shared by the location listener, initData and onMapClick, so those
     * searches return whatever lies inside the 500 m bound; initData sets its page size to 50.
     */
    public PoiSearch.Query query = new PoiSearch.Query("", "", "");
    public String currentPlace;
    public double currentLongitude;
    public double currentLatitude;
    public Marker tempMarker;
    public MyLocationStyle myLocationStyle;
    public LatLng defaultLatLng;
    public LatLng selectLatLng;
    @BindView(R.id.listView_layout)
    public LinearLayout listViewLayout;
    /**
     * Setting setOnceLocation(true) in getLocation means this listener normally receives a single
     * fix per start, and failed fixes are only logged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();
                    currentLatitude = aMapLocation.getLatitude();//获取纬度
                    currentLongitude = aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息

                    LogUtils.d(TAG, "Address"+aMapLocation.getAddress());
                    if (isFirst) {
                        shuru.setText("");
                        isFirst = false;
                    }
                    // Kept as the reference point for the 500 m tap limit in onMapClick and as the
                    // target of the location button.
                    defaultLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    addMyMarker(defaultLatLng);
                    // followMove stays true until the user first touches the map, so a fix that
                    // arrives after a pan does not pull the camera back.
                    if (followMove) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(defaultLatLng));
                    }
                    aMapLocation.getAddress();//地址信息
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
                    // Builds a fresh search on the shared empty query, bounded to a 500 m radius
                    // around the fix, the same radius onMapClick allows for taps.
                    PoiSearch search = new PoiSearch(mContext, query);
                    search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                    search.setOnPoiSearchListener(SelectLocationActivity.this);
                    search.searchPOIAsyn();


                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location_layout);
        initBackBtn();
        initTitle();
        initView(savedInstanceState);
        initRightBtn();
        initData();
    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确定");
    }

    private void initData() {
        //地图检索相关
         search = new PoiSearch(mContext, query);
        query.setPageSize(50);
        if(getIntent()!=null){
            // A caller-supplied SelectLocation is reused by savePlace and selectPoitem, so its
            // other fields are kept; without one they create a new object.
            location = (SelectLocation) getIntent().getSerializableExtra("Location");
        }
    }

    private void initView(Bundle savedInstanceState) {
        dizhi = findViewById(R.id.et_dizhi);
        shuru = findViewById(R.id.et_shuru);
        shuru.setLengthCallBack(this);
        mMapView = findViewById(R.id.mapview);
        // MapView must get onCreate before getMap is used, and later receives the lifecycle calls
        // forwarded from onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            cn.belrovio.utils.MapUtils.setBlueMap(this,aMap);
        }
        mContext = this;
        getLocation();
        // The adapter holds schoolList itself, so onPoiSearched updates it by clearing and
        // refilling that same list rather than replacing it.
        adapter = new PoiItemAdapter(mContext, schoolList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setPoiItemListener(this);
    }

    private void getLocation() {
        // 自定义定位蓝点图标
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                                getResources(),
                                R.mipmap.select_place_icon
                        )
                )
        );// 设置小蓝点的图标
        myLocationStyle.myLocationType(5);
                myLocationStyle.interval(2000);//定位间隔，单位毫秒
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The built-in location layer stays off; the position comes from mLocationClient and is
        // drawn by addMyMarker instead.
        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        // The camera opens at zoom 19, and maxZoom starts at 19 to match it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19f));
        // 启动定位
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
            mLocationOption.setOnceLocation(true);
        //网络请求超时时间，单位是毫秒
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        // Taps on the map go to onMapClick, which places the marker.
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // 这里完成地图的手势取消居中
                followMove = false;
                LogUtils.d(TAG, "getCameraPosition" + aMap.getCameraPosition().zoom);

            }
        });
        findViewById(R.id.location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 尚未定位成功时没有可回到的位置
                if (defaultLatLng == null) {
                    return;
                }
                // Resets the chosen point to the fix and removes the tapped marker so that a
                // following confirm sends the device position.
                currentLatitude = defaultLatLng.latitude;
                currentLongitude = defaultLatLng.longitude;
                if (tempMarker != null) {
                    tempMarker.remove();
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLng(defaultLatLng));
                // Reuses the field search, which still holds the empty-keyword query from initData
                // or onMapClick.
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                search.setOnPoiSearchListener(SelectLocationActivity.this);
                search.searchPOIAsyn();
            }
        });
        findViewById(R.id.big_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the live zoom first because gestures may have changed it; for example,
                // zoom 17 becomes 18, while at 19 or above nothing happens.
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom < 19) {
                    maxZoom += 1;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }

            }
        });
        findViewById(R.id.min_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zooms out by one level only while the current zoom is above 3, so 4 goes to 3
                // and 3 stays.
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom > 3) {
                    maxZoom -= 1;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });
    }

    /**
     * Cleared by the map touch listener and never set back to true.
     */
    public boolean followMove = true;
    public float maxZoom = 19;
    /**
     * Keeps at most one tapped marker by removing the previous tempMarker before adding the new
     * one.
     */
    private void addMarker(LatLng latLng1) {
        if (tempMarker != null) {
            tempMarker.remove();
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng1);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.select_place_icon));
        tempMarker = aMap.addMarker(markerOption);
    }

    /**
     * Unlike addMarker, the marker's reference is not kept, so this marker stays on the map when
     * addMarker or the location button removes tempMarker.
     */
    private void addMyMarker(final LatLng latLng1) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng1);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.select_place_icon));
        aMap.addMarker(markerOption);


    }

    /**
     * Text changes from the search box arrive here: non-empty text searches that keyword within
     * 500 m of the current coordinates and leaves no row preselected, while empty text selects row
     * 0 and detaches the row listener.
     */
    @Override
    public void callBack(int id, String content) {
        if (id == R.id.et_shuru) {
            if (!TextUtil.isEmpty(content)) {
                PoiSearch.Query q = new PoiSearch.Query(content, "", "");
                q.setPageSize(50);
                PoiSearch search = new PoiSearch(mContext, q);
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                search.setOnPoiSearchListener(SelectLocationActivity.this);
                search.searchPOIAsyn();
                adapter.setDefItem(-1);
                adapter.setPoiItemListener(SelectLocationActivity.this);
            } else {
                adapter.setDefItem(0);
                adapter.setPoiItemListener(null);
            }
        }

    }

    public List<PoiItem> schoolList = new ArrayList<>();

    @Override
    public void reStartLocation() {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A result code other than 1000, a null result or a null POI list returns early and leaves
        // the previous list and currentPlace as they were.
        if (rCode != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();
        for (PoiItem poi : pois) {
            String cityName = poi.getCityName();
            Log.d("haha", "poi" + poi.getSnippet() + " name " + cityName + " " + poi.getLatLonPoint().getLatitude());
        }

        if (pois.size() > 0) {
            // With results A, B and C, currentPlace becomes A's string and row 0 is highlighted;
            // an empty result clears the list but keeps the previous currentPlace.
            currentPlace = pois.get(0).toString();
            adapter.setDefItem(0);
        }
        schoolList.clear();
        schoolList.addAll(pois);
        adapter.notifyDataSetChanged();
        // The list area is shown only once a search has returned.
        listViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // mLocationClient was created in getLocation during onCreate.
        mLocationClient.onDestroy();
    }


    /**
     * Takes both the name and the coordinates from the tapped POI, so confirming sends that POI's
     * position.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PoiItem item = (PoiItem)adapterView.getItemAtPosition(position);
        adapter.setDefItem(position);
        currentPlace = item.toString();
        currentLatitude = item.getLatLonPoint().getLatitude();
        currentLongitude = item.getLatLonPoint().getLongitude();
        LogUtils.d(TAG, "PoiItem PoiItem PoiItem" );
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Taps before the first successful fix are ignored because there is no point to measure
        // from.
        if (defaultLatLng == null) {
            return;
        }
        float v = AMapUtils.calculateLineDistance(defaultLatLng, latLng);
        // For example, a tap 620 m from the fix only shows a toast, while a tap 300 m away moves
        // the marker and starts a new search.
        if (v > 500) {
            CommonUtil.setToast(mContext, "闪现卡只能在附近500米");
            return;
        }

        addMarker(latLng);
        selectLatLng = latLng;
        currentLatitude = latLng.latitude;
        currentLongitude = latLng.longitude;
        LogUtils.d(TAG, "onMapClick "+latLng.latitude + "  " + latLng.longitude);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        //地图检索相关
        search = new PoiSearch(mContext, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 500));
        search.setOnPoiSearchListener(SelectLocationActivity.this);
        search.searchPOIAsyn();
    }


    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                savePlace();
                break;

        }
    }

    /**
     * currentPlace is null if no search result or selection has arrived yet, and both content and
     * title get the same string.
     */
    private void savePlace() {
        if (location == null) {
            location = new SelectLocation();
        }
        location.setCurrentLatitude(currentLatitude);
        location.setCurrentLongitude(currentLongitude);
        location.setContent(currentPlace);
        location.setTitle(currentPlace);
        Intent intent = new Intent();
        intent.putExtra("Location", location);
        setResult(RESULT_OK, intent);
        LogUtils.d(TAG ,"currentPlace currentPlace"+ currentPlace);
        // Besides the activity result, the same place is sent through EventUtil, and the activity
        // finishes immediately afterwards.
        EventUtil.postLocation(currentLatitude,currentLongitude,currentPlace,currentPlace);
        finish();
    }

    /**
     * Called by the adapter's row listener; it takes only the name from row positon and keeps the
     * current coordinates, unlike onItemClick.
     */
    @Override
    public void selectPoitem(int positon) {
        currentPlace = schoolList.get(positon).toString();
        if (location == null) {
            location = new SelectLocation();
        }
        location.setCurrentLatitude(currentLatitude);
        location.setCurrentLongitude(currentLongitude);
        location.setContent(currentPlace);
        location.setTitle(currentPlace);
        adapter.setDefItem(positon);
    }

    /**
     * Stops the location client when the activity is no longer visible; onDestroy then releases
     * it.
     */
    @Override
    public void onStop() {
        super.onStop();
        //停止定位
        mLocationClient.stopLocation();
    }
}
