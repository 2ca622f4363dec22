/*
 * Minimal P2P playback screen. onCreate finds the VideoView, builds a ProgressDialog and starts
 * the Togic proxy. Each onResume asks urlGetter to resolve one fixed address and hands the result
 * to a P2PUrlCallback that receives this activity, and onStop stops the getter's server.
 */
package com.veldatia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import com.forcetech.android.P2PUrlGetter;
import com.forcetech.android.TogicP2PProxy;

public class PlayActivity2 extends Activity {

    private Context context = this;

    ProgressDialog loadingDialog;
    VideoView videoView;

    String pendingUrl = "";
    P2PUrlGetter urlGetter = new P2PUrlGetter();

    Handler uiHandler = new Play2Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_play_vitamio);
        this.videoView = (VideoView) findViewById(R.id.a_play_vitamio_player);
        this.loadingDialog = new ProgressDialog(this.context, 1);
        TogicP2PProxy.getInstance().startP2P(this.context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back after onStop requests the address again.
        this.urlGetter.getP2PUrl("pplive://pplive3/300148", new P2PUrlCallback(this));
    }

    @Override
    protected void onStop() {
        this.urlGetter.stopP2PServer();
        super.onStop();
    }
}
