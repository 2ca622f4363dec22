/*
 * Builds and shows two kinds of two-button dialog from one layout: a confirm dialog with a fixed
 * message and OK label, and a message dialog whose text and labels come from the caller. Each
 * builder sizes the message and buttons from dimension resources, wires click listeners to the
 * DialogCallback and D-pad listeners that move focus between the buttons, then shows the dialog.
 * The last created dialog is kept in a static field so dismissDialog can close it.
 */
package com.veldatia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

/**
 * Creates confirmation dialog
 */
public final class DialogHelper {

    /**
     * Holds only the most recently created dialog; each show call replaces it without dismissing
     * an earlier one, so dismissDialog reaches only the latest.
     */
    public static Dialog dialog;

    /**
     * 隐藏dialog
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示确认框
     */
    public static void showConfirmDialog(Context context, int negativeText,
                                          DialogCallback callback, DialogInterface.OnCancelListener listener) {
        dialog = new Dialog(context, R.style.Translucent_NO_Title);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0 means the FLAG_DIM_BEHIND added below darkens nothing behind the
        // dialog.
        lp.dimAmount=0f;

        lp.width = (int) context.getResources().getDimension(R.dimen.dp_500);
        lp.height = (int) context.getResources().getDimension(R.dimen.dp_220);
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(R.style.dialogstyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
        int width = (int) context.getResources().getDimension(R.dimen.dp_500);
        int height = (int) context.getResources().getDimension(R.dimen.dp_220);

        int messageWidth = width;
        int messageHeight = (int) context.getResources().getDimension(R.dimen.dp_150);

        int btnLeftWidth = (int) context.getResources().getDimension(R.dimen.dp_350);
        int btnRightWidth = (int) context.getResources().getDimension(R.dimen.dp_150);
        int btnHeight = (int) context.getResources().getDimension(R.dimen.dp_70);

        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        TextView message = (TextView) view.findViewById(R.id.dialog_msg);
        message.setTextSize(AppConstants.textSizeMiddle);
        message.setLayoutParams(new LinearLayout.LayoutParams(messageWidth, messageHeight));
        TextView positive = (TextView) view.findViewById(R.id.dialog_ok);
        TextView negative = (TextView) view.findViewById(R.id.dialog_cancle);
        positive.setLayoutParams(new RelativeLayout.LayoutParams(btnLeftWidth, btnHeight));
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(btnRightWidth, btnHeight);
        // New RelativeLayout params carry no alignment rules, so the left margin alone places the
        // cancel button one pixel past the OK button's right edge.
        rightLp.leftMargin = btnLeftWidth + 1;
        negative.setLayoutParams(rightLp);

        // The confirm dialog always shows the same message and OK label; only the cancel label
        // comes from the caller, as a string resource id.
        message.setText(R.string.dialog_net_error);
        positive.setText(R.string.ok);
        // The click listeners only call the callback; closing the dialog is left to it, for
        // example through dismissDialog.
        positive.setOnClickListener(new OkClickListener(callback));
        // Plain focus listeners here, unlike the message dialog, so text sizes stay fixed when
        // focus moves between the buttons.
        positive.setOnKeyListener(new RightKeyListener(negative));
        negative.setText(negativeText);
        negative.setOnClickListener(new CancelClickListener(callback));
        negative.setOnKeyListener(new LeftKeyListener(positive));

        // OK starts focused, middle-sized beside a small cancel label.
        ToastHelper.focusView(positive);
        positive.setTextSize(AppConstants.textSizeMiddle);
        negative.setTextSize(AppConstants.textSizeSmall);

        dialog.setContentView(view);

        // The listener runs when the dialog is cancelled, such as by the back key, separately from
        // the button callbacks.
        dialog.setOnCancelListener(listener);
        dialog.show();
    }

    /**
     * 显示信息框
     */
    public static void showMessageDialog(Context context, String text,
                                         int positiveText, int negativeText, DialogCallback callback) {
        // Unlike the confirm dialog, the window keeps its default size; only the content view gets
        // the dp_500 by dp_220 dimensions.
        dialog = new Dialog(context, R.style.Translucent_NO_Title);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount=0f;

        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialogstyle);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);

        int width = (int) context.getResources().getDimension(R.dimen.dp_500);
        int height = (int) context.getResources().getDimension(R.dimen.dp_220);

        int messageWidth = width;
        int messageHeight = (int) context.getResources().getDimension(R.dimen.dp_150);

        int btnLeftWidth = (int) context.getResources().getDimension(R.dimen.dp_350);
        int btnRightWidth = (int) context.getResources().getDimension(R.dimen.dp_150);
        int btnHeight = (int) context.getResources().getDimension(R.dimen.dp_70);

        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        TextView message = (TextView) view.findViewById(R.id.dialog_msg);
        message.setTextSize(AppConstants.textSizeMiddle);
        message.setLayoutParams(new LinearLayout.LayoutParams(messageWidth, messageHeight));
        TextView positive = (TextView) view.findViewById(R.id.dialog_ok);
        TextView negative = (TextView) view.findViewById(R.id.dialog_cancle);
        positive.setLayoutParams(new RelativeLayout.LayoutParams(btnLeftWidth, btnHeight));
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(btnRightWidth, btnHeight);
        rightLp.leftMargin = btnLeftWidth + 1;
        negative.setLayoutParams(rightLp);

        // text is a plain string, while positiveText and negativeText are string resource ids
        // passed to setText(int).
        message.setText(text);
        positive.setText(positiveText);
        positive.setOnClickListener(new ConfirmClickListener(callback));
        // The button-pair listeners also swap text sizes, so after each D-pad move the focused
        // button carries the large size.
        positive.setOnKeyListener(new ButtonPairRightKeyListener(negative, positive));
        negative.setText(negativeText);
        negative.setOnClickListener(new CancelButtonClickListener(callback));
        negative.setOnKeyListener(new ButtonPairLeftKeyListener(positive, negative));


        ToastHelper.focusView(positive);
        // Starts with OK focused in large text, matching what the left-key listener sets.
        positive.setTextSize(AppConstants.textSizeLarge);
        negative.setTextSize(AppConstants.textSizeSmall);

        dialog.setContentView(view);

        // With no cancel listener, a back-key cancel reaches neither the callback nor any
        // listener.
        dialog.setOnCancelListener(null);
        dialog.show();
    }
}
