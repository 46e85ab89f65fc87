/*
 * Lets the user pick a place on an AMap map and hands it back to the caller. onCreate sets up the
 * map and a high-accuracy location request with setOnceLocation(true). Each successful fix stores
 * its coordinates and starts a POI search within 500 m, and onPoiSearched puts the results into
 * schoolList for the list view. Typing a keyword, tapping a row, tapping the map inside the
 * located city or pressing the location button each rewrite the shared currentLatitude,
 * currentLongitude and currentPlace, and the last writer wins. The confirm button returns those
 * values through the result Intent and EventUtil and then finishes.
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
 * The activity is also the listener for POI results, list row taps, search-field text and map
 * taps, so every async result comes back to these methods.
 */
public class MagicLocationActivity extends CheckPermissionsActivity implements PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener, LengthCallBack, AMap.OnMapClickListener {
    public String TAG = MagicLocationActivity.class.getSimpleName();

    /**
     * Coordinates that savePlace returns; they stay 0.0 until a fix, a row tap, the location
     * button or an accepted map tap sets them.
     */
    public double currentLatitude;
    public double currentLongitude;
    public Context mContext;
    public TextView dizhi;
    public CallbackEditText shuru;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    /**
     * Backing list handed to PoiItemAdapter; onPoiSearched refills this same object in place, so
     * the adapter keeps seeing it.
     */
    public List<PoiItem> schoolList = new ArrayList<>();
    /**
     * Returned as both title and content. It is first set from the first fix's district, street
     * and number, then replaced by the first POI snippet of each non-empty search result or by a
     * tapped row's snippet.
     */
    public String currentPlace;
    /**
     * City code of the latest successful fix. Map taps are accepted only when the reverse-geocoded
     * city code equals it, so before the first fix it is null and every tap ends in the toast.
     */
    public String cityCode;
    public AMapLocationClientOption mLocationOption = null;
    //声明mlocationClient对象
    public AMapLocationClient mLocationClient = null;
    /*****************高德地图*******************/
    public MapView mMapView;
    public AMap aMap;
    /**
     * The single pick marker; addMarker and the location button remove it before anything replaces
     * it.
     */
    public Marker tempMarker;
    public MyLocationStyle myLocationStyle;
    @BindView(R.id.listView)
    public ListView listView;
    public PoiItemAdapter adapter;
    /**
     * True until the first successful fix, which alone places the own-location marker and sets the
     * initial currentPlace.
     */
    public boolean isFirst = true;
    /**
     * Last fix taken while followMove was true; the location button does nothing while it is null.
     */
    public LatLng latLng;
    /**
     * Cleared by any touch on the map, after which new fixes no longer move the camera or update
     * latLng; nothing in this class sets it back to true.
     */
    public boolean followMove = true;
    /**
     * Shared nearby-search query and search. They are created lazily by the first successful fix
     * or accepted map tap, then reused with a new 500 m bound each time. Keyword searches from the
     * text field use their own local objects instead.
     */
    public PoiSearch.Query query;
    public PoiSearch search;
    public GeocodeSearch geocodeSearch;

    /**
     * Latest location object delivered, even a failed one; its city scopes keyword searches and
     * the map-tap query.
     */
    public AMapLocation mAmapLocation;


    /**
     * Removing the previous marker first keeps at most one pick marker on the map.
     */
    private void addMarker(LatLng latLng) {
        if (null != tempMarker) {
            tempMarker.remove();
        }
        MarkerOptions makerOptions = new MarkerOptions();
        makerOptions.position(latLng);
        makerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.select_place_icon));
        tempMarker = aMap.addMarker(makerOptions);
        aMap.reloadMap();
    }



    /**
     * No reference is kept, so this marker stays for the screen's life; isFirst limits it to one
     * call.
     */
    private void addMyMarker(LatLng latLng) {

        MarkerOptions makerOptions = new MarkerOptions();
        makerOptions.position(latLng);
        makerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.mine_location_icon));
        aMap.addMarker(makerOptions);
    }

    /**
     * 初始化地图的setting
     */
    private void getLocation() {
        // The circle is fully transparent and the built-in location layer is switched off below,
        // so the own position is drawn only by addMyMarker.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mine_location_icon)));
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // The built-in location and zoom buttons are hidden because the layout's location_btn,
        // big_btn and min_btn do that work.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The zoom buttons step from the current camera zoom, starting at this level.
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
        // The address is needed because the listener reads district, street, street number, city
        // and city code from the fix.
        mLocationOption.setNeedAddress(true);
        // Single-fix mode; onStop also stops the client.
        mLocationOption.setOnceLocation(true);
        // 20000 ms, that is 20 seconds, for the location request's network call.
        mLocationOption.setHttpTimeOut(20000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        aMap.setMyLocationEnabled(false);// 设置为false表示不显示定位图标，该方法只会影响定位图标是否显示，定位功能依旧存在。
        // Map taps go to onMapClick, which reverse-geocodes the point before accepting it.
        aMap.setOnMapClickListener(this);

        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch means the user is steering the map, so the camera stops following
                // fixes from then on.
                followMove = false;
                LogUtils.d(TAG, "getCameraPosition" + aMap.getCameraPosition().zoom);
            }
        });
    }
    /**
     * Working zoom for the zoom buttons; its start value is never read, because each button first
     * copies the camera's zoom into it.
     */
    public float maxZoom = 13;

    /**
     * 初始化右侧按钮
     */
    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确定");
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    private void initView(Bundle savedInstanceState) {
        dizhi = findViewById(R.id.et_dizhi);
        shuru = findViewById(R.id.et_shuru);
        // Text changes in this field come back through callBack together with the field's id.
        shuru.setLengthCallBack(this);
        mMapView = findViewById(R.id.mapview);
        // The MapView must receive onCreate with the saved state before getMap is called; the
        // other lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and
        // onDestroy.
        mMapView.onCreate(savedInstanceState);
        // The blue style is applied only when the map is first obtained.
        if (aMap == null) {
            aMap = mMapView.getMap();
            //给地图设置蓝色样式
            cn.belrovio.utils.MapUtils.setBlueMap(this, aMap);
        }
        mContext = this;
        // getLocation configures aMap, so it must run after aMap is assigned above.
        getLocation();
        adapter = new PoiItemAdapter(mContext, schoolList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both stay null until a successful fix has arrived, and the button is ignored
                // until then.
                if (latLng == null || search == null) {
                    return;
                }
                // Resets the chosen point to the last followed fix, drops the pick marker,
                // recenters and searches nearby again; currentPlace is updated when that search
                // returns.
                currentLatitude = latLng.latitude;
                currentLongitude = latLng.longitude;
                if (tempMarker != null) {
                    tempMarker.remove();
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                // Reuses the shared search, bounded around the last fix.
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude,
                        latLng.longitude), 500));
                search.setOnPoiSearchListener(MagicLocationActivity.this);
                search.searchPOIAsyn();
            }
        });
        findViewById(R.id.big_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one level in from the camera's current zoom while it is below 19; for
                // example 17.5 becomes 18.5, and at 19 the button does nothing.
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom < 19) {
                    maxZoom++;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });
        findViewById(R.id.min_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one level out while the zoom is above 3; for example 3.5 becomes 2.5, and
                // at 3 or below the button does nothing.
                maxZoom = aMap.getCameraPosition().zoom;
                if (maxZoom > 3) {
                    maxZoom--;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
                }
            }
        });



    }

    /**
     * 保存当前的位置
     */
    private void savePlace() {
        // The same currentPlace fills both title and content; with no fix or selection yet, the
        // coordinates are 0.0 and the place is null.
        SelectLocation selectLocation = new SelectLocation();
        selectLocation.setCurrentLatitude(currentLatitude);
        selectLocation.setCurrentLongitude(currentLongitude);
        selectLocation.setContent(currentPlace);
        selectLocation.setTitle(currentPlace);
        Intent intent = new Intent();
        intent.putExtra("Location", selectLocation);
        // The place is set as the activity result under "Location" and also posted through
        // EventUtil before the screen closes.
        setResult(Activity.RESULT_OK, intent);
        EventUtil.postLocation(currentLatitude, currentLongitude, currentPlace, currentPlace);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_location_layout);
        mContext = this;
        // Created before initView, so it exists by the time any map tap reaches onMapClick.
        geocodeSearch = new GeocodeSearch(mContext);
        initBackBtn();
        initTitle();
        initView(savedInstanceState);
        initRightBtn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects are created during initView, so this relies on onCreate having completed.
        mMapView.onDestroy();
        mLocationClient.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Marks the tapped row through setDefItem and copies its snippet and coordinates into the
        // result fields; the map and marker are not moved.
        PoiItem poiItem = (PoiItem) adapterView.getItemAtPosition(i);
        adapter.setDefItem(i);
        currentPlace = poiItem.getSnippet();
        currentLatitude = poiItem.getLatLonPoint().getLatitude();
        currentLongitude = poiItem.getLatLonPoint().getLongitude();
        LogUtils.d(TAG, "PoiItem " + poiItem.getLatLonPoint().getLatitude());
        LogUtils.d(TAG, "PoiItem " + poiItem.getLatLonPoint().getLongitude());
    }

    @Override
    public void callBack(int id, String text) {
        // Only the search field's id triggers a search, and only for non-empty text. The keyword
        // query is scoped to the latest fix's city, or to an empty city before any fix. Its
        // results replace the list in onPoiSearched just like the nearby results do.
        if (id == R.id.et_shuru) {
            if (!TextUtil.isEmpty(text)) {
                PoiSearch.Query query = new PoiSearch.Query(text, "", mAmapLocation == null ? "" : mAmapLocation.getCity());
                PoiSearch search = new PoiSearch(mContext, query);
                search.setOnPoiSearchListener(this);
                search.searchPOIAsyn();
            }
        }
        // Every callback, empty text included, moves the highlighted row back to the first item.
        adapter.setDefItem(0);
    }

    //声明AMapLocationListener接口
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null delivery is ignored; any other is stored, even when its error code reports
            // failure.
            if (aMapLocation != null) {
                mAmapLocation = aMapLocation;
                // Error code 0 is the success path; other codes are only logged.
                if (aMapLocation.getErrorCode() == 0) {
                    currentLatitude = aMapLocation.getLatitude();
                    currentLongitude = aMapLocation.getLongitude();
                    float as = aMapLocation.getAccuracy();
                    LogUtils.d(TAG, "Address" + aMapLocation.getAddress());
                    // Runs once: the initial place text is district, street and street number
                    // joined without separators, the search field is cleared and the own marker is
                    // placed.
                    if (isFirst) {
                        currentPlace = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum();
                        shuru.setText("");
                        addMyMarker(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                        isFirst = false;
                    }
                    // While following, the camera recenters on each fix, and latLng keeps the
                    // point the location button returns to.
                    if (followMove) {
                        latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    }

                    String ad = aMapLocation.getAddress();
                    String country = aMapLocation.getCountry();
                    String Province = aMapLocation.getProvince();
                    String City = aMapLocation.getCity();
                    String district = aMapLocation.getDistrict();
                    String Street = aMapLocation.getStreet();
                    String StreetNum = aMapLocation.getStreetNum();
                    // Stored for the same-city check in onMapClick.
                    cityCode = aMapLocation.getCityCode();
                    String AdCode = aMapLocation.getAdCode();
                    String getAoiName = aMapLocation.getAoiName();
                    String getBuildingId = aMapLocation.getBuildingId();
                    String getFloor = aMapLocation.getFloor();
                    int getGpsStatus = aMapLocation.getGpsAccuracyStatus();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    String time = df.format(date);//定位时间
                    // The shared query has an empty keyword, type and city and asks for 50 results
                    // per page. The search is created once and gets a new 500 m bound around this
                    // fix on every success.
                    if (query == null) {
                        query = new PoiSearch.Query("", "", "");
                    }
                    query.setPageSize(50);
                    if (search == null) {
                        search = new PoiSearch(mContext, query);
                    }
                    search.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLatitude,
                            currentLongitude), 500));
                    search.setOnPoiSearchListener(MagicLocationActivity.this);// 设置查询结果监听
                    search.searchPOIAsyn();

                } else {
                    //定位失败的时候的处理
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // 1000 is the only accepted result code; on any other code, a null result or a null list,
        // the current list stays as it is.
        if (i != 1000 || result == null || result.getPois() == null) {
            return;
        }
        PoiSearch.Query query = result.getQuery();// 搜索poi的结果
        ArrayList<PoiItem> pois = result.getPois();
        // An empty result leaves currentPlace alone but still empties the list below; otherwise
        // the first POI's snippet replaces whatever row the user tapped before.
        if (pois.size() > 0) {
            currentPlace = pois.get(0).getSnippet();
        }
        // Whichever search returns last, keyword or nearby, decides the list, because every result
        // replaces it.
        schoolList.clear();
        schoolList.addAll(pois);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onMapClick(LatLng latLng) {
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse-geocodes the tapped point within 500 m; the listener is attached after the
        // request is issued and replaced on each tap.
        RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);
        // 第一个参数表示一个Latlng（经纬度），第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {


            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                LogUtils.d(TAG, "onGeocodeSearched " + geocodeResult + " i " + i);
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                LogUtils.d(TAG, "onGeocodeSearched aa" + regeocodeResult + " i " + i);
                if (i == 1000 && null != regeocodeResult && null != regeocodeResult.getRegeocodeAddress()) {
                    LogUtils.d(TAG, "onGeocodeSearched aaaa" + regeocodeResult.getRegeocodeAddress().getCityCode() + " i " + cityCode);
                    // Here latLng is the tapped point from the parameter, which shadows the field,
                    // so the field used by the location button is untouched. An accepted tap moves
                    // the pick marker and the chosen coordinates there, recenters, and searches
                    // within 500 m of it.
                    if (regeocodeResult.getRegeocodeAddress().getCityCode().equals(cityCode)) {
                        addMarker(latLng);
                        currentLatitude = latLng.latitude;
                        currentLongitude = latLng.longitude;
                        LogUtils.d(TAG, "onMapClick " + latLng.latitude + "  " + latLng.longitude);
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                        // The qualified name is needed because the local query above shadows the
                        // field; if the location listener already created the query, that
                        // city-less query is reused.
                        if (MagicLocationActivity.this.query == null) {
                            MagicLocationActivity.this.query = new PoiSearch.Query("", "", mAmapLocation.getCity());
                        }
                        if (search == null) {
                            search = new PoiSearch(mContext, MagicLocationActivity.this.query);
                        }
                        // The reused search is bounded around the clicked point.
                        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude,
                                latLng.longitude), 500));
                        search.setOnPoiSearchListener(MagicLocationActivity.this);// 设置查询结果监听
                        search.searchPOIAsyn();
                    } else {
                        // A tap outside the located city changes nothing and only shows a toast.
                        CommonUtil.setToast(mContext, "地点磁力卡只限当前城市使用");
                    }
                }
            }
        });

    }

    /*******************高德地图*****************/
    @Override
    public void onResume() {
        super.onResume();
        // The map view's lifecycle follows the activity's.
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
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop whenever the screen is no longer visible.
        mLocationClient.stopLocation();
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        // ButterKnife's binding routes the confirm button here, and it is the only id handled.
        switch (view.getId()) {
            case R.id.right_btn:
                savePlace();
                break;
        }
    }

    @Override
    public void reStartLocation() {

    }
}
