/*
 * Shows a popup of offline questions three at a time, with a change button that cycles pages, an
 * optional answer entry and a cancel button. The constructor copies the incoming list into
 * allList, builds the view inside a ViewFlipper and calls refreshData to fill showList, the list
 * the adapter shows. refreshList swaps in new data later. Item, change, answer and background taps
 * first go through formatTouch, which reads the shared SharePopUtils.currentStep. At step 5 a tap
 * closes the popup and, when an OnMenuSelectListener is set, advances the guided step. Otherwise
 * the tap reaches OnQuestionListener.
 */
package cn.leancloud.chatkit.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.model.RecommandEntity;
import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.SharePopUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMenuListViewPopwindow extends PopupWindow implements AdapterView.OnItemClickListener {

    public View popView;
    public LayoutInflater inflater;
    public ViewFlipper viewFlipper;
    public SelectQuestionAdapter adapter;

    public ListView listView;
    /**
     * allList holds the whole data set. showList holds the current page of at most three items and
     * is the list the adapter reads, so it is cleared and refilled in place and never replaced.
     */
    public List<OfflineEntity.ListBean> allList = new ArrayList<>();
    public List<OfflineEntity.ListBean> showList = new ArrayList<>();

    public Context mContext;
    public OnQuestionListener lister;
    /**
     * The page index into allList starts at 1. refreshData resets it to 1 once it passes the last
     * page.
     */
    public int currentPage = 1;
    public TextView answerTv;
    public static final String TAG = ChatMenuListViewPopwindow.class.getSimpleName();
    public ChatMenuListViewPopwindow(Context context, int answerType, List<OfflineEntity.ListBean> comingOfflineList) {
        super(context);
        mContext = context;
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_menu_listview_popup_chat, null);
        // The elements are copied into allList, so later changes to the caller's list are not
        // seen. New data comes in through refreshList.
        allList.clear();
        allList.addAll(comingOfflineList);
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // At shared step 14 the chat guide views are shown. Otherwise chat_layout keeps its layout
        // space (INVISIBLE), while chat_step is removed from the layout (GONE).
        if(SharePopUtils.currentStep == 14){
            popView.findViewById(R.id.chat_layout).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.chat_step).setVisibility(View.VISIBLE);

        }else{
            popView.findViewById(R.id.chat_layout).setVisibility(View.INVISIBLE);
            popView.findViewById(R.id.chat_step).setVisibility(View.GONE);
        }

        listView = popView.findViewById(R.id.listView);
        // The adapter is built on the still-empty showList. refreshData fills it at the end of the
        // constructor.
        adapter = new SelectQuestionAdapter(mContext, showList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        answerTv = popView.findViewById(R.id.answer_tv);
        // An answerType of -1 hides the answer entry. refreshList repeats this check for new data.
        if(answerType == -1){
            popView.findViewById(R.id.answer_tv).setVisibility(View.GONE);
        }else{
            popView.findViewById(R.id.answer_tv).setVisibility(View.VISIBLE);
        }
        // The change button's visibility is set only here, from the initial list size. refreshList
        // does not update it.
        if(allList.size() < 3){
            popView.findViewById(R.id.change_btn).setVisibility(View.GONE);
        }else{
            popView.findViewById(R.id.change_btn).setVisibility(View.VISIBLE);
        }
        popView.findViewById(R.id.change_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPage is increased before refreshData wraps it. With 7 items (3 pages) the
                // taps go 1→2→3→4, and 4 is reset to 1.
                if(formatTouch()){
                    currentPage++;
                    refreshData();
                }
            }
        });
        popView.findViewById(R.id.answer_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes only when a question listener is set. Without one, the tap does
                // nothing visible.
                if(formatTouch()){
                    if(lister != null){
                        lister.selectAnswer();
                        dismiss();
                    }
                }
            }
        });
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(formatTouch()){
                    dismiss();
                }
            }
        });
        // This call must come after the adapter and listView exist, because refreshData notifies
        // the adapter and resizes the list.
        refreshData();
        this.setFocusable(true);

        viewFlipper.addView(popView);
        // 100 * 60 * 1000 ms is 100 minutes. The flipper holds only popView.
        viewFlipper.setFlipInterval(100 * 60 * 1000);
        setContentView(viewFlipper);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // 刷新状态
        this.update();

    }

    /**
     * Returns false when the tap was taken by guided step 5, and the caller then skips its own
     * action. At step 5 with no OnMenuSelectListener, the popup just closes and the step stays at
     * 5. With both listeners set, showList must not be empty, because its first item is passed to
     * select.
     */
    private boolean formatTouch(){
        if(SharePopUtils.currentStep == 5){
            if(onMenuSelectListener != null){
                if(lister != null){
                    lister.select(showList.get(0));
                }
                SharePopUtils.currentStep = 6;
                onMenuSelectListener.selectTip(SharePopUtils.currentStep);
            }
            dismiss();
            return false;
        }
        return true;
    }

    /**
     * Slices allList the same way as refreshData but does not wrap currentPage back to 1.
     * currentPage must therefore stay within the page count, or startIndex passes the list end.
     */
    private void refreshCurrent(){
        showList.clear();
        if(allList.size() <= 3){
            showList.addAll(allList);
        }else{
            int showCount = 3;
            int endIndex = currentPage * showCount;
            int startIndex = endIndex - showCount;
             if(endIndex > allList.size()){
                 endIndex = allList.size();
            }
            showList.addAll(allList.subList(startIndex, endIndex));
        }
        adapter.notifyDataSetChanged();
        ListViewUitls.setListViewHeightBasedOnChildren(listView);
    }

    private void refreshData(){

        int showCount = 3;
        //总页数
        double totalCount =allList.size();
        // Floating division plus ceil counts a partial last page. 7 items give 7/3 = 2.33, which
        // rounds up to 3 pages.
        double  startPage = totalCount/showCount;
        int totalPage = (int) Math.ceil(startPage);
        showList.clear();
        // With three items or fewer, everything is shown and currentPage is left untouched.
        if(allList.size() <= 3){
            showList.addAll(allList);
        }else{
            if(currentPage > totalPage){
                currentPage = 1;
            }
            // For page 3 of 7 items, endIndex 9 is clipped to 7 and startIndex is 6, so the last
            // page shows one item.
            int endIndex = currentPage * showCount;
            int startIndex = endIndex - showCount;
            if(endIndex > allList.size()){
                endIndex = allList.size();
            }
            showList.addAll(allList.subList(startIndex, endIndex));
        }
        adapter.notifyDataSetChanged();
        ListViewUitls.setListViewHeightBasedOnChildren(listView);
    }

    public OnQuestionListener getLister() {
        return lister;
    }

    public OnMenuSelectListener onMenuSelectListener;
    public OnMenuSelectListener getOnMenuSelectListener() {
        return onMenuSelectListener;
    }

    /**
     * Works on its own list of RecommandEntity items. A page of 1 or less starts at 0, and page n
     * starts at (n-1)*pageSize. It copies up to pageSize items. For 7 items, size 3, page 3:
     * fromIndex is 6, the loop adds index 6 and stops. For page 4, fromIndex 9 gives an empty
     * result. Null or empty input also gives an empty list.
     */
    public List<RecommandEntity.ListBean> getPageList(List<RecommandEntity.ListBean> dataList,int pageSize,int currentPage) {
        List<RecommandEntity.ListBean> pagedListData = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            // 取开始位置
            int fromIndex = 0;
            if (currentPage > 1) {
                fromIndex = (currentPage - 1) * pageSize;
            }
            for (int i = 0; i < pageSize; i++) {
                if (i < (dataList.size() - fromIndex)) {
                    pagedListData.add(dataList.get(fromIndex + i));
                } else {
                    break;
                }
            }
        }
        return pagedListData;
    }

    public void showLocation(View view) {
        // 获取LayoutInflater实例
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Places the popup at the top-right of the anchor's window with x offset 0. The y offset
        // is element [1] of PopwindowUtils.calculatePopWindowPos.
        showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, PopwindowUtils.calculatePopWindowPos(view, popView)[1]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes showList, the current page, not allList.
        if(formatTouch()){
            if(lister != null){
                lister.select(showList.get(position));
                dismiss();
            }
        }
    }

    public void setLister(OnQuestionListener lister) {
        this.lister = lister;
    }

    public void setOnMenuSelectListener(OnMenuSelectListener onMenuSelectListener) {
        this.onMenuSelectListener = onMenuSelectListener;
    }

    /**
     * currentPage is kept while the new list still has that page; otherwise refreshData goes back
     * to page 1.
     */
    public void refreshList(List<OfflineEntity.ListBean> comingList, int answerType){
        allList.clear();
        allList.addAll(comingList);
        refreshData();
        // Only the answer entry's visibility follows the new answerType. The change button keeps
        // the visibility set in the constructor.
        if(answerType == -1){
            answerTv.setVisibility(View.GONE);
        }else{
            answerTv.setVisibility(View.VISIBLE);
        }

        LogUtils.d(TAG, "refreshList refreshList"+allList.size());
    }
}
