/*
 * Renders a chat bubble showing up to three profile cards decoded from a JSON list in the message.
 * initView inflates the card layout into conventLayout and looks up three identical slots of
 * views. bindData then hides every slot, decodes the list and shows one slot per entry. It draws
 * each entry by its card type: a school block with an avatar, a voice icon, or a loaded media
 * image. Two message classes share this drawing: AVIMCardPersonMessage and
 * AVIMCardCouplePersonMessage. Tapping the content view posts a LCIMPersonCardItemClickEvent with
 * the current message on the default EventBus.
 */
package cn.leancloud.chatkit.viewholder.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.entity.AVIMCardCouplePersonMessage;
import cn.leancloud.chatkit.entity.AVIMCardPersonMessage;
import cn.leancloud.chatkit.event.LCIMPersonCardItemClickEvent;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.im.v2.AVIMMessage;

import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemPersonCardHolder extends LCIMChatItemHolder {

    public static final String TAG = LCIMChatItemPersonCardHolder.class.getSimpleName();

    public LinearLayout contentView;
    /**
     * Slots 1, 2 and 3 have the same shape: a frame, a card image, a voice icon, a school block
     * and a round avatar. Slot n shows list entry n-1.
     */
    public FrameLayout cardLayout1;
    public RoundedImageView cardImage1;
    public ImageView voiceLayout1;
    public LinearLayout schoolLayout1;
    public CircleImageView circleImageView1;

    public FrameLayout cardLayout2;
    public RoundedImageView cardImage2;
    public ImageView voiceLayout2;
    public LinearLayout schoolLayout2;
    public CircleImageView circleImageView2;

    public FrameLayout cardLayout3;
    public RoundedImageView cardImage3;
    public ImageView voiceLayout3;
    public LinearLayout schoolLayout3;
    public CircleImageView circleImageView3;

    /**
     * Side label under the cards, set at the end of bindData.
     */
    public TextView cardTv;


    public LCIMChatItemPersonCardHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void bindData(Object o, Object lastObject) {
        super.bindData(o, lastObject);
        // The cast throws ClassCastException for a non-AVIMMessage. The click listener posts
        // whatever this field holds at tap time.
        message = (AVIMMessage) o;

        // The instanceof result is logged before any branching, so the log shows which path a
        // message takes.
        LogUtils.d(TAG, "AVIMCardPersonMessage locMsg" + (message instanceof AVIMCardPersonMessage) + "  " + message.getContent());
        // Every slot is reset before drawing: frames, school blocks and voice icons go to GONE,
        // and card images go to VISIBLE. Without this, a holder bound again would keep slots from
        // a longer earlier list or icons from another card type.
        cardLayout1.setVisibility(View.GONE);
        cardLayout2.setVisibility(View.GONE);
        cardLayout3.setVisibility(View.GONE);
        schoolLayout1.setVisibility(View.GONE);
        schoolLayout2.setVisibility(View.GONE);
        schoolLayout3.setVisibility(View.GONE);
        voiceLayout1.setVisibility(View.GONE);
        voiceLayout2.setVisibility(View.GONE);
        voiceLayout3.setVisibility(View.GONE);
        cardImage1.setVisibility(View.VISIBLE);
        cardImage2.setVisibility(View.VISIBLE);
        cardImage3.setVisibility(View.VISIBLE);
        // A message of neither class falls through both branches. It shows no cards, but it still
        // gets the side label below.
        if (message instanceof AVIMCardPersonMessage) {
            AVIMCardPersonMessage locMsg = (AVIMCardPersonMessage) message;
            LogUtils.d(TAG, "AVIMCardPersonMessage locMsg" + locMsg.getList());
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PersonCardEntity.ListBean objects rather than maps.
            List<PersonCardEntity.ListBean> list = EntityUtils.gson.fromJson(locMsg.getList(), new TypeToken<List<PersonCardEntity.ListBean>>() {
            }.getType());
            // Returning here also skips the label code at the end, so cardTv keeps the text from
            // its previous bind.
            if (list==null){
                return;
            }
            // The empty-list check stops get(0) from throwing inside this log line when the JSON
            // decodes to an empty array.
            LogUtils.d(TAG, "AVIMCardPersonMessage locMsg" + list.size()+" cardType "+(list.isEmpty() ? "" : list.get(0).getCardType()));
            // Only sizes 1, 2 and 3 draw anything. An empty list or one with more than three
            // entries leaves all three slots hidden.
            if (list.size() == 1) {
                cardLayout1.setVisibility(View.VISIBLE);
                // Each card is drawn by its type. Type 6 shows the school layout with an avatar,
                // type 1 shows the voice icon, and any other type loads the card's media image.
                if (list.get(0).getCardType() == 6) {
                    schoolLayout1.setVisibility(View.VISIBLE);
                    // For type 6 cards, a left bubble loads the avatar from
                    // ChatUtils.reverseAvatar. A right bubble loads the avatar from the UserInfo
                    // that UserShared returns.
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView1);
                    } else {
                        // getAvatar is called on userInfo directly, so UserShared must return a
                        // non-null UserInfo here.
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView1);
                    }
                } else if (list.get(0).getCardType() == 1) {
                    voiceLayout1.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the card image's layout space while the
                    // voice icon is shown.
                    cardImage1.setVisibility(View.INVISIBLE);
                } else {
                    // Only this branch calls getMedia(), so it must be non-null for cards whose
                    // type is neither 1 nor 6.
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(0).getMedia().getUrl(), R.mipmap.card_exchange, cardImage1);
                    cardImage1.setVisibility(View.VISIBLE);
                }
            } else if (list.size() == 2) {
                cardLayout1.setVisibility(View.VISIBLE);
                cardLayout2.setVisibility(View.VISIBLE);

                if (list.get(0).getCardType() == 6) {
                    schoolLayout1.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView1);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView1);
                    }
                } else if (list.get(0).getCardType() == 1) {
                    voiceLayout1.setVisibility(View.VISIBLE);
                    cardImage1.setVisibility(View.INVISIBLE);
                } else {
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(0).getMedia().getUrl(), R.mipmap.card_exchange, cardImage1);
                    cardImage1.setVisibility(View.VISIBLE);
                }

                // The second entry uses only slot-2 views, so its type never changes what slot 1
                // shows.
                if (list.get(1).getCardType() == 6) {
                    schoolLayout2.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView2);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView2);
                    }
                } else if (list.get(1).getCardType() == 1) {
                    voiceLayout2.setVisibility(View.VISIBLE);
                    cardImage2.setVisibility(View.INVISIBLE);
                } else {
                    // As in slot 1, an entry whose type is neither 1 nor 6 needs a non-null
                    // getMedia() for this URL lookup.
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(1).getMedia().getUrl(), R.mipmap.card_exchange, cardImage2);
                    cardImage2.setVisibility(View.VISIBLE);
                }
            } else if (list.size() == 3) {
                cardLayout1.setVisibility(View.VISIBLE);
                cardLayout2.setVisibility(View.VISIBLE);
                cardLayout3.setVisibility(View.VISIBLE);

                if (list.get(0).getCardType() == 6) {
                    schoolLayout1.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView1);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView1);
                    }
                } else if (list.get(0).getCardType() == 1) {
                    voiceLayout1.setVisibility(View.VISIBLE);
                    cardImage1.setVisibility(View.INVISIBLE);
                } else {
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(0).getMedia().getUrl(), R.mipmap.card_exchange, cardImage1);
                    cardImage1.setVisibility(View.VISIBLE);
                }
                if (list.get(1).getCardType() == 6) {
                    schoolLayout2.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView2);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView2);
                    }
                } else if (list.get(1).getCardType() == 1) {
                    voiceLayout2.setVisibility(View.VISIBLE);
                    cardImage2.setVisibility(View.INVISIBLE);
                } else {
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(1).getMedia().getUrl(), R.mipmap.card_exchange, cardImage2);
                    cardImage2.setVisibility(View.VISIBLE);
                }
                // The third entry fills slot 3 only; its avatar goes to circleImageView3.
                if (list.get(2).getCardType() == 6) {
                    schoolLayout3.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView3);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView3);
                    }
                } else if (list.get(2).getCardType() == 1) {
                    voiceLayout3.setVisibility(View.VISIBLE);
                    cardImage3.setVisibility(View.INVISIBLE);
                } else {
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(2).getMedia().getUrl(), R.mipmap.card_exchange, cardImage3);
                    cardImage3.setVisibility(View.VISIBLE);
                }
            }
        } else if (message instanceof AVIMCardCouplePersonMessage) {
            // The couple message goes through the same steps as the single-person branch. Only the
            // decoded element type differs, PersonCoupleEntity.ListBean, and each bean still
            // exposes getCardType and getMedia.
            AVIMCardCouplePersonMessage locMsg = (AVIMCardCouplePersonMessage) message;
            LogUtils.d(TAG, "AVIMCardPersonMessage locMsg AVIMCardCouplePersonMessage" + locMsg.getList());
            // Gson decodes the list string into PersonCoupleEntity.ListBean elements, again
            // through a TypeToken to keep the generic type.
            List<PersonCoupleEntity.ListBean> list = EntityUtils.gson.fromJson(locMsg.getList(), new TypeToken<List<PersonCoupleEntity.ListBean>>() {
            }.getType());
            // A null decode returns early here too, leaving every slot hidden and the label
            // unchanged.
            if (list==null){
                return;
            }
            LogUtils.d(TAG, "AVIMCardPersonMessage locMsg AVIMCardCouplePersonMessage" + list.size());
            // The size rules match the branch above: 1 to 3 entries fill that many slots, and any
            // other size shows none.
            if (list.size() == 1) {
                cardLayout1.setVisibility(View.VISIBLE);
                if (list.get(0).getCardType() == 6) {
                    schoolLayout1.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView1);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView1);
                    }
                } else if (list.get(0).getCardType() == 1) {
                    voiceLayout1.setVisibility(View.VISIBLE);
                    cardImage1.setVisibility(View.INVISIBLE);
                } else {
                    // A type other than 1 or 6 loads getMedia().getUrl() into the slot's card
                    // image.
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(0).getMedia().getUrl(), R.mipmap.card_exchange, cardImage1);
                    cardImage1.setVisibility(View.VISIBLE);
                }
            } else if (list.size() == 2) {
                cardLayout1.setVisibility(View.VISIBLE);
                cardLayout2.setVisibility(View.VISIBLE);

                if (list.get(0).getCardType() == 6) {
                    schoolLayout1.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView1);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView1);
                    }
                } else if (list.get(0).getCardType() == 1) {
                    voiceLayout1.setVisibility(View.VISIBLE);
                    cardImage1.setVisibility(View.INVISIBLE);
                } else {
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(0).getMedia().getUrl(), R.mipmap.card_exchange, cardImage1);
                    cardImage1.setVisibility(View.VISIBLE);
                }

                if (list.get(1).getCardType() == 6) {
                    schoolLayout2.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView2);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView2);
                    }
                } else if (list.get(1).getCardType() == 1) {
                    voiceLayout2.setVisibility(View.VISIBLE);
                    cardImage2.setVisibility(View.INVISIBLE);
                } else {
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(1).getMedia().getUrl(), R.mipmap.card_exchange, cardImage2);
                    cardImage2.setVisibility(View.VISIBLE);
                }
            } else if (list.size() == 3) {
                cardLayout1.setVisibility(View.VISIBLE);
                cardLayout2.setVisibility(View.VISIBLE);
                cardLayout3.setVisibility(View.VISIBLE);

                if (list.get(0).getCardType() == 6) {
                    schoolLayout1.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView1);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView1);
                    }
                } else if (list.get(0).getCardType() == 1) {
                    voiceLayout1.setVisibility(View.VISIBLE);
                    cardImage1.setVisibility(View.INVISIBLE);
                } else {
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(0).getMedia().getUrl(), R.mipmap.card_exchange, cardImage1);
                    cardImage1.setVisibility(View.VISIBLE);
                }
                if (list.get(1).getCardType() == 6) {
                    schoolLayout2.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView2);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView2);
                    }
                } else if (list.get(1).getCardType() == 1) {
                    voiceLayout2.setVisibility(View.VISIBLE);
                    cardImage2.setVisibility(View.INVISIBLE);
                } else {
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(1).getMedia().getUrl(), R.mipmap.card_exchange, cardImage2);
                    cardImage2.setVisibility(View.VISIBLE);
                }
                if (list.get(2).getCardType() == 6) {
                    schoolLayout3.setVisibility(View.VISIBLE);
                    if (isLeft) {
                        GlideUtils.showGlideUrlImageSmall(getContext(), ChatUtils.reverseAvatar, R.mipmap.card_exchange, circleImageView3);
                    } else {
                        UserInfo userInfo = UserShared.getUserInfo(getContext());
                        GlideUtils.showGlideUrlImageSmall(getContext(),userInfo.getAvatar(), R.mipmap.card_exchange, circleImageView3);
                    }
                } else if (list.get(2).getCardType() == 1) {
                    voiceLayout3.setVisibility(View.VISIBLE);
                    cardImage3.setVisibility(View.INVISIBLE);
                } else {
                    // Last slot's media load, with the same non-null getMedia() requirement as the
                    // other slots.
                    GlideUtils.showGlideUrlImageSmall(getContext(), list.get(2).getMedia().getUrl(), R.mipmap.card_exchange, cardImage3);
                    cardImage3.setVisibility(View.VISIBLE);
                }
            }
        }

        // The label depends only on side, never on the list contents. It is reached for both
        // message classes and for unmatched messages, but not after an early return.
        if (isLeft) {
            cardTv.setText("TA的人设卡");
        } else {
            cardTv.setText("我的人设卡");
        }

    }

    @Override
    public void initView() {
        super.initView();
        // The layout is inflated without a parent and added to conventLayout. The ids below are
        // then found through itemView.
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_person_card, null));
        // The click target is the view with id locationView from the inflated card layout.
        contentView = itemView.findViewById(R.id.locationView);
        // The bubble background depends only on isLeft, so it is set once here rather than on each
        // bind.
        conventLayout.setBackgroundResource(isLeft ? cn.leancloud.chatkit.R.drawable.lcim_chat_item_left_bg : R.drawable.lcim_chat_item_right_bg);

        cardLayout1 = itemView.findViewById(R.id.card_layout1);
        cardImage1 = itemView.findViewById(R.id.card_iv1);
        voiceLayout1 = itemView.findViewById(R.id.voice_layout1);
        schoolLayout1 = itemView.findViewById(R.id.school_layout1);
        circleImageView1 = itemView.findViewById(R.id.circleImageView1);

        cardLayout2 = itemView.findViewById(R.id.card_layout2);
        cardImage2 = itemView.findViewById(R.id.card_iv2);
        voiceLayout2 = itemView.findViewById(R.id.voice_layout2);
        schoolLayout2 = itemView.findViewById(R.id.school_layout2);
        circleImageView2 = itemView.findViewById(R.id.circleImageView2);

        cardLayout3 = itemView.findViewById(R.id.card_layout3);
        cardImage3 = itemView.findViewById(R.id.card_iv3);
        voiceLayout3 = itemView.findViewById(R.id.voice_layout3);
        schoolLayout3 = itemView.findViewById(R.id.school_layout3);
        circleImageView3 = itemView.findViewById(R.id.circleImageView3);

        cardTv = itemView.findViewById(R.id.card_tv);

        // A tap anywhere on the content view posts one event; there are no separate per-card click
        // targets.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMPersonCardItemClickEvent event = new LCIMPersonCardItemClickEvent();
                // message is read at tap time, so the event reflects the latest bindData call on
                // this holder.
                event.message = message;
                EventBus.getDefault().post(event);
            }
        });
    }
}
