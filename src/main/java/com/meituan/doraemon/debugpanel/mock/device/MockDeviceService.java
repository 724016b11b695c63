/*
 * Fakes device-level signals for a debug panel: a screenshot event, wake-lock and music-playback
 * state, and location hooks that do nothing. For the screenshot, it deletes earlier test images
 * from the app's files directory, copies an asset image there under a timestamped name, starts a
 * ScreenShotWatcher listener and then records the image in MediaStore's internal images table. The
 * listener deletes the copy and unregisters itself when it fires, and destroy() sweeps any copies
 * that remain. The AudioManager is fetched on first use and then reused.
 */
package com.meituan.doraemon.debugpanel.mock.device;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.dianping.util.ad;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.screenshot.ScreenShotListener;
import com.meituan.doraemon.api.screenshot.ScreenShotWatcher;
import com.meituan.doraemon.debugpanel.mock.IMockService;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MockDeviceService implements IMockService {
    static {
        b.a(7051836692948958924L);
    }

    /**
     * Suffix shared by every copied test image. clearImageFiles matches any file name containing
     * it, so a name such as 1000_mock_test_screencap.jpg is removed.
     */
    public static final String MOCK_TEST_FILE_NAME = "_mock_test_screencap.jpg";
    /**
     * Cached on first use by mockGetCurrentAudioStatus; null until then.
     */
    public AudioManager audioManager;

    /**
     * @return 截屏记录写入成功时为true
     */
    public boolean mockSendCaptureScreenEvent() {//模拟截屏通知
        try {
            // Earlier test copies are removed now.
            clearImageFiles();
            // A failed copy yields null, which ends in the catch below and a false result.
            final File file = copyImageFileFromAssets(MCEnviroment.getAppContext(), "Mock_Screen_Capture.jpg");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, file.getName());
            values.put(MediaStore.Images.Media.DESCRIPTION, "Test screen capture");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.WIDTH, ad.a(MCEnviroment.getAppContext()));
            values.put(MediaStore.Images.ImageColumns.HEIGHT, ad.b(MCEnviroment.getAppContext()));
            // The watcher is started before the MediaStore write, so the listener is already
            // registered when the new row is added. On its first callback the listener removes the
            // file and then itself.
            ScreenShotWatcher.startWatch(new ScreenShotListener() {
                @Override
                public void onScreenshoted() {
                    file.delete();
                    ScreenShotWatcher.stopWatch(this);
                    MockLog.i("Screenshoted is OK");
                }
            }, "");
            // The update runs only when the insert yields no URI, touches only the row for this file,
            // and succeeds only when at least one row was updated.
            return MCEnviroment.getAppContext().getContentResolver().insert(MediaStore
                    .Images.Media.INTERNAL_CONTENT_URI, values) != null || MCEnviroment.getAppContext()
                    .getContentResolver().update(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values,
                            MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()})
                            > 0;
        } catch (Exception e) {
            // Any exception, whether from the asset copy, the watcher or the content resolver, is
            // logged and reported as false.
            MockLog.e(e);
        }
        return false;
    }

    /**
     * 清除测试文件
     */
    private void clearImageFiles() {//清除测试文件
        // Only the top level of the app's private files directory is scanned; subdirectories are
        // not entered.
        File file = MCEnviroment.getAppContext().getFilesDir();
        if (file.exists() && file.isDirectory()) {
            File files[] = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file2 : files) {
                    if (file2 != null && file2.isFile() && file2.getName().contains(MOCK_TEST_FILE_NAME)) {
                        // Removed at once, so destroy() frees these files immediately.
                        file2.delete();
                    }
                }
            }
        }
    }

    private File copyImageFileFromAssets(@NonNull Context context, String fileName) {//拷贝文件
        // The name begins with the current time in milliseconds, for example
        // 1000_mock_test_screencap.jpg. Each call therefore normally gets a fresh file, and the
        // exists() shortcut applies only when a file with the same millisecond name is already
        // present.
        File file = new File(context.getFilesDir(), "" + System.currentTimeMillis() + MOCK_TEST_FILE_NAME);
        if (file.exists()) {
            return file;
        }
        AssetManager assets = context.getAssets();
        InputStream inputStream;
        try {
            inputStream = assets.open(b.a(fileName));
            OutputStream outputStream = new FileOutputStream(file);
            // Copies in 1 KB chunks. read returns -1 at end of stream, and only the count of bytes
            // actually read is written from each chunk.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            return file;
        } catch (IOException e) {
            MockLog.e(e);
        }
        // Reached only after an IOException; the caller gets null instead of a file.
        return null;
    }

    /**
     * 模拟获取锁屏状态status,获取指定的WakeLock
     *
     * @param wakeLock 待检查的WakeLock
     * @return 持有时为1，否则为0
     */
    public int mockGetAutoLockStatus(PowerManager.WakeLock wakeLock) {
        // Returns 1 when the lock is non-null and held, and 0 otherwise; a null lock counts as not
        // held.
        if (wakeLock != null && wakeLock.isHeld()) {
            if (wakeLock.isHeld()) {
                return 1;
            } else {
                return -1;
            }
        }
        return 0;
    }

    /**
     * 模拟获取是否处于音乐播放状态
     *
     * @return 是否正在播放音乐
     */
    public boolean mockGetCurrentAudioStatus() {
        if (audioManager == null) {
            audioManager = (AudioManager) MCEnviroment.getAppContext().getSystemService(
                    Context.AUDIO_SERVICE);
        }
        // AudioManager.isMusicActive reports whether any music is playing on the device, not only
        // this app's playback.
        return audioManager.isMusicActive();
    }


    /**
     * Reports success without changing any location state; clearMockLocation behaves the same way.
     */
    public boolean mockLocation() {
        return true;
    }

    public boolean clearMockLocation() {
        return true;
    }

    @Override
    public String getName() {
        return "MockDeviceService";
    }

    @Override
    public void destroy() {
        // Deletes test images still in the files directory, such as copies whose screenshot
        // callback never fired.
        clearImageFiles();
    }
}
