/*
 * Shows a question message in a chat bubble. initView inflates the question layout and sets icons
 * and text colors by bubble side. bindData fills the question text and hides the answer area. On a
 * left bubble with no answer, it also shows a button that posts a show-answer event through
 * EventUtil. A tap on the bubble body posts an LCIMQuestionItemClickEvent on EventBus, and the
 * status view is hidden for every bound message.
 */
package cn.leancloud.chatkit.viewholder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.LeanCloudApp;
import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.entity.AVIMQuestionMessage;
import cn.leancloud.chatkit.event.LCIMQuestionItemClickEvent;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.im.v2.AVIMMessage;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemQuestionHolder extends LCIMChatItemHolder {
    public String TAG = LCIMChatItemQuestionHolder.class.getSimpleName();
    public LinearLayout contentView;

    public ImageView questionIv;
    public TextView questionTv;
    public LinearLayout answerLayout;
    public ImageView answerIv;
    public TextView answerTv;
    public LinearLayout answerBtn;
    public View divideLine;

    public LCIMChatItemQuestionHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void bindData(Object o, Object messageStatus) {
        super.bindData(o, messageStatus);
        // This local shadows the inherited message field; the body listener set in initView still
        // reads the field.
        AVIMMessage message = (AVIMMessage) o;


        if (message instanceof AVIMQuestionMessage) {
            final AVIMQuestionMessage locMsg = (AVIMQuestionMessage) message;
            questionTv.setText(locMsg.getQuestion());
            LogUtils.d(TAG, "LCIMChatItemQuestionHolder locMsg" + locMsg.toString() + "  xxx " + locMsg.getContent());
            // For question messages the answer area and divider are hidden, so no answer text is
            // drawn in this bubble.
            answerLayout.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
            if (isLeft) {

                // A present answer hides the button and drops its listener, so a recycled view
                // does not keep the handler of a previously bound message.
                if (locMsg.getAnswer() != null && !TextUtils.isEmpty(locMsg.getAnswer())) {
                    answerBtn.setVisibility(View.GONE);
                    answerBtn.setOnClickListener(null);
                } else {//如果没有answer，就设置一个显示答案的按钮
                    answerBtn.setVisibility(View.VISIBLE);
                    // The click posts the question, its answer (null or empty on this branch) and
                    // the message id.
                    answerBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventUtil.postShowAnswer(locMsg.getQuestion(), locMsg.getAnswer(), locMsg.getMessageId());
                        }
                    });
                }
            }
        }
        // Runs for every bound message, not only question messages, so this holder never shows a
        // send-status indicator.
        statusView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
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

        // Reads the inherited message field at tap time, not the local variable from bindData.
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
