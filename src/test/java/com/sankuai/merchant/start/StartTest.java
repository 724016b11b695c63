package com.sankuai.merchant.start;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start. Robolectric is the host here: it creates the Application that the manifest names; this does the rest of
 * the host's part: it creates the content providers that the manifest declares (Robolectric leaves them out), launches
 * the launcher activity (or the activity class or intent URI given as -Dstart=...),
 * follows the activities that it starts, and writes the view tree and a PNG of the last screen under target/start/,
 * drawn on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        String arg = System.getProperty("start", "").trim();
        Intent intent;
        if (arg.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                System.out.println("start: the manifest names no launcher activity: the start's classes are not in the build yet");
                return;
            }
        } else if (arg.contains(":") || arg.contains("#Intent")) {
            intent = Intent.parseUri(arg, Intent.URI_INTENT_SCHEME);
        } else {
            intent = new Intent().setClassName(app, arg);
        }
        if (!arg.isEmpty()) {
            // a named screen is reached after the start tasks, which run when the main looper is idle
            ShadowLooper.idleMainLooper();
        }
        File out = new File("target/start");
        out.mkdirs();
        Activity shown = null;
        for (int hop = 0; intent != null && hop < 4; hop++) {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity in the manifest answers " + intent, target);
            Class<? extends Activity> cls = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            System.out.println("start: " + cls.getName());
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            intent = nextStartedActivity(shown);
        }
        assertNotNull(shown);
        View root = shown.getWindow().getDecorView();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // a dialog on top of the last activity is what the screen shows
            root = dialog.getWindow().getDecorView();
        }
        try (PrintWriter w = new PrintWriter(new File(out, "view-tree.txt"), "UTF-8")) {
            w.println(shown.getClass().getName() + (root == shown.getWindow().getDecorView() ? "" : " (dialog on top)"));
            dump(root, "", w);
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("start: wrote target/start/view-tree.txt and target/start/screen.png");
    }

    /**
     * The next activity that the app started. The app puts its own Instrumentation in front of the host's and passes
     * the starts on to it, so they are recorded by the host's one.
     */
    public static Intent nextStartedActivity(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            Object host = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            Method next = host.getClass().getDeclaredMethod("getNextStartedActivity");
            next.setAccessible(true);
            intent = (Intent) next.invoke(host);
        }
        return intent;
    }

    private static void dump(View v, String indent, PrintWriter w) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " @" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        w.println(indent + v.getClass().getName() + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", w);
            }
        }
    }
}
