/*
 * Finds TextViews in an activity's window by regular-expression search of their text and returns
 * their screen rectangles as [x, y, w, h] for guide display. Searches walk the decor view depth
 * first in child order; single lookups take the first match, optionally the first lying at or
 * below a guide text, then scroll the first ScrollView found so a target too low or above the top
 * moves into view, re-measuring its y afterwards. Lookups that find nothing or throw give [0, 0,
 * 0, 0]. The two static fields set the scroll thresholds and are shared by every call.
 */
package unnamed;

import com.sankuai.wme.asg.util.GuideLogger;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class ViewFinder3 {
    /**
     * Distance from the screen bottom within which a target's top already counts as too low and
     * triggers a scroll.
     */
    public static int scrollMargin = 200;
    /**
     * A target top smaller than this screen y triggers a scroll upward.
     */
    public static int scrollTop = 0;

    /**
     * res is [x, y, w, h] and is changed in place. Only res[1] is updated, and only when a
     * ScrollView is found. With an 1800 px screen and margin 200, any top over 1600 scrolls. A top
     * of 2000 asks to scroll down by 2000 - 600 = 1400.
     */
    private static int[] adjustScroll(int[] res, View targetView, View rootView, boolean isSmooth) {
        int top = res[1];
        if (top > (AsgManager.getInstance().getScreenHeight() - scrollMargin)) {
            ViewGroup scrollView = findScrollView((ViewGroup) rootView);
            if (scrollView instanceof ScrollView) {
                int oldX = scrollView.getScrollX(), oldY = scrollView.getScrollY();
                // Aims to put the target's top one third down the screen: with scroll 300, top
                // 2000 and an 1800 px screen, targetY is 300 + 2000 - 600 = 1700.
                int targetY = oldY + top - AsgManager.getInstance().getScreenHeight() / 3;
                scrollView.scrollTo(res[0], targetY);
                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                res[1] = location[1];
                if (isSmooth) {
                    // The location above is taken at the final position; start the animation from the old one.
                    scrollView.scrollTo(oldX, oldY);
                    ((ScrollView) scrollView).smoothScrollTo(res[0], targetY);
                }
            }
        } else if (top < scrollTop) {
            // With the default scrollTop of 0, a top of -400 on an 1800 px screen scrolls
            // vertically by -400 - 600 = -1000, that is upward.
            ViewGroup scrollView = findScrollView((ViewGroup) rootView);
            if (scrollView instanceof ScrollView) {
                scrollView.scrollBy(res[0], top - AsgManager.getInstance().getScreenHeight() / 3);
                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                res[1] = location[1];
            }
        }
        return res;
    }

    /**
     * Pre-order depth-first search returning the first ScrollView, the given group itself
     * included, or null when there is none.
     */
    private static ViewGroup findScrollView(ViewGroup viewGroup) {
        if (viewGroup == null)
            return null;

        if (viewGroup instanceof ScrollView)
            return (ScrollView) viewGroup;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                GuideLogger.debug("查找 ScrollView child: " + childAt.getClass().getSimpleName());
                ViewGroup scrollView = findScrollView((ViewGroup) childAt);
                if (scrollView instanceof ScrollView)
                    return scrollView;
            }
        }
        return null;
    }

    /**
     * Adds every non-empty TextView under v whose text contains a match of regString, in
     * pre-order, and keeps descending into child groups; the pattern is compiled again for each
     * TextView checked.
     */
    private static void collectTextViews(@NonNull String regString, @NonNull ViewGroup v, ArrayList<View> collectedViews) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View childAt = v.getChildAt(i);

            if (childAt instanceof TextView) {
                String text = ((TextView) childAt).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (Pattern.compile(regString).matcher(text).find())
                        collectedViews.add(childAt);
                }
            }

            if (childAt instanceof ViewGroup) {
                collectTextViews(regString, (ViewGroup) childAt, collectedViews);
            }
        }
    }

    /**
     * Returns the first TextView in pre-order whose text contains a match and whose screen top is
     * at least baseY, so matches above the guide are skipped.
     */
    private static View findViewBelow(@NonNull String regString, int baseY, @NonNull ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View childAt = v.getChildAt(i);

            if (childAt instanceof TextView) {
                String text = ((TextView) childAt).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    int[] location = new int[2];
                    childAt.getLocationOnScreen(location);
                    if (Pattern.compile(regString).matcher(text).find() && (location[1] >= baseY)) {
                        return childAt;
                    }
                }
            }

            if (childAt instanceof ViewGroup) {
                View view = findViewBelow(regString, baseY, (ViewGroup) childAt);
                if (view != null)
                    return view;
            }
        }
        return null;
    }

    /**
     * Returns the first TextView in pre-order whose non-empty text contains a match of regString,
     * or null.
     */
    private static View findTextView(@NonNull String regString, @NonNull ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View childAt = v.getChildAt(i);

            if (childAt instanceof TextView) {
                String text = ((TextView) childAt).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (Pattern.compile(regString).matcher(text).find())
                        return childAt;
                }
            }

            if (childAt instanceof ViewGroup) {
                View view = findTextView(regString, (ViewGroup) childAt);
                if (view != null)
                    return view;
            }
        }
        return null;
    }

    /**
     * 返回多个view的坐标和宽高
     *
     * @return [[x,y,w,h],[x,y,w,h],...]
     */
    public static ArrayList<int[]> getViewLocations(String regString, String guideString, String collectTextsReg, Activity mActivity, boolean isSmoothScroll) {
        // Past the early return, index 0 holds the nearby lookup result, zeros when nothing
        // matched, and each collected view follows in tree order; a null activity or empty
        // regString gives a list with no entries.
        ArrayList<int[]> locations = new ArrayList<>();
        if (mActivity == null || TextUtils.isEmpty(regString))
            return locations;

        View rootView = mActivity.getWindow().getDecorView();

        ArrayList<View> collectedViews = new ArrayList<>();
        // Views are collected before the lookup below but measured after it, so their positions
        // reflect any scroll that lookup performs.
        collectTextViews(collectTextsReg, (ViewGroup) rootView, collectedViews);

        locations.add(getNearbyViewLocation(regString, guideString, mActivity, isSmoothScroll));

        if (!collectedViews.isEmpty()) {
            for (int i = 0; i < collectedViews.size(); i++) {
                View v = collectedViews.get(i);
                int[] l = new int[2];
                v.getLocationOnScreen(l);
                int w = v.getWidth(), h = v.getHeight();
                GuideLogger.info("x: " + l[0] + " y: " + l[1] + " w: " + w + " h: " + h);
                locations.add(new int[]{l[0], l[1], w, h});
            }
        }

        return locations;
    }

    public static int[] getViewLocation(String regString, Activity mActivity, boolean isSmoothScroll) {
        int[] res = new int[4];
        if (mActivity == null || TextUtils.isEmpty(regString))
            return res;

        try {
            View rootView = mActivity.getWindow().getDecorView();
            if (rootView instanceof ViewGroup) {
                View v = findTextView(regString, (ViewGroup) rootView);
                // findTextView returns only TextViews, so this test also rules out null.
                if (v instanceof TextView) {
                    int[] l = new int[2];
                    v.getLocationOnScreen(l);
                    int w = v.getWidth(), h = v.getHeight();

                    // 若view不在屏幕内则滚动到其所在位置
                    GuideLogger.info("x: " + l[0] + " y: " + l[1] + " w: " + w + " h: " + h);
                    res[0] = l[0];
                    res[1] = l[1];
                    res[2] = w;
                    res[3] = h;

                    // res keeps the measured x, width and height; only its y can change here.
                    res = adjustScroll(res, v, rootView, isSmoothScroll);
                } else {
                    GuideLogger.info("找不到 " + regString);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the result stays as filled so far, zeros if nothing was
            // found.
            GuideLogger.error(e);
        }

        GuideLogger.info("查找 " + regString + " 的结果是：" + Arrays.toString(res));
        return res;
    }

    public static int[] getNearbyViewLocation(String regString, String guide, Activity mActivity, boolean isSmoothScroll) {
        int[] res = new int[4];
        if (mActivity == null || TextUtils.isEmpty(regString))
            return res;

        // Without a guide text this is the plain first-match lookup.
        if (TextUtils.isEmpty(guide)) {
            return getViewLocation(regString, mActivity, isSmoothScroll);
        }

        try {
            View rootView = mActivity.getWindow().getDecorView();
            if (rootView instanceof ViewGroup) {
                int[] guideLocation = new int[2];
                View v1 = findTextView(guide, (ViewGroup) rootView);
                // If the guide text is not found, guideLocation stays [0, 0], so any match with a
                // non-negative top qualifies.
                if (v1 != null) {
                    v1.getLocationOnScreen(guideLocation);
                }

                // Example: a guide at y 500 and matches at y 300 then 800 in tree order returns
                // the one at 800.
                View v = findViewBelow(regString, guideLocation[1], (ViewGroup) rootView);
                if (v instanceof TextView) {
                    int[] l = new int[2];
                    v.getLocationOnScreen(l);
                    int w = v.getWidth(), h = v.getHeight();

                    // 若view不在屏幕内则滚动到其所在位置
                    GuideLogger.info("x: " + l[0] + " y: " + l[1] + " w: " + w + " h: " + h);
                    res[0] = l[0];
                    res[1] = l[1];
                    res[2] = w;
                    res[3] = h;

                    res = adjustScroll(res, v, rootView, isSmoothScroll);
                } else {
                    GuideLogger.info("找不到 " + regString);
                }
            }
        } catch (Exception e) {
            GuideLogger.error(e);
        }

        GuideLogger.info("查找 " + guide + " 旁边 " + regString + " 的结果是：" + Arrays.toString(res));
        return res;
    }
}
