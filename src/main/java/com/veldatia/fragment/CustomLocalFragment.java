/*
 * Lets the user browse a storage directory, pick a file and import it as a channel source. A tap
 * on a list item sets selectedFile. loadSelectedFile then either posts a warning code for large
 * files or starts FileInfoLoadThread, which is expected to fill the content fields.
 * importSelectedFile builds a DataSource record and passes that content to JsonParser together
 * with a LocalImportCallback. Results and dialogs go through LocalImportHandler, which is created
 * in onActivityCreated; if storage cannot be found, the file list is not shown at all.
 */
package com.veldatia.fragment;

import android.content.Context;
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
import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.StorageUtils;
import com.veldatia.view.DialogHelper;

import java.io.File;

public class CustomLocalFragment extends Fragment {
	Context context;
	
	private ListView listView;
	
	TextView submitButton;
	
	TextView descText;
	
	File sdcardDir;
	
	File currentDir;
	
	File[] files;
	
	File selectedFile;
	
	private FileAdapter adapter;
	
	YundanDatabase playlistDao;
	
	private Handler handler;
	
	ProgressBar loadingBar;
	
	FileInfoLoadThread infoThread;
	
	/**
	 * importSelectedFile reads sourceType, fileContent and fileCharset as they stand, so they
	 * must be filled first.
	 */
	String filePath = "";
	
	/**
	 * Passed both to the DataSource record and to the parser.
	 */
	String sourceType = "";
	
	String fileCharset = "";
	
	String fileContent = "";
	
	String fileInfo = "";
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this.getActivity();
		playlistDao = new YundanDatabase(context);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.c_lf, null);

		listView = (ListView) root.findViewById(R.id.clf_lv);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		listView.setNextFocusRightId(R.id.clf_submit_tv);
		listView.setCacheColorHint(0);
		listView.setSelector(R.drawable.selector_submit_bg);
		// Key presses on the list are handled by LocalBackKeyListener, which gets this fragment.
		listView.setOnKeyListener(new LocalBackKeyListener(this));
		
		descText = (TextView) root.findViewById(R.id.clf_desc);
		descText.setTextSize(AppConstants.textSizeSmall);
		
		submitButton = (TextView) root.findViewById(R.id.clf_submit_tv);
		submitButton.setTextSize(AppConstants.textSizeMiddle);
		submitButton.setText("开始导入");
		submitButton.setBackgroundResource(R.drawable.selector_custom_item_bg);
		submitButton.setFocusable(true);
		submitButton.setOnClickListener(new LocalImportClickListener(this));

		loadingBar = (ProgressBar) root.findViewById(R.id.clf_loading);
		loadingBar.setVisibility(View.INVISIBLE);

		return root;
	}
	
	/**
	 * Builds a new adapter from files on each call, so it has to run after files changes. The path
	 * line is skipped when currentDir is null.
	 */
	final void showFileList() {
		adapter = new FileAdapter(context, files);
		listView.setAdapter(adapter);
		if (currentDir != null) {
			descText.setText("请选择源文件：\n路径：" + currentDir.getPath());
		}
	}
	
	/**
	 * Unlike the backup fragment, this method is an instance method that the helper classes call
	 * directly. When handler is still null, the message is dropped.
	 */
	final void sendMessage(final int message) {
		if (handler != null) {
			final Message msg = new Message();
			msg.what = message;
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Requires a non-null selectedFile. The record is saved with version 1 and the default charset.
	 */
	static void importSelectedFile(final CustomLocalFragment fragment) {
		final String name = fragment.selectedFile.getName();
		final DataSource record = new DataSource();
		record.setCharset(AppConstants.defaultCharset);
		record.setFileName(name);
		record.setType(fragment.sourceType);
		record.setCustomFlag(1);
		// title is the file name without its extension
		if (name.contains(".")) {
			// Only the last dot is cut, so "news.tv.txt" gives "news.tv", and ".list" gives an
			// empty title.
			record.setTitle(name.substring(0, name.lastIndexOf(".")));
		} else {
			record.setTitle("未知文件");
		}
		final LocalImportCallback callback = new LocalImportCallback(fragment, name, record);
		// The charset on the record is the default, while the parser gets fileCharset, so the two
		// values can differ.
		JsonParser.parseChannels(fragment.context, fragment.fileContent, fragment.sourceType, fragment.fileCharset, callback);
	}
	
	static void showAddSuccessDialog(final CustomLocalFragment fragment) {
		// Sets the global isFirstRun flag before the dialog is shown.
		AppConstants.isFirstRun = true;
		DialogHelper.showMessageDialog(fragment.context, StorageUtils.readRawResource(fragment.context, R.raw.add_success), R.string.ok, R.string.cancle,
				new ImportSuccessDialogDismissListener(fragment));
	}
	
	static void showAddFailDialog(final CustomLocalFragment fragment) {
		DialogHelper.showMessageDialog(fragment.context, StorageUtils.readRawResource(fragment.context, R.raw.add_fail), R.string.ok, R.string.cancle,
				new ImportFailDialogDismissListener(fragment));
	}
	
	static void showLargeFileDialog(final CustomLocalFragment fragment) {
		DialogHelper.showMessageDialog(fragment.context,
				"警告：\n你选择的文件大于200KB,容易导致程序崩溃！！是否继续 ？",
				R.string.ok, R.string.cancle, new LargeFileConfirmCallback(fragment));
	}
	
	static void showStorageErrorDialog(final CustomLocalFragment fragment) {
		DialogHelper.showMessageDialog(fragment.context,
				"获取系统文件夹失败，请插入SD卡或者U盘，如还是无法获取，请跟我们联系，\n QQ : 1234567890 \n ",
				R.string.ok, R.string.cancle, new StorageErrorDialogDismissListener(fragment));
	}
	
	static void loadSelectedFile(final CustomLocalFragment fragment) {
		// Null selections and directories are ignored.
		if (fragment.selectedFile != null && fragment.selectedFile.isFile()) {
			// files over 200KB need confirmation first
			if (fragment.selectedFile.length() > 204800L) {
				fragment.sendMessage(3);
			} else {
				// Only files over 10 KB show the loading bar. For example, a 50000-byte file shows
				// the bar, while a 9000-byte file loads without it.
				if (fragment.selectedFile.length() > 10240L) {
					fragment.loadingBar.setVisibility(View.VISIBLE);
				}
				if (fragment.infoThread != null) {
					fragment.infoThread = null;
				}
				// A new thread starts on each call. Clearing the old reference does not stop a
				// thread that is already running.
				fragment.infoThread = new FileInfoLoadThread(fragment);
				fragment.infoThread.start();
			}
		}
	}
	
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new LocalImportHandler(this);
		sdcardDir = StorageUtils.findStorageDir();
		// listFiles returns null for a path that is not a directory or cannot be read. Both that
		// case and an empty directory post code 4 instead of showing a list.
		if (sdcardDir == null || sdcardDir.listFiles() == null || sdcardDir.listFiles().length == 0) {
			sendMessage(4);
		} else {
			currentDir = sdcardDir;
			files = currentDir.listFiles();
			showFileList();
			// The item click listener is only attached when a listing was shown, so taps do
			// nothing in the error case.
			listView.setOnItemClickListener(new LocalFileItemClickListener(this));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CustomLocalFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CustomLocalFragment");
	}
	
}
