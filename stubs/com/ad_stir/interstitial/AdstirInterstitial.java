/*
 * Stand-in for the AdStir interstitial ad SDK. It loads and shows no ad: showTypeB presents the
 * dialog that the app configured (its text, colours and yes/no buttons) and routes yes, no and
 * cancel to the app's listener.
 */
package com.ad_stir.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.TextView;

public class AdstirInterstitial {

    public interface AdstirInterstitialDialogListener {
        void onCancel();

        void onNegativeButtonClick();

        void onPositiveButtonClick();
    }

    private Drawable dialogBackground;
    private String dialogText;
    private int dialogTextColor;
    private String positiveButtonText;
    private int positiveButtonTextColor;
    private Drawable positiveButtonBackground;
    private String negativeButtonText;
    private int negativeButtonTextColor;
    private Drawable negativeButtonBackground;
    private AdstirInterstitialDialogListener listener;

    /**
     * mediaId and spotNo are ignored here.
     */
    public AdstirInterstitial(String mediaId, int spotNo) {
    }

    public void load() {
    }

    public void setDialogBackground(Drawable background) {
        dialogBackground = background;
    }

    public void setDialogText(String text) {
        dialogText = text;
    }

    public void setDialogTextColor(int color) {
        dialogTextColor = color;
    }

    public void setPositiveButtonText(String text) {
        positiveButtonText = text;
    }

    public void setPositiveButtonTextColor(int color) {
        positiveButtonTextColor = color;
    }

    public void setPositiveButtonBackground(Drawable background) {
        positiveButtonBackground = background;
    }

    public void setNegativeButtonText(String text) {
        negativeButtonText = text;
    }

    public void setNegativeButtonTextColor(int color) {
        negativeButtonTextColor = color;
    }

    public void setNegativeButtonBackground(Drawable background) {
        negativeButtonBackground = background;
    }

    /**
     * The animation argument is dropped, so the dialog opens with the platform's default
     * animation.
     */
    public void setAnimation(int animation) {
    }

    public void setDialoglistener(AdstirInterstitialDialogListener listener) {
        this.listener = listener;
    }

    /** Shows the configured dialog over the activity. */
    public void showTypeB(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(dialogText)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onPositiveButtonClick();
                    }
                })
                .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onNegativeButtonClick();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        if (dialogBackground != null) {
            dialog.getWindow().setBackgroundDrawable(dialogBackground);
        }
        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(dialogTextColor);
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveButtonTextColor,
                positiveButtonBackground);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeButtonTextColor,
                negativeButtonBackground);
    }

    private static void style(Button button, int textColor, Drawable background) {
        button.setTextColor(textColor);
        if (background != null) {
            button.setBackground(background);
        }
    }
}
