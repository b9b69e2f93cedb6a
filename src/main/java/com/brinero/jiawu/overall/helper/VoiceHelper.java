/*
 * Records microphone audio to AMR-NB files under Constants.audioDir and plays audio files back.
 * One MediaRecorder is created with the object and reused through reset until release. A new
 * MediaPlayer is made for each playback; PlaybackCompletionListener releases it, clears the field
 * and notifies the caller's handler when it ends. deleteRecording relies on outputPath set by an
 * earlier startRecording, and release should be the last call on the object.
 */
package com.brinero.jiawu.overall.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.brinero.jiawu.overall.conf.Constants;

import java.io.File;
import java.io.IOException;

/**
 * 录音与播放工具
 */
public class VoiceHelper {

    /**
     * 音频输出路径
     */
    private String outputPath;

    /**
     * 录音器
     */
    private MediaRecorder recorder = new MediaRecorder();

    /**
     * 播放器
     */
    MediaPlayer player = null;

    /**
     * 管理器
     */
    private AudioManager audioManager;

    /**
     * 偏好工具
     */
    private PrefsHelper prefs;

    Handler handler;

    public VoiceHelper(Context ctx, Handler handler1) {

        handler = handler1;
        prefs = new PrefsHelper(ctx, "SETTING_SHAREP");
        audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 准备输出文件
     *
     * @param tag 音频文件名
     * @return 目录存在或创建成功
     */
    private boolean prepareOutputFile(String tag) {

        File file;
        outputPath = Constants.audioDir;

        // Normalises the name before appending it to the directory: empty gives "/seven.amr",
        // "note" becomes "/note.amr", and "/a.wav" stays as it is.
        if (TextUtils.isEmpty(tag))
            tag = "/seven.amr";
        if (!tag.startsWith("/"))
            tag = "/" + tag;
        if (!tag.contains("."))
            tag += ".amr";

        outputPath += tag;
        file = new File(Constants.audioDir);
        // True when the directory already exists or mkdirs creates it; on false, startRecording
        // does nothing at all.
        return !file.exists() ? file.mkdirs() : true;
    }

    /**
     * 停止录音
     */
    public void stopRecording() {

        // reset stops any recording and returns the recorder to its idle state, so startRecording
        // can configure it again.
        if (recorder != null)
            recorder.reset();
    }

    /**
     * 开始录音
     */
    public void startRecording(String file) {

        if (prepareOutputFile(file)) {
            // MediaRecorder needs this order: source, format, encoder, file, then prepare and
            // start; any other order throws IllegalStateException.
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputPath);
            try {
                recorder.prepare();
                recorder.start();
            } catch (IllegalStateException e) {
                // Failures are only printed, so the caller cannot tell that recording did not
                // start.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除录音
     */
    public boolean deleteRecording() {

        boolean status = true;

        File file = new File(outputPath);
        if (file.exists())
            status = file.delete();

        return status;
    }

    /**
     * 删除文件
     */
    public boolean deleteFile(String path) {

        boolean status = true;

        File file = new File(path);
        if (file.exists())
            status = file.delete();

        return status;
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {

        if (player != null && player.isPlaying())
            player.stop();
    }

    /**
     * 开始播放
     */
    public void startPlaying(String path) {

        // A player that finished normally has already been released and nulled by the completion
        // listener, so only one still playing is stopped here.
        if (player != null && player.isPlaying()) {

            // 释放资源
            player.stop();
            player.release();
            player = null;
        }

        player = new MediaPlayer();
        // 绑定播放结束监听器
        player.setOnCompletionListener(new PlaybackCompletionListener(this));

        try {
            player.setDataSource(path);
            player.prepare();

            // A stored listenInCall of 1 selects call mode for audio routing; any other value, or
            // none saved, selects normal mode. It is set after prepare and before start.
            boolean flag = prefs.getInt("listenInCall", 0) == 1;
            if (flag)
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            else
                audioManager.setMode(AudioManager.MODE_NORMAL);

            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees both native objects and nulls the fields; a second call does nothing, since each field
     * is checked first.
     */
    public void release() {

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        if (player != null) {
            if (player.isPlaying())
                player.stop();

            player.release();
            player = null;
        }
    }
}
