package com.selmetix.im.base.widget;

import android.media.MediaRecorder;

import com.selmetix.im.base.ImApp;

import java.io.File;
import java.io.IOException;

/**
 * Records the voice card from the microphone to an AAC file. The path of the last recording is
 * kept in the static voicePath, which the card screen uploads; deleteVoice removes the file.
 */
public class AudioRecorder {

    public static String voicePath;

    public MediaRecorder mediaRecorder;

    /**
     * Starts a new recording in a new file; a recording still running is stopped first.
     */
    public void startAudioRecording() {
        stopAudioRecording();
        File dir = ImApp.getInstance().getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(ImApp.getInstance().getFilesDir(), "voice");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        voicePath = new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();

        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(voicePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void stopAudioRecording() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after start leaves no valid data.
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    /**
     * Stops a running recording and deletes the recorded file.
     */
    public void deleteVoice() {
        stopAudioRecording();
        if (voicePath != null) {
            new File(voicePath).delete();
            voicePath = null;
        }
    }

    public String getVoicePath() {
        return voicePath;
    }
}
