/*
 * Binds one matched person's cards into a RecyclerView, using each card's type as the view type,
 * so the same number picks the inflated layout, the views the holder looks up, and the way
 * onBindViewHolder fills them. A voice card's play button flips the shared Constant.MEDIA_STATE,
 * posts a play event and starts VoiceService with the card's media. The resulting progress and
 * play events come back through update and updatePlay, which reach the card only through
 * viewHolderHashMap. onBindViewHolder fills that map, so an event for a position not yet bound is
 * dropped.
 */
package com.selmetix.im.widget.viewpager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.CommonUtil;
import cn.belrovio.event.EventUtils;
import cn.belrovio.event.VoiceEvent;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.NoScrollSeekBar;
import cn.belrovio.widget.photoview.PhotoConfig;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.event.MatchEntity;
import cn.leancloud.chatkit.utils.event.VoicePlayEvent;
import cn.leancloud.chatkit.utils.event.VoiceProgressEvent;

import com.selmetix.im.R;
import com.selmetix.im.activity.PhotoActivity;
import com.selmetix.im.anim.RotateImageView;
import com.selmetix.im.base.VoiceService;
import com.selmetix.im.utils.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cards of one matched person in the cover flow (MapCardDetailFragment), one card per list
 * item, laid out by card type as the match cards number them (like GalleryDetailAdapter and the
 * app's card lists): 1 voice, 6 school, 2 meeting card, anything else a photo card. The twin
 * of GalleryDetailAdapter for MatchEntity cards; voice cards play through
 * VoiceService, and update/updatePlay follow the progress and play events of the card at the
 * event's position.
 */
public class GalleryMapAdapter extends RecyclerView.Adapter<GalleryMapAdapter.ItemViewHolder> {
    /**
     * These values are compared with getCardType(). Any other number falls through to the photo
     * layout, the photo-card views and the remark text.
     */
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_SCHOOL = 6;
    public static final int TYPE_MEET = 2;

    public String TAG = GalleryMapAdapter.class.getSimpleName();
    public Context context;
    /**
     * The list is held, not copied. getItemCount and the position guards in update and updatePlay
     * read it at call time.
     */
    public List<MatchEntity.ListBean.CardsBean> mList;
    /**
     * Last holder bound at each adapter position, used by update and updatePlay.
     */
    public HashMap<Integer, ItemViewHolder> viewHolderHashMap = new HashMap<>();
    /**
     * Avatar of the card owner, shown on voice and school cards.
     */
    public String avatarUrl;
    /**
     * Card border colour: 0 red, 1 yellow, 2 blue.
     */
    public int currentPeople;

    public GalleryMapAdapter(Context context, List<MatchEntity.ListBean.CardsBean> list, int currentPeople, String avatarUrl) {
        this.context = context;
        this.mList = list;
        this.currentPeople = currentPeople;
        this.avatarUrl = avatarUrl;
        // Resets the shared media state, so the first tap on a play button starts playback.
        Constant.MEDIA_STATE = Constant.PAUSE_STATE;
    }

    /**
     * Packs the media duration, URL and adapter position into a VoiceEvent extra, so the service
     * can report progress for this position. From Android O on, startForegroundService is used
     * instead of startService.
     */
    private void startService(MatchEntity.ListBean.CardsBean.MediaBean mediaBean, int type, int position) {
        Intent intent = new Intent();
        intent.setClass(context, VoiceService.class);
        VoiceEvent voiceEvent = new VoiceEvent(type, mediaBean.getDuration(), mediaBean.getUrl(), position);
        intent.putExtra("VoiceEvent", voiceEvent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the card type lets RecyclerView reuse a holder only for cards of the same
        // type. This is needed because each holder looks up only its own type's views, and the
        // others stay null.
        return mList.get(position).getCardType();
    }

    /**
     * Moves the seek bar and times of the voice card at the event's position.
     */
    public void update(VoiceProgressEvent voiceProgressEvent) {
        // Only voice holders have a seek bar and time texts. The guard drops events outside the
        // list or for other types; for example, position 3 in a three-card list returns here.
        int position = voiceProgressEvent.getPosition();
        if (position < 0 || position >= mList.size() || mList.get(position).getCardType() != TYPE_VOICE) {
            return;
        }
        // The holder can be null when that position has never been bound. The event is then
        // ignored rather than stored.
        ItemViewHolder holder = viewHolderHashMap.get(position);
        if (holder != null) {
            // The maximum is reset from each event, so the bar follows the total the service
            // reports rather than the card's own duration.
            holder.scrollSeekBar.setMax(voiceProgressEvent.getAll());
            holder.scrollSeekBar.setProgress(voiceProgressEvent.getCurrent());
            holder.timeTv.setText(voiceProgressEvent.getCurrent() + "s");
            holder.allTimeTv.setText(voiceProgressEvent.getAll() + "s");
            // The end of the voice: the card goes back to its stopped look at 0 s.
            if (voiceProgressEvent.getCurrent() == voiceProgressEvent.getAll()) {
                // For example, current 12 and all 12 ends the voice. updatePlay picks the look
                // from Constant.MEDIA_STATE; this event only gives it the position.
                updatePlay(new VoicePlayEvent<>(false, position));
                holder.scrollSeekBar.setProgress(0);
                holder.timeTv.setText("0s");
            }
        }
    }

    /**
     * Shows the playing or stopped look of the voice card at the event's position, following
     * Constant.MEDIA_STATE.
     */
    public void updatePlay(VoicePlayEvent voicePlayEvent) {
        int position = voicePlayEvent.getPosition();
        if (position < 0 || position >= mList.size() || mList.get(position).getCardType() != TYPE_VOICE) {
            return;
        }
        ItemViewHolder holder = viewHolderHashMap.get(position);
        if (holder != null) {
            // Both backgrounds are cast to AnimationDrawable, so the voice layout's gif views need
            // animation backgrounds, or a ClassCastException follows.
            AnimationDrawable drawablePlay = (AnimationDrawable) holder.gifPlay.getBackground();
            AnimationDrawable drawableStop = (AnimationDrawable) holder.gifStop.getBackground();
            // Any other MEDIA_STATE value matches neither branch, and the views keep their current
            // look.
            if (Constant.MEDIA_STATE == Constant.PAUSE_STATE) {
                holder.gifPlay.setVisibility(View.GONE);
                holder.gifStop.setVisibility(View.VISIBLE);
                drawableStop.start();
                holder.playBtn.setImageResource(R.mipmap.audio_play_btn);
                holder.rotateImageView.pause();
            } else if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
                holder.gifPlay.setVisibility(View.VISIBLE);
                holder.gifStop.setVisibility(View.GONE);
                drawablePlay.start();
                holder.playBtn.setImageResource(R.mipmap.voice_pause_icon);
                holder.rotateImageView.startSlowPlay();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        final MatchEntity.ListBean.CardsBean card = mList.get(position);
        int type = card.getCardType();
        LogUtils.d(TAG, "GalleryMapAdapter onBindViewHolder position = " + position + "  type =" + type);
        if (type == TYPE_VOICE) {//语音
            GlideUtils.showGlideUrlImageBig(context, avatarUrl, R.mipmap.defult_image_small, holder.rotateImageView);
            holder.scrollSeekBar.setMax(card.getMedia().getDuration());
            // PhotoConfig.index is static state shared outside this adapter. Setting it to 0 and
            // then reading it back as the progress starts the bar at the beginning.
            PhotoConfig.index = 0;
            holder.allTimeTv.setText(card.getMedia().getDuration() + "s");
            holder.timeTv.setText(0 + "s");
            holder.scrollSeekBar.setProgress(PhotoConfig.index);
            // The listener captures this bind's card and position. A later bind of the holder
            // replaces it, so a tap always refers to the card shown.
            holder.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service gets type 0 to start and -1 to stop.
                    if (Constant.MEDIA_STATE == Constant.PAUSE_STATE) {
                        Constant.MEDIA_STATE = Constant.PLAY_STATE;
                        EventUtils.refreshVoicePlayEvent(true, position);
                        startService(card.getMedia(), 0, position);
                    } else if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
                        Constant.MEDIA_STATE = Constant.PAUSE_STATE;
                        EventUtils.refreshVoicePlayEvent(false, position);
                        startService(card.getMedia(), -1, position);
                    }
                }
            });
        } else if (type == TYPE_SCHOOL) {//学校
            GlideUtils.showGlideUrlImageSchool(context, avatarUrl, R.mipmap.defult_image_small, holder.circleImageView);
            // With no extra info, the school texts keep whatever the layout or an earlier bind of
            // this holder left there.
            if (card.getExtraInfo() != null) {
                holder.schooTv.setText(card.getExtraInfo().getSchool());
                holder.subjectTv.setText(card.getExtraInfo().getSubject());
                holder.schoolNameTv.setText(card.getExtraInfo().getName());
            }
        } else if (type == TYPE_MEET) {//偶遇
            showPhoto(holder, card);
            // All seven rows are hidden first, so a reused holder shows no rows from another card.
            // Only the rows filled below are made visible again.
            for (TextView textView : holder.textViews) {
                textView.setVisibility(View.GONE);
            }
            if (card.getExtraInfo() != null) {
                holder.dateTv.setText(CommonUtil.stampToDate(card.getExtraInfo().getStartTime()));
                holder.locationTv.setText(card.getExtraInfo().getLocation());
                // The clue lines, then the first question as a "Q:" line, one row each (at most 7).
                List<String> temp = new ArrayList<>();
                if (card.getExtraInfo().getInformation() != null) {
                    temp.addAll(card.getExtraInfo().getInformation());
                }
                if (card.getExtraInfo().getQuestions() != null && card.getExtraInfo().getQuestions().size() > 0) {
                    temp.add("Q:" + card.getExtraInfo().getQuestions().get(0).getQ());
                }
                // The loop stops at the shorter of the list and the seven rows. For example, 8
                // clue lines plus the question give 9 entries; rows 1–7 show clues, and clue 8 and
                // the question are not shown.
                for (int i = 0; i < temp.size() && i < holder.textViews.length; i++) {
                    holder.textViews[i].setText(temp.get(i));
                    holder.textViews[i].setVisibility(View.VISIBLE);
                }
            }
        } else {//普通
            showPhoto(holder, card);
            holder.detailTv.setText(card.getRemark());
        }
        // Any value other than 0, 1 or 2 leaves the background from the layout or an earlier bind.
        if (currentPeople == 0) {
            holder.sCardView.setBackgroundResource(R.drawable.corners_select_red_bg_2_5_bg);
        } else if (currentPeople == 1) {
            holder.sCardView.setBackgroundResource(R.drawable.corners_select_yellow_bg_2_5_bg);
        } else if (currentPeople == 2) {
            holder.sCardView.setBackgroundResource(R.drawable.corners_select_blue_bg_2_5_bg);
        }
        // The holder is recorded after it is filled, keyed by position, so a later bind at the
        // same position replaces the entry.
        viewHolderHashMap.put(position, holder);
    }

    /**
     * The card's photo; a tap shows it full screen.
     */
    private void showPhoto(ItemViewHolder holder, final MatchEntity.ListBean.CardsBean card) {
        // A card without media yields a null URL. Glide then gets the placeholder, and a tap opens
        // PhotoActivity with that null.
        final String url = card.getMedia() == null ? null : card.getMedia().getUrl();
        GlideUtils.showGlideUrlImageBig(context, url, R.mipmap.defult_small_image, holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PhotoActivity.class);
                intent.putExtra("imageUrl", url);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_VOICE) {
            layout = R.layout.fragment_card_voice_detail_item;
        } else if (viewType == TYPE_SCHOOL) {
            layout = R.layout.fragment_card_school_detail_item;
        } else if (viewType == TYPE_MEET) {
            layout = R.layout.fragment_card_meet_detail_item;
        } else {
            layout = R.layout.fragment_card_normal_detail_item;
        }
        // attachToRoot is false because RecyclerView attaches the item itself. viewType is passed
        // on so the holder looks up only the matching views.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), viewType);
    }

    /**
     * The class is not static, so it can read the adapter's context for the dp conversions.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootView;
        public View sCardView;
        public ImageView imageView;
        public RotateImageView rotateImageView;
        public NoScrollSeekBar scrollSeekBar;
        public ImageView playBtn;
        public ImageView gifPlay;
        public ImageView gifStop;
        public TextView timeTv;
        public TextView allTimeTv;
        public TextView schooTv;
        public TextView subjectTv;
        public TextView schoolNameTv;
        public CircleImageView circleImageView;
        public TextView dateTv;
        public TextView locationTv;
        public TextView[] textViews;
        public TextView detailTv;

        /**
         * Only the views of this holder's type are looked up. The root is 250x405 dp and the photo
         * of photo and flash cards 235x310 dp.
         */
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            sCardView = itemView.findViewById(R.id.select_bg);
            imageView = itemView.findViewById(R.id.photo_view);
            // All four sizes are computed for every type. The photo size is applied only to
            // meeting and photo cards, which have a photo view.
            int width = CommonUtil.dip2px(context, 250);
            int height = CommonUtil.dip2px(context, 405);
            int imageWidth = CommonUtil.dip2px(context, 235);
            int imageHeight = CommonUtil.dip2px(context, 310);
            CommonUtil.setViewGroupLayoutParams(rootView, width, height);
            if (viewType == TYPE_VOICE) {
                rotateImageView = itemView.findViewById(R.id.imageView);
                scrollSeekBar = itemView.findViewById(R.id.voice_seekBar);
                playBtn = itemView.findViewById(R.id.play_btn);
                gifPlay = itemView.findViewById(R.id.gif_play);
                gifStop = itemView.findViewById(R.id.gif_stop);
                timeTv = itemView.findViewById(R.id.time_tv);
                allTimeTv = itemView.findViewById(R.id.all_time_tv);
            } else if (viewType == TYPE_SCHOOL) {
                schooTv = itemView.findViewById(R.id.search_school);
                subjectTv = itemView.findViewById(R.id.subject_tv);
                schoolNameTv = itemView.findViewById(R.id.username_tv);
                circleImageView = itemView.findViewById(R.id.circleImageView);
            } else if (viewType == TYPE_MEET) {
                dateTv = itemView.findViewById(R.id.date_time_tv);
                locationTv = itemView.findViewById(R.id.location_tv);
                // The array order is the row order onBindViewHolder fills, and its length of seven
                // caps the rows shown.
                textViews = new TextView[]{
                        itemView.findViewById(R.id.textView1),
                        itemView.findViewById(R.id.textView2),
                        itemView.findViewById(R.id.textView3),
                        itemView.findViewById(R.id.textView4),
                        itemView.findViewById(R.id.textView5),
                        itemView.findViewById(R.id.textView6),
                        itemView.findViewById(R.id.textView7)};
                CommonUtil.setLinearLayoutParams(imageView, imageWidth, imageHeight);
            } else {
                CommonUtil.setLinearLayoutParams(imageView, imageWidth, imageHeight);
                detailTv = itemView.findViewById(R.id.detail_tv);
            }
        }
    }
}
