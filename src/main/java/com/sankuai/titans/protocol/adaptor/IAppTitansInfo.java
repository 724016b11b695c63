package com.sankuai.titans.protocol.adaptor;

import java.util.Set;

/**
 * What the app tells the web container about itself.
 */
public interface IAppTitansInfo {

    String titansAppId();

    String appName();

    /** The app's part of the web views' user agent. */
    String appUa();

    boolean isDebugMode();

    /** Link schemes that pages may open. */
    Set<String> getSchemeWhiteSet();

    /** Domains of the app's CDN. */
    Set<String> CDNDomain();

    boolean geolocationEnable();

    boolean usingSlowDraw();

    IFileAccess getFileAccess();
}
