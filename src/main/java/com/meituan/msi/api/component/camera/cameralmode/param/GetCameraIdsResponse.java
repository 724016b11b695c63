package com.meituan.msi.api.component.camera.cameralmode.param;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class GetCameraIdsResponse {
    public List<CameraIdInfo> devices;

    @MsiSupport
    public static class CameraIdInfo {
        public String id;
        /** The facing of the camera, as Camera.CameraInfo gives it. */
        public int type;
    }
}
