package com.selmetix.im.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.utils.ToastUitls;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.fragment.card.CardNormalDetailFragment;
import com.selmetix.im.fragment.card.CardSchoolDetailFragment;
import com.selmetix.im.fragment.card.CardVoiceDetailFragment;
import com.selmetix.im.presenter.contract.IPersonCardDetailPresenter;
import com.selmetix.im.presenter.implement.PersonCardDetailPresenter;
import com.selmetix.im.presenter.model.AvatarBean;
import com.selmetix.im.presenter.view.PersonCardDetailView;

/**
 * 卡片详情: one card ("PersonDetail", a PersonCardEntity.ListBean) in the detail fragment of its
 * type: 1 voice, 6 school, anything else the photo/flash card; the fragment gets the card as its
 * "Data" argument. "UserInfo" (AvatarBean) names the owner when the card is someone else's; it is
 * kept in the static avatarBean for the fragments, and is null for the user's own cards. With
 * "Delete" true (own cards) the right button deletes the card after a confirmation; the screen
 * then closes with RESULT_OK.
 */
public class PersonCardDetailActivity extends BaseActivity implements PersonCardDetailView {
    public static final String TAG = PersonCardDetailActivity.class.getSimpleName();
    /**
     * Owner of the card on show; null for the user's own cards.
     */
    public static AvatarBean avatarBean;
    public PersonCardEntity.ListBean bean;
    public boolean canDelete = false;
    public IPersonCardDetailPresenter presenter;
    public Context mContext;
    public TextView rightBtn;
    public CommonDialog deleteDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_card_detail_layout);
        mContext = this;
        presenter = new PersonCardDetailPresenter(this, this);
        initBackBtn();
        initData();
        initTitle();
        initRightBtn();
        showCard();
    }

    private void initData() {
        avatarBean = (AvatarBean) getIntent().getSerializableExtra("UserInfo");
        bean = (PersonCardEntity.ListBean) getIntent().getSerializableExtra("PersonDetail");
        canDelete = getIntent().getBooleanExtra("Delete", false);
    }

    @Override
    public void initTitle() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        if (avatarBean != null && avatarBean.getName() != null) {
            titleTv.setText(avatarBean.getName());
        } else {
            titleTv.setText("卡片详情");
        }
    }

    private void initRightBtn() {
        rightBtn = findViewById(R.id.right_btn);
        if (canDelete && bean != null) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the detail fragment of the card's type on the screen.
     */
    private void showCard() {
        if (bean == null) {
            return;
        }
        Fragment fragment;
        if (bean.getCardType() == 1) {
            fragment = new CardVoiceDetailFragment();
        } else if (bean.getCardType() == 6) {
            fragment = new CardSchoolDetailFragment();
        } else {
            fragment = new CardNormalDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", bean);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.card_detail_layout, fragment)
                .commit();
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(mContext, "确定删除这张卡片吗？", "删除", "取消");
            deleteDialog.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure() {
                    showLoadingDialog();
                    presenter.deleteCard(bean);
                }

                @Override
                public void selectCancel() {
                }
            });
        }
        deleteDialog.show();
    }

    @Override
    public void deleteCard(PersonCardEntity.ListBean data) {
        dismissLoadingDialog();
        LogUtils.d(TAG, "deleteCard " + data.get_id());
        ToastUitls.showShortToast(mContext, "删除成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        presenter.cancelDisposable();
    }
}
