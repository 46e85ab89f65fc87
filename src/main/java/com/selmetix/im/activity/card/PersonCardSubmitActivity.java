/*
 * Specializes the shared submit screen for flash cards by filling its inherited fields and by
 * supplying the photo. initData runs in a fixed order. First an edited card, if any, sets cardId,
 * topic, photoUrl and its extra info. Then the Topic extra or a default map-card topic fills topic
 * only when it is still null, and an edit triggers getCardInfo. A photo flows from clickPhoto
 * through selectTip, a permission check, the camera or album, onActivityResult, beginCrop and
 * handleCrop, which leaves it in photoBitmap. cardId decides both the title and whether publish
 * creates or modifies.
 */
package com.selmetix.im.activity.card;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.QuestionEntity;
import cn.belrovio.model.SelectLocation;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LeanCloudApp;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.widgets.FileUtils;

import com.selmetix.im.R;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.widget.ShowMenuPopwindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Publishes a flash (map) card, or edits the user's running one. To publish, callers pass
 * "isMapCard" and the "Topic" (a PersonCardTopicEntity.ListBean, _id "0", card type 2); to edit,
 * MeetingCardDetailActivity passes the card as "AccidentEntity" and the screen opens filled in
 * (and refreshed through getCardInfo), then saves through modifyPhoto. The photo is taken or
 * picked here (cropped 3:4); time span, place, place description, clues and question are chosen
 * as on PersonNormalSubmitActivity, whose screen and binding this one shares. Success closes the
 * screen with RESULT_OK.
 */
public class PersonCardSubmitActivity extends PersonNormalSubmitActivity implements OnMenuSelectListener {
    public static final int REQUEST_TAKE_PIC = 0x65;
    /**
     * Request codes for the permission prompts; onRequestPermissionsResult tells the camera and
     * album cases apart by them.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 1111;
    public static final int REQUEST_PERMISSION_ALBUM = 1112;

    /**
     * The card passed in for editing; null when publishing.
     */
    public AccidentEntity accidentEntity;
    /**
     * Id of the card being edited; null when publishing a new one.
     */
    public String cardId;
    /**
     * Set just before the camera starts and read when it returns. A capture with EXTRA_OUTPUT
     * delivers its image through this Uri rather than in the result.
     */
    public Uri mTakePictureUri;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // This screen always makes flash cards.
        isMapCard = true;
        // Read before fillCard so that an edited card's own topic can replace it.
        topic = (PersonCardTopicEntity.ListBean) intent.getSerializableExtra("Topic");
        accidentEntity = (AccidentEntity) intent.getSerializableExtra("AccidentEntity");
        if (accidentEntity != null && accidentEntity.getCard() != null) {
            fillCard(accidentEntity.getCard());
        }
        // Fallback when neither the card nor the Topic extra gave a topic; the next line needs
        // topic to be non-null.
        if (topic == null) {
            topic = mapCardTopic();
        }
        topicType = topic.getCardType();
        // fillCard is the only place that sets cardId, so only an edited card triggers this fetch
        // and its loading dialog.
        if (cardId != null) {
            showLoadingDialog();
            presenter.getCardInfo(cardId);
        }
    }

    /**
     * Takes over the values of the card being edited.
     */
    private void fillCard(AccidentEntity.CardBean card) {
        cardId = card.get_id();
        // The card's topic replaces the Topic extra only when it has an id; its card type comes
        // from the card, not from the topic.
        if (card.getTopic() != null && card.getTopic().get_id() != null) {
            topic = new PersonCardTopicEntity.ListBean();
            topic.set_id(card.getTopic().get_id());
            topic.setName(card.getTopic().getName());
            topic.setCardType(card.getCardType());
        }
        if (card.getMedia() != null) {
            // photoUrl keeps the existing remote photo; a photo taken later goes to photoBitmap
            // instead.
            photoUrl = card.getMedia().getUrl();
        }
        AccidentEntity.CardBean.ExtraInfoBean extraInfo = card.getExtraInfo();
        if (extraInfo == null) {
            // Without extra info, the time span, place, clues and question stay as the parent set
            // them.
            return;
        }
        setTimeSpan(extraInfo.getStartTime(), extraInfo.getEndTime());
        if (extraInfo.getLocation() != null) {
            location = new SelectLocation();
            location.setTitle(extraInfo.getLocation());
            // Coordinates are set only together with a place; a place without geo keeps
            // SelectLocation's default coordinates.
            if (extraInfo.getGeo() != null) {
                location.setCurrentLatitude(extraInfo.getGeo().getLat());
                location.setCurrentLongitude(extraInfo.getGeo().getLon());
            }
        }
        locationDesc = extraInfo.getLocationDesc();
        if (extraInfo.getInformation() != null) {
            // Appends to cluesList, so any clues already in it stay ahead of the card's.
            cluesList.addAll(extraInfo.getInformation());
        }
        // Only the first question is taken; a card with two questions opens with the first
        // question and answer, and the second is not carried over.
        if (extraInfo.getQuestions() != null && extraInfo.getQuestions().size() > 0) {
            questionEntity = new QuestionEntity();
            questionEntity.setQuestion(extraInfo.getQuestions().get(0).getQ());
            questionEntity.setAnswer(extraInfo.getQuestions().get(0).getA());
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Relies on initData having set cardId before this runs; for a new card the parent's title
        // stays.
        if (cardId != null) {
            TextView titleTv = findViewById(R.id.title_tv);
            titleTv.setText("修改闪现卡");
        }
    }

    /**
     * The photo comes from the camera or the album.
     */
    @Override
    public void clickPhoto() {
        // The popup reports the chosen item to selectTip through the listener set next.
        ShowMenuPopwindow showMenuPopwindow = new ShowMenuPopwindow(mContext, 0);
        showMenuPopwindow.setLister(this);
        showMenuPopwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 0 camera, 1 album.
     */
    @Override
    public void selectTip(int clickId) {
        if (clickId == 0) {
            takePhoto();
        } else if (clickId == 1) {
            pickPhoto();
        }
    }

    public void takePhoto() {
        // When the permission is missing, the request goes out and the camera starts later from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", REQUEST_PERMISSION_CAMERA);
        } else {
            takePicture();
        }
    }

    public void pickPhoto() {
        // The album path checks write-storage permission only; the pick result returns under
        // Crop.REQUEST_PICK.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", REQUEST_PERMISSION_ALBUM);
        } else {
            Crop.pickImage(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only if at least one result came back and every one is granted. [GRANTED,
        // DENIED] gives false, and an empty array from a cancelled request also gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                takePicture();
            } else {
                showDialog("拍照需要开启相机权限");
            }
        } else if (requestCode == REQUEST_PERMISSION_ALBUM) {
            if (granted) {
                Crop.pickImage(this);
            } else {
                showDialog("选择照片需要开启存储权限");
            }
        }
    }

    private void takePicture() {
        File pictureDir = new File(FileUtils.NEWS_PICTURE);
        if (!pictureDir.exists()) {
            // Makes sure the picture directory exists before the camera writes.
            pictureDir.mkdirs();
        }
        File pictureFile = new File(LeanCloudApp.tempImagePath);
        // The authority, the package name plus ".fileprovider", must match a provider in the
        // manifest. getUriForFile throws IllegalArgumentException if tempImagePath lies outside
        // that provider's configured paths.
        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", pictureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(intent, REQUEST_TAKE_PIC);
    }

    /**
     * Cards are 3:4.
     */
    private void beginCrop(Uri source) {
        // Every crop writes the same cache file, replacing the previous result.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withAspect(1200, 1600).start(this);
    }

    private void handleCrop(int resultCode, Intent result) throws FileNotFoundException {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            // openInputStream can throw FileNotFoundException; onActivityResult catches and logs
            // it, leaving the photo as it was.
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // A failed close is only logged; the decoded bitmap is still used.
                        e.printStackTrace();
                    }
                }
            }
            LogUtils.d(TAG, "handleCrop bitmap" + bitmap);
            // decodeStream returns null for data it cannot decode, and then nothing changes.
            if (bitmap != null) {
                // Uploaded on publishing.
                photoBitmap = bitmap;
                photoPath = null;
                showPhoto();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Shows the crop error's message; a cancelled crop does nothing.
            showDialog(Crop.getError(result).getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == Crop.REQUEST_PICK) {
            // A cancelled pick, or one without data, is ignored.
            if (resultCode == RESULT_OK && data != null) {
                beginCrop(data.getData());
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            try {
                handleCrop(resultCode, data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_TAKE_PIC) {
            if (resultCode == RESULT_OK) {
                // The camera result carries no Uri of its own, so the one stored by takePicture is
                // cropped.
                beginCrop(mTakePictureUri);
            }
        }
        // Called for every request code after this class's own handling, so the parent still gets
        // its own results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new card is published, an edited one modified.
     */
    @Override
    public void publish(String url) {
        if (cardId == null) {
            // New cards go through the parent's publish unchanged.
            super.publish(url);
            return;
        }
        // On the edit path, location, topic and questionEntity must already be non-null, since
        // their getters are called directly; url is the photo url that publish received.
        presenter.modifyPhoto(cardId, url, location.getTitle(), topic.get_id(), startTime, endTime,
                location.getCurrentLatitude(), location.getCurrentLongitude(), cluesList,
                questionEntity.getQuestion(), questionEntity.getAnswer(), locationDesc);
    }
}
