/*
 * Polls each second while the controls are visible and, after eight idle seconds, posts code 1 to
 * the UI handler and calls hideControls.
 */
package com.veldatia.view;

/**
 * handle control hidden by message
 */
final class ControlHideThread extends Thread {

    final PlayHuiboControlView controlView;

    ControlHideThread(PlayHuiboControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void run() {
        try {
            while (controlView.controlsVisible) {
                // Example: last action at 10 000 ms and now 18 001 ms gives 10 000 < 10 001, so
                // the controls hide; one-second polling makes this happen 8 to 9 s after the
                // action.
                if (controlView.lastActionTime < System.currentTimeMillis() - 8000l) {
                    controlView.uiHandler.sendEmptyMessage(1);
                    PlayHuiboControlView.hideControls(controlView);
                }

                sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
