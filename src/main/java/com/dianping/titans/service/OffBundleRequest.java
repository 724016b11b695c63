package com.dianping.titans.service;

/** A request to bring a scope's offline bundle up to date. */
public final class OffBundleRequest {
    /** Told once the update ends; error is null when it succeeded or nothing was newer. */
    public interface IRequestListener {
        void onFinished(OffBundleRequest request, Throwable error);
    }

    public String scope;
    public String group;
    /** Register the bundle's resources as the scope's service once installed (and drop it on failure). */
    public boolean autoRegister;
    public IRequestListener listener;

    public OffBundleRequest(String scope, String group, boolean autoRegister, IRequestListener listener) {
        this.scope = scope;
        this.group = group;
        this.autoRegister = autoRegister;
        this.listener = listener;
    }
}
