package com.veldatia.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;

public final class ToastHelper {
    private static Toast toast;
    private static TextView toastText;

    /**
     * Returns 0 when nothing is stored.
     */
    public static int getSavedTextSize(SharedPreferences pref) {
        int tryTimesP = 0;
        tryTimesP = pref.getInt(AppConstants.prefScreenMode, 0);

        return tryTimesP;
    }

    public static void showToast(Context context, String sMsgPa) {
        // One Toast and view are built on first use and then reused, so a new message replaces the
        // text of the shown one.
        if (toast == null || toastText == null) {
            ToastHelper.toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            View view = inflater.inflate(R.layout.text_toast, (ViewGroup) null);
            toastText = (TextView) view.findViewById(R.id.text_toast_tv);
            toastText.setTextSize(AppConstants.textSizeMiddle);

            view.setBackgroundResource(R.drawable.toast_bg);
            toast.setView(view);
        }

        toastText.setText(sMsgPa);
        // 0 is Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.show();
    }

    public static void focusView(View viewP) {
        viewP.setFocusable(true);
        viewP.requestFocus();
        // requestFocusFromTouch leaves touch mode first, so focus lands even in touch mode.
        viewP.requestFocusFromTouch();
    }
}
