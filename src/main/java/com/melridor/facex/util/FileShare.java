package com.melridor.facex.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.melridor.facex.R;

import java.io.File;

public class FileShare {

    public static Uri getShareUri(File file, Context context){
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            return Uri.fromFile(file);
        else {
            // The authority string must match a provider declared in the manifest. FileProvider
            // throws IllegalArgumentException for a file outside the paths that provider is
            // configured to serve.
            return FileProvider.getUriForFile(
                    context,
                    "com.melridor.facex.provider",
                    file);
        }
    }

    public static String toMimeWildcard(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) return "*/*";
        int slash = mimeType.indexOf("/");
        if (slash == -1) return mimeType;
        return mimeType.substring(0, slash) + "/*";
    }

    public static void openFile(File file, Context context) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(getShareUri(file, context), toMimeWildcard(FileUtil.getMimeType(file)));
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as the
        // application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(i);
    }

    public static void shareFile(File file, Context context) {
        String mimeType = FileUtil.getMimeType(file);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);

        Uri uri = getShareUri(file, context);
        ClipData.Item item = new ClipData.Item(uri);
        // Placing the URI in ClipData as well as EXTRA_STREAM makes the grant flags apply to it.
        // The label is "Image" whatever the type.
        ClipData clipData = new ClipData("Image", new String[] { mimeType }, item);
        i.setClipData(clipData);

        i.putExtra(Intent.EXTRA_STREAM, uri);
        i.setType(mimeType);
        // Allow the opened app to read and write
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(Intent.createChooser(i, context.getResources().getText(R.string.send_to)));
    }

}
