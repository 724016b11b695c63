/*
 * Shows a text guide bubble under an anchor view as a PopupWindow, with the bubble's arrow under
 * the anchor centre and the bubble kept on screen. show() builds the content and places it using
 * an offset estimated from an unconstrained measure. A one-shot layout listener then moves it
 * using the laid-out width. popupWindow and currentText describe the single popup this instance
 * owns: dismiss() clears both and show() replaces any earlier popup. A click on the bubble fires
 * the dismiss callback and closes the bubble.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WidgetGuidePopup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The sizes below are in dp or sp and are multiplied by display density before use; at density
     * 3, 14 dp of horizontal padding becomes 42 px.
     */
    private static final int BG_COLOR = 0xFFFFD100;
    private static final int TEXT_COLOR = 0xFF111111;
    private static final int TEXT_SIZE_SP = 14;
    private static final int PADDING_H_DP = 14;
    private static final int PADDING_V_DP = 10;
    private static final int MARGIN_DP = 8;
    private static final int ARROW_TOP_DP = 6;

    /**
     * Set only by show and cleared by dismiss, together with currentText; the layout listener
     * compares against it to tell whether its popup is still current.
     */
    public PopupWindow popupWindow;
    public DismissCallback dismissCallback;
    public String currentText;

    public interface DismissCallback {
        void onDismiss();
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * Returns without doing anything for a null anchor or empty text, and also when the same text
     * is already showing.
     */
    public void show(View anchor, String text) {
        Object[] objArr = {anchor, text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12640844)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12640844);
            return;
        }
        if (anchor == null || TextUtils.isEmpty(text)) {
            return;
        }

        // Guard against duplicate show for the same text
        if (isShowing() && TextUtils.equals(currentText, text)) {
            return;
        }

        // If the anchor hasn't been laid out yet, defer to after layout
        if (anchor.getWidth() == 0) {
            // A width of 0 means the anchor has not been laid out; show is retried from the
            // anchor's message queue, and all the checks run again then.
            anchor.post(() -> showDeferred(anchor, text));
            return;
        }

        Context ctx = anchor.getContext();
        float d = ctx.getResources().getDisplayMetrics().density;

        // Any earlier popup is closed first so only one is owned at a time; this also clears
        // currentText, which is set again below.
        dismiss();

        // Build the bubble background
        ArrowDrawable arrowDrawable = new ArrowDrawable(BG_COLOR, d);
        int pH = (int) (PADDING_H_DP * d);
        int margin = (int) (MARGIN_DP * d);
        int arrowTop = (int) (ARROW_TOP_DP * d);

        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(arrowDrawable);
        // Top padding is the drawable's arrow top plus the vertical padding, so the text starts
        // below the arrow area.
        content.setPadding(pH, (int) (arrowDrawable.getArrowTop() + PADDING_V_DP * d), pH, (int) (PADDING_V_DP * d));

        int screenW = ctx.getResources().getDisplayMetrics().widthPixels;
        // Text width is capped so that bubble and margins fit the screen: at 1080 px and density
        // 2.75 this gives 1080 - 2*22 - 2*38 = 960; a negative result falls back to the full
        // screen width.
        int maxWidth = screenW - margin * 2 - pH * 2;
        if (maxWidth < 0) {
            maxWidth = screenW;
        }

        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(TEXT_COLOR);
        tv.setTextSize(TEXT_SIZE_SP);
        tv.setMaxWidth(maxWidth);
        tv.setGravity(Gravity.CENTER);
        content.addView(tv);

        content.setOnClickListener(this::onGuideClick);

        // --- Position: first-pass estimate from text measurement ---
        PopupWindow pw = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Not focusable and not handling outside touches, so the popup does not take focus from
        // the screen but still accepts clicks on the bubble.
        pw.setFocusable(false);
        pw.setTouchable(true);
        pw.setOutsideTouchable(false);
        // A transparent window background leaves only the arrow drawable visible.
        pw.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow = pw;
        currentText = text;

        // Passing UNSPECIFIED for both specs measures the content at its natural size, within the
        // TextView's max width; this is only an estimate, which the layout listener corrects.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int estimatedPopupWidth = content.getMeasuredWidth();

        int apexFromRight = (int) arrowDrawable.getArrowCenter();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorScreenX = location[0];

        // xoff is relative to the anchor's left edge, as showAsDropDown expects, and arrowTop
        // serves as the vertical offset below the anchor.
        int xoff = computeXOffset(anchor.getWidth(), estimatedPopupWidth, apexFromRight, anchorScreenX, screenW, margin);
        Logger22.debugFormat("%s [estimate] anchorW=%d estimatedW=%d apexFromRight=%d anchorScreenX=%d screenW=%d xoff=%d",
                "WidgetGuidePopup", anchor.getWidth(), estimatedPopupWidth, apexFromRight, location[0], screenW, xoff);

        pw.showAsDropDown(anchor, xoff, arrowTop);

        // --- Second pass: once laid out, recompute the offset with the actual width ---
        final int screenWFinal = screenW;
        final int apexFinal = apexFromRight;
        final int est = estimatedPopupWidth;
        final int yoff = arrowTop;
        final PopupWindow pwFinal = pw;
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int actualW = right - left;
                // Acts only on a non-zero width and only while this popup is still the current
                // one, so a listener left on a replaced popup does nothing; it removes itself so
                // the correction runs once.
                if (actualW > 0 && popupWindow == pwFinal) {
                    content.removeOnLayoutChangeListener(this);
                    int[] loc = new int[2];
                    anchor.getLocationOnScreen(loc);
                    int fixedXoff = computeXOffset(anchor.getWidth(), actualW, apexFinal, loc[0], screenWFinal, margin);
                    Logger22.debugFormat("%s [actual] anchorW=%d actualW=%d apexFromRight=%d anchorScreenX=%d screenW=%d fixedXoff=%d (estimatedW=%d)",
                            "WidgetGuidePopup", anchor.getWidth(), actualW, apexFinal, loc[0], screenWFinal, fixedXoff, est);
                    // Passing -1 for width and height keeps the current size and only moves the
                    // popup to the corrected offset.
                    pwFinal.update(anchor, fixedXoff, yoff, -1, -1);
                }
            }
        });
    }

    // Puts the arrow apex under the anchor centre, clamped to the screen edges.
    private int computeXOffset(int anchorW, int popupW, int apexFromRight, int anchorScreenX, int screenW, int margin) {
        Object[] objArr = {Integer.valueOf(anchorW), Integer.valueOf(popupW), Integer.valueOf(apexFromRight),
                Integer.valueOf(anchorScreenX), Integer.valueOf(screenW), Integer.valueOf(margin)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6939370)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6939370);
        }
        // ideal puts the popup's right edge at anchorW/2 + apexFromRight, so the point
        // apexFromRight in from the right edge sits under the anchor centre; for example, anchorW
        // 100, popupW 300 and apex 40 give -210.
        int ideal = anchorW / 2 - popupW + apexFromRight;
        // The left clamp keeps margin px from the screen's left edge: with anchorScreenX 200 and
        // margin 22, minX is -178, so -210 becomes -178.
        int minX = -anchorScreenX + margin;
        if (ideal < minX) {
            ideal = minX;
        }
        // The right clamp runs last and has no margin, so it wins over the left clamp when the
        // popup is too wide; with screenW 1080, maxX is 1080 - 200 - 300 = 580.
        int maxX = screenW - anchorScreenX - popupW;
        if (ideal > maxX) {
            ideal = maxX;
        }
        return ideal;
    }

    private void showDeferred(View anchor, String text) {
        Object[] objArr = {anchor, text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14858859)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14858859);
            return;
        }
        show(anchor, text);
    }

    /**
     * Click handler for the bubble: the callback is told before the popup closes, while a direct
     * call to dismiss() does not notify it.
     */
    private void onGuideClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2821696)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2821696);
            return;
        }
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        dismiss();
    }

    /**
     * Does nothing when no popup is held; otherwise it closes the popup and clears both fields.
     */
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8073141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8073141);
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            currentText = null;
        }
    }

    /**
     * True only when a popup is held and its window reports that it is showing.
     */
    public boolean isShowing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12403577)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12403577);
        }
        return popupWindow != null && popupWindow.isShowing();
    }

    static {
        com.meituan.android.paladin.a.c(-5020560036318156868L);
    }

}
