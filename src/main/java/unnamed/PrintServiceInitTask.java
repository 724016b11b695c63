/*
 * Startup task that prepares the printing service. isInitialized reports whether the PrintService
 * singleton exists and treats a NullPointerException as not initialized. execute first sets
 * PrintService's resource service mode to SINGLE_SYNC with count 1, then initializes PrintManager2
 * for the application.
 */
package unnamed;

import android.app.Application;

import com.dianping.printer.PrintService;
import com.dianping.resservice.ResService;
import com.meituan.android.paladin.Paladin;

/**
 * 打印服务初始化
 */
public class PrintServiceInitTask extends BaseLoader {
    static {
        Paladin.record(-7917245320839480131L);
    }

    public PrintServiceInitTask() {
        super("PrintServiceInitTask");
    }

    @Override
    public boolean isInitialized() {
        try {
            return PrintService.getInstance() != null;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public void execute(Application app) {
        PrintService.initResService(ResService.ResServiceType.SINGLE_SYNC, 1);
        PrintManager2.getInstance(app).initialize(app);
    }
}
