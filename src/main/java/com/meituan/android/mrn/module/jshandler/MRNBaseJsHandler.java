package com.meituan.android.mrn.module.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * Base of the bridge methods MRN itself registers under the "mrn." keys (storage and the like):
 * a KNB bridge handler that reads its call from jsBean() and answers with jsCallback.
 */
public abstract class MRNBaseJsHandler extends BaseJsHandler {
}
