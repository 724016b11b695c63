/*
 * Keeps print state in one lazily created singleton: the config passed to init, the printer
 * device, paper width, colour and settings set through plain setters. init must receive a non-null
 * config before getContext or isAvailable are used, because both throw until then. submitPrintTask
 * parses a template with JSON data into hex strings, turns them into byte arrays and queues them
 * as one PrintOrderCommand. The template path and stored template lookups read the highest
 * template id kept in PrintPreferences.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.bluetooth.view.BluetoothListActivity;
import com.sankuai.meituan.print.common.ActivityTracker;
import com.sankuai.meituan.print.network.template.TemplateService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Process-wide singleton that holds the print config, printer state and template lookups. Most
 * getters return whatever was last set, so they return null or -1 until the matching setter or
 * init has run.
 */
public class PrintSdk {
    /**
     * Checked at the start of most methods here: when a patch is registered for that method,
     * PatchProxy runs it and the body below is skipped, including any computed result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public int color;

    public int paperWidth;

    public PrinterSettings printerSettings;

    public AppConfig printConfig;

    public Map<String, Long> templateTimes;

    public String appId;

    public BluetoothPrinter2 printerDevice;

    public int backIcon;

    public IndexedItem environmentProvider;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile PrintSdk instance;
    /**
     * Becomes true only when init finishes with a non-null config; if a step inside init throws,
     * it stays false even though printConfig is already stored.
     */
    public boolean initialized;

    static {
        com.meituan.android.paladin.a.c(1707415857110415092L);
    }

    public PrintSdk() {
        // A patched constructor returns before the defaults, leaving enabled false, colour and
        // paper width 0 and templateTimes null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8525600)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8525600);
            return;
        }
        enabled = true;
        color = -1;
        paperWidth = -1;
        templateTimes = new HashMap<String, Long>();
        initialized = false;
    }

    public static PrintSdk getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11341642)) {
            return (PrintSdk) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11341642);
        } else {
            // The outer check avoids locking once the instance exists; the inner check stops two
            // threads that both saw null from each creating one.
            if (instance == null) {
                synchronized (PrintSdk.class) {
                    if (instance == null) {
                        instance = new PrintSdk();
                    }
                }
            }
            return instance;
        }

    }

    private String resolveTemplatePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9070051)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9070051);
        } else {
            // -1 when no id is stored; any id of zero or below is logged and yields an empty path
            // instead of a lookup.
            long currentVersion = PrintPreferences.getInstance().getLong(TemplateKeys.getMaxTemplateIdKey(), -1);
            if (currentVersion <= 0) {
                Logger14.log("WmPrintSDK", "getTemplatePath - templateID :" + currentVersion);
                return "";
            }
            return TemplateKeys.getTemplatePath(currentVersion);

        }


    }

    /**
     * printConfig is assigned only by init with a non-null config. getContext and isAvailable go
     * through this method, so they throw until init has run.
     */
    public AppConfig getPrintConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11584828)) {
            return (AppConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11584828);
        } else {
            if (printConfig == null) {
                throw new RuntimeException("you should invoke WmPrintSDK init() first");
            }
            return printConfig;
        }

    }

    /**
     * 初始化打印sdk的参数
     */
    public void init(AppConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 16381648)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 16381648);
            return;
        }
        // A null config is logged and ignored, leaving any earlier config and the initialized flag
        // as they were.
        if (config == null) {
            Logger14.debug("WmPrintSDK", "config == null");
            return;
        }
        this.printConfig = config;
        // The config's application context is cast to Application so activity lifecycle tracking
        // covers the whole app.
        ActivityTracker.registerLifecycle((Application) config.getContext().getApplicationContext());
        Logger14.debug("WmPrintSDK", "mAbstractPrintConfig.appID()：" + printConfig.appId() + " - mAbstractPrintConfig.templateIDs(): " + printConfig.templateIds());
        SdkConfig2.init(printConfig.getContext());

        initialized = true;
    }

    /**
     * 打开蓝牙连接
     */
    public void openBluetoothList(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 1903109)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 1903109);
            return;
        }
        // A null or finishing activity is ignored, so no list screen is started from an activity
        // being torn down.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, BluetoothListActivity.class));
    }

    public boolean submitPrintTask(String printFormat, JSONObject data, boolean isTest, long printSbu) {

        if (PatchProxy.isSupport(new Object[]{printFormat, data, new Byte(isTest ? (byte) 1 : (byte) 0), new Long(printSbu)}, this, changeQuickRedirect, 14787920)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{printFormat, data, new Byte(isTest ? (byte) 1 : (byte) 0), new Long(printSbu)}, this, changeQuickRedirect, 14787920)).booleanValue();
        } else {
            boolean isSuccess = false;
            try {
                // data is serialised with toString before parsing, so a null data object throws
                // and the method returns false; a null parse result leaves the command list empty,
                // and that empty list is still queued.
                List<String> byteString = (List<String>) PrintTemplateParser.parsePrintData(printFormat, data.toString());
                // 解析打印模板,生成打印指令
                List<byte[]> printContent = new ArrayList<byte[]>();
                if (byteString != null) {
                    for (int i = 0; i < byteString.size(); i++) {
                        // One byte array per hex string, in the order the parser returned them.
                        byte[] byteArray = HexUtils.hexToBytes(byteString.get(i));
                        printContent.add(byteArray);
                    }
                }
                // 打印指令通过打印队列发送
                PrintOrderCommand orderCommand = new PrintOrderCommand(printContent, isTest, true, printSbu);
                // Success means the command was queued, not that the printer has printed it.
                PrintQueue.getInstance().addTask(orderCommand);
                isSuccess = true;
            } catch (Exception e) {
                Logger14.logException("WmPrintSDK", e);
                isSuccess = false;
            }
            return isSuccess;
        }

    }

    public boolean submitPrint(final String printFormat, final JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{printFormat, data}, this, changeQuickRedirect, 2444317)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{printFormat, data}, this, changeQuickRedirect, 2444317)).booleanValue();
        } else {
            // A non-test job with printSbu -1.
            return submitPrintTask(printFormat, data, false, -1);
        }

    }

    public void clearTemplateCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7364489)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7364489);
        } else {
            // Starts a template fetch through TemplateService; no local map or preference is
            // cleared here.
            TemplateService.fetchTemplates();
        }

    }

    public boolean isAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3487315)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3487315)).booleanValue();
        } else {
            return getPrintConfig().isAvailable();
        }

    }

    public int getColor() {
        return color;
    }

    public PrinterSettings getPrinterSettings() {
        return printerSettings;
    }


    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4205304)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4205304);
        } else {
            return getPrintConfig().getContext();
        }

    }

    public BluetoothPrinter2 getPrinterDevice() {
        return printerDevice;
    }

    public String getStoredTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 662116)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 662116);
        } else {
            // Uses the same highest-id key as resolveTemplatePath; with no id stored the version
            // is -1, and a missing entry gives an empty string.
            long version = PrintPreferences.getInstance().getLong(TemplateKeys.getMaxTemplateIdKey(), -1);
            return PrintPreferences.getInstance().getString(TemplateKeys.getTemplateMd5Key(version), "");
        }

    }

    public int getPaperWidth() {
        return paperWidth;
    }

    public String getTemplatePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14542719)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14542719);
        } else {
            return resolveTemplatePath();
        }

    }

    /**
     * Returns the live map, not a copy, so callers' changes are seen by every other holder of this
     * singleton.
     */
    public Map<String, Long> getTemplateTimes() {
        return templateTimes;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setBackgroundColor(@ColorInt int color) {
        this.color = color;
    }

    public void setPrinterDevice(BluetoothPrinter2 printerDevice) {
        this.printerDevice = printerDevice;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
    }

    public void setEnvironmentProvider(IndexedItem environmentProvider) {
        this.environmentProvider = environmentProvider;
    }

    /**
     * Sets the object that getPrinterSettings returns.
     */
    public void setStatusCallback(PrinterSettings printerSettings) {
        this.printerSettings = printerSettings;
    }
}
