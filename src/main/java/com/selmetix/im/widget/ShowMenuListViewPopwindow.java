/*
 * Shows recommended questions fetched from the server three at a time and hands the tapped one to
 * an OnQuestionListener. The constructor builds the window and starts refreshQuestion, which loads
 * the full result into allList. refreshQuestion then calls refreshData to copy one page into
 * showList, the list backing the adapter. The change button either pages through allList or, while
 * it is still empty, fetches again. currentPage carries the next page number between calls. List
 * changes happen in click handlers and in onNext, which observeOn delivers on the Android main
 * thread.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.belrovio.listener.OnQuestionListener;
import cn.belrovio.model.RecommandEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.PopwindowUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.adapter.SelectQuestionAdapter;
import com.selmetix.im.base.okhttp.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShowMenuListViewPopwindow extends PopupWindow implements AdapterView.OnItemClickListener {

    public static final String TAG = "ShowMenuListViewPopwindow";

    //弹出窗口显示区域的View
    public View popView;
    public ListView listView;
    public SelectQuestionAdapter adapter;

    public ViewFlipper viewFlipper;
    //上下文
    public Context mContext;
    //布局填充器
    public LayoutInflater inflater;
    //我们的回调接口
    public OnQuestionListener lister;
    //原始数据
    public List<RecommandEntity.ListBean> allList = new ArrayList<>();
    //显示数据
    public List<RecommandEntity.ListBean> showList = new ArrayList<>();

    /**
     * One-based number of the page refreshData shows next. It advances after every refresh and
     * returns to 1 once it passes the last page.
     */
    public int currentPage= 1;

    public ShowMenuListViewPopwindow(Context context, int height) {
        super(context);
        mContext = context;

        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_menu_listview_popup_chat, null);

        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = popView.findViewById(R.id.listView);
        // showList is handed to the adapter once here. Later code only clears and refills that
        // same list, then notifies the adapter.
        adapter = new SelectQuestionAdapter(mContext,showList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        popView.findViewById(R.id.change_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty allList means no successful fetch yet, so the button requests the data
                // instead of paging.
                if (allList.isEmpty()) {
                    refreshQuestion();
                } else {
                    refreshData();
                }
            }
        });
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setFocusable(true);
        viewFlipper.addView(popView);
        viewFlipper.setFlipInterval(100000*60);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();

        // Starts the fetch. Until it returns, both lists are empty and the change button requests
        // them again.
        refreshQuestion();
    }

    /**
     * Fills showList with the next slice of at most three entries and advances currentPage.
     * Example with 7 entries: pageCount is ceil(7/3.0) = 3, and pages 1, 2 and 3 show indices 0-2,
     * 3-5 and 6. currentPage then becomes 4, which exceeds 3 and is reset to 1 on the next call.
     */
    private void refreshData(){

        int pageCount = (int) Math.ceil(allList.size()/3.0);

        showList.clear();

        // With three or fewer entries, including none, the whole list is shown on every call.
        // currentPage still increases here.
        if(allList.size() <=3){
            showList.addAll(allList);

        }else {

            if (currentPage > pageCount) {
                currentPage = 1;
            }
            int startIndex = currentPage * 3 - 3;
            int endIndex = currentPage * 3;
            // Clamps the end for a short last page. For example, page 3 of 7 entries gives 6 to 9,
            // which is cut to 6 to 7.
            if (endIndex > allList.size()) {
                endIndex = allList.size();
            }
            // subList is only a view of allList. addAll copies its elements into showList, so
            // showList keeps its entries even after allList is cleared by a later fetch.
            List<RecommandEntity.ListBean> temp = allList.subList(startIndex, endIndex);
            showList.addAll(temp);
        }
        currentPage++;
        adapter.notifyDataSetChanged();
    }


    private void refreshQuestion(){
        // Requests the recommendations on the io scheduler and handles the result on the Android
        // main thread, so the list and adapter updates in onNext run on the UI thread.
        ApiClient.userApi.getRecommend().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel<RecommandEntity>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseModel<RecommandEntity> value) {
                // A null response or null data is ignored. Otherwise allList is replaced rather
                // than appended to. currentPage is not reset, so paging continues from its current
                // number and falls back to 1 if that is past the new last page.
                if(null!= value && null != value.getData()){
                    allList.clear();
                    allList.addAll(value.getData().getList());
                    LogUtils.d(TAG,"'allList + "+ allList.size());
                    refreshData();
                }
            }

            // Errors are logged, leaving the previous lists in place.
            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "getRecommend failed: " + e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public OnQuestionListener getLister() {
        return lister;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes showList, the page currently shown. Without a listener the tap does
        // nothing and the window stays open.
        if(null != lister){
            LogUtils.d(TAG,"ShowMenuListViewPopwindow onItemClick position"+showList.get(position).getQuestion());
            lister.select(showList.get(position));
            dismiss();
        }
    }

    public void setLister(OnQuestionListener lister) {
        this.lister = lister;
    }

    public void showLocation(View tipView) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Places the window at the top-right of tipView's window. The vertical offset is element 1
        // of PopwindowUtils.calculatePopWindowPos.
        showAtLocation(tipView, Gravity.TOP | Gravity.RIGHT, 0, PopwindowUtils.calculatePopWindowPos(tipView,popView)[1]);

    }
}
