package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class EventReporter2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String customTag;

    static {
        com.meituan.android.paladin.a.c(-6042850982948742952L);
    }

    public void reportEvent(Context context, String eventKey, float value, Map<String, String> map) {
        Object[] args = {context, eventKey, new Float(value), map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11220958)) {
            PatchProxy.accessDispatch(args, this, redirect, 11220958);
            return;
        }
        String tag = customTag;
        if (tag != null && !tag.isEmpty()) {
            ElsaClipperStatistics.getInstance(context).setBusinessId(customTag);
        }
        ElsaClipperStatistics.getInstance(context).sendStatistics(eventKey, value, map);
    }
}
