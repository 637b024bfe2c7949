/*
 * Runs the capture screen, where one button starts or stops CatchDataUtil capture of network
 * and/or log data and log output goes into a TextView. Each resume copies the bundled catdata
 * asset into app storage, records its path in StaticValues.catdata and sets its mode to 700. The
 * shared StaticValues.isStart flag records whether capture is running. When the "baba" preference
 * is false, a 15-second countdown driven by the handler stops capture on its own. When it is true,
 * zhuabaofufei is hidden and no countdown runs.
 */
package com.galmeren.face.zhuabao.ui.zhuabao.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.com.zhaoqh.zhuabao.CatchDataUtil;
import com.com.zhaoqh.zhuabao.StaticValues;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galmeren.face.zhuabao.DAO.FileUtilForMe;
import com.galmeren.face.zhuabao.ui.zhuabao.AppConstants;
import com.galmeren.face.zhuabao.ui.zhuabao.ui.zhuabao.MenuCallback;
import com.zhaoqh.zhuabao.R;

import java.io.File;
import java.io.IOException;

public class BugkillerFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback{

    private static final String TAG = "MainActivity";
    MenuCallback menuCallback = new MenuCallback(){
        @Override
        public void getIDs(String str) {
        }
    };

    private LinearLayout zhuabaofufei;
    private TextView netText;
    private TextView logText;
    private ImageView image_start;
    TextView countTextview;
    private FloatingActionButton fab;
    AppCompatCheckBox checkbox_is_net;
    AppCompatCheckBox checkbox_is_log;
    /**
     * Countdown value, reset to 16 on each start. Each tick decrements it before it is shown, so
     * the first value displayed is 15.
     */
    int count = 16;
    CatchDataUtil catchDataUtil = new CatchDataUtil();
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private Handler mBackgroundHandler;
    boolean isbaba;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(AppConstants.LOG_TAG, "onCreateView");

        return inflater.inflate(R.layout.activity_main, container, false);
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("ceshi", "onPause");
        if (StaticValues.isStart) {
            Toast.makeText(getActivity(), "正在后台继续抓包", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("ceshi", "catdataOnstop");

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(AppConstants.LOG_TAG, "onStart");

    }

    //创建文件夹
    private void createPath(String fileName) {
        // mkdir creates only the last folder, so the parent must already exist, and an existing
        // path is left alone.
        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdir();
        }
    }


    //    拷贝文件到指定路径
    private void copyFile() {
        // The asset is copied only when the target is absent, so a newer asset never replaces an
        // older copy. chmod 700 runs every time, and waitFor blocks the caller until the process
        // exits, while a failure is only printed.
        createPath("/sdcard/zhuabao");
        Log.d("copy", "path = " + getActivity().getFilesDir().getPath());
        StaticValues.catdata = getActivity().getFilesDir().getPath() + "/catdata";
        File f = new File(StaticValues.catdata);
        if(!f.exists()) {
            FileUtilForMe.copyFile(getActivity(), StaticValues.catdata);
        }
        try {
            Process chmod = Runtime.getRuntime().exec("chmod 700 " + StaticValues.catdata);
            chmod.waitFor();
            chmod.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "baba" flag from private preferences, defaulting to false, and hides zhuabaofufei
     * when it is true. zhuabaofufei must already be bound, which onResume does before calling
     * this.
     */
    public boolean isBaba(Context context) {
        SharedPreferences preferences2 = context.getSharedPreferences("baba",
                Context.MODE_PRIVATE);
        boolean baba = preferences2.getBoolean("baba", false);
        if (baba) {
            zhuabaofufei.setVisibility(View.GONE);
        }
        return baba;
    }

    //    计时器
    public void countTime() {
        // The first run happens on the new thread, and later runs are posted to handler. With
        // count reset to 16, runs 1 to 15 show 15 down to 1 one second apart. The sixteenth run
        // reaches 0 and sends message 1 to stop capture. Clearing isStart ends the chain at the
        // next run.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!StaticValues.isStart) {
                    handler.removeCallbacks(this);
                } else {
                    count--;
                    if (count <= 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up here rather than in onCreateView, so they and the click listener are
        // rebound on every resume. copyFile and isBaba therefore also run each time the screen
        // returns.
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        image_start = getView().findViewById(R.id.image_start);
        netText = getView().findViewById(R.id.net_text);
        logText = getView().findViewById(R.id.log_text);
        checkbox_is_log = getView().findViewById(R.id.checkbox_is_log);
        checkbox_is_net = getView().findViewById(R.id.checkbox_is_net);
        zhuabaofufei = getView().findViewById(R.id.zhuabaofufei);
        countTextview = getView().findViewById(R.id.countTextview);
        copyFile();
        isBaba(getActivity());
        image_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StaticValues.isStart) {
                    // Starting needs at least one of the network and log boxes checked.
                    if (!checkbox_is_net.isChecked() & !checkbox_is_log.isChecked()) {
                        Toast.makeText(getActivity(), "请先选择需要抓取数据类型", Toast.LENGTH_SHORT).show();
                    } else {
                        // isStart is set before countTime so that the countdown's first run sees
                        // capture as running.
                        StaticValues.isStart = true;
                        count = 16;
                        if (!isBaba(getActivity())) {
                            countTime();
                        } else {
                            zhuabaofufei.setVisibility(View.GONE);
                        }
                        catchDataUtil.startCatch(checkbox_is_net.isChecked(), checkbox_is_log.isChecked(), logText);
                        image_start.setBackground(getResources().getDrawable(R.drawable.pic_stop));
                        Toast.makeText(getActivity(), "开始抓包", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A manual stop resets the shown countdown to 15, the first value a new
                    // countdown displays.
                    countTextview.setText("15");
                    catchDataUtil.stopCatch(getActivity());
                    image_start.setBackground(getResources().getDrawable(R.drawable.pic_start));
                    StaticValues.isStart = false;
                    Toast.makeText(getActivity(), "停止抓包", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates the fragment. Message 1 ends capture when the countdown expires, like the manual
     * stop but without the toast or text reset. Message 2 shows the current count.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    catchDataUtil.stopCatch(getActivity());
                    image_start.setBackground(getResources().getDrawable(R.drawable.pic_start));
                    StaticValues.isStart = false;
                    break;
                case 2:
                    countTextview.setText(count + "");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks and messages keeps a pending countdown tick or stop message from
        // touching views after destroy. Capture is then stopped whatever isStart holds.
        handler.removeCallbacksAndMessages(null);
        catchDataUtil.stopCatch(getActivity());
        Log.i("ceshi", "onDestroy");
        if (mBackgroundHandler != null) {
            // quitSafely, available from API 18, lets messages already due finish, while older
            // versions fall back to quit, which drops pending ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(AppConstants.LOG_TAG, "onActivityCreated");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Expects exactly one permission and one result for this request code, and anything else
        // throws. A denial only shows a toast.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (permissions.length != 1 || grantResults.length != 1) {
                throw new RuntimeException("Error on requesting camera permission.");
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
