/*
 * Background loop that runs about once a second while the PlayInfoView's visible flag is set. It
 * rebuilds the time text away from the handler and posts message 0, so the handler's thread writes
 * the text views.
 */
package com.veldatia.view;

final class PlayInfoUpdateThread extends Thread {
    final PlayInfoView infoView;

    PlayInfoUpdateThread(PlayInfoView playInfoView) {
        infoView = playInfoView;
    }

    @Override
    public final void run() {
        // The flag is checked on each pass, so clearing it stops the loop within about one sleep
        // period.
        while (infoView.visible) {
            PlayInfoView.updateTimeText(infoView);
            try {
                infoView.handler.sendEmptyMessage(0);
                // hide the panel after 20 seconds without activity
                if (infoView.lastActivity < System.currentTimeMillis() - 20000L)
                    infoView.handler.sendEmptyMessage(1);
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.run();
    }
}
