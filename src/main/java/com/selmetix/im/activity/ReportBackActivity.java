/*
 * Collects a report text and up to nine photos from the gallery or camera, uploads the photos,
 * then submits the report and changes the reported party's status. selectList holds the chosen
 * image paths plus the marker entry defultImage, which the grid shows as an add tile; most methods
 * remove or re-add it. Saving asks the presenter for one upload token per image file name,
 * qiniuTokenList uploads each bitmap, and uploadFile gathers the returned addresses until every
 * image is in, then calls setReportBack with them, content and reverseId. getReportBack asks the
 * presenter for a status change, and changeStatus shows the success dialog.
 */
package com.selmetix.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.model.QiniuTokenListEntity;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.crop.CropImageActivity;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.activity.LCIMConversationActivity;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.widgets.FileUtils;
import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.selmetix.im.R;
import com.selmetix.im.adapter.ShowSelectAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.base.utils.ToastUtils;
import com.selmetix.im.listener.OnImageListener;
import com.selmetix.im.presenter.contract.IReportBackPresenter;
import com.selmetix.im.presenter.implement.ReportBackPresenter;
import com.selmetix.im.presenter.view.ReportBackView;
import com.selmetix.im.widget.NoScrollGridView;
import com.selmetix.im.widget.ShowMenuPopwindow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class ReportBackActivity extends BaseActivity implements ReportBackView, OnMenuSelectListener, OnImageListener, LengthCallBack {
    public String TAG = ReportBackActivity.class.getSimpleName();

    @BindView(R.id.text_number)
    public TextView textNumber;
    @BindView(R.id.content_et)
    public CleanableEditText contentEt;
    @BindView(R.id.grid_view)
    public NoScrollGridView gridView;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.image_size)
    public TextView imageSize;

    public ShowSelectAdapter selectAdapter;
    public int selectType = 1;
    public Context mContext;
    public String avatar = "";//头像地址

    public ArrayList<String> mSelectPath;
    public ArrayList<String> list = new ArrayList<>();
    public boolean showCamera = true;
    public boolean multiSelect = true;//是否显示多选
    public int maxNum = 9;//图片最大数量
    public static final int REQUEST_IMAGE = 2;
    /**
     * Marker for the add tile, matched with equals, so any real path with this exact text would
     * also be taken for the tile.
     */
    public static String defultImage = "defult_Image";
    /**
     * Image paths in grid order; the marker sits last whenever delete or onActivityResult rebuilt
     * the list.
     */
    public ArrayList<String> selectList = new ArrayList<>();//选中图片的集合
    /**
     * Cleared at the start of each save; uploadFile compares its size against the image count to
     * know when every upload has finished.
     */
    public ArrayList<String> avatarList = new ArrayList<>();//已上传图片地址集合
    public IReportBackPresenter presenter;
    public static final int REQUEST_TAKE_PIC = 101;
    public QiniuTokenEntity qiniuTokenEntity;
    /**
     * Id of the reported party, read from the "reverseId" extra and used both for submitting and
     * for the status change.
     */
    public String reverseId;

    /**
     * Set together with tempBitmap in takePicture for the same file: the URI is where the camera
     * writes, the path is where getPhotoUrl reads the rotation.
     */
    public Uri mTakePictureUri;
    public int exifRotation;
    public String tempBitmap;
    public String content;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_back);
        initBackBtn();
        initTitle();
        mContext = this;
        initView();
        initData();
        initRightBtn();
        initAdapter();
        presenter = new ReportBackPresenter(this, mContext);
    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("保存");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }

    private void initAdapter() {
        selectList.add(defultImage);
        selectAdapter = new ShowSelectAdapter(this, selectList);
        selectAdapter.setImageListener(this);
        gridView.setAdapter(selectAdapter);
    }

    private void initData() {
        reverseId = getIntent().getStringExtra("reverseId");
        LogUtils.d(TAG, "ReportBackActivity reverseId" + reverseId);
    }

    private void initView() {
        contentEt.setLengthCallBack(this);
    }

    @OnClick({R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                setFeedBack();
                break;
        }
    }


    /**
     * Needs non-empty text, then turns each real image path into an upload key; with images,
     * submission waits for qiniuTokenList and uploadFile.
     */
    private void setFeedBack() {
        content = contentEt.getEditableText().toString();
        if (TextUtil.isEmpty(content)) {
            ToastUtils.show(this, "请输入举报内容");
            return;
        }

        showLoadingDialog();
        // Cleared so a repeated save counts uploads from zero instead of adding to the addresses
        // from an earlier attempt.
        avatarList.clear();
        ArrayList<String> keyList = new ArrayList<>();
        for (String path : selectList) {
            if (!path.equals(defultImage)) {
                // The key is the last path segment, e.g. "/sdcard/pics/a.jpg" gives "a.jpg".
                String[] split = path.split("\\/");
                keyList.add(split[split.length - 1]);
            }
        }
        // Without images there is nothing to upload, so the report goes out at once.
        if (keyList.isEmpty()) {
            dismissLoadingDialog();
            presenter.setReportBack(avatarList, content, reverseId);
            return;
        }
        presenter.qiniuAllToken(keyList);
    }

    /**
     * Shows the length as "n/2000" and turns red at 2000 or more, e.g. 1999 characters stay in the
     * normal color and 2000 show red "2000/2000".
     */
    @Override
    public void callBack(int id, String content) {
        if (content.length() >= 2000) {
            textNumber.setTextColor(mContext.getResources().getColor(R.color.color_red_txt));
        } else {
            textNumber.setTextColor(mContext.getResources().getColor(R.color.crop__button_text));
        }
        textNumber.setText(content.length() + "/" + 2000);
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

    /**
     * 相册
     */
    private void pickPhoto() {
        selectType = 1;
        //如果权限没有打开，先打开权限
        int readPhonesPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission it only requests it and returns, so the user has to tap again
        // once it is granted.
        if (readPhonesPermission != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", 1111);
            return;
        }
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(showCamera);
        selector.count(maxNum);
        // The marker is removed before selectList is passed as the preselected set, so the
        // selector only receives real paths; onActivityResult adds it back.
        if (selectList != null && selectList.contains(defultImage)) {
            selectList.remove(defultImage);
        }
        if (multiSelect) {
            selector.multi();
        } else {
            selector.single();
        }
        selector.origin(selectList);
        selector.start(this, REQUEST_IMAGE);

    }

    /**
     * 相机
     */
    private void takePhoto() {
        selectType = 2;
        //如果权限没有打开，先打开权限
        int readPhonesPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (readPhonesPermission != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", 1111);
            return;
        }
        takePicture();
    }

    private void takePicture() {
        // The marker is removed so the captured photo is appended after the existing ones;
        // onActivityResult puts it back last.
        if (selectList != null && selectList.contains(defultImage)) {
            selectList.remove(defultImage);
        }
        LogUtils.d(TAG, "takePicture takePicture");
        File cacheFile = new File(FileUtils.NEWS_PICTURE);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // A millisecond timestamp names the capture file, so each shot gets its own file in the
        // picture directory.
        tempBitmap = FileUtils.NEWS_PICTURE + System.currentTimeMillis() + ".jpg";
        File temp = new File(tempBitmap);
        //获取provider
        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", temp);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(intent, REQUEST_TAKE_PIC);
    }

    @Override
    public void delete(int position) {
        // Removes by position, then re-adds the marker at the end if it was missing, e.g. nine
        // photos and no tile become eight photos plus the tile.
        selectList.remove(position);
        if (!selectList.contains(defultImage)) {
            selectList.add(defultImage);
        }
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectPosition(int position) {
        // The marker tile opens the camera/gallery menu; a real image opens PhotoActivity with its
        // path as "imageUrl".
        if (selectList.get(position).equals(defultImage)) {
            goAlbum();
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, PhotoActivity.class);
            intent.putExtra("imageUrl", selectList.get(position));
            startActivity(intent);
        }
    }

    /**
     * 跳转提示框
     */
    private void goAlbum() {
        ShowMenuPopwindow menuWindow = new ShowMenuPopwindow(mContext, 0);
        menuWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        menuWindow.setLister(this);
    }

    /**
     * Runs once per finished upload. The target count leaves out the marker, e.g. three photos
     * plus the tile give size 3, so the third callback dismisses the loading dialog and submits.
     */
    @Override
    public void uploadFile(QiniuTokenEntity entity) {
        String avatar = entity.getHost() + "/" + entity.getKey();//展示地址 host+"/"+key
        LogUtils.d(TAG, "uploadFile avatar" + avatar);
        avatarList.add(avatar);
        LogUtils.d(TAG, "uploadFile avatar" + avatarList.size() + "  " + selectList.size());
        int size = 0;
        if (selectList != null && selectList.contains(defultImage)) {
            size = selectList.size() - 1;
        } else {
            size = selectList.size();
        }
        if (avatarList.size() == size) {
            dismissLoadingDialog();
            presenter.setReportBack(avatarList, content, reverseId);
        }
    }

    @Override
    public void changeStatus(int status) {
        ChatUtils.setRefresh();
        CommonDialog dialog = new CommonDialog(mContext, "举报成功", null, null);
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectCancel() {
            }

            @Override
            public void selectSure() {//跳转
                LCIMConversationActivity.reportSuccess = true;
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void getReportBack() {
        // Removes the one reported: the reverseId extra read in initData (the chat partner, or a
        // card whose owner the server finds), not whoever ChatUtils last recorded.
        presenter.changeStatus(reverseId, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // This runs whatever the resultCode is; the photo is read only when the camera returned
        // RESULT_OK. getPhotoUrl adds nothing if reading fails. The add tile returns only while at
        // most 8 entries exist, so 9 photos hide it.
        if (requestCode == REQUEST_TAKE_PIC) {
            if (resultCode == Activity.RESULT_OK) {
                getPhotoUrl();
            }
            if (selectList.size() <= 8) {
                selectList.add(defultImage);
            }
            selectAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_IMAGE) {//相册
            if (resultCode == Activity.RESULT_OK) {
                // The selector was given the current selection as its starting set, so its result
                // replaces the whole list rather than being appended.
                mSelectPath = data.getStringArrayListExtra("select_result");
                selectList.clear();
                selectList.addAll(mSelectPath);
                for (String path : selectList) {
                    LogUtils.d(TAG, "onActivityResult requestCode selectList" + path.toString());
                }
                if (selectList.size() <= 8) {
                    selectList.add(defultImage);
                }
                selectAdapter.notifyDataSetChanged();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (selectList.size() <= 8) {
                    selectList.add(defultImage);
                }
            }
        }
        // The count leaves out the marker, e.g. three photos plus the tile show "3/9".
        imageSize.setText((selectList.contains(defultImage) ? selectList.size() - 1 : selectList.size()) + "/" + 9);
    }


    @Override
    public void qiniuTokenList(QiniuTokenListEntity listEntity) {
        for (int i = 0; i < selectList.size(); i++) {
            String imagePath = selectList.get(i);
            if (!imagePath.equals(defultImage)) {
                // Each image is reloaded from its path as a bitmap, with 1000 and 1000 passed as
                // size arguments, before being handed to the presenter.
                Bitmap bmp = me.nereo.multi_image_selector.BitmapUtils.getBitmap(imagePath, 1000, 1000);
                QiniuTokenEntity tokenEntity = listEntity.getList().get(i);
                presenter.uploadFile(tokenEntity, bmp);
            }
        }
    }

    /**
     * 获取照片
     */
    private void getPhotoUrl() {

        // A null URI means no capture was started, so there is nothing to read.
        if (mTakePictureUri == null) return;
        LogUtils.d(TAG, "onActivityResult requestCode selectList" + mTakePictureUri.getPath());
        Bitmap bitmap = null;
        try {
            // The rotation is read from the file path, because the stream decoded below does not
            // apply it.
            exifRotation = CropImageActivity.readPictureDegree(tempBitmap);
            Bitmap mSelectedImage;
            try (InputStream in = getContentResolver().openInputStream(mTakePictureUri)) {
                mSelectedImage = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
            }
            // The decoded photo is passed through BitmapUtils.startActionCrop with 1000 before
            // rotating.
            bitmap = BitmapUtils.startActionCrop(mSelectedImage, 1000);

            Matrix m = new Matrix();
            m.postRotate(exifRotation);
            // Rotating by the recorded degrees makes the saved copy upright; it goes to a new
            // timestamped file, separate from the capture file.
            Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            String imageUrl = FileUtils.NEWS_PICTURE + System.currentTimeMillis() + ".jpg";
            BitmapUtils.saveBitmapToFile(imageUrl, bmp2);
            selectList.add(imageUrl);
        } catch (IOException e) {
            ToastUtils.show(this, "照片保存失败");
        }
    }
}
