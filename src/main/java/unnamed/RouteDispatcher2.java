/*
 * Dispatches Android intents and activity events through an ordered chain of intent handlers
 * assembled by the nested Builder. Builder.build stores the schemas in static fields, groups the
 * MMP and KNB converters under one IntentRouter, then appends fixed routes, an optional
 * DefaultRoute, any extra handlers and FinalRoute last. handleIntent walks the chain in that order
 * and treats IntentInstrumentation2 handlers specially by matching the intent's URI against the
 * static MMP schema, while the activity callbacks ask every handler. The static main-app flag is
 * set on the first handleIntent and read through isMainApp.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.manager.MSCRuntimeException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RouteDispatcher2 extends AbstractIntentHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * These static schemas are shared by every instance; each build call overwrites them, with
   * mmpSchema taken from the builder's schema field.
   */
  public static Uri mmpSchema;
  public static Uri knbSchema;
  /**
   * Handlers run in insertion order, so the order of addHandler calls in build is the dispatch
   * order.
   */
  public List<AbstractIntentHandler> handlers;
  /**
   * Null until initMainAppFlag first runs, so isMainApp reports false before any intent has been
   * handled.
   */
  public static Boolean mainAppFlag;

  static {
    com.meituan.android.paladin.a.c(4378463132210114723L);
  }

  public RouteDispatcher2(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4003407)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4003407);
      return;
    }
    handlers = new ArrayList<>();
  }

  private void initMainAppFlag(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6496815)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6496815);
      return;
    }
    // Once set, the cached flag is kept, so later contexts never change it.
    if (mainAppFlag != null){
      return;
    }
    mainAppFlag = "com.sankuai.meituan".equals(context.getPackageName());
  }


  @Override
  public boolean handleActivityCreate(Activity activity, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, 2923503)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, 2923503);
    }
    // Uses |= rather than an early return, so every handler still receives the callback after one
    // returns true; the result is true if any handler returned true.
    boolean returnValue = false;
    for (AbstractIntentHandler handler : handlers) {
      returnValue |= handler.handleActivityCreate(activity, savedInstanceState);
    }
    return returnValue;
  }

  @Override
  public boolean handleActivity(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 8589929)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 8589929);
    }
    boolean result = false;
    for (AbstractIntentHandler handler : handlers) {
      result |= handler.handleActivity(activity);
    }
    return result;
  }

  @Override
  public boolean handleIntent(Context context, Intent intent, boolean intercepted) {
    if (PatchProxy.isSupport(new Object[]{context, intent, Byte.valueOf(intercepted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 661581)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{context, intent, Byte.valueOf(intercepted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 661581);
    }
    initMainAppFlag(context);
    // enableFinishActivity, read once per call, decides whether an IntentInstrumentation2 handler
    // re-matches the URI after an earlier handler has processed the intent.
    boolean enableFinishActivity = MSCHornRollbackConfig.Y();
    boolean isMmpIntent = false;
    Uri uri = intent.getData();
    // The MMP match needs a hierarchical URI; opaque URIs such as mailto: ones skip the check and
    // count as non-MMP.
    if (uri != null && uri.isHierarchical() && IntentRouter.isSameUri(uri, mmpSchema)) {
      isMmpIntent = true;
    }
    boolean result = false;
    boolean isProcessed = false;
    List<AbstractIntentHandler> tmpHandlers = handlers;
    for (AbstractIntentHandler handler : tmpHandlers) {
      if (handler instanceof IntentInstrumentation2) {
        // an earlier handler may have rewritten the intent, so match it again
        if (isProcessed && enableFinishActivity) {
          isProcessed = false;
          isMmpIntent = false;
          uri = intent.getData();
          if (uri != null && uri.isHierarchical() && IntentRouter.isSameUri(uri, mmpSchema)) {
            isMmpIntent = true;
          }
        }
        // The handler is skipped when the intent is not MMP, or when it is a finishing intent and
        // y1() is true (&& binds tighter than ||), or when onIntercept returns false; onIntercept
        // runs only after the first two checks pass.
        if (!isMmpIntent || MiniProgramActivityRegistry.isFinishingIntent(intent) && MSCHornRollbackConfig.y1()
            || !((IntentInstrumentation2) handler).onIntercept(context, intent, intercepted)) {
          continue;
        }
      } else if (!handler.handleIntent(context, intent, intercepted)) {
        continue;
      }
      // Reached only when a handler accepted the intent; isProcessed then makes the next
      // IntentInstrumentation2 re-read intent.getData() when enableFinishActivity is set.
      result = true;
      isProcessed = true;
    }
    return result;
  }

  /**
   * Returns its argument so the call can be used inline.
   */
  public static Uri setMmpSchema(Uri mmpSchema) {
    RouteDispatcher2.mmpSchema = mmpSchema;
    return mmpSchema;
  }

  public static Uri setKnbSchema(Uri knbSchema) {
    RouteDispatcher2.knbSchema = knbSchema;
    return knbSchema;
  }

  public static Uri getKnbSchema() {
    return knbSchema;
  }

  public static Uri getMmpSchema() {
    return mmpSchema;
  }

  public static boolean isMainApp() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8822611)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8822611);
    }
    // Checking for null first keeps auto-unboxing from throwing before initMainAppFlag has run.
    return mainAppFlag != null && mainAppFlag;
  }

  /**
   * Collects routing options; fallbackEnabled and strictMode start true, both routers start
   * disabled, and the constructor also passes the context to MSCEnvHelper.
   */
  public static class Builder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public Uri mmpSchema;
    public Uri knbSchema;
    public Uri schema;
    public boolean mmpEnabled;
    public boolean knbEnabled;
    public boolean fallbackEnabled;
    public boolean strictMode;
    public List<AbstractIntentHandler> extraHandlers;

    public Builder(Context context) {
      if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6227480)) {
        PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6227480);
        return;
      }
      fallbackEnabled = true;
      strictMode = true;
      extraHandlers = new ArrayList<>();
      this.context = context;
      MSCEnvHelper.setContext(context);
    }

    public RouteDispatcher2 build() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11672497)) {
        return (RouteDispatcher2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11672497);
      }
      RouteDispatcher2 dispatcher = new RouteDispatcher2(context);
      // The static schemas are set before any handler is created, and the change is seen by every
      // existing RouteDispatcher2 as well.
      RouteDispatcher2.setMmpSchema(schema);
      RouteDispatcher2.setKnbSchema(knbSchema);
      IntentRouter knbRouter = new IntentRouter(context);
      // Enabling a router without its schema throws MSCRuntimeException, so setMmpSchema or
      // setKnbSchema must first receive a non-empty string.
      if (mmpEnabled) {
        if (mmpSchema == null) {
          throw new MSCRuntimeException("MSCInstrumentation enableMMPRouter must setMMPRouterSchema");
        }
        knbRouter.addHandler(new MmpRoutingConverter(context, mmpSchema, strictMode));
      }
      if (knbEnabled) {
        if (knbSchema == null) {
          throw new MSCRuntimeException("MSCInstrumentation enableKNBRouter must setKNBRouterSchema");
        }
        knbRouter.addHandler(new WebSchemeUriHandler(context, knbSchema));
      }
      // The IntentRouter is added only when hasHandlers reports true, and it is then the first
      // handler in the chain.
      if (knbRouter.hasHandlers()) {
        dispatcher.addHandler(knbRouter);
      }
      dispatcher.addHandler(new MmpOfflineRouteInterceptor(context));
      dispatcher.addHandler(new ShareRoute(context, schema));
      dispatcher.addHandler(new WebRoute(context, schema));
      dispatcher.addHandler(new MscRouteInstrumentation(context));
      dispatcher.addHandler(new PageLifecycleRoute(context));
      dispatcher.addHandler(new FallbackRoute(context));
      // DefaultRoute comes after FallbackRoute and before the extra handlers, and FinalRoute is
      // appended after all of them.
      if (fallbackEnabled) {
        dispatcher.addHandler(new DefaultRoute(context));
      }
      if (extraHandlers != null && !extraHandlers.isEmpty()) {
        for(AbstractIntentHandler extraHandler : this.extraHandlers) {
          dispatcher.addHandler(extraHandler);
        }
      }
      dispatcher.addHandler(new FinalRoute(context));
      return dispatcher;
    }

    public Builder setKnbSchema(String knbSchema) {
      if (PatchProxy.isSupport(new Object[]{knbSchema}, this, changeQuickRedirect, 1655489)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{knbSchema}, this, changeQuickRedirect, 1655489);
      }
      // Null or empty strings leave the current value unchanged rather than clearing it, as in the
      // two setters below.
      if (TextUtils.isEmpty(knbSchema)) {
        return this;
      }
      this.knbSchema = Uri.parse(knbSchema);
      return this;
    }

    public Builder setMmpSchema(String mmpSchema) {
      if (PatchProxy.isSupport(new Object[]{mmpSchema}, this, changeQuickRedirect, 3987150)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{mmpSchema}, this, changeQuickRedirect, 3987150);
      }
      if (TextUtils.isEmpty(mmpSchema)) {
        return this;
      }
      this.mmpSchema = Uri.parse(mmpSchema);
      return this;
    }

    public Builder setSchema(String schema) {
      if (PatchProxy.isSupport(new Object[]{schema}, this, changeQuickRedirect, 9640730)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{schema}, this, changeQuickRedirect, 9640730);
      }
      if (TextUtils.isEmpty(schema)) {
        return this;
      }
      this.schema = Uri.parse(schema);
      return this;
    }

    public Builder setKnbEnabled(boolean knbEnabled) {
      this.knbEnabled = knbEnabled;
      return this;
    }

    public Builder setMmpEnabled(boolean mmpEnabled) {
      this.mmpEnabled = mmpEnabled;
      return this;
    }

    public Builder setStrictMode(boolean strictMode) {
      this.strictMode = strictMode;
      return this;
    }
  }

  public RouteDispatcher2 addHandler(AbstractIntentHandler handler) {
    if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, 5741764)) {
      return (RouteDispatcher2) PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, 5741764);
    }
    handlers.add(handler);
    return this;
  }
}
