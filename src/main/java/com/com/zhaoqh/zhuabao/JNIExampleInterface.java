/*
 * Loads the native library JNIZigbee once, when this class is first initialized.
 */
package com.com.zhaoqh.zhuabao;

/**
 * 加载本地库 JNIZigbee
 */
public class JNIExampleInterface {
    static {
        System.loadLibrary("JNIZigbee");
    }
}
