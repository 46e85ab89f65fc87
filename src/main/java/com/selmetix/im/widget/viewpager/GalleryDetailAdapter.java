/*
 * Binds a list of card entries into a RecyclerView, inflating one of four layouts chosen by each
 * entry's cardType and filling only that layout's views. Every bind records the holder in
 * viewHolderHashMap under its position. This lets update and updatePlay redraw a voice card's seek
 * bar, times and play icons from progress and play events without rebinding. Playback state is
 * kept in the static Constant.MEDIA_STATE, which the constructor resets and the voice card's play
 * button toggles before starting VoiceService. Photo taps open PhotoActivity with the image URL,
 * and currentPeople picks the card background at bind time.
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
import cn.belrovio.model.MapCardDetailEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.NoScrollSeekBar;
import cn.belrovio.widget.photoview.PhotoConfig;
import cn.leancloud.chatkit.utils.LogUtils;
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
 * Shows one card per list item, laid out by cardType: 1 voice, 6 school, 2 meet, anything else
 * normal.
 */
public class GalleryDetailAdapter extends RecyclerView.Adapter<GalleryDetailAdapter.ItemViewHolder> {

    public String TAG = GalleryDetailAdapter.class.getSimpleName();
    public Context context;
    /**
     * Stored by reference, not copied, so changes made to the caller's list appear here and need a
     * notify call before the RecyclerView sees them. A null list fails in getItemCount.
     */
    public List<MapCardDetailEntity.ListBean> mList;
    /**
     * Maps each position to the holder last bound there. Entries are replaced only on bind and
     * never removed on recycle, so a lookup can return a holder that is currently off screen.
     */
    public HashMap<Integer, ItemViewHolder> viewHolderHashMap;
    public String avatarUrl;
    /**
     * Read only in onBindViewHolder: 0, 1 and 2 pick the red, yellow or blue background, and any
     * other value leaves whatever background the view already had. A change reaches a card only
     * when that card is bound again.
     */
    public int currentPeople;

    public GalleryDetailAdapter(Context context1, List<MapCardDetailEntity.ListBean> list, String avatarUrl) {
        this.viewHolderHashMap = new HashMap();
        this.context = context1;
        mList = list;
        this.avatarUrl = avatarUrl;
        // The field is static, so this also clears any state left by an earlier adapter. Starting
        // from PAUSE_STATE makes the first tap on a voice card's play button switch to PLAY_STATE
        // and start playback.
        Constant.MEDIA_STATE = Constant.PAUSE_STATE;
    }

    /**
     * Hides all seven info rows so a recycled meet card keeps no rows from an earlier bind. The
     * caller then shows only as many rows as it fills.
     */
    private void resetTextView(ItemViewHolder holder) {
        holder.textView1.setVisibility(View.GONE);
        holder.textView2.setVisibility(View.GONE);
        holder.textView3.setVisibility(View.GONE);
        holder.textView4.setVisibility(View.GONE);
        holder.textView5.setVisibility(View.GONE);
        holder.textView6.setVisibility(View.GONE);
        holder.textView7.setVisibility(View.GONE);
    }

    /**
     * Packs the track's duration and URL, the type code and the card position into a VoiceEvent
     * extra for VoiceService. The click handler passes type 0 when switching to play and -1 when
     * switching to pause.
     */
    private void startService(MapCardDetailEntity.ListBean.MediaBean mediaBean, int type, int position) {
        Intent intent = new Intent();
        intent.setClass(context, VoiceService.class);
        VoiceEvent voiceEvent = new VoiceEvent(type, mediaBean.getDuration(), mediaBean.getUrl(), position);
        intent.putExtra("VoiceEvent", voiceEvent);
        // From API 26 the service must be started with startForegroundService, and Android then
        // requires it to call startForeground shortly after starting.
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
        // The view type is the raw cardType, so onCreateViewHolder receives it unchanged and any
        // value other than 1, 2 or 6 gets the normal layout.
        return mList.get(position).getCardType();
    }

    /**
     * Redraws a voice card from an event carrying current and total seconds. For example, current
     * 12 and all 30 set the bar to 12 of 30 and show "12s" and "30s". Non-voice positions and
     * positions with no stored holder are ignored, but the position must be inside mList.
     */
    public void update(int position, VoiceProgressEvent voiceProgressEvent) {
        LogUtils.d(TAG, "CardType" + mList.get(position).getCardType());
        if (mList.get(position).getCardType() == 1) {
            ItemViewHolder holder = viewHolderHashMap.get(position);
            if (holder != null) {
                holder.scrollSeekBar.setMax(voiceProgressEvent.getAll());
                holder.scrollSeekBar.setProgress(voiceProgressEvent.getCurrent());
                holder.timeTv.setText(voiceProgressEvent.getCurrent() + "s");
                holder.allTimeTv.setText(voiceProgressEvent.getAll() + "s");
                // At the end of the track, for example current 30 and all 30, the icons are
                // redrawn and the bar and elapsed text go back to zero while the total stays.
                // updatePlay picks the look from Constant.MEDIA_STATE, which this method does not
                // change.
                if (voiceProgressEvent.getCurrent() == voiceProgressEvent.getAll()) {
                    updatePlay(new VoicePlayEvent<>(false, position));
                    holder.scrollSeekBar.setProgress(0);
                    holder.timeTv.setText("0s");
                }
            }
        }
    }

    /**
     * Switches a voice card between its paused and playing look. Only the event's position is
     * read, and the look drawn depends on Constant.MEDIA_STATE. A state other than PAUSE_STATE or
     * PLAY_STATE changes nothing.
     */
    public void updatePlay(VoicePlayEvent voicePlayEvent) {
        int voicePosition = voicePlayEvent.getPosition();
        if (mList.get(voicePosition).getCardType() == 1) {
            ItemViewHolder holder = viewHolderHashMap.get(voicePosition);
            if (holder != null) {
                // Both backgrounds must be AnimationDrawable or these casts throw. drawableStop
                // belongs to gifPlay and drawableStart to gifStop, so the animation that starts is
                // always the one on the view made visible.
                AnimationDrawable drawableStop = (AnimationDrawable) holder.gifPlay.getBackground();
                AnimationDrawable drawableStart = (AnimationDrawable) holder.gifStop.getBackground();
                // Paused look: gifStop is shown and animated, the play icon is set, and the avatar
                // rotation pauses. Playing look: gifPlay is shown and animated, the pause icon is
                // set, and the slow rotation starts.
                if (Constant.MEDIA_STATE == Constant.PAUSE_STATE) {
                    holder.gifPlay.setVisibility(View.GONE);
                    holder.gifStop.setVisibility(View.VISIBLE);
                    drawableStart.start();
                    holder.playBtn.setImageResource(R.mipmap.audio_play_btn);
                    holder.rotateImageView.pause();
                } else if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
                    holder.gifPlay.setVisibility(View.VISIBLE);
                    holder.gifStop.setVisibility(View.GONE);
                    drawableStop.start();
                    holder.playBtn.setImageResource(R.mipmap.voice_pause_icon);
                    holder.rotateImageView.startSlowPlay();
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        int type = mList.get(position).getCardType();
        LogUtils.d(TAG, "GalleryAdapter onBindViewHolder position = GalleryDetailAdapter" + position + "  type =" + type);
        if (type == 1) {//语音
            // Voice cards show the adapter-wide avatarUrl rather than an image from the entry.
            GlideUtils.showGlideUrlImageBig(context, avatarUrl, R.mipmap.defult_image_small, holder.rotateImageView);
            holder.scrollSeekBar.setMax(mList.get(position).getMedia().getDuration());
            // PhotoConfig.index is a static field that is zeroed here and then used as the
            // starting progress. As a result, every voice card binds showing 0s, whatever playback
            // is in progress.
            PhotoConfig.index = 0;
            holder.allTimeTv.setText(mList.get(position).getMedia().getDuration() + "s");
            holder.timeTv.setText(0 + "s");
            holder.scrollSeekBar.setProgress(PhotoConfig.index);
            // The listener keeps this bind's position and reads the entry again at click time.
            // Each tap first flips the shared state, then sends the play event with the new flag
            // and starts the service with 0 for play or -1 for pause.
            holder.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d(TAG, "onBindViewHolder onBindViewHolder" + Constant.MEDIA_STATE);
                    if (Constant.MEDIA_STATE == Constant.PAUSE_STATE) {
                        Constant.MEDIA_STATE = Constant.PLAY_STATE;
                        EventUtils.refreshVoicePlayEvent(true, position);
                        startService(mList.get(position).getMedia(), 0, position);
                    } else if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
                        Constant.MEDIA_STATE = Constant.PAUSE_STATE;
                        EventUtils.refreshVoicePlayEvent(false, position);
                        startService(mList.get(position).getMedia(), -1, position);
                    }
                }
            });
        } else if (type == 6) {//学校
            // Uses the adapter-wide avatarUrl plus school, subject and name from extraInfo, which
            // must be non-null for school cards.
            GlideUtils.showGlideUrlImageSchool(context, avatarUrl, R.mipmap.defult_image_small, holder.circleImageView);
            holder.schooTv.setText(mList.get(position).getExtraInfo().getSchool());
            holder.subjectTv.setText(mList.get(position).getExtraInfo().getSubject());
            holder.schoolNameTv.setText(mList.get(position).getExtraInfo().getName());
        } else if (type == 2) {//偶遇
            // The photo tap reads the entry's URL again when clicked and passes it to
            // PhotoActivity as "imageUrl"; getMedia() must be non-null for meet cards.
            GlideUtils.showGlideUrlImageBig(context, mList.get(position).getMedia().getUrl(), R.mipmap.defult_small_image, holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, PhotoActivity.class);
                    intent.putExtra("imageUrl", mList.get(position).getMedia().getUrl());
                    context.startActivity(intent);
                }
            });
            // When extraInfo is null, the date and location are cleared and all rows are hidden.
            if (mList.get(position).getExtraInfo() != null) {
                holder.dateTv.setText(CommonUtil.stampToDate(mList.get(position).getExtraInfo().getStartTime()));
                holder.locationTv.setText(mList.get(position).getExtraInfo().getLocation());
                // Rows are the information strings followed by one "Q:" line built from the first
                // question. The list therefore always has at least one entry, and getQuestions()
                // must hold at least one item. Example: three information strings give four rows,
                // with textView1 to textView3 showing them and textView4 showing the question.
                List<String> temp = new ArrayList();
                temp.addAll(mList.get(position).getExtraInfo().getInformation());
                String qStr = "Q:" + mList.get(position).getExtraInfo().getQuestions().get(0).getQ();
                temp.add(qStr);
                resetTextView(holder);
                // Each branch fills and shows exactly temp.size() rows, starting from textView1.
                // With more than seven entries no branch matches, so every row stays hidden after
                // resetTextView.
                if (temp.size() == 1) {
                    holder.textView1.setText(temp.get(0));
                    holder.textView1.setVisibility(View.VISIBLE);
                } else if (temp.size() == 2) {
                    holder.textView1.setText(temp.get(0));
                    holder.textView2.setText(temp.get(1));
                    holder.textView1.setVisibility(View.VISIBLE);
                    holder.textView2.setVisibility(View.VISIBLE);
                } else if (temp.size() == 3) {
                    holder.textView1.setText(temp.get(0));
                    holder.textView2.setText(temp.get(1));
                    holder.textView3.setText(temp.get(2));
                    holder.textView1.setVisibility(View.VISIBLE);
                    holder.textView2.setVisibility(View.VISIBLE);
                    holder.textView3.setVisibility(View.VISIBLE);
                } else if (temp.size() == 4) {
                    holder.textView1.setText(temp.get(0));
                    holder.textView2.setText(temp.get(1));
                    holder.textView3.setText(temp.get(2));
                    holder.textView4.setText(temp.get(3));
                    holder.textView1.setVisibility(View.VISIBLE);
                    holder.textView2.setVisibility(View.VISIBLE);
                    holder.textView3.setVisibility(View.VISIBLE);
                    holder.textView4.setVisibility(View.VISIBLE);
                } else if (temp.size() == 5) {
                    holder.textView1.setText(temp.get(0));
                    holder.textView2.setText(temp.get(1));
                    holder.textView3.setText(temp.get(2));
                    holder.textView4.setText(temp.get(3));
                    holder.textView5.setText(temp.get(4));
                    holder.textView1.setVisibility(View.VISIBLE);
                    holder.textView2.setVisibility(View.VISIBLE);
                    holder.textView3.setVisibility(View.VISIBLE);
                    holder.textView4.setVisibility(View.VISIBLE);
                    holder.textView5.setVisibility(View.VISIBLE);
                } else if (temp.size() == 6) {
                    holder.textView1.setText(temp.get(0));
                    holder.textView2.setText(temp.get(1));
                    holder.textView3.setText(temp.get(2));
                    holder.textView4.setText(temp.get(3));
                    holder.textView5.setText(temp.get(4));
                    holder.textView6.setText(temp.get(5));
                    holder.textView1.setVisibility(View.VISIBLE);
                    holder.textView2.setVisibility(View.VISIBLE);
                    holder.textView3.setVisibility(View.VISIBLE);
                    holder.textView4.setVisibility(View.VISIBLE);
                    holder.textView5.setVisibility(View.VISIBLE);
                    holder.textView6.setVisibility(View.VISIBLE);
                } else if (temp.size() == 7) {
                    holder.textView1.setText(temp.get(0));
                    holder.textView2.setText(temp.get(1));
                    holder.textView3.setText(temp.get(2));
                    holder.textView4.setText(temp.get(3));
                    holder.textView5.setText(temp.get(4));
                    holder.textView6.setText(temp.get(5));
                    holder.textView7.setText(temp.get(6));
                    holder.textView1.setVisibility(View.VISIBLE);
                    holder.textView2.setVisibility(View.VISIBLE);
                    holder.textView3.setVisibility(View.VISIBLE);
                    holder.textView4.setVisibility(View.VISIBLE);
                    holder.textView5.setVisibility(View.VISIBLE);
                    holder.textView6.setVisibility(View.VISIBLE);
                    holder.textView7.setVisibility(View.VISIBLE);
                }

            } else {
                holder.dateTv.setText("");
                holder.locationTv.setText("");
                resetTextView(holder);
            }
        } else {//普通
            // Covers every cardType other than 1, 2 and 6, matching the default layout in
            // onCreateViewHolder.
            GlideUtils.showGlideUrlImageBig(context, mList.get(position).getMedia().getUrl(), R.mipmap.defult_small_image, holder.imageView);
            // Normal cards show the entry's remark under the photo; this photo opens PhotoActivity
            // the same way as on meet cards.
            holder.detailTv.setText(mList.get(position).getRemark());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, PhotoActivity.class);
                    intent.putExtra("imageUrl", mList.get(position).getMedia().getUrl());
                    context.startActivity(intent);
                }
            });
        }
        // Runs for every card type. A holder bound while currentPeople is outside 0 to 2 keeps the
        // background from its previous bind or from its layout.
        if (currentPeople == 0) {
            holder.sCardView.setBackgroundResource(R.drawable.corners_select_red_bg_2_5_bg);
        } else if (currentPeople == 1) {
            holder.sCardView.setBackgroundResource(R.drawable.corners_select_yellow_bg_2_5_bg);
        } else if (currentPeople == 2) {
            holder.sCardView.setBackgroundResource(R.drawable.corners_select_blue_bg_2_5_bg);
        }
        // The map is keyed by position. A recycled holder's entry under a position it showed
        // earlier is removed before it is stored under this one.
        viewHolderHashMap.values().remove(holder);
        viewHolderHashMap.put(position, holder);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the cardType from getItemViewType. The holder receives the same value, so it
        // looks up only the views that its layout contains.
        if (viewType == 1) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_card_voice_detail_item, parent, false), viewType);
        } else if (viewType == 6) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_card_school_detail_item, parent, false), viewType);
        } else if (viewType == 2) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_card_meet_detail_item, parent, false), viewType);
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_card_normal_detail_item, parent, false), viewType);
        }
    }

    /**
     * As an inner class, it can read the adapter's context when converting dp sizes.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootView;
        /**
         * The selection background that onBindViewHolder recolours from currentPeople on every
         * bind.
         */
        public View sCardView;
        public ImageView imageView;
        /**
         * Voice-card avatar, rotated while playing and paused otherwise by updatePlay.
         */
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
        public TextView textView1;
        public TextView textView2;
        public TextView textView3;
        public TextView textView4;
        public TextView textView5;
        public TextView textView6;
        public TextView textView7;
        public TextView detailTv;

        /**
         * Only the views of this holder's view type are looked up, and the other fields stay null.
         * The root is sized to 250x405 dp, and for types 2 and default the photo is sized to
         * 235x310 dp.
         */
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            // These three lookups run for every type. findViewById returns null for any id missing
            // from the inflated layout.
            rootView = itemView.findViewById(R.id.root_view);
            sCardView = itemView.findViewById(R.id.select_bg);
            imageView = itemView.findViewById(R.id.photo_view);
            int width = CommonUtil.dip2px(context, 250);
            int height = CommonUtil.dip2px(context, 405);
            int imageWidth = CommonUtil.dip2px(context, 235);
            int imageHeight = CommonUtil.dip2px(context, 310);
            // Applied to every type, so each layout needs a root_view for the fixed card size.
            CommonUtil.setViewGroupLayoutParams(rootView, width, height);
            if (viewType == 1) {
                rotateImageView = itemView.findViewById(R.id.imageView);
                scrollSeekBar = itemView.findViewById(R.id.voice_seekBar);
                playBtn = itemView.findViewById(R.id.play_btn);
                gifPlay = itemView.findViewById(R.id.gif_play);
                gifStop = itemView.findViewById(R.id.gif_stop);
                timeTv = itemView.findViewById(R.id.time_tv);
                allTimeTv = itemView.findViewById(R.id.all_time_tv);
            } else if (viewType == 6) {
                schooTv = itemView.findViewById(R.id.search_school);
                subjectTv = itemView.findViewById(R.id.subject_tv);
                schoolNameTv = itemView.findViewById(R.id.username_tv);
                circleImageView = itemView.findViewById(R.id.circleImageView);
            } else if (viewType == 2) {
                dateTv = itemView.findViewById(R.id.date_time_tv);
                locationTv = itemView.findViewById(R.id.location_tv);
                textView1 = itemView.findViewById(R.id.textView1);
                textView2 = itemView.findViewById(R.id.textView2);
                textView3 = itemView.findViewById(R.id.textView3);
                textView4 = itemView.findViewById(R.id.textView4);
                textView5 = itemView.findViewById(R.id.textView5);
                textView6 = itemView.findViewById(R.id.textView6);
                textView7 = itemView.findViewById(R.id.textView7);
                CommonUtil.setLinearLayoutParams(imageView, imageWidth, imageHeight);
            } else {
                CommonUtil.setLinearLayoutParams(imageView, imageWidth, imageHeight);
                detailTv = itemView.findViewById(R.id.detail_tv);
            }
        }
    }

}
