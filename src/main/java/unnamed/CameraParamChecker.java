/*
 * Contract for two boolean checks on a CameraParam: one of its format, one of its size.
 */
package unnamed;

import com.meituan.msi.api.component.camera.CameraParam;

public interface CameraParamChecker {
    boolean checkFormat(CameraParam cameraParam);

    boolean checkSize(CameraParam cameraParam);
}
