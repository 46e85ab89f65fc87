/*
 * Runs the map tab: a two-page pager (map page and list page), the user's prop-card inventory, and
 * the countdown of an active invisibility or location (magic) card. initView binds the views,
 * registers for EventBus, builds the pager, creates the presenter and asks it for the user's
 * cards. The presenter answers through the MapView callbacks (getMineCard, getDisapperCard,
 * getMargicCard, invalidCard, getMapLocationList), which update this fragment's state and pass the
 * results to the two child fragments. Each TimeEvent takes one second off the static
 * disapperTimes, and the card's effects are undone when it reaches zero. The static fields
 * disapperTimes and cardVaild, and static fields of MapLocationlFragment, hold state outside any
 * one instance.
 */
package com.selmetix.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.IOnFocusListenable;
import cn.belrovio.listener.onGetLocation;
import cn.belrovio.model.MineValidEntity;
import cn.belrovio.model.SelectLocation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.DisapperEntity;
import cn.leancloud.chatkit.presenter.model.MapListEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.utils.CardUtils;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.utils.event.MapCardEvent;
import cn.leancloud.chatkit.utils.event.TimeEvent;
import cn.leancloud.chatkit.utils.event.map.AccidentEvent;
import cn.leancloud.chatkit.widgets.CommonDialog;
import cn.leancloud.chatkit.widgets.CustomViewPager;
import cn.leancloud.chatkit.widgets.FragmentViewPagerAdapter;
import cn.leancloud.chatkit.widgets.OnCommonDialogListener;

import com.amap.api.maps.model.LatLng;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.map.MagicLocationActivity;
import com.selmetix.im.base.LazyLoadFragment;
import com.selmetix.im.fragment.map.MapListFragment;
import com.selmetix.im.fragment.map.MapLocationlFragment;
import com.selmetix.im.listener.OnPropsListener;
import com.selmetix.im.presenter.contract.IMapPresenter;
import com.selmetix.im.presenter.implement.MapPresenter;
import com.selmetix.im.presenter.view.MapView;
import com.selmetix.im.widget.PropsMapDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives coordinates through onGetLocation, presenter results through MapView, and window focus
 * changes through IOnFocusListenable.
 */
public class MapFragment extends LazyLoadFragment implements onGetLocation,
        MapView, IOnFocusListenable {

    public static final String TAG = "MapFragment";

    @BindView(R.id.map_title)
    public Button mapTitle;
    @BindView(R.id.map_list_title)
    public Button mapListTitle;
    @BindView(R.id.map_time)
    public TextView mapCardTime;
    @BindView(R.id.view_pager)
    public CustomViewPager viewpager;
    @BindView(R.id.map_card_iv)
    public ImageView mapCardIv;
    @BindView(R.id.map_card_title)
    public TextView mapCardTitle;
    @BindView(R.id.valid_time)
    public TextView validTime;
    @BindView(R.id.show_card_layout)
    public LinearLayout showCardLayout;
    @BindView(R.id.image_one)
    public ImageView ImageOneIv;
    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;
    @BindView(R.id.person_one_iv)
    public RoundedImageView personOneIv;
    @BindView(R.id.person_one_name)
    public TextView personOneName;
    @BindView(R.id.person_one_tv)
    public TextView personOneTv;
    @BindView(R.id.person_two_iv)
    public RoundedImageView personTwoIv;
    @BindView(R.id.person_two_name)
    public TextView personTwoName;
    @BindView(R.id.person_two_tv)
    public TextView personTwoTv;
    @BindView(R.id.cp_layout)
    public LinearLayout cp_layout;
    
    /**
     * The two child fragments are created together with this instance. The pager and every
     * forwarding call use these same objects, even when the view is rebuilt.
     */
    public MapLocationlFragment locationlFragment = new MapLocationlFragment();
    public MapListFragment mapListlFragment = new MapListFragment();

    public View rootView;
    public Context mContext;
    /**
     * The pager index passed to setCurrentItem: 0 is the map page and 1 is the list page.
     */
    public int currentType = 0;
    public List<Fragment> fragmentList = new ArrayList<>();
    public CurrentFocusEntity focusEntity;
    public IMapPresenter presenter;
    public String currentId;
    /**
     * True while a card countdown is running (set on each TimeEvent while time remains) or when
     * setCpStatus reports focus. It decides whether tapping the props area opens the card picker
     * or offers to end the active card.
     */
    public Boolean isLock = false;
    public Boolean hasFocus = false;

    public SelectLocation location;
    /**
     * Used by startLocation and matched in onActivityResult.
     */
    public static final int REQUEST_SELECT_LOCATION = 1311;
    /**
     * Remaining milliseconds of the active card. It is static, so every instance shares it.
     * setCpStatus copies it from ChatUtils.lockTimes, and the card callbacks set it from the
     * expiry time.
     */
    public static long disapperTimes;
    /**
     * Set to true when a card is activated. invalidCard and refreshLocation set it back to false.
     * While it is true, refreshGps does nothing.
     */
    public static Boolean cardVaild = false;

    /**
     * The three card entries below are filled by getMineCard. Entries of type 0 go into
     * universalEntity.
     */
    public PropsCardEntity.ListBeanX.ListBean universalEntity;
    public PropsCardEntity.ListBeanX.ListBean magicEntity;
    public PropsCardEntity.ListBeanX.ListBean disapperEntity;
    /**
     * Type of the last activated card, compared with the CardUtils constants. cardPropId is the id
     * sent to invalidCard to end that card.
     */
    public int cardType;
    public String cardPropId;

    public MapFragment() {

    }

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_map_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void injectPresenter() {}

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        rootView = v;
        // The hosting activity is used as the context for dialogs, resources and the presenter.
        mContext = getActivity();
        // Registered on the first view creation and unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The views must be bound before changeStatusBar and the pager setup can use them.
        ButterKnife.bind(this, rootView);
        changeStatusBar(rootView, mContext);
        currentId = LoginShared.getLoginShared(mContext).getId();
        initViewPager();
        // The card list is requested right away. openPropsLayout does nothing until getMineCard
        // has filled both the disappear entry and the magic entry.
        presenter = new MapPresenter(this, mContext);
        presenter.getMineCard();
    }

    private void initViewPager(){
        // Cleared so that a second initView does not add the same two fragments again.
        fragmentList.clear();
        fragmentList.add(locationlFragment);
        fragmentList.add(mapListlFragment);
        // Uses the child fragment manager, so the pages are nested inside this fragment.
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while off screen, so calls forwarded to either child
        // reach a page that has been created.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result comes from MagicLocationActivity, opened in startLocation, and carries the
        // chosen SelectLocation under the "Location" key.
        if (requestCode == REQUEST_SELECT_LOCATION && data != null) {
            location = (SelectLocation) data.getSerializableExtra("Location");
            if (location != null) {
                // Arguments are passed longitude first. A successful activation comes back through
                // getMargicCard.
                presenter.getMargicCard(location.getCurrentLongitude(), location.getCurrentLatitude());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. The registration ends with the fragment, not
        // with its view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null){
            // Presenter work is cancelled when the view goes away, while EventBus stays registered
            // until onDestroy.
            presenter.cancelDisposable();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AccidentEvent event) {
        locationlFragment.refreshAccident();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null){
            // The card inventory is fetched again on each resume so that the counts stay current.
            // refreshGps then returns early if a card is active.
            presenter.getMineCard();
        }
        refreshGps();
    }

    @OnClick({R.id.map_title, R.id.map_list_title, R.id.props_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_title:
                currentType = 0;
                showCurrentCard();
                break;
            case R.id.map_list_title:
                currentType = 1;
                showCurrentCard();
                break;
            case R.id.props_layout:
                if(!isLock){
                    openPropsLayout();
                }else {
                    closePropsLayout();
                }
                locationlFragment.hideMapLayout();
                break;
            default:
                break;
        }
    }

    private void closePropsLayout(){
        LogUtils.d(TAG, "closePropsLayout closePropsLayout"+cardType);
        // Only the disappear type and the magic type show a dialog, and any other cardType does
        // nothing. Confirming calls presenter.invalidCard with cardPropId, which leads to the
        // invalidCard callback.
        if(cardType == CardUtils.disappearCard){
            CommonDialog dialog = new CommonDialog(mContext,"你当前正处于隐身状态中","结束隐身","继续隐身");
            dialog.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure(String type) {
                    presenter.invalidCard(cardPropId);
                }

                @Override
                public void selectCancel() {

                }
            });
            dialog.show();
        }else if(cardType == CardUtils.magicCard){
            CommonDialog dialog = new CommonDialog(mContext,"你当前正处于位置漫游中","结束漫游","继续漫游");
            dialog.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure(String type) {
                    presenter.invalidCard(cardPropId);
                }

                @Override
                public void selectCancel() {

                }
            });
            dialog.show();
        }
    }


    private void openPropsLayout(){
        // Returns silently until getMineCard has found both a disappear card and a magic card, for
        // example before the card list has loaded.
        if(disapperEntity == null || magicEntity == null){
            return;
        }
        LogUtils.d(TAG, "PropsMapDialog selectCard x "+ disapperEntity.getIndex());
        LogUtils.d(TAG, "PropsMapDialog selectCard y "+ magicEntity.getIndex());

        // Cards cannot be used while the map page's static validTime is above zero. In that case
        // an information dialog is shown instead.
        if(MapLocationlFragment.validTime > 0){
            new CommonDialog(mContext,"你还在闪现中\n暂不能使用道具卡哦",null,null).show();
            return;
        }

        PropsMapDialog dialog;
        // The two cards are passed in the order getMineCard found them. For example, if magic got
        // index 0 and disappear got index 1, the magic card goes first.
        if(disapperEntity.getIndex() > magicEntity.getIndex()){
            dialog = new PropsMapDialog(getContext(),magicEntity,disapperEntity,universalEntity);
        }else{
            dialog = new PropsMapDialog(getContext(),disapperEntity,magicEntity,universalEntity);
        }
        dialog.show();
        // A disappear pick activates at once through the presenter. A magic pick only opens the
        // location picker, and activation happens later in onActivityResult.
        dialog.setPropsListener(new OnPropsListener() {
            @Override
            public void selectCard(PropsCardEntity.ListBeanX.ListBean bean) {
                LogUtils.d(TAG, "PropsMapDialog selectCard"+bean.getType());
                if(bean.getType() == CardUtils.disappearCard){
                    presenter.getDisapperCard();
                }else if(bean.getType() == CardUtils.magicCard){
                    startLocation();
                }
            }

            @Override
            public void selectUniversal(PropsCardEntity.ListBeanX.ListBean bean,int type) {
                LogUtils.d(TAG, "PropsMapDialog selectUniversal");
                // The presenter answers with getUniversalCard(type), which sends the card down the
                // same path as a dedicated card.
                presenter.getUniversalCard(type);
            }

            @Override
            public void selectCancel() {

            }
        });
    }

    private void showCurrentCard() {
        // Passing false switches pages without the scroll animation.
        viewpager.setCurrentItem(currentType, false);
        if (currentType == 0) {
            titleLayout.setBackgroundResource(R.mipmap.title_left_btn);
            mapTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            mapListTitle.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
        } else if (currentType == 1) {
            titleLayout.setBackgroundResource(R.mipmap.title_right_btn);
            mapListTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            mapTitle.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
        }
        mapListlFragment.refreshPop();
    }

    /**
     * When focus is true, getFocusUsers must hold at least two users, or get(1) throws. A gender
     * of 1 shows "男" and any other value shows "女". For example, gender 1 and age 25 give "男·25·"
     * followed by the astro name.
     */
    private void refreshFocusEntity(CurrentFocusEntity entity) {
        if (entity.isIsFocus()) {
            cp_layout.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);

            CurrentFocusEntity.FocusUsersBean users =entity.getFocusUsers().get(0);
            personOneName.setText(users.getNickname());
            GlideUtils.showGlideUrlImageSmall(mContext, users.getAvatar(), R.mipmap.ic_launcher, personOneIv);
            String sex = "女";
            if (users.getGender() == 1) {
                sex = "男";
            }
            personOneTv.setText(sex + "·" + users.getAge() + "·" + users.getAstroName());

            CurrentFocusEntity.FocusUsersBean users1 =entity.getFocusUsers().get(1);
            personTwoName.setText(users1.getNickname());
            GlideUtils.showGlideUrlImageSmall(mContext,users1.getAvatar(), R.mipmap.ic_launcher, personTwoIv);
            String sex1 = "女";
            if (users1.getGender() == 1) {
                sex1 = "男";
            }
            personTwoTv.setText(sex1 + "·" + users1.getAge() + "·" + users1.getAstroName());

        } else {
            cp_layout.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The entity is stored and the countdown is copied in every time. The pair view and isLock
     * change only while the list page is visible, so otherwise isLock keeps its old value.
     */
    public void setCpStatus(CurrentFocusEntity entity) {
        focusEntity = entity;
        disapperTimes = ChatUtils.lockTimes;
        if (mapListlFragment != null && mapListlFragment.isVisible()) {
            refreshFocusEntity(entity);
            isLock = entity.isIsFocus();
            if (isLock) {
                ImageOneIv.setImageResource(R.mipmap.card_gery);
            } else {
                ImageOneIv.setImageResource(R.mipmap.card_green);
            }
        }
    }

    /**
     * 更新当前焦点
     */
    @Override
    public void onWindowFocusChanged(boolean isFocus) {
        // Only true is stored, so hasFocus is never set back to false here.
        if (isFocus) {
            hasFocus = isFocus;
            locationlFragment.onWindowFocusChanged(isFocus);
            LogUtils.d(TAG, "onWindowFocusChanged mapLinearLayout hasFocus ");
        }
    }

    public void refreshLocation() {
        // Clearing the flag lets refreshGps reach the map page again.
        cardVaild = false;
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }

    @Override
    public void getCpStatus(CurrentFocusEntity entity) {
    }

    @Override
    public void getLocation(double lat, double lon) {
        LogUtils.d(TAG, "setLocation " +
                "setLocation xxx lat" + lat + "  lon=" + lon);
        // A location can arrive before initView has created the presenter, so one is created here
        // if needed. The coordinates are also passed on to the activity if it implements
        // onGetLocation.
        if(presenter == null){
            presenter = new MapPresenter(this, mContext);
        }
        presenter.getMapLocationList(lat, lon);
        if (getActivity() instanceof onGetLocation) {
            ((onGetLocation) getActivity()).getLocation(lat, lon);
        }
    }

    @Override
    public void getMapLocationList(List<MapListEntity.ListBean> list) {
        if(mapListlFragment != null){
            mapListlFragment.setMapList(list);
        }
        if(locationlFragment != null){
            locationlFragment.setMapLocationList(list);
        }
    }

    public void refreshTime(long times) {
        // Concatenating with "" turns the formatted duration into text.
        validTime.setText(""+CommonUtil.formatDuring(times));
    }

    public void refreshListData() {
        if(locationlFragment != null){
            locationlFragment.refreshListData();
        }
    }

    public void showGpsDialog() {
        locationlFragment.showGpsDialog();
    }

    @Override
    public void getDisapperCard(DisapperEntity entity,boolean isCpUsed) {
        cardVaild = true;
        startDisapper();
        if(disapperEntity != null){
            if(disapperEntity.getCards() > 0){
                disapperEntity.setCards(disapperEntity.getCards()-1);
            }else{
                universalEntity.setCards(universalEntity.getCards()-1);
            }
        }
        if(isCpUsed){
            showDialog("使用隐身卡成功");
        }
        // The remaining time is the expiry time minus the current epoch milliseconds. For example,
        // an expiry one hour away gives 3,600,000, which the TimeEvent handler then counts down
        // 1000 at a time.
        disapperTimes = entity.getExpireAt() - System.currentTimeMillis();
        cardType = CardUtils.disappearCard;
        cardPropId = entity.get_id();
        showCardLayout.setVisibility(View.VISIBLE);
        ImageOneIv.setVisibility(View.GONE);
        mapCardIv.setImageResource(R.mipmap.dispapper_map_icon);
        mapCardTitle.setText("隐身卡倒计时");
        mapCardTime.setText(CommonUtil.formatDuringDay(disapperTimes));
    }

    private void startLocation(){
        Intent intent = new Intent();
        intent.setClass(mContext, MagicLocationActivity.class);
        // Started from the activity with REQUEST_SELECT_LOCATION, and the result is read in
        // onActivityResult.
        getActivity().startActivityForResult(intent,REQUEST_SELECT_LOCATION);
    }

    @Override
    public void getMargicCard(DisapperEntity entity,boolean isCpUsed) {
        cardVaild = true;
        LogUtils.d(TAG, "getMineValidProps getMargicCard"+(String.valueOf(entity.getExtraInfo().getCoordinates().get(0)))+"   "+(String.valueOf(entity.getExtraInfo().getCoordinates().get(1))));
        // Coordinates are stored as [longitude, latitude], so index 1 is passed first as latitude.
        // For example, [116.4, 39.9] becomes LatLng(39.9, 116.4).
        LatLng latLng = new LatLng(entity.getExtraInfo().getCoordinates().get(1),entity.getExtraInfo().getCoordinates().get(0));
        startMargic(latLng);
        // Counts are adjusted in the same way as in getDisapperCard: the magic count first, then
        // the universal count.
        if(magicEntity != null){
            if(magicEntity.getCards() > 0){
                magicEntity.setCards(magicEntity.getCards()-1);
            }else{
                universalEntity.setCards(universalEntity.getCards()-1);
            }
        }

        disapperTimes = entity.getExpireAt() - System.currentTimeMillis();
        LogUtils.d(TAG, "getMargicCard getExpireAt"+entity.getExpireAt()+"  "+System.currentTimeMillis());
        if(isCpUsed){
            showDialog("使用地点磁力卡成功");
        }
        cardType = CardUtils.magicCard;
        cardPropId = entity.get_id();
        showCardLayout.setVisibility(View.VISIBLE);
        ImageOneIv.setVisibility(View.GONE);
        mapCardIv.setImageResource(R.mipmap.margic_map_icon);
        mapCardTitle.setText("地点磁力卡倒计时");
        mapCardTime.setText(CommonUtil.formatDuringDay(disapperTimes));
        LogUtils.d(TAG, "<-- 200 getMargicCard " + " latitude" + latLng.latitude + "  latLng.longitude " + latLng.longitude);
        // The map is moved to the magic location, and the list is fetched again around that point
        // instead of the device position.
        locationlFragment.setLatlng(latLng);
        presenter.getMapLocationList(latLng.latitude, latLng.longitude);
        LogUtils.d(TAG, "getMargicCard disapperTimes"+CommonUtil.formatDuringDay(disapperTimes));
    }

    @Override
    public void invalidCard() {
        // Ends whichever card cardType names. cardType itself is not reset, so later ticks take
        // the expired branch with isLock already false and only refresh the time display.
        disapperTimes = 0;
        if(cardType == CardUtils.magicCard){
            showCardLayout.setVisibility(View.GONE);
            ImageOneIv.setVisibility(View.VISIBLE);
            stopMargic();
            refreshLocationList();
            isLock = false;
        }else if(cardType == CardUtils.disappearCard){
            showCardLayout.setVisibility(View.GONE);
            ImageOneIv.setVisibility(View.VISIBLE);
            stopDisapper();
            isLock = false;
        }
        mapCardTime.setText(CommonUtil.formatDuringDay(disapperTimes));
        locationlFragment.refreshTime();
        // With the flag cleared, refreshGps runs again on the next resume.
        cardVaild = false;
    }

    @Override
    public void getMineCard(PropsCardEntity entity) {
        // The index counts only disappear and magic entries, in traversal order across all groups.
        // A later entry of the same type replaces the earlier one and gets a new index. For
        // example, magic then disappear gives magic 0 and disappear 1. Type 0 entries get no
        // index, and types missing from the list keep their previous entry.
        int index = 0;
        for(PropsCardEntity.ListBeanX beanX:entity.getList()){
            for(PropsCardEntity.ListBeanX.ListBean bean:beanX.getList()){
                LogUtils.d(TAG, "CardTypeEntity.ListBeanX beanX"+bean.getType());
                if(bean.getType() == CardUtils.disappearCard){
                    disapperEntity = bean;
                    disapperEntity.setIndex(index);
                    index++;
                }
                if(bean.getType() == CardUtils.magicCard){
                    magicEntity = bean;
                    magicEntity.setIndex(index);
                    index++;
                }
                if(bean.getType() == 0){
                    universalEntity = bean;
                }
            }
        }
    }

    @Override
    public void getMineValidProps(MineValidEntity entity) {

    }

    @Override
    public void getUniversalCard(int type) {
        // A universal card is routed like a dedicated one: magic opens the location picker, and
        // disappear asks the presenter to activate.
        if(type == CardUtils.magicCard){
            startLocation();
        }else if(type == CardUtils.disappearCard){
            presenter.getDisapperCard();
        }
    }

    /**
     * Starting the magic effect means placing a marker at the chosen location on the map page.
     */
    private void startMargic(LatLng latLng) {
        if (locationlFragment != null) {
            locationlFragment.addMarker(latLng);
        }
    }

    private void startDisapper() {
        if (locationlFragment != null) {
            locationlFragment.startDisapper();
        }
    }

    private void stopDisapper() {
        if (locationlFragment != null) {
            locationlFragment.stopDisapper();
        }
    }

    private void stopMargic() {
        if (locationlFragment != null) {
            locationlFragment.removeMagic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        LogUtils.d(TAG, "getDisapperCard disapperTimes"+disapperTimes);
        disapperTimes = disapperTimes - 1000;
        if(disapperTimes<1000&&disapperTimes>=0){
            disapperTimes = 0;
        }
        if(cardType == CardUtils.magicCard){
            if(disapperTimes>0){
                isLock = true;
            }else{
                if(isLock){
                    stopMargic();
                    // When magic ends, the list is fetched again at the device's own stored
                    // position.
                    refreshLocationList();
                    showCardLayout.setVisibility(View.GONE);
                    ImageOneIv.setVisibility(View.VISIBLE);
                }
                isLock = false;
            }
        }else  if(cardType == CardUtils.disappearCard){
            if(disapperTimes>0){
                isLock = true;
            }else{
                if(isLock){
                    showCardLayout.setVisibility(View.GONE);
                    ImageOneIv.setVisibility(View.VISIBLE);
                    stopDisapper();
                }
                isLock = false;
            }
        }
        // The time text and the map page's time display are refreshed on every tick, whatever the
        // card type.
        mapCardTime.setText(CommonUtil.formatDuringDay(disapperTimes));
        locationlFragment.refreshTime();
    }

    private void refreshLocationList(){
        if(presenter == null){
            presenter = new MapPresenter(this, mContext);
        }
        // Reads the map page's static current coordinates and passes latitude first.
        presenter.getMapLocationList(MapLocationlFragment.currentLatitude,MapLocationlFragment.currentLongitude);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapCardEvent event) {
        // The card position carried by the event is passed to the map page.
        locationlFragment.refreshMapCardStatus(event.getPostion());
    }

    public void refreshGps(){
        // While a card activation is marked valid, the map page's GPS refresh is skipped.
        if(cardVaild){
            return;
        }
        if(locationlFragment != null){
            locationlFragment.refreshGps();
        }
    }
}
