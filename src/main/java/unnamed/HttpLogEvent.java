/*
 * Immutable HTTP log event, built through a self-typed builder that extends the BaseEvent2
 * builder. The constructor copies each builder field after passing the same builder to super.
 * toMap writes the fields under short keys and hands the object to appendFields from the base
 * class.
 */
package unnamed;

public class HttpLogEvent extends BaseEvent2 {

    private final String timeStamp;
    private final String deviceId;
    private final String eventName;
    private final String pageVersion;
    private final String pageName;
    private final String sessionId;
    private final String mobileSystem;
    private final String effectiveConnectionType;
    private final int batteryLevel;

    /**
     * Protected, so events are created through build() or a subclass.
     */
    protected HttpLogEvent(Builder<?> builder) {
        super(builder);
        this.timeStamp = builder.timeStamp;
        this.deviceId = builder.deviceId;
        this.eventName = builder.eventName;
        this.pageVersion = builder.pageVersion;
        this.pageName = builder.pageName;
        this.sessionId = builder.sessionId;
        this.mobileSystem = builder.mobileSystem;
        this.effectiveConnectionType = builder.effectiveConnectionType;
        this.batteryLevel = builder.batteryLevel;
    }

    public static Builder<?> newBuilder() {
        return new BuilderImpl();
    }

    /**
     * Keys are fixed short codes, for example en for eventName and ect for
     * effectiveConnectionType. batteryLevel, the only int, goes through putValue rather than
     * putParam.
     */
    public JsonObjectBuilder toMap() {
        final JsonObjectBuilder data = new JsonObjectBuilder();
        data.putParam("en", eventName);
        data.putParam("ti", timeStamp);
        data.putParam("di", deviceId);
        data.putParam("pv", pageVersion);
        data.putParam("pn", pageName);
        data.putParam("si", sessionId);
        data.putParam("ms", mobileSystem);
        data.putParam("ect", effectiveConnectionType);
        data.putValue("br", batteryLevel);
        return appendFields(data);
    }

    /**
     * Closes the recursive generic by returning itself from self(), so newBuilder can hand out a
     * concrete builder.
     */
    private static class BuilderImpl extends Builder<BuilderImpl> {
        @Override
        protected BuilderImpl self() {
            return this;
        }
    }

    /**
     * T is the concrete builder type, so each setter returns self() typed as the subclass, and
     * chained calls can mix these setters with the base ones.
     */
    public abstract static class Builder<T extends Builder<T>> extends BaseEvent2.Builder<T> {
        private String timeStamp;
        private String deviceId;
        private String eventName;
        private String pageVersion;
        private String pageName;
        private String sessionId;
        private String mobileSystem;
        private String effectiveConnectionType;
        /**
         * Defaults to 0 if setBatteryLevel is never called; the String fields stay null unless
         * set.
         */
        private int batteryLevel = 0;

        public T setBatteryLevel(int batteryLevel) {
            this.batteryLevel = batteryLevel;
            return self();
        }

        public T setEventName(String eventName) {
            this.eventName = eventName;
            return self();
        }

        public T setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return self();
        }

        /**
         * Each call creates a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public HttpLogEvent build() {
            return new HttpLogEvent(this);
        }

        public T setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return self();
        }

        public T setPageVersion(String pageVersion) {
            this.pageVersion = pageVersion;
            return self();
        }

        public T setPageName(String pageName) {
            this.pageName = pageName;
            return self();
        }

        public T setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return self();
        }

        public T setMobileSystem(String mobileSystem) {
            this.mobileSystem = mobileSystem;
            return self();
        }

        public T setEffectiveConnectionType(String effectiveConnectionType) {
            this.effectiveConnectionType = effectiveConnectionType;
            return self();
        }
    }
}
