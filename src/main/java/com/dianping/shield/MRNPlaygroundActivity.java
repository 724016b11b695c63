/*
 * Playground activity that supplies an MRN playground fragment to the shared playground base and
 * wraps activity-result handling in a trace.
 */
package com.dianping.shield;

import android.content.Intent;
import android.os.Bundle;

import com.dianping.gcmrnmodule.playground.MRNPlaygroundFragment;
import com.dianping.shield.dynamic.playground.DMPlaygroundFragment;

import unnamed.ActivityTrace;

public class MRNPlaygroundActivity extends BasePlaygroundActivity {

    static {
        com.meituan.android.paladin.a.c(7096949055269615177L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The begin and end calls bracket the parent's result handling, so the trace covers all of
        // it.
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        ActivityTrace.end();
    }

    @Override
    public DMPlaygroundFragment createPlaygroundFragment() {
        return new MRNPlaygroundFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
