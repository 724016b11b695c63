package com.sankuai.meituan.android.knb;

import com.sankuai.meituan.android.knb.listener.h;
import com.sankuai.meituan.android.knb.listener.o;

/**
 * The web container's listener setters under their short (obfuscated) names: the page's load
 * progress, and the handler asked before the container closes its screen.
 */
public interface s {

    void a(o progressListener);

    void a(h finishHandler);
}
