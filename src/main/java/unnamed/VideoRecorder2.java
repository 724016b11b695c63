/*
 * Declares the settings a video recorder accepts on top of the camera controller contract: size,
 * bitrate, frame rate, output file or path, flash, zoom, camera mode and camera id, plus a prepare
 * call.
 */
package unnamed;

import com.meituan.elsa.bean.clipper.CameraMode;

import java.io.File;

public interface VideoRecorder2 extends CameraController2 {

    // 设置分辨率
    void setVideoSize(int width, int height);

    // 设置码率
    void setBitrate(int bitrate);

    // 设置帧率
    void setFrameRate(int frameRate);

    // 设置输出文件
    void setOutputFile(File file);

    // 设置输出路径
    void setOutputPath(String outputPath);

    // 设置闪光灯
    void setFlashEnabled(boolean enable);

    // 设置缩放
    void setZoom(float zoomRatio);

    // 设置相机模式
    void setCameraMode(CameraMode cameraMode);

    // 设置相机ID
    void setCameraId(int cameraId);

    // 准备
    void prepare();
}
