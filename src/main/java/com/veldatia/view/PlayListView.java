/*
 * Drives a four-column playlist panel of list types, categories, channels and a channel's sources,
 * and reports which channel and source to play through a registered callback. Loading and channel
 * switching run on helper threads, and listener classes handle clicks and keys; both reach back
 * into the package-private fields and static helpers here. UI updates are queued as numbered
 * messages on the shared handler. The panel keeps separate indices for what is browsed and what is
 * playing, so one list can be browsed while another plays. Failed sources are cycled with a retry
 * counter that resets when the current channel's id changes.
 */
package com.veldatia.view;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.adapter.CategoryAdapter;
import com.veldatia.adapter.SourceTextAdapter;
import com.veldatia.adapter.ChannelAdapter;
import com.veldatia.adapter.TypeAdapter;
import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.bean.StreamSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;

import java.util.List;

public class PlayListView extends LinearLayout {
	List<DataSource> channelTypes;// 播放列表类型集合
	private TypeAdapter typeAdapter;// 播放列表类型的适配器
	/**
	 * The category index that filteredChannels was last filtered with; hidePanel refilters when
	 * categoryIndex differs, and refreshChannelList marks the playing channel only when the two
	 * match.
	 */
	int selectedCategoryIndex = 0; //选择之前的频道分类索引
	List<ChannelCategory> categories;//频道分类的集合
	CategoryAdapter categoryAdapter;//频道分类的适配器
	List<Channel> allChannels;//整个列表对应的频道列表
	List<Channel> filteredChannels;//筛选后的频道列表
	private ChannelAdapter channelAdapter;//频道列表的适配器
	Channel currentChannel; //当前选中的频道对象
	List<StreamSource> sources;//每个频道对应的源列表
	private SourceTextAdapter sourceAdapter;//源列表适配器
	private TextView sourceHeader;//源列表的标题
	ListView typeList;//左边的类型列表
	ListView categoryList;//中间的频道分类列表
	ListView channelList;//右边的频道列表
	ListView sourceList;//最右边的源列表
	YundanDatabase database;//数据库存储对象
	PlayListCallback callback;//注册一个回调接口用于处理播放列表中的点击事件
	private PlayListLoadThread loadTask;//逻辑处理
	/**
	 * Created at field initialisation, so it exists before either constructor body runs.
	 */
	Handler handler = new PlayListHandler(this);//对播放列表中发生的事件进行处理的Handler机制
	Context context;//上下文

	/**
	 * Only the attribute constructor inflates the layout and wires the lists. After this one, the
	 * list fields, context and database stay null.
	 */
	public PlayListView(Context context) {
		super(context);
	}

	public PlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.database = new YundanDatabase(context);//实例化播放列表数据库对象
		LayoutInflater.from(context)
				.inflate(R.layout.p_playlist, this, true);
		typeList = (ListView) this.findViewById(R.id.p_playlist_type);
		categoryList = (ListView) this.findViewById(R.id.p_playlist_category);
		channelList = (ListView) this.findViewById(R.id.p_playlist_channel);
		sourceList = (ListView) this.findViewById(R.id.p_playlist_source);
		// 配置列表
		typeList.setSelector(R.drawable.selector_item);
		typeList.setOnItemClickListener(new PlayListItemClickListener(this));
		categoryList.setSelector(R.drawable.selector_item);
		categoryList.setOnItemSelectedListener(new PlayListSelectionListener(this));
		categoryList.setOnItemClickListener(new PlayListDirectClickListener(this));
		categoryList.setOnFocusChangeListener(new PlayListFocusListener(this));
		channelList.setSelector(R.drawable.selector_item);
		channelList.setOnItemClickListener(new PlayListChannelClickListener(this));
		channelList.setOnKeyListener(new PlayListRightKeyListener(this));
		channelList.setNextFocusRightId(R.id.p_playlist_source);
		sourceList.setSelector(R.drawable.selector_item);
		sourceList.setOnItemClickListener(new PlayListSourceClickListener(this));
		sourceList.setVisibility(View.INVISIBLE);
		sourceList.setNextFocusLeftId(R.id.p_playlist_channel);
		sourceList.setOnKeyListener(new PlayListLeftKeyListener(this));
		this.sourceHeader = new TextView(this.context);
		this.sourceHeader.setTextSize(AppConstants.textSizeSmall);
		this.sourceHeader.setBackgroundColor(getResources().getColor(R.color.gray_30));
		// The header is added as not selectable, so source rows are shifted by
		// getHeaderViewsCount; openSourceList and showSourceList add that offset when selecting.
		sourceList.addHeaderView(this.sourceHeader, null, false);
	}

	/**
	 * playingTypeIndex is the type whose channel is playing, and selectedTypeIndex is the type
	 * highlighted in the left column; nextChannel and previousChannel refuse to move while they
	 * differ.
	 */
	int playingTypeIndex = 0;
	int selectedTypeIndex = 0;
	int categoryIndex = 0;
	int savedChannelIndex = 0; //记录当前的频道的索引
	int channelIndex = 0; //频道列表选择的某个频道的索引
	/**
	 * The row channelList scrolls to on refresh; set from channelIndex when the panel is shown and
	 * when a source is played.
	 */
	int listPosition = 0; //用于上次播放位置的定位
	int sourceIndex = 0;
	private int lastChannelId=-1;//始终记录current频道的id,用于判定切换频道时连接失败的次数确定方式，初始为-1
	private int retryCount=0;//用于记录频道源连接失败次数，切换频道时归零

	/**
	 * The switch runs on its own thread, so this returns at once.
	 */
	public final void loadChannelAsync(int cid) {
		new PlayListSwitchThread(this, cid).start();
	}

	String toastMessage = "";
	String errorMessage = "";

	/**
	 * A delay of 0 posts immediately and any other value posts after that many milliseconds; arg1
	 * is always 0, and nothing is sent while handler is null.
	 */
	private void sendMessage(int what, int delayMillis) {
		if (handler != null) {
			Message message = new Message();
			message.what = what;
			message.arg1 = 0;
			if(delayMillis==0){
				handler.sendMessage(message);
				return;
			}
			handler.sendMessageDelayed(message, delayMillis);
		
		}
	}

	/**
	 * Static bridge that lets the helper classes post messages through the private sendMessage.
	 */
	static void postMessage(PlayListView view, int what, int delayMillis) {
		view.sendMessage(what, delayMillis);
	}

	//播放当前选中频道的当前源，频道或源不存在时提示
	static void playSelectedChannel(PlayListView view) {
		// Only an index below the list size passes; a negative index then clamps to 0, so
		// channelIndex -1 with 5 channels plays channel 0. A null or empty list posts message 7
		// with errorMessage set.
		if (view.filteredChannels != null && view.filteredChannels.size() > view.channelIndex) {
			if (view.channelIndex < 0) {
				view.channelIndex = 0;
			}
			view.currentChannel = view.filteredChannels.get(view.channelIndex);
			// The source index must fall inside the channel's source list; otherwise message 6 is
			// posted with toastMessage set.
			if (view.currentChannel.getSources() != null
					&& view.currentChannel.getSources().size() > view.sourceIndex) {
				view.playSource();
			} else {
				view.toastMessage = "无该节目源";
				view.sendMessage(6, 0);
			}
		} else {
			view.errorMessage = "该频道不存在,请观看其他频道";
			view.sendMessage(7, 0);
		}
	}

	static void startNextChannelThread(PlayListView view) {
		new PlayListNextThread(view).start();
	}

	static void startPreviousChannelThread(PlayListView view) {
		new PlayListPrevThread(view).start();
	}

	boolean fromBackground = false; //记录播放是否从背景页恢复

	/**
	 * The confirm listener receives the text field, the type and its index. The password is
	 * checked there, not here.
	 */
	public final void showPasswordDialog(DataSource channelType,int typeIndex) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		EditText editText = new EditText(this.context);
		editText.setTextSize(AppConstants.textSizeMiddle);
		builder.setTitle("平台已加密，请输入密码");
		builder.setView(editText);
		builder.setPositiveButton(R.string.ok,
				new PasswordConfirmListener(this, editText, channelType,typeIndex));
		builder.setNegativeButton(R.string.cancle, new DialogDismissListener(this));
		builder.create().show();
	}

	public final void setCallback(PlayListCallback callback) {
		this.callback = callback;
	}

	/**
	 * The saved type is matched by file name. On a match, the category and channel indices passed
	 * in are adopted, and the channel index also becomes the saved position. With no match, or a
	 * null lastChannelType, all indices keep their values. Without filtered channels yet, a load
	 * thread starts and nothing is posted; otherwise message 2 is posted, and message 0 follows
	 * only while the panel is visible.
	 */
	public final void setChannelData(List<DataSource> channelTypes,
			DataSource lastChannelType,int categoryIndex,int channelIndex) {
		this.channelTypes = channelTypes;
		if (lastChannelType != null)
			for (int i = 0; i < channelTypes.size(); i++) {
				if (lastChannelType.getFileName().equals(
						channelTypes.get(i).getFileName())) {
					this.selectedTypeIndex = i;
					this.playingTypeIndex = i;
					this.categoryIndex=categoryIndex;
					this.channelIndex=channelIndex;
					this.savedChannelIndex=channelIndex;
					break;
				}
			}
		if (filteredChannels == null || filteredChannels.size() == 0) {
			loadTask = new PlayListLoadThread(this, channelTypes.get(this.selectedTypeIndex), true,false,false);
			loadTask.start();
			return;
		}
		sendMessage(2, 0);
		if (this.getVisibility() == View.VISIBLE) {
			sendMessage(0, 0);
		}
	} 

	public final Channel getCurrentChannel() {
		return this.currentChannel;
	}

	public final int getSourceIndex() {
		return this.sourceIndex;
	}

	/**
	 * Throws if playingTypeIndex is outside channelTypes; the show-panel methods catch this.
	 */
	public final String getPlayingTypeTitle() {
		return channelTypes.get(playingTypeIndex).getTitle();
	}

	public final int getCategoryIndex() {
		return this.categoryIndex;
	}

	public final int getSavedChannelIndex() {
		return this.savedChannelIndex;
	}

	public final DataSource getPlayingChannelType() {
		return channelTypes.get(this.playingTypeIndex);
	}

	/**
	 * The flags passed here (false, false, true) differ from those in setChannelData and
	 * hidePanel, which is how the load thread tells the three callers apart.
	 */
	public final void loadSelectedType() {
		if ((channelTypes != null)
				&& (this.selectedTypeIndex < channelTypes.size())) {
			if (this.loadTask != null) {
				this.loadTask = null;
			}
			this.loadTask = new PlayListLoadThread(this,channelTypes.get(this.selectedTypeIndex),
					false,false,true);
			this.loadTask.start();
		}
	}

	final void refreshTypeList() {
		// A new adapter is built on each refresh, with the selected type index.
		typeAdapter = new TypeAdapter(context,channelTypes,selectedTypeIndex);
		typeList.setAdapter(typeAdapter);
		typeList.setSelection(this.selectedTypeIndex);
	}

	/**
	 * The old adapter is detached first. An out-of-range or null-list categoryIndex resets to 0,
	 * e.g. index 4 with 3 categories becomes 0.
	 */
	final void refreshCategoryList() {
		categoryList.setAdapter(null);
		categoryAdapter = new CategoryAdapter(context, categories);
		if ((categories == null) || (categories.size() <= categoryIndex)) {
			categoryIndex = 0;
		}
		if ((categoryAdapter != null) && (categoryIndex >= 0))
			categoryAdapter.selectByPosition(categoryIndex);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setSelection(categoryIndex);
	}

	final void refreshChannelList() {
		// The playing channel is marked only when the browsed category and type are the ones that
		// are playing.
		channelAdapter = new ChannelAdapter(this.context, this.filteredChannels);
		// 标记正在播放的频道
		if ((this.channelAdapter != null)
				&& (this.categoryIndex == this.selectedCategoryIndex)
				&& (this.playingTypeIndex == this.selectedTypeIndex)) {
			this.channelAdapter.setCurrentChannel(this.savedChannelIndex);
		}
		// Each row fades in from 0 to 1 and slides down from one row height above over 200 ms. The
		// 0.5 delay staggers row starts by half the duration, 100 ms apart.
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setDuration(200L);
		set.addAnimation(alpha);
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		translate.setDuration(200L);
		set.addAnimation(translate);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5F);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		this.channelList.setLayoutAnimation(controller);

		this.channelList.setAdapter(this.channelAdapter);
		// Scrolls to listPosition, not channelIndex.
		this.channelList.setSelection(this.listPosition);
	}

	final void refreshSourceList() {
		// With no current channel, the source list keeps its old adapter and header.
		if (currentChannel != null) {
			sources = currentChannel.getSources();
			this.sourceAdapter = new SourceTextAdapter(context, sources);
			this.sourceHeader.setText(currentChannel.getName());
			sourceList.setAdapter(this.sourceAdapter);
			if (this.sourceAdapter != null) {
				this.sourceAdapter.setSelectedPosition(this.sourceIndex);
			}
		}
	}

	final void playSource() {
		// Records the played index before calling back, so the next channel refresh scrolls to and
		// marks this channel.
		this.listPosition = this.channelIndex;
		this.savedChannelIndex = this.channelIndex;
		if (this.callback != null)
			this.callback.onSourceSelected(this.currentChannel, this.sourceIndex);
	}

	static void hideTypeAndCategory(PlayListView view) {
		view.typeList.setVisibility(View.GONE);
		view.categoryList.setVisibility(View.GONE);
	}

	//显示源列表并定位到当前源
	static void openSourceList(PlayListView view) {
		if (view.sourceList.getVisibility() != View.VISIBLE) {
			view.sourceList.setVisibility(View.VISIBLE);
		}
		view.refreshSourceList();
		// Clamped after the refresh, since sources is reassigned there; an index past the end
		// restarts at 0.
		if (view.sources != null && view.sourceIndex >= view.sources.size()) {
			view.sourceIndex = 0;
		}
		// Adds the header offset, so sourceIndex 2 with one header selects row 3.
		view.sourceList.setSelection(view.sourceIndex + view.sourceList.getHeaderViewsCount());
		view.sourceList.requestFocus();
	}

	static void hideSourceList(PlayListView view) {
		view.sourceList.setVisibility(View.GONE);
	}

	//重新显示类型和分类列表，焦点回到频道列表
	static void closeSourceList(PlayListView view) {
		view.typeList.setVisibility(View.VISIBLE);
		view.categoryList.setVisibility(View.VISIBLE);
		view.refreshTypeList();
		view.refreshCategoryList();
		view.channelList.requestFocus();
		view.channelList.setSelection(view.channelIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left and right move focus one column between type, category and channel; the source list
		// has its own key listeners.
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		// Focus moves one column per press, and both keys are consumed even when no list moved.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// 左键被按下
			if (this.channelList.isFocused()) {
				this.categoryList.requestFocus();
				this.categoryList.requestFocusFromTouch();
			} else if (this.categoryList.isFocused()) {
				this.typeList.requestFocus();
				this.typeList.requestFocusFromTouch();
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// 右键被按下
			if (this.typeList.isFocused()) {
				this.categoryList.requestFocus();
				this.categoryList.requestFocusFromTouch();
			} else if (this.categoryList.isFocused()) {
				this.channelList.requestFocus();
				this.channelList.requestFocusFromTouch();
			}
			return true;
		}

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	public final void showListPanel() {
		this.fromBackground = false;
		this.listPosition = this.channelIndex;
		try {
			// For the two types whose titles match these string resources, the selected type is
			// reloaded instead of posting message 0. Exceptions, e.g. a null channelTypes, are
			// printed and swallowed.
			if (this.context.getResources().getString(R.string.store)
					.equals(getPlayingTypeTitle()) || this.context.getResources().getString(R.string.yundan)
					.equals(getPlayingTypeTitle()))
				loadSelectedType();
			else {
				sendMessage(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showSourcePanel() {
		// This differs from showListPanel only in marking the resume as coming from the
		// background.
		this.fromBackground = true;
		// Sets the scroll position back to the current channel, as showListPanel does.
		this.listPosition = this.channelIndex;
		try {
			if (this.context.getResources().getString(R.string.store)
					.equals(getPlayingTypeTitle()) || this.context.getResources().getString(R.string.yundan)
					.equals(getPlayingTypeTitle()))
				loadSelectedType();
			else {
				sendMessage(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//隐藏播放列表
	public final void hidePanel() {
		// The columns are hidden first. The playing type is then reloaded if another type was
		// being browsed, and the channel list is refiltered if the category changed. The view
		// becomes invisible last.
		if (this.typeList.getVisibility() == VISIBLE) {
			this.typeList.setVisibility(GONE);
		}

		if (this.categoryList.getVisibility() == VISIBLE) {
			this.categoryList.setVisibility(GONE);
		}

		if (this.channelList.getVisibility() == VISIBLE) {
			this.channelList.setVisibility(GONE);
		}

		if (this.sourceList.getVisibility() == VISIBLE) {
			this.sourceList.setVisibility(GONE);
		}
		//选择的列表类型与正在播放的不同时，重新加载正在播放的类型
		if ((this.selectedTypeIndex != this.playingTypeIndex)
				&& (channelTypes != null)
				&& (this.selectedTypeIndex < channelTypes.size())) {
			if (this.loadTask != null) {
				this.loadTask = null;
			}
			this.loadTask = new PlayListLoadThread(this,channelTypes.get(this.playingTypeIndex),
					false,true,false);
			this.loadTask.start();
		}

		//如果中间频道分类有变化，重新筛选频道并记录新的频道分类索引
		if (this.categoryIndex != this.selectedCategoryIndex) {
			// Filtering uses the selected type. After filtering, the two category indices match
			// again.
			this.filteredChannels = ChannelLoader.filterChannels(this.allChannels,
					this.categories, this.categoryIndex,
					channelTypes.get(this.selectedTypeIndex));
			this.selectedCategoryIndex = this.categoryIndex;
		}

		setVisibility(View.INVISIBLE);
	}

	//切换到下一个频道
	public final void nextChannel() {
		if (this.playingTypeIndex != this.selectedTypeIndex) {
			this.toastMessage = "正在切换列表数据。。。";
			sendMessage(6, 0);
		} else {
			// The index advances even past the end, and the callback fires only when it is in
			// range. With 3 channels, index 2 becomes 3, no callback fires, and message 5 is still
			// posted.
			this.channelIndex += 1;
			if ((this.channelIndex >= 0)
					&& (this.channelIndex < this.filteredChannels.size())
					&& (this.callback != null))
				this.callback.onChannelSelected(this.filteredChannels
						.get(this.channelIndex));
			// Pending 4 and 5 messages are dropped, so rapid presses leave only the last one,
			// posted 200 ms later.
			this.handler.removeMessages(4);
			this.handler.removeMessages(5);
			sendMessage(5, 200);
		}
	}

	//切换到上一个频道
	public final void previousChannel() {
		if (this.playingTypeIndex != this.selectedTypeIndex) {
			this.toastMessage = "正在切换列表数据。。。";
			sendMessage(6, 0);
		} else {
			// Mirrors nextChannel, posting message 4; index 0 becomes -1 with no callback.
			this.channelIndex -= 1;
			if ((this.channelIndex >= 0)
					&& (this.channelIndex < this.filteredChannels.size())
					&& (this.callback != null))
				this.callback.onChannelSelected(this.filteredChannels
						.get(this.channelIndex));
			this.handler.removeMessages(4);
			this.handler.removeMessages(5);
			sendMessage(4, 200);
		}
	}

	//显示各级列表
	public final void showLists() {
		this.typeList.setVisibility(VISIBLE);
		this.categoryList.setVisibility(VISIBLE);
		this.channelList.setVisibility(VISIBLE);
		refreshTypeList();
		refreshCategoryList();
		refreshChannelList();
		// With no channels, focus goes to the type column at the selected type. Otherwise it goes
		// to the channel column at channelIndex.
		if ((this.filteredChannels == null)
				|| (this.filteredChannels.size() <= 0)) {
			this.typeList.requestFocus();
			this.typeList.setSelection(this.selectedTypeIndex);
			return;
		}
		this.channelList.requestFocus();
		this.channelList.setSelection(this.channelIndex);
	}

	//应用某个频道下的某个源索引
	public final void applySource() {
		playSource();
	}

	/**
	 * A single-source channel fails at once. Otherwise the next source is tried, and each wrap
	 * past the last source counts one retry. With 2 sources starting at 0, calls play 1, 0, 1, 0,
	 * 1, and the sixth call hits the third wrap, resets the counter and posts message 7 without
	 * playing.
	 */
	public final void skipFailedSource() {
		if ((this.currentChannel != null) && (this.currentChannel.getSources() != null)) {
			if(this.currentChannel.getChannelId()!=lastChannelId){//如果切换频道,让连接次数归零
				retryCount=0;
				lastChannelId=currentChannel.getChannelId();
			}
			
			if (this.currentChannel.getSources().size() == 1) {
				this.errorMessage = "该源无效且只有一个源，请观看其他频道";
				sendMessage(7, 0);
			} else {
				this.toastMessage = "该源无法播放，为您切换下一个源";
				sendMessage(6, 0);
				this.sourceIndex += 1;
				if (this.sourceIndex >= this.currentChannel.getSources().size()) {// 所有源无法播放
					this.sourceIndex = 0;
					retryCount+=1;
					
					if(retryCount>2){//尝试连接3次
						retryCount=0;
						this.errorMessage = "该频道所有源均无法播放，请观看其他频道";
						sendMessage(7, 0);
						return;
					}
					
				}
				playSource();
			}
		} else {
			this.errorMessage = "该频道不存在,请观看其他频道";
			sendMessage(7, 0);
		}
	}

	//播放出错时切换到下一个源
	public final void nextSourceOnError() {
		if ((this.currentChannel != null) && (this.currentChannel.getSources() != null)) {
			if(this.currentChannel.getChannelId()!=lastChannelId){//如果切换频道,让连接次数归零
				retryCount=0;
				lastChannelId=currentChannel.getChannelId();
			}
			//如果连接次数达到3，跳过了所有源都不正常，显示其他频道
			if(retryCount>2){
				retryCount=0;
				this.errorMessage = "该频道所有源均不流畅或无效，请观看其他频道";
				sendMessage(7, 0);
				return;
			}
			
			//如果只有一个源
			if (this.currentChannel.getSources().size() == 1) {
				this.toastMessage = "该频道只有一个源，正在重新连接";
				sendMessage(6, 0);
				this.retryCount+=1;//记录次数
				
			} else {				
				this.toastMessage = "该源无法播放，为您切换下一个源";
				sendMessage(6, 0);

			}

			this.sourceIndex += 1;
			if (this.sourceIndex >= this.currentChannel.getSources().size()) {
				// 所有源无法播放
				this.retryCount+=1;
				this.sourceIndex = 0;
			}
			// Plays the advanced index; with a single source this is always index 0 again.
			playSource();
		} else {
			this.errorMessage = "该频道不存在,请观看其他频道";
			sendMessage(7, 0);
		}
	}

	//切换到上一个源
	public final void previousSource() {
		if ((this.currentChannel != null) && (this.currentChannel.getSources() != null)) {
			if (this.currentChannel.getSources().size() > 1) {
				// Moves backwards with wrap-around, so index 0 with 3 sources becomes 2. A single
				// source only posts a toast.
				this.sourceIndex -= 1;
				if (this.sourceIndex < 0) {
					this.sourceIndex = (-1 + this.currentChannel.getSources().size());
				}
				playSource();
				return;
			}
			this.toastMessage = (this.currentChannel.getName() + "只有一个源");
			sendMessage(6, 0);
		} else {
			this.errorMessage = "该频道不存在,请观看其他频道";
			sendMessage(7, 0);
		}
	}

	//显示更新源列表显示
	public final void showSourceList() {
		// Unlike openSourceList, this also shows the channel column and refreshes the channel
		// list. Visibility is changed only when the source list was not already visible.
		if (this.sourceList.getVisibility() != View.VISIBLE) {
			this.channelList.setVisibility(VISIBLE);
			this.sourceList.setVisibility(VISIBLE);
		}
		refreshChannelList();
		refreshSourceList();
		// Reset after refreshSourceList reassigns sources; an index past the end restarts at 0.
		if ((sources != null) && (this.sourceIndex >= this.sources.size())) {
			this.sourceIndex = 0;
		}
		this.sourceList.setSelection(this.sourceIndex + this.sourceList.getHeaderViewsCount());
		this.sourceList.requestFocus();
	}

}
