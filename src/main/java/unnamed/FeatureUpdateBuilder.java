/*
 * Gathers feature-update fields and turns them into an event named "feature_update". create or the
 * constructor sets the key, and the chained setters add version and scope. source and timestamp
 * have no setters and are assigned as public fields before toEvent is called.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 专属于 {@code eventName} 为 {@code feature_update} 的专属 Builder。默认绑定了 {@code feature_update} 的
 * {@code eventName}。
 */
public class FeatureUpdateBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String featureKey;
    public String version;
    public String scope;

    public String source;

    /**
     * Zero counts as unset and is not copied into the event.
     */
    public long timestamp;

    public FeatureUpdateBuilder(String featureKey) {
        if (PatchProxy.isSupport(new Object[]{featureKey}, this, changeQuickRedirect, 15926874)) {
            PatchProxy.accessDispatch(new Object[]{featureKey}, this, changeQuickRedirect, 15926874);
            return;
        }
        this.featureKey = featureKey;
    }

    /**
     * Builds a new event on every call. The name is always set, each string is passed on only when
     * non-null, and the timestamp only when non-zero.
     */
    public com.sankuai.waimai.alita.core.event.a toEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3676190)) {
            return (com.sankuai.waimai.alita.core.event.a) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3676190);
        }
        com.sankuai.waimai.alita.core.event.a event = new com.sankuai.waimai.alita.core.event.a();
        event.r("feature_update");
        String str = this.featureKey;
        if (str != null) {
            event.p(str);
        }
        String str2 = this.scope;
        if (str2 != null) {
            event.q(str2);
        }
        String str3 = this.version;
        if (str3 != null) {
            event.o(str3);
        }
        String str4 = this.source;
        if (str4 != null) {
            event.v(str4);
        }
        long j = this.timestamp;
        if (j != 0) {
            event.x(j);
        }
        return event;
    }

    /**
     * Same as the constructor, for chaining, e.g. create(key).setVersion(v).setScope(s).toEvent().
     */
    public static FeatureUpdateBuilder create(String featureKey) {
        if (PatchProxy.isSupport(new Object[]{featureKey}, null, changeQuickRedirect, 13446573)) {
            return (FeatureUpdateBuilder) PatchProxy.accessDispatch(new Object[]{featureKey}, null, changeQuickRedirect, 13446573);
        }
        return new FeatureUpdateBuilder(featureKey);
    }

    /**
     * These setters skip the patch check and return this.
     */
    public FeatureUpdateBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public FeatureUpdateBuilder setScope(String scope) {
        this.scope = scope;
        return this;
    }
}
