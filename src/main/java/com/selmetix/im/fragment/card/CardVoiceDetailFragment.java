/*
 * Shows one voice card: the views are bound, filled from a serialized card bean passed in the
 * arguments, and its audio is played with a MediaPlayer that the play button toggles. Play and
 * pause are tracked in the static Constant.MEDIA_STATE rather than in the fragment, so every
 * instance reading it shares that value, and PhotoConfig.index is shared the same way as the seek
 * bar's start position. A PlayHandlerUtils instance is sent a delayed message when playback starts
 * and is stopped on pause, completion, failure and destroy. It also reports back through
 * voiceFinish. When the seek bar reaches its maximum, onCompletion rewinds the player and the UI
 * after one second.
 */
package com.selmetix.im.fragment.card;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.OnVoiceFinish;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.NoScrollSeekBar;
import cn.belrovio.widget.photoview.PhotoConfig;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import com.selmetix.im.R;
import com.selmetix.im.activity.card.PersonCardDetailActivity;
import com.selmetix.im.anim.RotateImageView;
import com.selmetix.im.base.BaseFragment;
import com.selmetix.im.presenter.model.AvatarBean;
import com.selmetix.im.utils.Constant;
import com.selmetix.im.utils.PlayHandlerUtils;
import com.selmetix.im.widget.dialog.SquareDialog;

import java.io.IOException;

public class CardVoiceDetailFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, OnVoiceFinish {
    @BindView(R.id.imageView)
    public RotateImageView imageIv;
    @BindView(R.id.voice_seekBar)
    public NoScrollSeekBar scrollSeekBar;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.gif_play)
    public ImageView gifPlay;
    @BindView(R.id.gif_stop)
    public ImageView gifStop;
    @BindView(R.id.play_btn)
    public ImageView playBtn;
    @BindView(R.id.voice_layout)
    public LinearLayout voiceLayout;
    @BindView(R.id.number_tv)
    public TextView numberTv;
    @BindView(R.id.all_time_tv)
    public TextView allTimeTv;
    @BindView(R.id.label_tv)
    public TextView labelTv;
    @BindView(R.id.root_view)
    public FrameLayout rootLayout;
    @BindView(R.id.star_tv)
    public TextView starTv;
    @BindView(R.id.open_layout)
    public FrameLayout openLayout;
    public View view;
    /**
     * Total length copied from the bean's media duration in setData, in the same unit the seek bar
     * maximum uses.
     */
    public int allDuration;
    public Context mContext;
    public String TAG = CardVoiceDetailFragment.class.getSimpleName();
    public AnimationDrawable animationDrawablePlay;
    public AnimationDrawable animationDrawableStop;
    /**
     * Mirrors the seek bar progress, but only while the shared state is PLAY_STATE.
     */
    public int duration = 0;
    public MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds saved on pause and passed to seekTo once a new prepare
     * finishes; onCompletion sets it back to 0.
     */
    public int curIndex;
    /**
     * Used only to post the delayed reset in onCompletion.
     */
    public Handler handler = new Handler();

    public PlayHandlerUtils playHandlerUtils;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Set from the bean's media URL in setData; while it is null, the play button still switches
     * the UI to playing but no audio is loaded.
     */
    public String audioUrl;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initView and initData, which touch the bound fields. initView
        // runs first so that setData can replace the seek bar maximum that initView sets.
        view = inflater.inflate(R.layout.fragment_card_voice_detail_layout, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Resets the shared state so the first tap on this card always takes the start branch of
        // playAudio.
        Constant.MEDIA_STATE = Constant.PAUSE_STATE;
        playHandlerUtils = new PlayHandlerUtils(getActivity());
        playHandlerUtils.setVoiceFinish(this);
        if (getArguments()!= null){
            // setData and the log line dereference the bean, so the arguments must carry a
            // PersonCardEntity.ListBean under "Data".
            PersonCardEntity.ListBean bean = (PersonCardEntity.ListBean) getArguments().getSerializable("Data");
            setData(bean);
            LogUtils.d(TAG,"MapCardDetailEntity bean" + bean.toString());
        }
    }

    private void initView() {
        animationDrawablePlay = (AnimationDrawable) gifPlay.getBackground();
        animationDrawableStop = (AnimationDrawable) gifStop.getBackground();

        // Avatar comes from a static field on the detail activity; when it is null, setData may
        // load the signed-in user's avatar instead.
        AvatarBean avatarBean = PersonCardDetailActivity.avatarBean;
        if (avatarBean != null){
            GlideUtils.showGlideUrlImageSmall(mContext,avatarBean.getAvatar(), R.mipmap.defult_small_image, imageIv);
        }

        scrollSeekBar.setOnSeekBarChangeListener(this);
        // Provisional maximum; setData replaces it with the media duration.
        scrollSeekBar.setMax(PhotoConfig.indexSize);
        PhotoConfig.index = 0;
        scrollSeekBar.setProgress(PhotoConfig.index);

        // Example: a 1080 px wide screen at density 3 gives 1080 - 180 = 900 px wide, 1200 px for
        // the 3:4 voice area, and 1200 + 84 = 1284 px for the whole view.
        int mWidth = CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext, 60);
        int mHeight = mWidth * 4 / 3;
        int voiceHeight = CommonUtil.dip2px(mContext,28) + mHeight;
        CommonUtil.setLinearLayoutParams(view, mWidth, voiceHeight);
        CommonUtil.setFrameLayoutParams(voiceLayout, mWidth, mHeight);
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SquareDialog squareDialog = new SquareDialog(mContext);
                squareDialog.show();
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick({R.id.play_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_btn:
                playAudio();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after release lets playAudio build a fresh player and makes the pending
        // onCompletion runnable skip its work.
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playHandlerUtils != null){
            playHandlerUtils.stopPlay();
        }

    }

    /**
     * Toggles on the shared state. From pause it switches the UI to playing, resets the player,
     * loads audioUrl again, prepares it asynchronously and resumes at curIndex. From play it saves
     * the position and pauses. Each resume prepares the source again rather than calling start on
     * the paused player.
     */
    private void playAudio() {
        if (mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
        }

        LogUtils.d(TAG, "mediaPlayerxxx" + mediaPlayer + "   " + Constant.MEDIA_STATE + "audioUrl" + audioUrl);
        if (Constant.MEDIA_STATE == Constant.PAUSE_STATE) {
            Constant.MEDIA_STATE = Constant.PLAY_STATE;
            scrollSeekBar.setProgress(PhotoConfig.index);
            gifPlay.setVisibility(View.VISIBLE);
            gifStop.setVisibility(View.GONE);
            animationDrawablePlay.start();
            imageIv.setFocusable(true);
            imageIv.startSlowPlay();
            playBtn.setImageResource(R.mipmap.voice_pause_icon);
            // Sent before the audioUrl check, so the handler runs even when there is nothing to
            // play.
            playHandlerUtils.sendDelayedMessage(Constant.MEDIA_STATE);
            try {
                if (audioUrl == null){
                    return;
                }
                LogUtils.d(TAG,"mediaPlayer"+ mediaPlayer +"   "+audioUrl);
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.setLooping(false);// 设置是否循环播放
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// prepare监听
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The user may tap pause while preparing; this check stops the player from
                        // starting after the UI has already switched back to paused.
                        if (Constant.MEDIA_STATE != Constant.PLAY_STATE) {
                            return;
                        }
                        mediaPlayer.seekTo(curIndex);
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtils.d(TAG,"onCompletion onCompletion" + PhotoConfig.index);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                refreshStop();
                gifPlay.setVisibility(View.GONE);
                gifStop.setVisibility(View.VISIBLE);
                animationDrawableStop.start();
                imageIv.pause();
                playBtn.setImageResource(R.mipmap.audio_play_btn);
            }
        } else if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
            Constant.MEDIA_STATE = Constant.PAUSE_STATE;
            // If preparation has not finished, the player is not playing, so curIndex keeps its
            // previous value.
            if (mediaPlayer.isPlaying()) {
                curIndex = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }
            gifPlay.setVisibility(View.GONE);
            gifStop.setVisibility(View.VISIBLE);
            animationDrawableStop.start();
            imageIv.pause();
            playBtn.setImageResource(R.mipmap.audio_play_btn);
        }
    }


    /**
     * Resets only the shared state and the handler; callers restore the views themselves.
     */
    private void refreshStop() {
        Constant.MEDIA_STATE = Constant.PAUSE_STATE;
        playHandlerUtils.stopPlay();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
            duration = progress;
            timeTv.setText(secondToTime(progress));
        }
        if (mediaPlayer != null){
            if (seekBar.getMax() == progress){
                onCompletion();
            }
        }
    }


    /**
     * The one-second delay lets the final progress value stay on screen before everything rewinds
     * to zero. Stopping here means the next play goes through reset and prepare again.
     */
    private void onCompletion() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.stop();
                curIndex = 0;
                Constant.MEDIA_STATE = Constant.PAUSE_STATE;
                imageIv.pause();
                PhotoConfig.index = 0;
                scrollSeekBar.setProgress(PhotoConfig.index);
                playHandlerUtils.stopPlay();
                playBtn.setImageResource(R.mipmap.audio_play_btn);
                timeTv.setText(secondToTime(0));
                gifPlay.setVisibility(View.GONE);
                gifStop.setVisibility(View.VISIBLE);
                animationDrawableStop.start();
            }
        }, 1000);

    }


    /**
     * Examples: 42 gives "42", 75 gives "1:15", and 65 gives "1:5" because the seconds are not
     * zero-padded.
     */
    private String secondToTime(int second) {

        String srtTime = "";

        if (second < 60){
            srtTime = Integer.toString(second);
        }else {
            srtTime = second / 60 + ":" + second % 60;
        }

        return srtTime;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleHint) {
        super.setUserVisibleHint(isVisibleHint);
        LogUtils.d(TAG, "setUserVisibleHint " + isVisibleHint);
    }

    /**
     * Must run after view binding and initView, since it writes to bound views and overrides the
     * seek bar maximum. The user's own avatar is used only when the card has a named topic and no
     * avatar came from the activity.
     */
    public void setData(PersonCardEntity.ListBean bean) {
        LogUtils.d(TAG, "setData "+bean.get_id() + "  " + bean.getViews());
        if (bean.getTopic() != null && bean.getTopic().getName() != null && PersonCardDetailActivity.avatarBean == null) {
            UserInfo userInfo = UserShared.getUserInfo(mContext);
            GlideUtils.showGlideUrlImageSmall(mContext, userInfo.getAvatar(), R.mipmap.defult_small_image, imageIv);
        }
        audioUrl = bean.getMedia().getUrl();
        rootLayout.setBackgroundResource(R.color.white);
        scrollSeekBar.setMax(bean.getMedia().getDuration());
        allTimeTv = view.findViewById(R.id.all_time_tv);
        numberTv.setText(bean.getViews() + "");
        starTv.setText(bean.getStars()+"");
        // A value of 0 in open hides the layout whose tap opens SquareDialog; any other value
        // shows it.
        if (bean.getOpen() == 0) {
            openLayout.setVisibility(View.GONE);
        } else {
            openLayout.setVisibility(View.VISIBLE);
        }

        // The topic name takes priority; the extra-info name is used only when there is no topic,
        // and the label keeps its layout text if both are absent.
        if (bean.getTopic() != null) {
            labelTv.setText("#"+bean.getTopic().getName());
        } else {
            if (bean.getExtraInfo() != null){
                labelTv.setText("#"+bean.getExtraInfo().getName());
            }
        }
        allTimeTv.setText(secondToTime(bean.getMedia().getDuration()));
        allDuration = bean.getMedia().getDuration();
    }


    @Override
    public void voiceFinish() {
        playBtn.setVisibility(View.VISIBLE);

    }
}
