/*
 * Shows the channels of one data source, passed in the intent as typeBean, as a category list
 * beside a four-column channel grid. onCreate builds the views and starts TypeLoader, which loads
 * the source off the UI thread; TypeDataCallback stores channelList, categoryBeans and the
 * filtered channels into this activity's fields and posts 1, after which TypeHandler calls
 * bindCategories. CategorySelectListener refilters on a new selection and posts 2, and
 * ChannelClickListener opens PlayActivity. The helper classes read and write these package fields
 * directly, so they act as state shared across threads.
 */
package com.veldatia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.adapter.CategoryListAdapter;
import com.veldatia.adapter.ChannelListAdapter;
import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;
import com.veldatia.playback.StorageUtils;
import com.veldatia.playback.ToastHelper;

import java.util.List;

public class TypeActivity extends Activity {
	Context context = this;
	private View rootView;
	SharedPreferences prefs;
	private TypeLoader loadThread;
	/**
	 * categoryIndex starts at 0, so the first filter after loading picks the first category row;
	 * channelIndex is the last clicked grid position.
	 */
	int categoryIndex = 0, channelIndex = 0;
	private ListView categoryList;
	private CategoryListAdapter categoryAdapter;
	private GridView channelGrid;
	private ChannelListAdapter channelAdapter;
	private YundanDatabase channelDatabase;
	private ProgressDialog loadingDialog;
	private TextView titleView, promptView;
	private Handler handler;

	List<ChannelCategory> categoryBeans;
	/**
	 * channelList holds every loaded channel, while channels is the subset filterChannels picks
	 * for categoryIndex and is what the grid shows.
	 */
	List<Channel> channels, channelList;
	DataSource typeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(context).inflate(R.layout.a_type, null);
		setContentView(rootView);
		titleView = (TextView) findViewById(R.id.a_type_title);
		titleView.setTextSize(AppConstants.textSizeLargeSuper);
		promptView = (TextView) findViewById(R.id.a_type_prompt);
		promptView.setTextSize(AppConstants.textSizeLargeSuper);
		categoryList = (ListView) findViewById(R.id.a_type_category);
		categoryList.setNextFocusDownId(0);
		categoryList.setSelector(R.drawable.selector_grid);
		categoryList.setOnItemSelectedListener(new CategorySelectListener(this));

		channelGrid = (GridView) findViewById(R.id.a_type_channel);
		channelGrid.setNumColumns(4);
		channelGrid.setSelector(R.drawable.selector_grid);
		channelGrid.setOnItemClickListener(new ChannelClickListener(this));

		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage("数据加载中...请等待");
		loadingDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		handler = new TypeHandler(this);
		channelDatabase = new YundanDatabase(context);
		prefs = getSharedPreferences("sp", Context.MODE_APPEND);
		typeBean = (DataSource) getIntent().getSerializableExtra("typeBean");
		// Without a typeBean nothing can be loaded, so a toast is shown and message 0 makes
		// TypeHandler finish the activity.
		if (typeBean == null) {
			ToastHelper.showToast(context, "传递过来的数据有问题");
			postMessage(0);
		} else {
			titleView.setText(typeBean.getTitle() + " |");
			// The spinner stays up until bindCategories dismisses it after the loader's callback
			// posts 1.
			showProgress();
			loadThread = new TypeLoader(this, typeBean);
			loadThread.start();
		}
	}

	/**
	 * Sends the code to TypeHandler with arg1 set to 0; if the handler is not yet created the
	 * message is dropped.
	 */
	final void postMessage(int what) {
		if (handler != null) {
			Message message = new Message();
			message.what = what;
			message.arg1 = 0;
			handler.sendMessage(message);
		}
	}

	/**
	 * A new adapter is built on each call, so this must run after channels has been reassigned, or
	 * the grid keeps the old list.
	 */
	final void bindChannels() {
		channelAdapter = new ChannelListAdapter(context, channels);
		channelGrid.setAdapter(channelAdapter);
	}

	/**
	 * Run for message 1 once the loaded lists are in place: hides the spinner, binds
	 * categoryBeans, then rebuilds the grid.
	 */
	protected final void bindCategories() {
		hideProgress();
		categoryAdapter = new CategoryListAdapter(context, categoryBeans);
		categoryList.setAdapter(categoryAdapter);
		bindChannels();
	}

	public final void showProgress() {
		if (loadingDialog != null && !loadingDialog.isShowing())
			loadingDialog.show();
	}

	public final void hideProgress() {
		// The dismissal is skipped while the activity is finishing.
		if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("TypeActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The font scale defaults to 2 when unset and is reapplied on each resume, so a value
		// changed in another screen takes effect on return.
		int size = prefs.getInt(AppConstants.prefFontSizeScale, 2);
		ChannelLoader.applyTextScale(context, size);
		com.umeng.analytics.MobclickAgent.onPageStart("TypeActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
		String background = prefs.getString(AppConstants.prefBackground, "");
		Bitmap bitmap = null;
		// An empty background preference, or a file that loads as a null bitmap, falls back to the
		// bundled background drawable.
		if (!"".equals(background)) {
			String fileName = BitmapUtils.getFileName(background);
			bitmap = StorageUtils.loadBackgroundBitmap(fileName);
		}
		if (bitmap != null) {
			rootView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			rootView.setBackgroundResource(R.drawable.background);
		}
	}
}
