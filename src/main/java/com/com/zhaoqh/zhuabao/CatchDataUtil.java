/*
 * Runs a root packet-capture program and a logcat dump on the device, writing the capture to
 * cap.pcapng and the log to logcat.txt under folders taken from StaticValues. startCatch starts
 * the capture through an su shell. For logcat, it starts a background thread that copies the dump
 * to the file and mirrors it into a TextView through the handler and runnable. stopCatch clears
 * StaticValues.isStart, kills the capture process it finds in ps output, and, through
 * stopGetLogcat, destroys the logcat process and closes its reader and file. The logcat process,
 * reader, output stream and TextView are fields shared by these calls, and stopGetLogcat is
 * synchronized on the same lock the reading thread holds while copying.
 */
package com.com.zhaoqh.zhuabao;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.galmeren.face.zhuabao.DAO.FileUtilForMe;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Random;

public class CatchDataUtil {
    /**
     * Every logcat line read is appended here with no separator, and the whole accumulated text is
     * pushed to the TextView after each line.
     */
    String logcatText = "";
    Random random = new Random();

    //开始抓包
    public void startCatch(boolean catchData, boolean catchLogcat, TextView textView) {
        // Each part starts only when FileUtilForMe.checkAndCreateFile returns true for its output
        // file; the two flags are independent, so either, both or neither may run.
        if (catchData) {
            if (FileUtilForMe.checkAndCreateFile(StaticValues.lujing + "/cap.pcapng")) {
                startCatchData();
            }
        }
        if (catchLogcat) {
            if (FileUtilForMe.checkAndCreateFile(StaticValues.logcatPath + "/logcat.txt")) {
                startGetLogcat(textView);
            }
        }
    }

    //停止抓包
    public void stopCatch(Context context) {
        Toast.makeText(context, "已停止抓包", Toast.LENGTH_SHORT).show();
        // The flag is cleared first, then the capture is killed and the logcat reader closed;
        // stopCatchData already calls stopGetLogcat, so the second call finds the fields null and
        // does nothing.
        StaticValues.isStart = false;
        stopCatchData();
        stopGetLogcat();
    }

    //用命令行抓包
    //StaticValues.canshu是抓包的一些参数，StaticValues.lujing是将数据包保存在的路径
    private void startCatchData() {
        try {
            // The command is written to the su shell's stdin and the method returns without
            // waiting, so the capture keeps running inside that root shell until stopCatchData
            // kills it; with canshu as set, the line is the catdata path, then "-i any -p -s 0
            // -w", then the output file.
            Process suRoot = Runtime.getRuntime().exec("su");
            OutputStream outputStream = suRoot.getOutputStream();
            String cmd1 = StaticValues.catdata + " " + StaticValues.canshu + " " + StaticValues.lujing + "/cap.pcapng\n";
            outputStream.write(cmd1.getBytes());
            outputStream.flush();
        } catch (IOException e) {
            Log.i("copy", "yunxing wrong");
            e.printStackTrace();
        }
    }

    // 从 ps 输出中取第一个以空白开头的数字串作为抓包进程的 PID 并用 root 结束它
    private void stopCatchData() {
        stopGetLogcat();
        try {
            // The whole ps output is read to end of stream before waitFor, so the child cannot
            // stay blocked on a full pipe while this thread waits.
            Process ps = Runtime.getRuntime().exec("ps -ef catdata");
            InputStream is = ps.getInputStream();
            String s = inputStream2String(is);
            try {
                ps.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            int begin = 0, end = 0;
            Log.i("ceshi", "datalengh" + s.length());
            // For output containing a line such as "root  4321  1 ...", the first digit preceded
            // by whitespace is the 4, so begin marks it and end is the next whitespace, giving
            // "4321"; only the first such run in the whole output is used.
            for (int i = 0; i < s.length(); i++) {
                if (Character.isDigit(s.charAt(i)) && i > 0 && Character.isWhitespace(s.charAt(i - 1))) {
                    Log.i("copy", "dig");
                    begin = i;
                    for (int j = i; j < s.length(); j++) {
                        if (Character.isWhitespace(s.charAt(j))) {
                            end = j;
                            break;
                        }
                    }
                    break;
                }
            }
            Log.i("copy", "begin==" + begin + "end==" + end);
            // A match needs i > 0, so begin stays 0 only when no run was found; end stays 0 when
            // the run reaches the end of the output with no trailing whitespace, and in either
            // case nothing is killed.
            if (begin != 0 && end != 0) {
                String PID = s.substring(begin, end);
                Log.i("copy", "PID" + PID);

                // A digit-only run beyond int range makes parseInt throw NumberFormatException,
                // which the IOException handler below does not catch.
                int PIDint = Integer.parseInt(PID);
                Log.i("copy", "PID==" + PIDint);
                // The kill goes through a new su shell because the capture was started as root.
                Process suRoot = Runtime.getRuntime().exec("su");
                OutputStream outputStream = suRoot.getOutputStream();
                String cmd = "kill " + PIDint + "\n";
                outputStream.write(cmd.getBytes());
                outputStream.flush();
            }
        } catch (IOException e) {
            Log.i("copy", "yunxing wrong");

            e.printStackTrace();
        }
    }

    /**
     * Reads until end of stream in 4096-byte chunks, decoding each chunk separately with the
     * platform default charset.
     */
    private String inputStream2String(InputStream is) throws IOException {
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        int n;
        while ((n = is.read(b)) != -1) {
            out.append(new String(b, 0, n));

        }
        return out.toString();
    }

    /**
     * Message 1 opens the current logcat process's output and copies it line by line into
     * logcat.txt, truncating any earlier file. It is reached only through dispatchMessage on
     * startGetLogcat's thread, so this loop runs on that thread and not on the handler's looper;
     * only the TextView update is posted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                bufferedReader = new BufferedReader(new InputStreamReader(getlogcat_process.getInputStream()));
                File file = new File(StaticValues.logcatPath + "/logcat.txt");
                try {
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                }
                String line = null;
                try {
                    // logcat -d dumps the existing buffer and exits, so this loop ends at that end
                    // of stream.
                    while ((line = bufferedReader.readLine()) != null) {
                        fileOutputStream.write((line + "\n").getBytes());
                        logcatText = logcatText + line;
                        // Each line posts the runnable to the thread that created this handler,
                        // where it sets the full accumulated text.
                        handler.post(runnable);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Reads the textView field set by startGetLogcat, which is always assigned before the handler
     * can post this.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            textView.setText(logcatText);
        }
    };

    //保存logcat,立刻写入到文件中
    public void saveLogcatToFile(String path) {
        // Dumps the current log buffer synchronously to path, overwriting it. It stores its
        // process in getlogcat_process, replacing whatever startGetLogcat put there, so a later
        // stopGetLogcat destroys this one.
        BufferedReader mReader = null;
        try {
            Log.i("huahua", "saveLogcatToFile======");
            File files = new File(path);
            getlogcat_process = Runtime.getRuntime().exec("logcat -d");
            mReader = new BufferedReader(new InputStreamReader(getlogcat_process.getInputStream()), 8192);
            FileOutputStream fileOutputStream = new FileOutputStream(files);
            String line = "";
            while ((line = mReader.readLine()) != null) {
                Log.i("huahua", "line======" + line);
                fileOutputStream.write((line + "\n").getBytes());
            }
            mReader.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            Log.i("huahua", "IOException======");
            e.printStackTrace();
        }
    }

    private void startGetLogcat(TextView textView) {
        // Stored before the thread starts because the posted runnable reads this field.
        this.textView = textView;
        try {
            getlogcat_process = Runtime.getRuntime().exec("logcat -d");
            //在后台线程读取日志,界面由handler更新
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Holding the object lock while dispatching keeps stopGetLogcat, synchronized
                    // on the same object, from destroying the process or closing the streams
                    // mid-copy; the null check skips the copy if a stop already ran.
                    synchronized (CatchDataUtil.this) {
                        if (getlogcat_process != null) {
                            handler.dispatchMessage(handler.obtainMessage(1));
                        }
                    }
                }
            }).start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取日志文件路径
     *
     * @return
     */
    public String getLogPath() {
        // createLogDir assigns LOG_PATH_SDCARD_DIR, so it must run first; without it the returned
        // path would begin with "null".
        createLogDir();
        return LOG_PATH_SDCARD_DIR + File.separator + "logcat.txt";
    }

    /**
     * 创建日志存放文件夹
     */
    private void createLogDir() {
        LOG_PATH_SDCARD_DIR = StaticValues.logcatPath;
        File file = new File(LOG_PATH_SDCARD_DIR);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    public synchronized void stopGetLogcat() {
        // Each resource is set to null after release, so a repeated call does nothing.
        if (getlogcat_process != null) {
            getlogcat_process.destroy();
        }
        getlogcat_process = null;
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
                bufferedReader = null;
                // The file stream is flushed and closed only when a reader exists, since
                // handleMessage assigns the two together.
                fileOutputStream.flush();
                fileOutputStream.close();
                fileOutputStream = null;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * State shared by the start, stop and handler paths; the process field is set by
     * startGetLogcat or saveLogcatToFile and cleared by stopGetLogcat.
     */
    private String LOG_PATH_SDCARD_DIR;
    private Process getlogcat_process;
    private BufferedReader bufferedReader;
    private TextView textView;
    FileOutputStream fileOutputStream;

    /**
     * 复制assets中的catdata文件到指定路径
     *
     * @param mContext
     * @param newPath
     * @return
     */
    public boolean copyFile(Context mContext, String newPath) {

        // Copies the catdata asset to newPath in 1 KB chunks, overwriting it. If the asset cannot
        // be opened, infile stays null and the read throws, which the catch turns into false, as
        // it does for any other failure.
        try {
            AssetManager assets = mContext.getAssets();
            InputStream infile = null;
            try {
                infile = assets.open("catdata");
            } catch (IOException e1) {
            }
            if (infile == null) {
                Log.i("copy", "infile==null");
            }
            File newFile = new File(newPath);
            FileOutputStream outfile = new FileOutputStream(newFile);


            byte[] buffer = new byte[1024];
            int byteCount = 0;


            while ((byteCount = infile.read(buffer)) != -1) {
                outfile.write(buffer, 0, byteCount);
            }
            infile.close();
            outfile.close();
            return true;

        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 用root权限把指定文件改为777权限
     *
     * @param pkgCodePath
     */
    public static boolean upgradeRootPermission(String pkgCodePath) {
        Process process = null;
        DataOutputStream os = null;
        try {
            // The trailing exit ends the su shell so waitFor returns. The result is true whenever
            // starting su, writing and waiting raise no exception; the exit status of chmod itself
            // is not read.
            String cmd = "chmod 777 " + pkgCodePath;
            process = Runtime.getRuntime().exec("su"); //切换到root帐号
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(cmd + "\n");
            os.writeBytes("exit\n");
            os.flush();
            //添加exit之后，下面一行代码才可以执行（这一步很重要）
            process.waitFor();
        } catch (Exception e) {
            Log.i("copy", "root faile");
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // destroy runs after success too; if exec failed, process is null and the
                // resulting exception is swallowed here.
                process.destroy();
            } catch (Exception e) {
            }
        }
        return true;
    }
}
