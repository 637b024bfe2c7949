/*
 * Checks CatchDataUtil on the Robolectric device set up by DeviceTest: a logcat dump, the log
 * path, copying the catdata asset, and widening a file's mode. Each test writes into a
 * TemporaryFolder, which JUnit removes afterwards.
 */
package com.com.zhaoqh.zhuabao;

import android.util.Log;

import com.galmeren.face.zhuabao.ui.zhuabao.DeviceTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CatchDataUtilTest extends DeviceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final CatchDataUtil util = new CatchDataUtil();

    @Test
    public void saveLogcatToFileWritesTheDump() throws Exception {
        // The nanoTime suffix makes the marker unique to this run, so finding it in the dump
        // proves the dump was taken now and was not left from before.
        String marker = "marker-" + System.nanoTime();
        Log.w("zhuabao-test", marker);
        File dump = new File(folder.getRoot(), "dump.txt");
        util.saveLogcatToFile(dump.getPath());
        assertTrue(new String(Files.readAllBytes(dump.toPath())).contains(marker));
    }

    @Test
    public void getLogPathIsTheFileTheLogcatCaptureWrites() {
        assertEquals(StaticValues.logcatPath + "/logcat.txt", util.getLogPath());
    }

    @Test
    public void copyFileCopiesTheAssetOrReportsFailure() throws Exception {
        File copy = new File(folder.getRoot(), "catdata");
        assertTrue(util.copyFile(RuntimeEnvironment.getApplication(), copy.getPath()));
        assertArrayEquals(RuntimeEnvironment.getApplication().getAssets().open("catdata").readAllBytes(),
                Files.readAllBytes(copy.toPath()));
        // This path's parent directories do not exist, so the copy cannot be written, and copyFile
        // is expected to return false rather than throw.
        assertFalse(util.copyFile(RuntimeEnvironment.getApplication(), new File(folder.getRoot(), "no/such/catdata").getPath()));
    }

    @Test
    public void upgradeRootPermissionMakesAFileMode777() throws Exception {
        File file = folder.newFile();
        assertTrue(CatchDataUtil.upgradeRootPermission(file.getPath()));
        // Reads the mode back from the file system, so the test needs POSIX file attributes on the
        // host.
        assertEquals("rwxrwxrwx", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
    }
}
