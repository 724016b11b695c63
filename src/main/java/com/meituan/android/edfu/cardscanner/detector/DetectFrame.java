/*
 * Input to detection: one camera frame, optional raw bytes and card corner coordinates.
 */
package com.meituan.android.edfu.cardscanner.detector;

import com.meituan.android.edfu.edfucamera.argorithm.CameraFrame;

public class DetectFrame {

    public byte[] data = null;

    public CameraFrame image = null;

    public float[] corners;

}
