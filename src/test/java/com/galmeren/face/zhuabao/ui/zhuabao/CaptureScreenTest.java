/*
 * Runs the capture screen of MainActivity end to end: the launch state, starting and stopping
 * network and logcat capture, the fifteen-second trial for unpaid users, pausing and destroying
 * the screen, and the permission result. The start button's state is read from the drawable its
 * background was created from: pic_start while idle, pic_stop while capturing. The countdown is
 * read from countTextview's text. Capture runs on other threads and in real processes, so several
 * tests poll with bounded sleeps before asserting.
 */
package com.galmeren.face.zhuabao.ui.zhuabao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.com.zhaoqh.zhuabao.StaticValues;
import com.galmeren.face.zhuabao.ui.zhuabao.Fragment.BugkillerFragment;
import com.zhaoqh.zhuabao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaptureScreenTest extends DeviceTest {

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void launcherShowsTheCaptureScreenAndInstallsCatdata() throws Exception {
        launch();
        assertTrue(captureScreen() instanceof BugkillerFragment);
        assertEquals("15", ((TextView) view(R.id.countTextview)).getText().toString());
        assertEquals(R.drawable.pic_start, shadowOf(view(R.id.image_start).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(R.id.zhuabaofufei).getVisibility());
        assertTrue(view(R.id.toolbar) != null && view(R.id.checkbox_is_net) instanceof CheckBox);
        assertTrue(new File(StaticValues.lujing).isDirectory());
        Path catdata = new File(activity.getFilesDir(), "catdata").toPath();
        // The launch is expected to leave the catdata copy in the app's files folder with
        // owner-only mode rwx------.
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(catdata)));
    }

    @Test
    public void startWithNothingTickedStartsNothing() {
        launch();
        view(R.id.image_start).performClick();
        assertEquals("请先选择需要抓取数据类型", ShadowToast.getTextOfLatestToast());
        assertFalse(StaticValues.isStart);
        assertEquals(R.drawable.pic_start, shadowOf(view(R.id.image_start).getBackground()).getCreatedFromResId());
    }

    private void tickAndStart(int checkbox) {
        ((CheckBox) view(checkbox)).setChecked(true);
        view(R.id.image_start).performClick();
        // Lets the toast and button change posted by the start click run before the caller
        // asserts.
        idle();
    }

    private int buttonState() {
        return shadowOf(view(R.id.image_start).getBackground()).getCreatedFromResId();
    }

    /** Lets the countdown's own thread post its first tick. */
    private void awaitFirstTick() throws InterruptedException {
        // Polls at most 100 times, 20 ms apart, so it gives up after about two seconds; it stops
        // as soon as the main looper has something queued.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
    }

    /** Starts a log capture on a new screen and lets the unpaid countdown run down to 1. */
    private void runTrialToItsLastSecond() throws InterruptedException {
        launch();
        tickAndStart(R.id.checkbox_is_log);
        awaitFirstTick();
        // From 15, fourteen more seconds of looper time bring the text to 1 without reaching the
        // end of the trial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(StaticValues.isStart);
        assertEquals("1", ((TextView) view(R.id.countTextview)).getText().toString());
    }

    static boolean catdataRunning() throws Exception {
        Process ps = new ProcessBuilder("ps", "-ef", "catdata").start();
        // Counts the lines of the ps output; more than one line is taken to mean a catdata process
        // was listed besides the header.
        return new String(ps.getInputStream().readAllBytes()).trim().split("\n").length > 1;
    }

    @Test
    public void networkCaptureRecordsPacketsUntilStopped() throws Exception {
        File capture = new File(StaticValues.lujing, "cap.pcapng");
        launch();
        // Deleted after launch, so any file read later was written by this capture.
        capture.delete();
        tickAndStart(R.id.checkbox_is_net);
        assertEquals("开始抓包", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.pic_stop, buttonState());
        try (DatagramSocket socket = new DatagramSocket()) {
            // Thirty datagrams, 100 ms apart, keep traffic flowing for about three seconds while
            // catdata records.
            for (int i = 0; i < 30; i++) {
                byte[] data = ("packet " + i).getBytes();
                socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 9));
                Thread.sleep(100);
            }
        }
        assertTrue(catdataRunning());

        view(R.id.image_start).performClick();
        // Waits up to 100 checks, 50 ms apart (about five seconds), for the process to exit after
        // the stop click.
        for (int i = 0; i < 100 && catdataRunning(); i++) {
            Thread.sleep(50);
        }
        assertFalse(catdataRunning());
        assertEquals("停止抓包", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.pic_start, buttonState());
        // Stopping also puts the countdown back to 15.
        assertEquals("15", ((TextView) view(R.id.countTextview)).getText().toString());
        Process read = new ProcessBuilder("tcpdump", "-n", "-r", capture.getPath(), "udp port 9").start();
        // tcpdump reads the capture back with a filter for UDP port 9; a line addressed to
        // 127.0.0.1.9 shows the loopback packets were recorded.
        assertTrue(new String(read.getInputStream().readAllBytes()).contains("127.0.0.1.9: UDP"));
    }

    @Test
    public void logcatCaptureWritesAndShowsTheLog() throws Exception {
        String marker = "marker-" + System.nanoTime();
        // Logged before launch, so any logcat dump taken after the start click must contain it.
        Log.i("zhuabao-test", marker);
        launch();
        ((CheckBox) view(R.id.checkbox_is_log)).setChecked(true);
        view(R.id.image_start).performClick();
        // the dump is written while the main thread is busy elsewhere
        String written = "";
        for (int i = 0; i < 100 && !written.contains(marker); i++) {
            Thread.sleep(50);
            written = new String(Files.readAllBytes(new File(StaticValues.logcatPath, "logcat.txt").toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(written.contains(marker));
        // The read log reaches log_text only once the main looper runs.
        idle();
        assertTrue(((TextView) view(R.id.log_text)).getText().toString().contains(marker));
    }

    @Test
    public void freeTrialStopsTheCaptureAfterFifteenSeconds() throws Exception {
        runTrialToItsLastSecond();
        // Two more seconds take the count past 1, and the trial ends the capture by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(StaticValues.isStart);
        assertEquals(R.drawable.pic_start, buttonState());
    }

    @Test
    public void paidUserHasNoBannerAndNoCountdown() throws Exception {
        // Stores true under key baba in the preferences named baba before launch, which the screen
        // treats as paid.
        RuntimeEnvironment.getApplication().getSharedPreferences("baba", Context.MODE_PRIVATE).edit().putBoolean("baba", true).commit();
        launch();
        assertEquals(View.GONE, view(R.id.zhuabaofufei).getVisibility());
        tickAndStart(R.id.checkbox_is_log);
        // Sixteen seconds outlast the fifteen-second trial, yet the capture runs on and the count
        // stays at 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(StaticValues.isStart);
        assertEquals("15", ((TextView) view(R.id.countTextview)).getText().toString());
    }

    @Test
    public void leavingTheScreenKeepsCapturingAndDestroyingStopsIt() throws Exception {
        launch();
        tickAndStart(R.id.checkbox_is_log);
        awaitFirstTick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Pausing alone leaves the capture running in the background, as the toast and isStart
        // show.
        controller.pause();
        assertEquals("正在后台继续抓包", ShadowToast.getTextOfLatestToast());
        assertTrue(StaticValues.isStart);
        controller.stop().destroy();
        assertEquals("已停止抓包", ShadowToast.getTextOfLatestToast());
        assertFalse(StaticValues.isStart);

        // the old screen's countdown is gone: a new capture gets its whole trial
        runTrialToItsLastSecond();
    }

    @Test
    public void permissionResultHandler() {
        launch();
        BugkillerFragment fragment = (BugkillerFragment) captureScreen();
        // One denied result for request code 1 shows the camera-permission toast.
        fragment.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.camera_permission_not_granted), ShadowToast.getTextOfLatestToast());
        // Two granted results are expected to make the handler throw a RuntimeException.
        assertThrows(RuntimeException.class,
                () -> fragment.onRequestPermissionsResult(1, new String[]{"p", "q"}, new int[]{0, 0}));
    }
}
