/*
 * Singleton front for printing that forwards log text to a PushPrintProcessor and print events to
 * a ManualPrintProcessor, both created once in the constructor and held in public fields. Each
 * method first lets PatchProxy take over the call when isSupport is true, skipping the normal
 * body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.bluetooth.util.PrintEvent;

/**
 * 打印数据管理器
 */
public class PrintManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives each PrintEvent passed to dispatchPrintEvent, through its process method.
     */
    public ManualPrintProcessor eventDispatcher;

    /**
     * Receives each string passed to log, through processPushMessage.
     */
    public PushPrintProcessor textLogger;

    static {
        com.meituan.android.paladin.a.c(5767828491939979650L);
    }

    /**
     * The constructor stays public, so code can build extra managers with their own processors;
     * getInstance returns the one held by SingletonHolder.
     */
    public PrintManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrintManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14638337)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14638337);
            return;
        }
        eventDispatcher = new ManualPrintProcessor();
        textLogger = new PushPrintProcessor();
    }

    public static PrintManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrintManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13703230)) {
            return (PrintManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13703230);
        }
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created on first access to the holder, which the JVM makes thread-safe, so concurrent
         * first calls to getInstance share one manager.
         */
        public static final PrintManager instance = new PrintManager();

        public static PrintManager getInstance() {
            return instance;
        }
    }

    public void log(String data) {
        Object[] args = {data};
        ChangeQuickRedirect changeQuickRedirect = PrintManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10656808)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10656808);
            return;
        }
        textLogger.processPushMessage(data);
    }

    public void dispatchPrintEvent(PrintEvent event) {
        Object[] args = {event};
        ChangeQuickRedirect changeQuickRedirect = PrintManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6751194)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6751194);
            return;
        }
        eventDispatcher.process(event);
    }

}
