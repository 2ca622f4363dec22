/*
 * Grid of live platforms backed by a list of DataSource entries. onActivityCreated opens the "sp"
 * preferences and the database, creates TypeListHandler and posts message 7. onResume posts 7
 * again whenever AppConstants.isFirstRun is set, then clears that flag; CustomShareFragment sets
 * the flag after a successful add. Static helpers let listener classes post messages and show
 * toasts. showPasswordDialog asks for a password for an encrypted platform.
 */
package com.veldatia.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.PlatformGridAdapter;
import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

import java.util.List;

/**
 * 主界面电视直播 -》直播频道
 */
public class MTypeListFragment extends MyFragment {
	
	GridView gridView;
	PlatformGridAdapter platformAdapter;
	List<DataSource> platforms;
	Context context;
	
	TypeListLoadThread loadThread;
	SharedPreferences preferences;
	YundanDatabase platformRepository;
	
	boolean onlySelf = false;
	   
	private Handler handler;
	   
    /**
     * Does nothing until onActivityCreated has created the handler. arg1 is always 0.
     */
    private void postMessage(int msgType) {
        if (handler != null) {
	        Message msg = new Message();
	        msg.what = msgType;
	        msg.arg1 = 0;
	        handler.sendMessage(msg); 
        }
    }
    
    static void sendMessage(MTypeListFragment fragment, int msgType) {
        fragment.postMessage(msgType);
    }
    
    static void showToast(MTypeListFragment fragment, String text) {
        ToastHelper.showToast(fragment.context, text);
    }
      
	/**
	 * The EditText and the DataSource are handed to TypePasswordListener, which runs on the
	 * positive button. TypeDialogDismissListener handles cancel.
	 */
	public final void showPasswordDialog(final DataSource source) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final EditText editText = new EditText(context);
		editText.setTextSize(AppConstants.textSizeMiddle);
		builder.setTitle("平台已加密，请输入密码");
		builder.setView(editText);
		builder.setPositiveButton(R.string.ok,
				new TypePasswordListener(this, editText, source));
		builder.setNegativeButton(R.string.cancle,
				new TypeDialogDismissListener(this));
		builder.create().show();
	}
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		// The database and preferences are opened here rather than in onCreate, but before the
		// handler, so a message-7 load can use them.
		preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		platformRepository = new YundanDatabase(context);
		handler = new TypeListHandler(this);
		postMessage(7);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View rootView = inflater.inflate(R.layout.m_tf, null);
		gridView = (GridView) rootView.findViewById(R.id.m_tf_type);			
		gridView.setOnItemClickListener(new TypeItemClickListener(this));
		gridView.setSelector(R.drawable.selector_grid);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MTypeListFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MTypeListFragment");
		
		// If the flag is already set the first time the fragment resumes, message 7 is posted
		// again after the one from onActivityCreated.
		if(AppConstants.isFirstRun){
			postMessage(7);
			// The flag is cleared here, so each time it is set triggers exactly one reload.
			AppConstants.isFirstRun = false;
		}
	}

	
}
