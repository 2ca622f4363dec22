/*
 * Shows an info bar for the playing channel with its name, number and source name, plus time and
 * speed views. bindProgram fills the texts and makes the bar visible, which triggers
 * onVisibilityChanged. That callback sets visible and stamps lastActivity, and it starts a
 * PlayInfoUpdateThread unless one is still alive. Key presses also refresh lastActivity, and the
 * thread is given this view. Only the two-argument constructor inflates the layout.
 */
package com.veldatia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.Channel;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.DateUtils;

/**
 * Shows information about the channel being played.
 */

public class PlayInfoView extends LinearLayout
{
    
    /**
     * Filled by updateTimeText from DateUtils.formatCurrentTime().
     */
    String timeText = "";
    
    PlayInfoActionListener listener;
    
    private TextView nameView;
    
    private TextView numView;

    private TextView playNowView;
    
    private TextView playNextView;
    
    private TextView sourceView;
    
    TextView timeView;
    
    TextView speedView;
    
    boolean visible = false;
    
    /**
     * Last value passed to setSpeed; speedView is not updated here.
     */
    long speed = 0;
    
    private long lastUpdate = 0;
    
    /**
     * Time in ms of the last key press or of the view being shown.
     */
    long lastActivity = 0;
    
    private Context context;
    
    Handler handler = new PlayInfoHandler(this);
    
    private PlayInfoUpdateThread autoHideTask;
    
    private TextView okView;
    
    private TextView menuView;

    /**
     * Inflates nothing, so every text view stays null.
     */
    public PlayInfoView(Context context)
    {
        super(context);
        
    }

	/**
	 * Inflates p_playinfo, sets each text size from AppConstants and gives the ok and menu views
	 * click listeners that receive this view.
	 */
	public PlayInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.p_playinfo, this, true);
        nameView = (TextView) view.findViewById(R.id.p_playinfo_name);
        nameView.setTextSize(AppConstants.textSizeLargeSuper);
        numView = (TextView) view.findViewById(R.id.p_playinfo_num);
        numView.setTextSize(AppConstants.textSizeLargeSuper2);
        playNowView = (TextView) view.findViewById(R.id.p_playinfo_playnow);
        playNowView.setTextSize(AppConstants.textSizeMiddle);
        playNextView = (TextView) view.findViewById(R.id.p_playinfo_playnext);
        playNextView.setTextSize(AppConstants.textSizeMiddle);
        sourceView = (TextView) view.findViewById(R.id.p_playinfo_source);
        sourceView.setTextSize(AppConstants.textSizeSmall);
        speedView = (TextView) view.findViewById(R.id.p_playinfo_speed);
        speedView.setTextSize(AppConstants.textSizeSmall);
        timeView = (TextView) view.findViewById(R.id.p_playinfo_time);
        timeView.setTextSize(AppConstants.textSizeSmall);
        
        okView = (TextView) view.findViewById(R.id.p_playinfo_ok_tv);
        okView.setTextSize(AppConstants.textSizeSmall);
        menuView = (TextView) view.findViewById(R.id.p_playinfo_menu_tv);
        menuView.setTextSize(AppConstants.textSizeSmall);
        
        okView.setOnClickListener(new PlayInfoPrevClickListener(this));
        
        menuView.setOnClickListener(new PlayInfoNextClickListener(this));
    }

    static void updateTimeText(PlayInfoView view)
    {
        // Only updates the string; timeView is not changed here.
        view.timeText = DateUtils.formatCurrentTime();
    }

    public final void setSpeed(long speed){
        this.speed = speed;
    }
    
    /**
     * Shows the bar. Name and number are set first, so they still update when sourceIndex is out of
     * range and the exception is caught.
     */
    public final void bindProgram(Channel channel, int sourceIndex)
    {
        setVisibility(View.VISIBLE);
        try
        {
            nameView.setText(channel.getName());
            numView.setText(String.valueOf(channel.getCid()));
            // When the channel has no source at sourceIndex this throws and is caught, and
            // sourceView keeps its previous text.
            sourceView.setText(channel.getSources().get(sourceIndex).getName());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public final void setListener(PlayInfoActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Stamped before normal handling, so every key press counts as activity even when the
        // superclass does not handle it.
        lastActivity = System.currentTimeMillis();
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        // Also runs when an ancestor's visibility changes. A VISIBLE starts a new thread only when
        // the last one has ended; one still running sees visible again and goes on.
        if (visibility == View.VISIBLE)
        {
            visible = true;
            // Reset so the thread measures from the moment the view is shown.
            lastActivity = System.currentTimeMillis();
            if (autoHideTask == null || !autoHideTask.isAlive())
            {
                autoHideTask = new PlayInfoUpdateThread(this);
                autoHideTask.start();
            }
        }
        else
        {
            // INVISIBLE and GONE both clear visible; a running update thread is not stopped here.
            visible = false;
        }
    }

}
