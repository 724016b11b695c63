package unnamed;

import android.content.Context;

/**
 * What the host tells the FMP (first meaningful paint) measuring about itself: its page name (the
 * app type its Horn switches are keyed by), the device's uuid (the key its reports go under), the
 * located city, its cat app id, its context, and whether it is an in-house build.
 */
public interface PageContainer {
    String getPageName();

    String getUuid();

    String getCityName();

    int getCatId();

    Context getContext();

    boolean isInternalApp();
}
