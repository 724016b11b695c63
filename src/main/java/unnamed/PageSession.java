/*
 * Mutable holder for one page request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class PageSession {
  public String name;
  public Bundle args;
  public String key;
  public String sourceTag;
  /**
   * These weak references may clear once their targets are collected, so get() can return null.
   */
  public WeakReference<Context> contextRef;
  public WeakReference<ActionHandler> listenerRef;
  public WeakReference<RouteCallback> tagRef;

  public int requestCode = -1;

  public PageSession() {
  }
}
