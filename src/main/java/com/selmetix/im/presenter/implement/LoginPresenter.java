/*
 * Runs the login screen's network requests and reports each outcome to a LoginView. Requests that
 * take arguments build a LinkedHashMap, turn it into JSON with JsonFormatUtils and pass that to a
 * userApi call. Every call subscribes on the RxJava IO scheduler, observes on the Android main
 * thread, and stores its Disposable in the shared disposeList so that cancelDisposable can stop
 * whatever is still running. In most handlers a successful envelope goes to a view callback named
 * after the method, a failed one to view.error(msg, code), and a thrown error to view.toast.
 * saveToken makes no request: it stores a LoginEntity on the device and then notifies the view.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.CodeEntity;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.Configs;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.UserInfo;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.ILoginPresenter;
import com.selmetix.im.presenter.view.LoginView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginPresenter implements ILoginPresenter {
    public String TAG = LoginPresenter.class.getSimpleName();
    public LoginView view;
    public Context mContext;
    /**
     * Shared by every request in this presenter; each onSubscribe appends to it, and nothing here
     * removes entries.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<Disposable>();
    public LoginPresenter(LoginView view, Context context) {
        this.view = view;
        this.mContext = context;
    }


    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            // Already disposed entries are skipped, so repeated cancellation does nothing extra.
            if(!disposable.isDisposed())
            disposable.dispose();
        }
    }

    @Override
    public void getRegSms(String phoneNumberE164) {
        // LinkedHashMap keeps keys in insertion order, so the JSON fields come out in the order
        // they are put.
        Map requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("phone", phoneNumberE164);
        ApiClient.userApi.getRegSms(JsonFormatUtils.getJson(requestMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<CodeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<CodeEntity> model) {
                        if (model != null && model.isSuccess()) {
                            // The code from the response goes to the view only when Configs.DEBUG
                            // is set and data is present. Otherwise the view receives null, even
                            // if the server sent a code.
                            if(Configs.DEBUG){
                                if(model.getData()!=null){
                                    view.getRegSms("验证码发送成功",model.getData().getCode());
                                }else {
                                    view.getRegSms("验证码发送成功",null);
                                }
                            }else {
                                view.getRegSms("验证码发送成功",null);
                            }
                            LogUtils.d(TAG, "StarInfoEntry model a" + model.getData());

                        } else {
                            // A failed envelope forwards the server's message and code unchanged.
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
    public void getUpdateInfo() {
        // The platform string "android" is the only argument to the version lookup.
        ApiClient.userApi.getVersion("android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<VersionEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }
                    @Override
                    public void onNext(BaseModel<VersionEntity> model) {
                        // Unlike the other handlers, this one does not check isSuccess. Any
                        // non-null data is forwarded, and an envelope without data gets no view
                        // callback at all.
                        if(model!=null&&model.getData()!=null){
                            LogUtils.d(TAG, "AlbumPresenter model" + model.getData());
                            view.formatVersion(model.getData());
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
    public void getUserInfo() {
        ApiClient.userApi.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel<UserInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel<UserInfo> model) {
                // The UserInfo payload goes to the view as received.
                if (model != null && model.isSuccess()) {
                    view.getUserInfo(model.getData());
                } else {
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
    public void loginBySms(String phoneNumberE164, String smsCode, String uniqueId, String sex, String headImgUrl) {

        // Phone and SMS code are always sent; the remaining fields depend on the next check.
        Map requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("phone", phoneNumberE164);
        requestMap.put("phoneCaptcha", smsCode);
        // The three extra fields are added only when both uniqueId and sex are non-null. Example:
        // loginBySms(phone, code, null, "1", img) sends only phone and phoneCaptcha. sex is sent
        // under "type" and headImgUrl under "nickname".
        if (uniqueId != null && sex != null) {
            requestMap.put("uniqueId", uniqueId);
            requestMap.put("type", sex);
            requestMap.put("nickname", headImgUrl);
        }
        ApiClient.userApi.loginByCode(JsonFormatUtils.getJson(requestMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel<LoginEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel<LoginEntity> model) {
                if (model != null && model.isSuccess()) {
                    // The LoginEntity is passed on without being stored; saveToken does the
                    // storing.
                    view.loginBySms(model.getData());
                } else {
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
    public void loginByState(String state) {
        Map requestMap = new LinkedHashMap<String, Object>();
        // The body holds a single "state" field.
        requestMap.put("state", state);
        ApiClient.userApi.loginByState(JsonFormatUtils.getJson(requestMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel<LoginEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel<LoginEntity> model) {
                if (model != null && model.isSuccess()) {
                    view.loginByState(model.getData());
                } else {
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
    public void oauthLogin(String accessToken, int type, String unionId) {
        Map requestMap = new LinkedHashMap<String, Object>();
        // The access token is sent under the "uniqueId" key, and type as a number.
        requestMap.put("uniqueId", accessToken);
        requestMap.put("type", type);
        // unionId is included only when non-null, so callers without one get a two-field body.
        if (unionId != null) {
            requestMap.put("unionId", unionId);
        }
        ApiClient.userApi.oauthLogin(JsonFormatUtils.getJson(requestMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<LoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<LoginEntity> model) {

                        if (model != null && model.isSuccess()) {
                            view.oauthLogin(model.getData());
                        } else {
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
    public void recoverUser() {
        // The envelope carries no typed data; only its success flag and error fields are used.
        ApiClient.userApi.recoverUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel model) {
                if (model != null && model.isSuccess()) {
                    view.recoverUser();
                } else {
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
    public void saveToken(LoginEntity model) {
        // The token is recorded first, then the whole entity is saved. The view is told only after
        // both steps, so its saveToken callback can expect stored login data. model must be
        // non-null, because getToken is called on it directly.
        LoginShared.login(mContext,model.getToken());
        LoginShared.saveLoginShared(mContext, model);
        view.saveToken();

    }

    @Override
    public void updateInfo(String newPhoneNumber, String smsCode) {

        Map requestMap = new LinkedHashMap<String, Object>();
        // Null or empty values are left out. If both arguments are empty, the map stays empty.
        if (!TextUtil.isEmpty(newPhoneNumber)) {
            requestMap.put("phone", newPhoneNumber);
        }
        if (!TextUtil.isEmpty(smsCode)) {
            requestMap.put("phoneCaptcha", smsCode);
        }
        ApiClient.userApi.updateInfo(JsonFormatUtils.getJson(requestMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel model) {
                // Success is read straight from the model here, without the null check used
                // elsewhere.
                if (model.isSuccess()) {
                    view.updateInfo();
                } else {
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
