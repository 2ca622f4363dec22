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
            if (player.buffering) {
                player.bufferingSeconds++;
            } else {
                player.bufferingSeconds = 0;
            }

            // Eleven seconds buffering in a row trigger a restart. Example: when buffering since
            // tick 0, the restart comes at tick 11.
            if (player.bufferingSeconds > 10) {
                player.postMessage(1, 0);
                player.restartCount++;
                player.bufferingSeconds = 0;
                player.buffering = false;
            }

            // Two restarts, from either path, report onPlaybackFailed (code 2) and reset the count.
            if (player.restartCount >= 2) {
                player.restartCount = 0;
                player.postMessage(2, 0);
            }

            if (player.preparing) {
                player.preparingSeconds++;
            } else {
                player.preparingSeconds = 0;
            }

            // Six seconds preparing stop preparation. The first time it retries; the second time
            // it reports code 2 instead.
            if (player.preparingSeconds > 5) {
                VeldaTiaPlayer.clearPreparing(player);
                player.preparingSeconds = 0;
                player.restartCount++;

                if (player.restartCount >= 2) {
                    player.restartCount = 0;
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
