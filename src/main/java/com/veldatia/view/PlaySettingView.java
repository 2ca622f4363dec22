/*
 * Settings panel for the player. It has a fixed list of row names on the left and, on the right, a
 * focusable list of seven value rows built from string arrays; the rest of the class addresses
 * those rows by position 0 to 6. showChannel loads each row's current value from the database, the
 * "sp" preferences and the music stream volume, then shows the panel. The value list's click and
 * key listeners receive this view. applyPreviousValue and applyNextValue step a row, then persist
 * or apply the choice, tell the SettingCallback and rebuild the value adapter. The favorite and
 * yundan helpers write through YundanDatabase and confirm with toasts.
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
import com.veldatia.adapter.SettingValueListAdapter;
import com.veldatia.bean.Channel;
import com.veldatia.bean.Playlist;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PlaySettingView extends LinearLayout {
	private ListView keyList;
	ListView valueList;
	private String[] keyNames;
	private KeyAdapter keyAdapter;
	/**
	 * Value rows in fixed order: 0 yundan, 1 store, 2 volume, 3 screen, 4 decode, 5 left/right
	 * keys, 6 soft mode. The switches in applyPreviousValue and applyNextValue and the indexes
	 * used in showChannel all depend on this order.
	 */
	List<Playlist> items;
	SettingValueListAdapter valueAdapter;
	Context context;
	SharedPreferences prefs;

	/**
	 * The channel exactly as passed to showChannel.
	 */
	Channel selectedChannel;

	/**
	 * Result of channel.copy() in showChannel, whose name may get the type title appended; the
	 * favorite check is given this object.
	 */
	Channel channel;

	YundanDatabase database;

	private TextView titleView;
	private AudioManager audioManager;
	/**
	 * Source position passed to showChannel; that source's URL decides the yundan row's checked
	 * flag.
	 */
	int selectedSourceIndex;

	SettingCallback settingListener;

	public PlaySettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.database = new YundanDatabase(context);
		// Opens the same "sp" preferences file that VeldaTiaPlayer opens, so both classes read and
		// write one store.
		this.prefs = context.getSharedPreferences("sp", Context.MODE_PRIVATE);

		View view = LayoutInflater.from(context).inflate(
				R.layout.p_playsetting, this, true);
		this.titleView = (TextView) view
				.findViewById(R.id.p_playsetting_title);
		titleView.setTextSize(AppConstants.textSizeLargeSuper);
		this.keyList = (ListView) view.findViewById(R.id.p_playsetting_key);
		this.valueList = (ListView) view
				.findViewById(R.id.p_playsetting_value);
		keyNames = context.getResources().getStringArray(R.array.playset);
		keyAdapter = new KeyAdapter(context, keyNames);

		keyList.setAdapter(keyAdapter);
		// Only the value list takes focus, so D-pad keys reach the value rows and their key
		// listener.
		keyList.setFocusable(false);

		items = new ArrayList<Playlist>();
		Playlist playSetYundanItems = new Playlist();
		playSetYundanItems.setItems(this.context.getResources()
				.getStringArray(R.array.playset_value_yundan));
		items.add(playSetYundanItems);

		Playlist playSetStoreItems = new Playlist();
		playSetStoreItems.setItems(this.context.getResources().getStringArray(
				R.array.playset_value_store));
		items.add(playSetStoreItems);

		Playlist playSetVolumItems = new Playlist();
		playSetVolumItems.setItems(this.context.getResources().getStringArray(
				R.array.playset_value_volume));
		items.add(playSetVolumItems);

		Playlist playSetScreenItems = new Playlist();
		playSetScreenItems.setItems(this.context.getResources()
				.getStringArray(R.array.playset_value_screen));
		// The screen row starts at the saved screen mode; showChannel sets it again each time the
		// panel opens.
		playSetScreenItems.setIndex(ToastHelper.getSavedScreenMode(prefs));
		items.add(playSetScreenItems);

		Playlist playSetDecodeItems = new Playlist();
		playSetDecodeItems.setItems(this.context.getResources()
				.getStringArray(R.array.playset_value_decode));
		items.add(playSetDecodeItems);

		Playlist playSetKeysItems = new Playlist();
		playSetKeysItems.setItems(this.context.getResources()
				.getStringArray(R.array.playset_value_keys));
		items.add(playSetKeysItems);

		Playlist playSetSoftModleItems = new Playlist();
		playSetSoftModleItems.setItems(this.context.getResources()
				.getStringArray(R.array.playset_value_soft_modle));
		items.add(playSetSoftModleItems);

		valueAdapter = new SettingValueListAdapter(context, items);
		valueList.setAdapter(valueAdapter);
		valueList.setFocusable(true);
		valueList.requestFocus();
		valueList.setSelector(R.drawable.selector_item);

		valueList
				.setOnItemClickListener(new PlaySettingItemClickListener(this,
						context));

		valueList.setOnKeyListener(new PlaySettingKeyListener(this, context));

	}

	/**
	 * This constructor inflates nothing and leaves items, prefs, database and the lists unset; only
	 * the attribute constructor builds the panel.
	 */
	public PlaySettingView(Context context) {
		super(context);
	}

	/**
	 * Sets the music stream to volume, clamped to the range 0 through the stream maximum, then
	 * toasts the level read back from the stream, or the mute text when it reads 0. With a maximum
	 * of 15, a request of 20 sets 15 and a request of -1 sets 0. The AudioManager is fetched
	 * lazily, and the stream is unmuted only on that first fetch.
	 */
	private void adjustVolume(int volume) {
		if (audioManager == null) {
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		}

		if (volume > audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
			volume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		} else if (volume < 0) {
			volume = 0;
		}

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				AudioManager.FLAG_ALLOW_RINGER_MODES);

		int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (streamVolume == 0) {
			ToastHelper.showToast(context, "静音");
		} else {
			ToastHelper.showToast(context, "音量：" + streamVolume);
		}
	}

	// Moves the setting row at the given position one value back and applies it.
	static boolean applyPreviousValue(PlaySettingView view, int position) {
		// Rows with fewer than two values are left alone. For rows 2 to 4, a false result from the
		// move returns at once, with no side effect and no list refresh. Rows 0 and 1 fall to the
		// default case and only get the refresh. Every path returns true, so the caller always
		// sees the event as handled.
		if (view.items.get(position).getItems().length > 1) {
			switch (position) {
			// The volume row's index is used directly as the stream volume level.
			case 2:
				if (view.items.get(position).movePrevious()) {
					view.adjustVolume(view.items.get(position).getIndex());
					break;
				}
				return true;
			case 3:
				if (view.items.get(position).movePrevious()) {
					view.setScreenRatio(view.items.get(position).getIndex());
					break;
				}
				return true;
			case 4:
				if (view.items.get(position).movePrevious()) {
					// Index 0 means hardware decoding on and any other index means off;
					// showChannel maps the stored flag back the same way.
					if (view.items.get(position).getIndex() == 0) {
						view.prefs.edit()
								.putBoolean(AppConstants.prefHardDecode, true)
								.commit();
						if (view.settingListener != null) {
							view.settingListener.onToggled(true);
						}
						break;
					}
					view.prefs.edit()
							.putBoolean(AppConstants.prefHardDecode, false)
							.commit();
					if (view.settingListener != null) {
						view.settingListener.onToggled(false);
					}
					break;
				}
				return true;
			// Stores the row index as the left/right key mode and passes it to onValueChanged.
			case 5:
				view.items.get(position).movePrevious();
				view.prefs.edit()
						.putInt(AppConstants.prefLeftRightKeys,
								view.items.get(position).getIndex()).commit();
				if (view.settingListener != null) {
					view.settingListener.onValueChanged(view.items.get(
							position).getIndex());
				}
				break;
			case 6:
				view.items.get(position).movePrevious();
				view.applyDecodeMode(view.items.get(position).getIndex());
				break;
			default:
				break;
			}
			// Rebuilding the adapter from items redraws every row with its new index; setSelection
			// keeps the cursor on the changed row.
			view.valueAdapter = new SettingValueListAdapter(view.context,
					view.items);
			view.valueList.setAdapter(view.valueAdapter);
			view.valueList.setSelection(position);
		}
		return true;
	}

	/**
	 * Writes prefOnlyPlay and prefOnlySelf for the soft-mode index: 0 clears both, 1 sets only
	 * prefOnlySelf, 2 sets both. Any other value writes nothing but still shows the toast.
	 */
	private void applyDecodeMode(int which) {
		switch (which) {
		case 0:
			prefs.edit().putBoolean(AppConstants.prefOnlyPlay, false).commit();
			prefs.edit().putBoolean(AppConstants.prefOnlySelf, false).commit();
			break;
		case 1:
			prefs.edit().putBoolean(AppConstants.prefOnlyPlay, false).commit();
			prefs.edit().putBoolean(AppConstants.prefOnlySelf, true).commit();

			break;
		case 2:
			prefs.edit().putBoolean(AppConstants.prefOnlyPlay, true).commit();
			prefs.edit().putBoolean(AppConstants.prefOnlySelf, true).commit();

			break;

		default:
			break;
		}
		ToastHelper.showToast(context, "设置成功,重启生效");
	}

	// Moves the setting row at the given position one value forward and applies it.
	static boolean applyNextValue(PlaySettingView view, int position) {
		if (view.items.get(position).getItems().length > 1) {
			switch (position) {
			case 2:
				if (view.items.get(position).moveNext()) {
					view.adjustVolume(view.items.get(position).getIndex());
					break;
				}
				return true;
			case 3:
				if (view.items.get(position).moveNext()) {
					view.setScreenRatio(view.items.get(position).getIndex());
					break;
				}
				return true;
			case 4:
				if (view.items.get(position).moveNext()) {
					if (view.items.get(position).getIndex() == 0) {
						view.prefs.edit()
								.putBoolean(AppConstants.prefHardDecode, true)
								.commit();
						if (view.settingListener != null) {
							view.settingListener.onToggled(true);
						}
						break;
					}
					view.prefs.edit()
							.putBoolean(AppConstants.prefHardDecode, false)
							.commit();
					if (view.settingListener != null) {
						view.settingListener.onToggled(false);
					}
					break;
				}
				return true;
			case 5:
				view.items.get(position).moveNext();
				view.prefs.edit()
						.putInt(AppConstants.prefLeftRightKeys,
								view.items.get(position).getIndex()).commit();
				if (view.settingListener != null) {
					view.settingListener.onValueChanged(view.items.get(
							position).getIndex());
				}
				break;
			case 6:
				view.items.get(position).moveNext();
				view.applyDecodeMode(view.items.get(position).getIndex());
				break;
			default:
				break;
			}
			view.valueAdapter = new SettingValueListAdapter(view.context,
					view.items);
			view.valueList.setAdapter(view.valueAdapter);
			view.valueList.setSelection(position);
		}
		return true;
	}

	/**
	 * Forwards the screen row index to onOptionSelected and toasts it; nothing is saved to
	 * preferences here.
	 */
	private void setScreenRatio(int which) {
		if (settingListener != null) {
			settingListener.onOptionSelected(which);
		}
		ToastHelper.showToast(context, "屏幕比例：" + which);
	}

	/**
	 * Package-level entry to adjustVolume, so the same clamping to the stream range applies.
	 */
	static void changeVolume(PlaySettingView view, int volume) {
		view.adjustVolume(volume);
	}

	/**
	 * This acts as a toggle: when isFavorite returns true the channel is deleted, otherwise it
	 * is inserted. The same toast appears either way.
	 */
	public final void saveFavorite(Channel channel) {
		if (database.isFavorite(channel)) {
			database.deleteFavorite(channel);
		} else {
			database.addFavorite(channel);
		}
		ToastHelper.showToast(context, "添加成功！！！");
	}

	/**
	 * Adding runs on a YundanAddThread; the toast is shown right after start without waiting for
	 * that thread.
	 */
	public final void addToYundanAsync(Channel channel, int sourceIndex) {
		new YundanAddThread(this, channel, sourceIndex).start();
		ToastHelper.showToast(context, "添加成功！！！");
	}

	public final void setSettingListener(SettingCallback settingListener) {
		this.settingListener = settingListener;
	}

	/**
	 * Fills every row from current state for the given channel and shows the panel. sourceIndex
	 * must be a valid position in channel.getSources().
	 */
	public final void showChannel(String typeTitle, final Channel channel,
			int sourceIndex) {
		// selectedChannel keeps the object as passed, while the copy below carries any renamed
		// title.
		this.selectedChannel = channel;
		this.channel = channel.copy();
		// Unless typeTitle equals the store string, the name becomes e.g. "Ch1" + "--" +
		// "Sports" = "Ch1--Sports".
		if (!context.getResources().getString(R.string.store)
				.equals(typeTitle)) {
			this.channel.setName(this.channel.getName() + "--" + typeTitle);
		}
		this.selectedSourceIndex = sourceIndex;
		String[] streamNameList = new String[channel.getSources().size()];
		for (int i = 0; i < channel.getSources().size(); i++) {
			streamNameList[i] = channel.getSources().get(i).getName();
		}
		// Row 5's values are reloaded from resources each time, and its index is set from
		// prefLeftRightKeys, which defaults to 0.
		items.get(5).setItems(context.getResources().getStringArray(
				R.array.playset_value_keys));
		items.get(5).setIndex(
				prefs.getInt(AppConstants.prefLeftRightKeys, 0));
		// The yundan row's checked flag follows whether the selected source's URL is in the
		// subscription store.
		if (database.hasSubscription(channel.getSources().get(sourceIndex).getUrl())) {
			items.get(0).setChecked(true);
		} else {
			items.get(0).setChecked(false);
		}
		// The favorite check is given the renamed copy, not the channel as passed.
		if (database.isFavorite(this.channel)) {
			items.get(1).setChecked(true);
		} else {
			items.get(1).setChecked(false);
		}

		Playlist playSetVolumItems = items.get(2);
		if (audioManager == null) {
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
		// The volume row index becomes the current music stream level, the same unit that
		// adjustVolume sets.
		playSetVolumItems.setIndex(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));

		items.get(3).setIndex(ToastHelper.getSavedScreenMode(prefs));

		// A stored true, or no stored value, gives index 0; false gives 1.
		items.get(4).setIndex(
				prefs.getBoolean(AppConstants.prefHardDecode, true) ? 0 : 1);

		Playlist playSetSoftModleItems = items.get(6);
		// prefOnlyPlay is tested after prefOnlySelf and so wins: both true gives 2, only
		// prefOnlySelf gives 1, neither gives 0, matching what applyDecodeMode writes.
		int modeIndex = 0;
		if (prefs.getBoolean(AppConstants.prefOnlySelf, false)) {
			modeIndex = 1;
		}
		if (prefs.getBoolean(AppConstants.prefOnlyPlay, false)) {
			modeIndex = 2;
		}
		playSetSoftModleItems.setIndex(modeIndex);
		// A fresh adapter makes the list show the values set above, and focus moves to the value
		// list so keys go there.
		valueAdapter = new SettingValueListAdapter(context, items);
		valueList.setAdapter(valueAdapter);
		this.setVisibility(View.VISIBLE);
		valueList.setFocusable(true);
		valueList.requestFocus();
		valueList.requestFocusFromTouch();
	}

	/**
	 * Looks the saved channel up by name and deletes it if found; the toast shows even when no
	 * match exists.
	 */
	public final void removeFromYundan(Channel channel) {
		Channel savedChannel = database.findChannelByName(channel.getName());
		if (savedChannel != null) {
			database.deleteChannel(savedChannel);
		}
		ToastHelper.showToast(context, "删除成功！！！");
	}

	public final void deleteFavorite(Channel channel) {
		this.database.deleteFavorite(channel);
		ToastHelper.showToast(context, "删除成功！！！");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyUsed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyUsed = super.onKeyDown(keyCode, event);
		} else {
			valueList.onKeyDown(keyCode, event);
			keyUsed = true;
		}

		return keyUsed;
	}

}
