package com.meituan.android.recce.host;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.views.base.rn.module.RecceUIManagerModule;

/**
 * Stand-in for the Recce wasm engine (no engine here): bundles load and report failure. runStart
 * reads the url it is given and tells the bridge handler that the bundle at the path could not run.
 */
public class HostImplement implements HostInterface {

    private final RecceUIManagerModule uiManager;
    private final RecceBridgeHandler bridgeHandler;
    private final String bundlePath;
    private final HostThread hostThread;
    private byte[] savedState;
    private volatile boolean dropped;

    public HostImplement(RecceUIManagerModule uiManager, RecceBridgeHandler bridgeHandler, String bundlePath, HostThread hostThread) {
        this.uiManager = uiManager;
        this.bridgeHandler = bridgeHandler;
        this.bundlePath = bundlePath;
        this.hostThread = hostThread;
    }

    @Override
    public void runStart(byte[] args) {
        if (dropped) {
            return;
        }
        String url = new BinReader(args).getString();
        bridgeHandler.unhandledPanic("no wasm engine to run " + bundlePath + " for " + url);
    }

    @Override
    public void restoreRecceInstanceState(byte[] state) {
        savedState = state;
    }

    @Override
    public void drop() {
        dropped = true;
        savedState = null;
    }
}
