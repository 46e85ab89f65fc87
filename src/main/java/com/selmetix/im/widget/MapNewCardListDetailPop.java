/*
 * Shows a full-screen popup that pages through match entries, one MapCardDetailFragment per entry,
 * inside a CoverFlowViewPager, and tracks the selected entry in currentPeople. The pager reports
 * page changes through select and button presses through selectBtn. A button press passes the
 * selected entry's user id and card ids to the owning MainFragment, then creates a chat
 * conversation with that user and starts the conversation screen. setMatchList swaps in new data
 * while keeping the fragment objects it already has, and resets the selection to the first page.
 * Tapping the status bar area dismisses the popup, which also calls endPop on the MainFragment,
 * and hands the current index to the card-select listener.
 */
package com.selmetix.im.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentManager;

import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.OnCardSelectListener;
import cn.leancloud.chatkit.utils.event.MatchEntity;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.selmetix.im.R;
import com.selmetix.im.fragment.MainFragment;
import com.selmetix.im.fragment.mapDetail.MapCardDetailFragment;
import com.selmetix.im.utils.MatchUtils;
import com.selmetix.im.widget.bigview.CoverFlowViewPager;
import com.selmetix.im.widget.bigview.OnPageSelectListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapNewCardListDetailPop extends PopupWindow implements OnPageSelectListener {

    public static final String TAG = "MapNewCardListDetailPop";
    public ViewFlipper viewFlipper;
    public Context mContext;
    public CoverFlowViewPager coverViewPager;
    public View popView;
    public LayoutInflater inflater;
    public OnCardSelectListener lister;

    public FrameLayout animationLayout;

    public FragmentManager fragmentManager;
    /**
     * Entries backing the pages; after initView or setMatchList, entry i here is shown by fragment
     * i of mViewList.
     */
    public ArrayList<MatchEntity.ListBean> matchList = new ArrayList<>();
    /**
     * Index of the selected page and of its entry in matchList. It is set by select and
     * setCurrentPeople and reset to 0 by setMatchList. It is read as an index into matchList when
     * a chat is opened.
     */
    public int currentPeople = 0;

    public LinearLayout flPopup;

    /**
     * Page fragments kept in the same order and count as matchList.
     */
    public List<MapCardDetailFragment> mViewList = new ArrayList<>();

    public MainFragment mainFragment;

    /**
     * The fragment's context is used for the window, the inflater and the chat intent, so the
     * fragment must be attached when this runs; index is the page shown first.
     */
    public MapNewCardListDetailPop(MainFragment fragment, ArrayList<MatchEntity.ListBean> matchList, int index, FragmentManager fragmentManager) {
        super(fragment.getContext());
        this.mContext = fragment.getContext();
        this.mainFragment = fragment;
        // The inflated layout becomes the only child of this ViewFlipper, which is the popup's
        // content view.
        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        //通过inflate的方法加载布局文件
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //将自己所编写的布局文件赋给view

        popView = inflater.inflate(R.layout.map_new_card_list_detail_popup, null);
        coverViewPager = popView.findViewById(R.id.cover_view);
        animationLayout = popView.findViewById(R.id.animation_layout);
        this.matchList = matchList;
        this.currentPeople = index;
        this.fragmentManager = fragmentManager;

        flPopup = popView.findViewById(R.id.status_bar);
        // dismiss runs first, so endPop has reached the main fragment before the listener gets
        // currentPeople, the page selected now rather than the index the popup opened at.
        flPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.d(TAG,"selectCard  selectCard index" + index);
                dismiss();
                if (lister != null){
                    LogUtils.d(TAG,"selectCard index" + index);
                    lister.selectCard(currentPeople);
                }
            }
        });


        //设置其全屏显示，覆盖整个界面
        fullScreen();

        setFocusable(true);

        viewFlipper.addView(popView);
        viewFlipper.setFlipInterval(6000000);
        setContentView(viewFlipper);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        //将背景色透明化
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applies the size, focus and background set above to the window if it is already showing.
        update();

        // initView reads matchList, currentPeople and fragmentManager, so it must run after they
        // are set above.
        initView();
    }


    /**
     * Every dismissal, whether from the status bar tap or from a caller, also tells the main
     * fragment through endPop.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mainFragment != null){
            mainFragment.endPop();
        }
    }

    /**
     * Sets PopupWindow's private mLayoutInScreen field by reflection, so the window is laid out
     * against the whole screen. If the field can't be found or set, the stack trace is printed and
     * the popup keeps the default layout.
     */
    private void fullScreen() {
        try {
            Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one fragment per entry, each given its position and entry, then hands the list to
     * the pager with currentPeople as the starting page. With an empty matchList the pager gets an
     * empty list. The pager is then shown and the animation layout hidden.
     */
    private void initView() {

        for (int i = 0; i < matchList.size(); i++) {

            MapCardDetailFragment fragment = new MapCardDetailFragment();
            fragment.setData(i,matchList.get(i));
            LogUtils.d(TAG,"MapCardDetailFragment  i = " + i + "  " +matchList.get(i).getCards().size()+"  "+ matchList.get(i).getCards().toString());
            mViewList.add(fragment);
        }

        coverViewPager.setViewList(mViewList,fragmentManager,currentPeople);
        coverViewPager.setOnPageSelectListener(this);

        coverViewPager.setVisibility(View.VISIBLE);
        animationLayout.setVisibility(View.GONE);
    }
    /**
     * Centres the popup over the window that holds the given view, with no offset.
     */
    public void showLocation(View view){
        this.showAtLocation(view, Gravity.CENTER,0,0);
    }

    public void setLister(OnCardSelectListener lister) {
        this.lister = lister;
    }


    /**
     * 页卡切换监听
     */
    @Override
    public void select(int position) {
        // Called by the pager when the page changes; this only records the index.
        this.currentPeople = position;
    }

    /**
     * 主页按钮监听
     */
    @Override
    public void selectBtn(int position) {
        // The position argument is only logged; attentImChat works from currentPeople.
        LogUtils.d(TAG, "selectBtn selectBtn position" + position);
        attentImChat();
    }

    /**
     * Returns at once when there are no entries. Otherwise it reads the user id and every card id
     * of entry currentPeople and passes them to selectRefreshData. For example, currentPeople 3
     * reads matchList.get(3) through the last branch. It then opens a chat with that same user.
     */
    private void attentImChat(){
        if (matchList.size() == 0){
            return;
        }
        ArrayList<String> carIds = new ArrayList<>();
        String reverseId = null;
        // Ids are collected for the entry at currentPeople. Positions 2 and above share the last branch.
        if (currentPeople == 0){
            reverseId = matchList.get(0).getUser().get_id();
            List<MatchEntity.ListBean.CardsBean> list = matchList.get(0).getCards();
            for (MatchEntity.ListBean.CardsBean card: list){
                carIds.add(card.get_id());
            }
        }else if (currentPeople == 1){
            reverseId = matchList.get(1).getUser().get_id();
            List<MatchEntity.ListBean.CardsBean> list = matchList.get(1).getCards();
            for (MatchEntity.ListBean.CardsBean card: list){
                carIds.add(card.get_id());
            }
        }else if (currentPeople >= 2){
            reverseId = matchList.get(currentPeople).getUser().get_id();
            List<MatchEntity.ListBean.CardsBean> list = matchList.get(currentPeople).getCards();
            for (MatchEntity.ListBean.CardsBean card: list){
                carIds.add(card.get_id());
            }
        }


        // selectRefreshData runs before openChat, and both use the entry at currentPeople.
        mainFragment.selectRefreshData(reverseId,carIds);
        openChat();
    }

    public int getCurrentPeople() {
        return currentPeople;
    }

    /**
     * Also moves the pager to the page, so the index and the visible page agree; select, by
     * contrast, only follows the pager.
     */
    public void setCurrentPeople(int currentPeople) {
        LogUtils.d(TAG,"animInDetailCallBack type" + currentPeople);
        this.currentPeople = currentPeople;
        coverViewPager.setCurrentItem(currentPeople);
    }

    public ArrayList<MatchEntity.ListBean> getMatchList() {
        return matchList;
    }

    /**
     * Reuses the existing fragments, adds one for each new entry past them and drops those past
     * the new size.
     */
    public void setMatchList(ArrayList<MatchEntity.ListBean> matchList) {
        this.matchList = matchList;
        //这里要清除选项
        this.currentPeople = 0;

        // If 3 fragments exist and 5 entries arrive, fragments 0 to 2 get new data, and fragments
        // for i 3 and 4 are appended because i equals the list size each time. If only 2 entries
        // arrive, fragments 0 and 1 are updated and the loop below removes the third.
        for (int i = 0; i < this.matchList.size(); i++) {

            if (i == mViewList.size()) {
                mViewList.add(new MapCardDetailFragment());
            }
            mViewList.get(i).setData(i,this.matchList.get(i));

            LogUtils.d(TAG,"MapCardDetailFragment  i = " + i + "  " +matchList.get(i).getCards().size()+"  "+ matchList.get(i).getCards().toString());
        }
        while (mViewList.size() > this.matchList.size()) {
            mViewList.remove(mViewList.size() - 1);
        }
        // The pager gets the same list object back, with page 0 selected.
        coverViewPager.refreshViewList(mViewList,currentPeople);
    }
    public OnCardSelectListener getLister() {
        return lister;
    }


    /**
     * Sets MatchUtils's refresh flag, then asks the chat client to create a conversation with the
     * current entry's user. The conversation is named by joining both ids with " & "; client id a1
     * and other id b2 give "a1 & b2". The chat screen opens only when the callback gets a
     * conversation; otherwise the callback only logs.
     */
    private void openChat(){
        MatchUtils.setRefresh(true);
        final String clientId = LoginShared.getLoginShared(mContext).getId();
        final String otherId =  matchList.get(currentPeople).getUser().get_id();
        final MatchEntity.ListBean.UserBean otherUser = matchList.get(currentPeople).getUser();
        String converId = clientId + " & " + otherId;
        // Creation is asynchronous. The callback uses the user captured here, not whatever page
        // is selected when it fires.
        LCChatKit.getInstance().getClient().createConversation(Arrays.asList(otherId), converId, null, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {

                if (null != avimConversation){
                    openIm(clientId, otherUser,avimConversation);
                }

                LogUtils.d(TAG,"initChat initChat done done" + clientId + " & " + otherId);
            }
        });
    }

    /**
     * Starts the conversation screen with an intent for this app's package and the chat kit's
     * item-click action. The intent carries the conversation id, both user ids and the other
     * user's name and avatar. The same details are first stored in ChatUtils's static fields. If
     * no activity handles the intent, the exception is logged and mapDetailDimiss is skipped,
     * because it follows startActivity inside the try.
     */
    private void openIm(String id, MatchEntity.ListBean.UserBean userBean, AVIMConversation conversation) {
        try {


            // 打开指定的 ConversationActivity
            Intent intent = new Intent();
            intent.setPackage(mContext.getPackageName());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            //构造对话参数
            LogUtils.d(TAG,"initChat initChat done done conversation" + conversation.getConversationId());
            ChatUtils.reverseAvatar = userBean.getAvatar();
            ChatUtils.setReverse(userBean.getAvatar(), userBean.get_id(), userBean.getNickname());
            intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, userBean.get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, id);
            intent.putExtra(LCIMConstants.REVERSE_NAME, userBean.getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, userBean.getAvatar());
            //启动相应对话
            mContext.startActivity(intent);
            mainFragment.mapDetailDimiss();

        } catch (ActivityNotFoundException exception) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, exception.toString());
        }
    }

}
