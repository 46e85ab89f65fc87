/*
 * Shows a feedback form with text, an email field and up to nine photos, and submits it after
 * uploading the photos. selectList feeds the photo grid and holds file paths plus the placeholder
 * defultImage, which the grid shows as an add tile. Photos come from the camera (a FileProvider
 * file that is decoded, rotated by its EXIF angle and saved again) or from a multi-image picker,
 * and onActivityResult rebuilds the list and the count label. Submitting checks the content,
 * derives a key per photo and asks the presenter for tokens. qiniuTokenList then uploads each
 * bitmap, each uploadFile callback adds a URL to avatarList, and once all photos are uploaded the
 * presenter sends the feedback, after which getFeedBack shows a success dialog that finishes the
 * screen.
 */
package com.selmetix.im.activity;

import android.Manifest;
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
import android.widget.EditText;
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
import com.selmetix.im.presenter.contract.IFeedBackPresenter;
import com.selmetix.im.presenter.implement.FeedBackPresenter;
import com.selmetix.im.presenter.view.FeedBackView;
import com.selmetix.im.widget.NoScrollGridView;
import com.selmetix.im.widget.ShowMenuPopwindow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class FeedBackActivity extends BaseActivity implements FeedBackView, OnMenuSelectListener, OnImageListener, LengthCallBack {
    @BindView(R.id.text_number)
    public TextView textNumber;
    @BindView(R.id.email_et)
    public EditText emailEt;
    @BindView(R.id.content_et)
    public CleanableEditText contentEt;
    @BindView(R.id.grid_view)
    public NoScrollGridView gridView;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.image_size)
    public TextView imageSize;

    public IFeedBackPresenter presenter;
    public String TAG = FeedBackActivity.class.getSimpleName();
    public Context mContext;
    /**
     * Set to 2 before the camera path and to 1 before the album path.
     */
    public int selectType = 1;
    public boolean showCamera = true;
    public boolean multiSelect = true;
    /**
     * Passed to the picker as its selection limit, matching the "/9" shown in the count label.
     */
    public int maxNum = 9;
    public ShowSelectAdapter selectAdapter;
    public String content;
    public String email;

    /**
     * Sentinel entry in selectList that stands for the add tile; every loop over photo paths skips
     * it, and every place that inserts it appends it at the end.
     */
    public static String defultImage = "defult_Image";

    public static final int REQUEST_IMAGE = 0x02;
    /**
     * Request codes that onActivityResult uses to tell camera results from picker results.
     */
    public static final int REQUEST_TAKE_PIC = 0x65;//拍照
    public ArrayList<String> mSelectPath;
    /**
     * Content URI that the camera writes to; getPhotoUrl reads the photo back through it.
     */
    public Uri mTakePictureUri;//拍照图片Uri
    public ArrayList<String> selectList = new ArrayList<String>();
    public int exifRotation;
    /**
     * File path behind mTakePictureUri, used to read the photo's EXIF rotation.
     */
    public String tempBitmap;
    /**
     * Uploaded image URLs for the current submission; its size is compared with the photo count to
     * decide when to submit.
     */
    public ArrayList<String> avatarList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initBackBtn();
        initTitle();
        mContext = this;
        initView();
        initRightBtn();
        initAdapter();
        presenter = new FeedBackPresenter(this,this);

    }

    private void initView() {

    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("保存");

        // contentEt reports each text change through callBack, which updates the character
        // counter.
        contentEt.setLengthCallBack(this);
    }

    private void initAdapter() {
        // The grid starts with only the add tile.
        selectList.add(defultImage);
        selectAdapter = new ShowSelectAdapter(this, selectList);
        selectAdapter.setImageListener(this);
        gridView.setAdapter(selectAdapter);
    }

    @OnClick({R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                setFeedBack();
                break;
        }
    }

    private void setFeedBack() {
        content = contentEt.getEditableText().toString();
        email = emailEt.getEditableText().toString();

        // Empty content stops the submission before any loading dialog or upload.
        if (TextUtil.isEmpty(content)) {
            ToastUtils.show(this, "请输入反馈内容");
            return;
        }

        // Cleared so that URLs from an earlier attempt do not count toward this one's completion
        // check.
        avatarList.clear();
        showLoadingDialog();

        ArrayList<String> keyList = new ArrayList<>();
        for (String path : selectList) {
            if (path.equals(defultImage)) {
                continue;
            }
            // The key is the last path segment, for example "/storage/pics/123.jpg" gives
            // "123.jpg".
            String[] split = path.split("\\/");
            keyList.add(split[split.length - 1]);
        }

        // Without images there is nothing to upload, so the feedback goes out at once.
        if (keyList.isEmpty()) {
            dismissLoadingDialog();
            presenter.setFeedBack(avatarList, content, email);
            return;
        }
        // The tokens come back in qiniuTokenList, which starts the uploads.
        presenter.qiniuAllToken(keyList);
    }

    //显示输入字数
    @Override
    public void callBack(int num, String errorMsg) {
        // The count uses errorMsg's length, not num; at 2000 or more characters the counter turns
        // red, for example "2000/2000".
        if (errorMsg.length() >= 2000) {
            textNumber.setTextColor(mContext.getResources().getColor(R.color.color_red_txt));
        } else {
            textNumber.setTextColor(mContext.getResources().getColor(R.color.crop__button_text));
        }
        textNumber.setText(errorMsg.length() + "/2000");
    }

    @Override
    public void getFeedBack() {
        // Confirming the dialog closes the screen; cancelling leaves it open.
        CommonDialog dialog = new CommonDialog(mContext, "问题反馈成功", null, null);
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                finish();
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();
    }

    //移除图片
    @Override
    public void delete(int position) {
        // After a removal the add tile is appended again if it was missing, so 9 photos with one
        // deleted become 8 photos plus the tile.
        selectList.remove(position);
        if (!selectList.contains(defultImage)) {
            selectList.add(defultImage);
        }
        selectAdapter.notifyDataSetChanged();
    }

    //查看图片
    @Override
    public void selectPosition(int position) {
        LogUtils.d(TAG, "takePhoto clickId position position" + selectList.get(position));
        // Tapping the add tile opens the camera or album menu; tapping a photo opens PhotoActivity
        // with its path as "imageUrl".
        if (selectList.get(position).equals(defultImage)) {
            goAlbum();
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, PhotoActivity.class);
            intent.putExtra("imageUrl", selectList.get(position));
            startActivity(intent);
        }

    }

    //点击添加图片
    private void goAlbum() {
        ShowMenuPopwindow menuPopwindow = new ShowMenuPopwindow(mContext, 0);
        menuPopwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        // This activity receives the menu choice in selectTip.
        menuPopwindow.setLister(this);
    }

    //拍照或者选择图片
    @Override
    public void selectTip(int clickId) {
        LogUtils.d(TAG, "takePhoto clickId" + clickId);
        // 0 means camera and 1 means album; other ids are ignored.
        if (clickId == 0) {
            takePhoto();
        } else if (clickId == 1) {
            pickPhoto();
        }
    }


    private void takePhoto() {
        selectType = 2;
        // Without camera permission, permission is requested with code 1111 and the camera is not
        // started here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission,
                    "需要以下权限", "允许手机使用相机权限", 1111);
        } else {
            takePicture();
        }
    }

    private void takePicture() {
        // The tile is taken out while the camera runs; onActivityResult appends it again after the
        // new photo.
        if (selectList != null && selectList.contains(defultImage)) {
            selectList.remove(defultImage);
        }
        LogUtils.d(TAG, "takePicture takePicture");
        String dirPath = FileUtils.NEWS_PICTURE;
        File folder = new File(dirPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A name from the current milliseconds keeps each capture in its own file.
        tempBitmap = FileUtils.NEWS_PICTURE + System.currentTimeMillis() + ".jpg";
        File tempFile = new File(tempBitmap);
        // The authority is the package name plus ".fileprovider", which has to match the
        // FileProvider the app declares.
        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", tempFile);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app access to the URI it writes the photo to.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        //指定照片的保存位置
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(takePictureIntent, REQUEST_TAKE_PIC);
    }

    private void pickPhoto() {
        selectType = 1;
        // Without storage permission, permission is requested with code 1111 and the picker does
        // not open.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission,
                    "需要以下权限", "允许手机读取照片权限", 1111);
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(showCamera);
            selector.count(maxNum);
            // The tile is removed so that only real paths are passed to origin as the preselected
            // images.
            if (selectList != null && selectList.contains(defultImage)) {
                selectList.remove(defultImage);
            }
            if (multiSelect) {
                selector.multi();
            } else {
                selector.single();
            }
            // The picker starts with the current photos selected, and its result replaces the
            // whole list.
            selector.origin(selectList);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        // This branch runs for any resultCode; the photo is read only when the camera returned
        // RESULT_OK. getPhotoUrl returns early only when no URI was created.
        if (requestCode == REQUEST_TAKE_PIC) {//拍照
            // Any result code reaches this branch, but the photo is read only on RESULT_OK.
            if (resultCode == RESULT_OK) {
                getPhotoUrl();
            }
            // The tile comes back only while there is room: 8 photos get a tile, 9 do not.
            if (selectList.size() <= 8) {
                selectList.add(defultImage);
            }
            selectAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_IMAGE) {//相册
            if (resultCode == RESULT_OK) {
                // "select_result" holds the full selection, so the list is cleared and refilled
                // rather than extended.
                mSelectPath = data.getStringArrayListExtra("select_result");
                selectList.clear();
                selectList.addAll(mSelectPath);
                for (String str : selectList) {
                    LogUtils.d(TAG, "onActivityResult requestCode selectList" + str.toString());
                }
                if (selectList.size() <= 8)
                    selectList.add(defultImage);
                selectAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                if (selectList.size() <= 8) {
                    selectList.add(defultImage);
                }
            }
        }
        // The add tile is not counted, for example 3 photos plus the tile show "3/9".
        imageSize.setText((selectList.contains(defultImage) ? selectList.size() - 1 : selectList.size()) + "/9");
    }

    private void getPhotoUrl() {
        // Nothing happens when no camera URI was created.
        if (mTakePictureUri == null) {
            return;
        }
        LogUtils.d(TAG, "onActivityResult requestCode selectList" + mTakePictureUri.getPath());
        // The angle is read from the file path, before the bitmap is decoded, so the saved copy
        // can be turned upright.
        exifRotation = CropImageActivity.readPictureDegree(tempBitmap);

        try {
            InputStream photoStream = getContentResolver().openInputStream(mTakePictureUri);
            Bitmap photoBitmap;
            try {
                // The stream is closed in finally even if decoding throws.
                photoBitmap = BitmapFactory.decodeStream(photoStream, null, new BitmapFactory.Options());
            } finally {
                if (photoStream != null) {
                    photoStream.close();
                }
            }
            photoBitmap = BitmapUtils.startActionCrop(photoBitmap, 1000);
            Matrix matrix = new Matrix();
            matrix.postRotate(exifRotation);
            // The matrix rotates the bitmap by the EXIF angle, for example 90 turns a sideways
            // portrait upright, and filtering smooths the result.
            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
            // The processed photo goes to a new file; this path, not the camera's temporary file,
            // is what is listed and uploaded.
            String dir = FileUtils.NEWS_PICTURE + System.currentTimeMillis() + ".jpg";
            BitmapUtils.saveBitmapToFile(dir, photoBitmap);
            selectList.add(dir);
        } catch (IOException e) {
            // On an IOException a toast is shown and no photo is added.
            ToastUtils.show(this, "照片保存失败");
        }
    }


    @Override
    public void qiniuTokenList(QiniuTokenListEntity list) {
        // Token i is paired with selectList entry i. This matches keyList's order because the
        // tile, when present, always sits after every photo.
        for (int i = 0; i < selectList.size(); i++) {
            //如果是缺省，则跳过
            String url = selectList.get(i);
            if (url.equals(defultImage)) {
                continue;
            }

            Bitmap bitmap = me.nereo.multi_image_selector.BitmapUtils.getBitmap(url, 1000, 1000);
            presenter.uploadFile(list.getList().get(i), bitmap);
        }
    }

    @Override
    public void uploadFile(QiniuTokenEntity tokenEntity) {

        // The stored URL is host, a slash, then key, for example host "h" and key "k" give "h/k".
        String avatar = tokenEntity.getHost() + "/" + tokenEntity.getKey();
        LogUtils.d(TAG, "uploadFile avatar" + avatar);

        avatarList.add(avatar);
        LogUtils.d(TAG, "uploadFile avatar size" + avatarList.size() + "  " + selectList.size());
        // Feedback is submitted once every photo is uploaded: the add tile, when present, is not
        // one. Example: 3 photos plus the tile gives 4 entries, so submission happens after 3
        // uploads; 9 photos have no tile and submit after 9.
        if (avatarList.size() == selectList.size() - (selectList.contains(defultImage) ? 1 : 0)) {
            // The loading dialog is dismissed only when the final upload reports back, so it spans
            // all uploads.
            dismissLoadingDialog();
            presenter.setFeedBack(avatarList, content, email);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is checked for null because onDestroy can run even if onCreate did not reach
        // its creation.
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }
}
