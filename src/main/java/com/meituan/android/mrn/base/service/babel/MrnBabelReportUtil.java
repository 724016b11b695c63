/*
 * Sends report params to the service registered under mrn.babel.report through MrnServiceUtil.
 * Reports go either asynchronously, with an optional result callback, or synchronously, with a
 * returned result. Both async overloads end in the same invokeAsync call.
 */
package com.meituan.android.mrn.base.service.babel;

import com.meituan.android.mrn.base.service.IMrnServiceCallback;
import com.meituan.android.mrn.base.service.MrnServiceUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MrnBabelReportUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3305573790943293294L);
    }

    /**
     * The single lookup key shared by all three entry points.
     */
    public static final String BABEL_REPORT_SERVICE_KEY = "mrn.babel.report";

    /**
     * 异步上报
     *
     * @param param 上报参数
     */
    public static <E extends MrnBabelReportParamExtra> void reportAsync(MrnBabelReportParam<E> param) {
        if (PatchProxy.isSupport(new Object[]{param}, null, changeQuickRedirect, 14237090)) {
            PatchProxy.accessDispatch(new Object[]{param}, null, changeQuickRedirect, 14237090);
            return;
        }
        // Passes a null callback, so the caller is not handed this report's result.
        reportAsync(param, null);
    }

    /**
     * 异步上报
     *
     * @param param    上报参数
     * @param callback 上报结果处理回调
     */
    public static <D, E extends MrnBabelReportParamExtra> void reportAsync(MrnBabelReportParam<E> param, IMrnServiceCallback<MrnBabelReportResult<D>> callback) {
        if (PatchProxy.isSupport(new Object[]{param, callback}, null, changeQuickRedirect, 12003091)) {
            PatchProxy.accessDispatch(new Object[]{param, callback}, null, changeQuickRedirect, 12003091);
            return;
        }
        // When a callback is given, it is typed to receive MrnBabelReportResult<D>; this method
        // itself returns nothing.
        MrnServiceUtil.invokeAsync(BABEL_REPORT_SERVICE_KEY, param, callback);
    }

    /**
     * 同步上报
     *
     * @param param 上报参数
     *
     * @return 上报结果
     */
    public static <D, E extends MrnBabelReportParamExtra> MrnBabelReportResult<D> report(MrnBabelReportParam<E> param) {
        if (PatchProxy.isSupport(new Object[]{param}, null, changeQuickRedirect, 11495992)) {
            return (MrnBabelReportResult) PatchProxy.accessDispatch(new Object[]{param}, null, changeQuickRedirect, 11495992);
        }
        // The cast to the raw MrnBabelReportResult is unchecked, so D is not verified at runtime,
        // and a mismatched data type surfaces only where the caller reads data.
        return (MrnBabelReportResult) MrnServiceUtil.invoke(BABEL_REPORT_SERVICE_KEY, param);
    }
}
