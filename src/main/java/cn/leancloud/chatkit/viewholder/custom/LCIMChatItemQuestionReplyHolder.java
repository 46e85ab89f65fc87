/*
 * Shows a question together with its answer in one chat bubble. initView inflates the same
 * question layout as the plain question bubble and sets icons and text colors by bubble side.
 * bindData fills both texts and reveals the answer area for AVIMQuestionReplyMessage instances. A
 * tap on the bubble body posts an LCIMQuestionItemClickEvent carrying the bound message on
 * EventBus.
 */
package cn.leancloud.chatkit.viewholder.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.LeanCloudApp;
import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.entity.AVIMQuestionReplyMessage;
import cn.leancloud.chatkit.event.LCIMQuestionItemClickEvent;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.im.v2.AVIMMessage;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemQuestionReplyHolder extends LCIMChatItemHolder {
    public String TAG = LCIMChatItemQuestionReplyHolder.class.getSimpleName();
    public LinearLayout contentView;

    public ImageView questionIv;
    public TextView questionTv;
    public LinearLayout answerLayout;
    public ImageView answerIv;
    public TextView answerTv;
    public LinearLayout answerBtn;
    public View divideLine;

    public LCIMChatItemQuestionReplyHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }


    @Override
    public void bindData(Object o, Object messageStatus) {
        super.bindData(o, messageStatus);
        // This local shadows the inherited message field; the click listener from initView uses
        // the field.
        AVIMMessage message = (AVIMMessage) o;

        // For any other message type nothing here runs, so the answer area and status view keep
        // their state from the layout or a previous bind.
        if (message instanceof AVIMQuestionReplyMessage) {
            final AVIMQuestionReplyMessage locMsg = (AVIMQuestionReplyMessage) message;
            questionTv.setText(locMsg.getQuestion());
            // The answer area and divider are made visible and the answer button hidden, since the
            // answer is already on screen.
            answerLayout.setVisibility(View.VISIBLE);
            divideLine.setVisibility(View.VISIBLE);
            answerTv.setText(locMsg.getAnswer());
            answerBtn.setVisibility(View.GONE);
            // The status view is hidden only inside this branch.
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Reuses lcim_chat_item_question, so the ids looked up below match those of the plain
        // question bubble.
        View view = View.inflate(getContext(), R.layout.lcim_chat_item_question, null);
        conventLayout.addView(view);
        contentView = itemView.findViewById(R.id.locationView);

        questionIv = itemView.findViewById(R.id.question_iv);
        questionTv = itemView.findViewById(R.id.question_tv);
        answerIv = itemView.findViewById(R.id.answer_iv);
        answerTv = itemView.findViewById(R.id.answer_tv);
        answerLayout = itemView.findViewById(R.id.answer_layout);
        divideLine = itemView.findViewById(R.id.divide_line);
        answerBtn = itemView.findViewById(R.id.answer_btn);

        conventLayout.setBackgroundResource(
                isLeft ?
                        R.drawable.lcim_chat_item_left_bg :
                        R.drawable.lcim_chat_item_right_bg);
        // Left bubbles get green icons and dark text, right bubbles white icons and white text.
        questionIv.setImageResource(isLeft ? R.mipmap.question_green_icon : R.mipmap.question_white_icon);
        questionTv.setTextColor(isLeft ? LeanCloudApp.getInstance().getResources().getColor(R.color.gery_333333) : LeanCloudApp.getInstance().getResources().getColor(R.color.white));
        answerIv.setImageResource(isLeft ? R.mipmap.answer_green_icon : R.mipmap.answer_white_icon);
        answerTv.setTextColor(isLeft ? LeanCloudApp.getInstance().getResources().getColor(R.color.gery_333333) : LeanCloudApp.getInstance().getResources().getColor(R.color.white));


        // The event takes the message field's value at tap time.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMQuestionItemClickEvent event = new LCIMQuestionItemClickEvent();
                event.message = message;
                EventBus.getDefault().post(event);
            }
        });
    }


}
