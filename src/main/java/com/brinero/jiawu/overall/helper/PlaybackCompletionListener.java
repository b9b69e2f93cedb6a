/*
 * Completion callback that releases the finished MediaPlayer, clears the owner's player field so
 * VoiceHelper never touches a released player, and sends an empty message with what 80 to the
 * owner's handler.
 */
package com.brinero.jiawu.overall.helper;

import android.media.MediaPlayer;

/**
 * 语音播放结束监听器
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoiceHelper owner;
    
    PlaybackCompletionListener(VoiceHelper helper) {
        owner = helper;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        if (mp != null)
            mp.release();
        owner.player = null;

        owner.handler.sendEmptyMessage(80);
    }
}
