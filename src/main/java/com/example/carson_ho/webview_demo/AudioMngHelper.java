/*
 * Maps the music stream's volume between the device's step index and a 0 to 100 scale, reading and
 * setting it through the system AudioManager.
 */
package com.example.carson_ho.webview_demo;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量管理，音量以 0~100 表示
 */
public class AudioMngHelper {

    private final AudioManager audioManager;
    private final int streamType = AudioManager.STREAM_MUSIC;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private int getMax() {
        return audioManager.getStreamMaxVolume(streamType);
    }

    private int toVoice100(int step) {
        // Integer division truncates: with a maximum of 15, step 7 gives 700 / 15 = 46.
        return step * 100 / getMax();
    }

    /**
     * 音量增加一格，返回增加后的音量(0~100)
     */
    public int addVoice100() {
        int step = Math.min(audioManager.getStreamVolume(streamType) + 1, getMax());
        return toVoice100(step);
    }

    /**
     * 音量减小一格，返回减小后的音量(0~100)
     */
    public int subVoice100() {
        int step = Math.max(audioManager.getStreamVolume(streamType) - 1, 0);
        return toVoice100(step);
    }

    /**
     * 设置音量(0~100)，向上取整到最近的一格
     */
    public void setVoice100(int voice100) {
        // Adding 99 before dividing rounds up: 46 with a maximum of 15 gives (690 + 99) / 100 = 7,
        // the step that toVoice100 turned into 46.
        int step = (voice100 * getMax() + 99) / 100;
        audioManager.setStreamVolume(streamType, step, 0);
    }
}
