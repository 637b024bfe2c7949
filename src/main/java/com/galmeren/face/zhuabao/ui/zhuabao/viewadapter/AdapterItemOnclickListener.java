/*
 * Callbacks that receive the tapped view for row taps, long presses, and share or delete icon
 * taps.
 */
package com.galmeren.face.zhuabao.ui.zhuabao.viewadapter;

import android.view.View;

public interface AdapterItemOnclickListener {
     void onClick(View view);
     void onLongClick(View view);
     void sharefileOnClick(View view);
     void deleteOnClick(View view);
}
