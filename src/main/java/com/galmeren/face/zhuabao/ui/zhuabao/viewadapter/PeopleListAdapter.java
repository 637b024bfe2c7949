/*
 * Shows a list of strings as rows, each with a name label plus share and delete icons, and sends
 * every touch to one AdapterItemOnclickListener. onCreateViewHolder wires the whole-row tap and
 * long press once per row. onBindViewHolder fills the label, tags both icons with the row's
 * position and sets their click handlers. The callbacks get only the tapped view, so a listener
 * reads the position from the icon's tag to find its string. The list is stored as passed, with no
 * copy made.
 */
package com.galmeren.face.zhuabao.ui.zhuabao.viewadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zhaoqh.zhuabao.R;

import java.util.List;

public class PeopleListAdapter extends RecyclerView.Adapter<Myholder> {
        Context context;
        private LayoutInflater inflater;
        /**
         * Indexed by bind position, and its size is the row count.
         */
        List<String> datas;
        AdapterItemOnclickListener mItemClickListener;
        public PeopleListAdapter(Context context,List<String> datas,AdapterItemOnclickListener mItemClickListener){
                this.context=context;
                this.datas=datas;
                this.inflater= LayoutInflater.from(context);
                this.mItemClickListener=mItemClickListener;

        }
        @Override
        public Myholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // Passing the parent without attaching gives the row its layout params.
                View v = inflater.inflate(R.layout.people_item, viewGroup, false);
                Myholder myholder = new Myholder(v);
                //事件监听
                myholder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // The row view is passed as is, and this adapter puts no position
                                // tag on it.
                                mItemClickListener.onClick(v);
                        }
                });
                myholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                                mItemClickListener.onLongClick(v);
                                // Consumed, so releasing the long press does not also deliver onClick.
                                return true;
                        }
                });

                return myholder;
        }

        @Override
        public void onBindViewHolder(final Myholder holder, int position) {
                holder.peopleTextView.setText(datas.get(position));
                // Tags are reset on every bind because recycled holders move between positions.
                // For row 3 both icons carry Integer 3, which a listener reads back with getTag.
                holder.deletefile.setTag(position);
                holder.sharefile.setTag(position);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

                // The layout params object is changed in place, so each bind makes the row wrap
                // its content whatever height the layout gave it.
                params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                Log.i("ceshi","onBindViewHolder position = "+position);
                // New icon listeners are made on each bind and replace the ones left on a recycled
                // holder.
                holder.sharefile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Log.i("ceshi"," holder.sharefile");
                                mItemClickListener.sharefileOnClick(v);
                        }
                });
                holder.deletefile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Log.i("ceshi"," holder.deleteOnClick");
                                mItemClickListener.deleteOnClick(v);
                        }
                });

        }
        @Override
        public int getItemCount() {
                return datas.size();
        }

}
