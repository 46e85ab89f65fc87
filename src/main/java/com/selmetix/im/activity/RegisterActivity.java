/*
 * Collects the required profile fields on the registration screen (nickname, sex and birthday)
 * plus an optional avatar, then submits them and moves to RegisterActivity2. Avatar flow: the
 * photo menu leads to selectTip, then takePhoto or pickPhoto, a permission check under request
 * code 1111, the camera or picker, onActivityResult, beginCrop, and handleCrop. From there
 * presenter.qiniuToken answers through qiniuToken, which calls presenter.uploadFile, which answers
 * through uploadFile and sets avatar. Each field change calls refreshLogin to recolour the submit
 * button. refreshLoginBtn validates the same shared fields and calls presenter.updateInfo, whose
 * reply arrives in updateInfo or error.
 */
package com.selmetix.im.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.dialogue.UpdateDialogue;
import cn.belrovio.widget.timerpicker.CalendarViewSelectDate;
import cn.belrovio.widget.timerpicker.OnDatePickerConfirmedListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LeanCloudApp;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.SoftKeyboardStateHelper;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.widgets.FileUtils;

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

/**
 *注册页的资料页
 */
public class RegisterActivity extends BaseActivity implements OnDatePickerConfirmedListener ,RegisterView, OnMenuSelectListener {
    public String TAG =RegisterActivity.class.getSimpleName();
    public static final int REQUEST_REALNAME_SUBMIT = 279;
    /**
     * Request code for the camera intent; onActivityResult matches it to start cropping the
     * captured file.
     */
    public static final int REQUEST_TAKE_PIC = 101;

    @BindView(R.id.title_tv)
    public TextView titleTv;//头部标题
    @BindView(R.id.photo_view)
    public ImageView photoView;//头像
    @BindView(R.id.nickname_et)
    public CallbackEditText nicknameEt;//昵称的输入框
    @BindView(R.id.nickname_tv)
    public TextView nicknameTv;
    @BindView(R.id.nickname_error)
    public TextView nicknameError;
    @BindView(R.id.man_box)
    public ImageView manBox;
    @BindView(R.id.man_check)
    public LinearLayout manCheck;
    @BindView(R.id.sex_tv)
    public TextView sexTv;
    @BindView(R.id.birthday_tv)
    public TextView birthdayTv;
    @BindView(R.id.birthday_et)
    public TextView birthdayEt;//生日
    @BindView(R.id.get_code_layout)
    public LinearLayout getCodeLayout;
    @BindView(R.id.woman_box)
    public ImageView womanBox;
    @BindView(R.id.woman_check)
    public LinearLayout womanCheck;
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;


    public Context mContext;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first back press
     * always lands in the toast branch of onKeyDown.
     */
    public long mExitTime;//2次退出间隔时间
    /**
     * Set to 1 by pickPhoto and 2 by takePhoto before any permission request, so
     * onRequestPermissionsResult knows which action to resume after a grant.
     */
    public int selectType=1;//默认图片类型
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT. The camera result carries no URI of its
     * own, so onActivityResult crops from this field.
     */
    public Uri mTakePictureUri;//相机图片位置
    public UpdateDialogue updateDialogue;//dialog

    /**
     * Stays empty until uploadFile builds the URL, and is passed to updateInfo as is; no check
     * requires it.
     */
    public String avatar ="";//头像
    public String nickname="", birthday="";//昵称，生日
    /**
     * 0 means not chosen and blocks submission; checkSex sets 1 or 2.
     */
    public int sexType =0;//性别
    public IRegisterPresenter presenter;//presenter
    public QiniuTokenEntity qiniuTokenEntity;//七牛
    /**
     * Kept current by the keyboard listener set up in onCreate; goAlbum and selectDate read it to
     * hide the keyboard before opening a popup.
     */
    public Boolean isKeyBorderOpen = false;

    /**
     * Dismisses only when the dialog exists and is showing, so it can be called even if no dialog
     * was ever created.
     */
    private void closeDialogue(){
        if(updateDialogue!=null) {
            if (updateDialogue.isShowing()) {
                updateDialogue.dismiss();
            }
        }
    }

    private void initView(){
        // Input beyond 10 characters is dropped as it is typed, so the submitted nickname is never
        // longer than 10 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};//字数限制
        nicknameEt.setFilters(filters);

        nicknameEt.requestFocus();
    }

    private void initData(){
        // All presenter results come back through this activity's RegisterView methods
        // (qiniuToken, uploadFile, updateInfo, error).
        presenter =new RegisterPresenter(this,this);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImApp.currentActivityIndex =1;
        setContentView(R.layout.activity_register_layout);

        // Watches the root layout to detect the soft keyboard opening and closing; the listener
        // only toggles isKeyBorderOpen.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(this,findViewById(R.id.root_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isKeyBorderOpen = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                isKeyBorderOpen = false;
            }
        });
        // Must be assigned before the span code below, which reads colours through mContext.
        mContext =this;

        initView();

        initData();

        SpannableStringBuilder builder1 = new SpannableStringBuilder("昵称*");
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        // "昵称*" has three characters, so the range 2..3 covers only the asterisk and colours it
        // red as a required-field mark; the two labels below use the same indexes.
        builder1.setSpan(blueSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nicknameTv.setText(builder1);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("性别*");
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        builder2.setSpan(blueSpan2, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sexTv.setText(builder2);

        SpannableStringBuilder builder3 = new SpannableStringBuilder("生日*");
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        builder3.setSpan(blueSpan3, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        birthdayTv.setText(builder3);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Handle permission check results
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both pickPhoto and takePhoto request with 1111, so selectType, not the request code,
        // decides whether to resume picking or the camera.
        if (requestCode == 1111) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        // A denied entry shows a dialog naming storage or camera according to
                        // selectType and stops the loop. A granted entry runs the action for
                        // selectType.
                        if (result == PackageManager.PERMISSION_DENIED) {
                            showDialog(selectType==1?"选择照片需要开启存储权限":"拍照需要开启相机权限");
                            break;
                        } else if (result == PackageManager.PERMISSION_GRANTED) {

                            //权限授予成功
                            if(selectType==1){
                                pickPhoto();
                            }else{
                                takePicture();
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before super.onDestroy tears down the window it is attached to.
        closeDialogue();
        super.onDestroy();

        // The null check covers a destroy that happens before initData has created the presenter.
        if(presenter!=null){
            presenter.cancelDisposable();
        }
    }

    private void pickPhoto(){
        selectType =1;
        //相片
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only WRITE_EXTERNAL_STORAGE is checked here; the request asks for
            // ImApp.externalPermission and answers in onRequestPermissionsResult.
            initPermission(ImApp.externalPermission,"需要以下权限","允许手机读取照片权限",1111);
        } else {
            // The picked image returns to onActivityResult under Crop.REQUEST_PICK.
            Crop.pickImage(this);
        }
    }

    private void beginCrop(Uri source) {
        // The crop always writes to the same cache file, "cropped", so each new crop overwrites
        // the previous one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // The square crop result returns to onActivityResult under Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) throws FileNotFoundException {
        if (resultCode == RESULT_OK) {
            // This loading dialog is closed in uploadFile, in error, or in onActivityResult's
            // FileNotFoundException handler.
            showLoadingDialog();

            Uri uri=Crop.getOutput(result);
            // A missing output file throws FileNotFoundException to the caller, which logs it and
            // dismisses the loading dialog.
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.Options options =null;
            // With null options the image decodes at full size using default settings.
            Bitmap mBitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Applies the rotation stored in LeanCloudApp.cameraAngel before the bitmap is
            // uploaded.
            RotateBitmap photoBitmap =new RotateBitmap(mBitmap, LeanCloudApp.cameraAngel);
            Bitmap bitmap =photoBitmap.getBitmap();

            LogUtils.d(TAG,"handleCrop bitmap"+bitmap);
            String fileKey = String.valueOf(LoginShared.getLoginShared(this).getId());
            // The key is the user id followed by the current millis: for id 42 at millis 1000 it
            // becomes "421000.png", so repeat uploads get distinct keys.
            fileKey = fileKey+System.currentTimeMillis()+".png";
            // Step one of the upload. The presenter answers in qiniuToken with the entity and the
            // same bitmap.
            presenter.qiniuToken(fileKey,bitmap);

        } else if (resultCode == Crop.RESULT_ERROR) {
            Throwable throwable= Crop.getError(result);
            showDialog(throwable.getMessage());
        }
    }

    @Override
    public void qiniuToken(QiniuTokenEntity entity,Bitmap bitmap) {
        // Keeps the token entity and chains the second step; the presenter's answer arrives in
        // uploadFile.
        this.qiniuTokenEntity =entity;
        presenter.uploadFile(entity,bitmap);
    }

    @Override
    public void uploadFile(QiniuTokenEntity entity) {
        dismissLoadingDialog();

        // The avatar URL joins host and key with a slash: host "h" and key "421000.png" give
        // "h/421000.png".
        avatar = entity.getHost()+"/"+entity.getKey();
        LogUtils.d(TAG,"uploadFile avatar"+ avatar);

        GlideUtils.showGlideUrlImage(this,avatar, R.mipmap.defult_photo,photoView);
        // Rechecks the required fields so the button colour stays current after the upload.
        refreshLogin();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG,"onActivityResult requestCode"+ requestCode+"  resultCode"+ resultCode);

        super.onActivityResult(requestCode, resultCode, data);
        // A pick counts only on RESULT_OK, and the image URI comes from the returned intent.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            try {
                handleCrop(resultCode, data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        } else if (requestCode == REQUEST_TAKE_PIC && resultCode == RESULT_OK) {
            beginCrop(mTakePictureUri);
        }

    }

    @OnClick({R.id.woman_check, R.id.photo_layout, R.id.man_check, R.id.get_code_layout,R.id.birthday_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.woman_check:
                LogUtils.d(TAG,"onViewClicked woman_check");
                checkSex(2);
                break;

            case R.id.photo_layout:
                goAlbum();
                break;

            case R.id.man_check:
                LogUtils.d(TAG,"onViewClicked man_check");
                checkSex(1);
                break;

            // This layout is the submit button; refreshLoginBtn validates the fields and sends the
            // update.
            case R.id.get_code_layout:
                refreshLoginBtn();
                break;

            case R.id.birthday_et:
                selectDate();
                break;
        }
    }

    /**
     * Silent version of the validation: it resets the button to grey and turns it green only when
     * nickname, sex and birthday are all set. The avatar is not required.
     */
    private void refreshLogin(){
        getCodeLayout.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_gery_5_theme_bg));
        nickname = nicknameEt.getEditableText().toString();//昵称
        if(TextUtil.isEmpty(nickname)){
            return;
        }

        if(sexType ==0){
            return;
        }

        if(TextUtil.isEmpty(birthday)){
            return;
        }

        getCodeLayout.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_green_5_the_bg));
    }


    /**
     * Checks the fields in order (nickname, sex, birthday), shows a toast for the first missing
     * one only, and returns without submitting.
     */
    private void refreshLoginBtn(){
        getCodeLayout.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_gery_5_theme_bg));
        nickname = nicknameEt.getEditableText().toString();//昵称
        if(TextUtil.isEmpty(nickname)){
            ToastUitls.showShortToast(mContext, "你忘记写昵称了 ≖‿≖");
            // Gives the nickname box a red border; error applies the same border for a taken
            // nickname.
            nicknameEt.setBackgroundResource(R.drawable.corners_red_2_5_bg);
            return;
        }

        if(sexType ==0){
            ToastUitls.showShortToast(mContext, "你忘记设置性别了 ≖‿≖");
            return;
        }

        if(TextUtil.isEmpty(birthday)){
            ToastUitls.showShortToast(mContext, "你忘记选择生日了 ≖‿≖");
            return;
        }

        getCodeLayout.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_green_5_the_bg));
        // Fields this screen does not collect go as null or 0. Success arrives in updateInfo(int)
        // and failure in error.
        presenter.updateInfo(null,null,nickname,avatar,sexType,birthday,null,null,0,0);
    }

    @Override
    public void error(String message, int code) {
        super.error(message, code);
        dismissLoadingDialog();
        // Code 2002 shows the "nickname already used" message under the field and marks it red.
        // Other codes get only the base class handling plus closing the loading dialog.
        if(code == 2002){
            nicknameError.setText("该昵称已被使用");
            nicknameError.setVisibility(View.VISIBLE);
            nicknameEt.setBackgroundResource(R.drawable.corners_red_2_5_bg);
        }
    }

    /**
     * Stores birthday, sex and nickname through ShareRegisterUtils and also passes them as extras
     * to RegisterActivity2. This activity stays on the back stack.
     */
    @Override
    public void updateInfo(int sex) {
        Intent intent = new Intent();
        intent.setClass(mContext, RegisterActivity2.class);
        intent.putExtra("nickname",nickname);
        intent.putExtra("sexType",sex);
        intent.putExtra("birthday",birthday);

        ShareRegisterUtils.setStringValue(mContext,ShareRegisterUtils.birthday,birthday);
        ShareRegisterUtils.setIntValue(mContext,ShareRegisterUtils.sex,sex);
        ShareRegisterUtils.setStringValue(mContext,ShareRegisterUtils.username,nickname);


        startActivity(intent);
    }

    /**
     * Saves the returned profile and opens MainActivity with the locally chosen sexType.
     */
    @Override
    public void getUserInfo(UserInfo userInfo) {
        UserShared.saveUserInfo(mContext,userInfo);

        openMain(sexType);
    }

    private void openMain(int sex){
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("SexType",sex);
        startActivity(intent);
    }

    /**
     * Type 1 highlights the man option and greys the woman one; type 2 does the reverse. Any other
     * value stores the value and changes neither background.
     */
    private void checkSex(int type){
        sexType =type;

        if(sexType ==1){
            manCheck.setBackgroundResource(R.drawable.corners_blue_1_5_bg_blue);
            womanCheck.setBackgroundResource(R.drawable.corners_gery_1_5_bg_line);
        }if(sexType ==2) {
            manCheck.setBackgroundResource(R.drawable.corners_gery_1_5_bg_line);
            womanCheck.setBackgroundResource(R.drawable.corners_blue_1_5_bg_pink);
        }

        refreshLogin();
    }

    /**
     * 拍照/相册选择菜单
     */
    private void goAlbum(){
        // The keyboard is hidden first when it is open, so it does not stay up over the menu
        // popup.
        if(isKeyBorderOpen){
            CommonUtil.setKeyBoard(mContext);
        }

        // The menu reports the user's choice back through selectTip, since this activity is set as
        // its listener.
        ShowMenuPopwindow showMenuPopwindow = new ShowMenuPopwindow(mContext, 0);
        showMenuPopwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        showMenuPopwindow.setLister(this);

    }

    @Override
    public void selectTip(int clickId) {
        LogUtils.d(TAG,"takePhoto clickId"+clickId);
        // 0 opens the camera and 1 the album. -1 and any other value do nothing.
        if(clickId!=-1){
            if(clickId == 0){
                //拍照

                takePhoto();
            }else if(clickId == 1){
                //相册
                pickPhoto();
            }
        }
    }

    private void takePhoto(){
        selectType =2;
        // Only the CAMERA permission is checked here; a grant resumes in
        // onRequestPermissionsResult with selectType 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission,"需要以下权限","允许手机使用相机权限",1111);
        } else {
            takePicture();
        }
    }

    private void takePicture() {
        LogUtils.d(TAG,"takePicture takePicture");
        String path = FileUtils.NEWS_PICTURE;
        File file = new File(path);
        // Creates the picture directory before the camera is asked to write into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(LeanCloudApp.tempImagePath);
        // The authority is the package name plus ".fileprovider", and it must match a declared
        // FileProvider or getUriForFile throws.
        mTakePictureUri = FileProvider.getUriForFile(mContext,
                mContext.getPackageName() + ".fileprovider", imageFile);

        Intent takePhotoIntent =
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Lets the camera app access the content URI it is asked to write to.
        takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予读取权限
        takePhotoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);

        startActivityForResult(takePhotoIntent, REQUEST_TAKE_PIC);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit the app. A press at 5000 ms stores mExitTime; a
            // second at 6500 ms gives a 1500 ms gap, so exit() runs. The key is always consumed.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CommonUtil.showToast(this,"再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ImApp.getInstance().exit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*
    * 日期的选择控件1
    * */
    private void selectDate() {
        if(isKeyBorderOpen){
            CommonUtil.setKeyBoard(mContext);
        }

        // The picker opens at the stored year, month and day, which keep their initial values
        // until callback updates them.
        CalendarViewSelectDate choiceMonthDay = new CalendarViewSelectDate(mContext,year,month,day);
        choiceMonthDay.setOnConfirmListener(this);
        choiceMonthDay.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Declared after their first use in selectDate, but they are initialised when the object is
     * built, so selectDate always sees values.
     */
    public int year = 1997,month =1,day =1;


    @Override
    public void callback(int year,int month,int day) {
        this.year = year;
        this.month = month;
        this.day =day;

        // Month and day are padded to two digits: month 3 and day 12 give "-03-12" after the year,
        // while month 11 stays "11".
        birthday = year+"-"+(month<10?("0"+month):(""+month))+"-"+(day<10?("0"+day):(""+day));
        birthdayEt.setText(birthday);

        refreshLogin();
    }

}
