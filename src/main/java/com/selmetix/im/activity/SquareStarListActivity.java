/*
 * Runs a paged list of stars against the presenter through the SquareStarListView callback.
 * onCreate wires the adapter to the shared starList and asks for page 1. Every reply comes back
 * through getList, which either replaces the list (refresh) or appends a page and advances
 * currentPage. The loadMore flag stops LoadMore from sending another next-page request until some
 * reply reaches getList. The scroll listener that fires LoadMore is attached only between onResume
 * and onPause.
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

import cn.belrovio.base.Configs;
import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.adapter.SquareStarAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.listener.OnSquareStarListener;
import com.selmetix.im.listener.RecyclerViewLoadMoreListener;
import com.selmetix.im.presenter.contract.ISquareStarListPresenter;
import com.selmetix.im.presenter.implement.SquareStarListPresenter;
import com.selmetix.im.presenter.view.SquareStarListView;
import com.selmetix.im.utils.SquareUtils;
import com.selmetix.im.widget.HeaderRecyclerView;
import com.selmetix.im.widget.listview.PtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场点赞列表: who starred the user's cards, newest first, paged by page number (page 1 first).
 * Pull down reloads page 1; scrolling to the end loads the next page. The star total of each
 * answer is stored through SquareUtils as seen, which clears the square's red point. Tapping a
 * person opens that person's cards (MapCardDetailActivity).
 */
public class SquareStarListActivity extends BaseActivity implements PtrHandler, SquareStarListView,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, OnSquareStarListener {
    public static final String TAG = SquareStarListActivity.class.getSimpleName();
    public HeaderRecyclerView recyclerView;
    public PtrClassicFrameLayout frameLayout;
    public SquareStarAdapter squareStarAdapter;
    public List<SquareStarEntity.ListBean> starList = new ArrayList<>();
    public ISquareStarListPresenter presenter;
    public Context mContext;
    public View recycleFooter;
    public LinearLayout footView;
    public LinearLayoutManager layoutManager;
    public RecyclerView.OnScrollListener onScrollListener;
    /**
     * The last page shown; the next load asks for currentPage + 1.
     */
    public int currentPage = 1;
    /**
     * Cleared by LoadMore when it sends a request and set again only by getList, so repeated
     * scroll callbacks before a reply send nothing more.
     */
    public Boolean loadMore = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_star_list_layout);
        mContext = this;
        initBackBtn();
        initTitle();
        // Inflated without a parent and added as the list footer; its foot_view stays hidden until
        // getList sees a short page.
        recycleFooter = LayoutInflater.from(mContext).inflate(R.layout.recycler_no_more_layout, null);
        footView = recycleFooter.findViewById(R.id.foot_view);
        footView.setVisibility(View.GONE);
        recyclerView.addFooterView(recycleFooter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Built here but attached to the list only in onResume.
        onScrollListener = new RecyclerViewLoadMoreListener(layoutManager, this, this);
        // The adapter shares starList, so getList edits it in place and then notifies the adapter.
        squareStarAdapter = new SquareStarAdapter(this, starList, null);
        squareStarAdapter.setOnSquareListener(this);
        recyclerView.setAdapter(squareStarAdapter);
        frameLayout.setPtrHandler(this);
        frameLayout.setLastUpdateTimeRelateObject(this);
        presenter = new SquareStarListPresenter(this, mContext);
        // First load is page 1 with refresh true, so getList clears starList and sets currentPage
        // to 1.
        presenter.loadMoreList(currentPage, true);
    }

    @Override
    public void initTitle() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("点赞列表");
    }

    /**
     * 刷新: starts over at page 1.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clears the last-page state left by an earlier short page, so scrolling can load again
        // after the reload.
        squareStarAdapter.setNoMore(false);
        footView.setVisibility(View.GONE);
        presenter.loadMoreList(1, true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * 加载更多
     */
    @Override
    public void LoadMore() {
        // Both checks must pass. The adapter reports whether more may load, and getList tells it
        // when there is no more. loadMore blocks a second request while one is waiting.
        if (squareStarAdapter.canLoadMore() && loadMore) {
            loadMore = false;
            squareStarAdapter.setLoading(true);
            // currentPage is not advanced here; getList does that only when the page comes back
            // non-empty. Example: on page 2 this asks for 3; a reply of 20 items makes currentPage
            // 3, while an empty reply leaves it at 2.
            presenter.loadMoreList(currentPage + 1, false);
            LogUtils.d(TAG, "LoadMore page " + (currentPage + 1));
        }
    }

    @Override
    public void getList(List<SquareStarEntity.ListBean> list, int total, Boolean refresh) {
        // Ends the pull-to-refresh animation whether the reply came from a pull or from paging.
        if (frameLayout.isRefreshing()) {
            frameLayout.refreshComplete();
        }
        loadMore = true;
        // The total now counts as seen, so the square hides its red point.
        SquareUtils.setValue(mContext, total);
        if (refresh) {
            currentPage = 1;
            starList.clear();
        } else if (!list.isEmpty()) {
            currentPage++;
        }
        starList.addAll(list);
        // A page shorter than the page size is the last one.
        if (list.size() < Configs.pageLimit) {
            // An empty reply counts as short too, and a refresh that returns a short page shows
            // the footer at once.
            squareStarAdapter.setNoMore(true);
            footView.setVisibility(View.VISIBLE);
        }
        squareStarAdapter.setLoading(false);
        // One full notify after both the clear and the append, since the adapter reads starList
        // directly.
        squareStarAdapter.notifyDataSetChanged();
        LogUtils.d(TAG, "getList list " + list.size() + " total " + total);
    }

    @Override
    public void personClick(SquareStarEntity.ListBean bean) {
        Intent intent = new Intent();
        intent.setClass(mContext, MapCardDetailActivity.class);
        // Passes the starring user's id and avatar from the bean; getUser() must be non-null here.
        intent.putExtra("UserId", bean.getUser().get_id());
        intent.putExtra("AvatarUrl", bean.getUser().getAvatar());
        intent.putExtra("MapCardStatus", -1);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached only while resumed and removed in onPause, so each resume adds it exactly once.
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
        if (presenter != null) {
            // The null check covers an onCreate that never reached the presenter's creation.
            presenter.cancelDisposable();
        }
    }
}
