package cn.leancloud.chatkit.view;

/**
 * Asked by the input bar (through the chat fragment, then the activity) for the audio
 * permission before a voice message is recorded.
 */
public interface PermissionListener {

    void voicePermission();
}
