/*
 * Shows a two-person card space screen: the signed-in user's profile on one side and a chat
 * partner's profile and card counts on the other. onCreate binds views, fills the local user's
 * side and placeholder partner avatars, then asks a presenter for the partner's profile and space
 * data, both keyed by ChatUtils.reverseId. The presenter answers through getUserInfo and
 * getQzoneView, which store avatarEntity and qzoneEntity. The card-list openers read those two
 * fields and do nothing until the data they need has arrived. Tapping either person opens a photo
 * view, and onDestroy cancels the presenter's pending work.
 */
package com.selmetix.im.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.QzoneEntity;
import cn.belrovio.utils.TextViewUtils;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.utils.ChatUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.PhotoQzoneActivity;
import com.selmetix.im.adapter.QzoneCardAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.listener.OnMineListener;
import com.selmetix.im.listener.OnOtherListener;
import com.selmetix.im.presenter.contract.IQzonePresenter;
import com.selmetix.im.presenter.implement.QzonePresenter;
import com.selmetix.im.presenter.model.AvatarBean;
import com.selmetix.im.presenter.view.QzoneView;
import com.selmetix.im.utils.KmUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class LoversQzoneActivity extends BaseActivity implements QzoneView {
    public static final String TAG = "LoversQzoneActivity";

    @BindView(R.id.other_one_name)
    public TextView otherOneName;

    @BindView(R.id.other_one_info)
    public TextView otherOneInfo;

    @BindView(R.id.other_photo)
    public RoundedImageView otherPhoto;

    @BindView(R.id.mine_one_name)
    public TextView mineOneName;

    @BindView(R.id.mine_one_info)
    public TextView mineOneInfo;

    @BindView(R.id.mine_photo)
    public RoundedImageView minePhoto;

    @BindView(R.id.other_one_iv)
    public ImageView otherOneIv;

    @BindView(R.id.other_one_tv)
    public TextView otherOneTv;

    @BindView(R.id.mine_one_iv)
    public ImageView mineOneIv;

    @BindView(R.id.mine_one_tv)
    public TextView mineOneTv;

    @BindView(R.id.other_two_iv)
    public ImageView otherTwoIv;

    @BindView(R.id.other_two_tv)
    public TextView otherTwoTv;

    @BindView(R.id.mine_image)
    public RoundedImageView mineImage;

    @BindView(R.id.other_image)
    public RoundedImageView otherImage;

    @BindView(R.id.desc_tv)
    public TextView descTv;

    @BindView(R.id.back_btn)
    public Button backIv;

    @BindView(R.id.mine_gridView)
    public GridView mineGridView;

    @BindView(R.id.other_one_gridView)
    public GridView otherGridView;

    @BindView(R.id.distance_tv)
    public TextView distanceTv;

    public IQzonePresenter presenter;

    public QzoneEntity qzoneEntity;

    public AvatarEntity avatarEntity;

    public Context mContext;

    public QzoneCardAdapter mineAdapter, otherAdapter;

    /**
     * Upper bounds for ints of 1 to 10 digits: index i holds the largest value with i+1 digits, so
     * sizeOfInt finds a length by scanning forward.
     */
    public static final int[] sizeTable = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999,
            999999999, Integer.MAX_VALUE};

    // Number of decimal digits of a non-negative int
    public static int sizeOfInt(int x) {
        // Returns at the first bound not below x. For x = 12, the check fails against 9 at index 0
        // and passes against 99 at index 1, giving 2; x = 0 gives 1.
        for (int i = 0; i < sizeTable.length; i++) {
            if (x <= sizeTable[i]) {
                return i + 1;
            }
        }
        return 0;
    }

    @BindView(R.id.left_person)
    public LinearLayout LeftPerson;

    @BindView(R.id.right_person)
    public LinearLayout rightPerson;


    @Override
    public void getQzoneView(QzoneEntity qzoneEntity) {
        // Keeps the entity so openMine and openOther can pass its card lists on. Every call builds
        // fresh adapters for both grids.
        this.qzoneEntity = qzoneEntity;
        descTv.setText(qzoneEntity.getDesc());
        int other1 = qzoneEntity.getTarget().getViewedCards().size();
        int other2 = qzoneEntity.getTarget().getUnViewedCardCount();

        int mine1 = qzoneEntity.getMine().getViewedCards().size();

        // The label text before the number is five characters long, so the colored span starts at
        // index 5 and covers just the digits: with mine1 = 12 it runs from 5 to 7. Rewording the
        // label means changing these offsets.
        String str1 = "已被解锁(" + mine1 + ")";
        TextViewUtils.showColorText(mContext, str1, 5, 5 + sizeOfInt(mine1),
                R.color.card_green, mineOneTv);

        // Same scheme with a four-character prefix, so other1 = 3 colors index 4 to 5.
        String str2 = "已解锁(" + other1 + ")";
        TextViewUtils.showColorText(mContext, str2, 4, 4 + sizeOfInt(other1),
                R.color.white, otherOneTv);

        String str3 = "待解锁(" + other2 + ")";
        TextViewUtils.showColorText(mContext, str3, 4, 4 + sizeOfInt(other2),
                R.color.card_green, otherTwoTv);

        // A distance of exactly 0 shows fixed text instead of a number. Any other value is
        // multiplied by 1000 before KmUtils.formatKm, so 2.5 is passed as 2500.
        if (qzoneEntity.getDistance() == 0) {
            distanceTv.setText("未知距离");
        } else {
            String dis = KmUtils.formatKm(qzoneEntity.getDistance() * 1000);
            distanceTv.setText("相距" + dis);
        }

        mineAdapter = new QzoneCardAdapter(this, qzoneEntity.getMine().getViewedCards());

        otherAdapter = new QzoneCardAdapter(this, qzoneEntity.getTarget().getViewedCards());


        // With no cards, the empty placeholder replaces the grid and no adapter or listener is
        // attached. Otherwise the grid gets the adapter and a listener that opens the full list.
        if (mine1 == 0) {
            findViewById(R.id.mine_empty).setVisibility(View.VISIBLE);
            mineGridView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.mine_empty).setVisibility(View.GONE);
            mineGridView.setVisibility(View.VISIBLE);
            mineGridView.setAdapter(mineAdapter);
            mineAdapter.setOnMineListener(new OnMineListener() {
                @Override
                public void selectMine() {
                    openMine();
                }
            });
        }

        if (other1 == 0) {
            findViewById(R.id.other_one_empty).setVisibility(View.VISIBLE);
            otherGridView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.other_one_empty).setVisibility(View.GONE);
            otherGridView.setVisibility(View.VISIBLE);
            otherGridView.setAdapter(otherAdapter);
            otherAdapter.setOtherListener(new OnOtherListener() {
                @Override
                public void selectOther() {
                    openOther();
                }
            });
        }

    }

    @Override
    public void getUserInfo(AvatarEntity avatarEntity) {
        // Stored for openOther. The avatar loaded below overwrites the placeholder that initData
        // put in otherPhoto. A gender of 1 picks one label and any other value picks the other.
        this.avatarEntity = avatarEntity;
        otherOneName.setText(avatarEntity.getNickname());
        String sex;
        if (avatarEntity.getGender() == 1) {
            sex = "男";
        } else {
            sex = "女";
        }
        otherOneInfo.setText(sex + "·" + avatarEntity.getAge() + "·" + avatarEntity.getAstroName());
        GlideUtils.showGlideUrlImageSmall(mContext, avatarEntity.getAvatar(),
                R.mipmap.ic_launcher, otherPhoto);

    }

    /**
     * Fills the local user's side from UserShared. It shows ChatUtils.reverseAvatar in both
     * otherPhoto and otherImage until the presenter replies, and it needs mContext to be set
     * already.
     */
    private void initData() {
        UserInfo mine = UserShared.getUserInfo(mContext);
        mineOneName.setText(mine.getNickname());
        String sex;
        if (mine.getGender() == 1) {
            sex = "男";
        } else {
            sex = "女";
        }
        mineOneInfo.setText(sex + "·" + mine.getAge() + "·" + mine.getAstroName());
        GlideUtils.showGlideUrlImageSmall(mContext, mine.getAvatar(),
                R.mipmap.ic_launcher, minePhoto);
        GlideUtils.showGlideUrlImageSmall(mContext, ChatUtils.reverseAvatar,
                R.mipmap.ic_launcher, otherPhoto);


        GlideUtils.showGlideUrlImageSmall(mContext, mine.getAvatar(),
                R.mipmap.ic_launcher, mineImage);
        GlideUtils.showGlideUrlImageSmall(mContext, ChatUtils.reverseAvatar,
                R.mipmap.ic_launcher, otherImage);
    }

    private void openMine() {
        // Returns silently while the space data is absent. The Serializable cast below throws
        // ClassCastException if the list object does not implement it.
        if(qzoneEntity == null){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, QzoneCardListActivity.class);
        intent.putExtra("Qzone", (Serializable) qzoneEntity.getMine().getViewedCards());
        // The viewer's own name and avatar travel under "UserInfo", the same key openOther uses
        // for the partner.
        UserInfo userInfo = UserShared.getUserInfo(mContext);
        intent.putExtra("UserInfo", new AvatarBean(userInfo.getNickname(), userInfo.getAvatar()));
        startActivity(intent);
    }

    private void openOther() {
        // Needs both callbacks to have run, because the cards come from qzoneEntity and the name
        // and avatar come from avatarEntity.
        if(qzoneEntity == null || avatarEntity == null){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, QzoneCardListActivity.class);
        intent.putExtra("Qzone", (Serializable) qzoneEntity.getTarget().getViewedCards());
        intent.putExtra("UserInfo",
                new AvatarBean(avatarEntity.getNickname(), avatarEntity.getAvatar()));
        startActivity(intent);
    }


    @Override
    public void initStatusBar(Context context) {
        // Pushes status_bar down by the system status bar height. The cast requires its parent to
        // be a FrameLayout.
        LinearLayout status_bar = findViewById(R.id.status_bar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                status_bar.getLayoutParams();
        layoutParams.setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
        status_bar.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lovers_qzone_layout);

        // Must come before initData, which writes into the bound text and image views.
        ButterKnife.bind(this);

        initStatusBar(this);

        // initData, the open methods and the presenter callbacks all read mContext, so it is set
        // before any of them run.
        mContext = this;
        initBackBtn();
        initView();
        initData();

        presenter = new QzonePresenter(this, this);
        // The replies arrive through getUserInfo and getQzoneView.
        presenter.getUserInfo(ChatUtils.reverseId);
        presenter.friendSpace(ChatUtils.reverseId);
    }

    private void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending presenter work once the activity is gone. The null check covers
        // destruction before the presenter exists.
        if (presenter != null){
            presenter.cancelDisposable();
        }
    }

    @OnClick({R.id.left_person, R.id.right_person})
    public void onViewClicked(View view) {
        // The avatar URLs come from static fields on LCIMConversationFragment, not from the
        // presenter's data.
        switch (view.getId()) {
            case R.id.left_person: //他得头像
                openPhoto(LCIMConversationFragment.reverseAvatar);
                break;
            case R.id.right_person:  //自己得头像
                openPhoto(LCIMConversationFragment.currentAvatar);
                break;
        }
    }

    /**
     * Passes the URL to PhotoQzoneActivity under the "imageUrl" key.
     */
    private void openPhoto(String url) {
        Intent intent = new Intent();
        intent.setClass(mContext, PhotoQzoneActivity.class);
        intent.putExtra("imageUrl", url);
        startActivity(intent);
    }

    /**
     * Rounds to one decimal by formatting and parsing back: 3.14159 becomes "3.1", then 3.1.
     * DecimalFormat rounds half-even by default.
     */
    private double getOneDecimal(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        String t = decimalFormat.format(num);
        return Double.valueOf(t);
    }


}
