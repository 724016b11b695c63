package com.sankuai.merchant.home;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen, started as the host starts it after the Application's start tasks: the workbench (with no server,
 * its error view) and the five bottom tabs show; one back press only warns, a second one within two seconds leaves.
 * The MRN tabs (消息, 我的) show their container's error view, as no JavaScript engine runs here.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void showsTheTabsAndLeavesOnASecondBackPress() {
        ShadowLooper.idleMainLooper();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        for (String tab : new String[]{"工作台", "消息", "经营", "资源", "我的"}) {
            assertNotNull("no tab " + tab, findByText(main.getWindow().getDecorView(), tab));
        }
        // No merchant server answers here: the workbench offers to load again.
        assertTrue(findByText(main.getWindow().getDecorView(), "网络不给力").isShown());

        main.onBackPressed();
        PopupWindow tip = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        assertNotNull("no tip on the first back press", findByText(tip.getContentView(), "再按一次 退出经营宝"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mrnTabsShowTheirContainersErrorViewAndTheWorkbenchComesBack() {
        ShadowLooper.idleMainLooper();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        View decor = main.getWindow().getDecorView();
        // 消息 and 我的 are MRN pages in the mini-app container: no bundle is installed and no JavaScript engine runs,
        // so the container shows its error view; 经营 (no server answers its tab list) offers to load again; 资源 opens.
        String[][] tabs = {{"消息", "不好意思，出错了..."}, {"经营", "重新加载"}, {"资源", null}, {"我的", "不好意思，出错了..."}};
        for (String[] tab : tabs) {
            tap(findByText(decor, tab[0]));
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
            assertTrue("no error view on " + tab[0], tab[1] == null || findShownByText(decor, tab[1]));
            assertFalse(main.isFinishing());
        }
        tap(findByText(decor, "工作台"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(findShownByText(decor, "网络不给力"));
        assertFalse(findShownByText(decor, "不好意思，出错了..."));
    }

    private static void tap(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static boolean findShownByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (findShownByText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
