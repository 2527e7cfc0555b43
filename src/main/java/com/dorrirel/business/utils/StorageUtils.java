/*
 * Hands a downloaded APK to the system installer through an ACTION_VIEW intent that carries the
 * APK MIME type and a URI from FileUtils.getUriForFile.
 */
package com.dorrirel.business.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * 安装包存储与安装
 */
public class StorageUtils {

    /**
     * 打开系统安装界面安装已下载的 apk
     *
     * @param apkPath apk 文件的完整路径
     */
    public static void installAPK(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUriForFile(context, new File(apkPath)),
                "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
