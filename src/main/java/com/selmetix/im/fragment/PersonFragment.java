/*
 * Profile screen showing the stored user's name, a gender/age/astro line, the avatar and a grid of
 * four tool cards with counts from the server. Data goes through IUserInfoPresenter: initData and
 * onResume request user info, and the getUserInfo callback saves it to UserShared, redraws the
 * header and updates the card numbers. Changing the avatar runs in three steps: uploadPhotoView
 * requests an upload token, qiniuToken uploads the bitmap with it, and uploadFile builds the image
 * URL, shows it and sends the profile update. EventBus registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.selmetix.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.listener.onPickPhoto;
import cn.belrovio.listener.onTakePhoto;
import cn.belrovio.model.ImageEntry;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.ClickUtil;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.ToastUitls;

import com.selmetix.im.R;
import com.selmetix.im.activity.PersonPhotoActivity;
import com.selmetix.im.activity.PersonSettingActivity;
import com.selmetix.im.adapter.ToolsCardAdapter;
import com.selmetix.im.base.LazyLoadFragment;
import com.selmetix.im.presenter.contract.IUserInfoPresenter;
import com.selmetix.im.presenter.implement.UserInfoPresenter;
import com.selmetix.im.presenter.view.UserInfoView;
import com.selmetix.im.widget.ShowMenuPopwindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonFragment extends LazyLoadFragment implements UserInfoView, OnMenuSelectListener {
    @BindView(R.id.gridView)
    public GridView gridView;
    public View rootView;
    public static final String TAG = "PersonFragment";
    @BindView(R.id.name_tv)
    public TextView titleTv;
    @BindView(R.id.content_tv)
    public TextView contentTv;
    @BindView(R.id.photo_view)
    public CircleImageView photoView;

    public ToolsCardAdapter mAdapter;
    public int spanCount = 2;
    public ArrayList<ImageEntry> arrayList = new ArrayList<>();
    public IUserInfoPresenter presenter;
    /**
     * The card entries are kept as fields so getUserInfo can change their numbers in place inside
     * the list the adapter already holds.
     */
    public ImageEntry pewrsonCard;
    public ImageEntry propsCard;
    public ImageEntry questionCard;
    public ImageEntry settingCard;
    /**
     * Starts empty and is replaced by the uploaded image URL each time uploadFile runs.
     */
    public String avatar = "";
    public Context mContext;
    public QiniuTokenEntity qiniuTokenEntity;

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // mContext must be set before initView and showUserInfo, which use it, and
        // ButterKnife.bind must run before them so gridView, titleTv and photoView are no longer
        // null.
        this.rootView = rootView;
        mContext = getActivity();
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, this.rootView);
        initView();
        showUserInfo();

    }


    @Override
    public void injectPresenter() {
        this.presenter = new UserInfoPresenter(mContext, this);
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }

    @Override
    public void error(String message, int code) {
        // Closes the loading dialog opened by uploadPhotoView before the base class handles the
        // error, so a failed upload does not leave it showing.
        dismissLoadingDialog();
        super.error(message, code);
    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        // Saving first matters because showUserInfo reads from UserShared, not from this argument.
        UserShared.saveUserInfo(mContext, userInfo);
        showUserInfo();
        // Only three cards get counts; settingCard keeps the 0 it was created with, and
        // notifyDataSetChanged redraws the grid with the new numbers.
        pewrsonCard.setNumber(userInfo.getCardCount());
        propsCard.setNumber(userInfo.getPropCount());
        questionCard.setNumber(userInfo.getQuestionCount());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateInfo() {
    }

    @Override
    public void uploadFile(QiniuTokenEntity qiniuTokenEntity) {
        UserInfo userInfo = UserShared.getUserInfo(mContext);
        dismissLoadingDialog();
        // The URL is the token's host and key joined by a slash, e.g. host "h" and key "k" give
        // "h/k".
        avatar = qiniuTokenEntity.getHost() + "/" + qiniuTokenEntity.getKey();
        LogUtils.d(TAG, "uploadFile avatar" + avatar);
        GlideUtils.showGlideUrlImageSchool(mContext, avatar, R.mipmap.defult_photo, photoView);
        userInfo.setAvatar(avatar);
        // The update resends the stored nickname, gender and birthday unchanged with only the
        // avatar replaced, and the local copy is then saved with the new avatar.
        presenter.updateInfo(userInfo.getNickname(), avatar, userInfo.getGender(), userInfo.getBirthday());
        UserShared.saveUserInfo(mContext, userInfo);
    }

    @Override
    public void qiniuToken(QiniuTokenEntity qiniuTokenEntity, Bitmap bitmap) {
        // The token is kept in a field, and the bitmap is passed straight to the upload, whose
        // result comes back through uploadFile.
        this.qiniuTokenEntity = qiniuTokenEntity;
        presenter.uploadFile(qiniuTokenEntity, bitmap);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its presenter was injected;
        // cancelDisposable stops the presenter's pending work.
        if (presenter != null)
            presenter.cancelDisposable();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh info on every resume, e.g. after returning from PersonSettingActivity;
        // the null check skips it while no presenter exists yet.
        if (presenter != null)
            presenter.getUserInfo();
    }

    @Override
    public void initData() {
        // Unlike onResume this has no null check, so the presenter must be injected before
        // initData runs.
        presenter.getUserInfo();
    }

    @Subscribe
    public void onEvent(String event) {
    }

    @OnClick({R.id.back_btn, R.id.right_btn, R.id.edit_info, R.id.photo_view})
    public void onViewClicked(View view) {
        // back_btn and right_btn are bound to this method as well but fall to the default case and
        // take no action.
        switch (view.getId()) {
            case R.id.edit_info:
                // The settings screen opens only when ClickUtil.isFastClick() returns true.
                if (ClickUtil.isFastClick()) {
                    editUserInfo();
                }

                break;
            case R.id.photo_view:
                // The chosen menu item comes back through selectTip, because this fragment is set
                // as the popup's listener.
                showMenu();
                break;
            default:
                break;
        }
    }

    private void showMenu() {
        ShowMenuPopwindow popwindow = new ShowMenuPopwindow(mContext, 1);
        popwindow.showAtLocation(rootView, Gravity.END, 0, 0);
        popwindow.setLister(this);
    }


    private void initView() {
        // Each card starts with a count of 0 until getUserInfo fills in the server values.
        pewrsonCard = new ImageEntry(1, "人设卡", 0, R.mipmap.card_person);
        propsCard = new ImageEntry(2, "道具卡", 0, R.mipmap.card_props);
        questionCard = new ImageEntry(3, "离线聊天包", 0, R.mipmap.card_real_love);
        settingCard = new ImageEntry(10, "设置", 0, R.mipmap.card_setting);
        arrayList.add(pewrsonCard);
        arrayList.add(propsCard);
        arrayList.add(questionCard);
        arrayList.add(settingCard);
        mAdapter = new ToolsCardAdapter(mContext, arrayList);
        gridView.setAdapter(mAdapter);
        gridView.smoothScrollByOffset(1);
    }

    private void showUserInfo() {
        UserInfo userInfo = UserShared.getUserInfo(mContext);
        // The shown name comes from a separate UserShared call, not from the userInfo object read
        // above.
        String nickName = UserShared.getName(mContext);
        titleTv.setText(nickName);
        LogUtils.d(TAG, "showUserInfo" + nickName);
        // A gender of 1 picks the first label and any other value picks the second; the line reads
        // gender, age and astro name joined by full-width commas.
        String gender = userInfo.getGender() == 1 ? "男" : "女";
        contentTv.setText(gender + "，" + userInfo.getAge() + "，" + userInfo.getAstroName());
        GlideUtils.showGlideUrlImageSchool(mContext, userInfo.getAvatar(), R.mipmap.ic_launcher, photoView);
    }

    private void editUserInfo() {
        Intent intent = new Intent();
        intent.setClass(mContext, PersonSettingActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public void selectTip(int pos) {
        // pos 0 takes a photo and pos 1 picks one, each only if the host activity implements the
        // matching interface; pos -1 opens PersonPhotoActivity, and any other value is ignored.
        if (pos == 0) {
            if (getActivity() instanceof onTakePhoto) {
                onTakePhoto p = (onTakePhoto) getActivity();
                p.takePhoto();
            }
        } else if (pos == 1) {
            if (getActivity() instanceof onPickPhoto) {
                onPickPhoto c = (onPickPhoto) getActivity();
                c.pickPhoto();
            }
        } else if (pos == -1) {
            Intent intent = new Intent();
            intent.setClass(mContext, PersonPhotoActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Entry point for a new avatar: the loading dialog shown here is closed in uploadFile on
     * success or in error on failure.
     */
    public void uploadPhotoView(String path, Bitmap bitmap) {
        showLoadingDialog();
        presenter.qiniuToken(path, bitmap);
    }

}
