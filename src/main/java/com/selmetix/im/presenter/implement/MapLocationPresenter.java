/*
 * Sends the map screen's location-based requests: the user's accident record, nearby spots, nearby
 * cards, nearby accidents and the user's realtime position. Parsed results go to MapLocationView.
 * Each call runs its network request on the io scheduler and delivers on the Android main thread,
 * so every view callback happens on the UI thread. All subscriptions land in the shared
 * disposeList, which cancelDisposable walks when the owner tears down. Four methods drop a call
 * made within 500 ms of their own last accepted call, each with its own timestamp field, and every
 * coordinate method ignores a position of exactly 0,0.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.MapCardListEntity;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.MapListEntity;

import com.selmetix.im.presenter.contract.IMapLocationPresenter;
import com.selmetix.im.presenter.view.MapLocationView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapLocationPresenter implements IMapLocationPresenter {
	public String TAG = MapLocationPresenter.class.getSimpleName();
	/**
	 * Every Disposable handed to onSubscribe by any request is added here and none is ever
	 * removed, so the list grows over the presenter's lifetime; cancelDisposable skips entries
	 * that are already disposed.
	 */
	public ArrayList<Disposable> disposeList = new ArrayList<>();

	public Context mContext;
	public MapLocationView view;
    /**
     * Timestamp of the last accepted updateMapLocation call; like the three stamps below it starts
     * at 0, so the first call always passes because currentTimeMillis is far above 500.
     */
    public long updateTimes;
	/**
	 * The nearSphereCards, nearSphereAccidents and getAccident throttles each compare only against
	 * their own stamp, so a call to one method never blocks another.
	 */
	public long nearCardsTimes = 0;
	public long nearAccidentsTimes = 0;
	public long accidentsTimes = 0;

	public MapLocationPresenter(MapLocationView view, Context context) {
		this.view = view;
		this.mContext = context;
	}

	@Override
	public void cancelDisposable() {
		// Disposing stops delivery to the observers, so no view callback runs after this;
		// isDisposed skips streams that already finished or were cancelled earlier.
		for (Disposable disposable: disposeList){
			if(!disposable.isDisposed()){
				disposable.dispose();
			}
		}
	}

	@Override
	public void getAccident(){
		long now = System.currentTimeMillis();
		// Example: with a call accepted at 10,000 ms, a call at 10,300 returns here (300 < 500),
		// while one at 10,500 passes (500 is not below 500) and moves the stamp.
		if (now - accidentsTimes < 500){
			return;
		}
		// The stamp is set before the request is made, so the window counts from when a request
		// started, and a failed request still blocks repeats inside it.
		accidentsTimes = now;
		// The user id is read from stored user info through the Context given at construction, so
		// the caller does not pass it.
		String userId = UserShared.getUserInfo(mContext).get_id();
		LogUtils.d(TAG, "getAccident userId" + userId);
		ApiClient.leanApi.getAccident(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseModel<AccidentEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(BaseModel<AccidentEntity> model) {
						cn.leancloud.chatkit.utils.LogUtils.d(TAG, "");
						if(model != null && model.isSuccess()){
							view.getAccident(model.getData());
						}else{
							view.error(model.getMsg(), model.getCode());
						}
					}

					@Override
					public void onError(Throwable e) {
						// Transport or parsing failures reach only a generic toast; a server reply
						// that is not successful goes to view.error with its message and code
						// instead.
						view.toast();
					}

					@Override
					public void onComplete() {

					}
				});
	}


    @Override
    public void getMapLocationList(double lat, double lng){
        // Only the exact pair 0,0 is rejected as no position fix; a point with just one coordinate
        // at zero still goes through.
        if (lat == 0 && lng == 0){
            return;
        }
        LogUtils.d(TAG, "getMapLocationList "+lat + " "+ lng);
        // The endpoint takes longitude first, so the arguments are swapped from this method's lat,
        // lng order.
        com.selmetix.im.base.okhttp.ApiClient.userApi.nearSphere(lng, lat).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel<MapListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(cn.belrovio.okhttp.model.BaseModel<MapListEntity> model) {
                        if(model != null && model.isSuccess()){
                            LogUtils.d(TAG, "getMapLocationList "+model.getData().getList().size());
                        }else{
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

	@Override
	public void nearSphereCards(double lat, double lng){
		if (lat == 0 && lng == 0){
			return;
		}
		long now = System.currentTimeMillis();
		if (now - nearCardsTimes < 500){
			return;
		}
		nearCardsTimes = now;
		LogUtils.d(TAG, "nearSphereCards kim"+lat + " "+ lng);
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("lon", lng);
		map.put("lat", lat);
		// Longitude goes first here too, matching nearSphere.
		com.selmetix.im.base.okhttp.ApiClient.userApi.nearSphereCards(lng, lat).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel<MapCardListEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.belrovio.okhttp.model.BaseModel<MapCardListEntity> model) {
						LogUtils.d(TAG, "nearSphereCards kim"+ String.valueOf(model.getData()));
						if(model != null && model.isSuccess()){
							LogUtils.d(TAG, "nearSphereCards kim"+model.getData().getList().size());
							// The view receives only the list inside the entity, not the entity
							// itself.
							view.nearSphereCards(model.getData().getList());
						}else{
							view.error(model.getMsg(), model.getCode());
						}
					}

					@Override
					public void onError(Throwable e) {
						view.toast();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void nearSphereAccidents(double lat, double lng){
		if (lat == 0 && lng == 0){
			return;
		}
		long now = System.currentTimeMillis();
		if (now - nearAccidentsTimes < 500){
			return;
		}
		nearAccidentsTimes = now;
		LogUtils.d(TAG, "<-- 200 nearSphereAccidents "+lat + " "+ lng);
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("lon", lng);
		map.put("lat", lat);
		// Accidents come back in the same card-list entity type as nearSphereCards, so the view
		// gets a list of the same shape.
		com.selmetix.im.base.okhttp.ApiClient.userApi.nearSphereAccidents(lng, lat).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel<MapCardListEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.belrovio.okhttp.model.BaseModel<MapCardListEntity> model) {
						if(model != null && model.isSuccess()){
							LogUtils.d(TAG, "nearSphereAccidents "+model.getData().getList().size());

							view.nearSphereAccidents(model.getData().getList());
						}else{
							view.error(model.getMsg(), model.getCode());
						}
					}

					@Override
					public void onError(Throwable e) {
						view.toast();
					}

					@Override
					public void onComplete() {

					}
				});
	}


	@Override
	public void updateMapLocation(double lat, double lng){
		if (lat == 0 && lng == 0){
			return;
		}
		long now = System.currentTimeMillis();
		if (now - updateTimes < 500){
			return;
		}
		updateTimes = now;
		// The coordinates travel in the JSON body, and LinkedHashMap keeps lon before lat in the
		// order they are put.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("lon", lng);
		map.put("lat", lat);
		com.selmetix.im.base.okhttp.ApiClient.userApi.realtime(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.belrovio.okhttp.model.BaseModel model) {
						// This response is not passed on to the view; only onError below reaches
						// it.
						if(model != null && model.isSuccess()){
						}
					}

					@Override
					public void onError(Throwable e) {
						view.toast();
					}

					@Override
					public void onComplete() {

					}
				});
	}



}
