/*
 * Builds the player view and its overlays in onCreate, with each listener receiving this activity.
 * It then passes the channelSelect, dateSelect and epgSelect extras (default 0) to
 * listView.switchChannel. Remote keys go to a visible list first, then to a visible control view,
 * which can decline a key so the switch handles it, and otherwise to a visible settings view. BACK
 * skips that routing and closes one layer at a time, posting message 0 through sendMessage when
 * nothing is open. Each onResume starts a new PlayHuiboMonitorThread and sets isResumed, onPause
 * clears it, and onStop stops playback.
 */
package com.veldatia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.database.YundanDatabase;
import com.veldatia.playback.AnimationUtil;
import com.veldatia.view.PlayHuiboControlView;
import com.veldatia.view.PlayHuiboListView;
import com.veldatia.view.PlayHuiboSettingView;
import com.veldatia.view.VeldaTiaPlayer;

/**
 * Player for an item chosen by channel, date and epg index. It uses one VeldaTiaPlayer, with control,
 * list and settings overlays on top.
 */
public class PlayHuiboActivity extends Activity {

    Context context = this;
    private SharedPreferences prefs;

    VeldaTiaPlayer player;
    PlayHuiboListView listView;
    PlayHuiboControlView controlView;
    PlayHuiboSettingView settingView;
    ProgressBar progressBar;
    ImageView pauseIcon;
    private TextView numView;

    private RelativeLayout playerContainer;

    private YundanDatabase dataHelper;

    String currentUrl = "";
    /**
     * Starts false; onResume sets it and onPause clears it.
     */
    boolean isResumed = false;

    int stallSeconds = 0;
    int resumePosition = 0;
    int recoveryCount = 0;

    /**
     * The only message this class posts is 0, when BACK finds nothing left to close.
     */
    Handler uiHandler = new PlayHuiboHandler(this);

    private void showControlView() {
        this.controlView.setVisibility(View.VISIBLE);
    }

    /**
     * delay is in ms, and 0 posts at once. arg1 is always 0. Nothing is sent while
     * uiHandler is null.
     */
    final void sendMessage(int what, int delay) {
        if (this.uiHandler != null) {
            Message message = new Message();
            message.what = what;
            message.arg1 = 0;
            if (delay == 0)
                this.uiHandler.sendMessage(message);
            else
                this.uiHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Only switches from INVISIBLE to VISIBLE; a GONE bar is left as is. Unlike the live player,
     * hiding progress here touches no warning view.
     */
    static void showProgress(PlayHuiboActivity activity) {
        if ((activity.progressBar != null) && (activity.progressBar.getVisibility() == View.INVISIBLE))
            activity.progressBar.setVisibility(View.VISIBLE);
    }

    static void hideProgress(PlayHuiboActivity activity) {
        if ((activity.progressBar != null) && (activity.progressBar.getVisibility() == View.VISIBLE))
            activity.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The player gets its listener and markStopped before it is attached. The list, the settings
     * view and the pause icon start INVISIBLE, while the control view keeps whatever state the
     * layout gives it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_playhuibo);
        this.dataHelper = new YundanDatabase(this.context);
        prefs = this.context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        this.playerContainer = ((RelativeLayout) findViewById(R.id.a_playhuibo_player));
        player = new VeldaTiaPlayer(this.context, null);
        player.setPlayerListener(new PlayHuiboControlListener(this));
        player.markStopped();
        this.playerContainer.addView(player);

        this.listView = ((PlayHuiboListView) findViewById(R.id.a_playhuibo_huibo_list));
        this.listView.setListener(new PlayHuiboSourceListener(this));
        this.listView.setVisibility(View.INVISIBLE);

        this.controlView = ((PlayHuiboControlView) findViewById(R.id.a_playhuibo_control));
        this.controlView.setSeekListener(new PlayHuiboSeekListener(this));

        this.settingView = ((PlayHuiboSettingView) findViewById(R.id.a_playhuibo_setting));
        this.settingView.setListener(new PlayHuiboHideListener(this));
        this.settingView.setVisibility(View.INVISIBLE);

        this.progressBar = ((ProgressBar) findViewById(R.id.a_playhuibo_progress));

        this.numView = ((TextView) findViewById(R.id.a_playhuibo_num));

        this.pauseIcon = ((ImageView) findViewById(R.id.a_playhuibo_pause));
        this.pauseIcon.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        int channelSelect = intent.getIntExtra("channelSelect", 0);
        int dateSelect = intent.getIntExtra("dateSelect", 0);
        int epgSelect = intent.getIntExtra("epgSelect", 0);

        // Runs last, once all views and listeners are in place.
        this.listView.switchChannel(channelSelect, dateSelect, epgSelect);
    }

    /**
     * Keys other than BACK go to a visible list first and are consumed. A visible control view
     * comes next, and if its onKeyDown returns false the key drops into the switch. Because the
     * settings check is an else-if, a visible settings view gets keys only while the control view
     * is hidden. Cases that break rather than return also pass the key to super.onKeyDown, whose
     * answer is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if ((listView != null) && (listView.getVisibility() == View.VISIBLE) && keyCode != KeyEvent.KEYCODE_BACK) {
            listView.onKeyDown(keyCode, event);
            return result;
        }

        if ((controlView != null) && (controlView.getVisibility() == View.VISIBLE) && keyCode != KeyEvent.KEYCODE_BACK) {
            if (controlView.onKeyDown(keyCode, event))
                return result;
        } else if ((settingView != null) && (settingView.getVisibility() == View.VISIBLE) && keyCode != KeyEvent.KEYCODE_BACK) {
            settingView.onKeyDown(keyCode, event);
            return result;
        }

        switch (keyCode) {

            // Up and down reveal a hidden control view, then fall through to super.onKeyDown.
            case KeyEvent.KEYCODE_DPAD_UP: {
                if ((controlView != null) && (controlView.getVisibility() == View.INVISIBLE))
                    showControlView();
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if ((controlView != null) && (controlView.getVisibility() == View.INVISIBLE))
                    showControlView();
                break;
            }
            // With the pause icon showing, center resumes playback and hides the icon, then the
            // key also reaches super. Otherwise it opens a hidden control view, or, if that is
            // already up, opens the hidden list and refreshes it through notifyUpdate.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                if (this.pauseIcon.getVisibility() == View.VISIBLE) {
                    this.player.resumePlayback();
                    this.pauseIcon.setVisibility(View.INVISIBLE);
                } else if ((controlView != null) && (controlView.getVisibility() == View.INVISIBLE)) {
                    showControlView();
                    return result;
                } else if ((listView != null) && (listView.getVisibility() == View.INVISIBLE)) {
                    listView.setVisibility(View.VISIBLE);
                    listView.notifyUpdate();
                    return result;
                }
                break;
            }

            // Left and right both open a hidden list. A visible list already took the key in the
            // routing above, so these cases break only when listView is null.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if ((listView != null) && (listView.getVisibility() == View.INVISIBLE)) {
                    listView.setVisibility(View.VISIBLE);
                    listView.notifyUpdate();
                    return result;
                }
                break;
            }

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if ((listView != null) && (listView.getVisibility() == View.INVISIBLE)) {
                    listView.setVisibility(View.VISIBLE);
                    listView.notifyUpdate();
                    return result;
                }
                break;
            }
            // BACK first resumes a paused player. Otherwise it closes the first open layer among
            // the list (with its hide animation), control, settings and progress, and posts
            // message 0 only when none is open. Every path returns true, so BACK never reaches
            // super.
            case KeyEvent.KEYCODE_BACK: {
                if (this.pauseIcon.getVisibility() == View.VISIBLE) {
                    player.resumePlayback();
                    this.pauseIcon.setVisibility(View.INVISIBLE);
                    return result;
                }
                if ((listView != null) && (listView.getVisibility() == View.VISIBLE)) {
                    listView.setVisibility(View.INVISIBLE);
                    listView.setAnimation(AnimationUtil.listHideAnimation());
                    return result;
                }
                if ((controlView != null) && (controlView.getVisibility() == View.VISIBLE)) {
                    controlView.setVisibility(View.INVISIBLE);
                    return result;
                }
                if ((settingView != null) && (settingView.getVisibility() == View.VISIBLE)) {
                    settingView.setVisibility(View.INVISIBLE);
                    return result;
                }
                if ((this.progressBar != null) && (this.progressBar.getVisibility() == View.VISIBLE)) {
                    this.progressBar.setVisibility(View.INVISIBLE);
                    return result;
                }
                sendMessage(0, 0);
                return result;
            }
            // The list and control view are closed before settings is refreshed, so only one
            // panel takes keys.
            case KeyEvent.KEYCODE_MENU: // 设置键
            {
                // MENU is always consumed, even when settingView is null.
                if (settingView != null) {
                    if (settingView.getVisibility() == View.VISIBLE)
                        settingView.setVisibility(View.INVISIBLE);
                    else {
                        if (this.listView.getVisibility() == View.VISIBLE) {
                            this.listView.setVisibility(View.INVISIBLE);
                            this.listView.setAnimation(AnimationUtil.listHideAnimation());
                        }
                        if (this.controlView.getVisibility() == View.VISIBLE)
                            this.controlView.setVisibility(View.INVISIBLE);
                        settingView.refresh();
                    }
                }
                return result;
            }
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Clears isResumed and ends the analytics page opened in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.isResumed = false;
        MobclickAgent.onPageEnd("PlayHuiboActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Each resume sets isResumed before starting a new monitor thread that receives this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isResumed = true;
        new PlayHuiboMonitorThread(this).start();
        MobclickAgent.onPageStart("PlayHuiboActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Playback stops whenever the activity is stopped.
     */
    @Override
    protected void onStop() {
        if (this.player != null)
            this.player.stopPlayback();
        super.onStop();
    }

    /**
     * A touch down reveals a hidden control view first. With the controls showing, a touch above
     * dp_530 from the top opens a hidden list and refreshes it. Other touches go to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if ((this.controlView != null) && (this.controlView.getVisibility() == View.INVISIBLE)) {
                showControlView();
                return result;
            }

            if ((this.listView != null) && (this.listView.getVisibility() == View.INVISIBLE) && (event.getY() < getResources().getDimension(R.dimen.dp_530))) {
                this.listView.setVisibility(View.VISIBLE);
                this.listView.notifyUpdate();
                return result;
            }
        }
        result = super.onTouchEvent(event);
        return result;
    }
}
