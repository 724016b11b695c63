/*
 * Forwards key-to-id lookups to another KeyToIdMapper. At construction it also creates an
 * MTVodPlayerStatistic for the given tag, and loads the reporter through ReportLoader when
 * AppConfig14 has reporting enabled and none is loaded yet.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerStatistic;

public class PlayerStatisticsWrapper implements KeyToIdMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5317945871700306230L);
    }

    public Context appContext;
    public KeyToIdMapper delegate;
    public String statisticTag;
    public MTVodPlayerStatistic statistic;

    public PlayerStatisticsWrapper(Context context, KeyToIdMapper delegate, String statisticTag) {
        Object[] objArr = {context, delegate, statisticTag};
        ChangeQuickRedirect changeQuickRedirect = PlayerStatisticsWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14215747)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14215747);
            return;
        }
        // Only the application context is kept in a field, while statistic is built with the
        // context passed in.
        appContext = context.getApplicationContext();
        this.delegate = delegate;
        this.statisticTag = statisticTag;
        statistic = new MTVodPlayerStatistic(context, null, statisticTag);
        // The getReporter check means repeated construction loads a reporter only while none
        // exists.
        if (AppConfig14.getInstance().isReportEnabled() && ReportLoader.getReporter() == null) {
            ReportLoader.tryLoad(context);
        }
    }

    @Override
    public long getIdForKey(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = PlayerStatisticsWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11882155)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11882155);
        }
        // A null delegate yields 0, which callers cannot tell apart from a real id of 0.
        if (delegate == null) {
            return 0L;
        }
        return delegate.getIdForKey(key);
    }
}
