/*
 * Styles a BadgeView as a red text pill, a plain dot, or a count. setBadgeStyle picks a look from
 * an int type code; setBadgeCount goes through updateBadge, which also sets margins and a fixed
 * size from an unread count. Both reset the size to WRAP_CONTENT first and show counts above 99 as
 * "99+" on the shape from createRedDotDrawable. Each method first lets PatchProxy hand the call to
 * a redirect registered in changeQuickRedirect, and then skips its own body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.base.widget.BadgeView;
import com.dianping.util.TextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BadgeViewHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-508387130615309527L);
    }

    public static ShapeDrawable createRedDotDrawable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 15833682)) {
            return (ShapeDrawable) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 15833682);
        } else {
            int radius = DisplayUtils.dpToPx(context.getApplicationContext(), 8.0F);
            // RoundRectShape takes an x and a y radius for each of the four corners, so eight
            // equal entries round all corners alike; the null inset and inner radii make a solid
            // shape, not a ring.
            float[] outRect = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RoundRectShape roundRectShape = new RoundRectShape(outRect, null, null);
            ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
            Paint paint = drawable.getPaint();
            paint.setColor(Color.parseColor("#FF3E33"));
            return drawable;
        }
    }

    /**
     * @param type 1 显示NEW 2 显示HOT 3 显示小红点 4 显示数字（超过99显示99+） 5 显示numText
     */
    public static void setBadgeStyle(Context context, BadgeView badgeView, int type, String numText) {
        if (PatchProxy.isSupport(new Object[]{context, badgeView, new Integer(type), numText}, null, changeQuickRedirect, 7885884)) {
            PatchProxy.accessDispatch(new Object[]{context, badgeView, new Integer(type), numText}, null, changeQuickRedirect, 7885884);
            return;
        }
        if (badgeView == null) {
            return;
        }
        // Requires the badge to already have layout params. Resetting to WRAP_CONTENT for every
        // type, hidden ones included, stops a fixed size left by updateBadge, such as the 8-unit
        // dot square, from carrying over.
        ViewGroup.LayoutParams params = badgeView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        badgeView.setLayoutParams(params);
        // Type 5 is hidden here, before the switch, when TextUtils.a(numText) is true, instead of
        // drawing an empty pill.
        if (type == 5 && TextUtils.a(numText)) {
            badgeView.setText("");
            badgeView.setVisibility(View.INVISIBLE);
            return;
        }
        switch (type) {
            case 1:
                badgeView.setLayoutParams(badgeView.getLayoutParams());
                badgeView.setText("NEW");
                // COMPLEX_UNIT_PX means 21 raw pixels, unlike the one-argument setTextSize calls
                // in cases 3 and 4, which use scaled units.
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0F);
                badgeView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.hot_red_bg));
                badgeView.setVisibility(View.VISIBLE);
                break;
            case 2:
                badgeView.setLayoutParams(badgeView.getLayoutParams());
                badgeView.setText("HOT");
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0F);
                badgeView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.hot_red_bg));
                badgeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                badgeView.setText("");
                badgeView.setTextSize(1);
                badgeView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.dot_home_icon_new));
                badgeView.setVisibility(View.VISIBLE);
                break;
            case 4:
                badgeView.setText("");
                // Shown blank before parsing: if numText is null or not an integer, parseInt
                // throws, the catch prints it, and the badge stays visible and empty on its
                // previous background.
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setTextSize(10);
                try {
                    // Example: "120" shows "99+" on the drawn pill, while "7" or "99" shows the
                    // text as given on red_hot_dot_one_num; negative values take that second
                    // branch too.
                    if (Integer.parseInt(numText) > 99) {
                        badgeView.setBackgroundDrawable(createRedDotDrawable(context));
                        badgeView.setText("99+");
                    } else {
                        badgeView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.red_hot_dot_one_num));
                        badgeView.setText(numText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                badgeView.setLayoutParams(badgeView.getLayoutParams());
                badgeView.setText(numText);
                badgeView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.hot_red_bg));
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0F);
                badgeView.setVisibility(View.VISIBLE);
                break;
            default:
                // Any type other than 1 to 5 clears and hides the badge; INVISIBLE keeps its
                // layout space.
                badgeView.setText("");
                badgeView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 更新未读数角标
     *
     * @param isRedDot 是否显示小红点
     * @param unread   未读数
     * @param keepGap  是否调整与左侧的间距
     */

    private static void updateBadge(Context context, BadgeView badgeView, boolean isRedDot, long unread, boolean keepGap) {
        if (PatchProxy.isSupport(new Object[]{context, badgeView, new Byte(isRedDot ? (byte) 1 : (byte) 0), new Long(unread), new Byte(keepGap ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13586495)) {
            PatchProxy.accessDispatch(new Object[]{context, badgeView, new Byte(isRedDot ? (byte) 1 : (byte) 0), new Long(unread), new Byte(keepGap ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13586495);
            return;
        }
        if (badgeView == null) return;
        // These params are edited in place by every branch and committed only by the
        // setLayoutParams call at the end.
        ViewGroup.LayoutParams params = badgeView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        ViewGroup.MarginLayoutParams marginParams = null;
        // 计算动态间距
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        }
        if (marginParams != null && keepGap) {
            // Example: unread 150 gives a left margin of dpToPx(14), unread 5 or 0 gives
            // dpToPx(11), with top margin 0; the dot branch below may overwrite both.
            marginParams.leftMargin = DisplayUtils.dpToPx(context, unread > 99 ? 14 : 11);
            marginParams.topMargin = 0;
        }
        // 设置小红点样式
        if (isRedDot && unread == 0) {
            if (marginParams != null) {
                if (keepGap) {
                    marginParams.leftMargin = DisplayUtils.dpToPx(context, 13.0F);
                    marginParams.topMargin = DisplayUtils.dpToPx(context, 3.0F);
                }
                // The fixed 8-unit square applies only when the params are MarginLayoutParams,
                // whatever keepGap is; otherwise the dot stays wrap-content.
                params.width = params.height = DisplayUtils.dpToPx(context, 8.0F);
            }

            badgeView.setText("");
            badgeView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.dot_home_icon_new));
            badgeView.setVisibility(View.VISIBLE);
        } else if (unread > 0) {
            // 设置红底数字样式
            badgeView.setText("");
            badgeView.setVisibility(View.VISIBLE);
            try {
                // Height is fixed at 16 while width stays wrap-content, so the drawable's 8-unit
                // corners make both ends round. Example: 7 shows "7", 100 shows "99+".
                params.height = DisplayUtils.dpToPx(context, 16.0F);
                badgeView.setBackgroundDrawable(createRedDotDrawable(context));
                badgeView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached for a negative count, or for zero without isRedDot.
            badgeView.setText("");
            badgeView.setVisibility(View.INVISIBLE);
        }

        badgeView.setLayoutParams(params);
    }

    /**
     * 设置未读数角标
     *
     * @param unread 未读个数
     */
    public static void setBadgeCount(Context context, BadgeView badgeView, boolean isRedDot, long unread) {
        if (PatchProxy.isSupport(new Object[]{context, badgeView, new Byte(isRedDot ? (byte) 1 : (byte) 0), new Long(unread)}, null, changeQuickRedirect, 15226324)) {
            PatchProxy.accessDispatch(new Object[]{context, badgeView, new Byte(isRedDot ? (byte) 1 : (byte) 0), new Long(unread)}, null, changeQuickRedirect, 15226324);
            return;
        }
        // keepGap is always true from here, so the margins follow the count.
        updateBadge(context, badgeView, isRedDot, unread, true);
    }

}
