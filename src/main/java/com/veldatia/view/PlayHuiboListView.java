/*
 * Drives a three-column catch-up browser of channels, programs and dates, and maps playback
 * positions onto the segments of the loaded play source. Background threads
 * (ProgramListRefreshThread, PlaySourceLoader) fetch lists and sources, and every UI step is
 * posted as an integer code through sendMessage to the handler. Two sets of indices are shared:
 * channelIndex, dateIndex and epgIndex mark what plays, while the browsed ones mark what is
 * highlighted. sourceIndex picks a sample of playSource, and seekTo and getPlayedDuration add up
 * sample lengths to convert between program time and segment offsets. Only the two-argument
 * constructor inflates the layout and sets context.
 */
package com.veldatia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.adapter.ChannelNumberAdapter;
import com.veldatia.adapter.EpgAdapter;
import com.veldatia.adapter.PlaybackDateAdapter;
import com.veldatia.bean.ChannelEntry;
import com.veldatia.bean.ChannelInfo;
import com.veldatia.bean.EpgItem;
import com.veldatia.bean.SampleGroup;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

import java.util.List;

public class PlayHuiboListView extends RelativeLayout
{

    /**
     * Channel entries indexed by channelIndex; playCurrent and selectSource read each entry's
     * code, replayFlag and replayChannelId.
     */
    List<EpgItem> channels;
    
    /**
     * Programs of the current channel and date; epgIndex indexes it, and playSegment wraps it back
     * to 0 past the end.
     */
    List<ChannelInfo> epgs;
    
    List<ChannelEntry> dates;
    
    ChannelNumberAdapter channelAdapter;
    
    EpgAdapter epgAdapter;
    
    PlaybackDateAdapter dateAdapter;
    
    /**
     * Loaded source: a non-empty label means one stream addressed by time, otherwise getSamples
     * lists consecutive segments whose getValue is a length in the same unit as seekTo's time,
     * which is multiplied by 1000 for ms.
     */
    SampleGroup playSource;
    
    /**
     * Played channel, set by switchChannel; browsedChannelIndex below is the highlighted one that
     * reloadEpg loads.
     */
    int channelIndex = 0;
    
    int browsedChannelIndex = 0;
    
    int epgIndex = 0;
    
    int browsedEpgIndex = 0;
    
    /**
     * Sample of playSource now playing; getPlayedDuration sums every sample before it.
     */
    int sourceIndex = 0;
    
    int dateIndex = 0;
    
    Context context;
    
    int browsedDateIndex = 0;
    
    /**
     * Set just before message 9 is posted in selectSource and nextSource.
     */
    String toastMessage = "";
    
    /**
     * Chooses which rule playCurrent applies before posting message 11.
     */
    boolean isSingleSource = true;
    
    PlayHuiboCallback listener;
    
    /**
     * Receives the codes posted by sendMessage; ListHandler is given this view.
     */
    Handler handler = new ListHandler(this);
    
    private ProgramListRefreshThread loadTask;
    
    TextView epgMsg;
    
    ProgressBar epgLoading;
    
    ListView channelList;
    
    ListView epgList;
    
    ListView dateList;
    
    /**
     * Sample labels that selectSource compares against, in array order.
     */
    private static String[] fallbackUrls = {"http://v.cctv.cn.cloudcdn.net/flash/live_back/dianpian.mp4", "http://v.cctv.ccgslb.net/flash/live_back/dianpian.mp4", ""};
    
    /**
     * Leaves context and every view field null, so methods touching the lists or epgMsg need the
     * other constructor.
     */
    public PlayHuiboListView(Context context)
    {
        super(context);
    }

	/**
	 * Inflates p_huibolist into this layout; the channel and date lists get click, selection and
	 * key listeners, the program list only a click listener, and each listener is given this view.
	 */
	public PlayHuiboListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.p_huibolist, this, true);
        channelList = (ListView) view.findViewById(R.id.p_huibolist_channel);
        epgList = (ListView) view.findViewById(R.id.p_huibolist_epg);
        dateList = (ListView) view.findViewById(R.id.p_huibolist_date);
        channelList.setSelector(R.drawable.selector_item);
        channelList.setOnItemClickListener(new GroupItemClickListener(this));
        channelList.setOnFocusChangeListener(new FocusChangeListener(this));
        channelList.setOnItemSelectedListener(new GroupItemSelectedListener(this));
        channelList.setOnKeyListener(new ChannelListRightKeyListener(this));
        epgList.setSelector(R.drawable.selector_item);
        epgList.setOnItemClickListener(new EpisodeClickListener(this));
        
        epgMsg = (TextView) findViewById(R.id.p_huibolist_epg_msg);
        epgMsg.setTextSize(AppConstants.textSizeLargeSuper);
        // Hidden until a program list result calls for a message; epgLoading is shown instead
        // while loading.
        epgMsg.setVisibility(View.INVISIBLE);
        epgLoading = (ProgressBar) findViewById(R.id.p_huibolist_epg_loading);
        
        dateList.setSelector(R.drawable.selector_item);
        dateList.setOnItemClickListener(new SubItemClickListener(this));
        dateList.setOnItemSelectedListener(new SubItemSelectedListener(this));
        dateList.setOnKeyListener(new DateListLeftKeyListener(this));
    }

    /**
     * Plays the given part of the program; past the last part, moves on to the next program.
     */
    static void playSegment(PlayHuiboListView view, int channelIndex, int segmentIndex)
    {
        try
        {
            if (view.listener != null)
            {
                // A labelled source is one stream, so it always plays at index 0 whatever
                // segmentIndex is.
                if (view.playSource.getLabel() != null && !"".equals(view.playSource.getLabel()))
                {
                    view.selectSource(channelIndex, 0);
                }
                else if (view.playSource.getSamples() != null)
                {
                    // Past the last segment, move to the next program and load its source; with 3
                    // programs and epgIndex 2, epgIndex becomes 0.
                    if (segmentIndex < view.playSource.getSamples().size())
                    {
                        view.selectSource(channelIndex, segmentIndex);
                    }
                    else
                    {
                        view.epgIndex++;
                        if (view.epgIndex >= view.epgs.size())
                        {
                            view.epgIndex = 0;
                        }
                        view.loadPlaySource(channelIndex, view.epgIndex);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Starts the sample through the listener first, then checks its label against fallbackUrls, so
     * the source starts before any toast is posted.
     */
    final void selectSource(int channelIndex, int sourceIndex)
    {
        try
        {
            listener.showProgram(playSource, sourceIndex);
            // Only the first fallbackUrls entry that matches the sample label triggers, and only
            // when the channel entry has a positive replayFlag and replayChannelId.
            for (int j = 0; j < fallbackUrls.length; j++)
            {
                if (fallbackUrls[j].equals(playSource.getSamples().get(sourceIndex).getLabel())
                    && (channels.get(channelIndex).getReplayFlag() > 0) && (channels.get(channelIndex).getReplayChannelId() > 0))
                {
                    toastMessage = context.getString(R.string.toast_source_error);
                    // Posts 9 then 11 with no delay, in that order; break ensures each is posted
                    // at most once per call.
                    sendMessage(9, 0);
                    sendMessage(11, 0);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts msg with arg1 0 to handler; delay is in ms and 0 queues it behind messages already
     * posted. Nothing is sent while handler is null.
     */
    final void sendMessage(int msg, int delay)
    {
        if (handler != null)
        {
            Message message = new Message();
            message.what = msg;
            message.arg1 = 0;
            
            if (delay == 0)
            {
                handler.sendMessage(message);
            }
            else
            {
                handler.sendMessageDelayed(message, delay);
            }
        }
    }

    /**
     * Fade-in and slide-down animation for list items.
     */
    static LayoutAnimationController createListAnimation()
    {
        // Each child fades from transparent while sliding down from one own height above; both
        // parts run 200 ms.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(200);
        set.addAnimation(translate);
        // A delay of 0.5 starts each next child 100 ms, half of 200, after the one before.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    static void resetSourceIndex(PlayHuiboListView view)
    {
        // Touches only the segment index; playSource and epgIndex stay as they are.
        view.sourceIndex = 0;
    }
    
    /**
     * Loads the program list for the browsed channel and date, showing the spinner and hiding the
     * message until the result arrives.
     */
    public final void reloadEpg()
    {
        if (browsedDateIndex == dateIndex)
        {
            dateAdapter.setSelectedPosition(dateIndex);
            dateAdapter.notifyDataSetChanged();
        }
        else
        {
            // In both branches the adapter ends up highlighting browsedDateIndex, since the first
            // runs only when it equals dateIndex.
            dateAdapter.setSelectedPosition(browsedDateIndex);
            dateAdapter.notifyDataSetChanged();
        }
        
        epgLoading.setVisibility(View.VISIBLE);
        epgMsg.setVisibility(View.INVISIBLE);
        // Clearing the field does not stop a thread already started; it only drops the reference
        // before the new one is assigned.
        if (loadTask != null)
        {
            loadTask = null;
        }
        // Passes browsedChannelIndex and browsedDateIndex with false. switchChannel passes
        // channelIndex and dateIndex with true.
        loadTask = new ProgramListRefreshThread(this, browsedChannelIndex, browsedDateIndex, false);
        loadTask.start();
    }
    
    
    /**
     * Turns an absolute program time into a sample and an offset in ms; without a source with
     * samples it does nothing and posts no message.
     */
    public final void seekTo(double time)
    {
        if (playSource != null && null != playSource.getSamples())
        {
            // Message 6 is posted before any seek decision, so it goes out even when the time lies
            // past the end.
            sendMessage(6, 0);
            
            if (playSource.getLabel() != null && !"".equals(playSource.getLabel()))
            {
                sourceIndex = 0;
                listener.showProgramAt(playSource, sourceIndex, (int)(time * 1000));
            }
            else
            {
                // Running end time of samples 0 through i.
                double lastTime = 0f;
                if (null != playSource.getSamples())
                {
                    // With one sample the current player is just moved to the time, without
                    // reselecting a source.
                    if (playSource.getSamples().size() == 1 && listener != null)
                    {
                        listener.selectPage((int)(time * 1000));
                        return;
                    }
                    // Example: samples 300, 300, 300 and time 450. Sample 0 ends at 300, below
                    // 450; sample 1 ends at 600, so i is 1. If sample 1 is playing, selectPage
                    // gets (450 - 300) * 1000 = 150000; otherwise showProgramAt gets index 1 and
                    // offset (450 - 300) * 1000 = 150000.
                    for (int i = 0; i < playSource.getSamples().size(); i++)
                    {
                        lastTime += playSource.getSamples().get(i).getValue();
                        if (lastTime >= time)
                        {
                            // When the target sample is already playing, selectPage receives the
                            // offset within the sample in ms.
                            if (sourceIndex == i)
                            {
                                if (listener != null)
                                {
                                    listener.selectPage((int)((time - getPlayedDuration()) * 1000));
                                }
                                return;
                            }
                            if (i == 0)
                            {
                                sourceIndex = i;
                                listener.showProgramAt(playSource, sourceIndex, (int)(time * 1000));
                                return;
                            }
                            else
                            {
                                sourceIndex = i;
                            }
                            double value = lastTime - playSource.getSamples().get(i).getValue();
                            listener.showProgramAt(playSource, sourceIndex, (int)((time - value) * 1000));
                            return;
                        }
                    }
                }
                // Reached only when time exceeds the sum of all sample lengths.
                sendMessage(7, 0);
            }
        
        }
    }

    public final void loadPlaySource(int channelIndex, int epgIndex)
    {
        // PlaySourceLoader takes epgIndex before channelIndex, the reverse of this method's
        // parameters.
        new PlaySourceLoader(this, epgIndex, channelIndex).start();
    }

    
    /**
     * Stores the played indices before starting the thread, so they are set by the time it runs;
     * message 6 goes out first.
     */
    public final void switchChannel(int channelIndex, int dateIndex, int epgIndex)
    {
        this.channelIndex = channelIndex;
        this.dateIndex = dateIndex;
        this.epgIndex = epgIndex;
        sendMessage(6, 0);
        loadTask = new ProgramListRefreshThread(this, channelIndex, dateIndex, true);
        loadTask.start();
    }

    public final void setListener(PlayHuiboCallback listener)
    {
        this.listener = listener;
    }

    public final void notifyUpdate()
    {
        // Code 0 with no delay; the work runs on the handler's thread, not the caller's.
        sendMessage(0, 0);
    }

    public final void nextSource()
    {
        // Advanced before the check, so a missing or empty source resets it to 0 and posts 9;
        // otherwise 3 is posted. No upper bound is checked here.
        sourceIndex++;
        if ((playSource == null) || (playSource.getSamples() == null) || (playSource.getSamples().size() == 0))
        {
            toastMessage = context.getString(R.string.toast_get_playsource_empty);
            sourceIndex = 0;
            sendMessage(9, 0);
        }
        else
        {
            sendMessage(3, 0);
        }
    }

    public final void playCurrent()
    {
        // With a single source, message 11 needs a non-empty code on the current channel entry.
        // Otherwise only the toast shows.
        if (isSingleSource)
        {
            if ((channels.get(channelIndex).getCode() == null) || "".equals(channels.get(channelIndex).getCode()))
            {
                ToastHelper.showToast(context, "该节目只有一个源");
            }
            else
            {
                sendMessage(11, 0);
            }
        }
        else
        {
            // Otherwise message 11 needs a non-zero replayFlag and replayChannelId and dateIndex
            // below 5.
            if ((channels.get(channelIndex).getReplayFlag() != 0) && (channels.get(channelIndex).getReplayChannelId() != 0)
                && (dateIndex < 5))
            {
                sendMessage(11, 0);
            }
            else
            {
                ToastHelper.showToast(context, "该节目只有一个源");
            }
        }
    }

	
	/**
	 * Empty when epgIndex is past the list; a null epgs throws.
	 */
	public final String getCurrentEpgTitle(){
        String chapter = "";
        if (epgIndex < epgs.size()){
            chapter = epgs.get(epgIndex).getTitle();    
        }
        return chapter;
    }
	
    /**
     * 获取当前频道的下一个节目
     * 
     * @return 下一个节目的名字
     */
	public final String getNextEpgTitle(){
        String chapter = "";
        // No wrap: with 3 programs and epgIndex 2 the result is empty, unlike playSegment, which
        // wraps to 0.
        if (epgIndex < epgs.size() - 1){
            chapter = epgs.get(epgIndex + 1).getTitle();
        }
        return chapter;
    }
	
	public final EpgItem getCurrentChannel(){
        // Throws IndexOutOfBoundsException when channelIndex is outside channels.
        return channels.get(channelIndex);
    }
	
	public final double getTotalDuration(){
        // 0 when nothing is loaded; otherwise the source's own total, not the sum of sample
        // lengths.
        return playSource == null ? 0 : playSource.getTotal();
    }
	
	/**
	 * Start time of the current sample: samples 300, 300, 300 and sourceIndex 2 give 600. Any
	 * exception, such as sourceIndex past the sample count, yields 0.
	 */
	public final double getPlayedDuration(){
        try
        {
            double duration = 0f;
            if (playSource != null)
            {
                for (int i = 0; i < sourceIndex; i++)
                {
                	duration += playSource.getSamples().get(i).getValue();
                }
            }
            return duration;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0.0f;
    }
    
    /**
     * Left and right move focus one column across channel, program and date lists; at an edge the
     * key is still consumed. Other keys go to the superclass.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handle = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (dateList.isFocused())
                {
                    epgList.requestFocus();
                    // Also takes focus when the device is in touch mode, where requestFocus alone
                    // may not move it.
                    epgList.requestFocusFromTouch();
                }
                else if (epgList.isFocused())
                {
                    channelList.requestFocus();
                    channelList.requestFocusFromTouch();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (channelList.isFocused())
                {
                    epgList.requestFocus();
                    epgList.requestFocusFromTouch();
                }
                else if (epgList.isFocused())
                {
                    dateList.requestFocus();
                    dateList.requestFocusFromTouch();
                }
                break;
            default:
                handle = super.onKeyDown(keyCode, event);
                break;
        }
        return handle;
    }

}
