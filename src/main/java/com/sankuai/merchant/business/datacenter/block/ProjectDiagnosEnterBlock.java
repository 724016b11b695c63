/*
 * Shows a tappable entry block whose text comes from an XML attribute or from setContentText, and
 * which opens a URL when tapped. All three constructors lead into initView, which inflates the
 * layout into this frame, reads the optional attribute text and installs a click listener. The
 * listener reads jumpUrl only when a tap happens, so setJumpUrl (which also makes the block
 * visible) can be called any time after construction. Every method here first asks PatchProxy
 * whether a patch replaces it; if so, the patch runs with the same arguments and the method's own
 * body is skipped.
 */
package com.sankuai.merchant.business.datacenter.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ProjectDiagnosEnterBlock extends FrameLayout {
    /**
     * Text view found inside the inflated layout; initView assigns it before any setter can use
     * it.
     */
    private TextView contentView;
    /**
     * Read by the click listener at tap time. It is public, so writing it directly changes the
     * target without the visibility change that setJumpUrl makes.
     */
    public String jumpUrl;
    /**
     * Patch hook consulted by PatchProxy.isSupport in each method; while no patch applies, the
     * normal body runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    public ProjectDiagnosEnterBlock(Context context) {
        super(context);
        // No AttributeSet is available here, so initView sets no text, and the view stays blank
        // until setContentText is called.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "262046920a5cf8defb5332a5ad13f244", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "262046920a5cf8defb5332a5ad13f244", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context, null);
        }
    }

    public ProjectDiagnosEnterBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9e7395e557027e01039cfee8ce6ecc98", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9e7395e557027e01039cfee8ce6ecc98", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context, attrs);
        }
    }

    public ProjectDiagnosEnterBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b13136ace95eb824881f809bb4906e89", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b13136ace95eb824881f809bb4906e89", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, attrs);
        }
    }

    /**
     * Called once from each constructor. A second call would inflate another copy of the layout
     * into this frame, because the inflated views are attached to it.
     */
    private void initView(Context context, AttributeSet attr) {
        if (PatchProxy.isSupport(new Object[]{context, attr}, this, patchRedirect, false, "f391e1fa982e29a721e652fd25ebc483", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr}, this, patchRedirect, false, "f391e1fa982e29a721e652fd25ebc483", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so the layout's views become children of this frame instead of
        // being returned detached.
        LayoutInflater.from(context).inflate(R.layout.datacenter_projectdiagnosis_enter, this, true);
        this.contentView = (TextView) findViewById(com.sankuai.merchant.h5.R.id.content);
        if (attr != null) {
            // Attribute index 0 is the first entry of the ProjectDiagnosEnterBlock styleable. If
            // the XML omits it, getString returns null and the text view shows nothing.
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ProjectDiagnosEnterBlock);
            String contentInfo = typedArray.getString(0);
            this.contentView.setText(contentInfo);
            // The TypedArray must be recycled once reading is done so the array can be reused.
            typedArray.recycle();
        }
        // Opens the jump URL once one has been set.
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            // Static description of onClick's execution. It is built once in the static
            // initializer and turned into a JoinPoint on every click.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "48ce138dbdc34981c0283369a9be6359", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "48ce138dbdc34981c0283369a9be6359", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("ProjectDiagnosEnterBlock.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.block.ProjectDiagnosEnterBlock$1", "android.view.View", "v", "", "void"), 53);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d6c32fad40c46167c674995525290b4c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d6c32fad40c46167c674995525290b4c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The before-click hook gets the join point and the view ahead of any navigation,
                // so it runs even when no URL is set.
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                AspectHandler.getInstance().beforeClick(makeJP, view);
                // Null or empty URLs skip navigation; any other string is parsed into a Uri as
                // given and handed to IntentHelper with this view's context.
                if (!StringUtil.isEmpty(ProjectDiagnosEnterBlock.this.jumpUrl)) {
                    IntentHelper.startActivity(ProjectDiagnosEnterBlock.this.getContext(), Uri.parse(ProjectDiagnosEnterBlock.this.jumpUrl));
                }
            }
        });
    }

    /**
     * Null or empty input is ignored, so any text set earlier, from XML or a prior call, stays on
     * screen.
     */
    public void setContentText(String contentText) {
        if (PatchProxy.isSupport(new Object[]{contentText}, this, patchRedirect, false, "775c720e626847f21afa8e91ec4085c7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentText}, this, patchRedirect, false, "775c720e626847f21afa8e91ec4085c7", new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtil.isEmpty(contentText)) {
            this.contentView.setText(contentText);
        }
    }

    public void setJumpUrl(String jumpUrl) {
        if (PatchProxy.isSupport(new Object[]{jumpUrl}, this, patchRedirect, false, "f38e74d179d82f13ac9891696a300640", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jumpUrl}, this, patchRedirect, false, "f38e74d179d82f13ac9891696a300640", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // VISIBLE is applied on every call, even with a null or empty URL, in
        // which case taps still do nothing.
        setVisibility(View.VISIBLE);
        this.jumpUrl = jumpUrl;
    }
}
