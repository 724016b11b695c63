package com.sankuai.merchant.business.setting.voicediagnosis;

import android.content.Context;

/**
 * One link of the check chain; onCreate's insertion order decides which checker runs first.
 */
public abstract class DiagnosisChecker {

    public Context context;

    public DiagnosisChecker(Context context) {
        this.context = context;
    }

    /**
     * Examine a certain condition. The rest of the checkers is reached through {@code next},
     * whose last step returns a new DiagnosisResult.
     * In other words, the order of condition tests are determined by the order of checkers.
     */
    public abstract DiagnosisResult check(VoiceDiagnosisActivity.CheckStep next);

    /**
     * Read by refreshStatus; any true result keeps the page at status 0.
     */
    public abstract boolean hasIssue();
}
