package unnamed;

import com.dianping.nvnetwork.NVGlobal;

import java.util.List;

/**
 * Entry to the metrics SDK: hands out metrics events that are sent under the app's Cat id (as the
 * network layer was initialised with). {@link MetricsHubRegistry} keeps one hub per code.
 */
public final class MetricsHub {

    /** The app's default hub. */
    public static final MetricsHub instance = new MetricsHub();

    /** Makes further hubs, one per registry code. */
    public static final Factory factory = new Factory();

    MetricsHub() {
    }

    /** A new metrics event of this hub. */
    public MetricsEvent newMetrics() {
        return new MetricBuilder(NVGlobal.appId(), NVGlobal.context());
    }

    /** A new metrics event of the default hub, tagged with {@link Builder#tag}. */
    public static Builder builder() {
        return new Builder(instance.newMetrics());
    }

    public static final class Factory {
        Factory() {
        }

        public MetricsHub create() {
            return new MetricsHub();
        }
    }

    /** One metrics event: values and tags, then {@link #send()}. */
    public static final class Builder {
        private final MetricsEvent event;

        Builder(MetricsEvent event) {
            this.event = event;
        }

        public Builder addValues(String name, List<Float> values) {
            event.addValues(name, values);
            return this;
        }

        public Builder tag(String key, String value) {
            event.addTags(key, value);
            return this;
        }

        public void send() {
            event.send();
        }
    }
}
