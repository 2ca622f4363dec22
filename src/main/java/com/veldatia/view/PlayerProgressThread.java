package com.veldatia.view;

/**
 * media player control thread
 */
final class PlayerProgressThread extends Thread {
    final VeldaTiaPlayer player;

    PlayerProgressThread(VeldaTiaPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        // Ticks about once a second until surfaceAlive turns false.
        while (player.surfaceAlive) {
            if (player.paused) {
                player.lastPosition++;
            } else {
                player.lastPosition = 0;
            }

            // Eleven seconds paused in a row trigger a restart. Example: when paused since tick 0,
            // the restart comes at tick 11.
            if (player.lastPosition > 10) {
                player.postMessage(1, 0);
                player.lastDuration++;
                player.lastPosition = 0;
                player.paused = false;
            }

            // Two restarts, from either path, report onPlaybackFailed (code 2) and reset the count.
            if (player.lastDuration >= 2) {
                player.lastDuration = 0;
                player.postMessage(2, 0);
            }

            if (player.preparing) {
                player.playOffset++;
            } else {
                player.playOffset = 0;
            }

            // Six seconds preparing stop preparation. The first time it retries; the second time
            // it reports code 2 instead.
            if (player.playOffset > 5) {
                VeldaTiaPlayer.clearPreparing(player);
                player.playOffset = 0;
                player.lastDuration++;

                if (player.lastDuration >= 2) {
                    player.lastDuration = 0;
                    player.postMessage(2, 0);
                } else {
                    player.postMessage(1, 0);
                }
            }

            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
