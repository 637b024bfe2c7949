/*
 * Callback that hands a single string to its implementer.
 */
package com.galmeren.face.zhuabao.ui.zhuabao.ui.zhuabao;

public interface MenuCallback {
    void getIDs(String str);
}
