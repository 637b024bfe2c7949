/*
 * Mutable static values shared across the app, with LOG_TAG tagging log lines in the record
 * helpers and the capture screen.
 */
package com.galmeren.face.zhuabao.ui.zhuabao;

public class AppConstants {
    public static int CameraHeight;
    public static int CameraWidth;
    public static boolean RecoginzeFlag = false;
    public static String LOG_TAG = "CameraActivity";
    public static boolean pageHome;
    public static int rotation=0;
}
