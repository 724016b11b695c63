/*
 * Maps a pair of small integers, type and index, to two parallel string identifiers: getTipKey
 * returns a key prefixed with c_ and getTipCode returns a string of digits. Both use the same
 * branching, so one pair always selects corresponding entries from the two methods, and each first
 * defers to PatchProxy when a replacement is registered.
 */
package com.meituan.epassport.manage.forgot;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ForgotTipResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("a9479b657cc9e1e6d217bb6edb8ec9e7");
    }

    public static String getTipKey(int type, int index) {
        Object[] args = {new Integer(type), new Integer(index)};
        ChangeQuickRedirect redirect = ForgotTipResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f379591a4b1e00e01c615edae1a6d0d4",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "f379591a4b1e00e01c615edae1a6d0d4");
        }
        // Only types 1 and 2 are recognised. Index 0 and 1 pick their own entries and every other
        // index, negative or large, falls to the third; for example getTipKey(2, 7) returns
        // c_pgewb66i.
        switch (type) {
            case 1:
                if (index == 0) {
                    return "c_urq7mieh";
                } else if (index == 1) {
                    return "c_fas57u0t";
                } else {
                    return "c_r9unl5q4";
                }

            case 2:
                if (index == 0) {
                    return "c_zcfttpbk";
                } else if (index == 1) {
                    return "c_f67equv8";
                } else {
                    return "c_pgewb66i";
                }
        }
        // Any other type, such as 0 or 3, yields the empty string rather than null.
        return "";
    }

    public static String getTipCode(int type, int index) {
        Object[] args = {new Integer(type), new Integer(index)};
        ChangeQuickRedirect redirect = ForgotTipResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c1ac333cda154910542d6ba88eed062b",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "c1ac333cda154910542d6ba88eed062b");
        }
        // Same branching as getTipKey, so getTipCode(1, 1) gives 40629565 where getTipKey(1, 1)
        // gives c_fas57u0t, and getTipCode(5, 0) reaches the empty string below.
        switch (type) {
            case 1:
                if (index == 0) {
                    return "40629561";
                } else if (index == 1) {
                    return "40629565";
                } else {
                    return "40629573";
                }

            case 2:
                if (index == 0) {
                    return "40629587";
                } else if (index == 1) {
                    return "40629592";
                } else {
                    return "40629595";
                }
        }
        return "";
    }

}
