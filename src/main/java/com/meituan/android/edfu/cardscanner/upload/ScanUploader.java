/*
 * Handles camera scan frames. start resets the frame counters and the window of recent codes, and
 * onResult records timing statistics for every frame before filtering it through shouldUpload
 * under the "scan" scene. Accepted frames are uploaded with a deque of the last five accepted
 * result codes as the message. When a frame returns code 0, recordResult reports total time, frame
 * counts and valid scan time to MonitorReporter.
 */
package com.meituan.android.edfu.cardscanner.upload;

import com.meituan.android.edfu.cardscanner.config.RecognizeConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Deque;
import java.util.LinkedList;

public class ScanUploader extends BaseUploader<RawImage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in start and not reset on code 0, so totals reported for a later code 0 span everything
     * since start.
     */
    public long startTime;
    public int frameCount;
    /**
     * Zero means no valid stretch is open; the first frame whose code is not 10 opens one and
     * records validStartTime.
     */
    public int validFrameCount;
    public long validStartTime;
    /**
     * Codes of uploaded frames only, oldest first, capped at five.
     */
    public Deque<Integer> recentCodes;

    static {
        Paladin.record("fc353493b5ee2799c974d8b6ba0d9e77");
    }

    public ScanUploader(RecognizeConfig config) {
        super(config);
        Object[] args = {config};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12493132)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12493132);
        }
    }

    @Override
    public void start() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4690522)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4690522);
            return;
        }
        super.start();
        // Counters are reset after super.start; onResult needs recentCodes, so start must run
        // first.
        recentCodes = new LinkedList<>();
        frameCount = 0;
        validFrameCount = 0;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onResult(RawImage pFrame, MultiInspectResult pResult) {
        Object[] args = {pFrame, pResult};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2639154)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2639154);
            return;
        }
        // Statistics cover every frame, including frames that are not uploaded.
        recordResult(pResult.code);
        if (!shouldUpload(pResult.code == 0)) return;
        // Drops the oldest code to keep five: with 3,4,5,6,7 held, a new 0 leaves 4,5,6,7,0.
        if (recentCodes.size() >= 5) {
            recentCodes.removeFirst();
        }
        recentCodes.addLast(pResult.code);
        upload(pFrame, recentCodes);
    }

    private void recordResult(int pCode) {
        Object[] args = {pCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 607986)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 607986);
            return;
        }
        frameCount++;
        if (validFrameCount == 0) {
            // a frame with code 10 does not start counting valid frames
            if (pCode != 10) {
                validStartTime = System.currentTimeMillis();
                validFrameCount++;
            }
        } else {
            validFrameCount++;
        }
        // code 0 ends the scan: report the collected timings and counts
        if (pCode == 0) {
            MonitorReporter.getInstance().reportValue("cardscanner_scan_total_time", System.currentTimeMillis() - startTime);
            MonitorReporter.getInstance().reportValue("cardscanner_frame_count", frameCount);
            MonitorReporter.getInstance().reportValue("cardscanner_valid_frame_count", validFrameCount);
            MonitorReporter.getInstance().reportValue("cardscanner_valid_scan_time", System.currentTimeMillis() - validStartTime);
            // Only the valid counter is reset; e.g. codes 10,10,5,3,0 after start report frame
            // count 5 and valid frame count 3, with valid time measured from the frame with code
            // 5.
            validFrameCount = 0;
        }
    }


    @Override
    public String getScene() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16276603)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16276603);
        }
        return "scan";
    }
}
