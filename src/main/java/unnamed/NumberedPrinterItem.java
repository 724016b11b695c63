/*
 * Each printer entry gets a number in creation order. The constructor takes the next value of a
 * counter shared by all instances, and getPath turns it into a 1-based label after the printer's
 * merchant name.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.meituan.android.paladin.Paladin;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 带序号的打印机条目，序号按创建顺序递增
 */
public class NumberedPrinterItem extends BasePrinter {
    static {
        Paladin.record(5055145614032498929L);
    }

    public int index;
    /**
     * This counter is shared by every instance and never reset here. The first entry built gets
     * index 0 and the third gets 2.
     */
    public static int instanceCounter = 0;

    public NumberedPrinterItem(@NotNull TPrinter printer, @NotNull BasePrinter.ActivityProvider activity) {
        super(printer, activity);
        index = instanceCounter ++;
    }

    @Override
    public void addListener(BaseController jPrintTask) {
    }

    @Override
    public void removeListener(BaseController jPrintTask) {
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getPath() {
        // The label adds 1 to index. For example, merchantName "Shop" with index 2 gives "Shop3号".
        // The %d value is formatted in the default locale.
        return String.format("%s%d号", printer.merchantName, index + 1);
    }

    @Override
    public List<String> getDeviceNames() {
        return getPrinter().appDevices;
    }
}
