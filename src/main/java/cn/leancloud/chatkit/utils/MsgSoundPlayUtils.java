/*
 * Plays the message sound through one shared SoundPool, and all state is static. init stores the
 * context, loads R.raw.msg_sound into the pool, looks up the AudioManager, installs a focus
 * listener that only logs, and returns one lazily created instance. play uses the id it is given
 * and plays it at full volume on both channels, with priority 0, no loop and normal rate.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.leancloud.chatkit.R;

public class MsgSoundPlayUtils {
    public static Context mContext;
    /**
     * The pool plays at most 10 streams at once.
     */
    public static SoundPool mSoundPlayer = new SoundPool(10, 1, 5);
    public static MsgSoundPlayUtils soundPlayUtils;
    public   static AudioManager mAudioManager ;
    public static AudioManager.OnAudioFocusChangeListener afChangeListener;
    public static String TAG = "MsgSoundPlayUtils";
    public static MsgSoundPlayUtils init(Context context) {
        if(soundPlayUtils == null){
            soundPlayUtils = new MsgSoundPlayUtils();
        }
        mContext = context;
        // Every init call loads the sound again, and the id returned by load is not kept, so
        // callers of play must supply the id themselves.
        mSoundPlayer.load(mContext, R.raw.msg_sound, 1);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                LogUtils.d(TAG, "onAudioFocusChange focusChange"+focusChange);
            }
        };
        return soundPlayUtils;
    }
    public static void play(int streamId) {
        LogUtils.d(TAG, "MsgSoundPlayUtils play");
        mSoundPlayer.play(streamId, 1, 1, 0, 0, 1);
        mSoundPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
            }
        });
    }
}
