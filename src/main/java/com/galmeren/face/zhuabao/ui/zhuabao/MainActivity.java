/*
 * Hosts the capture screen fragment above a list of the files in StaticValues.lujing, and lets
 * each file be shared or deleted. The files and names lists are kept parallel, index for index.
 * The adapter is built on the names list, so every change edits both lists at the same position
 * and then notifies the adapter. onResume reloads both lists, so files written while the screen
 * was away appear on return. Row taps and share icons share a file; long presses and delete icons
 * ask before deleting.
 */
package com.galmeren.face.zhuabao.ui.zhuabao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.com.zhaoqh.zhuabao.StaticValues;
import com.com.zhaoqh.zhuabao.TipCenterDialog;
import com.galmeren.face.zhuabao.DAO.FileUtilForMe;
import com.galmeren.face.zhuabao.ui.zhuabao.Fragment.BugkillerFragment;
import com.galmeren.face.zhuabao.ui.zhuabao.viewadapter.AdapterItemOnclickListener;
import com.galmeren.face.zhuabao.ui.zhuabao.viewadapter.PeopleListAdapter;
import com.zhaoqh.zhuabao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//抓包界面 + 抓包文件列表
public class MainActivity extends Activity implements AdapterItemOnclickListener {

    private final List<File> files = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private PeopleListAdapter adapter;
    private RecyclerView fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Only on a first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.capture_container, new BugkillerFragment()).commit();
        }
        fileList = findViewById(R.id.file_list);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PeopleListAdapter(this, names, this);
        fileList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        files.clear();
        names.clear();
        files.addAll(FileUtilForMe.getFileList(StaticValues.lujing));
        for (File file : files) {
            names.add(file.getName());
        }
        adapter.notifyDataSetChanged();
    }

    private void share(int position) {
        new FileUtilForMe().shareFile(this, files.get(position).getAbsolutePath());
    }

    //    确认后删除文件和它的那一行
    private void askDelete(final int position) {
        new TipCenterDialog(this, "确定删除 " + names.get(position) + " 吗？", "删除", "取消") {
            @Override
            public void submit() {
                // Removes the same index from both lists, so they stay aligned; deleting position
                // 0 of [a.pcapng, b.txt] leaves [b.txt] in each.
                files.remove(position).delete();
                names.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void cancel() {
                dismiss();
            }
        }.show();
    }

    @Override
    public void onClick(View view) {
        // Row clicks take the position from the clicked row's adapter position.
        share(fileList.getChildAdapterPosition(view));
    }

    @Override
    public void onLongClick(View view) {
        askDelete(fileList.getChildAdapterPosition(view));
    }

    @Override
    public void sharefileOnClick(View view) {
        // The icon handlers read the position from the view's tag, which must hold an Integer or
        // the cast throws.
        share((Integer) view.getTag());
    }

    @Override
    public void deleteOnClick(View view) {
        askDelete((Integer) view.getTag());
    }
}
