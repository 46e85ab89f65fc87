/*
 * Shows the user's prop cards in a vertical list and the task rounds in a horizontal strip, and
 * turns taps into dialogs and presenter requests. The presenter answers through getMineCard, which
 * refills both lists and the static type map in place. Claiming a task reward calls back
 * getTakeTaskCard, and exchanging a universal card calls back getUniversalCard. Each then reloads
 * through getMineCard. The list objects passed to the adapters in onCreate are cleared and
 * refilled rather than replaced, then the adapters are notified.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.listener.OnTaskListener;
import cn.belrovio.widget.listener.OnChangeCardListener;
import cn.belrovio.widget.listener.OnChangeListener;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.listener.OnShowDetailListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.ReadCardDialog;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.utils.CardUtils;
import cn.leancloud.chatkit.widgets.HorizontalListView;

import com.selmetix.im.R;
import com.selmetix.im.adapter.PropsListAdapter;
import com.selmetix.im.adapter.TaskListAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.contract.IPropsCardListPresenter;
import com.selmetix.im.presenter.implement.PropsCardListPresenter;
import com.selmetix.im.presenter.view.PropsCardListView;
import com.selmetix.im.widget.CardChangeDialog;
import com.selmetix.im.widget.CommonDetailDialog;
import com.selmetix.im.widget.CommonListViewDialog;
import com.selmetix.im.widget.RewardCardDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropsCardListActivity extends BaseActivity implements PropsCardListView, OnTaskListener, OnShowDetailListener, OnChangeCardListener, OnChangeListener {

    public String TAG = PropsCardListActivity.class.getSimpleName();
    public Context mContext;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.horizontal_listview)
    public HorizontalListView horizontalListview;
    public IPropsCardListPresenter presenter;
    public PropsListAdapter propsListAdapter;
    public TaskListAdapter taskListAdapter;
    /**
     * Backing list of the task strip adapter; getMineCard fills it with the server tasks plus one
     * trailing placeholder.
     */
    public List<PropsCardEntity.TasksBean> taskList = new ArrayList<PropsCardEntity.TasksBean>();
    public List<PropsCardEntity.ListBeanX> cardList = new ArrayList<PropsCardEntity.ListBeanX>();
    public CommonDetailDialog commonDetailDialog;
    public CardChangeDialog changeDialog;
    /**
     * Task index from the last getMineCard; selectTask marks positions below it as finished, e.g.
     * currentTask 2 makes positions 0 and 1 finished.
     */
    public int currentTask;
    /**
     * Static, so it is shared by every instance of this screen. Keyed by card type, so when two
     * beans share a type the later one in list order wins.
     */
    public static HashMap<Integer, PropsCardEntity.ListBeanX.ListBean> typeHashMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_props_list_layout);
        ButterKnife.bind(this);
        mContext = this;
        initBackBtn();
        initTitle();
        presenter = new PropsCardListPresenter(this, this);
        // Starts the card load; its result arrives through getMineCard, which uses the adapters
        // built below.
        presenter.getMineCard();
        propsListAdapter = new PropsListAdapter(this, cardList);
        propsListAdapter.setListener(this);
        listView.setAdapter(propsListAdapter);
        taskListAdapter = new TaskListAdapter(this, taskList);
        taskListAdapter.setListener(this);
        horizontalListview.setAdapter(taskListAdapter);
    }

    @Override
    public void getMineCard(PropsCardEntity entity) {
        currentTask = entity.getCurrentTask();
        // Both the card list and the type map are cleared before refilling, so each reload
        // replaces entries instead of appending duplicates.
        cardList.clear();
        typeHashMap.clear();
        cardList.addAll(entity.getList());
        propsListAdapter.notifyDataSetChanged();
        for (PropsCardEntity.ListBeanX bean : entity.getList()){
            for (PropsCardEntity.ListBeanX.ListBean beanX : bean.getList()){
                typeHashMap.put(beanX.getType(), beanX);
            }
        }
        taskList.clear();
        // The extra bean gets only a title and goes after the server tasks, so 3 tasks give 4
        // strip entries.
        PropsCardEntity.TasksBean bean = new PropsCardEntity.TasksBean();
        bean.setTitle("下一轮");
        taskList.addAll(entity.getTasks());
        taskList.add(bean);
        // The adapter gets the current task index and entity.getCurrent() before it is notified,
        // so the redraw uses the new progress.
        taskListAdapter.setCurrentTask(entity.getCurrentTask(), entity.getCurrent());
        taskListAdapter.notifyDataSetChanged();
        LogUtils.d(TAG, "getMineCard " + taskList.size());
    }

    @Override
    public void getTakeTaskCard(PropsCardEntity entity, PropsCardEntity.TasksBean bean) {
        // Shows the reward dialog for the claimed task, then reloads so the list reflects the new
        // cards.
        new RewardCardDialog(mContext, bean.getTitle(), bean.getImg(), bean.getProps()).show();
        if (presenter != null) {
            presenter.getMineCard();
        }
    }

    @Override
    public void getUniversalCard(int type) {
        // The success text is built from the display name CardUtils gives for the exchanged card
        // type.
        showDialog("兑换" + CardUtils.getCardName(type) + "成功");
        if (presenter != null) {
            presenter.getMineCard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter cancel its pending work through cancelDisposable when the screen is
        // destroyed.
        if (presenter != null) presenter.cancelDisposable();
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        // Bound by ButterKnife to the title bar's right button; opens a fixed help dialog about
        // prop cards.
        String content = "通过完成日常任务可以获得道具卡，不同的道具卡拥有不同功能，使用道具卡能增加交友互动的趣味性。";
        ReadCardDialog readCardDialog = new ReadCardDialog(mContext, "道具卡使用说明", content);
        readCardDialog.show();
    }

    @Override
    public void selectDetail(PropsCardEntity.ListBeanX.ListBean bean) {
        // Called from the card list adapter; the detail dialog gets the card type and its cards
        // and reports change requests back to this activity.
        commonDetailDialog = new CommonDetailDialog(mContext, bean.getType(), bean.getCards());
        commonDetailDialog.setChangeListener(this);
        commonDetailDialog.show();
    }

    @Override
    public void selectTask(PropsCardEntity.TasksBean tasksBean, List<Integer> cardList, int position) {
        Boolean isFinished = false;
        // Strip positions before currentTask count as finished, and the flag is passed to the
        // dialog.
        if (position < currentTask) {
            isFinished = true;
        }
        CommonListViewDialog commonListViewDialog = new CommonListViewDialog(this, tasksBean, cardList, isFinished);
        commonListViewDialog.show();
        commonListViewDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                // Confirming asks the presenter to claim this task's reward by position;
                // cancelling does nothing.
                presenter.getTakeTaskCard(position, tasksBean);
            }

            @Override
            public void selectCancel() {

            }
        });
    }

    @Override
    public void changeCard() {
        // A new exchange dialog is made on each request, with this activity as its listener.
        changeDialog = new CardChangeDialog(mContext);
        changeDialog.setListener(this);
        changeDialog.show();
    }

    @Override
    public void selectDetail(int type) {
        // Overload for the exchange dialog's choice: requests a universal card of this type,
        // answered by getUniversalCard.
        presenter.getUniversalCard(type);
    }
}
