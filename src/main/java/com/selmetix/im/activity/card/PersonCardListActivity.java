/*
 * Loads the user's cards through the presenter and mirrors them in cardList, which the grid
 * adapter reads directly. Each presenter callback (getMineCard, deleteCard) edits cardList and
 * ends in refreshView. refreshView notifies the adapter and toggles the empty layout. A delete
 * made on the detail screen comes back as RESULT_OK on REQUEST_CARD_DETAIL and triggers a full
 * reload rather than a local removal.
 */
package com.selmetix.im.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import com.selmetix.im.R;
import com.selmetix.im.adapter.PersonCardAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.listener.OnShowOpenListener;
import com.selmetix.im.presenter.contract.IPersonCardListPresenter;
import com.selmetix.im.presenter.implement.PersonCardListPresenter;
import com.selmetix.im.presenter.view.PersonCardListView;
import com.selmetix.im.widget.dialog.SquareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡片: the user's own cards in a two-column grid (getMineCard). A tap opens the card in
 * PersonCardDetailActivity, where it can be deleted; the list reloads when a card was deleted
 * there. A long press deletes a card here after a confirmation. The "open" badge of a card
 * explains the square (SquareDialog).
 */
public class PersonCardListActivity extends BaseActivity implements PersonCardListView, OnShowOpenListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static final String TAG = PersonCardListActivity.class.getSimpleName();
    /**
     * Request code for the detail screen; only onActivityResult matches on it.
     */
    public static final int REQUEST_CARD_DETAIL = 0x131;
    public GridView gridView;
    public View emptyLayout;
    public PersonCardAdapter adapter;
    public List<PersonCardEntity.ListBean> cardList = new ArrayList<>();
    public IPersonCardListPresenter presenter;
    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_card_list_layout);
        mContext = this;
        initBackBtn();
        initTitle();
        gridView = findViewById(R.id.gridView);
        emptyLayout = findViewById(R.id.empty_layout);
        adapter = new PersonCardAdapter(this, cardList);
        adapter.setListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        presenter = new PersonCardListPresenter(this, this);
        // getMineCard closes this dialog; the reload after a delete on the detail screen shows
        // none.
        showLoadingDialog();
        presenter.getMineCard();
    }

    @Override
    public void initTitle() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("我的卡片");
    }

    @Override
    public void getMineCard(List<PersonCardEntity.ListBean> list) {
        dismissLoadingDialog();
        // Replaces rather than appends, so a reload cannot duplicate cards. A null list leaves the
        // grid empty and shows the empty layout.
        cardList.clear();
        if (list != null) {
            cardList.addAll(list);
        }
        refreshView();
    }

    @Override
    public void deleteCard(PersonCardEntity.ListBean data) {
        dismissLoadingDialog();
        LogUtils.d(TAG, "deleteCard " + data.get_id());
        // List.remove(Object) finds the card by equals, so it drops the entry matching the deleted
        // data; nothing is removed if none matches.
        cardList.remove(data);
        refreshView();
    }

    private void refreshView() {
        adapter.notifyDataSetChanged();
        // The empty layout tracks cardList after every change; for example, deleting the last card
        // shows it.
        emptyLayout.setVisibility(cardList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(mContext, PersonCardDetailActivity.class);
        // Position indexes cardList directly because the adapter is backed by the same list.
        // Delete true lets the detail screen offer deletion, since these are the user's own cards.
        intent.putExtra("PersonDetail", cardList.get(position));
        intent.putExtra("Delete", true);
        startActivityForResult(intent, REQUEST_CARD_DETAIL);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Final so the dialog listener captures the card chosen at press time.
        final PersonCardEntity.ListBean bean = cardList.get(position);
        CommonDialog dialog = new CommonDialog(mContext, "确定删除这张卡片吗？", "删除", "取消");
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                showLoadingDialog();
                presenter.deleteCard(bean);
            }

            @Override
            public void selectCancel() {
            }
        });
        dialog.show();
        // Returning true consumes the long press, so onItemClick does not also open the card.
        return true;
    }

    @Override
    public void showOpen() {
        SquareDialog dialog = new SquareDialog(mContext);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card was deleted on the detail screen.
        if (requestCode == REQUEST_CARD_DETAIL && resultCode == RESULT_OK) {
            // The detail screen returns no data, only RESULT_OK, so the whole list is fetched
            // again.
            presenter.getMineCard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancelDisposable();
    }
}
