/*
 * Shows a paged, pull-to-refresh list of square posts for one topic, whose id and name come from
 * the launching intent. onCreate wires the header RecyclerView, adapter, scroll listener and
 * presenter, then requests the first page. The presenter answers through getList, which replaces
 * or extends squareList and keeps the last item's createdAt as the cursor for the next request.
 * Pull-to-refresh resets the cursor to 0, and scrolling calls LoadMore with the stored cursor.
 * Star taps go to the presenter, whose callbacks update the tapped item in place; other taps open
 * detail screens.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.belrovio.base.Configs;
import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.presenter.model.BannerEntity;
import cn.leancloud.chatkit.presenter.model.SquareEntity;

import com.selmetix.im.R;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.activity.card.PersonCardDetailActivity;
import com.selmetix.im.adapter.SquareAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.listener.OnSquareListener;
import com.selmetix.im.listener.RecyclerViewLoadMoreListener;
import com.selmetix.im.presenter.contract.ISquareListPresenter;
import com.selmetix.im.presenter.implement.SquareListPresenter;
import com.selmetix.im.presenter.model.AvatarBean;
import com.selmetix.im.presenter.view.SquareListView;
import com.selmetix.im.widget.HeaderRecyclerView;
import com.selmetix.im.widget.listview.PtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场话题详情
 */
public class SquareTopicListActivity extends BaseActivity implements PtrHandler, SquareListView, RecyclerViewLoadMoreListener.OnLoadMoreListener , OnSquareListener {
  @BindView(R.id.fragment_list_frame)
  public PtrClassicFrameLayout frameLayout;
  @BindView(R.id.fragment_list_view)
  public HeaderRecyclerView recyclerView;
  public SquareAdapter squareAdapter;
  public List<SquareEntity.ListBean> squareList = new ArrayList<>();
  public ISquareListPresenter presenter;
  public Context mContext;
  public String currentId;
  public String topicId;
  public String topicName;
  public View recycleFooter;
  public LinearLayout footView;
  public LinearLayoutManager layoutManager;
  public RecyclerView.OnScrollListener onScrollListener;
  public SimpleItemAnimator simpleItemAnimator;
  public static final String TAG = SquareTopicListActivity.class.getSimpleName();
  /**
   * Checked together with the adapter's canLoadMore in LoadMore; getList sets it back to true
   * after every reply.
   */
  public Boolean loadMore = true;
  /**
   * Paging cursor: the createdAt of the last post received, with 0 meaning start from the first
   * page.
   */
  public long lastTime = 0;

  /**
   * 刷新动画
   */
  @Override
  public void onRefreshBegin(PtrFrameLayout in) {
    // Clears the end-of-list state before reloading, so paging can go on if the refreshed list has
    // more pages.
    squareAdapter.setNoMore(false);
    footView.setVisibility(View.GONE);
    lastTime = 0;
    // Passing true marks the reply as a refresh, so getList replaces the list instead of
    // appending.
    presenter.loadMoreList(lastTime,true, topicId);
    LogUtils.d(TAG, "onRefreshBegin onRefreshBegin");
  }

  /**
   * 设置是否可以刷新
   */
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View context, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, context, header);
  }

  @Override
  public void getList(List<SquareEntity.ListBean> listBeans, Boolean isRefresh) {
    // Ends the pull indicator whichever request produced this reply.
    if (frameLayout.isRefreshing()) {
      frameLayout.refreshComplete();
    }
    loadMore = true;
    if (!listBeans.isEmpty()) {
      // If the last post has createdAt T, the next LoadMore asks for posts after T; an empty page
      // keeps the old cursor.
      lastTime = listBeans.get(listBeans.size() - 1).getCreatedAt();
    }
    if(isRefresh) {
      squareList.clear();
      squareList.addAll(listBeans);
    }else {
      squareList.addAll(listBeans);
    }

    // A page shorter than Configs.pageLimit is taken as the last one, e.g. an empty reply or 7
    // posts under a larger limit, and shows the no-more footer.
    if (listBeans.size() < Configs.pageLimit) {
      squareAdapter.setNoMore(true);
      footView.setVisibility(View.VISIBLE);
    }
    // Clears the loading row that LoadMore turned on; the full refresh is needed because a refresh
    // may have replaced every item.
    squareAdapter.setLoading(false);
    squareAdapter.notifyDataSetChanged();
    LogUtils.d(TAG, "getSquareList list" + listBeans.size());
  }

  /**
   * 加载更多
   */
  @Override
  public void LoadMore() {
    // Skips the request while one is loading or after the last page, so the same cursor is not
    // sent twice.
    if (squareAdapter.canLoadMore() && loadMore) {
      squareAdapter.setLoading(true);
      // Redraws only the last adapter position so it shows the loading state.
      squareAdapter.notifyItemChanged(squareAdapter.getItemCount() - 1);
      presenter.loadMoreList(lastTime,false, topicId);
      LogUtils.d(TAG, "LoadMore currentPage" + lastTime);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_square_topic_list_layout);
    initBackBtn();
    // Without these extras, topicId and topicName stay null and are used as such by initTitle and
    // the presenter.
    if(getIntent() != null){
      topicId = getIntent().getStringExtra("topicId");
      topicName = getIntent().getStringExtra("topicName");
    }
    initTitle();
    mContext = this;
    currentId = LoginShared.getLoginShared(mContext).getId();
    // The footer is inflated with no parent; its foot_view is shown only after getList sees a
    // short page.
    recycleFooter = LayoutInflater.from(mContext).inflate(R.layout.recycler_no_more_layout,null);
    footView =  recycleFooter.findViewById(R.id.foot_view);
    recyclerView.addFooterView(recycleFooter);
    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    // The listener is attached in onResume and removed in onPause, so paging is triggered only
    // while the screen is active.
    onScrollListener = new RecyclerViewLoadMoreListener(layoutManager, this,this);
    squareAdapter = new SquareAdapter(this, squareList, null);
    squareAdapter.setOnSquareListener(this);
    recyclerView.setAdapter(squareAdapter);
    // Turning off change animations lets the notifyItemChanged calls for stars and loading redraw
    // the row directly.
    simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
    if (simpleItemAnimator != null) {
      simpleItemAnimator.setSupportsChangeAnimations(false);
    }
    frameLayout.setPtrHandler(this);
    frameLayout.setLastUpdateTimeRelateObject(this);
    // Created after the adapter and footer, since its replies reach getList, which uses both.
    presenter = new SquareListPresenter(this,mContext);
    // The first load uses cursor 0 and refresh mode.
    presenter.loadMoreList(lastTime, true, topicId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  /**
   * 初始化标题栏
   */
  @Override
  public void initTitle() {
    TextView tv_title = findViewById(R.id.title_tv);
    tv_title.setVisibility(View.VISIBLE);
    tv_title.setText(topicName);
  }

  @Override
  public void onResume() {
    super.onResume();
    recyclerView.addOnScrollListener(onScrollListener);
  }

  @Override
  public void onPause() {
    super.onPause();
    recyclerView.removeOnScrollListener(onScrollListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void getBannerList(List<BannerEntity.ListBean> bannerBean) {

  }

  @Override
  public void getSquareStarList(List<SquareStarEntity.ListBean> starList, int position) {

  }

  @Override
  public void openCard(SquareEntity.ListBean item) {
    Intent intent = new Intent();
    intent.setClass(mContext, PersonCardDetailActivity.class);
    PersonCardEntity.ListBean bean = new PersonCardEntity.ListBean();
    bean.set__v(item.get__v());
    bean.setCardType(item.getCardType());
    bean.set_id(item.get_id());
    bean.setCreatedAt(item.getCreatedAt());
    bean.setMedia(new  PersonCardEntity.ListBean.MediaBean(item.getMedia().getDuration(),item.getMedia().getUrl()));
    bean.setTopic(new  PersonCardEntity.ListBean.TopicBean(item.getTopic().get_id(),item.getTopic().getName()));
    bean.setRemark(item.getRemark());
    bean.setStatus(item.getStatus());
    bean.setMediaType(item.getMediaType());
    bean.setViews(item.getViews());
    if(item.getExtraInfo() !=null) {
      PersonCardEntity.ListBean.ExtraInfoBean extraInfoBean = new PersonCardEntity.ListBean.ExtraInfoBean();
      extraInfoBean.setSubject(item.getExtraInfo().getSubject());
      extraInfoBean.setName(item.getExtraInfo().getName());
      extraInfoBean.setSchool(item.getExtraInfo().getSchool());
      bean.setExtraInfo(extraInfoBean);
    }
    AvatarBean avatarBean = new  AvatarBean(item.getUser().getNickname() ,item.getUser().getAvatar());
    intent.putExtra("UserInfo",avatarBean);
    intent.putExtra("PersonDetail",bean);
    intent.putExtra("Delete",false);
    startActivity(intent);
  }

  @Override
  public void starsClick(SquareEntity.ListBean item, int position, int clickType) {
    ArrayList<String> starList = new ArrayList<>();
    starList.add(item.get_id());
    if (clickType == 0) {
      presenter.getActionRecord(item.getUser().get_id(), starList, position);
    } else if (clickType == 1) {
      presenter.cancelRecord(item.getUser().get_id(), starList, position);
    }
  }

  @Override
  public void getActionRecord(int position) {
    // Presenter callback after a successful star; position must still index the same post in
    // squareList.
    SquareEntity.ListBean item = squareList.get(position);
    item.setSquareStared(1);
    int stars = item.getSquareStars();
    stars=stars+1;
    item.setSquareStars(stars);
    squareAdapter.notifyItemChanged(position);
  }

  @Override
  public void cancelRecord(int position) {
    SquareEntity.ListBean item = squareList.get(position);
    item.setSquareStared(0);
    int stars = item.getSquareStars();
    // The count stops at 0, e.g. 0 stays 0 while the starred flag is still cleared.
    if(stars >0) {
      stars = stars - 1;
      item.setSquareStars(stars);
    }
    squareAdapter.notifyItemChanged(position);
  }

  @Override
  public void topicClick(SquareEntity.ListBean item) {

  }

  @Override
  public void personClick(SquareEntity.ListBean item) {
    Intent intent = new Intent();
    intent.setClass(mContext, MapCardDetailActivity.class);
    intent.putExtra("UserId", item.getUser().get_id());
    intent.putExtra("AvatarUrl", item.getUser().getAvatar());
    intent.putExtra("MapCardStatus", -1);
    mContext.startActivity(intent);
  }
}
