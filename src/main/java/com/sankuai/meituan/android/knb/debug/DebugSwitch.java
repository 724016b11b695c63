/*
 * A horizontal row with a title text and a tappable switch image that flips one boolean and
 * reports the change. Construction inflates the row's layout into this view and starts the image
 * in the off look. Each tap on the image inverts switchOn, redraws the image from that flag, and
 * passes the new value to the listener if one is set. setSwitchOn changes the flag and image
 * without calling the listener, so only taps are reported. Most methods first ask PatchProxy
 * whether a redirect exists and, if so, dispatch to it instead of running their own body.
 */
package com.sankuai.meituan.android.knb.debug;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DebugSwitch extends LinearLayout {
    /**
     * Passed to every PatchProxy check in this class; those checks decide, per method, whether the
     * local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private ImageView switchView;
    /**
     * May stay null, in which case taps still toggle and redraw the switch but report nothing.
     */
    private SwitchListener switchListener;
    /**
     * Starts false, matching the off drawable that initView sets, and refreshSwitchImage turns it
     * into the on or off background.
     */
    private boolean switchOn;

    static {
        b.a("6e8a646e4cb3dc94880a2b65cc0313e1");
    }

    /**
     * Called after a tap has already flipped and redrawn the switch, with the new state.
     */
    public interface SwitchListener {
        void onSwitchChanged(boolean switchOn);
    }

    public DebugSwitch(Context context) {
        // Because this(...) must come first, the delegated constructor's setup has already run
        // when this check happens, so a redirect here cannot skip it.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cd5575454d9eadea486d7413042ff026", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cd5575454d9eadea486d7413042ff026");
        }
    }

    public DebugSwitch(Context context, @Nullable AttributeSet attrs) {
        // Delegates with a default style of 0, and as above, the setup is done before this check.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8f45454b8ea74303af82f164d80a30b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8f45454b8ea74303af82f164d80a30b8");
        }
    }

    public DebugSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "5ad9bb494bf0b8aaf5b871a8e6d8048a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "5ad9bb494bf0b8aaf5b871a8e6d8048a");
        } else {
            // initView runs only when no redirect is taken, and the view fields are assigned
            // nowhere else.
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f449c529c61508caaf3a65418a85df8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f449c529c61508caaf3a65418a85df8e");
            return;
        }
        setOrientation(HORIZONTAL);
        // With a root and attachToRoot true, inflate adds the layout's children to this view and
        // returns this view itself, so the lookups below search this row.
        View view = LayoutInflater.from(context).inflate(b.a(R.layout.view_debug_switch), this, true);
        titleView = view.findViewById(R.id.txt_title);
        switchView = view.findViewById(R.id.img_switch);
        // Gives the image its off look right away, so it is drawn before any tap or setSwitchOn
        // call.
        switchView.setBackgroundResource(b.a(R.drawable.bg_switch_off));
        switchView.setOnClickListener(new View.OnClickListener() {
            // Filled once by the static initializer below, which runs before onClick can first
            // execute, so it is set before makeJP reads it.
            private static JoinPoint.StaticPart clickStaticPart = null;
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                initStaticPart();
            }

            // Builds the join point describing onClick for the click aspect
            private static void initStaticPart() {
                Factory factory = new Factory("DebugSwitch.java", MethodHandles.lookup().lookupClass());
                clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.meituan.android.knb.debug.DebugSwitch$1", "android.view.View", "v", "", "void"), 43);
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d245d085c2fc9940519e1916e7a068ac", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d245d085c2fc9940519e1916e7a068ac");
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                // The click aspect is handed this join point before the switch state changes.
                ClickAspect.aspectOf().onClick(joinPoint, v);
                // Example: with switchOn false, a tap sets it true, draws bg_switch_on and calls
                // onSwitchChanged(true); a second tap reverses each step.
                DebugSwitch.this.switchOn = !DebugSwitch.this.switchOn;
                DebugSwitch.this.refreshSwitchImage();
                if (DebugSwitch.this.switchListener != null) {
                    DebugSwitch.this.switchListener.onSwitchChanged(DebugSwitch.this.switchOn);
                }
            }
        });
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "c4e5b7dee70e2ba88d3db7cd6d1eefaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "c4e5b7dee70e2ba88d3db7cd6d1eefaa");
        } else {
            // Needs initView to have run, since titleView is set only there.
            titleView.setText(title);
        }
    }

    public void setSwitchOn(boolean switchOn) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the redirect's argument
        // array.
        if (PatchProxy.isSupport(new Object[]{new Byte(switchOn ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "56d1032a0b521f340b2b45c15bee3f36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(switchOn ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "56d1032a0b521f340b2b45c15bee3f36");
            return;
        }
        // Unlike a tap, this does not call the listener, and it redraws even when the value is
        // unchanged.
        this.switchOn = switchOn;
        refreshSwitchImage();
    }

    public void setSwitchListener(SwitchListener switchListener) {
        // No PatchProxy check here, and passing null simply stops notifications.
        this.switchListener = switchListener;
    }

    private void refreshSwitchImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32945738595aa24f943e545c5fde4bd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32945738595aa24f943e545c5fde4bd4");
        } else {
            // The drawable depends only on switchOn, so repeated calls always leave the image
            // matching the flag.
            switchView.setBackgroundResource(b.a(this.switchOn ? R.drawable.bg_switch_on : R.drawable.bg_switch_off));
        }
    }
}
