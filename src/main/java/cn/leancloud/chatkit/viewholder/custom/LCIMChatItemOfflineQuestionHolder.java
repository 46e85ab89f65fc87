/*
 * Renders a chat bubble for an offline question message. initView inflates the question layout
 * into the base holder's conventLayout and styles the icons and text colours by side. bindData
 * fills in the question text and, for left-side bubbles only, the answer. Tapping the content view
 * posts a LCIMQuestionItemClickEvent on the default EventBus with the holder's current message.
 * initView must run before bindData, because bindData writes to views that only initView looks up.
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
import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.chatkit.event.LCIMQuestionItemClickEvent;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.im.v2.AVIMMessage;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemOfflineQuestionHolder extends LCIMChatItemHolder {
    public static final String TAG = LCIMChatItemOfflineQuestionHolder.class.getSimpleName();
    public LinearLayout contentView;
    public ImageView questionIv;
    public TextView questionTv;
    public ImageView answerIv;
    public TextView answerTv;
    public LinearLayout answerLayout;
    public View divideLine;

    public LCIMChatItemOfflineQuestionHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void bindData(Object o, Object lastObject) {
        super.bindData(o, lastObject);
        // The cast throws ClassCastException if o is not an AVIMMessage. The message field set
        // here is also the one the click listener reads later.
        message = (AVIMMessage)o;
        // For any other message type this method changes none of this holder's views, so they keep
        // whatever an earlier bind left in them.
        if (message instanceof AVIMOfflineQuestionMessage) {
            AVIMOfflineQuestionMessage offlineQuestionMessage = (AVIMOfflineQuestionMessage) message;
            questionTv.setText(offlineQuestionMessage.getQuestion());
            // Only the left side shows an answer. On the right, both the answer block and its
            // divider are GONE, so they take no space.
            if (isLeft){
                answerLayout.setVisibility(View.VISIBLE);
                divideLine.setVisibility(View.VISIBLE);
                answerTv.setText(offlineQuestionMessage.getAnswer());
            }else {
                answerLayout.setVisibility(View.GONE);
                divideLine.setVisibility(View.GONE);
            }
            // The status view is hidden for every offline question bubble, on either side.
            statusView.setVisibility(View.GONE);

        }
    }

    @Override
    public void initView() {
        super.initView();
        // The layout is inflated with no parent and then appended to conventLayout. The ids below
        // are then found through itemView.
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_offline_question, null));
        contentView = itemView.findViewById(R.id.locationView);
        questionIv=itemView.findViewById(R.id.question_iv);
        questionTv=itemView.findViewById(R.id.question_tv);
        answerIv=itemView.findViewById(R.id.answer_iv);
        answerTv=itemView.findViewById(R.id.answer_tv);
        answerLayout=itemView.findViewById(R.id.answer_layout);
        divideLine=itemView.findViewById(R.id.divide_line);
        // isLeft alone picks every style set here: bubble background, green or white icons, and
        // dark or white text. These styles are applied once per holder, not on each bind.
        conventLayout.setBackgroundResource(isLeft ? cn.leancloud.chatkit.R.drawable.lcim_chat_item_left_bg : R.drawable.lcim_chat_item_right_bg);
        questionIv.setImageResource(isLeft?R.mipmap.question_green_icon:R.mipmap.question_white_icon);
        questionTv.setTextColor(isLeft? LeanCloudApp.getInstance().getResources().getColor(R.color.gery_333333):LeanCloudApp.getInstance().getResources().getColor(R.color.white));
        answerIv.setImageResource(isLeft?R.mipmap.answer_green_icon:R.mipmap.answer_white_icon);
        answerTv.setTextColor(isLeft?LeanCloudApp.getInstance().getResources().getColor(R.color.gery_333333):LeanCloudApp.getInstance().getResources().getColor(R.color.white));

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMQuestionItemClickEvent event=new LCIMQuestionItemClickEvent();
                // message is read when the tap happens, not when the listener is made, so the
                // event carries whatever the latest bindData stored.
                event.message= message;
                EventBus.getDefault().post(event);
            }
        });
    }
}
