package com.dianping.titans.offline.entity;

/** An offline bundle to bring up to date: its scope and group, and who is told when it ends. */
public class OfflineHornConfig {

    /** Told once the bundle's update ends; error is null when it succeeded. */
    public interface IRequestListener {
        void onFinished(OfflineHornConfig hornConfig, Throwable error);
    }

    private String scope;
    private String group;
    private IRequestListener listener;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public IRequestListener getListener() {
        return listener;
    }

    public void setListener(IRequestListener listener) {
        this.listener = listener;
    }
}
