/*
 * Runs a two-page map screen: page 0 shows the user's location map and page 1 shows a nearby list,
 * and both are filled from one list result. It also lets the user spend prop cards from a dialog,
 * either a location magnet card or an invisibility card. Startup requests the card inventory and
 * the pairing status. When the user is not paired, it also requests the currently active prop. The
 * map list is requested only once both that active-prop answer and a location fix have arrived.
 * The static countdown fields disapperTimes and cardVaild, plus ChatUtils.lockTimes, are driven
 * down by TimeEvent and decide when an active card's effects are torn down.
 */
package com.selmetix.im.activity;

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
import cn.leancloud.chatkit.utils.MainTabUtils;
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
import com.selmetix.im.base.BaseActivity;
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

public class MapActivity extends BaseActivity implements onGetLocation, MapView, IOnFocusListenable {

    public static final String TAG = "MapActivity";
    public static final int REQUEST_SELECT_LOCATION = 1311;
    public Context mContext;
    @BindView(R.id.view_pager)
    public CustomViewPager viewpager;
    @BindView(R.id.map_list_title)
    public Button mapListTitle;
    @BindView(R.id.map_title)
    public Button mapTitle;
    @BindView(R.id.map_card_iv)
    public ImageView mapCardIv;
    @BindView(R.id.map_card_title)
    public TextView mapCardTitle;
    @BindView(R.id.map_time)
    public TextView mapCardTime;
    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;
    @BindView(R.id.show_card_layout)
    public LinearLayout showCardLayout;
    @BindView(R.id.valid_time)
    public TextView validTime;
    @BindView(R.id.cp_layout)
    public LinearLayout cp_layout;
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
    @BindView(R.id.image_one)
    public ImageView ImageOneIv;
    public String clientId;
    /**
     * Remaining lifetime in milliseconds of the active card, shared by all instances because it is
     * static. It is set from expireAt minus the current time, and each TimeEvent lowers it by
     * 1000.
     */
    public static long disapperTimes = 0L;
    public MapLocationlFragment locationlFragment = new MapLocationlFragment();
    public MapListFragment mapListlFragment = new MapListFragment();
    /**
     * Index of the pager page being shown: 0 is the location fragment and 1 is the list fragment,
     * matching the order in which initViewPager adds them.
     */
    public int currentType = 0;
    /**
     * True while a card countdown is running or while the user is paired. It decides whether
     * tapping the props button opens the card dialog or the end-card dialog.
     */
    public Boolean isLock = false;
    public Boolean hasFocus = false;
    public IMapPresenter presenter;
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Card state: 0 before any result, 1 while a card is active (refreshGps then does nothing),
     * and 2 once no card applies (getMapList then also refreshes location cards).
     */
    public static int cardVaild = 0;
    public SelectLocation location;
    /**
     * These two flags gate getMapList: the list request goes out only after both a location fix
     * and the active-prop answer have been received.
     */
    public Boolean getLocation = false;
    public Boolean getCardValid = false;
    public double locationLat;
    public double locationLon;
    /**
     * Server id of the active card, passed to presenter.invalidCard when the user chooses to end
     * it early.
     */
    public String cardPropId;
    // 20000 = location magnet card, 20001 = invisibility card
    public int cardType;
    public CurrentFocusEntity focusEntity;
    /**
     * Inventory entries kept by getMineCard and used by the props dialog and to decrement card
     * counts. The universal entry covers for either type when that type's own count is zero.
     */
    public PropsCardEntity.ListBeanX.ListBean disapperEntity;
    public PropsCardEntity.ListBeanX.ListBean magicEntity;
    public PropsCardEntity.ListBeanX.ListBean universalEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_layout);
        mContext = this;
        initBackBtn();
        EventBus.getDefault().register(this);
        // Views must be bound before initViewPager runs, because it uses the bound viewpager.
        ButterKnife.bind(this);
        clientId = LoginShared.getLoginShared(mContext).getId();
        initViewPager();
        presenter = new MapPresenter(this, mContext);
        presenter.getMineCard();
        presenter.getCpStatus(clientId);
        initListView();
    }

    private void initViewPager() {
        fragmentList.add(locationlFragment);
        fragmentList.add(mapListlFragment);
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(fragmentViewPagerAdapter);
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate the map or
        // lose the list.
        viewpager.setOffscreenPageLimit(2);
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
            // While isLock is true, the same button offers to end the running card instead of
            // opening the card picker. The map overlay is hidden in both cases.
            case R.id.props_layout:
                if (!isLock) {
                    openPropsLayout();
                } else {
                    closePropsLayout();
                }
                locationlFragment.hideMapLayout();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }

    private void getMapList() {
        // The marker is placed on every fix, but the list request waits for both flags. For
        // example, a fix that arrives before the active-prop answer only draws the marker.
        if (getCardValid && getLocation) {
            LogUtils.d(TAG, "getMapList locationLat" + locationLat + " " + locationLon);
            if (presenter == null) {
                presenter = new MapPresenter(this, mContext);
            }
            presenter.getMapLocationList(locationLat, locationLon);
        }
        if (locationlFragment != null) {
            LatLng latLng = new LatLng(locationLat, locationLon);
            locationlFragment.addMyMarker(latLng);
            // Location cards are refreshed only in state 2, so an active card's position is not
            // overwritten by the real fix.
            if (cardVaild == 2) {
                locationlFragment.onRefreshLocationCards(locationLat, locationLon);
            }
        }
    }

    private void showCurrentCard() {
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
        // Called on every tab switch, so the list fragment's popup is refreshed even when the list
        // page is not the one being shown.
        mapListlFragment.refreshPop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccidentEvent event) {
        if (locationlFragment != null) {
            locationlFragment.refreshAccident();
        }
        LogUtils.d(TAG, "AccidentEvent AccidentEvent");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only a gain of focus is forwarded to the map fragment; a loss is ignored and the
        // hasFocus field keeps its last true value.
        if (hasFocus) {
            this.hasFocus = hasFocus;
            locationlFragment.onWindowFocusChanged(hasFocus);
            LogUtils.d(TAG, "onWindowFocusChanged mapLinearLayout hasFocus ");
        }
    }

    public void refreshGps() {
        // A GPS refresh would replace the card's effect on the map, so it is skipped while a card
        // is active.
        if (cardVaild == 1) {
            return;
        }
        if (locationlFragment != null)
            locationlFragment.refreshGps();
    }

    public void refreshTime(long lockTime) {
        validTime.setText("" + CommonUtil.formatDuring(lockTime));
    }

    public void setCpStatus(CurrentFocusEntity focusEntity) {
        this.focusEntity = focusEntity;
        // Copies the remaining pairing time into the card countdown. The pairing UI is refreshed
        // only while the list fragment is visible, and isLock then follows the focus flag.
        disapperTimes = ChatUtils.lockTimes;
        if (mapListlFragment != null && mapListlFragment.isVisible()) {
            refreshFocusEntity(focusEntity);
            isLock = focusEntity.isIsFocus();
            if (isLock) {
                ImageOneIv.setImageResource(R.mipmap.card_gery);
            } else {
                ImageOneIv.setImageResource(R.mipmap.card_green);
            }
        }
    }

    private void refreshFocusEntity(CurrentFocusEntity focusEntity) {
        // When paired, the pager is hidden and two profile rows are filled from the first two
        // entries of the focus user list. Gender value 1 selects the first label and any other
        // value selects the second.
        if (focusEntity.isIsFocus()) {
            cp_layout.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
            CurrentFocusEntity.FocusUsersBean userBeanOne = focusEntity.getFocusUsers().get(0);
            personOneName.setText(userBeanOne.getNickname());
            GlideUtils.showGlideUrlImageSmall(mContext, userBeanOne.getAvatar(), R.mipmap.ic_launcher, personOneIv);
            String genderOne = "";
            if (userBeanOne.getGender() == 1) {
                genderOne = "男";
            } else {
                genderOne = "女";
            }
            personOneTv.setText(genderOne + "·" + userBeanOne.getAge() + "·" + userBeanOne.getAstroName());

            CurrentFocusEntity.FocusUsersBean userBeanTwo = focusEntity.getFocusUsers().get(1);
            personTwoName.setText(userBeanTwo.getNickname());
            GlideUtils.showGlideUrlImageSmall(mContext, userBeanTwo.getAvatar(), R.mipmap.ic_launcher, personTwoIv);
            String genderTwo = "";
            if (userBeanTwo.getGender() == 1) {
                genderTwo = "男";
            } else {
                genderTwo = "女";
            }
            personTwoTv.setText(genderTwo + "·" + userBeanTwo.getAge() + "·" + userBeanTwo.getAstroName());
        } else {
            cp_layout.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
        }
    }

    public void showGpsDialog() {
        // Called from onCreate, before the pager attaches the fragment and sets its context.
        locationlFragment.mContext = mContext;
        locationlFragment.showGpsDialog();
    }

    private void initListView() {
        if (!MainTabUtils.gpsOpen) {
            showGpsDialog();
        }
    }

    public void refreshLocation() {
        // Moves to state 2 and retries getMapList, so the nearby list and location cards load when
        // no card is active.
        cardVaild = 2;
        getMapList();
        LogUtils.d(TAG, "setLocation setLocation xxx lan   refreshLocation");
    }

    private void openPropsLayout() {
        // A positive static validTime on the map fragment blocks opening the dialog and shows a
        // notice instead.
        if (MapLocationlFragment.validTime > 0) {
            CommonDialog commonDialog = new CommonDialog(mContext, "你还在闪现中\n暂不能使用道具卡哦", null, null);
            commonDialog.show();
            return;
        }
        // Both entries come from getMineCard. The dialog is not shown until the inventory has both
        // types.
        if (disapperEntity == null || magicEntity == null) {
            return;
        }
        PropsMapDialog dialog;
        // The card with the lower index goes first. For example, if the invisibility card got
        // index 0 and the magnet card index 1, then 0 > 1 is false and the invisibility card is
        // passed first.
        if (disapperEntity.getIndex() > magicEntity.getIndex()) {
            dialog = new PropsMapDialog(this, magicEntity, disapperEntity, universalEntity);
        } else {
            dialog = new PropsMapDialog(this, disapperEntity, magicEntity, universalEntity);
        }
        dialog.show();
        dialog.setPropsListener(new OnPropsListener() {
            @Override
            public void selectCard(PropsCardEntity.ListBeanX.ListBean item) {
                LogUtils.d(TAG, "PropsMapDialog selectCard" + item.getType());
                if (item.getType() == CardUtils.disappearCard) {
                    presenter.getDisapperCard();
                } else if (item.getType() == CardUtils.magicCard) {
                    // A magnet card needs a target position first, so it opens the picker. The
                    // request is made in onActivityResult.
                    startLocation();
                }
            }

            @Override
            public void selectUniversal(PropsCardEntity.ListBeanX.ListBean item, int propType) {
                LogUtils.d(TAG, "PropsMapDialog selectUniversal");
                presenter.getUniversalCard(propType);
            }

            @Override
            public void selectCancel() {
            }
        });
    }

    private void startLocation() {
        Intent intent = new Intent();
        intent.setClass(mContext, MagicLocationActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_LOCATION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        LogUtils.d(TAG, "getDisapperCard disapperTimes" + disapperTimes);
        // Counts down 1000 ms per event and snaps a remainder under one second to zero. For
        // example, 1500 becomes 500 and then 0, so the expiry branch runs on that tick. Negative
        // values are left as they are.
        disapperTimes = disapperTimes - 1000;
        if (disapperTimes < 1000 && disapperTimes >= 0) {
            disapperTimes = 0;
        }
        if (cardType == CardUtils.magicCard) {
            if (disapperTimes > 0) {
                isLock = true;
            } else {
                // Teardown runs only on the first tick after expiry, while isLock is still true.
                // Clearing isLock afterwards keeps it from repeating.
                if (isLock) {
                    stopMargic();
                    refreshLocationList();
                    showCardLayout.setVisibility(View.GONE);
                    ImageOneIv.setVisibility(View.VISIBLE);
                }
                isLock = false;
            }

        } else if (cardType == CardUtils.disappearCard) {
            if (disapperTimes > 0) {
                isLock = true;
            } else {
                if (isLock) {
                    showCardLayout.setVisibility(View.GONE);
                    ImageOneIv.setVisibility(View.VISIBLE);
                    stopDisapper();
                }
                isLock = false;
            }
        }
        mapCardTime.setText(CommonUtil.formatDuringDay(disapperTimes));
        locationlFragment.refreshTime();
        // Pairing time runs down on its own counter. Once it drops below zero and
        // MainActivity.refreshCpStatus is set, pairing is cleared once and the flag is reset, so
        // later ticks skip this.
        ChatUtils.lockTimes = ChatUtils.lockTimes - 1000;
        if (ChatUtils.lockTimes >= 0) {
            refreshTime(ChatUtils.lockTimes);
        } else {
            if (presenter != null && MainActivity.refreshCpStatus) {
                focusEntity.setIsFocus(false);
                setCpStatus(focusEntity);
                MainActivity.refreshCpStatus = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapCardEvent event) {
        locationlFragment.refreshMapCardStatus(event.getPostion());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloads the card inventory on every resume, so counts stay current after returning
            // from other screens.
            presenter.getMineCard();
        }
        refreshGps();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode);
        if (requestCode == REQUEST_SELECT_LOCATION && null != data) {
            location = (SelectLocation) data.getSerializableExtra("Location");
            if (null != location) {
                // Longitude is passed before latitude here.
                presenter.getMargicCard(location.getCurrentLongitude(), location.getCurrentLatitude());
            }
        }
    }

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

    private void stopMargic() {
        if (locationlFragment != null) {
            locationlFragment.removeMagic();
        }
    }

    private void stopDisapper() {
        if (locationlFragment != null) {
            locationlFragment.stopDisapper();
        }
    }

    private void refreshLocationList() {
        if (presenter == null) {
            presenter = new MapPresenter(this, mContext);
        }
        presenter.getMapLocationList(MapLocationlFragment.currentLatitude, MapLocationlFragment.currentLongitude);
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }

    @Override
    public void getLocation(double lat, double lon) {
        locationLat = lat;
        locationLon = lon;
        getLocation = true;
        getMapList();
        LogUtils.d(TAG, "getLocation " + cardVaild);
    }

    @Override
    public void getCpStatus(CurrentFocusEntity focusEntity) {
        this.focusEntity = focusEntity;
        ChatUtils.lockTimes = focusEntity.getExpireAt() - System.currentTimeMillis();
        setCpStatus(focusEntity);
        if (!focusEntity.isIsFocus()) {
            presenter.getMineValidProps();
        }
    }

    @Override
    public void getMargicCard(DisapperEntity disapperEntity, boolean isShow) {
        cardVaild = 1;
        // Coordinates are read as [longitude, latitude], so index 1 becomes the LatLng latitude
        // and index 0 its longitude.
        LogUtils.d(TAG, "getMineValidProps getMargicCard" + disapperEntity.getExtraInfo().getCoordinates().get(0) + "   " + disapperEntity.getExtraInfo().getCoordinates().get(1));
        LatLng latLng = new LatLng(disapperEntity.getExtraInfo().getCoordinates().get(1), disapperEntity.getExtraInfo().getCoordinates().get(0));
        startMargic(latLng);
        // Counts are decremented only when isShow is true, meaning the user just spent a card.
        // When a card is restored from getMineValidProps, isShow is false and counts stay the
        // same. If the magnet count is already zero, the universal card is the one deducted.
        if (magicEntity != null && isShow) {
            if (magicEntity.getCards() > 0) {
                magicEntity.setCards(magicEntity.getCards() - 1);
            } else {
                universalEntity.setCards(universalEntity.getCards() - 1);
            }
        }
        // For example, an expireAt of now + 90000 gives 90000 ms, which is shown as the countdown
        // and then run down by TimeEvent.
        disapperTimes = disapperEntity.getExpireAt() - System.currentTimeMillis();
        if (isShow) {
            showDialog("使用地点磁力卡成功");
        }
        cardType = CardUtils.magicCard;
        cardPropId = disapperEntity.get_id();
        showCardLayout.setVisibility(View.VISIBLE);
        ImageOneIv.setVisibility(View.GONE);
        mapCardIv.setImageResource(R.mipmap.margic_map_icon);
        mapCardTitle.setText("地点磁力卡倒计时");
        mapCardTime.setText(CommonUtil.formatDuringDay(disapperTimes));
        locationlFragment.setLatlng(latLng);
        // The nearby list is requested around the magnet position rather than the device fix.
        presenter.getMapLocationList(latLng.latitude, latLng.longitude);
        LogUtils.d(TAG, "getMargicCard disapperTimes" + CommonUtil.formatDuringDay(disapperTimes));
    }

    @Override
    public void getMineValidProps(MineValidEntity validEntity) {
        getCardValid = true;
        // Only the first listed prop is applied. An empty or missing list means no card is active,
        // so the normal location flow continues through refreshLocation.
        if (validEntity != null && validEntity.getList() != null && validEntity.getList().size() > 0) {
            int propType = validEntity.getList().get(0).getPropType();
            if (propType == CardUtils.magicCard) {
                getMargicCard(validEntity.getList().get(0), false);
            } else if (propType == CardUtils.disappearCard) {
                getDisapperCard(validEntity.getList().get(0), false);
            }
        } else {
            refreshLocation();
        }
    }

    @Override
    public void getMineCard(PropsCardEntity mineCardEntity) {
        // Positions are handed out in the order the invisibility and magnet cards are met,
        // starting at 0. Universal cards (type 0) get none. If a type appears twice, the later
        // bean replaces the earlier one and still uses up a position.
        int postion = 0;
        for (PropsCardEntity.ListBeanX beanX : mineCardEntity.getList()) {
            for (PropsCardEntity.ListBeanX.ListBean bean : beanX.getList()) {
                LogUtils.d(TAG, "CardTypeEntity.ListBeanX beanX" + bean.getType());
                if (bean.getType() == CardUtils.disappearCard) {
                    disapperEntity = bean;
                    disapperEntity.setIndex(postion);
                    postion++;
                }
                if (bean.getType() == CardUtils.magicCard) {
                    magicEntity = bean;
                    magicEntity.setIndex(postion);
                    postion++;
                }
                if (bean.getType() == 0) {
                    universalEntity = bean;
                }
            }
        }
    }

    @Override
    public void getDisapperCard(DisapperEntity disapperEntity, boolean isShow) {
        cardVaild = 1;
        startDisapper();
        if (this.disapperEntity != null && isShow) {
            if (this.disapperEntity.getCards() > 0) {
                this.disapperEntity.setCards(this.disapperEntity.getCards() - 1);
            } else {
                universalEntity.setCards(universalEntity.getCards() - 1);
            }
        }
        if (isShow) {
            showDialog("使用隐身卡成功");
        }
        // Unlike the magnet card, the list is requested around the last device fix in locationLat
        // and locationLon.
        disapperTimes = disapperEntity.getExpireAt() - System.currentTimeMillis();
        cardType = CardUtils.disappearCard;
        cardPropId = disapperEntity.get_id();
        showCardLayout.setVisibility(View.VISIBLE);
        ImageOneIv.setVisibility(View.GONE);
        mapCardIv.setImageResource(R.mipmap.dispapper_map_icon);
        mapCardTitle.setText("隐身卡倒计时");
        mapCardTime.setText(CommonUtil.formatDuringDay(disapperTimes));
        presenter.getMapLocationList(locationLat, locationLon);
        locationlFragment.onRefreshLocationCards(locationLat, locationLon);
    }

    @Override
    public void getUniversalCard(int propType) {
        // A universal card follows the same path as the card it stands in for. Magnet use first
        // asks for a location, while invisibility is requested directly.
        if (propType == CardUtils.magicCard) {
            startLocation();
        } else if (propType == CardUtils.disappearCard) {
            presenter.getDisapperCard();
        }
    }

    @Override
    public void invalidCard() {
        // Ends the card at once: it zeroes the countdown, removes the effect that matches
        // cardType, and returns to state 2 so GPS refreshes resume. Only the magnet branch reloads
        // the nearby list around the current position.
        disapperTimes = 0;
        if (cardType == CardUtils.magicCard) {
            showCardLayout.setVisibility(View.GONE);
            ImageOneIv.setVisibility(View.VISIBLE);
            stopMargic();
            refreshLocationList();
            isLock = false;
        } else if (cardType == CardUtils.disappearCard) {
            showCardLayout.setVisibility(View.GONE);
            ImageOneIv.setVisibility(View.VISIBLE);
            stopDisapper();
            isLock = false;
        }
        mapCardTime.setText(CommonUtil.formatDuringDay(disapperTimes));
        locationlFragment.refreshTime();
        cardVaild = 2;
    }

    @Override
    public void getMapLocationList(List<MapListEntity.ListBean> listEntity) {
        if (mapListlFragment != null) {
            // The same result feeds both pages, so the list and the map markers stay in step.
            mapListlFragment.setMapList(listEntity);
        }
        if (locationlFragment != null) {
            locationlFragment.setMapLocationList(listEntity);
        }
    }

    private void closePropsLayout() {
        LogUtils.d(TAG, "closePropsLayout closePropsLayout" + cardType);
        // Both dialogs end the card through presenter.invalidCard with cardPropId; choosing cancel
        // leaves it running. For any other cardType, nothing is shown.
        if (cardType == CardUtils.disappearCard) {
            CommonDialog commonDialog = new CommonDialog(mContext, "你当前正处于隐身状态中", "结束隐身", "继续隐身");
            commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure(String content) {
                    presenter.invalidCard(cardPropId);
                }

                @Override
                public void selectCancel() {
                }
            });
            commonDialog.show();
        } else if (cardType == CardUtils.magicCard) {
            CommonDialog commonDialog = new CommonDialog(mContext, "你当前正处于位置漫游中", "结束漫游", "继续漫游");
            commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure(String content) {
                    presenter.invalidCard(cardPropId);
                }

                @Override
                public void selectCancel() {
                }
            });
            commonDialog.show();
        }
    }
}
