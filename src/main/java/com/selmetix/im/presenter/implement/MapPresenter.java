/*
 * Drives the main map screen's data and prop-card actions: nearby spots, the user's prop cards and
 * valid props, a partner's current focus, using the geo and hide cards, a universal card, and
 * invalidating a prop. Requests go through two clients, the app's userApi and the chatkit leanApi,
 * and each observer is typed with the BaseModel class that belongs to its client. Every call runs
 * on the io scheduler and delivers on the main thread, sending success to MapView and failure to
 * view.error. Results keep arriving until cancelDisposable runs. Only getMineCard is throttled,
 * with a 100 ms window.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.MineValidEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.DisapperEntity;
import cn.leancloud.chatkit.presenter.model.MapListEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IMapPresenter;
import com.selmetix.im.presenter.view.MapView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapPresenter implements IMapPresenter {
	public String TAG = MapPresenter.class.getSimpleName();
	/**
	 * Every request's Disposable is added here and kept for the presenter's lifetime;
	 * cancelDisposable is the only place that disposes them.
	 */
	public ArrayList<Disposable> disposeList = new ArrayList<>();

	public Context mContext;
	public MapView view;
	/**
	 * Stamp of the last accepted getMineCard call; no other method reads or writes it.
	 */
	public long updateTimes = 0;

	public MapPresenter(MapView view, Context context) {
		this.view = view;
		this.mContext = context;
	}

	@Override
	public void cancelDisposable() {
		// Already-disposed entries are skipped, so calling this more than once is harmless.
		for (Disposable disposable: disposeList){
			if(!disposable.isDisposed()){
				disposable.dispose();
			}
		}
	}

	@Override
    public void getMapLocationList(double lat, double lng){
        // Exactly 0,0 is treated as no fix and skipped; any other pair is sent.
        if (lat == 0 && lng == 0){
            return;
        }
        LogUtils.d(TAG, "getMapLocationList "+lat + " "+ lng);
        // Longitude goes first to nearSphere, swapped from this method's parameter order.
        ApiClient.userApi.nearSphere(lng, lat).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MapListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<MapListEntity> model) {
                        if(model != null && model.isSuccess()){
                            LogUtils.d(TAG, "getMapLocationList "+model.getData().getList().size());
                            // The view is handed only the list inside the entity.
                            view.getMapLocationList(model.getData().getList());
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
	public void getMineCard(){
		long now = System.currentTimeMillis();
		// Example: with a call accepted at 5,000 ms, a call at 5,080 is dropped (80 < 100) and one
		// at 5,100 goes through. The stamp is set before the request, so a failed request still
		// blocks repeats inside that window.
		if (now - updateTimes < 100){
			return;
		}
		updateTimes = now;
		// Prop cards come from the chatkit leanApi, so this observer uses that library's BaseModel
		// rather than the one imported at the top.
		cn.leancloud.chatkit.okhttp.ApiClient.leanApi.getPropCard().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.leancloud.chatkit.presenter.model.BaseModel<PropsCardEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.leancloud.chatkit.presenter.model.BaseModel<PropsCardEntity> model) {
						if(model != null && model.isSuccess()){
							view.getMineCard(model.getData());
						}else{
							view.error(model.getMsg(), model.getCode());
						}
					}

					// Transport errors end here with no toast and no view callback, so a failed
					// refresh shows nothing to the user.
					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {

					}
				});
	}


	@Override
	public void getCpStatus(String cpId){
		Map<String, Object> map = new LinkedHashMap<>();
		// The partner id is sent in the JSON body under the key userId.
		map.put("userId", cpId);
		ApiClient.userApi.getCurrentFocus(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseModel<CurrentFocusEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(BaseModel<CurrentFocusEntity> model) {
						if(model != null && model.isSuccess()){
							view.getCpStatus(model.getData());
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

	/**
	 * The view gets true: the card was just used (a card resumed through getMineValidProps comes
	 * with false).
	 */
	@Override
	public void getMargicCard(double lng, double lat){
		// The parameters here are lng, lat, the reverse of getMapLocationList; the body keys put
		// lon before lat.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("lon", lng);
		map.put("lat", lat);
		ApiClient.userApi.geo(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseModel<DisapperEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(BaseModel<DisapperEntity> model) {
						if(model != null && model.isSuccess()){
							view.getMargicCard(model.getData(), true);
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


	/**
	 * This takes no location. It shares the DisapperEntity result type with getMargicCard and, like
	 * it, tells the view that the card was just used (true), so the view confirms it; a card
	 * resumed through getMineValidProps comes with false.
	 */
	@Override
	public void getDisapperCard(){
		ApiClient.userApi.geoHide().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseModel<DisapperEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(BaseModel<DisapperEntity> model) {
						if(model != null && model.isSuccess()){
							view.getDisapperCard(model.getData(), true);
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
	public void getMineValidProps(){
		// The request takes no arguments; the server decides which props are still valid for the
		// current user.
		ApiClient.userApi.getMineValidProps().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseModel<MineValidEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(BaseModel<MineValidEntity> model) {
						// A successful reply with null data is also sent to view.error, so the
						// view never receives a null entity from this call.
						if(model != null && model.isSuccess() && model.getData() != null){
							view.getMineValidProps(model.getData());
						}else{
							view.error(model.getMsg(), model.getCode());
						}
					}

					// As in getMineCard, transport errors are not shown to the user.
					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {

					}
				});
	}





	@Override
	public void getUniversalCard(int type){

		// The type goes into the JSON body; the response body is never read, so on success the
		// view is told the same type it asked for.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type);
		cn.leancloud.chatkit.okhttp.ApiClient.leanApi.getUniversalCard(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.leancloud.chatkit.presenter.model.BaseModel>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.leancloud.chatkit.presenter.model.BaseModel model) {
						if(model != null && model.isSuccess()){
							view.getUniversalCard(type);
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
	public void invalidCard(String propId) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("propId", propId);
		// The prop id is sent under the key propId through the chatkit leanApi; on success the
		// view gets the same invalidCard callback name as in MapMeetingPresenter.
		cn.leancloud.chatkit.okhttp.ApiClient.leanApi.invalidCard(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.leancloud.chatkit.presenter.model.BaseModel>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.leancloud.chatkit.presenter.model.BaseModel model) {
						if(model != null && model.isSuccess()){
							view.invalidCard();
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





}
