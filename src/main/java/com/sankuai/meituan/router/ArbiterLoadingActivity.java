/*
 * A full-screen activity that stands between a route request and its handler while the route is
 * resolved. In onCreate it either forwards an intent marked componentChanged, after validating it,
 * or finds a route key and looks up a PageRouteHandler for it. The handler can supply a theme and
 * content view, with a centred progress bar as the default, and it receives the create, result and
 * destroy callbacks. Invalid intents and missing handlers are reported through ArbiterHook and
 * RouteEventLogger before the activity finishes, and every startActivity call also finishes it.
 */
package com.sankuai.meituan.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.router.event.LogEvent;

import unnamed.ActivityHookInstrumentation;
import unnamed.ActivityTrace;
import unnamed.IntentHelper;
import unnamed.RouteEventLogger;

public class ArbiterLoadingActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; stays null on the componentChanged path or when no handler matches, so
     * later callbacks check it.
     */
    public PageRouteHandler pageRouteHandler;
    /**
     * A copy of the incoming intent, the embedded original intent, or an empty Intent; non-null
     * whenever a handler was found.
     */
    public Intent routeIntent;

    static {
        Paladin.register(-6783905405125498277L);
    }

    private int dpToPx(float dp) {
        Object[] objArr = {new Float(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13180960)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13180960)).intValue();
        }
        // Unit 1 is dp, e.g. 26 dp at density 2.0 gives 52 px, with any fraction dropped by the
        // cast.
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    private void handleSecurityError(Intent data, String action) {
        Object[] objArr = {data, action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10890436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10890436);
            return;
        }
        // Security failures use error code 4; a null action is reported under "default".
        handleRouteError(data, action, 4, "Security error illegal params:" + data);
    }

    private void handleRouteError(Intent err_info_intent, String route_key, int route_error_code, String error_info) {
        Object[] objArr = {err_info_intent, route_key, new Integer(route_error_code), error_info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 395769)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 395769);
            return;
        }
        // Null is replaced so the exception message and the logged text are never null.
        if (error_info == null) {
            error_info = "";
        }
        Bundle bundle = new Bundle();
        if (err_info_intent != null) {
            bundle.putParcelable("err_info_intent", err_info_intent);
            String routerPageFrom = IntentHelper.getRouterPageFrom(err_info_intent);
            if (!TextUtils.isEmpty(routerPageFrom)) {
                bundle.putString("router_page_from", routerPageFrom);
            }
        }
        RuntimeException ex = new RuntimeException(error_info);
        StringBuilder sb = new StringBuilder();
        sb.append("NORMAL-");
        // Tags the report "NORMAL-" plus the route key, e.g. key "abc" gives "NORMAL-abc" and a
        // null or empty key gives "NORMAL-default".
        sb.append(TextUtils.isEmpty(route_key) ? "default" : route_key);
        ArbiterHook.reportError(sb.toString(), ex, bundle);
        // Failures are logged with result 0 and the specific error code; successes in onCreate use
        // result 1 and code 0.
        RouteEventLogger.getInstance().reportResult(err_info_intent, 0, route_error_code, error_info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return path below calls ActivityTrace.end to close this trace.
        ActivityTrace.begin();
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6353908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6353908);
            ActivityTrace.end();
            return;
        }
        PageRouteHandler pageRouteHandler2 = this.pageRouteHandler;
        if (pageRouteHandler2 != null) {
            // The handler decides how the result goes back; without one, the result is passed
            // straight through to this activity's caller.
            pageRouteHandler2.onLoadingActivityResult(this, this.routeIntent, requestCode, resultCode, data);
        } else {
            super.setResult(resultCode, data);
        }
        // The loading screen closes after any result, whichever branch ran.
        finish();
        ActivityTrace.end();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4822925)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4822925);
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Feature 1 is FEATURE_NO_TITLE and must be requested before setContentView.
        window.requestFeature(1);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Flags the window full screen, hiding the status bar while the route is resolved.
        Intent originIntent = getIntent();
        // Lets extras holding app-defined Parcelables such as LogEvent be unmarshalled with the
        // app's class loader.
        originIntent.setExtrasClassLoader(LogEvent.class.getClassLoader());
        // This branch only validates and forwards the embedded intent; no handler is looked up.
        if (originIntent.getBooleanExtra("componentChanged", false)) {
            if (!IntentHelper.isValidIntent(this, originIntent)) {
                handleSecurityError(originIntent, null);
                finish();
                return;
            }
            // Goes through this activity's own startActivity, which also finishes it
            startActivity((Intent) originIntent.getParcelableExtra("originIntent"));
            // Logged as success right after launching, whatever the launched activity does later.
            RouteEventLogger.getInstance().reportResult(originIntent, 1, 0, null);
            return;
        }
        String route_key = originIntent.getStringExtra(PageRouteHandler.KEY_INTENT_ROUTE_KEY);
        if (TextUtils.isEmpty(route_key)) {
            Uri PullUri = originIntent.getData();
            if (PullUri != null) {
                route_key = String.format("%s://%s%s", new Object[]{PullUri.getScheme(), PullUri.getAuthority(), PullUri.getPath()});
            }
            ActivityHookInstrumentation.prepare();
            // The handler gets a copy, so its changes do not alter getIntent().
            this.routeIntent = new Intent(originIntent);
        } else {
            if (!IntentHelper.isValidIntent(this, originIntent)) {
                handleSecurityError(originIntent, route_key);
                finish();
                return;
            }
            // May be null if the extra is missing; an empty Intent replaces it further down.
            this.routeIntent = (Intent) originIntent.getParcelableExtra(PageRouteHandler.KEY_INTENT_EXTRA_ORIGINAL_INTENT);
        }
        this.pageRouteHandler = ActivityHookInstrumentation.findPageHandler(route_key);
        PageRouteHandler pageRouteHandler2 = this.pageRouteHandler;
        if (pageRouteHandler2 == null) {
            // Error code 3 means no handler matched the key.
            handleRouteError(originIntent, route_key, 3, "No page router found:" + originIntent);
            finish();
            return;
        }
        int themeId = pageRouteHandler2.getLoadingThemeId();
        // A theme id of -1 means keep the activity's own theme; any other style is applied before
        // the content view is set.
        if (themeId != -1) {
            getTheme().applyStyle(themeId, true);
        }
        // A null view selects the default: a full-size vertical layout centring a 26 dp progress
        // bar.
        View contentView = this.pageRouteHandler.getLoadingContentView(this);
        if (contentView == null) {
            LinearLayout parent = new LinearLayout(this);
            contentView = parent;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setLayoutParams(params);
            // 17 is centre gravity on each axis; background colour 0 is fully transparent.
            parent.setVerticalGravity(17);
            parent.setHorizontalGravity(17);
            parent.setBackgroundColor(0);
            parent.addView(new ProgressBar(this), dpToPx(26.0f), dpToPx(26.0f));
        }
        setContentView(contentView);
        // Ensures the handler never receives a null intent.
        if (this.routeIntent == null) {
            this.routeIntent = new Intent();
        }
        // The base handler finishes the activity here, so it only stays open when a subclass
        // overrides this.
        this.pageRouteHandler.onLoadingActivityCreate(this, this.routeIntent);
        RouteEventLogger.getInstance().reportResult(originIntent, 1, 0, null);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3177677)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3177677);
            return;
        }
        super.onDestroy();
        PageRouteHandler pageRouteHandler2 = this.pageRouteHandler;
        if (pageRouteHandler2 != null) {
            // A non-null handler means onCreate also set routeIntent, so the handler never gets
            // null here.
            pageRouteHandler2.onLoadingActivityDestroy(this, this.routeIntent);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7133616)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7133616);
        } else {
            // Routes through the two-argument form so both overloads finish the activity.
            startActivity(intent, null);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        Object[] objArr = {intent, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3704107)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3704107);
            return;
        }
        super.startActivity(intent, bundle);
        // Finishing after the launch takes the loading screen off the back stack; the
        // componentChanged branch relies on this to close.
        finish();
    }
}
