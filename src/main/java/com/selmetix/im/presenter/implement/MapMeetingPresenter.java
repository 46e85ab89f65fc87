/*
 * Loads and changes the data behind a meeting card on the map: the card's detail, its action
 * record, marking the card invalid, and a given user's accident record. Each method builds one
 * request, runs it on the io scheduler and delivers on the main thread. A successful reply goes to
 * MapMeetingView; a failed reply sends the server message and code to view.error, and transport
 * failures show a toast. Subscriptions collect in disposeList so cancelDisposable can stop pending
 * deliveries when the view goes away. None of these calls is throttled.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.CidInfo;
import cn.belrovio.model.MapCardDetailEntity;
import cn.belrovio.model.MeetCountEntity;
import cn.belrovio.utils.JsonFormatUtils;
import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.utils.LogUtils;

import com.selmetix.im.presenter.contract.IMapMeetingPresenter;
import com.selmetix.im.presenter.view.MapMeetingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapMeetingPresenter implements IMapMeetingPresenter {
	public String TAG = MapMeetingPresenter.class.getSimpleName();
	/**
	 * Shared by all four requests; cancelDisposable is the only place that disposes them.
	 */
	public ArrayList<Disposable> disposeList = new ArrayList<>();

	public Context mContext;
	public MapMeetingView view;

	public MapMeetingPresenter(MapMeetingView view, Context context) {
		this.view = view;
		this.mContext = context;
	}

	@Override
	public void cancelDisposable() {
		// Disposing the pending streams keeps their observers from calling into a view that has
		// already gone.
		for (Disposable disposable: disposeList){
			if(!disposable.isDisposed()){
				disposable.dispose();
			}
		}
	}
	@Override
	public void getCardDetail(String cardId){
		// The card id is passed straight to the match-cards endpoint as its argument; no JSON body
		// is built here.
		com.selmetix.im.base.okhttp.ApiClient.userApi.getMatchCards(cardId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel<MapCardDetailEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.belrovio.okhttp.model.BaseModel<MapCardDetailEntity> model) {
						if(model != null && model.isSuccess()){
							view.getCardDetail(model.getData());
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
	public void getActionRecord(String cardId, String concernId) {
		// LinkedHashMap keeps targetId, actionType and info in that order in the JSON body built
		// by JsonFormatUtils.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("targetId", cardId);
		map.put("actionType", 5);
		// The concern id goes into the body wrapped in a CidInfo object under info, not as a bare
		// string.
		map.put("info", new CidInfo(concernId));
		com.selmetix.im.base.okhttp.ApiClient.userApi.getMeetRecord(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel<MeetCountEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.belrovio.okhttp.model.BaseModel<MeetCountEntity> model) {
						cn.belrovio.widget.utils.LogUtils.d(TAG, "");
						if(model != null && model.isSuccess()){
							view.getActionRecord(model.getData());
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
	public void invalidCard(String cardId) {
		Map<String, Object> map = new LinkedHashMap<>();
		// The body carries the id under the key cardId and goes through the app's userApi;
		// MapPresenter.invalidCard sends propId through the chatkit leanApi instead.
		map.put("cardId", cardId);
		com.selmetix.im.base.okhttp.ApiClient.userApi.invalidCard(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(cn.belrovio.okhttp.model.BaseModel model) {
						if(model != null && model.isSuccess()){
							// Success carries no data; the view only learns that the call went
							// through.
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

	@Override
	public void getAccident(String userId){
		// The user id comes from the caller rather than stored user info, and repeat calls are not
		// throttled. The request uses the chatkit leanApi, so the observer takes that library's
		// BaseModel type.
		ApiClient.leanApi.getAccident(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseModel<AccidentEntity>>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposeList.add(d);
					}

					@Override
					public void onNext(BaseModel<AccidentEntity> model) {
						LogUtils.d(TAG, "");
						if(model != null && model.isSuccess()){
							view.getAccident(model.getData());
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
