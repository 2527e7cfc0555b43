/*
 * Saves an OkHttp response body under a fixed folder on external storage, reads text files, opens
 * files in another app, and turns document or content URIs back into file paths.
 * writeResponseBodyToDisk stores its result in the static readFile, so getReadFile returns the
 * file from the most recent call; getFile does the same work without touching that state. openFile
 * relies on getUriForFile to pick a content URI or a file URI by platform level. getPath tries the
 * file scheme, then document providers, then a plain content query, with getDataColumn doing every
 * cursor lookup.
 */
package com.dorrirel.business.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * 文件下载保存、读取与打开
 */
public class FileUtils {

    /**
     * 下载文件的保存目录
     */
    private static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/dorrirel/";

    /**
     * 最近一次 writeResponseBodyToDisk 写成的文件，写入失败时为 null
     */
    private static File readFile;

    public static File getReadFile() {
        return readFile;
    }

    /**
     * 把下载内容保存为下载目录中的 fileName，成功后可由 getReadFile 取得
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, Context context, String fileName) {
        // Each call replaces readFile, including with null when saving fails, so getReadFile only
        // reflects the latest call.
        readFile = getFile(body, context, fileName);
        return readFile != null;
    }

    /**
     * 把下载内容保存为下载目录中的 fileName，失败时返回 null
     */
    public static File getFile(ResponseBody body, Context context, String fileName) {
        File dir = new File(DOWNLOAD_DIR);
        // mkdirs also creates missing parent folders. If the folder can neither be found nor
        // created, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            // FileOutputStream truncates an existing file of the same name, so a second download
            // under one name replaces the first.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 按 UTF-8 读出文本文件的内容，读取失败时返回空串
     */
    public static String txtString(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new java.io.FileInputStream(file), "UTF-8"));
            String line;
            // readLine strips the line terminator, so "a\r\nb\n" is rebuilt as "a\nb" with no
            // trailing newline.
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(line);
            }
        } catch (IOException e) {
            // If reading fails partway, the lines gathered so far are still returned.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * 用系统中能处理该类型的应用打开文件
     */
    public static void openFile(File file, Context context) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed when the context is not an activity. The read grant lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUriForFile(context, file), type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以打开该文件的应用");
        }
    }

    /**
     * 文件的 Uri：Android 7.0 起经 ApkFileProvider（authority 为 包名.fileprovider）提供
     */
    static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 由系统文件选择返回的 Uri 取得文件路径，取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // A document id such as "primary:Download/a.pdf" maps to the external storage root
                // plus "Download/a.pdf". Ids on other volumes return null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // Download ids either carry a raw path after "raw:" or are numeric row ids. A
                // non-numeric id makes Long.valueOf throw, which yields null.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                // A media id such as "image:42" selects the image table and queries row _id 42.
                // Unknown kinds query the general files table.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Closes null-safely and swallows IOException, so cleanup in finally blocks cannot throw.
     */
    public static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
