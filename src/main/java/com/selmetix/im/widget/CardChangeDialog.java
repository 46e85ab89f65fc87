/*
 * Shows the four prop card kinds in a grid with how many of each the user holds, and on confirm
 * passes the chosen kind's type to the change listener. The counts are read once in onCreate from
 * the static type map in PropsCardListActivity, so that map must be filled before the dialog is
 * shown. When a cell is picked, the grid adapter calls selectCard, which unlocks the confirm
 * button. The confirm handler then reads the chosen position back from the adapter.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnChangeListener;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.leancloud.chatkit.utils.CardUtils;
import cn.leancloud.chatkit.widgets.PropsGridView;

import com.selmetix.im.R;
import com.selmetix.im.activity.PropsCardListActivity;
import com.selmetix.im.adapter.PropsCardGridViewAdapter;
import com.selmetix.im.entity.CardTypeEntity;
import com.selmetix.im.listener.OnCardSelect;

import java.util.ArrayList;
import java.util.List;

//交换卡
public class CardChangeDialog extends Dialog implements OnCardSelect {

    public String TAG = CardChangeDialog.class.getSimpleName();
    public Context context;
    public OnChangeListener listener;
    public OnCommonDialogListener commonDialogListener;

    public TextView cancelBtn,sureBtn;
    public PropsGridView gridView;

    public OnChangeListener getListener() {
        return listener;
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    public CardChangeDialog(Context context) {
        // Uses the ScheduleExitDialog style. The context is kept for the adapter and for the
        // colour lookup in selectCard.
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_layout);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        gridView =  findViewById(R.id.gridView);
        sureBtn =  findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);

        // A count stays 0 when its type has no entry in the map, so that kind still appears in the
        // grid with a count of zero.
        int exchangeCards = 0, cpCards = 0,disappearCards = 0,magicCards = 0;
        if(PropsCardListActivity.typeHashMap.get(CardUtils.exchangeCard) != null ){
            exchangeCards = PropsCardListActivity.typeHashMap.get(CardUtils.exchangeCard).getCards();
        }
        if(PropsCardListActivity.typeHashMap.get(CardUtils.cpCard) != null ){
            cpCards = PropsCardListActivity.typeHashMap.get(CardUtils.cpCard).getCards();
        }
        if(PropsCardListActivity.typeHashMap.get(CardUtils.disappearCard) != null ){
            disappearCards = PropsCardListActivity.typeHashMap.get(CardUtils.disappearCard).getCards();
        }
        if(PropsCardListActivity.typeHashMap.get(CardUtils.magicCard) != null ){
            magicCards = PropsCardListActivity.typeHashMap.get(CardUtils.magicCard).getCards();
        }

        // The order of these adds fixes each kind's grid position. The confirm handler maps the
        // adapter's selected position back to a type through this same list.
        cardLists.add(new CardTypeEntity(CardUtils.exchangeCard ,R.mipmap.card_exchange,"交换卡",exchangeCards ));
        cardLists.add(new CardTypeEntity(CardUtils.cpCard ,R.mipmap.card_cp,"CP卡",cpCards ));
        cardLists.add(new CardTypeEntity(CardUtils.disappearCard ,R.mipmap.card_disappear,"隐身卡",disappearCards ));
        cardLists.add(new CardTypeEntity(CardUtils.magicCard ,R.mipmap.card_magic,"地点磁力卡",magicCards ));

        adapter = new PropsCardGridViewAdapter(context, cardLists);
        adapter.setSelectListener(this);
        gridView.setAdapter(adapter);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The button stays disabled until selectCard runs, so it cannot be confirmed before a
        // pick.
        sureBtn.setEnabled(false);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position of -1 or lower means nothing is picked. In that case, or when no
                // listener is set, the dialog only closes. For example, position 2 sends
                // CardUtils.disappearCard.
                if(listener != null && adapter.getSelectPostion() > -1){
                    listener.selectDetail(cardLists.get(adapter.getSelectPostion()).getType());
                }
                dismiss();
            }
        });
    }

    /**
     * The list is initialised at its declaration, so it already exists when onCreate adds to it.
     */
    public List<CardTypeEntity> cardLists = new ArrayList<>();
    public PropsCardGridViewAdapter adapter ;

    /**
     * Any loss of window focus, such as another window coming on top, closes the dialog without
     * reporting a choice.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }

    /**
     * The position is ignored here. Only the button's enabled state and green text change, and the
     * real choice is read from the adapter when the button is clicked.
     */
    @Override
    public void selectCard(int position) {
        sureBtn.setEnabled(true);
        sureBtn.setTextColor(context.getResources().getColor(R.color.color_green_txt));
    }
}
