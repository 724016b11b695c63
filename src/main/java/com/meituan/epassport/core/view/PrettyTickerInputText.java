/*
 * TickerInputText subclass whose only change is the layout resource returned by getLayoutId. The
 * three constructors forward straight to the matching parent constructors, and their patch checks
 * run only after the parent has finished.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PrettyTickerInputText extends TickerInputText {
    /**
     * Own patch slot, separate from any field of the same name in a superclass.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("57238284cc0fa3cb2a4c729cf75aa637");
    }

    public PrettyTickerInputText(Context context) {
        super(context);
        Object[] args = {context};
        // Nothing follows the check, so whether it dispatches or not, the constructor leaves with
        // only the work done by super.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "20e2ab5dd25df0a92653d21c2c4aa426",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "20e2ab5dd25df0a92653d21c2c4aa426");
            return;
        }
    }

    public PrettyTickerInputText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6db7b9bede4e373b99d911a73d92dd1a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6db7b9bede4e373b99d911a73d92dd1a");
            return;
        }
    }

    public PrettyTickerInputText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, Integer.valueOf(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8588f3e42a7817fbfb2c597e607d6d21",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8588f3e42a7817fbfb2c597e607d6d21");
            return;
        }
    }

    @Override
    public int getLayoutId() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fb4880a8d292903e77628c965036c029",
                4611686018427387904L)) {
            // A dispatched call supplies the layout id itself; the Integer it returns is unboxed
            // and used in place of the resource below.
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "fb4880a8d292903e77628c965036c029");
        }
        // Replaces the parent's getLayoutId result with the epassport_pretty_ticker_input_text
        // layout.
        return b.a(R.layout.epassport_pretty_ticker_input_text);
    }
}
