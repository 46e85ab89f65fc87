package com.selmetix.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.base.Configs;
import cn.belrovio.listener.IOnFocusListenable;
import cn.belrovio.listener.onGetLocation;
import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.presenter.model.BannerEntity;
import cn.leancloud.chatkit.presenter.model.SquareEntity;
import cn.leancloud.chatkit.utils.event.SquareEvent;

import com.selmetix.im.R;
import com.selmetix.im.activity.CommonWebViewActivity;
import com.selmetix.im.activity.MapActivity;
import com.selmetix.im.activity.SquareStarListActivity;
import com.selmetix.im.activity.SquareTopicListActivity;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.activity.card.PersonCardDetailActivity;
import com.selmetix.im.adapter.SquareAdapter;
import com.selmetix.im.base.LazyLoadFragment;
import com.selmetix.im.listener.OnSquareListener;
import com.selmetix.im.listener.RecyclerViewLoadMoreListener;
import com.selmetix.im.presenter.contract.ISquareListPresenter;
import com.selmetix.im.presenter.implement.SquareListPresenter;
import com.selmetix.im.presenter.model.AvatarBean;
import com.selmetix.im.presenter.view.SquareListView;
import com.selmetix.im.utils.SquareUtils;
import com.selmetix.im.widget.HeaderRecyclerView;
import com.selmetix.im.widget.banner.loader.GlideImageLoader;
import com.selmetix.im.widget.listview.PtrClassicFrameLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Feed screen: pull-to-refresh reloads the first page, and scrolling near the end pages further
 * using lastTime as the cursor. Presenter results come back through the SquareListView callbacks
 * below.
 */
public class SquareFragment extends LazyLoadFragment implements onGetLocation, IOnFocusListenable, PtrHandler, SquareListView, RecyclerViewLoadMoreListener.OnLoadMoreListener, OnBannerListener, OnSquareListener {
    public static final String TAG = "SquareFragment";

    @BindView(R.id.fragment_list_view)
    public HeaderRecyclerView recyclerView;
    @BindView(R.id.fragment_list_frame)
    public PtrClassicFrameLayout frameLayout;

    @BindView(R.id.red_point)
    public View redPoint;

    @BindView(R.id.gif_play)
    public GifImageView gifPlay;
    /**
     * Null when gifPlay has no drawable. refreshGifPlay checks this before use.
     */
    public GifDrawable gifDrawable;

    public View rootView;
    public View recycleFooter;
    public View recycleHeader;
    public Context mContext;
    public LinearLayoutManager layoutManager;
    public SquareAdapter squareAdapter;
    public LinearLayout footView;
    public SimpleItemAnimator simpleItemAnimator;
    public List<SquareEntity.ListBean> squareList = new ArrayList<>();
    public List<BannerEntity.ListBean> bannerList = new ArrayList<>();
    public ISquareListPresenter presenter;
    public String currentId;
    /**
     * getList sets this back to true on every page received. LoadMore only requests a page while
     * it is true.
     */
    public Boolean loadMore = true;
    /**
     * Paging cursor: 0 asks for the newest page, otherwise the createdAt of the last item
     * received. For example, if a page ends with an item created at 1500, the next request passes
     * 1500.
     */
    public long lastTime = 0;
    public Banner banner;
    public RecyclerView.OnScrollListener onScrollListener;

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_square_layout;
    }

    @Override
    public void initView(View rootView, Bundle bundle) {
        this.rootView = rootView;
        mContext = getActivity();
        // Registered once here and unregistered in onDestroy. Keep the two calls paired.
        EventBus.getDefault().register(this);
        // The bound views are used immediately below, so binding has to come first.
        ButterKnife.bind(this, rootView);
        initStatusBar(rootView, mContext);

        currentId = LoginShared.getLoginShared(mContext).getId();

        // The header is only added to the list in getBannerList, and only when banners exist. The
        // footer is added unconditionally, but its footView is shown only after a short page.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.fragment_square_header_view, null);
        recycleFooter = LayoutInflater.from(mContext).inflate(R.layout.recycler_no_more_layout, null);
        footView = recycleFooter.findViewById(R.id.foot_view);
        recyclerView.addFooterView(recycleFooter);
        banner = recycleHeader.findViewById(R.id.banner);

        // The observer is captured once and checked with isAlive before removal, because removing
        // a listener from a dead observer throws; once the banner is attached, its listeners live
        // in the window's observer, so it is removed from there.
        final ViewTreeObserver provinceVto = banner.getViewTreeObserver();
        provinceVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // banner height is 40% of its width; the listener is removed after the first layout
                int imgWidth =(int)(banner.getWidth() * 0.4);
                CommonUtil.setLinearLayoutParams(banner, banner.getWidth(), imgWidth);

                if (provinceVto.isAlive()) {
                    provinceVto.removeOnGlobalLayoutListener(this);
                } else {
                    banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // The cast throws if the drawable set on gifPlay is not a GifDrawable.
        gifDrawable = (GifDrawable)gifPlay.getDrawable();

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Created here but attached only between onResume and onPause, so load-more fires only
        // while the fragment is resumed.
        onScrollListener = new RecyclerViewLoadMoreListener(this.layoutManager, this, getActivity());
        // squareList is only ever changed in place (clear/addAll) and never reassigned, so the
        // adapter and this fragment see the same entries.
        squareAdapter = new SquareAdapter(getActivity(), squareList, null);
        squareAdapter.setOnSquareListener(this);
        recyclerView.setAdapter(squareAdapter);

        simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (simpleItemAnimator != null) {
            // Without this, each notifyItemChanged from starring or unstarring plays a change
            // animation on the row.
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }

        frameLayout.setPtrHandler(this);
        frameLayout.setLastUpdateTimeRelateObject(this);

        presenter = new SquareListPresenter(this, mContext);
        presenter.getBannerList();
        // First page: cursor 0 and isClear true, so the result replaces the list.
        presenter.loadMoreList(lastTime, true, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {

    }

    @Override
    public void injectPresenter() {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh starts over: clear the end-of-list state and hide the "no more" footer before
        // reloading from cursor 0.
        squareAdapter.setNoMore(false);
        footView.setVisibility(View.GONE);

        lastTime = 0;
        presenter.loadMoreList(lastTime, true, "");
        LogUtils.d(TAG, "onRefreshBegin onRefreshBegin");
    }

    @Override
    public void LoadMore() {
        LogUtils.d(TAG, "onRefreshBegin LoadMore");
        // Marks the adapter as loading and redraws its last position so that row reflects it, then
        // requests the page after lastTime without clearing.
        if (squareAdapter.canLoadMore() && loadMore) {
            squareAdapter.setLoading(true);
            squareAdapter.notifyItemChanged(squareAdapter.getItemCount() - 1);
            presenter.loadMoreList(lastTime, false, "");
            LogUtils.d(TAG, "LoadMore currentPage" + lastTime);
        }
    }

    /**
     * pos must still index the same entry in squareList. The star count is never lowered below 0.
     */
    @Override
    public void cancelRecord(int pos) {
        SquareEntity.ListBean listBean = squareList.get(pos);
        listBean.setSquareStared(0);

        int records = listBean.getSquareStars();
        if (records > 0) {
            records--;
            listBean.setSquareStars(records);
        }

        // Passes a payload, so the adapter receives a partial rebind rather than a full one.
        squareAdapter.notifyItemChanged(pos, 0);
    }

    @Override
    public void getActionRecord(int pos) {
        SquareEntity.ListBean listBean = squareList.get(pos);
        listBean.setSquareStared(1);
        listBean.setSquareStars(listBean.getSquareStars() + 1);
        squareAdapter.notifyItemChanged(pos);
    }

    @Override
    public void getList(List<SquareEntity.ListBean> list, Boolean isClear) {
        // Ends the pull-to-refresh spinner whichever request produced this page.
        if (frameLayout.isRefreshing()) {
            frameLayout.refreshComplete();
        }
        loadMore = true;
        if (!list.isEmpty()) {
            // An empty page leaves the cursor where it was.
            lastTime = list.get(list.size() - 1).getCreatedAt();
        }

        if (isClear) {
            squareList.clear();
            squareList.addAll(list);
        }
        else {
            squareList.addAll(list);
        }

        // A page shorter than Configs.pageLimit means the end was reached. With a limit of 10, a
        // page of 7 shows the footer and stops further loading.
        if (list.size() < Configs.pageLimit) {
            squareAdapter.setNoMore(true);
            footView.setVisibility(View.VISIBLE);
        }
        squareAdapter.setLoading(false);
        squareAdapter.notifyDataSetChanged();
        LogUtils.d(TAG, "getSquareList list" + list.size());
    }

    @Override
    public void getBannerList(List<BannerEntity.ListBean> list) {
        // A null or empty result leaves the header, and so the banner, out of the list.
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }

        recyclerView.addHeaderView(recycleHeader);
        LogUtils.d(TAG, "getSquareList list getBannerList" + list.size());
        // Banner click positions index into bannerList, in the same order as links.
        bannerList.addAll(list);
        List<String> links = new ArrayList<>();
        for (BannerEntity.ListBean listBean : list) {
            links.add(listBean.getImage());
        }

        // Slides advance every 2000 ms.
        banner.setImages(links)
                .setDelayTime(2000)
                .setBannerAnimation(DefaultTransformer.class)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();
    }

    @Override
    public void getSquareStarList(List<SquareStarEntity.ListBean> list, int moreBefore) {
        LogUtils.d(TAG, "getSquareStarList list" + list.size());
        // The red point shows only when the server count exceeds the value stored through
        // SquareUtils. An equal or lower count hides it.
        if (moreBefore > SquareUtils.getValue(mContext)) {
            redPoint.setVisibility(View.VISIBLE);
        }
        else {
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void openCard(SquareEntity.ListBean listBean) {
        Intent in = new Intent();
        in.setClass(mContext, PersonCardDetailActivity.class);

        // Copies the feed entry into the card type the detail screen reads. getMedia, getTopic and
        // getUser are dereferenced without a check, so they must be non-null. getExtraInfo is
        // optional.
        PersonCardEntity.ListBean cardBody = new PersonCardEntity.ListBean();
        cardBody.set__v(listBean.get__v());
        cardBody.setCardType(listBean.getCardType());
        cardBody.set_id(listBean.get_id());
        cardBody.setCreatedAt(listBean.getCreatedAt());

        PersonCardEntity.ListBean.MediaBean mediaBean = new PersonCardEntity.ListBean.MediaBean(
                listBean.getMedia().getDuration(), listBean.getMedia().getUrl());
        cardBody.setMedia(mediaBean);

        PersonCardEntity.ListBean.TopicBean topicBean = new PersonCardEntity.ListBean.TopicBean(
                listBean.getTopic().get_id(), listBean.getTopic().getName());
        cardBody.setTopic(topicBean);

        cardBody.setRemark(listBean.getRemark());
        cardBody.setStatus(listBean.getStatus());
        cardBody.setMediaType(listBean.getMediaType());
        cardBody.setViews(listBean.getViews());

        if (listBean.getExtraInfo() != null) {
            PersonCardEntity.ListBean.ExtraInfoBean extraInfoBean = new PersonCardEntity.ListBean.ExtraInfoBean();
            extraInfoBean.setSubject(listBean.getExtraInfo().getSubject());
            extraInfoBean.setName(listBean.getExtraInfo().getName());
            extraInfoBean.setSchool(listBean.getExtraInfo().getSchool());
            cardBody.setExtraInfo(extraInfoBean);
        }

        AvatarBean avatarBean = new AvatarBean(listBean.getUser().getNickname(), listBean.getUser().getAvatar());

        in.putExtra("UserInfo", avatarBean);
        in.putExtra("PersonDetail", cardBody);
        in.putExtra("Delete", false);

        startActivity(in);
    }

    @Override
    public void personClick(SquareEntity.ListBean listBean) {
        Intent in = new Intent();
        in.setClass(mContext, MapCardDetailActivity.class);
        in.putExtra("UserId", listBean.getUser().get_id());
        in.putExtra("AvatarUrl", listBean.getUser().getAvatar());
        in.putExtra("MapCardStatus", -1);
        mContext.startActivity(in);
    }

    @Override
    public void topicClick(SquareEntity.ListBean listBean) {
        Intent in = new Intent();
        in.setClass(mContext, SquareTopicListActivity.class);
        in.putExtra("topicId", listBean.getTopic().get_id());
        in.putExtra("topicName", listBean.getTopic().getName());
        startActivity(in);
    }

    @Override
    public void starsClick(SquareEntity.ListBean listBean, int position, int isStar) {
        ArrayList<String> articleList = new ArrayList<>();
        articleList.add(listBean.get_id());

        // 0 stars and 1 unstars; any other value sends nothing. The result returns through
        // getActionRecord or cancelRecord with the same position.
        if (isStar == 0) {
            presenter.getActionRecord(listBean.getUser().get_id(), articleList, position);
        }
        else if (isStar == 1) {
            presenter.cancelRecord(listBean.getUser().get_id(), articleList, position);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position comes from the banner and indexes bannerList.
        CommonWebViewActivity.startWebView(mContext, CommonUtil.getAppName(mContext), bannerList.get(position).getUrl());
    }

    @Override
    public void getLocation(double latitude, double longitude) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    private void openMap() {
        Intent in = new Intent();
        in.setClass(mContext, MapActivity.class);
        startActivity(in);
    }

    private void openRedPoint() {
        Intent in = new Intent();
        in.setClass(mContext, SquareStarListActivity.class);
        startActivity(in);
        // The red point is hidden as soon as the list screen opens, before anything is reported
        // back.
        redPoint.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.left_btn, R.id.right_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                //地图
                openMap();
                break;
            case R.id.right_btn:
                //消息盒子
                openRedPoint();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause so the listener is attached at most once.
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.removeOnScrollListener(onScrollListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SquareEvent event) {
        LogUtils.d(TAG, "SquareEvent event");
        // Reloads the first page and replaces the list, as a pull refresh does.
        footView.setVisibility(View.GONE);

        lastTime = 0;
        presenter.loadMoreList(lastTime, true, "");
    }

    public void refreshStarList() {
        // presenter is null until initView runs, so an earlier call does nothing.
        if (presenter != null) {
            presenter.getStarList(1);
        }
    }

    public void refreshGifPlay() {
        LogUtils.d(TAG, "refreshGifPlay");

        if (gifDrawable != null) {
            // Sets the drawable again and rewinds it so the animation replays from the first
            // frame.
            gifPlay.setImageDrawable(gifDrawable);
            gifDrawable.reset();
        }
    }
}
