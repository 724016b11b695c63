/*
 * Base type deciding if a URL is redirectable and providing its redirect-state LoadingViewFactory.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class RedirectHandler {

  public static ChangeQuickRedirect changeQuickRedirect;

  public abstract boolean isRedirectable(final String url);

  public abstract LoadingViewFactory getRedirectState();

}
