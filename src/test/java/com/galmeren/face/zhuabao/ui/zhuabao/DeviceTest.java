/*
 * Base for the Robolectric tests, giving subclasses launch, the capture fragment lookup and
 * main-looper idling through shared controller and activity fields.
 */
package com.galmeren.face.zhuabao.ui.zhuabao;

import android.app.Fragment;
import android.os.Looper;

import com.com.zhaoqh.zhuabao.StaticValues;
import com.zhaoqh.zhuabao.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/** The device's storage is /sdcard, as StaticValues expects; each test starts with no capture running. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void useDeviceStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        // isStart is static, so a capture left running by an earlier test would otherwise be seen
        // by the next one.
        StaticValues.isStart = false;
    }

    protected MainActivity launch() {
        // setup() takes the activity through creation and resume; idle then runs what those steps
        // posted, so the fragment and the file list are in place.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected Fragment captureScreen() {
        return activity.getFragmentManager().findFragmentById(R.id.capture_container);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
