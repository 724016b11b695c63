package com.meituan.android.yoda.data;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;

/**
 * What is known of one verification (one request code) while its pages run: the page data the
 * server sent, the last result, and who hears the outcome.
 */
public class YodaDataEntry {
    /** The page data of the verification. */
    public YodaResult yodaResult;
    /** The same page data under the name the page-info readers use. */
    public YodaResult pageInfo;
    /** The last result of a step. */
    public YodaResult result;
    public YodaResultCallback<YodaResult> callback;
    public YodaResponseListener listener;
    /** The ways to verify that the page data offers. */
    public final VerifyTemplates templates = new VerifyTemplates(this);
}
