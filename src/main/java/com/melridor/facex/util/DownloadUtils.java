/*
 * Wraps Android's DownloadManager to queue downloads and look up their state, uploads a file as a
 * multipart form with OkHttp, and extracts zip streams while skipping entries that would land
 * outside the target folder. Small helpers cover HTML parsing, list and array joining, and MD5 hex
 * digests. The network and file methods block and pass IOExceptions on to the caller.
 */
package com.melridor.facex.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.melridor.facex.App;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadUtils {
    /**
     * @return Download id
     */
    public static long enqueueDownload(String url, String filename) {
        // The guessed name serves only as the notification title, falling back to the raw URL; the
        // file itself is saved as filename or as a timestamped model_<millis>.zip.
        String filenameFromUrl = URLUtil.guessFileName(url, null, null);

        if (TextUtils.isEmpty(filename)) {
            filename = String.format("model_%d.zip", System.currentTimeMillis());
        }

        // The file is saved in the app-specific Downloads folder, the one
        // StorageUtils.getModelFile looks in. Wi-Fi and mobile data, metered and roaming are all
        // allowed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(!TextUtils.isEmpty(filenameFromUrl) ? filenameFromUrl : url)
                .setDescription("Downloading face model...")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(App.getContext(), Environment.DIRECTORY_DOWNLOADS, filename)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        DownloadManager manager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // getDownloadedUri and isDownloadActive take this returned id to find the download later.
        return manager.enqueue(request);
    }

    /**
     * @return Download id
     */
    public static long enqueueDownloadToUri(String url, String filename, Uri uri) {
        String filenameFromUrl = URLUtil.guessFileName(url, null, null);

        // Only null falls back to the name guessed from the URL; an empty string is kept. filename
        // is used only as the title, because the destination is the given uri.
        if (filename == null) {
            filename = filenameFromUrl;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(filename)
                .setDescription("Downloading...")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(uri)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        // This asks the media scanner to index the file once it completes.
        request.allowScanningByMediaScanner();

        DownloadManager manager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }


    public static Uri getDownloadedUri(long downloadId) {
        Uri downloadedUri = null;
        DownloadManager manager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            try {
                // Null comes back when the id is unknown or no local URI is recorded yet, for
                // example while the download is still running. The finally block closes the cursor
                // on every path.
                if (cursor.moveToFirst()) {
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        downloadedUri = Uri.parse(uriString);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return downloadedUri;
    }

    public static Spanned fromHtmlCompat(String html) {
        // On N and later, FROM_HTML_MODE_LEGACY matches the behaviour of the older single-argument
        // call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    public static Response uploadFile(String url, File file, String mimeType) throws IOException {
        // A new client is built for each call, and execute blocks, so this must run off the main
        // thread.
        OkHttpClient client = new OkHttpClient();

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("the_file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file))
                .addFormDataPart("submit", "Upload")
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Response response = client.newCall(request).execute();

        // A non-2xx response is closed before the throw; on success the caller owns the response
        // and must close it.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        return response;
    }

    public static void unzip(InputStream inStream, File toDir) throws IOException {
        int size;
        // One 1 KB buffer is reused for every entry.
        byte[] buffer = new byte[1024];

        try {
            ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(inStream));

            try {
                ZipEntry entry;
                while ((entry = zipIn.getNextEntry()) != null) {
                    FileOutputStream fileOutputStream = null;
                    String filename = entry.getName();
                    File itemFile = new File(toDir, filename);

                    // Canonical File // Zip Slip Vulnerability
                    String canonicalPath = toDir.getCanonicalPath();
                    String itemPath = itemFile.getCanonicalPath();
                    if (!itemPath.startsWith(canonicalPath + File.separator)) {
                        // do not write the file
                        continue;
                    }

                    try {
                        // Parent folders are made for file entries too, since a file may come
                        // before its directory entry or have none.
                        if (!entry.isDirectory()) {
                            itemFile.getParentFile().mkdirs();
                            fileOutputStream = new FileOutputStream(itemFile);
                            while ((size = zipIn.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, size);
                            }
                        } else {
                            itemFile.mkdirs();
                        }
                    } catch (IOException e) {
                        // A file cut short is removed, so it is not taken for a whole one later.
                        itemFile.delete();
                        throw e;
                    } finally {
                        //noinspection TryFinallyCanBeTryWithResources
                        try {
                            // closeEntry runs first, and the nested finally still closes the
                            // output stream if closeEntry throws.
                            zipIn.closeEntry();
                        } finally {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        }
                    }
                }
            } finally {
                // Closing zipIn also closes inStream, so the caller must not reuse it.
                zipIn.close();
            }
        } catch (IOException ex) {
            // Logged and passed on, so the caller does not take a partial extraction as done.
            ex.printStackTrace();
            throw ex;
        }
    }

    public static <E> void addAllIfNotNull(List<E> list, Collection<? extends E> c) {
        // A null collection leaves list unchanged.
        if (c != null) {
            list.addAll(c);
        }
    }

    public static <T> T[] concatArrays(T[] first, T[] second) {
        // The result keeps the runtime array type of first; lengths 2 and 3 give 5, with second
        // copied in from index 2.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static String md5(String s) {

        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            digest.update(s.getBytes());
            byte[] md5sum = digest.digest();

            // Create Hex String
            final int length = md5sum.length;
            final StringBuilder builder = new StringBuilder(length << 1);
            for (int i = 0; i < length; i++) {
                // Each byte becomes two lowercase hex digits, high nibble first. The masks avoid
                // sign extension, so byte -1 gives ff, and the 16-byte digest yields 32
                // characters.
                builder.append(Character.forDigit((md5sum[i] & 0xf0) >> 4, 16));
                builder.append(Character.forDigit(md5sum[i] & 0x0f, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Null is returned only if the MD5 algorithm is unavailable.
            return null;
        }
    }

    public static boolean isDownloadActive(long downloadId) {
        DownloadManager manager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Pending, running and paused count as active. Successful, failed or unknown
                    // ids return false, and the finally block still closes the cursor after the
                    // early return.
                    if (status == DownloadManager.STATUS_PENDING
                            || status == DownloadManager.STATUS_RUNNING
                            || status == DownloadManager.STATUS_PAUSED) {
                        return true;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }
}
