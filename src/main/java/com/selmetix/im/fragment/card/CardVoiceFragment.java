/*
 * Records a short voice clip, shows its length on a seek bar and plays it back through a
 * MediaPlayer. The static Constant.MEDIA_STATE drives the cycle. From NONE_STATE, a tap on the
 * image starts recording (RECOED_STATE). A second tap, or the seek bar reaching
 * PhotoConfig.indexSize, stops it (PAUSE_STATE). The play button then toggles between PLAY_STATE
 * and PAUSE_STATE, and delete returns to NONE_STATE. PlayHandlerUtils is sent the state whenever
 * recording or playback starts and is stopped when they end. Seek bar changes update the time
 * label, the recorded duration and an optional OnVoiceProgress listener. The host activity hears
 * through OnCardUpload whether a usable clip exists.
 */
package com.selmetix.im.fragment.card;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.listener.OnCardUpload;
import cn.belrovio.listener.OnVoiceFinish;
import cn.belrovio.listener.OnVoiceProgress;
import cn.belrovio.widget.NoScrollSeekBar;
import cn.belrovio.widget.photoview.PhotoConfig;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.activity.card.PersonCardSetActivity;
import com.selmetix.im.base.BaseFragment;
import com.selmetix.im.base.utils.ToastUtils;
import com.selmetix.im.base.widget.AudioRecorder;
import com.selmetix.im.utils.Constant;
import com.selmetix.im.utils.PlayHandlerUtils;
import com.selmetix.im.widget.dialog.SquareDialog;

import java.io.IOException;

/**
 * Listens to its own seek bar to track elapsed seconds, and registers itself with PlayHandlerUtils
 * as the OnVoiceFinish callback, whose method does nothing here.
 */
public class CardVoiceFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,OnVoiceFinish {
    public static final int REQUEST_PERMISSIONS = 1000;
    public String TAG=CardVoiceFragment.class.getSimpleName();
    @BindView(R.id.image_iv)
    public ImageView imageIv;
    @BindView(R.id.voice_seekBar)
    public NoScrollSeekBar scrollSeekBar;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.delete_btn)
    public ImageView deleteBtn;
    @BindView(R.id.play_btn)
    public ImageView playBtn;
    @BindView(R.id.hint_tv)
    public TextView hintTv;
    @BindView(R.id.oval_square_iv)
    public ImageView ovalSquareIv;
    @BindView(R.id.oval_chat_iv)
    public ImageView ovalChatIv;

    /**
     * Frame animation taken from music_player_anim; it runs only while recording or playing.
     */
    public AnimationDrawable animationDrawable;
    /**
     * Wall-clock milliseconds at record start and stop, used to reject clips shorter than 1000 ms.
     */
    public long beginTime, endTime;
    public Context mContext;
    /**
     * Playback position in milliseconds, saved on pause and sought to after prepare. It is reset
     * to 0 on completion and on delete.
     */
    public int curIndex;
    public String audioUrl;
    public MediaPlayer mediaPlayer;
    public AudioRecorder audioRecorder;


    /**
     * Recorded length in seconds, which is the seek bar progress reached while recording. It can
     * be no larger than the seek bar max, PhotoConfig.indexSize.
     */
    public int duration=0;
    public PlayHandlerUtils playHandlerUtils;
    /**
     * Optional observer of progress, play state (0 playing, 1 paused) and delete-button
     * visibility.
     */
    public OnVoiceProgress progressListener;

    public View view;

    /**
     * The drawable must be set on the image before it can be cast to AnimationDrawable. The static
     * PhotoConfig.index is zeroed so a new fragment starts its bar at 0.
     */
    private void initView() {
        imageIv.setImageResource(R.drawable.music_player_anim);
        animationDrawable = (AnimationDrawable) imageIv.getDrawable();
        scrollSeekBar.setOnSeekBarChangeListener(this);
        scrollSeekBar.setMax(PhotoConfig.indexSize);
        PhotoConfig.index = 0;
        scrollSeekBar.setProgress(PhotoConfig.index);
    }

    private void initData() {
        playHandlerUtils = new PlayHandlerUtils(getActivity());
        playHandlerUtils.setVoiceFinish(this);
    }

    public OnVoiceProgress getProgress() {
        return progressListener;
    }

    public void setProgress(OnVoiceProgress progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void voiceFinish() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_card_voice_layout, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        audioRecorder = new AudioRecorder();
        // Resets the shared static state left by any earlier screen, so the first image tap takes
        // the start-recording branch of setImage.
        Constant.MEDIA_STATE = Constant.NONE_STATE;
        initView();
        initData();
        return view;
    }


    /**
     * Releases the player, stops a recording only if one is still running, and stops the progress
     * handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioRecorder != null && Constant.MEDIA_STATE == Constant.RECOED_STATE) {
            audioRecorder.stopAudioRecording();
        }
        if (playHandlerUtils != null) {
            playHandlerUtils.stopPlay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While recording, progress is elapsed seconds, so duration follows it; for example,
        // progress 7 gives duration 7 and the label "7s".
        if (Constant.MEDIA_STATE == Constant.RECOED_STATE) {
            this.duration = progress;
            timeTv.setText(progress + "s");
        }
        // During playback, the label changes only while progress has not passed the recorded
        // length; with duration 7, a progress of 8 leaves the label unchanged.
        if (progress<=duration){
            timeTv.setText(progress + "s");
        }
        if (progressListener != null) {
            progressListener.voiceProgress(progress,duration);
        }
        // Reaching the bar maximum while recording ends the recording as if the image had been
        // tapped again.
        if (duration == PhotoConfig.indexSize && Constant.MEDIA_STATE == Constant.RECOED_STATE) {
            hintTv.setVisibility(View.INVISIBLE);
            setImage();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * One handler serves six clickable views; select_square, select_chat and show_tip have no
     * bound fields.
     */
    @OnClick({R.id.image_iv, R.id.play_btn, R.id.delete_btn, R.id.select_square, R.id.select_chat, R.id.show_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_iv:
                setImage();
                break;
            case R.id.play_btn:
                playAudio();
                break;
            case R.id.delete_btn:
                deleteAudio();
                break;
            case R.id.select_square:
                selectSquare();
                break;
            case R.id.select_chat:
                selectChat();
                break;
            case R.id.show_tip:
                showTip();
                break;
        }
    }

    /**
     * Writes the static PersonCardSetActivity.isOpen flag (1 here, 0 in selectChat) and swaps the
     * two oval indicators to match.
     */
    private void selectSquare() {
        PersonCardSetActivity.isOpen = 1;
        ovalSquareIv.setImageResource(R.mipmap.oval_select);
        ovalChatIv.setImageResource(R.mipmap.oval_no_select);
    }

    private void selectChat() {
        PersonCardSetActivity.isOpen = 0;
        ovalSquareIv.setImageResource(R.mipmap.oval_no_select);
        ovalChatIv.setImageResource(R.mipmap.oval_select);
    }

    private void showTip() {
        new SquareDialog(mContext).show();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl=audioUrl;
    }

    /**
     * Stops any playback, deletes the file and returns every control and the shared state to the
     * pre-recording layout. It is also used by setImage to discard a clip that is too short.
     */
    public void deleteAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        audioRecorder.deleteVoice();
        deleteBtn.setVisibility(View.INVISIBLE);
        if (progressListener != null) {
            progressListener.callDelete(View.INVISIBLE);
        }
        playBtn.setImageResource(R.mipmap.voice_play_icon);
        playBtn.setVisibility(View.INVISIBLE);
        hintTv.setText("想说就说 想唱就唱\n声音是你的加分项");
        hintTv.setVisibility(View.VISIBLE);
        // Going back to NONE_STATE with a zero index is what lets the next image tap start a fresh
        // recording.
        Constant.MEDIA_STATE = Constant.NONE_STATE;
        curIndex = 0;
        PhotoConfig.index = 0;
        scrollSeekBar.setProgress(PhotoConfig.index);
        scrollSeekBar.setVisibility(View.INVISIBLE);
        timeTv.setVisibility(View.INVISIBLE);
        // Re-enables the image, which setImage disabled after the recording stopped.
        imageIv.setEnabled(true);

        // Tells the host there is no clip to upload.
        refreshBtn(false);
    }

    /**
     * Toggles playback. From PAUSE_STATE it loads the recorded file and starts playing; from
     * PLAY_STATE it pauses and remembers the position. In NONE_STATE or RECOED_STATE it only
     * creates the player.
     */
    public void playAudio() {
        LogUtils.d(TAG,"playAudio "+PhotoConfig.index+"  "+ duration);

        LogUtils.d(TAG,"mediaPlayerxxx"+mediaPlayer+"   "+audioRecorder.getVoicePath());
        if (mediaPlayer==null){
            mediaPlayer = new MediaPlayer();
        }

        if (Constant.MEDIA_STATE == Constant.PAUSE_STATE) {
            Constant.MEDIA_STATE = Constant.PLAY_STATE;
            // After a full pass the index equals the duration, so playback starts the bar over;
            // for example, index 7 with duration 7 becomes 0.
            if (PhotoConfig.index == duration) {
                PhotoConfig.index = 0;
            }
            scrollSeekBar.setProgress(PhotoConfig.index);
            // The handler is started before the player is prepared.
            playHandlerUtils.sendDelayedMessage(Constant.MEDIA_STATE);
            try {
                // With no recorded file there is nothing to load.
                if (audioRecorder.getVoicePath()==null){
                    return;
                }
                LogUtils.d(TAG,"mediaPlayer"+mediaPlayer+"   "+audioRecorder.getVoicePath());
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // reset returns the player to its idle state, which setDataSource requires when
                // the player already holds a previous source.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioRecorder.getVoicePath());
                mediaPlayer.setLooping(false);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Seeking to curIndex makes a resumed play continue from where it was
                        // paused.
                        mediaPlayer.seekTo(curIndex);
                        LogUtils.d(TAG,"onPrepared curIndex"+curIndex);
                        // The state is checked again because the user may have paused while
                        // preparation was still under way.
                        if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
                            mediaPlayer.start();
                        }
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtils.d(TAG,"onCompletion onCompletion xxx"+PhotoConfig.index);
                        mediaPlayer.stop();
                        curIndex=0;
                        Constant.MEDIA_STATE = Constant.PAUSE_STATE;
                        animationDrawable.stop();
                        PhotoConfig.index = 0;
                        scrollSeekBar.setProgress(PhotoConfig.index);
                        playHandlerUtils.stopPlay();
                        playBtn.setImageResource(R.mipmap.voice_play_icon);
                        if (progressListener != null) {
                            progressListener.callPlay(1);
                        }
                    }
                });

            } catch (IOException e) {
                // A failed load leaves the fragment in PAUSE_STATE with the animation stopped and
                // the pause icon never shown.
                e.printStackTrace();
                refreshStop();
                return;
            }
            animationDrawable.start();
            playBtn.setImageResource(R.mipmap.voice_pause_icon);
            if (progressListener != null) {
                progressListener.callPlay(0);
            }
        } else if (Constant.MEDIA_STATE == Constant.PLAY_STATE) {
            Constant.MEDIA_STATE = Constant.PAUSE_STATE;
            // The position is saved only if audio is actually playing; a pause during preparation
            // keeps the old curIndex.
            if (mediaPlayer.isPlaying()) {
                curIndex=mediaPlayer.getCurrentPosition();
                LogUtils.d(TAG,"onPrepared curIndex stop"+curIndex);
                mediaPlayer.pause();
            }
            animationDrawable.stop();
            playBtn.setImageResource(R.mipmap.voice_play_icon);
            if (progressListener != null) {
                progressListener.callPlay(1);
            }
        }
    }

    /**
     * Reacts to a tap on the record image. It stops an active recording, starts one from
     * NONE_STATE, and ignores the tap in any other state.
     */
    public void setImage() {
        if (Constant.MEDIA_STATE == Constant.RECOED_STATE) {
            //录音完成时播放按钮出现
            audioRecorder.stopAudioRecording();
            refreshStop();
            if (progressListener != null) {
                progressListener.callDelete(View.VISIBLE);
            }
            deleteBtn.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.VISIBLE);
            endTime = System.currentTimeMillis();
            LogUtils.d(TAG,"setImage xxx "+(endTime - beginTime));
            // The image stays disabled so no second recording can start until the clip is deleted.
            imageIv.setEnabled(false);
            // For example, a 800 ms recording shows a toast and is deleted, which re-enables the
            // image. A 1500 ms recording instead tells the host that the clip is usable.
            if (endTime - beginTime < 1000) {
                ToastUtils.show("录制时间太短，请重新录制");
                deleteAudio();
            }else {
                refreshBtn(true);
            }
            hintTv.setText("想说就说 想唱就唱\n声音是你的加分项");
        } else if (Constant.MEDIA_STATE == Constant.NONE_STATE) {
            //开始录音
            audioRecorder.startAudioRecording();
            refreshStart();
            deleteBtn.setVisibility(View.INVISIBLE);
            if (progressListener != null) {
                progressListener.callDelete(View.INVISIBLE);
            }
            playBtn.setVisibility(View.INVISIBLE);
            hintTv.setText("录制中 点击留声机完成…");
            beginTime = System.currentTimeMillis();
            imageIv.setEnabled(true);
        }
    }

    /**
     * Only a host activity that implements OnCardUpload is notified.
     */
    private void refreshBtn(Boolean flag){
        if (getActivity() instanceof OnCardUpload){
            ((OnCardUpload) getActivity()).refreshButton(flag);
        }
    }

    private void refreshStart() {
        // The state is set before the message is sent, so the handler receives RECOED_STATE.
        Constant.MEDIA_STATE = Constant.RECOED_STATE;
        playHandlerUtils.sendDelayedMessage(Constant.MEDIA_STATE);

        scrollSeekBar.setVisibility(View.VISIBLE);
        timeTv.setVisibility(View.VISIBLE);

        animationDrawable.start();
    }

    private void refreshStop() {
        // PAUSE_STATE is the state from which playAudio can start playback.
        Constant.MEDIA_STATE = Constant.PAUSE_STATE;
        playHandlerUtils.stopPlay();

        animationDrawable.stop();
    }


}
