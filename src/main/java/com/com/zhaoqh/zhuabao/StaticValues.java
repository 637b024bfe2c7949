/*
 * Process-wide mutable settings. CatchDataUtil builds its capture command from catdata, canshu and
 * lujing, writes logcat.txt under logcatPath, and clears isStart on stop.
 */
package com.com.zhaoqh.zhuabao;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;

public class StaticValues {
    /**
     * lujing and logcatPath resolve to the same zhuabao folder on external storage, computed once
     * at class load.
     */
    public static String lujing = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhuabao";
    public static String logcatPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhuabao";//日志文件夹
    public static SharedPreferences cis;//配置文件
    public static boolean isStart = false;//是否开始抓包
    public static boolean kaishi = true;
    public static boolean cishuend = false;
    /**
     * Null until assigned; startCatchData concatenates it as the program path.
     */
    public static String catdata;//抓包程序,放在应用私有目录
    /**
     * The output path is appended right after this string, so its last token applies to that path.
     */
    public static String canshu = "-i any -p -s 0 -w";//抓包的参数
    public static Handler handler;
    public static boolean free = true;
    public static boolean huoji = false;
    public static boolean haha = false;
    public static int tmai = 0;
    public static boolean tishiflag = false;
}
