/*
 * Renders a chat bubble for accident-type messages, showing a question text, an image and an
 * optional answer button. initView inflates the item layout into conventLayout, picks a left or
 * right background and wires the button. bindData then fills the text and image and sets colors
 * and button visibility from the message side. bindData relies on the view fields that initView
 * assigns. A button click posts an LCIMAccidentItemClickEvent on the default EventBus and also
 * passes the holder's message field to EventUtil.postAnswer.
 */
package cn.leancloud.chatkit.viewholder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.entity.AVIMAccidentMessage;
import cn.leancloud.chatkit.event.LCIMAccidentItemClickEvent;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.im.v2.AVIMMessage;

import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemAccidentHolder extends LCIMChatItemHolder {

    /**
     * Kept from the constructor so bindData can resolve colors and load images.
     */
    public Context mContext;
    public TextView titleTv;
    public TextView questionTv;
    public LinearLayout contentView;
    public RoundedImageView imageView;
    public Button answerBtn;


    public LCIMChatItemAccidentHolder(Context context, ViewGroup root,boolean isLeft) {
        super(context, root, isLeft);
        mContext=context;
    }

    @Override
    public void bindData(Object o, Object position) {
        super.bindData(o, position);
        // Any bound object that is not an AVIMAccidentMessage leaves the views as the previous
        // bind left them.
        AVIMMessage message=(AVIMMessage)o;
        if (message instanceof AVIMAccidentMessage){
            AVIMAccidentMessage accidentMessage=(AVIMAccidentMessage)message;
            questionTv.setText(accidentMessage.getQuestions());
            // The small default mipmap is passed to GlideUtils as the image to use for this URL.
            GlideUtils.showGlideUrlImageBig(mContext,accidentMessage.getImage(),R.mipmap.defult_image_small,imageView);
            if (isLeft){
                // A non-null static answerAvimMessage on the fragment hides the button on every
                // left item, whatever this message's answer holds.
                if (null!=LCIMConversationFragment.answerAvimMessage){
                    answerBtn.setVisibility(View.GONE);
                }else {
                    // Example: a null or empty answer shows the button, while any non-empty answer
                    // such as "yes" hides it.
                    if (TextUtils.isEmpty(accidentMessage.getAnswer())){
                        answerBtn.setVisibility(View.VISIBLE);
                    }else {
                        answerBtn.setVisibility(View.GONE);
                    }
                }

                titleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_txt));
                questionTv.setTextColor(mContext.getResources().getColor(R.color.gery_333333));
            }else {
                titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                questionTv.setTextColor(mContext.getResources().getColor(R.color.white));
              answerBtn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initView() {
        super.initView();
        // The inflated layout supplies the ids looked up below.
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_accident, null));
        contentView = itemView.findViewById(R.id.locationView);
        if (isLeft) {
            conventLayout.setBackgroundResource(R.drawable.lcim_chat_item_left_bg);
        } else {
            conventLayout.setBackgroundResource(R.drawable.lcim_chat_item_right_bg);
        }
        titleTv = itemView.findViewById(R.id.title_tv);
        questionTv = itemView.findViewById(R.id.qusetion_tv);
        imageView=itemView.findViewById(R.id.imageView);
        answerBtn =itemView.findViewById(R.id.answer_btn);
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMAccidentItemClickEvent event = new LCIMAccidentItemClickEvent();
                // The holder's message field is read at click time, so the event carries whatever
                // that field holds when the button is pressed.
                event.message = message;
                EventBus.getDefault().post(event);
                EventUtil.postAnswer(message);

            }
        });
    }
}
