/*
 * Shows a text tip in a PopupWindow placed just above an anchor view, with a down arrow moved to
 * line up with the anchor. showTopArrowPopup measures the inflated content, picks a width and x
 * offset from the screen width and the anchor's id, and shows the window. Once the content is laid
 * out, a one-shot listener calls alignArrow to set the arrow's left margin. measureTextHeight
 * supplies the extra lift used when the text has to wrap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * @desc popup工具类封装
 */
public class PopupTipHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4926547417559693502L);
    }

    //顶部三角提示框
    public static void showTopArrowPopup(final View anchor, String s) {
        if (PatchProxy.isSupport(new Object[]{anchor, s}, null, changeQuickRedirect, 2940476)) {
            PatchProxy.accessDispatch(new Object[]{anchor, s}, null, changeQuickRedirect, 2940476);
            return;
        }
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final View contentView = LayoutInflater.from(anchor.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.popw_content_top_arrow_layout), null);
        ((TextView) contentView.findViewById(R.id.tip_text)).setText(s);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's
        // unconstrained natural size.
        contentView.measure(0, 0);
        // The arrow can be aligned only after the popup is shown and laid out, since screen
        // locations and the arrow's width are unknown before that. The listener removes itself, so
        // alignment runs once.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                alignArrow(contentView, anchor);
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        int screenWidth = ScreenUtils2.getScreenWidth(anchor.getContext());
        ScreenUtils2.getScreenHeight(anchor.getContext());
        //弹框View的位置
        int xOffSet = location[0], yOffSet = location[1];
        int width = contentView.getMeasuredWidth(), height = contentView.getMeasuredHeight();
        // Lifting by the measured height puts the popup's bottom at the anchor's top edge.
        yOffSet = yOffSet - height;
        //如果弹框宽度大于屏幕
        if (width > screenWidth - DisplayUtils7.dpToPx(anchor.getContext(), 24.0F)) {
            // The popup is pinned 12dp from each edge: at 3px per dp on a 1080px screen, a 1100px
            // popup exceeds 1008 and becomes x 36, width 1008.
            xOffSet = DisplayUtils7.dpToPx(anchor.getContext(), 12.0F);
            width = screenWidth - DisplayUtils7.dpToPx(anchor.getContext(), 24.0F);
            //手动换行，需要调整位置
            yOffSet -= measureTextHeight(anchor.getContext(), s, 15);
        } else {
            // For a 600px popup on a 1080px screen, anchors one and three are centred at x 240,
            // anchor two keeps its own x, and anchor four sits 5dp from the right edge at x 465
            // (at 3px per dp).
            if (anchor.getId() == R.id.header_question_one) {
                xOffSet = (screenWidth - width) / 2;
            } else if (anchor.getId() == R.id.header_question_two) {
            } else if (anchor.getId() == R.id.header_question_three) {
                xOffSet = (screenWidth - width) / 2;
            } else if (anchor.getId() == R.id.header_question_four) {
                xOffSet = screenWidth - width - DisplayUtils7.dpToPx(anchor.getContext(), 5.0F);
            } else {
                // Any other anchor gets x 0 and its measured width.
                xOffSet = 0;
                width = contentView.getMeasuredWidth();
            }
        }

        // Height stays WRAP_CONTENT so that wrapped text can grow the window.
        final PopupWindow w = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setOutsideTouchable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffSet, yOffSet);
    }

    public static void alignArrow(View parent, View target) {
        adjustArrowPosition(parent, target);
    }

    /**
     * 调整三角指示器，使其右边缘与target右边缘对齐
     */
    private static void adjustArrowPosition(View parent, View target) {
        if (PatchProxy.isSupport(new Object[]{parent, target}, null, changeQuickRedirect, 2825606)) {
            PatchProxy.accessDispatch(new Object[]{parent, target}, null, changeQuickRedirect, 2825606);
            return;
        }
        View arrow = parent.findViewById(R.id.down_arrow);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        //弹框x偏移
        int xOffSet = location[0];
        // Reuses the location array for the target. With the popup at x 36, a 60px-wide target at
        // x 900 and a 30px arrow, leftMargin becomes 960 - 36 - 30 = 894. The cast requires the
        // arrow's parent to be a RelativeLayout.
        target.getLocationOnScreen(location);
        //target右边缘的x偏移
        int targetRightX = location[0] + target.getWidth();
        //三角的leftMargin
        int right = targetRightX - xOffSet - arrow.getWidth();
        ((RelativeLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = right;
    }

    private static float measureTextHeight(Context c, String text, int textSize) {
        if (PatchProxy.isSupport(new Object[]{c, text, new Integer(textSize)}, null, changeQuickRedirect, 8874085)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{c, text, new Integer(textSize)}, null, changeQuickRedirect, 8874085);
        }
        // Empty text adds no lift. Otherwise the result is the tight glyph height of the whole
        // string drawn on one line at textSize sp, which is less than full line spacing.
        if (TextUtils.isEmpty(text))
            return 0;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect();
        paint.setTextSize(DisplayUtils7.spToPx(c, textSize));
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
}
