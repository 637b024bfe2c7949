/*
 * Drives the capture-file list of MainActivity on device storage holding three prepared files,
 * checking which files are listed and what the share and delete controls do. Before each test the
 * capture folder is emptied and refilled. The activity is then launched, so its onResume lists
 * exactly these files. Rows are found by the text in their people_name view, since the tests never
 * assert row order.
 */
package com.galmeren.face.zhuabao.ui.zhuabao;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.zhaoqh.zhuabao.StaticValues;
import com.zhaoqh.zhuabao.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a phone-sized screen, where the list has room below the capture screen. */
@Config(qualifiers = "w360dp-h760dp")
public class CaptureFilesTest extends DeviceTest {
    private File capture;
    private File log;

    @Before
    public void captureFiles() throws Exception {
        File dir = new File(StaticValues.lujing);
        // Old files from earlier tests are removed, so the expected sets of names hold exactly.
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        capture = new File(dir, "a.pcapng");
        log = new File(dir, "b.txt");
        Files.write(capture.toPath(), new byte[]{1, 2, 3});
        Files.write(log.toPath(), "log".getBytes());
        // c.log is written but never expected in the list, so it checks that other extensions are
        // left out.
        Files.write(new File(dir, "c.log").toPath(), "other".getBytes());
        launch();
    }

    private ViewGroup list() {
        return activity.findViewById(R.id.file_list);
    }

    private Set<String> shownNames() {
        Set<String> names = new HashSet<>();
        // Collected into a set, so the comparisons ignore row order.
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.people_name)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.people_name)).getText().toString())) {
                return row;
            }
        }
        // Failing with the name turns a missing row into a clear test failure instead of a null
        // view.
        throw new AssertionError("no row " + name);
    }

    private void answerDeleteDialog(int button) {
        // Always asks about a.pcapng through its delete icon; the caller's button id then picks
        // confirm or cancel in the dialog.
        row("a.pcapng").findViewById(R.id.deletefile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // Runs the posted work, such as the list refresh, before the caller asserts.
        idle();
    }

    @Test
    public void listsThePcapngAndTxtFiles() {
        assertEquals(Set.of("a.pcapng", "b.txt"), shownNames());
    }

    @Test
    public void shareIconSharesTheFileThroughTheChooser() throws Exception {
        row("a.pcapng").findViewById(R.id.sharefile).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading the bytes back through the content resolver shows the Uri resolves to a.pcapng
        // itself, written as 1, 2, 3.
        assertArrayEquals(new byte[]{1, 2, 3}, activity.getContentResolver().openInputStream(uri).readAllBytes());
    }

    @Test
    public void deleteConfirmedRemovesFileAndRow() {
        answerDeleteDialog(R.id.dialog_queren);
        assertFalse(capture.exists());
        assertEquals(Set.of("b.txt"), shownNames());
    }

    @Test
    public void deleteCancelledKeepsFileAndRow() {
        answerDeleteDialog(R.id.dialog_qx);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(capture.exists());
        assertEquals(Set.of("a.pcapng", "b.txt"), shownNames());
    }

    @Test
    public void longPressAsksToDeleteAndDoesNotShare() {
        View row = row("b.txt");
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Two seconds of looper time pass the long-press timeout while the finger is down, so the
        // row's long click fires before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No started activity means the press did not also reach the share path.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
