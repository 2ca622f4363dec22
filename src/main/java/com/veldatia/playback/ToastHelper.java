/*
 * Keeps one Toast with a custom text view in static fields. The first showToast call builds it,
 * and later calls reuse it, so a new message replaces the text instead of stacking another toast.
 * Also reads the saved screen mode and moves focus to a view.
 */
package com.veldatia.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;

public final class ToastHelper {
    /**
     * Set together with toastText; the Context from the first call is the one this toast keeps.
     */
    private static Toast toast;
    private static TextView toastText;

    public static int getSavedScreenMode(SharedPreferences pref) {
        // 0 when no mode has been saved.
        return pref.getInt(AppConstants.prefScreenMode, 0);
    }

    public static void showToast(Context context, String message) {
        if (toast == null || toastText == null) {
            ToastHelper.toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.text_toast, null);
            toastText = (TextView) view.findViewById(R.id.text_toast_tv);
            toastText.setTextSize(AppConstants.textSizeMiddle);

            view.setBackgroundResource(R.drawable.toast_bg);
            toast.setView(view);
        }

        toastText.setText(message);
        // Set on every call, so the short duration also applies to the reused toast.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void focusView(View view) {
        view.setFocusable(true);
        view.requestFocus();
        // requestFocusFromTouch also takes focus in touch mode, where requestFocus alone can fail.
        view.requestFocusFromTouch();
    }
}
