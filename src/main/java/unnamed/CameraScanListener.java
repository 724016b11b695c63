/*
 * Callback contract for starting a camera scan with given parameters.
 */
package unnamed;

import com.sankuai.meituan.ditto.base.bridges.impl.camera.camerascanner.CameraScannerParams;

public interface CameraScanListener {
    void startScan(CameraScannerParams parameter, MsiContext2 context);
}
