/*
 * Runnable that holds a dispatcher, a time, a sequence number and a WebView, and when run hands
 * all four to the static Dispatcher.dispatch. The constructor is private, so instances come only
 * from create.
 */
package unnamed;

import android.webkit.WebView;

final class DelayedWebViewTask implements Runnable
{
  private final Dispatcher owner;
  private final long time;
  private final int sequence;
  private final WebView webView;
  
  private DelayedWebViewTask(Dispatcher paramDispatcher, long paramLong, int paramInt, WebView paramWebView)
  {
    this.owner = paramDispatcher;
    this.time = paramLong;
    this.sequence = paramInt;
    this.webView = paramWebView;
  }
  
  public static Runnable create(Dispatcher paramDispatcher, long paramLong, int paramInt, WebView paramWebView)
  {
    return new DelayedWebViewTask(paramDispatcher, paramLong, paramInt, paramWebView);
  }
  
  public void run()
  {
    Dispatcher.dispatch(this.owner, this.time, this.sequence, this.webView);
  }
}
