/*
 * Sends a partial profile update. updateInfo puts only the supplied fields into a JSON body, posts
 * it on the IO scheduler and reports back to PersonSettingView on the main thread. The view
 * receives updateInfo() on success, error(msg, code) for an unsuccessful response, or toast() when
 * the call fails. Each subscription is kept in disposeList so that cancelDisposable can stop
 * pending requests.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IPersonSettingPresenter;
import com.selmetix.im.presenter.view.PersonSettingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersonSettingPresenter implements IPersonSettingPresenter {

    public String TAG = PersonSettingPresenter.class.getSimpleName();

    public PersonSettingView view;
    public Context mContext;

    /**
     * Appended to in onSubscribe and never cleared.
     */
    public ArrayList<Disposable> disposeList;

    public PersonSettingPresenter(PersonSettingView view, Context context) {
        this.disposeList = new ArrayList<>();
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void updateInfo(String name, String photoUrl, String birthday, String hometown, String job, float height, float weight) {
        // A null string or a zero float means "leave unchanged", and that field is omitted. For
        // example, name "n", height 170f, weight 0f and every other argument null give the map
        // {name: "n", height: 170.0}.
        Map<String, Object> map = new LinkedHashMap<>();
        if (name != null) {
            map.put("name", name);
        }
        if (photoUrl != null) {
            // The photo URL goes out under the key avatar.
            map.put("avatar", photoUrl);
        }
        if (birthday != null) {
            map.put("birthday", birthday);
        }
        if (hometown != null) {
            map.put("hometown", hometown);
        }
        if (job != null) {
            map.put("job", job);
        }
        // Zero is the omit marker, so a height or weight of exactly 0 is never sent. A call with
        // all defaults produces an empty body.
        if (height != 0) {
            map.put("height", height);
        }
        if (weight != 0) {
            map.put("weight", weight);
        }
        okhttp3.RequestBody json = JsonFormatUtils.getJson(map);
        ApiClient.userApi.updateInfo(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.updateInfo();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error detail is discarded, and the view shows only the generic
                        // toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
