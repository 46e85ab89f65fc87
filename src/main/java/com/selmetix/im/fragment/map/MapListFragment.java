/*
 * Shows a list of map cards that can be narrowed by gender and reordered by card flag, distance or
 * last login, through two popups anchored under one select menu. setMapList is the entry point for
 * data: it replaces the displayed mapList, which the adapter holds by reference, and caches the
 * full list plus two gender subsets. The popups call select: ids 1–3 sort mapList in place and ids
 * 10–12 refill it from one of the caches, and both paths then notify the adapter. Tapping a row
 * opens that user's card detail screen. Opening a popup turns its arrow up, and popDismiss turns
 * both arrows back down.
 */
package com.selmetix.im.fragment.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.widget.listener.OnMapClickListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.MapListEntity;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.utils.event.TimeEvent;
import cn.leancloud.im.v2.AVIMConversation;

import com.selmetix.im.R;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.adapter.MapListAdapter;
import com.selmetix.im.base.LazyLoadFragment;
import com.selmetix.im.entity.OrderEntity;
import com.selmetix.im.entity.TypeEntity;
import com.selmetix.im.widget.pop.OnPopListener;
import com.selmetix.im.widget.pop.OnSelectListener;
import com.selmetix.im.widget.pop.SelectOrderPop;
import com.selmetix.im.widget.pop.SelectTypePop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地图列表
 */
public class MapListFragment extends LazyLoadFragment implements OnMapClickListener, OnSelectListener, OnPopListener {


    @BindView(R.id.all_order)
    public ImageView allOrder;
    @BindView(R.id.watch_order)
    public ImageView watchOrder;
    @BindView(R.id.order_tv)
    public TextView orderTv;
    @BindView(R.id.watch_tv)
    public TextView watchTv;
    @BindView(R.id.listView)
    public ListView listView;

    public Context mContext;
    public View view;

    public MapListAdapter adapter;
    //    map类型
    public SelectTypePop selectTypePop;
    //排序筛选
    public SelectOrderPop selectOrderPop;
    /**
     * Displayed rows; the adapter is built on this same list instance, so every change is made in
     * place with clear and addAll and then announced with notifyDataSetChanged.
     */
    public List<MapListEntity.ListBean> mapList = new ArrayList<>();
    /**
     * Copy of the last setMapList input in its received order; filtering refills from here, so
     * switching filters drops any sort applied to mapList.
     */
    public List<MapListEntity.ListBean> allMapList = new ArrayList<>();

    /**
     * Entries whose user gender is 1, rebuilt by setMapList.
     */
    public List<MapListEntity.ListBean> mapManList = new ArrayList<>();

    /**
     * Entries whose user gender is any value other than 1.
     */
    public List<MapListEntity.ListBean> mapWomanManList = new ArrayList<>();

    public List<AVIMConversation> conversationList = new ArrayList<>();

    public String clientId;

    public double currentLatitude;
    public double currentLongitude;

    public String TAG = MapListFragment.class.getSimpleName();

    public MapListEntity.ListBean testBean = new MapListEntity.ListBean();
    @Override
    public int attachLayoutId() {
        return R.layout.fragment_map_list_layout;
    }

    @Override
    public void injectPresenter() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Kept so closePop can find the select_menu anchor inside this root view.
        this.view = view;
        ButterKnife.bind(this, this.view);
        // Undone in onDestroyView; registering the same subscriber twice without that makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        this.mContext = getActivity();

        // Order matters: the private initView needs mContext, set just above, to build the popups
        // and the adapter.
        initView();
        initData();

    }


    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;

    private void initView() {
        ArrayList<TypeEntity> typeList = new ArrayList<>();
        // Filter ids start at 10 so that select can tell them apart from the sort ids 1–3 below
        // with a single id < 10 check.
        typeList.add(new TypeEntity(10, "查看全部"));
        typeList.add(new TypeEntity(11, "查看男生"));
        typeList.add(new TypeEntity(12, "查看女生"));
        selectTypePop = new SelectTypePop(mContext, typeList);
        selectTypePop.setListener(this);
        selectTypePop.setPopListener(this);

        ArrayList<OrderEntity> orderList = new ArrayList<>();
        orderList.add(new OrderEntity(1, "综合排序"));
        orderList.add(new OrderEntity(2, "离我最近"));
        orderList.add(new OrderEntity(3, "超级活跃"));

        selectOrderPop = new SelectOrderPop(mContext, orderList);
        selectOrderPop.setListener(this);
        selectOrderPop.setPopListener(this);

        clientId = LoginShared.getLoginShared(mContext).getId();

        mapList.add(testBean);
        adapter = new MapListAdapter(mContext, mapList);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void mapClick(int position) {
        // position indexes mapList, the list the adapter shows; rows without a user are skipped
        // because the extras need the user's id and avatar.
        MapListEntity.ListBean itemEntity = mapList.get(position);
        if (itemEntity.getUser() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, MapCardDetailActivity.class);
        intent.putExtra("UserId", itemEntity.getUser().get_id());
        intent.putExtra("AvatarUrl", itemEntity.getUser().getAvatar());
        intent.putExtra("MapCardStatus", -1);
        mContext.startActivity(intent);
        LogUtils.d(TAG, "HelloListFragment onItemClick");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TimeEvent event) {
    }

    @OnClick({R.id.watch_layout, R.id.all_layout})
    public void onViewClicked(View view) {
        // watch_layout toggles the filter popup and all_layout toggles the sort popup.
        switch (view.getId()) {
            case R.id.watch_layout:
                closePop(0);
                break;
            case R.id.all_layout:
                closePop(1);
                break;
        }
    }


    /**
     * Type 0 toggles the filter popup and type 1 toggles the sort popup; the other popup is
     * dismissed first. Only the arrow of the popup being opened is set to point up.
     */
    private void closePop(int type) {
        if (type == 0) {
            if (selectOrderPop != null && selectOrderPop.isShowing()) {
                selectOrderPop.dismiss();
            }

            if (selectTypePop.isShowingPop()) {
                selectTypePop.dismiss();
            } else {
                // Both popups use the same select_menu view as their anchor.
                selectTypePop.showLocation(view.findViewById(R.id.select_menu));
                watchOrder.setImageResource(R.mipmap.arrow_up_icon);
            }
        } else if (type == 1) {
            if (selectTypePop != null && selectTypePop.isShowing()) {
                selectTypePop.dismiss();
            }
            if (selectOrderPop.isShowingPop()) {
                selectOrderPop.dismiss();
            } else {
                selectOrderPop.showLocation(view.findViewById(R.id.select_menu));
                allOrder.setImageResource(R.mipmap.arrow_up_icon);
            }
        }

    }

    @Override
    public void popDismiss() {
        // Both popups report their dismissal here, so both arrows are reset whichever one was
        // open.
        allOrder.setImageResource(R.mipmap.arrow_down_icon);
        watchOrder.setImageResource(R.mipmap.arrow_down_icon);
    }

    /**
     * Dismisses whichever popup is open; it is public so code outside this class can close them.
     */
    public void refreshPop() {
        if (selectOrderPop != null && selectOrderPop.isShowing()) {
            selectOrderPop.dismiss();
        }

        if (selectTypePop != null && selectTypePop.isShowing()) {
            selectTypePop.dismiss();
        }
    }


    /**
     * Ascending by getSpecialCard. The sort runs on a copy that is then written back, so the
     * adapter keeps the same list object, and because Collections.sort is stable, equal values
     * keep their order.
     */
    private void sortCard() {
        List<MapListEntity.ListBean> list = new ArrayList<>();
        list.addAll(mapList);
        Collections.sort(list, new Comparator<MapListEntity.ListBean>() {
            @Override
            public int compare(MapListEntity.ListBean o1, MapListEntity.ListBean o2) {
                return o1.getSpecialCard() - o2.getSpecialCard() > 0 ? 1 : (o1.getSpecialCard() - o2.getSpecialCard() < 0 ? -1 : 0);
            }
        });

        mapList.clear();
        mapList.addAll(list);

    }

    /**
     * Ascending by distance. Equal distances keep their prior order.
     */
    private void sortDistance() {
        List<MapListEntity.ListBean> list = new ArrayList<>();
        list.addAll(mapList);
        Collections.sort(list, new Comparator<MapListEntity.ListBean>() {
            @Override
            public int compare(MapListEntity.ListBean o1, MapListEntity.ListBean o2) {
                int diff = Double.compare(o1.getDistance(), o2.getDistance());
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        mapList.clear();
        mapList.addAll(list);
    }


    /**
     * Descending by the user's getLastLoginAt(), with larger values first. Every comparison is
     * logged.
     */
    private void sortActive() {
        List<MapListEntity.ListBean> list = new ArrayList<>();
        list.addAll(mapList);
        Collections.sort(list, new Comparator<MapListEntity.ListBean>() {
            @Override
            public int compare(MapListEntity.ListBean o1, MapListEntity.ListBean o2) {

                LogUtils.d(TAG, "sortActive " + o1.getUser() + "  " + o2.getUser());
                // The arguments are swapped to get descending order; every entry must have a
                // non-null user here.
                return Long.compare(o2.getUser().getLastLoginAt(), o1.getUser().getLastLoginAt());
            }
        });
        mapList.clear();
        mapList.addAll(list);

    }

    /**
     * Ids follow initView: 1–3 sort and 10–12 filter. For example, the second sort option arrives
     * with id 2, sets orderTv and runs sortDistance. Sorting reorders only mapList and leaves the
     * cached lists in their received order.
     */
    @Override
    public void select(int type, int id, String share_name) {
        LogUtils.d(TAG, "MapListFragment onItemClick listener type" + type + "  id=" + id + "  share_name" + share_name);
        if (id < 10) {
            orderTv.setText(share_name);
            if (id == 1) {
                sortCard();
            } else if (id == 2) {
                sortDistance();
            } else if (id == 3) {
                sortActive();
            }
            adapter.notifyDataSetChanged();
        } else {
            watchTv.setText(share_name);
            // An id of 10 or more that is not 10, 11 or 12 leaves the list empty.
            mapList.clear();
            if (id == 10) {
                mapList.addAll(allMapList);
            } else if (id == 11) {
                mapList.addAll(mapManList);
            } else if (id == 12) {
                mapList.addAll(mapWomanManList);
            }
            LogUtils.d(TAG, "MapListFragment MapListFragment id" + id);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the incoming list instead of keeping it, so the caller may reuse its list. Each entry
     * must have a non-null user for the gender split below.
     */
    public void setMapList(List<MapListEntity.ListBean> list) {
        LogUtils.d(TAG, "getMapList list getMapList" + list.size());
        mapList.clear();
        mapList.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MapListAdapter(mContext, mapList);
            adapter.setListener(this);
            listView.setAdapter(adapter);
        }
        // The caches are cleared first so that repeated loads don't duplicate entries.
        mapManList.clear();
        mapWomanManList.clear();
        allMapList.clear();
        allMapList.addAll(mapList);
        for (MapListEntity.ListBean entity : list
        ) {

            if (entity.getUser().getGender() == 1) {
                mapManList.add(entity);
            } else {
                mapWomanManList.add(entity);
            }
        }

        // Emptiness is judged on the full list. A later gender filter that yields no rows still
        // shows the list view, because select never changes these visibilities.
        if (allMapList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        LogUtils.d(TAG, "getMapList list" + list.size());
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }
}
