/*
 * Exposes a public constructor that hands an Android Context straight to its superclass.
 */
package unnamed;

import android.content.Context;

public class CronetEngineWrapper extends org.chromium.meituan.net.impl.a {

    public CronetEngineWrapper(Context context) {
        super(context);
    }
}
