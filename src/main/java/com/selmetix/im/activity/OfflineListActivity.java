/*
 * Shows the user's own question-and-answer entries, capped at nine, and lets the user add an
 * entry, open one for editing, or take one back with a long press. OfflineListPresenter loads the
 * data, and getOfflineList replaces the contents of the list the adapter reads, then updates the
 * add button's count and enabled state and the empty view. Adding and editing both start
 * OfflineActivity for a result, and onActivityResult reloads the list on return. A confirmed long
 * press asks the presenter to remove the entry, and removeMineQuestion drops it locally.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.listener.EditQuestionListener;
import cn.belrovio.model.MyQuestionEntity;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.view.CommonDialog;
import cn.belrovio.widget.view.ReadCardDialog;
import cn.leancloud.chatkit.utils.ToastUitls;

import com.selmetix.im.R;
import com.selmetix.im.adapter.MyQuestionAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.implement.OfflineListPresenter;
import com.selmetix.im.presenter.view.OfflineListView;

import java.util.ArrayList;
import java.util.List;

public class OfflineListActivity extends BaseActivity implements OfflineListView, EditQuestionListener, AdapterView.OnItemLongClickListener {
    public String TAG = OfflineListActivity.class.getSimpleName();

    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.submit_btn)
    public Button submitBtn;
    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;

    /**
     * Request codes for OfflineActivity. On reload, only REQUEST_OFFLINE_ADD together with
     * RESULT_OK asks for a scroll to the end.
     */
    public static final int REQUEST_OFFLINE_ADD = 666;
    public static final int REQUEST_OFFLINE_EDIT = 777;


    public Context mContext;
    public MyQuestionAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is only changed in place (clear, addAll, remove)
     * and never reassigned. A new list object would leave the adapter showing stale rows.
     */
    public List<MyQuestionEntity.ListBean> list = new ArrayList<>();
    public OfflineListPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_list_layout);
        initBackBtn();
        initTitle();
        initRightBtn();

        mContext = this;

        // The adapter must exist before getOfflineList is called back, because that callback
        // notifies it. The first load asks for no scroll.
        adapter = new MyQuestionAdapter(this, list);
        adapter.setListener(this);
        presenter = new OfflineListPresenter(this, this);
        presenter.getOfflineList(false);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(this);

        // Shows the count at this moment. getOfflineList rewrites this label once data arrives.
        submitBtn.setText("(" + list.size() + "/9)添加真心话问答");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.right_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                showInfo();
                break;
            case R.id.submit_btn:
                addQuestion();
                break;
        }
    }


    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("功能说明");
    }

    private void showInfo() {
        new ReadCardDialog(mContext, "真心话功能说明", "解锁真心话是彼此展开聊天的第一步，添加真心话问答可以让他人对你的三观、喜好、个性、状态等各方面有初步的了解。\n\n定期更新真心话，可以让对方了解关于你的最新状况，以便更愉快地进行交流。").show();
    }

    /**
     * Every return from OfflineActivity reloads the list. Only an add that ends with RESULT_OK
     * passes true and scrolls to the newest entry; an edit or a cancelled add passes false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OFFLINE_ADD && resultCode == RESULT_OK) {
            presenter.getOfflineList(true);
        } else
            presenter.getOfflineList(false);
    }

    private void addQuestion() {
        Intent intent = new Intent();
        intent.setClass(this, OfflineActivity.class);
        startActivityForResult(intent, REQUEST_OFFLINE_ADD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.cancelDisposable();
    }

    /**
     * With 9 or more entries the add button turns grey and disabled; below 9 it is green and
     * enabled. For example, 9 entries show "(9/9)" and block adding. The scroll only runs for more
     * than one entry, and an empty list swaps the list view for emptyLayout.
     */
    @Override
    public void getOfflineList(MyQuestionEntity entity, Boolean scrollToEnd) {
        list.clear();
        list.addAll(entity.getList());
        adapter.notifyDataSetChanged();
        submitBtn.setText("(" + list.size() + "/9)添加真心话问答");
        if (list.size() >= 9) {
            submitBtn.setBackgroundResource(R.drawable.corners_gery_5_theme_bg);
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setBackgroundResource(R.drawable.corners_green_5_theme_bg);
            submitBtn.setEnabled(true);
        }

        if (scrollToEnd && list.size() > 1)
            listView.smoothScrollToPosition(list.size() - 1);//滑动到底部
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the adapter through EditQuestionListener. The tapped entry goes to OfflineActivity
     * as the "MyQuestionEntity" extra, which putExtra accepts only for a Serializable or
     * Parcelable value.
     */
    @Override
    public void select(MyQuestionEntity.ListBean listBean) {
        Intent i = new Intent();
        i.setClass(this, OfflineActivity.class);
        i.putExtra("MyQuestionEntity", listBean);
        startActivityForResult(i, REQUEST_OFFLINE_EDIT);
    }

    /**
     * position is captured when the dialog opens and used only when the user confirms. The entry's
     * id and position go to the presenter. Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        CommonDialog dialog = new CommonDialog(mContext, "收回这条真心话？", "确定收回", "取消");
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                presenter.removeMineQuestion(list.get(position).get_id(), position);
                submitBtn.setText("(" + list.size() + "/9)添加真心话问答");
                ToastUitls.showShortToast(mContext, "收回成功");
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();
        return false;
    }

    /**
     * Expects position to still point at the same entry as at the long press, because it indexes
     * list directly.
     */
    @Override
    public void removeMineQuestion(String leancloudId, int position) {
        list.remove(position);
        adapter.notifyDataSetChanged();
        // The count and the add button follow the list once the server took the question back.
        submitBtn.setText("(" + list.size() + "/9)添加真心话问答");
        submitBtn.setBackgroundResource(R.drawable.corners_green_5_theme_bg);
        submitBtn.setEnabled(true);
    }
}
