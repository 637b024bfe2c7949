/*
 * Provides file helpers for a capture tool: copying the bundled "catdata" asset to a writable
 * path, listing capture and log files in one folder, creating an empty file, and sharing a file
 * through the system share sheet. The static helpers keep no state, while the share methods store
 * the last path in the filePath field and pass it through the FileUtil and Share2 helpers.
 */
package com.galmeren.face.zhuabao.DAO;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.galmeren.face.zhuabao.ui.zhuabao.ui.zhuabao.FileUtil;
import com.galmeren.face.zhuabao.ui.zhuabao.ui.zhuabao.Share2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtilForMe {
    private String filePath;

    /**
     * 拷贝原生assets文件
     */
    public static boolean copyFile(Context context,String path) {
        // Always reads the asset named "catdata", and path is only the destination, which is
        // created or truncated. A failure in opening, writing or closing is logged under the
        // "copy" tag and reported as false rather than thrown.
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inFile = null;
            try {
                inFile = assetManager.open("catdata");
            } catch (IOException e) {
                Log.i("copy", "openfaile");
            }
            if (inFile == null) {
                Log.i("copy", "infile==null");
                return false;
            };
            File tmpFile = new File(path);
            FileOutputStream outFile = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // Copies in 1024-byte chunks. read returns -1 at the end of the asset, and only
            // byteCount bytes are written, so a short final chunk is not padded.
            while ((byteCount = inFile.read(buffer)) != -1) {
                outFile.write(buffer, 0, byteCount);
            }
            inFile.close();
            outFile.close();
            Log.i("copy", "ok");
            return true;
        } catch (Exception ex) {
            Log.i("copy", "false");
            return false;
        }
    }

    public void getCatDataFile(String inLogPath) {
        File file = new File(inLogPath);
    }

    //    获取pacpng和txt文件
    public static List<File> getFileList(String strPath) {
        // Scans only the top level of strPath, skips subfolders and keeps files whose names end in
        // "txt" or "pcapng". The check has no dot, so "notestxt" also matches. A missing path or
        // unreadable folder makes listFiles return null, which gives an empty list.
        File dir = new File(strPath);
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles(); // 该文件目录下文件全部放入数组
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if (files[i].isDirectory()) { // 判断是文件还是文件夹
                } else
                    if (fileName.endsWith("txt")) {
                    System.out.println("---" + files[i].getAbsolutePath());
                    list.add(files[i]);
                }else if (fileName.endsWith("pcapng")) {
                    System.out.println("---" + files[i].getAbsolutePath());
                    list.add(files[i]);
                }
            }
        }
        return  list;
    }

//    使用 Share获取uri
    private Uri getShareFileUri(Context context, String filePath) {
        this.filePath = filePath;
        return FileUtil.getFileUri(context, "*/*", new File(filePath));
    }

    //    开始分享
    public void shareFile(Activity activity, String filePath) {
        this.filePath = filePath;
        Share2.Builder builder = new Share2.Builder(activity);
        builder.setContentType("*/*").setShareFileUri(getShareFileUri(activity, this.filePath))//设置分享文件的uri
                .setTitle("Share File").build().shareBySystem();
    }




    //创建文件
    public static boolean checkAndCreateFile(String filePath) {
        // Returns true when something already exists at the path, even a folder. Otherwise it
        // creates an empty file, and a missing parent folder makes createNewFile throw, which
        // yields false.
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                // 在指定的文件夹中创建文件
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
    }
}
