/*
 * Declares an empty class whose static initializer passes one fixed string to b.a.
 */
package com.meituan.android.nom.lyingkit.base;

import com.meituan.android.paladin.b;

public class LyingkitBase {
    static {
        b.a("579fcf8338cd644985bba96bbc861247");
    }
}
