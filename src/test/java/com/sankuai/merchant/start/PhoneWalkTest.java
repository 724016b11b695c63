package com.sankuai.merchant.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.base.network.EPassportEnv;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.SplashActivity;
import com.sankuai.merchant.home.allbusiness.AllBusinessActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.user.EPassportLoginActivityV2;
import com.sankuai.merchant.user.UserManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The way in on a phone of 360 by 740 dp, by touch from the launcher: the privacy terms (agree), sign-in, the sign-in
 * screen's account tab, a password sign-in against a loopback server (sign-in and merchant server), the main screen's
 * workbench menus, a menu's confirm dialog, the all-business list that it opens, and each bottom tab.
 * Every control and text that a screen shows must have a size, lie wholly in the window and take a touch at its
 * centre itself. Each step is written as target/walk/STEP.png and STEP.txt (every view: class, id, text, rect).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    private static final String ALL = "merchant://home.example/allBusiness";
    private final List<String> faults = new ArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        UserManager.getInstance().resetAccount(RuntimeEnvironment.getApplication());
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void walkFromTheLauncherByTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.endsWith("/gw/account/accountLogin") ? "{\"status\":{\"code\":0},\"data\":{\"accessToken\":"
                    + "{\"accessToken\":\"token-42\",\"refreshToken\":\"r\",\"expireIn\":7200,\"refreshIn\":3600},"
                    + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}}"
                    : path.endsWith("/gateway-proxy/homepage/moduleConfig")
                    && exchange.getRequestURI().getQuery().contains("belong=1") ? "{\"data\":[{\"typeId\":9006,\"moduleId\":11}]}"
                    : path.endsWith("/gateway-proxy/homepage/v6/commonMenu") ? "{\"data\":{\"countPerLine\":4,\"stableMenus\":["
                    + "{\"id\":1,\"name\":\"全部经营\",\"index\":0,\"hasDialog\":true,\"dialog\":{\"type\":1,\"title\":\"去看全部经营？\","
                    + "\"confirmName\":\"去看看\",\"cancelName\":\"取消\",\"confirmJumpUrl\":\"" + ALL + "\"}},"
                    + "{\"id\":2,\"name\":\"门店管理\",\"index\":1,\"jumpUrl\":\"" + ALL + "\"}],\"variableMenus\":[]}}"
                    : path.endsWith("/gateway-proxy/homepage/v6/allMenus") ? "{\"data\":[{\"name\":\"经营管理\",\"menus\":"
                    + "[{\"id\":3,\"name\":\"评价管理\",\"index\":0,\"jumpUrl\":\"merchant://e.merchant.example/message/feedback\"}]}]}"
                    : null;
            byte[] reply = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String scheme = EPassportEnv.INSTANCE.getScheme();
        String host = EPassportEnv.INSTANCE.getHost();
        EPassportEnv.INSTANCE.setScheme("http");
        EPassportEnv.INSTANCE.setHost(server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://" + EPassportEnv.INSTANCE.getHost());
        try {
            walk(app);
        } catch (AssertionError e) {
            faults.add("the walk stopped: " + e.getMessage());
        } finally {
            AppConfigStore.getInstance().map.remove("mock");
            AppEnvironment2.debugEnabled = false;
            EPassportEnv.INSTANCE.setScheme(scheme);
            EPassportEnv.INSTANCE.setHost(host);
        }
        assertTrue(faults.size() + " faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    private void walk(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy terms on a first start", terms);
        touch(check("1-terms", terms.getWindow().getDecorView()), "同意");
        waitFor(() -> splash.findViewById(R.id.tv_splash_login) != null);

        touch(check("2-splash", splash.getWindow().getDecorView()), splash.findViewById(R.id.tv_splash_login));
        Activity signIn = open(splash, EPassportLoginActivityV2.class);
        touch(check("3-sign-in", signIn.getWindow().getDecorView()), signIn.findViewById(R.id.tv_account_label));
        View password = signIn.findViewById(R.id.pfet_input_password);
        ((EditText) signIn.findViewById(R.id.pfet_input_account).findViewById(R.id.input)).setText("demo_account");
        ((EditText) password.findViewById(R.id.input)).setText("secret123");
        View root = check("4-sign-in-account", signIn.getWindow().getDecorView());
        touch(root, ((View) password.getParent()).findViewById(R.id.cb_privacy_check));
        touch(root, signIn.findViewById(R.id.mb_account_login));
        waitFor(signIn::isFinishing);
        assertTrue("not signed in", UserManager.getInstance().isLogin());

        Activity main = open(signIn, MainActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        View home = main.getWindow().getDecorView();
        waitFor(() -> find(home, "全部经营") != null);
        root = check("5-main", home);
        while (StartTest.nextStartedActivity(main) != null) {
            // what the main screen opened by itself
        }
        touch(root, cell(find(root, "全部经营")));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("the menu's dialog is not shown", confirm != null && confirm.isShowing());
        touch(check("6-menu-dialog", confirm.getWindow().getDecorView()), "去看看");
        Activity all = open(main, AllBusinessActivity.class);
        waitFor(() -> find(all.getWindow().getDecorView(), "评价管理") != null);
        check("7-all-business", all.getWindow().getDecorView());
        String[] tabs = {"消息", "经营", "资源", "我的", "工作台"};
        for (int i = 0; i < tabs.length; i++) {
            touch(root, tabs[i]);
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
            check((8 + i) + "-tab-" + i, root);
        }
    }

    private static Activity open(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent next = StartTest.nextStartedActivity(from);
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", next);
        String cls = from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(expected.getName(), cls);
        Activity shown = Robolectric.buildActivity(expected, next).setup().get();
        ShadowLooper.idleMainLooper();
        return shown;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the touch led nowhere", done.getAsBoolean());
    }

    /** Writes the step's picture and views, then checks each control and text that it shows. */
    private View check(String step, View root) throws Exception {
        File dir = new File("target/walk");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, step + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        List<View> shown = new ArrayList<>();
        try (PrintWriter w = new PrintWriter(new File(dir, step + ".txt"), "UTF-8")) {
            list(root, "", w, shown);
        }
        int screenW = root.getResources().getDisplayMetrics().widthPixels;
        int screenH = root.getResources().getDisplayMetrics().heightPixels;
        for (View v : shown) {
            if (underState(root, v)) {
                continue;
            }
            Rect r = new Rect();
            boolean visible = v.getGlobalVisibleRect(r);
            if (visible && (r.width() != v.getWidth() || r.height() != v.getHeight())) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                ShadowLooper.idleMainLooper();
                visible = v.getGlobalVisibleRect(r);
            }
            String fault = v.getWidth() <= 0 || v.getHeight() <= 0 ? "0 px"
                    : !visible || r.width() != v.getWidth() || r.height() != v.getHeight() ? "not wholly in the window"
                    : r.right > Math.min(screenW, root.getWidth()) || r.bottom > Math.min(screenH, root.getHeight())
                    ? "off the screen" : hit(root, r.centerX(), r.centerY(), v) ? null : "covered by "
                    + name(taker(root, r.centerX(), r.centerY()));
            if (fault != null) {
                faults.add(step + ": " + name(v) + " " + rect(v) + ": " + fault);
            }
        }
        return root;
    }

    private static void list(View v, String indent, PrintWriter w, List<View> shown) {
        w.println(indent + name(v) + " " + rect(v) + (v.isShown() ? "" : " (hidden)"));
        if (v.isShown() && (v.isClickable() || v instanceof TextView && ((TextView) v).getText().length() > 0)
                && !offPage(v)) {
            shown.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                list(((ViewGroup) v).getChildAt(i), indent + "  ", w, shown);
            }
        }
    }

    /** On a page of a pager that is not the one shown. */
    private static boolean offPage(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p.getClass().getName().contains("ViewPager") && (c.getRight() <= p.getScrollX()
                    || c.getLeft() >= p.getScrollX() + p.getWidth())) {
                return true;
            }
        }
        return false;
    }

    /** Under the empty or error state that the code shows over a page's content: out of sight by design. */
    private static boolean underState(View root, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (View t = taker(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2); t != null;
                t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t instanceof EmptyLayout) {
                return !related(v, t);
            }
        }
        return false;
    }

    /** Whether the view that takes a touch at (x, y) is v, inside v or around it. */
    private static boolean hit(View root, int x, int y, View v) {
        View t = taker(root, x, y);
        return t == null ? !v.isClickable() : related(t, v) || related(v, t);
    }

    private static boolean related(View inner, View outer) {
        for (View c = inner; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c == outer) {
                return true;
            }
        }
        return false;
    }

    /** The topmost view at (x, y) that takes a touch or paints a background, children before their parent. */
    private static View taker(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth()
                || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = taker(g.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return v.isClickable() || v.getBackground() != null && v.getParent() instanceof View ? v : null;
    }

    private static void touch(View root, String text) {
        touch(root, find(root, text));
    }

    /** The clickable view around v (a menu cell holds its icon and title). */
    private static View cell(View v) {
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap at the centre of v, as the window gets it. */
    private static void touch(View root, View v) {
        assertNotNull("nothing to touch", v);
        Rect r = new Rect();
        assertTrue(name(v) + " is off the window", v.getGlobalVisibleRect(r));
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static String name(View v) {
        if (v == null) {
            return "nothing";
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "@" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    private static String rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return "[" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]";
    }
}
