/*
 * Turns a File into a content Uri through androidx FileProvider.
 */
package com.galmeren.face.zhuabao.ui.zhuabao.ui.zhuabao;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {

    //    用FileProvider取得文件的content Uri
    public static Uri getFileUri(Context context, String type, File file) {
        // The authority must match a registered FileProvider, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
