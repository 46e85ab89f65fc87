package cn.belrovio.listener;

/**
 * Told by a card page whether its content is complete, so the host enables or disables its
 * submit button.
 */
public interface OnCardUpload {
    void refreshButton(Boolean isEnable);

    void publishSchool(String photoUrl, String type, String school, String subject, String major);

    void publishVoice(String photoUrl, int duration, String type);
}
