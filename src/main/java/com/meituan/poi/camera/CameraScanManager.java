/*
 * Keeps scan settings on a lazily created shared instance and starts a scan each time they are
 * configured. configure stores the type, scene and enabled flag before calling startScan, which
 * reads those fields into the configuration builder, so the assignments must come first. The
 * finished flag is false on construction and changes only through setFinished.
 */
package com.meituan.poi.camera;

public class CameraScanManager {

    private static final String TAG = CameraScanManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile CameraScanManager instance;

    private String scene;
    private boolean enabled;
    private boolean finished;
    private int scanType;

    public CameraScanManager() {
        this.finished = false;
    }

    public static CameraScanManager getInstance() {
        if (instance == null) {
            synchronized (CameraScanManager.class) {
                if (instance == null) {
                    instance = new CameraScanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every call starts a new scan, even when enabled is false, because the flag is only passed
     * into the configuration.
     */
    public void configure(int scanType, String scene, boolean enabled) {
        this.scanType = scanType;
        this.scene = scene;
        this.enabled = enabled;

        startScan();
    }

    private void startScan() {
        com.meituan.android.edfu.cardscanner.config.a recognizeConfig =
                new com.meituan.android.edfu.cardscanner.config.a.a_2()
                .b(9)
                .a(scanType)
                .a(scene)
                .e(1)
                .c(60000)
                .a(enabled)
                .a();

        // Hand the built configuration to the card scanner
        com.meituan.android.edfu.cardscanner.b.a().a(recognizeConfig);
    }

    public int getScanType() {
        return scanType;
    }

    public String getScene() {
        return scene;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
