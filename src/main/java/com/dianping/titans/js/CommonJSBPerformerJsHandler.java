package com.dianping.titans.js;

import com.dianping.titansadapter.AbstractJSBPerformer;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * a bridge method that the app's performer carries out as one of its own actions
 * (AbstractJSBPerformer.onPerform); the subclass names the action by getPerformerId().
 */
public abstract class CommonJSBPerformerJsHandler extends DelegatedJsHandler<Object, JsBridgeResult> {

    /** The performer action this method stands for. */
    public abstract int getPerformerId();

    private static AbstractJSBPerformer performer() {
        Object performer = com.sankuai.meituan.android.knb.KNBWebManager.getJsbPerformer();
        return performer instanceof AbstractJSBPerformer ? (AbstractJSBPerformer) performer : null;
    }

    @Override
    public void exec() {
        AbstractJSBPerformer performer = performer();
        if (performer == null || !performer.isPerformerApiSupported(getPerformerId())) {
            JsBridgeResult result = new JsBridgeResult();
            result.errorMsg = AbstractJSBPerformer.ERROR_NOT_SUPPORTED;
            failCallback(result);
            return;
        }
        performer.onPerform(getPerformerId(), jsBean().argsJson, this);
    }

    @Override
    public boolean isApiSupported() {
        AbstractJSBPerformer performer = performer();
        return performer != null && performer.isPerformerApiSupported(getPerformerId());
    }
}
