package com.veldatia;

final class PlayStatusThread extends Thread {
    final PlayActivity activity;

    PlayStatusThread(PlayActivity activity2) {
        activity = activity2;
    }

    /**
     * Calls updateSpeed about once a second. The loop ends when activity.isResumed becomes false.
     */
    @Override
    public final void run() {
        while (activity.isResumed) {
            activity.updateSpeed();
            try {
                sleep(1000);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
        }
        super.run();
    }
}
