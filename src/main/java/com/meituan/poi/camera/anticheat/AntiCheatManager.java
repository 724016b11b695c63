/*
 * Holds one AntiCheatBin reference on a lazily created shared instance, so code that sets it and
 * code that later reads it through getInstance share the same holder. getAntiCheatBin returns null
 * until setAntiCheatBin is called.
 */
package com.meituan.poi.camera.anticheat;

public class AntiCheatManager {

    private static final String TAG = AntiCheatManager.class.getSimpleName();

    private static volatile AntiCheatManager instance;

    private AntiCheatBin antiCheatBin;

    public static AntiCheatManager getInstance() {
        if (instance == null) {
            synchronized (AntiCheatManager.class) {
                if (instance == null) {
                    instance = new AntiCheatManager();
                }
            }
        }
        return instance;
    }

    public AntiCheatBin getAntiCheatBin() {
        return antiCheatBin;
    }

    public void setAntiCheatBin(AntiCheatBin antiCheatBin) {
        this.antiCheatBin = antiCheatBin;
    }
}
