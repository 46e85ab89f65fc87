package cn.belrovio.listener;

/**
 * Voice recording page to its host: the playing progress (ms of totalTime), the visibility the
 * delete button should get, and the play state (1 playing, 0 stopped).
 */
public interface OnVoiceProgress {
    void voiceProgress(int ms, int totalTime);

    void callDelete(int visibility);

    void callPlay(int state);
}
