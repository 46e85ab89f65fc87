/*
 * Lets the user pick a place to send in a chat, using AMap location, map, nearby-search and
 * reverse-geocoding services. A one-shot location fix centres the map, drops a selection marker
 * and starts a 500-metre nearby POI search, and the results fill the list. The locate button, map
 * taps, typing in the search field and list-row taps all read or overwrite the same
 * currentLatitude, currentLongitude, currentTitle and currentContent fields, so whichever callback
 * ran last decides the result. The confirm button packs those four values into a SelectLocation
 * result, posts them through EventUtil and finishes the activity. The MapView lifecycle calls are
 * forwarded from the activity's own lifecycle.
 */
package com.selmetix.im.activity.map;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.model.SelectLocation;
import cn.belrovio.utils.MapUtils;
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selmetix.im.R;
import com.selmetix.im.adapter.PoiItemAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens for POI search results, list-row taps, search-field text callbacks and map taps, and all
 * four feed the shared current-place fields.
 */
public class SelectChatLocationActivity extends CheckPermissionsActivity implements  PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener, LengthCallBack, AMap.OnMapClickListener {
    public String TAG = SelectChatLocationActivity.class.getSimpleName();
    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.listView)
    public ListView listView;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public AMap aMap;
    public TextView dizhi;
    public boolean isFirst = true;
    public CallbackEditText shuru;
    public PoiSearch search;
    /**
     * Empty-keyword query shared by searches started from a location fix and from map taps; its
     * page size is set to 50 only when a fix arrives.
     */
    public PoiSearch.Query query = new PoiSearch.Query("", "", "");
    /**
     * Coordinates returned by savePlace; set by a location fix, the locate button, a map tap or a
     * list-row tap, and 0.0 until one of these runs.
     */
    public double currentLatitude;
    public double currentLongitude;
    public Context mContext;
    public MapView mMapView;
    /**
     * The selection marker; addMarker keeps at most one on the map by removing the old one first.
     */
    public Marker tempMarker;
    /**
     * Marker drawn at the last fix when the map is tapped, because the built-in own-location layer
     * is switched off after the first fix.
     */
    public Marker myMarker;
    public List<PoiItem> schoolList = new ArrayList<>();
    public String currentTitle;
    public String currentContent;
    public GeocodeSearch geocodeSearch;
    public PoiItemAdapter adapter;
    /**
     * Position of the last successful fix; null until one arrives, which keeps the locate button
     * inert.
     */
    public LatLng latLng;
    /**
     * Cleared by the first map touch and not set again here, so later fixes stop moving the
     * camera.
     */
    public boolean followMove = true;
    /**
     * Zoom level the +/- buttons step from, kept within 3..19. Each press reads it back from the
     * camera first.
     */
    public float maxZoom = 13;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chat_location_layout);
        initBackBtn();
        initTitle();
        initView(savedInstanceState);
        initRightBtn();
        // Runs after initView because initView assigns mContext, which the geocoder is built with.
        geocodeSearch = new GeocodeSearch(this.mContext);
    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确定");
    }

    private void initView(Bundle savedInstanceState) {
        dizhi = this.findViewById(R.id.et_dizhi);
        shuru = this.findViewById(R.id.et_shuru);
        shuru.setLengthCallBack(this);
        mMapView = this.findViewById(R.id.mapview);
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            MapUtils.setBlueMap(this, aMap);
        }

        // Assigned before getLocation and the adapter are set up, since the location listener and
        // the adapter both use mContext.
        mContext = this;
        getLocation();
        adapter = new PoiItemAdapter(mContext, schoolList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a fix and the PoiSearch object that the fix creates, so a press does
                // nothing before the first fix.
                if (latLng == null || search == null) {
                    return;
                }
                currentLatitude = latLng.latitude;
                currentLongitude = latLng.longitude;
                if (tempMarker != null) {
                    tempMarker.remove();
                }

                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                // Reuses the last PoiSearch, whether from a fix or a map tap, and rebinds it to a
                // 500 m circle around the fix.
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                search.setOnPoiSearchListener(SelectChatLocationActivity.this);
                search.searchPOIAsyn();
            }
        });
        findViewById(R.id.big_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the camera's real zoom, so pinch zooming is taken into account: at
                // 18.4 a press moves to 19.4, and at 19.4 a further press does nothing.
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom < 19) {
                    maxZoom++;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });
        findViewById(R.id.min_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At zoom 4 a press moves to 3, and after that presses do nothing.
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom > 3) {
                    maxZoom--;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });
    }

    @Override
    public void reStartLocation() {

    }

    /**
     * 设置一些amap的属性
     */
    private void getLocation() {


        // Own-location layer with a custom icon and a fully transparent accuracy circle, so only
        // the icon shows.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mine_location_icon)));//设置小蓝点的图标
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置默认放大缩小


        aMap.setMyLocationEnabled(true);
        // Starts at zoom 19, the highest level the zoom-in button steps to.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mLocationOption.setNeedAddress(true);
        // Once-location mode delivers a single fix per startLocation, so the listener normally
        // runs once.
        mLocationOption.setOnceLocation(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        aMap.setMyLocationEnabled(true);
        // 启动定位
        mLocationClient.startLocation();
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map turns off camera following for later fixes.
                followMove = false;
                LogUtils.d(TAG, "getCameraPosition" + aMap.getCameraPosition().zoom);

            }
        });


    }

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // On a successful fix, stores its coordinates, derives the title and content, moves the
        // marker and camera, and starts a nearby POI search. Failures are only logged, and the
        // stored fields keep their values.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    currentLatitude = amapLocation.getLatitude();//获取纬度
                    currentLongitude = amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息

                    LogUtils.d(TAG, "Address" + amapLocation.getAddress());
                    if (isFirst) {
                        // Content is district, street and street number joined with no separator.
                        currentContent = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                        currentTitle = amapLocation.getAddress();
                        // Title is the full address with its province, city, district, street
                        // number and street removed. For example, "ProvCityDistStreet12Plaza"
                        // becomes "Plaza".
                        currentTitle = currentTitle.replace(amapLocation.getProvince(), "").replace(amapLocation.getCity(), "").replace(amapLocation.getDistrict(), "").replace(amapLocation.getStreetNum().toString(), "").replace(amapLocation.getStreet(), "");
                        LogUtils.d(TAG, "SelectChatLocationActivity amapLocation" + currentTitle);
                        // Clears the search field so that no earlier keyword stays on screen.
                        shuru.setText("");
                        // Hides the built-in own-location dot; from now on the selection marker
                        // and myMarker show the position.
                        aMap.setMyLocationEnabled(false);
                    }
                    latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                    addMarker(latLng);
                    if (followMove) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    }

                    amapLocation.getAddress();
                    amapLocation.getCountry();
                    amapLocation.getProvince();
                    amapLocation.getCity();
                    amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();
                    amapLocation.getBuildingId();
                    amapLocation.getFloor();
                    amapLocation.getGpsAccuracyStatus();
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);
                    query.setPageSize(50);// 设置每页最多返回多少条poiitem
                    // Stored in the search field so that the locate button can run the same search
                    // again later.
                    search = new PoiSearch(mContext, query);
                    //设置周边搜索的中心点以及半径
                    search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                    search.setOnPoiSearchListener(SelectChatLocationActivity.this);
                    search.searchPOIAsyn();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Replaces the selection marker; tempMarker always refers to the one currently on the map.
     */
    private void addMarker(LatLng latLng) {
        if (tempMarker != null) {
            tempMarker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.select_place_icon));
        tempMarker = aMap.addMarker(markerOptions);

    }

    /**
     * Replaces the own-location marker in the same way, using myMarker.
     */
    private void addMyMarker(LatLng latLng) {
        if (myMarker != null) {
            myMarker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mine_location_icon));
        myMarker = aMap.addMarker(markerOptions);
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
    public void onStop() {
        super.onStop();
        // Stops location requests while the activity is not visible.
        mLocationClient.stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs each lifecycle call forwarded; the location client is released here as
        // well.
        mMapView.onDestroy();
        mLocationClient.onDestroy();

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results with any code other than 1000, or with no POI list, are ignored and the list
        // stays as it was.
        if (i != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }

        PoiSearch.Query query = poiResult.getQuery();
        ArrayList<PoiItem> pois = poiResult.getPois();
        if (pois.size() > 0) {
            // The first POI's snippet replaces the content set by a fix or by reverse geocoding.
            // When there are zero POIs the content is kept but the list is emptied.
            currentContent = pois.get(0).getSnippet();
        }
        // Refills the same list object the adapter holds, so notifyDataSetChanged is enough to
        // redraw it.
        schoolList.clear();
        schoolList.addAll(pois);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        // Only the confirm button is handled.
        switch (view.getId()) {
            case R.id.right_btn:
                savePlace();
                break;
        }
    }

    /**
     * Returns whatever the last callback stored. Before any fix the coordinates are 0.0 and the
     * title and content are null.
     */
    private void savePlace() {
        SelectLocation selectLocation = new SelectLocation();
        selectLocation.setCurrentLatitude(currentLatitude);
        selectLocation.setCurrentLongitude(currentLongitude);
        selectLocation.setTitle(currentTitle);
        selectLocation.setContent(currentContent);

        Intent intent = new Intent();

        intent.putExtra("Location", selectLocation);
        // The chosen place goes out both as the activity result and as an EventUtil post before
        // the activity finishes.
        setResult(Activity.RESULT_OK, intent);

        EventUtil.postLocation(currentLatitude, currentLongitude, currentTitle, currentContent);
        finish();
    }

    /**
     * A keyword search centred on the current coordinates, which may belong to a tapped point or a
     * list row rather than the fix. Empty text starts no search and leaves the list unchanged.
     */
    @Override
    public void callBack(int viewID, String text) {
        switch (viewID) {
            case R.id.et_shuru:
                if (!TextUtil.isEmpty(text)) {
                    PoiSearch.Query query1 = new PoiSearch.Query(text, "", "");
                    // 设置每页最多返回多少条poiitem
                    query1.setPageSize(50);
                    PoiSearch search1 = new PoiSearch(mContext, query1);
                    //设置周边搜索的中心点以及半径
                    search1.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude, currentLongitude), 500));
                    search1.setOnPoiSearchListener(SelectChatLocationActivity.this);
                    search1.searchPOIAsyn();
                }
                break;
        }
        // The highlighted row goes back to the first item on every callback, whatever the view id.
        adapter.setDefItem(0);
    }

    /**
     * A row tap changes the coordinates and content but not the title, and it moves neither the
     * marker nor the camera.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        PoiItem item = (PoiItem) adapterView.getItemAtPosition(i);
        adapter.setDefItem(i);
        currentContent = item.getSnippet();
        currentLatitude = item.getLatLonPoint().getLatitude();
        currentLongitude = item.getLatLonPoint().getLongitude();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Uses the field latLng, meaning the last fix, not the tapped point given as the
        // parameter.
        addMyMarker(this.latLng);
        addMarker(latLng);
        currentLatitude = latLng.latitude;
        currentLongitude = latLng.longitude;
        LogUtils.d(TAG, "onMapClick " + latLng.latitude + "  " + latLng.longitude);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        // Replaces the stored search, so the locate button later reuses this query object.
        search = new PoiSearch(mContext, query);
        //设置周边搜索的中心点以及半径
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 500));
        search.setOnPoiSearchListener(SelectChatLocationActivity.this);
        search.searchPOIAsyn();


        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse-geocodes the tapped point within 500 m, running in parallel with the POI search.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, "autonavi");
        // 异步查询
        geocodeSearch.getFromLocationAsyn(query);
        // Each tap installs a new listener on the shared GeocodeSearch, replacing the one from the
        // previous tap.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                LogUtils.d(TAG, "onGeocodeSearched " + geocodeResult + " i " + i);

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                LogUtils.d(TAG, "onGeocodeSearched aa" + regeocodeResult + " i " + i);
                if (i == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        // Content is city, district, street and number. Whether this value or the
                        // first POI snippet stays depends on which callback arrives last.
                        String content = regeocodeAddress.getCity() + regeocodeAddress.getDistrict() + regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber();
                        currentTitle = regeocodeAddress.getFormatAddress();
                        // Strips province, city, district, street number, township and building
                        // from the formatted address. For example, "ProvCityDistTownBuilding"
                        // becomes "".
                        currentTitle = currentTitle.replace(regeocodeAddress.getProvince(), "").replace(regeocodeAddress.getCity(), "").replace(regeocodeAddress.getDistrict(), "").replace(regeocodeAddress.getStreetNumber().toString(), "").replace(regeocodeAddress.getTownship(), "").replace(regeocodeAddress.getBuilding(), "");
                        currentContent = content;
                        LogUtils.d(TAG, "onGeocodeSearched aa" + regeocodeAddress.getBuilding());
                        LogUtils.d(TAG, "onGeocodeSearched aa" + regeocodeAddress.getTownship());
                        LogUtils.d(TAG, "onGeocodeSearched aa" + currentTitle);
                        LogUtils.d(TAG, "onGeocodeSearched aa" + currentContent);

                    }


                }
            }

        });
        // Highlights the first row again, since the list is about to be refilled for the new
        // point.
        adapter.setDefItem(0);
    }

}
