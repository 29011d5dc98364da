/*
 * Small UI helpers for toasts and for a non-cancelable unlock prompt. showUnlockDialog wires its
 * two buttons to UnlockClickListener and DismissClickListener. Both listeners get the same
 * callback, so it is called with null whichever button is pressed.
 */
package com.melridor.facex.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melridor.facex.storage2.Callback;

public class Popups {

    // Toast whose view is just the given image.
    public static void showImageToast(Context context, int imageRes, int duration, int gravity, int xOffset, int yOffset) {
        // A toast built with the constructor needs setView before show, so here the image view
        // serves as its entire content.
        Toast toast = new Toast(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageRes);
        toast.setView(imageView);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showToast(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset){
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showUnlockDialog(Context context, String title, String text, Callback callback){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(text);
        // Back and touches outside do not close the dialog, so it ends only through one of its two
        // buttons.
        alert.setCancelable(false);
        alert.setPositiveButton("Unlock now", new UnlockClickListener(context, callback));
        alert.setNegativeButton("Later", new DismissClickListener(callback));
        alert.create().show();
    }

}
