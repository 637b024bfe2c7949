/*
 * Holds two process-wide mutable statics: a false-initialized boolean and a shared Handler.
 */
package com.com.zhaoqh.zhuabao;

import android.os.Handler;

public class ConstantValues {

    public static boolean jihuo = false;

    public static Handler handler;
}
