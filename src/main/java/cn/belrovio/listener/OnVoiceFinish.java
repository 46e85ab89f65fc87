package cn.belrovio.listener;

/**
 * Told when a voice clip has played to its end.
 */
public interface OnVoiceFinish {
    void voiceFinish();
}
