/*
 * Static file helpers for the app's own storage: saving bitmaps under timestamped names, reading
 * and writing text files, copying between streams, files and URIs, looking up MIME types and
 * checking assets. getCacheDir picks a "cache" folder under the external files directory when
 * ExternalStorage reports it available, and under internal files otherwise. clearCache removes
 * both candidates. Most methods catch IO errors themselves and report them by returning null,
 * false or a fallback value rather than throwing.
 */
package com.melridor.facex.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.melridor.facex.App;
import com.melridor.facex.storage.ExternalStorage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtil {

    /**
     * The optional jpeg flag selects JPEG; without it the bitmap is saved as PNG. Returns null
     * only when the directory cannot be created.
     */
    public static File saveBitmap(File outDir, Bitmap bitmap, String filename, boolean... jpeg){
        String fmt = "png";
        if (jpeg.length > 0 && jpeg[0])
            fmt = "jpg";
        // The name is "<millis>_<filename>.<ext>", e.g. filename "face" at time 1234 with jpeg
        // true gives "1234_face.jpg".
        String fileName = String.format("%d_%s.%s", System.currentTimeMillis(), filename, fmt);

        // Make sure directory exists
        if (outDir.exists() || outDir.mkdirs()){
            File file = new File(outDir, fileName);
            // Encode bitmap and stream it to a file
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Quality 100 is the JPEG maximum. PNG is lossless and ignores this setting.
                bitmap.compress(fmt.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            catch (Exception e){
                // On failure fos is closed and the partly written or empty file stays on disk.
                e.printStackTrace();
            }
            return file;
        }
        return null;
    }

    /**
     * Reads a file on disk and returns the contents as a String.
     *
     * @param file The file to read.
     * @return the entire contents of the file, or the first ifAbsent value (else an empty string)
     * if the file is missing or could not be read.
     */
    public static String readFile(File file, String... ifAbsent) {
        String str = "";
        if (file != null && file.exists()) {
            FileReader reader = null;
            BufferedReader bf = null;

            try {
                reader = new FileReader(file);
                bf = new BufferedReader(reader);

                StringBuilder sb = new StringBuilder();
                String buffer;
                // readLine strips line terminators and each line is given "\n" again, so "a\r\nb"
                // comes back as "a\nb\n", always with a trailing newline.
                while ((buffer = bf.readLine()) != null) {
                    sb.append(buffer);
                    sb.append("\n");
                }
                return sb.toString();
            }
            catch (IOException e) {
                Log.e("FileUtil", e.getMessage() + "", e);
            }
            finally {
                try {
                    if (bf != null) bf.close();
                    if (reader != null) reader.close();
                }
                catch (IOException ex) {
                    // ignore
                }
            }
        }
        // Reached when the file is null, missing or failed to read. The null check covers a caller
        // passing an explicit null array.
        return ifAbsent != null && ifAbsent.length > 0 ? ifAbsent[0] : str;
    }

    public static String readStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String buffer;
            while ((buffer = reader.readLine()) != null) {
                sb.append(buffer);
                sb.append("\n");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            }
            catch (IOException e) {
                // ignore.
            }
        }
        // Unlike readFile, the result is trimmed, so the final newline and any outer whitespace
        // are dropped. After a read error, the text gathered up to that point is returned.
        return sb.toString().trim();
    }

    /**
     * Only builds the path and does not create the cache directory.
     */
    public static String getCachePath(String file){
        return new File(getCacheDir(), file).getAbsolutePath();
    }

    /**
     * Both possible cache locations are deleted, whichever one getCacheDir currently chooses, and
     * the "cache" folders go with their contents.
     */
    public static void clearCache(){
        deleteRecursively(new File(App.getContext().getExternalFilesDir(null), "cache"));
        deleteRecursively(new File(App.getContext().getFilesDir(), "cache"));
    }

    /**
     * Deletes only the contents; the directory itself stays.
     */
    public static void clearDirectory(File directory){
        if (directory != null && directory.isDirectory()) {
            for (File file : directory.listFiles()){
                deleteRecursively(file);
            }
        }
    }

    /**
     * Replaces any existing content, because FileWriter is opened without append. A null file or
     * null content does nothing, and write errors are only logged.
     */
    public static void writeFile(File file, String content) {
        if (file != null && content != null) {
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;

            try {
                fileWriter = new FileWriter(file);
                bufferedWriter = new BufferedWriter(fileWriter);

                bufferedWriter.write(content);
            }
            catch (IOException e) {
                Log.e("FileUtil", e.getMessage() + "", e);
            }
            finally {
                try {
                    // The buffered writer is closed first so its pending characters are flushed
                    // into fileWriter before that is closed.
                    if (bufferedWriter != null) bufferedWriter.close();
                    if (fileWriter != null) fileWriter.close();
                }
                catch (IOException ex) {
                    // ignore
                }
            }
        }
    }

    /**
     * True only when copyStream finishes. False when the source cannot be opened, the resolver
     * throws, or it returns no stream.
     */
    public static boolean copyToUri(Uri dstUri, File srcFile){

        try (InputStream is = new FileInputStream(srcFile)) {
            OutputStream os = App.getContext().getContentResolver().openOutputStream(dstUri);
            // copyStream closes both streams; the input stream is also closed when the content
            // resolver throws or gives no stream.
            return copyStream(is, os);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Takes ownership of both streams and closes them whether or not the copy succeeds. It returns
     * false without copying if either argument is null.
     */
    public static boolean copyStream(InputStream in, OutputStream out){
        if (in == null || out == null) return false;

        BufferedInputStream ins = null;
        BufferedOutputStream outs = null;
        try {
            ins = new BufferedInputStream(in);
            outs = new BufferedOutputStream(out);
            copyData(ins, outs);
            // Flushing explicitly lets a write error surface here and return false. Errors raised
            // while closing are ignored.
            outs.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        finally {
            try {
                if (ins != null) ins.close();
                if (outs != null) outs.close();
            }
            catch (IOException e) {
            }
        }

        return true;
    }

    /**
     * Copies in 8192-byte chunks until the input is exhausted and returns the number of bytes
     * copied.
     */
    private static long copyData(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        while (true) {
            int len = inputStream.read(buf);
            // read returns -1 at end of stream; 0 is also treated as the end.
            if (len <= 0) {
                break;
            }
            outputStream.write(buf, 0, len);
            total += len;
        }
        return total;
    }

    /**
     * Reads uri.getPath() as a local file path, so the source must be a path on the filesystem.
     * The copy keeps the URI's last path segment as its name and replaces a file of the same name.
     * Null means the directory could not be created or the copy failed.
     */
    public static File copyFileToDir(Uri uri, File outDir) {
        try {
            // make sure directory exists
            if (outDir.exists() || outDir.mkdirs()){
                // e.g. a URI whose path ends in "/x/face.png" gives outDir/face.png.
                File copy = new File(outDir, uri.getLastPathSegment());
                // A single transferFrom may copy fewer bytes than requested. The channels are
                // closed on an exception too.
                try (FileChannel src = new FileInputStream(new File(uri.getPath())).getChannel();
                     FileChannel dst = new FileOutputStream(copy).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
                return copy;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null if the cache directory cannot be created. Otherwise it opens, and truncates,
     * the named file, and the caller must close the returned stream.
     */
    public static FileOutputStream openCacheOutput(String filename) throws IOException {
        File outDir = getCacheDir();
        // Prevent from showing up in gallery.
        if (outDir.exists() || outDir.mkdirs()){
            File nomedia = new File(outDir, ".nomedia");
            if (!nomedia.exists()){
                // The ".nomedia" marker keeps media scanners out of this folder; it is created
                // only once.
                nomedia.createNewFile();
            }
        } else {
            Log.e("FileUtil", "Directory not created");
            return null;
        }
        return new FileOutputStream(new File(outDir, filename));
    }

    public static String getMimeType(File file){
        String mimeType;
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        else {
            mimeType = null;
        }
        return mimeType == null ? "image/*" : mimeType;
    }

    public static void clearThumbnails(){
        // Removes the "thumbs" folder under internal files, including the folder itself.
        deleteRecursively(new File(App.getContext().getFilesDir(), "thumbs"));
    }

    /**
     * Only builds a file URI such as "1234_face.png" in the external cache directory; no file is
     * created.
     */
    public static Uri newTempImageUri(String filename) {
        String imageName = String.format("%d_%s.png", System.currentTimeMillis(), filename);
        return Uri.fromFile(new File(App.getContext().getExternalCacheDir(), imageName));
    }

    public static File getAccessoriesFile(){
        return new File(App.getContext().getFilesDir(), "accessories.json");
    }

    /* Utils */

    private static void deleteRecursively(File file){
        // Null is ignored. Children are deleted before their directory, because a non-empty
        // directory cannot be deleted, and delete failures are not reported.
        if (file == null)
            return;
        if (file.isDirectory()) {
            for (File child : file.listFiles()){
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Does not create the directory; callers such as openCacheOutput do that themselves.
     */
    public static File getCacheDir(){
        File dir;
        if (ExternalStorage.isAvailable()) {
            dir = App.getContext().getExternalFilesDir(null);
        }
        else {
            dir = App.getContext().getFilesDir();
        }
        return new File(dir, "cache");
    }

    /**
     * Returns the ".obj" file for the given name in the external cache directory,
     * creating the directory if needed.
     */
    public static File getCacheObjectFile(String name){
        // Always uses the external files directory, unlike getCacheDir, and the mkdirs result is
        // not checked.
        File outDir = new File(App.getContext().getExternalFilesDir(null), "cache");
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        return new File(outDir, name + ".obj");
    }

    /**
     * An asset exists when AssetManager.open succeeds; the stream is closed again at once.
     */
    public static boolean assetExists(String name) {
        AssetManager assetManager = App.getContext().getResources().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(name);
        }
        catch (IOException e) {
            return false;
        } finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                }
                catch (IOException e2) {
                }
            }
        }
        return inputStream != null;
    }

    public static String getFileNameWithoutExtension(String filePath) {
        // Null or empty input gives null.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // Cuts at the first dot, e.g. "a.b.png" gives "a". A name with no dot is returned whole.
        int dot = file.getName().indexOf(".");
        return dot < 0 ? file.getName() : file.getName().substring(0, dot);
    }
}
