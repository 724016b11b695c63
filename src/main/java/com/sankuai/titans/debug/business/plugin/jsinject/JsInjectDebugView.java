/*
 * Builds a vertical panel of debug switches: one for vConsole, one for JS injection, and a child
 * area with one switch per injectable script. The XML layout is inflated into the view itself.
 * Each switch forwards its changes to a listener field that the owner sets later, and the field is
 * read at toggle time. The owner drives the shown state with changeVConsoleEnable,
 * changeJsInjectEnable, showJsInject and buildJsInjectChild. Child switches report the script's
 * labelId rather than a list position.
 */
package com.sankuai.titans.debug.business.plugin.jsinject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.plugin.JsInjectEntity;
import com.sankuai.titans.debug.business.plugin.DebugSwitch;

import java.util.List;

public class JsInjectDebugView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DebugSwitch mVConsole;
    /**
     * Outer listener for the vConsole switch. It stays null until set, and toggles made while it
     * is null are dropped.
     */
    private DebugSwitch.OnSwitchListener mVConsoleSwitchListener;
    private DebugSwitch mJsInject;
    private DebugSwitch.OnSwitchListener mJsInjectSwitchListener;
    /**
     * Container for the per-script switches, which buildJsInjectChild empties and refills.
     */
    private LinearLayout mJsInjectChildLayout;
    /**
     * Receives child-switch toggles as a labelId and state pair. It may be null, in which case
     * those toggles are dropped.
     */
    private OnSwitchInjectListener mSwitchInjectListener;

    static {
        b.a("b0866c19a9f1712a972b8b159b278357");
    }

    /**
     * Chains to the three-argument constructor, which does all setup, so the patch check here runs
     * after initView has already run.
     */
    public JsInjectDebugView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d7aabbafd4325db3753d14cd6151d988", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d7aabbafd4325db3753d14cd6151d988");
        }
    }

    public JsInjectDebugView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "750bce6b595b123b0b3403a285eac75d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "750bce6b595b123b0b3403a285eac75d");
        }
    }

    public JsInjectDebugView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "9ba466d9fc7b4963dbde07b1a5f7a7de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "9ba466d9fc7b4963dbde07b1a5f7a7de");
            return;
        }
        // Orientation is set before initView so the inflated switches stack top to bottom.
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa0bd0cbd5a05ef5f64b6b15c28d285a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa0bd0cbd5a05ef5f64b6b15c28d285a");
            return;
        }
        // With attachToRoot true, the layout's views become children of this view and rootView is
        // this panel itself, so the lookups below search it.
        View rootView = LayoutInflater.from(getContext()).inflate(b.a(R.layout.jsinject_debug_view), this, true);
        mVConsole = (DebugSwitch) rootView.findViewById(R.id.switch_vconsole);
        mVConsole.setTitle(getResources().getString(R.string.debug_vconsole_title));
        // The wrapper reads mVConsoleSwitchListener when toggled, not when created, so
        // setVConsoleSwitchListener works whether it is called before or after construction.
        mVConsole.setSwitchListener(new DebugSwitch.OnSwitchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSwitch(boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "080f4ac9fa914f89081ac3dd441ed57b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "080f4ac9fa914f89081ac3dd441ed57b");
                    return;
                }
                if (mVConsoleSwitchListener != null) {
                    mVConsoleSwitchListener.onSwitch(isChecked);
                }
            }
        });
        mJsInject = (DebugSwitch) rootView.findViewById(R.id.switch_inject);
        mJsInject.setTitle(getResources().getString(R.string.debug_jsinject_title));
        // Same forwarding pattern as the vConsole switch, reading mJsInjectSwitchListener at
        // toggle time.
        mJsInject.setSwitchListener(new DebugSwitch.OnSwitchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSwitch(boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "50f5bd43c5a49a08b6cae9c055239fd8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "50f5bd43c5a49a08b6cae9c055239fd8");
                    return;
                }
                if (mJsInjectSwitchListener != null) {
                    mJsInjectSwitchListener.onSwitch(isChecked);
                }
            }
        });
        mJsInjectChildLayout = (LinearLayout) rootView.findViewById(R.id.switch_inject_child);
    }

    /**
     * Only makes the injection switch visible; nothing in this class hides it again.
     */
    public void showJsInject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fcc46a82eb128ae25a16dfe10a86b7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fcc46a82eb128ae25a16dfe10a86b7e");
            return;
        }
        mJsInject.setVisibility(VISIBLE);
    }

    /**
     * Sets the vConsole switch's state through DebugSwitch.changeSwitch. The panel keeps no copy
     * of the state.
     */
    public void changeVConsoleEnable(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "20e6dcd59fb71b5d1576b6da77f84e32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "20e6dcd59fb71b5d1576b6da77f84e32");
            return;
        }
        mVConsole.changeSwitch(enable);
    }

    public void setVConsoleSwitchListener(DebugSwitch.OnSwitchListener listener) {
        mVConsoleSwitchListener = listener;
    }

    /**
     * Sets the injection switch's state the same way, without storing it here.
     */
    public void changeJsInjectEnable(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5ce220a6074eb5cc503f304c9b6b23fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5ce220a6074eb5cc503f304c9b6b23fe");
            return;
        }
        mJsInject.changeSwitch(enable);
    }

    public void setJsInjectSwitchListener(DebugSwitch.OnSwitchListener listener) {
        this.mJsInjectSwitchListener = listener;
    }

    public void setChildInjectSwitchListener(OnSwitchInjectListener listener) {
        this.mSwitchInjectListener = listener;
    }

    /**
     * Shows or hides the per-script area and, when enabled with a non-empty list, rebuilds its
     * switches from the list.
     */
    public void buildJsInjectChild(boolean enable, List<JsInjectDebugItem> jsInjectItemList) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), jsInjectItemList}, this, changeQuickRedirect, false, "e17d5a2e327bf106d549d7153509e799", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), jsInjectItemList}, this, changeQuickRedirect, false, "e17d5a2e327bf106d549d7153509e799");
            return;
        }
        // Visibility is set before the early return. enable false hides the area but keeps its
        // children. A null or empty list with enable true shows the area with whatever children it
        // already held.
        mJsInjectChildLayout.setVisibility(enable ? VISIBLE : GONE);
        if (jsInjectItemList == null || jsInjectItemList.size() == 0 || !enable) {
            return;
        }
        // Old children are cleared only on a full rebuild, so repeated calls with lists do not
        // stack duplicate switches.
        mJsInjectChildLayout.removeAllViews();
        for (final JsInjectDebugItem item : jsInjectItemList) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            MarginLayoutParams marginLayoutParams = new MarginLayoutParams(layoutParams);
            // Margins are raw pixels, 10 above and 10 below each switch, and are not scaled for
            // screen density.
            marginLayoutParams.topMargin = 10;
            marginLayoutParams.bottomMargin = 10;
            DebugSwitch ds = new DebugSwitch(getContext());
            ds.setLayoutParams(marginLayoutParams);
            ds.setTitle(item.jsInjectEntity.label);
            // Each child starts from the item's own enable flag, whatever the method's enable
            // argument was.
            ds.changeSwitch(item.enable);
            ds.setSwitchListener(new DebugSwitch.OnSwitchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSwitch(boolean isChecked) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9a9043b626d2bcaae600d2b20789532", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9a9043b626d2bcaae600d2b20789532");
                        return;
                    }
                    // Reports the script's labelId so the owner can find the entry by id. Because
                    // item is final per loop pass, each listener keeps its own entry.
                    if (mSwitchInjectListener != null) {
                        mSwitchInjectListener.onSwitch(item.jsInjectEntity.labelId, isChecked);
                    }
                }
            });
            mJsInjectChildLayout.addView(ds);
        }
    }

    /**
     * Callback for a child switch, where id is the toggled script's labelId.
     */
    public interface OnSwitchInjectListener {
        void onSwitch(String id, boolean isChecked);
    }

    /**
     * Pairs a script entity with its on/off state. jsInjectEntity must be non-null, because its
     * label is read when the switch is built and its labelId when it is toggled.
     */
    public static class JsInjectDebugItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public JsInjectEntity jsInjectEntity;
        public boolean enable;
    }
}
