/*
 * Screen-recording service. It feeds a MediaProjection virtual display into a MediaRecorder
 * surface and writes H.264 video to a file in the cache directory. onStartCommand takes the
 * projection grant from intent extras, prepares the recorder, creates the mirror display, starts
 * recording and may show the floating timer button. A once-a-second timer stops the service after
 * ten minutes and then opens the upload screen. onDestroy stops the timer and the floating button
 * and releases the recorder, display and projection, ignoring any errors.
 */
package com.dianping.screenrecord.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.meituan.android.paladin.a;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ScreenRecordUtils;
import unnamed.SharedPrefsUtil2;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RecordService extends Service {

    /**
     * Result code and data from the projection permission request, passed in through the start
     * intent.
     */
    public int resultCode;
    public Intent resultData;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public MediaRecorder mediaRecorder;
    public int width, height, dpi;
    public VirtualDisplay virtualDisplay;
    public Timer timer;
    public long startTime;
    public String logTag = "RecordService";

    static {
        a.c(-4069191677972544475L);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The recorder must already be prepared, because its surface is what the mirrored display
     * draws into. AUTO_MIRROR copies the default display's content, and the null callback and
     * handler mean no display events are received.
     */
    private void setupVirtualDisplay() {
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "MainScreen",
                width,height,dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(),
                null,
                null);
    }

    /**
     * MediaRecorder requires this order: video source, then output format, then file, size and
     * encoder settings, and prepare last. Changing the order makes the calls throw.
     */
    private void prepareRecorder() throws Exception {
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

        mediaRecorder.setOutputFile(ScreenRecordUtils.getCacheDirectoryPath(this) + "MerchantFeekBack.mp4");
        mediaRecorder.setVideoSize(width,height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 5 * 1024 * 1024 = 5,242,880 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5*1024*1024);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.prepare();
    }

    /**
     * Returns early when the running check reports no recording service, so the call from the
     * floating button's onDestroy does nothing once this service is gone.
     */
    public static synchronized void stopRecordService(Context context) {
        if(!ScreenRecordUtils.isRecordServiceRunning(context)) {
            return;
        }
        context.stopService(new Intent(context,RecordService.class));
    }


    @Override
    public void onCreate() {
        super.onCreate();

        startTime = System.currentTimeMillis();
        timer = new Timer();
        // Each tick compares wall-clock time with startTime. 600000 ms is ten minutes, which
        // matches the toast text.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                if( time - startTime > 600000) {

                    // stopSelf is called from the timer thread. The toast and the navigation are
                    // posted to the main thread 200 ms later.
                    stopSelf();

                    //使用Handler把更新的工作切换到主线程中去
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"录屏时间超过10分钟,即将关闭录屏",Toast.LENGTH_SHORT).show();

                            // The view intent is started from a service context, which needs
                            // FLAG_ACTIVITY_NEW_TASK.
                            Intent router = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://uploadrecord"));
                            router.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(router);

                        }
                    },200);
                }
            }
        },0,1000);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every setup step shares one catch, so a failure at any point shows an error toast and
        // stops the service. That includes a null intent, which a START_STICKY restart delivers.
        try {
            resultCode = intent.getIntExtra("resultCode",-1);
            resultData = intent.getParcelableExtra("resultData");

            // If the extras are missing, the size falls back to 720 x 1080, and resultCode and dpi
            // fall back to -1.
            width = intent.getIntExtra("width",720);
            height = intent.getIntExtra("height",1080);
            dpi = intent.getIntExtra("dpi",-1);

            projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);

            // prepareRecorder must run before setupVirtualDisplay, because getSurface is only
            // valid after prepare. start comes last, once the display is drawing into the surface.
            mediaRecorder = new MediaRecorder();
            prepareRecorder();
            setupVirtualDisplay();
            mediaRecorder.start();

            // The floating timer button is shown unless the stored hide_debug_window flag is true.
            if(!SharedPrefsUtil2.getBoolean3(this,"hide_debug_window")) {
                RecordFloatingButtonService.startFloatingButton(getApplicationContext());
            }
        }catch (Exception e) {
            Toast.makeText(getApplicationContext(),"录屏发生异常",Toast.LENGTH_SHORT).show();
            stopSelf();
        }

        // START_STICKY asks the system to recreate the service if it is killed. The recreated
        // service receives a null intent and ends up in the catch block above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }

        // Stopping the floating button leads its onDestroy to call stopRecordService again, and
        // the running check there decides whether that second call has any effect.
        RecordFloatingButtonService.stopFloatingButton(this);

        try {
            // A failing stop() is caught on its own, so the later release calls still run.
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (Exception e) {
                }
            }
            // Release comes after stop. The display and projection are released afterwards, so the
            // recorder's surface is not torn down while it is still being written.
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
        }catch (Exception e) {
        }
    }


}
