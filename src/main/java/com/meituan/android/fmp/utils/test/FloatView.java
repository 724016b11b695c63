/*
 * A square debug overlay text view that shows four values, realtime text, fmp text, width and
 * height, each on its own line. Each setter stores one or two of these fields and then rebuilds
 * the whole four-line text from the current state, so the display always shows the latest of all
 * four, and values not yet set print as "null" or 0. Every constructor resets visible, creates
 * layout params and runs initView, which styles the view and prepares WindowManager parameters for
 * a 300 by 300 window whose type setLayoutParamsType picks by API level. Each method first offers
 * its call to PatchProxy and skips its own body when a patch handles it.
 */
package com.meituan.android.fmp.utils.test;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FloatView extends AppCompatTextView {
    /**
     * Shared patch hook; each method copies it into a local before consulting PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WindowManager windowManager;
    /**
     * Starts false in each constructor; nothing in this class changes it afterwards.
     */
    public boolean visible;
    private WindowManager.LayoutParams layoutParams;
    /**
     * width and height hold the last values passed to setFill and stay 0 until it is called.
     */
    public int width;
    public int height;
    public String fmpText;
    public String realTimeText;

    public FloatView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // super runs first, as Java requires; if a patch takes the call, visible, layoutParams and
        // initView are all skipped, so layoutParams stays null and the text is left unstyled.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42cc6b47f79f2a8866ac5e8468f308ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42cc6b47f79f2a8866ac5e8468f308ac");
            return;
        }
        this.visible = false;
        this.layoutParams = new WindowManager.LayoutParams();
        initView();
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41f46942ed61067a409c27e1d77b9573", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41f46942ed61067a409c27e1d77b9573");
            return;
        }
        this.visible = false;
        this.layoutParams = new WindowManager.LayoutParams();
        initView();
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cda350916adc3e4361cc5e809920edd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cda350916adc3e4361cc5e809920edd3");
            return;
        }
        this.visible = false;
        this.layoutParams = new WindowManager.LayoutParams();
        initView();
    }

    public void setFill(int width2, int height2) {
        Object[] objArr = {Integer.valueOf(width2), Integer.valueOf(height2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ea9596ba2ab8cd7e3dbf373f74c4751", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ea9596ba2ab8cd7e3dbf373f74c4751");
            return;
        }
        // Example: setFill(1080, 1920) with no other setter called yet gives "realtime: null\nfmp:
        // null\nwidth: 1080\nheight: 1920".
        this.width = width2;
        this.height = height2;
        setText("realtime: " + this.realTimeText + "\nfmp: " + this.fmpText + "\nwidth: " + width2 + "\nheight: " + height2);
    }

    public void setTimeText(String fmpText2) {
        Object[] objArr = {fmpText2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6832a239c8a76189c6a99b901f8aec0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6832a239c8a76189c6a99b901f8aec0e");
            return;
        }
        // Only the fmp line's value changes here; the realtime line keeps whatever setRealTimeText
        // last stored.
        this.fmpText = fmpText2;
        setText("realtime: " + this.realTimeText + "\nfmp: " + this.fmpText + "\nwidth: " + this.width + "\nheight: " + this.height);
    }

    public void setRealTimeText(String realTimeText2) {
        Object[] objArr = {realTimeText2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5af20d9cb6a09c9a4981965189cedf57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5af20d9cb6a09c9a4981965189cedf57");
            return;
        }
        // Changes only the realtime line; width and height come from the last setFill.
        this.realTimeText = realTimeText2;
        setText("realtime: " + this.realTimeText + "\nfmp: " + this.fmpText + "\nwidth: " + this.width + "\nheight: " + this.height);
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd3b28dcc811c90db6779916eaf8073d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd3b28dcc811c90db6779916eaf8073d");
            return;
        }
        // -16777216 is 0xFF000000, opaque black.
        setText("");
        setGravity(Gravity.CENTER);
        setTextColor(-16777216);
        // "window" is the value of Context.WINDOW_SERVICE; the manager is kept in a field, and
        // layoutParams is rebuilt here before its type is chosen.
        this.windowManager = (WindowManager) getContext().getSystemService("window");
        this.layoutParams = new WindowManager.LayoutParams();
        setLayoutParamsType(this.layoutParams);
        // Fixed 300 by 300 pixel size, placed at x 40 and y 100, measured from the corner chosen
        // by the gravity set in setLayoutParamsType.
        this.layoutParams.width = 300;
        this.layoutParams.height = 300;
        this.layoutParams.x = 40;
        this.layoutParams.y = 100;
        // Background comes from a framework color resource id, with the text color above drawn on
        // top of it.
        setBackgroundColor(getResources().getColor(17170443));
    }

    private void setLayoutParamsType(WindowManager.LayoutParams layoutParams2) {
        Object[] objArr = {layoutParams2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "91bd332cac35f5ae5630fccd5691553d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "91bd332cac35f5ae5630fccd5691553d");
            return;
        }
        // Branches run newest-first, so each device takes the first one its SDK_INT meets: SDK_INT
        // 26 or higher takes the first, 25 the second, 19 to 24 the third, and anything older the
        // last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams2.type = 2038;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            layoutParams2.type = 2002;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams2.type = 2005;
        } else {
            layoutParams2.type = 2003;
        }
        // Format, flags and gravity are set identically on every API level; only the type above
        // varies.
        layoutParams2.format = -2;
        layoutParams2.flags = 40;
        layoutParams2.gravity = 51;
    }
}
