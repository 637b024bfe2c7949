/*
 * Holds one list row's name label and its share and delete icons, looked up once when the row is
 * built so binding does not search the view tree again.
 */
package com.galmeren.face.zhuabao.ui.zhuabao.viewadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhaoqh.zhuabao.R;

public class Myholder extends RecyclerView.ViewHolder{
        TextView peopleTextView;
        ImageView sharefile;
        ImageView deletefile;
        public Myholder(View itemView) {
            super(itemView);
            // The row layout needs all three ids, because findViewById returns null for a missing
            // one and the adapter's bind step uses each field directly.
            peopleTextView = itemView.findViewById(R.id.people_name);
            sharefile = itemView.findViewById(R.id.sharefile);
            deletefile = itemView.findViewById(R.id.deletefile);

        }
}
