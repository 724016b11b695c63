package com.meituan.android.risk.mapi;

import android.content.Context;

import java.util.HashMap;

/**
 * Risk-control signing for requests sent through mapi: the app registers a provider that gives
 * the sign parameters of a url. The risk check counts as available once a provider is
 * registered.
 */
public final class MTRisk {

    /** The network stacks the risk check can sign for. */
    public enum NETWORK {
        MT, MAPI
    }

    /** Gives the sign parameters of a url, or null when the url carries no sign. */
    public interface SignParamsProvider {
        HashMap<String, String> getSignParams(String url);
    }

    private static volatile SignParamsProvider provider;

    private MTRisk() {
    }

    public static void register(SignParamsProvider signParamsProvider) {
        provider = signParamsProvider;
    }

    public static boolean isAvailable(Context context, NETWORK network) {
        return context != null && network != null && provider != null;
    }
}
