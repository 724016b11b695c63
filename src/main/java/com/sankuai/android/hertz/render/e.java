package com.sankuai.android.hertz.render;

import android.os.SystemClock;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The Hertz page renderer (written as project code: the maker's Hertz SDK is not served). Its
 * draw callback records, for each page name, the uptime of the first draw that shows content, and
 * then reports the page as rendered.
 */
public final class e {
    private static final e INSTANCE = new e();
    private final Map<String, Long> firstDrawTimes = Collections.synchronizedMap(new HashMap<String, Long>());
    private final b.a mDrawCallback = new b.a() {
        @Override
        public boolean a(View view, String pageName) {
            if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
                return false;
            }
            String key = pageName == null ? "" : pageName;
            synchronized (firstDrawTimes) {
                if (!firstDrawTimes.containsKey(key)) {
                    firstDrawTimes.put(key, SystemClock.uptimeMillis());
                }
            }
            return true;
        }
    };

    private e() {
    }

    public static e b() {
        return INSTANCE;
    }

    /**
     * Uptime in milliseconds of the page's first reported draw, or -1 when none was reported.
     */
    public long a(String pageName) {
        Long time = firstDrawTimes.get(pageName == null ? "" : pageName);
        return time == null ? -1L : time;
    }
}
