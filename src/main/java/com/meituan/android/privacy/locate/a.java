package com.meituan.android.privacy.locate;

import com.meituan.android.common.locate.MtLocation;

/** Privacy-guarded location requests. */
public class a {

    /** Hears the answer of a cached location request. */
    public interface c {

        /** location is null when there is none; expired tells a stale (or missing) one. */
        void a(MtLocation location, boolean expired);
    }
}
