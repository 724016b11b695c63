/*
 * Holds the data shared by analytics events (a payload list, a timestamp and an event id), set
 * once through a self-typed Builder that subclasses extend. The constructor rejects a null payload
 * list and a null or empty id, and appendFields writes the id and the timestamp into a JSON
 * builder under the keys "ei" and "ts".
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseEvent2 {
	private final List<AnalyticsPayload> payloads;
	private final long timestamp;
	private final String eventId;

	protected BaseEvent2(Builder<?> builder) {
		Preconditions.requireNonNull(builder.payloads);
		Preconditions.requireNonNull(builder.eventId);
		Preconditions.checkArgument(!builder.eventId.isEmpty(), "eventId cannot be empty");
		payloads = builder.payloads;
		timestamp = builder.timestamp;
		eventId = builder.eventId;
	}

	protected JsonObjectBuilder appendFields(JsonObjectBuilder obj) {
		obj.putParam("ei", getEventId());
		// The timestamp is sent as a decimal string, so a timestamp of 42L is written as "42".
		obj.putParam("ts", Long.toString(getTimestamp()));

		return obj;
	}

	public List<AnalyticsPayload> getPayloads() {
		// A new ArrayList is returned on each call, so callers cannot add to or remove from the
		// event's own list.
		return new ArrayList<>(payloads);
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public String getEventId() {
		return eventId;
	}
	
	public static abstract class Builder<T extends Builder<T>> {
		private List<AnalyticsPayload> payloads;
		private long timestamp;
		private String eventId;

		public Builder() {
			payloads = new LinkedList<>();
			// These defaults hold unless a subclass changes them: the clock in milliseconds when
			// the builder is made, and an id from HashUtils2.
			timestamp = System.currentTimeMillis();
			eventId = HashUtils2.generateId();
		}

		/**
		 * Returns a type reference this type so that method chaining works properly in the concrete subclasses
		 */
		protected abstract T self();

		public T setTimestamp(long timestamp) {
			this.timestamp = timestamp;
			return self();
		}
	}
}
