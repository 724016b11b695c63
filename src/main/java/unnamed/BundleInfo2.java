/*
 * Value object describing a bundle, built through a fluent Builder. The builder's setters collect
 * name, id, version, channel, environment and extras, and build() passes the builder to the
 * constructor. The constructor copies those fields and sets fixed defaults for status, flags, type
 * and the timestamp list.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BundleInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bundleId;
    public String bundleName;
    public String channel;
    public String environment;
    public Map<String, String> extras;
    public int flags;
    public int status;
    public List<Long> timestamps;
    public String type;
    public String version;

    static {
        com.meituan.android.paladin.a.c(-4754890652812002499L);
    }

    /**
     * When a patch redirect handles this constructor, no field is set. Otherwise extras holds the
     * builder's same map object rather than a copy, and any field never set on the builder stays
     * null.
     */
    public BundleInfo2(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1678114)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1678114);
            return;
        }
        this.status = 0;
        this.flags = 0;
        // The list is wrapped so threads can add to it concurrently. Iterating over it still
        // requires synchronizing on the list itself.
        this.timestamps = Collections.synchronizedList(new ArrayList());
        this.type = "mrn";
        this.bundleName = builder.bundleName;
        this.bundleId = builder.bundleId;
        this.version = builder.version;
        this.channel = builder.channel;
        this.environment = builder.environment;
        this.extras = builder.extras;
    }

    public String getBundleId() {
        return this.bundleId;
    }

    public String getVersion() {
        return this.version;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * The self-referencing type parameter lets a subclass name its own builder type. The two
     * fields here are inherited by every builder subclass.
     */
    public static abstract class BaseBuilder<T extends BaseBuilder<T>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bundleName;
        public Map<String, String> extras;
    }

    public static class Builder extends BaseBuilder<Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bundleId;
        public String channel;
        public String environment;
        public String version;

        public Builder setBundleId(String str) {
            this.bundleId = str;
            return this;
        }

        public Builder setVersion(String str) {
            this.version = str;
            return this;
        }

        public Builder setEnvironment(String str) {
            this.environment = str;
            return this;
        }

        public Builder setChannel(String str) {
            this.channel = str;
            return this;
        }

        public Builder setExtras(Map<String, String> map) {
            this.extras = map;
            return this;
        }

        public Builder setBundleName(String str) {
            this.bundleName = str;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public BundleInfo2 build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16654190)) {
                return (BundleInfo2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16654190);
            }
            return new BundleInfo2(this);
        }
    }
}
