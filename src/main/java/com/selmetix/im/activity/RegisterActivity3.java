/*
 * Runs the last registration step: it takes the profile from intent extras (or, when they are
 * absent, from ShareRegisterUtils), lets the user pick or shoot an avatar, crops it square,
 * uploads it, and then submits the whole profile. Control moves through the presenter as a chain
 * of requests and view callbacks. handleCrop asks for an upload token, qiniuToken uploads the
 * bitmap, and uploadFile stores the resulting URL in avatar and turns the button green.
 * refreshLoginBtn then submits updateInfo, the updateInfo callback requests user info, and
 * getUserInfo opens MainActivity. selectType and mTakePictureUri carry state across the permission
 * dialog and the camera round trip.
 */
package com.selmetix.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.utils.crop.RotateBitmap;
import cn.belrovio.widget.dialogue.UpdateDialogue;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LeanCloudApp;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.SharePopUtils;
import cn.leancloud.chatkit.utils.SoftKeyboardStateHelper;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.widgets.FileUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.presenter.contract.IRegisterPresenter;
import com.selmetix.im.presenter.implement.RegisterPresenter;
import com.selmetix.im.presenter.view.RegisterView;
import com.selmetix.im.utils.ImageUtils;
import com.selmetix.im.widget.ShowMenuPopwindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class RegisterActivity3 extends BaseActivity implements RegisterView, OnMenuSelectListener {
    public String TAG = RegisterActivity3.class.getSimpleName();
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.login_btn)
    public Button loginBtn;
    @BindView(R.id.photo_view)
    public RoundedImageView photoView;
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;

    public Context mContext;
    public UpdateDialogue updateDialogue;
    public IRegisterPresenter presenter;
    public QiniuTokenEntity qiniuTokenEntity;

    public final static int REQUEST_TAKE_PIC = 0X65;
    public Uri mTakePictureUri;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    public long mExitTime;
    /**
     * Rotated crop result. uploadFile shows it directly and loads the uploaded URL only when this
     * is null.
     */
    public Bitmap lastBitmap;
    public static final int REQUEST_REALNAME_SUBMIT = 0x117;
    /**
     * 1 means the album was chosen and 2 the camera. pickPhoto and takePhoto set it before
     * checking permission, because both request with the same code 1111;
     * onRequestPermissionsResult reads it to pick the denial message and the action to resume.
     */
    public int selectType = 1;

    /**
     * Stays empty until an upload finishes. While it is empty the submit click does nothing and
     * the button stays grey; uploadFile sets it to host + "/" + key.
     */
    public String avatar = "";
    public String nickname = "";
    public String birthday = "";
    public int sexType = 0;
    /**
     * Updated by the listener registered in onCreate, so goAlbum calls setKeyBoard only when the
     * keyboard is open.
     */
    public Boolean isKeyBorderOpen = false;

    public String placeStr;
    public String jobStr;
    public float heightStr;
    public float weightStr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImApp.currentActivityIndex = 1;
        setContentView(R.layout.activity_register3_layout);
        // The helper watches root_layout and flips isKeyBorderOpen on each open and close event.
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(this, findViewById(R.id.root_layout));
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isKeyBorderOpen = true;
            }
            @Override
            public void onSoftKeyboardClosed() {
                isKeyBorderOpen = false;
            }
        });
        // Assigned before initData, which passes mContext to every ShareRegisterUtils read.
        mContext = this;
        initData();
    }

    private void closeDialogue() {
        if (null != updateDialogue && updateDialogue.isShowing()) {
            updateDialogue.dismiss();
        }
    }

    /**
     * "place" acts as the marker. If the intent has no place, every profile field is reread from
     * ShareRegisterUtils and replaces the extras read just above. Missing numeric extras default
     * to 0. The presenter is created last, so it exists before any click or callback can use it.
     */
    private void initData() {
        Intent getIntent = getIntent();
        if (null != getIntent) {
            nickname = getIntent.getStringExtra("nickname");
            sexType = getIntent.getIntExtra("sexType", 0);
            birthday = getIntent.getStringExtra("birthday");
            placeStr = getIntent.getStringExtra("place");
            jobStr = getIntent.getStringExtra("job");
            heightStr = getIntent.getFloatExtra("height", 0);
            weightStr = getIntent.getFloatExtra("weight", 0);
            if(TextUtil.isEmpty(placeStr)){
                nickname = ShareRegisterUtils.getStringValue(mContext,ShareRegisterUtils.username);
                sexType = ShareRegisterUtils.getIntValue(mContext,ShareRegisterUtils.sex);
                birthday = ShareRegisterUtils.getStringValue(mContext,ShareRegisterUtils.birthday);
                placeStr = ShareRegisterUtils.getStringValue(mContext,ShareRegisterUtils.location);
                jobStr = ShareRegisterUtils.getStringValue(mContext,ShareRegisterUtils.job);
                heightStr = ShareRegisterUtils.getFloatValue(mContext,ShareRegisterUtils.height);
                weightStr = ShareRegisterUtils.getFloatValue(mContext,ShareRegisterUtils.weight);
            }
        }
        presenter = new RegisterPresenter(this, this);
    }

    @OnClick({R.id.login_btn, R.id.photo_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                refreshLoginBtn();
                break;
            case R.id.photo_layout:
                goAlbum();
                break;
        }
    }

    /**
     * Submits only once an avatar URL exists. When MainActivity.loginType is -1, the phone and
     * code stored by ShareRegisterUtils are sent; otherwise both go as empty strings.
     */
    private void refreshLoginBtn() {
        if (TextUtil.isEmpty(avatar)) {
            return;
        }
        if(MainActivity.loginType==-1){
            String phoneStr = ShareRegisterUtils.getStringValue(mContext,ShareRegisterUtils.phone);
            String codeStr = ShareRegisterUtils.getStringValue(mContext,ShareRegisterUtils.phoneCode);
            presenter.updateInfo(phoneStr, codeStr, nickname, avatar,
                    sexType, birthday,placeStr,jobStr,heightStr,weightStr);
        }else {
            presenter.updateInfo("", "", nickname, avatar,
                    sexType, birthday,placeStr,jobStr,heightStr,weightStr);
        }
    }

    /**
     * Only changes the look: grey with no avatar, green once one is set. The click gate itself is
     * in refreshLoginBtn.
     */
    private void refreshLogin() {
        if (TextUtil.isEmpty(avatar)) {
            loginBtn.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_gery_2_5_bg));
        } else {
            loginBtn.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_green_5_bg));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1111:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults.length > 0) {
                        // Walks the results in order. The first denied entry shows a dialog chosen
                        // by selectType and stops the loop; a granted entry resumes the album or
                        // camera action.
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                showDialog(selectType == 1 ? "选择照片需要开启存储权限" : "拍照需要开启相机权限");
                                break;
                            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                if (selectType == 1) {
                                    pickPhoto();
                                } else {
                                    takePicture();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Hides the keyboard first if it is open, then shows the menu at the end edge of root_layout.
     * The choice comes back through selectTip because this activity is set as the listener.
     */
    private void goAlbum() {
        if (isKeyBorderOpen) {
            CommonUtil.setKeyBoard(mContext);
        }
        ShowMenuPopwindow menuPopwindow = new ShowMenuPopwindow(mContext, 0);
        menuPopwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        menuPopwindow.setLister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void pickPhoto() {
        selectType = 1;
        // Album picking is gated on storage permission. Without it, the request goes out with code
        // 1111 and a grant re-enters pickPhoto.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1111);
        } else {
            Crop.pickImage(this);
        }
    }

    private void takePhoto() {
        selectType = 2;
        // Camera use is gated on camera permission. A grant under code 1111 goes straight to
        // takePicture, because selectType is 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", 1111);
        } else {
            takePicture();
        }
    }

    private void takePicture() {
        LogUtils.d(TAG,"takePicture takePicture");
        String imagePath = FileUtils.NEWS_PICTURE;
        File file = new File(imagePath);
        // The picture directory is created if it is missing, before the camera is asked to write
        // into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(LeanCloudApp.tempImagePath);
        // The camera writes to LeanCloudApp.tempImagePath through a content URI from the provider
        // whose authority is packageName + ".fileprovider". The URI is kept in mTakePictureUri
        // because onActivityResult crops from that field, not from the result intent.
        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openCameraIntent.addCategory("android.intent.category.DEFAULT");
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(openCameraIntent, REQUEST_TAKE_PIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // An album pick is cropped from the returned URI, and a camera shot from the stored
        // mTakePictureUri. Every crop result, including a cancel, goes to handleCrop. If opening
        // the cropped file fails, the loading dialog that handleCrop opened is closed here.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            beginCrop(uri);
        } else if (requestCode == Crop.REQUEST_CROP) {
            try {
                handleCrop(resultCode, data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        } else if (requestCode == REQUEST_TAKE_PIC && resultCode == Activity.RESULT_OK) {
            beginCrop(mTakePictureUri);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Example: with mExitTime at 0, a press at 10000 ms shows the
        // toast and stores 10000. A second press at 11500 ms is only 1500 ms later, not over 2000,
        // so the app exits; a press at 12500 ms would show the toast again instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CommonUtil.showToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ImApp.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before super.onDestroy; the presenter's cancelDisposable runs
        // afterwards, but only if the presenter was created.
        closeDialogue();
        super.onDestroy();
        if (null != presenter) {
            presenter.cancelDisposable();
        }
    }

    @Override
    public void error(String message, int type) {
        super.error(message, type);
        // Every error closes the loading dialog opened in handleCrop. Type 2002 also shows a
        // toast.
        dismissLoadingDialog();
        if(type==2002){
            ToastUitls.showShortToast(mContext, "该昵称已被使用");
        }
    }

    /**
     * Crop
     */
    private void beginCrop(Uri source) {
        // The output always goes to the same cache file "cropped", so each crop overwrites the
        // last one. asSquare forces a 1:1 result.
        Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped"))).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) throws FileNotFoundException {
        if (resultCode == RESULT_OK) {
            // The loading dialog stays up through the token request and the upload. It is closed
            // in uploadFile, in error, or by the catch in onActivityResult.
            showLoadingDialog();
            Uri uri = Crop.getOutput(result);
            InputStream is = getContentResolver().openInputStream(uri);
            Bitmap decoded;
            try {
                decoded = BitmapFactory.decodeStream(is, null, null);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The decoded crop is rotated by LeanCloudApp.cameraAngel before it is shown or
            // uploaded.
            RotateBitmap rotateBitmap = new RotateBitmap(decoded, LeanCloudApp.cameraAngel);
            lastBitmap = rotateBitmap.getBitmap();

            LogUtils.d(TAG, "handleCrop bitmap" + lastBitmap);
            // The name is the login id followed by the current milliseconds plus ".png". For
            // example, id "42" at 1234 ms gives "421234.png", so repeat uploads by one user get
            // different names.
            String fileName = LoginShared.getLoginShared(this).getId() + System.currentTimeMillis() + ".png";
            presenter.qiniuToken(fileName, lastBitmap);
        } else if (resultCode == Crop.RESULT_ERROR) {
            showDialog(Crop.getError(result).getMessage());
        }
    }

    @Override
    public void getUserInfo(UserInfo info) {
        // User info is saved before MainActivity starts, so it is stored before that screen opens.
        UserShared.saveUserInfo(mContext, info);
        openMain(sexType);
    }

    private void openMain(int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("SexType", type);
        // The stored registration values are cleared before leaving. A later initData with no
        // place extra would read whatever ShareRegisterUtils then holds.
        ShareRegisterUtils.cleanValue(mContext);
        startActivity(intent);
    }

    @Override
    public void updateInfo(int status) {
        // Sets the stored login entity's status to 1 whatever status was passed, then asks for
        // user info. The getUserInfo callback continues to MainActivity.
        LoginEntity loginEntity = LoginShared.getLoginShared(this);
        loginEntity.setStatus(1);
        LoginShared.saveLoginShared(this, loginEntity);
        presenter.getUserInfo();
        SharePopUtils.setSharePreferencee(mContext, 0);
    }

    @Override
    public void qiniuToken(QiniuTokenEntity tokenEntity, Bitmap pictureBitmap) {
        // The token is kept in a field, and the same token and bitmap go straight into the upload
        // request.
        this.qiniuTokenEntity = tokenEntity;
        presenter.uploadFile(tokenEntity, pictureBitmap);
    }

    @Override
    public void uploadFile(QiniuTokenEntity urlEntity) {
        dismissLoadingDialog();
        // The avatar URL is the host and key from the upload result joined by "/". For example,
        // host "h" and key "k" give "h/k".
        avatar = urlEntity.getHost() + "/" + urlEntity.getKey();
        LogUtils.d(TAG, "uploadFile avatar" + avatar);
        if (null != lastBitmap) {
            photoView.setImageBitmap(lastBitmap);
        } else {
            GlideUtils.showGlideUrlImage(this, avatar, R.mipmap.default_person_icon, photoView);
        }
        refreshLogin();
    }

    @Override
    public void selectTip(int clickId) {
        LogUtils.d(TAG, "takePhoto clickId" + clickId);
        // 0 goes to the camera and 1 to the album. Any other id is ignored.
        if (clickId == 0) {
            takePhoto();
        } else if (clickId == 1) {
            pickPhoto();
        }
    }
}
