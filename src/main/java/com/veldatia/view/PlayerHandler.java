package com.veldatia.view;

import android.os.Handler;
import android.os.Message;

/**
 * player ui handler
 */
final class PlayerHandler extends Handler {

    final VeldaTiaPlayer player;

    PlayerHandler(VeldaTiaPlayer player) {
        this.player = player;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Codes: 0 prepares the player, 1 restarts dataPath, 2 reports onPlaybackFailed, 3 reports
        // onBufferingEnd unless the player is buffering. Other codes are ignored.
        switch (msg.what) {
        case 0:
            player.prepareMediaPlayer();
            break;
        case 1:
            player.startPlayback(player.dataPath);
            break;
        case 2:
            if (player.playerListener != null) {
                player.playerListener.onPlaybackFailed();
            }
            break;
        case 3:
            if (!player.buffering) {
                if (player.playerListener != null) {
                    player.playerListener.onBufferingEnd();
                }
            }
            break;
        default:
            break;
        }
    }
}
