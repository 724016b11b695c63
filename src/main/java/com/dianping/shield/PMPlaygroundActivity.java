/*
 * Playground activity whose only change to the shared playground base is to supply a
 * PMPlaygroundFragment as its fragment.
 */
package com.dianping.shield;

import com.dianping.picassomodule.playground.PMPlaygroundFragment;
import com.dianping.shield.dynamic.playground.DMPlaygroundFragment;

public class PMPlaygroundActivity extends BasePlaygroundActivity {
    static {
        com.meituan.android.paladin.a.c(-3823091394659574762L);
    }
    @Override
    public DMPlaygroundFragment createPlaygroundFragment() {
        return new PMPlaygroundFragment();
    }
}
