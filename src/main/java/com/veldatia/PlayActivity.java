/*
 * Full-screen live player that picks one of two player views at start, builds a list of channel
 * sources, and is then driven by remote keys and touches. onCreate reads the decoder and key-mode
 * preferences, starts two P2P proxies, and attaches either the VeldaTia or the Vitamio view to
 * playerContainer. It also wires the info, list, settings and progress overlays to listener
 * objects that each receive this activity. Keys and touches open or close those overlays, step
 * channels or sources through listView, or change volume. Work for later is posted as numbered
 * messages to uiHandler through sendMessage.
 */
package com.veldatia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.forcetech.android.TogicP2PProxy;
import com.letv.pp.service.LeP2PProxy;
import com.umeng.analytics.MobclickAgent;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.bean.DataSource;
import com.veldatia.playback.AnimationUtil;
import com.veldatia.playback.ToastHelper;
import com.veldatia.view.PlayInfoView;
import com.veldatia.view.PlayListView;
import com.veldatia.view.PlaySettingView;
import com.veldatia.view.ViewProgresser;
import com.veldatia.view.VitamioPlayer;
import com.veldatia.view.VeldaTiaPlayer;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends Activity {

    int errorCount = 1;

    /**
     * The activity itself held as a Context; most resource, toast and service lookups in this
     * class go through it.
     */
    Context context = this;
    /**
     * Opened in onCreate from the private "sp" file. The decoder choice and the left/right key
     * mode are read from it there, and the decoder flag may be written back.
     */
    SharedPreferences prefs;
    /**
     * Fetched lazily by the first volume change, so it stays null until adjustVolume runs.
     */
    private AudioManager audioManager;
    private YundanDatabase dataHelper;

    RelativeLayout playerContainer;
    PlayInfoView infoView;
    PlayListView listView;
    PlaySettingView settingView;
    ViewProgresser progressView;
    /**
     * onCreate builds both player views whatever the decoder setting, but adds only one of them to
     * playerContainer.
     */
    VeldaTiaPlayer veldaTiaView;
    VitamioPlayer vitamioView;
    private TextView numView;
    TextView warnView;
    private List<DataSource> typeList;

    PlayUrlFetchThread urlFetchThread;

    private PlayStatusThread statusThread;

    /**
     * Chosen decoder: true puts veldaTiaView in the container, false the Vitamio view. It is read
     * from prefHardDecode (default true) and forced back to true when the Vitamio libraries are
     * not ready.
     */
    boolean useVeldaTia = true;
    /**
     * Starts true; onResume sets it and onPause clears it.
     */
    boolean isResumed = true;
    boolean bufferingShown = false;
    /**
     * Number being typed on the digit keys, kept within 0 to 999 by inputDigit.
     */
    int digitInput = 0;
    /**
     * Left/right behaviour read from prefLeftRightKeys and handled in onKeyDown; any value other
     * than 0, 1 or 2 makes those keys do nothing and still consumes them.
     */
    int keyMode = 0;

    String intentSource = "";
    String lastUrl = "";
    String lastErrorPath = null;
    // 当前选择的值
    private int categoryIndex;
    /**
     * Both come from the intent extras categorySelect and channelSelect, default 0, and are handed
     * to listView.setChannelData together with the chosen source.
     */
    private int channelIndex;

    /**
     * State for updateSpeed. idleCount counts consecutive low-traffic samples, and message 4 is
     * posted once it passes idleLimit. lastRxBytes holds the receive counter from the previous
     * sample, with 0 meaning no sample yet; rxKbps is the last sample in KB.
     */
    private int idleCount = 0;
    private int idleLimit = 10;
    private long lastRxBytes = 0;
    private long rxKbps = 0;

    /**
     * Receives the numbered messages this class posts: 0 when BACK finds nothing left to close, 1
     * three seconds after the last digit, and 4 after a long run of low traffic.
     */
    Handler uiHandler = new PlayActivityHandler(this);

    /**
     * Appends a digit to the typed number and restarts a 3-second timer. Any pending message 1 is
     * removed and a new one posted, so it fires only after typing stops. Past three digits the
     * number restarts at the new digit: 1, 2, 3 give 123, then 4 gives 1234, which is over 999, so
     * the value becomes 4.
     */
    private void inputDigit(int digit) {
        this.digitInput = digit + this.digitInput * 10;
        if (this.digitInput > 999)
            this.digitInput = digit;

        this.numView.setVisibility(View.VISIBLE);
        this.numView.setText("" + this.digitInput);
        this.uiHandler.removeMessages(1);
        this.uiHandler.sendEmptyMessageDelayed(1, 3000L);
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
     * Steps the music stream volume by one and clamps it to 0..max: with a maximum of 15, raising
     * from 15 gives 16, stored as 15. The stream is unmuted only when the manager is first
     * fetched. The toast reads the volume back after setting it, so it shows what the system
     * applied, and 0 shows the mute text.
     */
    private void adjustVolume(boolean lower) {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }

        int pos = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (lower)
            pos--;
        else
            pos++;
        if (pos > this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
            pos = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        else if (pos < 0)
            pos = 0;
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pos, AudioManager.FLAG_ALLOW_RINGER_MODES);
        int value = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (value == 0)
            ToastHelper.showToast(this.context, "静音");
        else {
            ToastHelper.showToast(this.context, "音量：" + value);
        }
    }

    /**
     * Builds the VeldaTia view with its control listener and makes it non-focusable, so it never
     * holds key focus.
     */
    final void initVeldaTiaPlayer() {
        veldaTiaView = new VeldaTiaPlayer(this.context, null);
        veldaTiaView.setPlayerListener(new PlayActivityControlListener(this));
        veldaTiaView.setFocusable(false);
        veldaTiaView.setFocusableInTouchMode(false);
    }

    /**
     * Builds the Vitamio view with buffering, error and prepared listeners, each of which receives
     * this activity.
     */
    final void initVitamioPlayer() {
        vitamioView = new VitamioPlayer(this.context);
        vitamioView.setFocusable(false);
        vitamioView.setVideoChroma(0);
        vitamioView.setOnBufferingUpdateListener(new PlayBufferingListener(this));
        vitamioView.setOnErrorListener(new PlayErrorListener(this));
        vitamioView.setOnPreparedListener(new PlayPreparedListener(this));
    }

    /**
     * Shows text in warnView and gives it focus, so its keys go to the PlayKeyListener set in
     * onCreate. The open animation plays only when the view was INVISIBLE, so repeat calls just
     * replace the text. A visible progress view is hidden at the same time.
     */
    static void showWarn(PlayActivity activity, String text) {
        if ((activity.warnView != null) && (activity.warnView.getVisibility() == View.INVISIBLE)) {
            activity.warnView.setVisibility(View.VISIBLE);
            activity.warnView.setAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.dialog_in));
        }
        activity.warnView.setText(text);
        activity.warnView.setFocusable(true);
        activity.warnView.requestFocus();
        activity.warnView.requestFocusFromTouch();
        if ((activity.progressView != null) && (activity.progressView.getVisibility() == View.VISIBLE))
            activity.progressView.setVisibility(View.INVISIBLE);
    }

    /**
     * The animation is attached after the visibility change; hideInfoView does the same with the
     * close animation.
     */
    private void showInfoView() {
        infoView.setVisibility(View.VISIBLE);
        infoView.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.bottom_open));
    }

    private void hideInfoView() {
        infoView.setVisibility(View.INVISIBLE);
        infoView.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.bottom_close));
    }

    /**
     * Returning early means the close animation only plays on a real hide.
     */
    final void hideWarn() {
        if ((this.warnView == null) || (this.warnView.getVisibility() != View.VISIBLE))
            return;

        this.warnView.setVisibility(View.INVISIBLE);
        this.warnView.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.dialog_out));
    }

    /**
     * Only switches from INVISIBLE to VISIBLE; a GONE view is left as is.
     */
    static void showProgress(PlayActivity activity) {
        if ((activity.progressView != null) && (activity.progressView.getVisibility() == View.INVISIBLE))
            activity.progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Also calls hideWarn, so clearing progress clears the warning as well.
     */
    static void hideProgress(PlayActivity activity) {
        if ((activity.progressView != null) && (activity.progressView.getVisibility() == View.VISIBLE))
            activity.progressView.setVisibility(View.INVISIBLE);
        activity.hideWarn();
    }

    /**
     * Samples the device-wide received byte counter, stores the growth since the previous call in
     * KB in rxKbps, and shows it on the info view. The first call only records a baseline and
     * reports 0. For example, 61440 bytes since the last call gives 60; a drop in the counter is
     * clamped to 0. A sample under 10 counts as idle and a higher one resets the count. The 11th
     * consecutive idle sample (count > idleLimit of 10) posts message 4 at once and starts the
     * count over.
     */
    public final void updateSpeed() {
        long currentRxBytes = TrafficStats.getTotalRxBytes();

        if (lastRxBytes == 0) {
            lastRxBytes = currentRxBytes;
            rxKbps = 0;
        } else {
            rxKbps = (currentRxBytes - lastRxBytes) / 1024;
            if (rxKbps < 0)
                rxKbps = 0;
            if (rxKbps < 10)
                idleCount++;
            else
                idleCount = 0;

            // 连续多次接收量过低时通知处理器
            if (idleCount > idleLimit) {
                idleCount = 0;
                sendMessage(4, 0);
            }

            lastRxBytes = currentRxBytes;
        }

        if (infoView != null)
            infoView.setSpeed(rxKbps);
    }

    /**
     * Order matters: prefs are read before a player is chosen, both players exist before one is
     * added, and the overlays are found before listView.setChannelData runs at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_play);
        // Width is kept in screenWidth and height in screenHeight. The centring
        // below and the touch split in onTouchEvent read them from there.
        AppConstants.screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        AppConstants.screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        dataHelper = new YundanDatabase(this.context);
        prefs = this.context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        this.useVeldaTia = this.prefs.getBoolean(AppConstants.prefHardDecode, true);
        this.keyMode = this.prefs.getInt(AppConstants.prefLeftRightKeys, 0);
        // A missing native library is only logged; startup continues and both proxies are still
        // started.
        try { System.loadLibrary("p2p"); } catch (UnsatisfiedLinkError e) { e.printStackTrace(); }
        LeP2PProxy.getInstance().startP2P(this.context);
        TogicP2PProxy.getInstance().startP2P(this.context);
        playerContainer = (RelativeLayout) findViewById(R.id.a_play_player);
        initVeldaTiaPlayer();
        initVitamioPlayer();
        LibsChecker.checkVitamioLibs(this);
        // If the Vitamio view is wanted but its libraries are not ready, hard decoding is saved
        // back to prefs and the VeldaTia view is added instead, so the next start uses it too.
        if (useVeldaTia) {
            this.playerContainer.addView(veldaTiaView);
        } else if (!LibsChecker.checkVitamioLibs(this)) { // Vitamio暂不可使用，加载依旧使用硬解
            ToastHelper.showToast(this.context, "正在下载解码器，再次切换将切换为软解");
            this.prefs.edit().putBoolean(AppConstants.prefHardDecode, true).commit();
            useVeldaTia = true;
            this.playerContainer.addView(veldaTiaView);
        } else {
            playerContainer.addView(vitamioView);
        }

        infoView = (PlayInfoView) findViewById(R.id.a_play_info);
        this.infoView.setListener(new PlayControlsVisibilityListener(this));
        settingView = (PlaySettingView) findViewById(R.id.a_play_setting);
        this.settingView.setSettingListener(new PlayDecoderSwitchListener(this));
        this.settingView.setVisibility(View.INVISIBLE);
        listView = (PlayListView) findViewById(R.id.a_play_list);
        this.listView.setCallback(new PlaySourceSelectListener(this));
        this.listView.hidePanel();
        progressView = (ViewProgresser) findViewById(R.id.a_play_progress);
        // Centres the progress view with margins taken from the stored screen size. For example,
        // on a 1920x1080 screen with the dimensions resolving to 400x200 px, left is 960 - 200 =
        // 760 and top is 540 - 100 = 440.
        int progressWidth = (int) context.getResources().getDimension(R.dimen.dp_400);
        int progressHeight = (int) context.getResources().getDimension(R.dimen.dp_200);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(progressWidth, progressHeight);
        layoutParams.leftMargin = (AppConstants.screenWidth / 2 - progressWidth / 2);
        layoutParams.topMargin = (AppConstants.screenHeight / 2 - progressHeight / 2);
        progressView.setLayoutParams(layoutParams);
        numView = (TextView) findViewById(R.id.a_play_num);
        this.numView.setTextSize(AppConstants.textSizeMiddle);
        warnView = (TextView) findViewById(R.id.a_play_warn);
        this.warnView.setTextSize(AppConstants.textSizeMiddle);
        // This listener handles keys while the warning holds focus (see showWarn).
        this.warnView.setOnKeyListener(new PlayKeyListener(this));
        Intent intent = getIntent();

        DataSource type = (DataSource) intent.getSerializableExtra("type");
        categoryIndex = intent.getIntExtra("categorySelect", 0);
        channelIndex = intent.getIntExtra("channelSelect", 0);
        this.intentSource = intent.getStringExtra("intentFrom");
        // Builds the source list. If no source is passed, or it is the store or yundan source, the
        // list is [yundan, store]. The selection is the yundan entry only when yundan was passed,
        // and store otherwise, including when nothing was passed. Any other source goes first,
        // followed by yundan and store. Each create call gets its entry's position in typeList.
        this.typeList = new ArrayList<DataSource>();
        if (type == null || context.getString(R.string.store).equals(type.getFileName()) || context.getString(R.string.yundan).equals(type.getFileName())) {
            typeList.add(ChannelLoader.createYundanSource(context, prefs, 0));
            typeList.add(ChannelLoader.createStoreSource(context, prefs, 1));
            if (type != null && context.getString(R.string.yundan).equals(type.getFileName()))
                type = typeList.get(0);
            else
                type = typeList.get(1);
        } else {
            typeList.add(type);
            typeList.add(ChannelLoader.createYundanSource(context, prefs, 1));
            typeList.add(ChannelLoader.createStoreSource(context, prefs, 2));
        }

        this.listView.setChannelData(typeList, type, categoryIndex, channelIndex);

    }

    /**
     * Only the VeldaTia view is stopped here, whether or not it was the one added to the
     * container.
     */
    @Override
    protected void onDestroy() {
        if (veldaTiaView != null)
            veldaTiaView.stopPlayback();
        super.onDestroy();
    }

    /**
     * Every key first hides the warning. While the list or settings panel is visible, it gets
     * every key except BACK and the key is consumed. Otherwise the switch handles the key, and
     * only keys not listed there reach super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        hideWarn();
        if ((listView != null) && (this.listView.getVisibility() == View.VISIBLE) && keyCode != KeyEvent.KEYCODE_BACK) {
            listView.onKeyDown(keyCode, event);
            return result;
        }

        if ((settingView != null) && (settingView.getVisibility() == View.VISIBLE) && keyCode != KeyEvent.KEYCODE_BACK) {
            settingView.onKeyDown(keyCode, event);
            return result;
        }

        switch (keyCode) {
            // BACK closes the first layer still open, checked from the list down to progress. Only
            // when none is open does it post message 0.
            case KeyEvent.KEYCODE_BACK:
                if ((listView != null) && (listView.getVisibility() == View.VISIBLE))
                    listView.hidePanel();
                else if ((settingView != null) && (settingView.getVisibility() == View.VISIBLE))
                    settingView.setVisibility(View.INVISIBLE);
                else if ((infoView != null) && (this.infoView.getVisibility() == View.VISIBLE))
                    hideInfoView();
                else if ((warnView != null) && (warnView.getVisibility() == View.VISIBLE))
                    hideWarn();
                else if ((progressView != null) && (progressView.getVisibility() == View.VISIBLE))
                    progressView.setVisibility(View.INVISIBLE);
                else
                    sendMessage(0, 0);
                break;
            // Digit keys build a number on screen through inputDigit.
            case KeyEvent.KEYCODE_0:
                inputDigit(0);
                break;
            case KeyEvent.KEYCODE_1:
                inputDigit(1);
                break;
            case KeyEvent.KEYCODE_2:
                inputDigit(2);
                break;
            case KeyEvent.KEYCODE_3:
                inputDigit(3);
                break;
            case KeyEvent.KEYCODE_4:
                inputDigit(4);
                break;
            case KeyEvent.KEYCODE_5:
                inputDigit(5);
                break;
            case KeyEvent.KEYCODE_6:
                inputDigit(6);
                break;
            case KeyEvent.KEYCODE_7:
                inputDigit(7);
                break;
            case KeyEvent.KEYCODE_8:
                inputDigit(8);
                break;
            case KeyEvent.KEYCODE_9:
                inputDigit(9);
                break;
            // Info and list are closed before settings opens, so only one panel takes keys.
            case KeyEvent.KEYCODE_MENU: // 设置键
            {
                if (settingView != null) {
                    if (settingView.getVisibility() == View.VISIBLE) {
                        settingView.setVisibility(View.INVISIBLE);
                    } else {
                        if (this.infoView.getVisibility() == View.VISIBLE) {
                            hideInfoView();
                        }
                        if (this.listView.getVisibility() == View.VISIBLE)
                            this.listView.hidePanel();
                        settingView.showChannel(this.listView.getPlayingTypeTitle(), this.listView.getCurrentChannel(), this.listView.getSourceIndex());
                    }
                }
                break;
            }
            // In mode 0 left opens the list via showListPanel, mode 1 steps to the previous
            // source, mode 2 lowers the volume.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                switch (keyMode) {
                    case 0:
                        if (listView != null)
                            listView.showListPanel();
                        break;
                    case 1:
                        if (listView != null)
                            listView.previousSource();
                        break;
                    case 2:
                        adjustVolume(true);
                        break;
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                switch (keyMode) {
                    case 0:
                        if (listView != null)
                            listView.showSourcePanel();
                        break;
                    case 1:
                        if (listView != null)
                            listView.nextSourceOnError();
                        break;
                    case 2:
                        adjustVolume(false);
                        break;
                }
                break;
            }
            // Up moves to the next channel and down to the previous one.
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (listView != null)
                    listView.nextChannel();
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (listView != null)
                    listView.previousChannel();
                break;
            }
            // Center/Enter shows the info bar if it is hidden. If the info bar is already showing,
            // the list opens with its animation; if both are showing, showInfoView runs again.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                if ((this.infoView != null) && (this.infoView.getVisibility() == View.INVISIBLE)) {
                    showInfoView();
                } else if ((listView != null) && (listView.getVisibility() == View.INVISIBLE)) {
                    listView.showListPanel();
                    listView.setAnimation(AnimationUtil.listShowAnimation());
                } else {
                    showInfoView();
                }
                break;
            }
            // Keys not handled above, volume keys among them, get the framework's default
            // handling.
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Clears isResumed and ends the analytics page opened in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.isResumed = false;
        MobclickAgent.onPageEnd("PlayActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Each resume marks the activity resumed, then creates and starts a new PlayStatusThread that
     * receives this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isResumed = true;
        if (this.statusThread != null) {
            this.statusThread = null;
        }
        this.statusThread = new PlayStatusThread(this);
        this.statusThread.start();
        MobclickAgent.onPageStart("PlayActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Coming back to the player starts the P2P proxies that onStop shut down.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LeP2PProxy.getInstance().startP2P(this.context);
        TogicP2PProxy.getInstance().startP2P(this.context);
    }

    /**
     * Both P2P proxies started in onCreate are shut down here, and started again by onRestart. The
     * Togic proxy is cleared before it is stopped.
     */
    @Override
    protected void onStop() {
        LeP2PProxy.getInstance().stopP2P();
        TogicP2PProxy.getInstance().clear();
        TogicP2PProxy.getInstance().stopP2P();
        super.onStop();
    }

    /**
     * A touch down first closes settings and the warning, without the warning's close animation. A
     * touch below dp_530 from the top only opens the info bar, and it is consumed even when the
     * bar is already open.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (settingView.getVisibility() == View.VISIBLE)
                settingView.setVisibility(View.INVISIBLE);
            if (this.warnView.getVisibility() == View.VISIBLE)
                this.warnView.setVisibility(View.INVISIBLE);
            if (event.getY() > getResources().getDimension(R.dimen.dp_530)) {
                if (infoView.getVisibility() == View.INVISIBLE)
                    showInfoView();
                return result;
            }
            // The screen is split at half the stored width. The right half calls showSourcePanel
            // and the left calls showListPanel, as right/left do in keyMode 0. With the list
            // already open, the touch goes to super.
            if (event.getX() > AppConstants.screenWidth / 2) {
                if (listView.getVisibility() == View.INVISIBLE) {
                    listView.showSourcePanel();
                    listView.setAnimation(AnimationUtil.listShowAnimation());
                    return result;
                }
            } else if (listView.getVisibility() == View.INVISIBLE) {
                listView.showListPanel();
                listView.setAnimation(AnimationUtil.listShowAnimation());
                return result;
            }
        }
        result = super.onTouchEvent(event);

        return result;
    }

}
