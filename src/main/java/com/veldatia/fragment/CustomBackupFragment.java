/*
 * Lists backup files from the backup directory newest first and lets the user create, restore or
 * delete backups. The work is done in separate listener, callback and handler classes that get
 * this fragment and read or set its package-private fields. The lifecycle order matters: onCreate
 * opens the database, onCreateView builds the views, and onActivityCreated creates the handler and
 * fills the list. Restoring reads a file, picks a parser callback from the file's name, and merges
 * channels into the database one at a time through restoreChannel. The restore and delete buttons
 * start greyed out until enableActionButtons is called.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.FileAdapter;
import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.StreamSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.NewestFirstComparator;
import com.veldatia.playback.PlaylistImporter;
import com.veldatia.playback.StorageUtils;
import com.veldatia.view.DialogHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CustomBackupFragment extends Fragment {
	Context context;
	
	ListView listView;
	
	private TextView emptyText;
	
	private TextView addButton;
		
	TextView recoverButton, deleteButton; // 更多操作
	
	FileAdapter adapter;
	
	private File backupDir;
	
	File[] files;
	
	File selectedFile;
	
	YundanDatabase playlistDao;
	
	TextView descText;
	
	ProgressBar loadingBar;
	
	/**
	 * Text for the handler to show; restoreBackup sets it just before it posts what code 0.
	 */
	String message = "";
	
	private Handler handler;
	
	String hint = "";
	
	List<Channel> channels;
	
	List<ChannelCategory> categories;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept as the context for the database, the adapters and the dialogs.
		this.context = this.getActivity();
		playlistDao = new YundanDatabase(context);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.c_bf, null);

		listView = (ListView) root.findViewById(R.id.cbf_lv);
		// The list is set up for key navigation: pressing right moves focus to the new-backup
		// button.
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		listView.setNextFocusRightId(R.id.cbf_add_tv);
		listView.setCacheColorHint(0);
		listView.setSelector(R.drawable.selector_submit_bg);
		listView.setOnItemClickListener(new BackupItemClickListener(this));
		listView.setOnFocusChangeListener(new CustomBackupFocusListener(this));

		emptyText = (TextView) root.findViewById(R.id.cbf_empty);
		emptyText.setTextSize(AppConstants.textSizeMiddle);
		emptyText.setTextColor(Color.WHITE);
		emptyText.setText("无数据备份");
		// The list shows emptyText by itself when the adapter has no rows.
		listView.setEmptyView(emptyText);

		addButton = (TextView) root.findViewById(R.id.cbf_add_tv);
		addButton.setTextSize(AppConstants.textSizeMiddle);
		addButton.setText("新建备份");
		addButton.setBackgroundResource(R.drawable.selector_custom_item_bg);
		addButton.setFocusable(true);
		addButton.setOnClickListener(new BackupFileClickListener(this));

		recoverButton = (TextView) root.findViewById(R.id.cbf_recover_tv);
		recoverButton.setTextSize(AppConstants.textSizeMiddle);
		recoverButton.setText("恢复备份");
		recoverButton.setBackgroundResource(R.drawable.selector_custom_item_bg);
		recoverButton.setFocusable(true);
		recoverButton.setOnClickListener(new RestoreClickListener(this));

		deleteButton = (TextView) root.findViewById(R.id.cbf_delete_tv);
		deleteButton.setTextSize(AppConstants.textSizeMiddle);
		deleteButton.setText("删除备份");
		deleteButton.setBackgroundResource(R.drawable.selector_custom_item_bg);
		deleteButton.setFocusable(true);
		deleteButton.setOnClickListener(new BackupDeleteClickListener(this));
		
		descText = (TextView) root.findViewById(R.id.cbf_desc);
		descText.setTextSize(AppConstants.textSizeSmall);

		loadingBar = (ProgressBar) root.findViewById(R.id.cbf_loading);
		// The bar is hidden but keeps its layout space.
		loadingBar.setVisibility(View.INVISIBLE);
		
		return root;
	}
	
	/**
	 * Needs listView, so it must run after onCreateView. If backupDir is null, files keeps its old
	 * value, and the adapter is still built from it. An empty or null listing is not sorted. Any
	 * exception is printed and ignored, which leaves the old adapter in place.
	 */
	final void loadBackupFiles() {
		try {
			if (backupDir != null) {
				files = backupDir.listFiles();
				if (files!=null && files.length>0) {
					Arrays.sort(files, new NewestFirstComparator());
				}
			}

			adapter = new FileAdapter(context, files);
			listView.setAdapter(adapter);
			// Focus goes back to the list after each reload so a remote can keep moving through
			// it.
			listView.requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts only the what code, with arg1 always 0. Before onActivityCreated, handler is null and
	 * the message is dropped without any error.
	 */
	private void sendMessage(final int message) {
		if (handler != null) {
			final Message msg = new Message();
			msg.what = message;
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Lets the helper classes post through the private instance method.
	 */
	static void sendMessage(final CustomBackupFragment fragment, final int what) {
		fragment.sendMessage(what);
	}
	
	// The file name tells whether the backup holds a cloud list or favourites
	static void restoreBackup(final CustomBackupFragment fragment, final YundanDatabase database, final String fileName) {
		// The file is read before its name is checked, even when the name matches neither kind of
		// backup.
		final String content = StorageUtils.readFile(fragment.context, fileName);
		// "云单" is checked first, so a name that holds both words takes this branch.
		if (fileName.contains("云单")) {
			if (content != null && !"".equals(content)) {
				// The cloud-list and favourites branches differ only in which callback receives
				// the parsed entries.
				final BackupRestoreCallback callback = new BackupRestoreCallback(fragment, database);
				PlaylistImporter.parse(content, callback);
			} else {
				// Null and empty content are treated the same way and report the same message.
				fragment.message = "该文件为空";
				fragment.sendMessage(0);
			}
		} else if (fileName.contains("收藏")) {
			if (content != null && !"".equals(content)) {
				final RestoreCallback callback = new RestoreCallback(fragment, database);
				PlaylistImporter.parse(content, callback);
			} else {
				fragment.message = "该文件为空";
				fragment.sendMessage(0);
			}
		} else {
			fragment.message = "您点击的不是云单或者收藏备份";
			fragment.sendMessage(0);
		}
	}
	
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The handler is created here, so a sendMessage call made earlier does nothing.
		handler = new BackupHandler(this);
		backupDir = StorageUtils.getBackupDir();
		loadBackupFiles();
		// Runs after loadBackupFiles so the action buttons stay disabled until a list item is
		// chosen.
		disableActionButtons();
	}
	
	
	/**
	 * Making the buttons unfocusable keeps remote navigation off them, and grey text shows they
	 * are disabled.
	 */
	final void disableActionButtons() {
		recoverButton.setFocusable(false);
		deleteButton.setFocusable(false);
		recoverButton.setTextColor(Color.GRAY);
		deleteButton.setTextColor(Color.GRAY);
	}
	
	/**
	 * Reverses disableActionButtons and only changes focusability and colour. The click listeners
	 * stay attached the whole time.
	 */
	static void enableActionButtons(final CustomBackupFragment fragment) {
		fragment.recoverButton.setFocusable(true);
		fragment.deleteButton.setFocusable(true);
		fragment.recoverButton.setTextColor(Color.WHITE);
		fragment.deleteButton.setTextColor(Color.WHITE);
	}
	
	/**
	 * Each dialog gets its own dismiss listener, so the next step depends on which result was
	 * shown.
	 */
	static void showBackupSuccessDialog(final CustomBackupFragment fragment) {
		DialogHelper.showMessageDialog(fragment.context, "新建备份成功！！！", R.string.ok,
				R.string.cancle, new BackupSuccessDialogDismissListener(fragment));
	}
	
	static void showBackupFailDialog(final CustomBackupFragment fragment) {
		DialogHelper.showMessageDialog(fragment.context, "新建备份失败！！！", R.string.ok,
				R.string.cancle, new BackupFailDialogDismissListener(fragment));
	}
	
	static void showRestoreSuccessDialog(final CustomBackupFragment fragment) {
		DialogHelper.showMessageDialog(fragment.context, "恢复备份成功！！！", R.string.ok,
				R.string.cancle, new RestoreDialogDismissListener(fragment));
	}
	
	/**
	 * Merges a channel by name. If no channel has that name, a copy is added with new ids one past
	 * the current maximums: with max channel id 41 and max cid 7, the copy gets 42 and 8. If the
	 * name already exists, the incoming sources are added under the existing channel id, without
	 * comparing them to sources it already has. An exception stops the rest of the merge and is
	 * printed.
	 */
	public final void restoreChannel(final Channel channel) {
		
		try {
			final Channel chn = playlistDao.findChannelByName(channel.getName());
			if (chn == null) {
				final Channel temp = channel.copy();
				temp.setCategoryId(channel.getCategoryId());
				temp.setChannelId(playlistDao.getMaxChannelId() + 1);
				temp.setCid(playlistDao.getMaxCid() + 1);
				playlistDao.addChannel(temp);
				for (int i = 0; i < channel.getSources().size(); i++) {
					final StreamSource source = temp.getSources().get(i);
					// Each source's channelId is set to its channel id before insert.
					source.setChannelId(temp.getChannelId());
					playlistDao.addSource(source);
				}
			} else {
				final int channelId = chn.getChannelId();
				for (int i = 0; i < channel.getSources().size(); i++) {
					final StreamSource source = channel.getSources().get(i);
					source.setChannelId(channelId);
					playlistDao.addSource(source);
				}
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start use the same name, so the analytics session for this page is
		// paired.
		MobclickAgent.onPageEnd("CustomBackupFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CustomBackupFragment");
	}
	
}
