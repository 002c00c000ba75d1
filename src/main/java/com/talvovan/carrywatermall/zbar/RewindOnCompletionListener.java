/*
 * Rewinds the player to the start when playback ends, so the next start() plays the beep again;
 * the constructor argument is unused.
 */
package com.talvovan.carrywatermall.zbar;

import android.media.MediaPlayer;

final class RewindOnCompletionListener implements
        android.media.MediaPlayer.OnCompletionListener {

    RewindOnCompletionListener(MipcaActivityCapture capture) {
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
