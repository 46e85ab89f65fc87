/*
 * Shows the cards passed in through the Intent in a grid and opens a detail screen when one is
 * tapped. onCreate sets the layout, then initTitle reads the "UserInfo" AvatarBean into the title.
 * initData copies the "Qzone" list into cardList, which backs the adapter, and switches between
 * the grid and the empty layout. A tap goes through onItemClick to openDetail. openDetail builds a
 * PersonCardEntity.ListBean field by field from the tapped card and starts
 * PersonCardDetailActivity with it and the same AvatarBean.
 */
package com.selmetix.im.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.QzoneEntity;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import com.selmetix.im.R;
import com.selmetix.im.adapter.QzoneCardListAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.model.AvatarBean;

import java.util.ArrayList;
import java.util.List;

public class QzoneCardListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * TAG prefixes this screen's log lines. mContext is assigned in onCreate before initData,
     * which needs it for the dp conversion.
     */
    public String TAG = QzoneCardListActivity.class.getSimpleName();    public Context mContext;
    public QzoneCardListAdapter adapter;
    public AvatarBean avatarBean;
    /**
     * getList is the list exactly as read from the Intent. The adapter was built with cardList, so
     * only what is copied into cardList is shown.
     */
    public ArrayList<QzoneEntity.TargetBean.ViewedCardsBean> getList;
    public ArrayList<QzoneEntity.TargetBean.ViewedCardsBean> cardList = new ArrayList<>();
    @BindView(R.id.gridView) public GridView gridView;
    @BindView(R.id.right_btn) public TextView rightBtn;
    @BindView(R.id.empty_layout) public LinearLayout emptyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzone_card_list_layout);
        // Runs before initData, so avatarBean is already set by the time any card can be tapped
        // and forwarded.
        initTitle();
        initBackBtn();
        mContext = this;
        initData();
        initView();
    }

    private void initData(){
        // With no Intent, no adapter or item listener is set, and refreshList never runs.
        if(getIntent() == null){
            return;
        }else{
            // The "Qzone" extra must be present, because cardList.addAll below dereferences the
            // list.
            getList = (ArrayList<QzoneEntity.TargetBean.ViewedCardsBean>)getIntent().getSerializableExtra("Qzone");
            // The adapter is attached while cardList is still empty. notifyDataSetChanged after
            // addAll makes the grid redraw with the copied cards.
            adapter = new QzoneCardListAdapter(this, cardList);
            gridView.setAdapter(adapter);
            cardList.addAll(getList);
            adapter.notifyDataSetChanged();
            refreshList();
            // Column width is half of the screen width minus 80 dp. For example, on a 1080 px
            // screen where 80 dp comes to 240 px, 840 px remain and each column is 420 px.
            int screenWidth = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(mContext,80.0F);
            gridView.setColumnWidth(screenWidth/2);
            gridView.setOnItemClickListener(this);
        }
        return;
    }

    private void initView(){

    }

    /**
     * An empty cardList hides the grid and shows the empty layout; otherwise the reverse. It runs
     * once, from initData.
     */
    private void refreshList(){
        if(cardList.size() == 0){
            gridView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            gridView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        return;
    }

    @Override
    public void initTitle() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        // The title view is made visible even when there is no Intent, but then it gets no text.
        if(getIntent() == null){
            return;
        }else{
            // "UserInfo" must hold an AvatarBean, because getName is called on it straight away
            // and it is later forwarded to the detail screen.
            avatarBean = (AvatarBean)getIntent().getSerializableExtra("UserInfo");
            titleTv.setText(avatarBean.getName()+"的人设卡");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter returning ViewedCardsBean items from cardList.
        QzoneEntity.TargetBean.ViewedCardsBean viewedCards = (QzoneEntity.TargetBean.ViewedCardsBean)parent.getItemAtPosition(position);
        openDetail(viewedCards);
        return;
    }

    /**
     * Converts the tapped card into the ListBean sent as "PersonDetail". Simple fields are copied
     * directly, and nested objects are rebuilt as PersonCardEntity types.
     */
    private void openDetail(QzoneEntity.TargetBean.ViewedCardsBean viewedCards){
        Intent intent = new Intent();
        intent.setClass(this, PersonCardDetailActivity.class);

        PersonCardEntity.ListBean listBean = new PersonCardEntity.ListBean();
        listBean.set__v(viewedCards.get__v());
        listBean.setCardType(viewedCards.getCardType());
        listBean.set_id(viewedCards.get_id());
        listBean.setCreatedAt(viewedCards.getCreatedAt());
        // Media and topic are copied without null checks, so every card passed in must carry both.
        // extraInfo, geo and questions are checked below.
        PersonCardEntity.ListBean.MediaBean mediaBean = new PersonCardEntity.ListBean.MediaBean(viewedCards.getMedia().getDuration(),viewedCards.getMedia().getUrl());
        listBean.setMedia(mediaBean);
        PersonCardEntity.ListBean.TopicBean topicBean = new PersonCardEntity.ListBean.TopicBean(viewedCards.getTopic().get_id(),viewedCards.getTopic().getName());
        listBean.setTopic(topicBean);
        listBean.setRemark(viewedCards.getRemark());
        listBean.setStatus(viewedCards.getStatus());
        listBean.setMediaType(viewedCards.getMediaType());
        listBean.setViews(viewedCards.getViews());

        // When the card has no extra info, the ListBean is sent without one. Inside it, geo and
        // questions are each copied only when present.
        if(viewedCards.getExtraInfo() != null){
            PersonCardEntity.ListBean.ExtraInfoBean extraInfo = new PersonCardEntity.ListBean.ExtraInfoBean();
            extraInfo.setSubject(viewedCards.getExtraInfo().getSubject());
            extraInfo.setEndTime(viewedCards.getExtraInfo().getEndTime());

            if(viewedCards.getExtraInfo().getGeo() != null){
                PersonCardEntity.ListBean.ExtraInfoBean.GeoBean geoBean = new PersonCardEntity.ListBean.ExtraInfoBean.GeoBean();
                geoBean.setLat(viewedCards.getExtraInfo().getGeo().getLat());
                geoBean.setLon(viewedCards.getExtraInfo().getGeo().getLon());
                extraInfo.setGeo(geoBean);
            }

            extraInfo.setInformation(viewedCards.getExtraInfo().getInformation());
            extraInfo.setLocation(viewedCards.getExtraInfo().getLocation());
            extraInfo.setName(viewedCards.getExtraInfo().getName());

            // Each question is copied into a new QuestionsBean built from its q and a values. A
            // null or empty list leaves questions unset on extraInfo instead of setting an empty
            // list.
            if(viewedCards.getExtraInfo().getQuestions() != null && viewedCards.getExtraInfo().getQuestions().size()>0){
                List<PersonCardEntity.ListBean.ExtraInfoBean.QuestionsBean> questions = new ArrayList<>();
                for(PersonCardEntity.ListBean.ExtraInfoBean.QuestionsBean bean : viewedCards.getExtraInfo().getQuestions()){
                    questions.add(new PersonCardEntity.ListBean.ExtraInfoBean.QuestionsBean(bean.getQ(),bean.getA()));

                }
                extraInfo.setQuestions(questions);
            }

            extraInfo.setSchool(viewedCards.getExtraInfo().getSchool());
            extraInfo.setStartTime(viewedCards.getExtraInfo().getStartTime());

            listBean.setExtraInfo(extraInfo);
        }

        LogUtils.d(TAG, "openDetail "+viewedCards.getCardType());
        viewedCards.getExtraInfo();
        // The detail screen receives the viewer's AvatarBean, the rebuilt card, and a "Delete"
        // flag of false.
        intent.putExtra("UserInfo",avatarBean);
        intent.putExtra("PersonDetail", listBean);
        intent.putExtra("Delete", false);
        startActivity(intent);
    }

}
