/*
 * Abstracts a Bluetooth printer: its status, its TPrinter, the BaseController listeners it
 * notifies, and the names of the devices it offers.
 */
package unnamed;

import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;

import java.util.List;

public interface BluetoothPrinter2 extends ImageKeySource {

    int getStatus();

    void setStatusListener(BaseController baseController);

    TPrinter getPrinter();

    void addListener(BaseController baseController);

    void removeListener(BaseController baseController);

    List<String> getDeviceNames();
}
