/*
 * Shows a playback settings panel: a non-focusable key list from a string array beside a focusable
 * value list. The value list is built from two Playlist rows, source options first and volume
 * options second. refresh copies the music volume into the volume row, rebuilds the adapter and
 * shows the panel; setVolume clamps a value, applies it to the music stream and toasts the level
 * the system reports back. Keys other than Back are forwarded to the value list, whose click and
 * key listeners are given this view.
 */
package com.veldatia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.adapter.KeyAdapter;
import com.veldatia.adapter.SettingValueAdapter;
import com.veldatia.bean.Playlist;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayHuiboSettingView extends LinearLayout{

    ActionCallback listener;
    
    ListView valueList;
    
    private ListView keyList;
    
    Context context;
    
    private TextView title;
    
    private String[] keys;
    
    private KeyAdapter keyAdapter;
    
    List<Playlist> settingValues;
    
    AudioManager audioManager;
    
    SettingValueAdapter valueAdapter;
    
    private YundanDatabase database;

    private SharedPreferences prefs;

    /**
     * Builds no layout, so valueList and settingValues stay null and refresh or onKeyDown would
     * throw.
     */
    public PlayHuiboSettingView(Context context)
    {
        super(context);
    }
    
	public PlayHuiboSettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        database = new YundanDatabase(context);
        prefs = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.p_playsetting, this, true);
        title = (TextView) view.findViewById(R.id.p_playsetting_title);
        title.setTextSize(AppConstants.textSizeLargeSuper);
        keyList = (ListView) view.findViewById(R.id.p_playsetting_key);
        valueList = (ListView) view.findViewById(R.id.p_playsetting_value);
        keys = context.getResources().getStringArray(R.array.play_huibo_set);
        keyAdapter = new KeyAdapter(context, keys);
        keyList.setAdapter(keyAdapter);
        // Keeps focus on the value list, which onKeyDown feeds keys to.
        keyList.setFocusable(false);
        settingValues = new ArrayList<Playlist>();
        Playlist sourceSetting = new Playlist();
        sourceSetting.setItems(this.context.getResources().getStringArray(R.array.play_huibo_set_value_source));
        // Row order is fixed: refresh reads index 1 as the volume row.
        settingValues.add(sourceSetting);
        
        Playlist volumeSetting = new Playlist();
        volumeSetting.setItems(this.context.getResources().getStringArray(R.array.play_huibo_set_value_volume));
        settingValues.add(volumeSetting);
        
        valueAdapter = new SettingValueAdapter(context, settingValues);
        valueList.setAdapter(valueAdapter);
        valueList.setFocusable(true);
        valueList.requestFocus();
        valueList.setSelector(R.drawable.selector_item);
        valueList.setOnItemClickListener(new SettingClickListener(this));
        valueList.setOnKeyListener(new HuiboKeyListener(this, context));
    }

    /**
     * Sets the music volume, clamped to the valid range, and shows it in a toast.
     */
    static void setVolume(PlayHuiboSettingView view, int volume)
    {
        // Fetched on first use and unmuted once; later calls reuse it without unmuting again.
        if (view.audioManager == null)
        {
            view.audioManager = (AudioManager) view.context.getSystemService(Context.AUDIO_SERVICE);
            view.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        // Clamped to the stream range: with a maximum of 15, a volume of 20 becomes 15 and -1
        // becomes 0.
        if (volume > view.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
        {
            volume = view.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        else if (volume < 0)
        {
            volume = 0;
        }
        // Without FLAG_SHOW_UI no system volume UI is shown.
        view.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_ALLOW_RINGER_MODES);
        // Read back after setting, so the toast shows the level actually applied; 0 gets its own
        // toast.
        int streamVolume = view.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (streamVolume == 0)
        {
            ToastHelper.showToast(view.context, "\u9759\u97f3");
        }
        else
        {
            ToastHelper.showToast(view.context, "\u97f3\u91cf\uff1a" + streamVolume);
        }
    }
    
    public final void refresh(){
        // Sets the volume row's selected index to the current music level, so the list opens on
        // it.
        Playlist volumeSetting = settingValues.get(1);
        if (audioManager == null)
        {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        volumeSetting.setIndex(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        
        valueAdapter = new SettingValueAdapter(context, settingValues);
        valueList.setAdapter(valueAdapter);
        setVisibility(View.VISIBLE);
        valueList.setFocusable(true);
        valueList.requestFocus();
        valueList.requestFocusFromTouch();
    }
    
    public final void setListener(ActionCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        if (keyCode != KeyEvent.KEYCODE_BACK)
        {
        	// Any non-Back key is returned as handled whether or not the value list used it; Back
        	// alone goes to the superclass.
        	valueList.onKeyDown(keyCode, event);
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


}
