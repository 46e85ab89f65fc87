/*
 * Shares one SoundPool that allows up to 10 simultaneous streams on the system stream. init stores
 * the context, loads R.raw.fan_sound into the pool on every call, and returns a single shared
 * instance.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.leancloud.chatkit.R;

public class FanSoundPlayUtils {

    public static String TAG = "FanSoundPlayUtils";

    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

    public static Context mContext;
    public static FanSoundPlayUtils fanSoundPlayUtils;

    public static FanSoundPlayUtils init(Context context) {

        if (fanSoundPlayUtils == null) {
            fanSoundPlayUtils = new FanSoundPlayUtils();
        }
        mContext = context;

        mSoundPlayer.load(mContext, R.raw.fan_sound, 1);
        return fanSoundPlayUtils;

    }

    public static void play(int code) {
        LogUtils.d(TAG, "FanSoundPlayUtils play");
        // code must be a sound ID returned by SoundPool.load; playback uses full volume on both
        // sides, priority 0, no loop and normal rate.
        mSoundPlayer.play(code, 1, 1, 0, 0, 1);
    }
}
