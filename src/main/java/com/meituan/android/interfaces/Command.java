/*
 * Contract for one bridge command: it executes a request to a string, takes a JS bridge host,
 * notifies listeners of results, and exposes a version and init.
 */
package com.meituan.android.interfaces;

public interface Command {
    String execute(CommandRequest request);

    void setJsBridge(JsBridgeHost host);

    void addListener(CommandListener listener);

    String getVersion();

    void init();

    public interface CommandListener {
        void onCommandResult(CommandResult result, CommandRequest request);
    }
}
