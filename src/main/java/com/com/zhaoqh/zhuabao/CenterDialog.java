/*
 * A Dialog base with a centred, untitled window; the title is dropped in the constructor, before
 * any content can be set.
 */
package com.com.zhaoqh.zhuabao;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

/**
 * 居中显示、无标题的对话框
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
    }
}
