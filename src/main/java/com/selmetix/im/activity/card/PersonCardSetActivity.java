/*
 * Drives a screen where the user composes and publishes one card whose kind comes from the
 * launching intent's "Type" extra: 1 is a voice recording, 2 is a school card, and any other value
 * shows the normal photo card with a topic. A chosen or captured image goes through Crop, is
 * decoded to a bitmap and handed to the presenter, which fetches an upload token and calls back
 * into qiniuToken, then uploadFile. uploadFile builds the stored file's URL and either gives it to
 * the visible fragment or, for voice, publishes at once. Tapping the right-hand button runs
 * submitBtn, which publishes through the presenter; each success callback shows a dialog whose
 * confirm fires a square refresh event and finishes. currentType, avatar, deleteVisible and the
 * static isOpen flag are the state the steps share.
 */
package com.selmetix.im.activity.card;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.event.EventUtils;
import cn.belrovio.listener.OnCardUpload;
import cn.belrovio.listener.OnVoiceProgress;
import cn.belrovio.listener.onPickPhoto;
import cn.belrovio.listener.onTakePhoto;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.PropsShowEntity;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.widget.InterceptLinearLayout;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.LeanCloudApp;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.SoftKeyboardStateHelper;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.widgets.CustomViewPager;
import cn.leancloud.chatkit.widgets.FileUtils;
import cn.leancloud.chatkit.widgets.FragmentViewPagerAdapter;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.base.widget.AudioRecorder;
import com.selmetix.im.fragment.card.CardNormalFragment;
import com.selmetix.im.fragment.card.CardSchoolFragment;
import com.selmetix.im.fragment.card.CardVoiceFragment;
import com.selmetix.im.presenter.contract.IPersonCardSetPresenter;
import com.selmetix.im.presenter.implement.PersonCardSetPresenter;
import com.selmetix.im.presenter.view.PersonCardSetView;
import com.selmetix.im.utils.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the listener for the three card fragments, the tip menu, the
 * photo and voice-progress callbacks and its own click handling.
 */
public class PersonCardSetActivity extends BaseActivity implements PersonCardSetView,
        OnMenuSelectListener, onTakePhoto, onPickPhoto, OnCardUpload, View.OnClickListener
        , OnVoiceProgress {
    public static final String TAG = "PersonCardSetActivity";
    /**
     * Results carrying these two codes bring back a "School" or "Subject" string extra that
     * onActivityResult passes to cardSchoolFragment.
     */
    public static final int REQUEST_SEARCH_SCHOOL = 0x72;
    public static final int REQUEST_SEARCH_SUBJECT = 0x77;
    /**
     * Request code for the system camera intent; its result restarts the crop flow from
     * mTakePictureUri.
     */
    public static final int REQUEST_TAKE_PIC = 0x65;
    public static final int REQUEST_REALNAME_SUBMIT = 0x117;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.right_btn)
    public ImageView rightBtn;
    @BindView(R.id.right_tv)
    public TextView rightTv;
    @BindView(R.id.state_tv)
    public TextView stateTv;
    @BindView(R.id.take_photo_icon)
    public ImageView takePictureImage;
    @BindView(R.id.camera_layout)
    public LinearLayout cameraLayout;
    @BindView(R.id.customViewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.take_voice_delete)
    public LinearLayout takeVoiceDelete;
    @BindView(R.id.root_layout)
    public FrameLayout frameLayout;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    @BindView(R.id.take_times)
    public TextView takeTimeTv;
    @BindView(R.id.loading_layout)
    public InterceptLinearLayout loadingLayout;
    @BindView(R.id.take_picture)
    public LinearLayout takePictureLayout;
    @BindView(R.id.back_btn)
    public Button backIv;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    /**
     * Stays -1 only until initData replaces it with the "Type" extra, which defaults to 0. A Type
     * other than 0, 1 or 2 still shows the normal fragment, but submitBtn, handleCrop and
     * uploadFile act only when it is exactly 0.
     */
    public int currentType = -1;
    public IPersonCardSetPresenter presenter;
    public Context mContext;
    /**
     * All three fragments are built eagerly, but initView puts just one of them in fragmentList,
     * so isVisible() picks out the active card.
     */
    public CardNormalFragment cardNormalFragment = new CardNormalFragment();
    public CardVoiceFragment cardVoiceFragment = new CardVoiceFragment();
    public CardSchoolFragment cardSchoolFragment = new CardSchoolFragment();
    public int selectType = 1;
    public Uri mTakePictureUri;
    /**
     * URL of the last uploaded file, host plus "/" plus key. It stays empty until uploadFile runs
     * and is sent as the photo of a normal card.
     */
    public String avatar = "";
    public QiniuTokenEntity qiniuTokenEntity;
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Page indices passed to viewPager.setCurrentItem by showCurrentCard, requestPhoto,
     * requestAudio and the permission results.
     */
    public int normalType = 0;
    public int voiceType = 1;
    public int schoolType = 2;
    public int meetingType = 3;
    /**
     * Static, so the value is shared by every instance and outlives the activity. The keyboard
     * listener set up in onCreate updates it.
     */
    public static Boolean keyboardOpen = false;
    public Boolean isMapCard = false;
    public String cardName = "人设卡";
    /**
     * Mirrors the delete button's visibility as reported by callDelete. takeCardPhoto treats
     * VISIBLE as "a recording exists, play it".
     */
    public int deleteVisible = View.GONE;
    /**
     * Static flag passed as the visibility argument of every publish call made here; onCreate sets
     * it back to the square (1).
     */
    public static int isOpen = 1;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_card_set_layout);
        // Binding must follow setContentView, or the @BindView fields find no views.
        ButterKnife.bind(this);
        // Each visit starts on the square, as the fragments' icons do.
        isOpen = 1;

        setImmersiveStatusBar();
        initStatusBar(this);
        initBackBtn();
        // initData must run before initView and showCurrentCard, since both branch on currentType.
        initData();
        LogUtils.d(TAG, "PersonNormalSubmitActivity PersonCardSetActivity");
        // Assigned before initView, which reads screen metrics and colours through mContext.
        mContext = this;
        presenter = new PersonCardSetPresenter(this, this);
        cardVoiceFragment.setProgress(this);
        // Publishing starts disabled and grey; only refreshButton(true) turns it green and
        // enabled.
        rightLayout.setEnabled(false);
        rightTv.setBackground(mContext.getResources().getDrawable(R.drawable.corners_light_grey_5_bg));
        if (getIntent() != null) {
            // isMapCard changes the title and cardName, and cardName is the prefix of every
            // success dialog's message.
            isMapCard = getIntent().getBooleanExtra("isMapCard", false);
        }
        if (isMapCard) {
            initTitle("发布闪现卡");
            cardName = "闪现卡";
        } else {
            initTitle(null);
        }

        // The adapter must hold its fragment before showCurrentCard selects a page.
        initView();
        showCurrentCard();
        // While the soft keyboard is open the normal fragment's topic picker is hidden, and it is
        // shown again when the keyboard closes. The check on isVisible skips this for the other
        // card types.
        new SoftKeyboardStateHelper(this, findViewById(R.id.root_layout)).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                keyboardOpen = true;
                if (cardNormalFragment.isVisible()) {
                    cardNormalFragment.dimissTopic();
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                keyboardOpen = false;
                if (cardNormalFragment.isVisible()) {
                    cardNormalFragment.reSelectTopic();
                }
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void initStatusBar(Context context) {
        LinearLayout statusBar = findViewById(R.id.status_bar);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) statusBar.getLayoutParams();
        lp.setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
        statusBar.setLayoutParams(lp);
    }

    /**
     * A null title falls back to the activity's own title.
     */
    public void initTitle(String title) {
        if (title == null) {
            title = getTitle().toString();
        }
        TextView centreTitle = findViewById(R.id.title_tv);
        centreTitle.setVisibility(View.VISIBLE);
        centreTitle.setText(title);
    }

    @Override
    public void initBackBtn() {
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            currentType = intent.getIntExtra("Type", 0);

        }

    }

    private void initView() {

        // Height a 3:4 portrait photo takes at full screen width. For example, a width of 1080 px
        // gives 1440 px, and on a 2340 px screen the gap is 900 px. When that gap exceeds 170 dp
        // in pixels, the title sits on plain background and is drawn blue; otherwise it overlays
        // the photo and is drawn white.
        int photoHeight = CommonUtil.getScreenWidth(mContext) * 4 / 3;
        int gap = CommonUtil.getScreenHeight(mContext) - photoHeight;

        if (gap > CommonUtil.dip2px(mContext, 170)) {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
        } else {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Only one fragment is ever added, chosen by currentType.
        if (currentType == 1) {
            fragmentList.add(cardVoiceFragment);
        } else if (currentType == 2) {
            fragmentList.add(cardSchoolFragment);
        } else {
            fragmentList.add(cardNormalFragment);
        }

        FragmentViewPagerAdapter pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(pagerAdapter);
        // Voice and school cards keep a 170 dp bottom margin for the controls below the pager. The
        // normal card uses the full height, with bottomLayout GONE.
        int topHeight = CommonUtil.dip2px(mContext, 170);
        if (currentType == 2) {
            // INVISIBLE rather than GONE keeps the bottom area's space reserved for the school
            // card.
            bottomLayout.setVisibility(View.INVISIBLE);
            takePictureLayout.setVisibility(View.GONE);
            CommonUtil.setFrameLayoutParamsMargin(viewPager, 0, 0, 0, topHeight);
        } else if (currentType == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
            takePictureLayout.setVisibility(View.GONE);
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("点击开始录音");
            takeVoiceDelete.setVisibility(View.INVISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
            takePictureImage.setImageResource(R.mipmap.record_start_btn_icon);
            CommonUtil.setFrameLayoutParamsMargin(viewPager, 0, 0, 0, topHeight);
        } else {
            bottomLayout.setVisibility(View.GONE);
            takePictureLayout.setVisibility(View.GONE);
            CommonUtil.setFrameLayoutParamsMargin(viewPager, 0, 0, 0, 0);
        }

        rightBtn.setVisibility(View.GONE);
        rightLayout.setVisibility(View.VISIBLE);

    }

    private void submitBtn() {
        // The submit listener is detached first so repeated taps cannot start a second publish
        // while one is in flight. Only the missing-topic path below and onResume attach it again.
        findViewById(R.id.right_layout).setOnClickListener(null);
        // The three checks are independent ifs. Each one needs both the matching fragment to be
        // visible and the exact currentType value, so at most one branch runs.
        if (cardSchoolFragment.isVisible() && currentType == 2) {
            presenter.publishSchool(cardSchoolFragment.getPhotoUrl(), "2", cardSchoolFragment.getSelectSchool(), cardSchoolFragment.getSubjectName(), cardSchoolFragment.getUserName(),isOpen);
        }
        if (cardNormalFragment.isVisible() && currentType == 0) {
            String contentStr = cardNormalFragment.getEditTextStr();
            // A topic is required; without one the listener is restored and a toast is shown
            // instead of publishing.
            if (cardNormalFragment.getTopic() == null) {
                findViewById(R.id.right_layout).setOnClickListener(this);
                ToastUitls.showShortToast(mContext, "请选择");
                return;
            }
            PersonCardTopicEntity.ListBean topic = cardNormalFragment.getTopic();

            // An empty text is sent as null rather than as an empty string.
            if (!TextUtil.isEmpty(contentStr)) {
                presenter.publishPhoto(avatar, topic.get_id(), contentStr, isOpen);
            } else {
                presenter.publishPhoto(avatar, topic.get_id(), null, isOpen);
            }
        }


        if (cardVoiceFragment.isVisible() && currentType == 1) {
            // Voice upload name is the user id followed by the current millis and ".aac".
            // Publishing happens later, in the uploadFile callback, once the file is stored.
            String voiceName = LoginShared.getLoginShared(this).getId() + System.currentTimeMillis() + ".aac";
            File audioFile = new File(AudioRecorder.voicePath);
            presenter.qiniuToken(voiceName, audioFile);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-attaching here lets submission work again after returning from another screen, since
        // submitBtn removed the listener.
        findViewById(R.id.right_layout).setOnClickListener(this);
        dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // data.getData() is read only on RESULT_OK, where the picker returns the chosen image's
        // Uri.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            try {
                handleCrop(resultCode, data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        } else if (requestCode == REQUEST_TAKE_PIC) {
            if (resultCode == RESULT_OK) {
                // The camera writes to the file behind mTakePictureUri, so that stored Uri, not
                // data, is the crop source.
                beginCrop(mTakePictureUri);
            }
        } else if (requestCode == REQUEST_SEARCH_SCHOOL) {
            // data is null when the picking screen is left without a choice, and nothing is then
            // changed.
            if (data != null) {
                String schoolName = data.getStringExtra("School");
                cardSchoolFragment.setSelectSchool(schoolName);
            }
        } else if (requestCode == REQUEST_SEARCH_SUBJECT) {
            if (data != null) {
                String subjectName = data.getStringExtra("Subject");
                cardSchoolFragment.setSelectSubject(subjectName);
            }
        }
    }

    /**
     * Every crop writes to the same "cropped" file in the cache dir, replacing the last one.
     * School cards crop square (1200x1200); the others crop 1200x1600, the same 3:4 shape initView
     * assumes.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));

        if (currentType == 2) {
            Crop.of(source, destination).withAspect(1200, 1200).start(this);
        } else {
            Crop.of(source, destination).withAspect(1200, 1600).start(this);
        }
    }


    /**
     * Only on RESULT_OK is the cropped image decoded and uploaded; RESULT_ERROR shows the crop
     * error in a dialog.
     */
    private void handleCrop(int resultCode, Intent result) throws FileNotFoundException {
        if (resultCode == RESULT_OK) {

            // The loading dialog opened here is closed by uploadFile, by onResume, or by the
            // caller when the file cannot be opened.
            showLoadingDialog();

            Uri uri = Crop.getOutput(result);
            InputStream input = getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            // The stream is closed in finally, so it is released even when decoding throws; a
            // failing close is only printed.
            try {
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            LogUtils.d(TAG, "handleCrop bitmap" + bitmap);

            // Image upload name is the user id followed by the current millis and ".png". Voice
            // cards never upload an image here.
            String uploadPhotoName = LoginShared.getLoginShared(this).getId() + System.currentTimeMillis() + ".png";
            if (cardSchoolFragment.isVisible() && currentType == 2) {
                presenter.qiniuToken(uploadPhotoName, bitmap);
            } else if (cardNormalFragment.isVisible() && currentType == 0) {
                presenter.qiniuToken(uploadPhotoName, bitmap);
            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            showDialog(Crop.getError(result).getMessage());
        }
    }


    /**
     * Voice and normal cards first go through a permission check, while the school card selects
     * its page directly.
     */
    private void showCurrentCard() {
        LogUtils.d(TAG, "showCurrentCard " + currentType);
        if (currentType == 1) {
            requestAudio();
        } else if (currentType == 2) {
            viewPager.setCurrentItem(schoolType);
        } else {
            requestPhoto();
        }
    }

    @Override
    public void selectTip(int clickId) {
        LogUtils.d(TAG, "takePhoto clickId" + clickId);
        if (clickId == 0) {
            takePhoto();
        } else if (clickId == 1) {
            pickPhoto();
        }
    }

    @Override
    public void takePhoto() {
        selectType = 2;
        // Request code 1111 is shared with requestPhoto and pickPhoto, so all three are handled by
        // the same branch of onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", 1111);
        } else {
            takePicture();
        }
    }

    @Override
    public void pickPhoto() {
        selectType = 1;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1111);
        } else {
            Crop.pickImage(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult requestCode =" + requestCode);
        if (requestCode == 1111) {
            // Runtime permission results only exist from API 23; below that this branch does
            // nothing.
            if (Build.VERSION.SDK_INT >= 23) {

                if (grantResults.length > 0) {
                    // Each entry is handled on its own, so several granted permissions switch the
                    // page more than once, and several denied ones open more than one dialog.
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        switch (result) {
                            case PackageManager.PERMISSION_GRANTED:
                                viewPager.setCurrentItem(normalType);
                                break;
                            case PackageManager.PERMISSION_DENIED:
                                showDialog("定位需要开启位置权限");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        } else if (requestCode == 2222) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        switch (result) {
                            case PackageManager.PERMISSION_GRANTED:
                                viewPager.setCurrentItem(voiceType);
                                break;
                            case PackageManager.PERMISSION_DENIED:
                                showDialog("定位需要开启录音权限");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        }
    }

    private void takePicture() {
        LogUtils.d(TAG, "takePicture takePicture");
        // 创建目录
        String path = FileUtils.NEWS_PICTURE;
        File pictureDir = new File(path);
        // mkdirs creates any missing parents; its false result is not checked.
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }

        File pictureFile = new File(LeanCloudApp.tempImagePath);
        // The authority must equal the package name plus ".fileprovider" as declared for the app's
        // FileProvider, or getUriForFile throws IllegalArgumentException. The Uri is kept in a
        // field because onActivityResult needs it to start cropping.
        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", pictureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read grant lets the camera app open the content Uri that EXTRA_OUTPUT points at.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(intent, REQUEST_TAKE_PIC);
    }

    private void setSubmit(Bitmap bitmap) {
        // Writes the bitmap to temp.jpg in the app's external pictures dir, then opens
        // PersonNormalSubmitActivity with that path, currentType and isMapCard.
        String photoPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp.jpg";
        FileUtils.saveBitmapToFile(photoPath, bitmap);
        Intent intent = new Intent();
        intent.setClass(mContext, PersonNormalSubmitActivity.class);
        intent.putExtra("Photo", photoPath);
        intent.putExtra("Topic", currentType);
        intent.putExtra("isMapCard", isMapCard);
        startActivity(intent);
    }


    @Override
    public void qiniuToken(QiniuTokenEntity qiniuTokenEntity, Bitmap bitmap) {
        this.qiniuTokenEntity = qiniuTokenEntity;
        loadingLayout.setVisibility(View.VISIBLE);
        presenter.uploadFile(qiniuTokenEntity, bitmap);
    }


    @Override
    public void uploadFile(QiniuTokenEntity qiniuTokenEntity) {
        loadingLayout.setVisibility(View.GONE);
        dismissLoadingDialog();
        avatar = qiniuTokenEntity.getHost() + "/" + qiniuTokenEntity.getKey();
        LogUtils.d(TAG, "uploadFile avatar" + avatar);
        if (cardSchoolFragment.isVisible() && currentType == 2) {
            cardSchoolFragment.setPhotoUrl(avatar);

        }
        if (cardNormalFragment.isVisible() && currentType == 0) {
            cardNormalFragment.setPhotoUrl(avatar);
        }
        if (cardVoiceFragment.isVisible() && currentType == 1) {
            presenter.publishVoice(avatar, cardVoiceFragment.getDuration(), "1",isOpen);
        }

    }

    @Override
    public void qiniuToken(QiniuTokenEntity qiniuTokenEntity, File file) {
        this.qiniuTokenEntity = qiniuTokenEntity;
        loadingLayout.setVisibility(View.VISIBLE);
        presenter.uploadFile(qiniuTokenEntity, file);
    }

    @Override
    public void publishSchool() {
        final CommonDialog commonDialog = new CommonDialog(mContext, cardName + "添加成功", null, null);
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                EventUtils.refreshSquareEvent();
                finish();
            }

            @Override
            public void selectCancel() {

            }
        });
        commonDialog.show();

    }

    @Override
    public void publishPhoto() {
        final CommonDialog commonDialog = new CommonDialog(mContext, cardName + "添加成功", null, null);
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                EventUtils.refreshSquareEvent();
                finish();
            }

            @Override
            public void selectCancel() {

            }
        });
        commonDialog.show();

    }

    @Override
    public void publishSchool(String photoUrl, String type, String school, String subject, String major) {
        presenter.publishSchool(photoUrl, type, school, subject, major, isOpen);
    }

    @Override
    public void refreshButton(Boolean isEnable) {
        if (isEnable) {
            rightLayout.setEnabled(true);
            rightTv.setBackground(mContext.getResources().getDrawable(R.drawable.corners_green_5_bg));
        } else {
            rightLayout.setEnabled(false);
            rightTv.setBackground(mContext.getResources().getDrawable(R.drawable.corners_light_grey_5_bg));
        }
    }

    @Override
    public void publishVoice() {
        final CommonDialog commonDialog = new CommonDialog(mContext, cardName + "添加成功", null, null);
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                EventUtils.refreshSquareEvent();
                finish();
            }

            @Override
            public void selectCancel() {

            }
        });
        commonDialog.show();

    }

    @Override
    public void publishVoice(String photoUrl, int duration, String type) {
        presenter.publishVoice(photoUrl, duration, type,isOpen);
    }



    /**
     * With camera permission already held it selects the normal page and calls the fragment's
     * onResume directly. Otherwise the 1111 permission result selects the page.
     */
    private void requestPhoto() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", 1111);
        } else {
            viewPager.setCurrentItem(normalType);
            cardNormalFragment.onResume();
        }
    }

    /**
     * Requests the audio permission under code 2222 when it is missing; the 2222 result then
     * selects the voice page.
     */
    public void requestAudio() {
        LogUtils.d(TAG, "audioRecorder audioRecorder");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.audioPermission, "需要以下权限", "允许手机开启录音权限", 2222);
        } else {
            viewPager.setCurrentItem(voiceType);
        }
    }

    /**
     * Acts only for voice cards. When a finished recording exists (deleteVisible is VISIBLE) it
     * starts playback; otherwise it shows the recording labels and calls
     * cardVoiceFragment.setImage().
     */
    private void takeCardPhoto() {
        if (currentType == 1) {
            LogUtils.d(TAG, "takeCardPhoto " + deleteVisible);
            if (deleteVisible == View.VISIBLE) {
                stateTv.setText("播放中");
                takePictureImage.setImageResource(R.mipmap.record_pause_btn_icon);
                cardVoiceFragment.playAudio();

            } else {
                stateTv.setText("录制中");
                takePictureImage.setImageResource(R.mipmap.record_btn);
                cardVoiceFragment.setImage();
            }

        }
    }

    /**
     * Restores the same idle controls that initView sets for voice cards.
     */
    private void reinitButton() {
        stateTv.setText("点击开始录音");
        takeVoiceDelete.setVisibility(View.INVISIBLE);
        cameraLayout.setVisibility(View.VISIBLE);
        takePictureImage.setImageResource(R.mipmap.record_start_btn_icon);
    }


    @Override
    public void callDelete(int i) {
        deleteVisible = i;
        takeVoiceDelete.setVisibility(i);
        if (i == View.VISIBLE) {
            stateTv.setText("录音完成，点击播放");
            takePictureImage.setImageResource(R.mipmap.record_play_btn_icon);
        } else if (i == View.INVISIBLE) {
            takePictureImage.setImageResource(R.mipmap.record_btn);
            stateTv.setText("录制中");
        }
        LogUtils.d(TAG, "takeCardPhoto callDelete" + i);

    }

    @Override
    public void callPlay(int i) {
        if (i == 0) {
            takePictureImage.setImageResource(R.mipmap.record_pause_btn_icon);
            stateTv.setText("点击暂停");
        } else if (i == 1) {
            stateTv.setText("点击播放");
            takePictureImage.setImageResource(R.mipmap.record_play_btn_icon);
        }
    }

    @Override
    public void getNewerTask(PropsShowEntity propsShowEntity) {

    }


    @OnClick({2131362834, 2131362813, 2131362677, 2131362681, 2131362832, 2131362885, 2131362836})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                submitBtn();
                break;
            case R.id.take_picture:
                pickPhoto();
                break;
            case R.id.take_photo:
                takeCardPhoto();
                break;
            case R.id.right_layout:
                submitBtn();
                break;
            case R.id.take_voice_delete:
                // Deleting also resets deleteVisible to GONE, so the next tap on the record button
                // records instead of playing.
                cardVoiceFragment.deleteAudio();
                deleteVisible = View.GONE;
                reinitButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.right_layout:
                submitBtn();
                break;
            case R.id.submit_btn:
                submitBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreate stopped before creating it; otherwise its pending work is
        // cancelled so no callback reaches this destroyed screen.
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }

    @Override
    public void voiceProgress(int ms, int totalTime) {
        if (ms == 0) {
            takeTimeTv.setVisibility(View.INVISIBLE);
        } else {
            takeTimeTv.setVisibility(View.VISIBLE);
            if (Constant.MEDIA_STATE == Constant.RECOED_STATE) {
                takeTimeTv.setText(ms + "s");
            } else if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
                takeTimeTv.setText(ms + "s/" + totalTime + "s");
            }
        }
    }

}
