package com.dianping.shield.monitor;

import android.content.Context;

import com.dianping.nvnetwork.NVGlobal;

import java.util.List;

import unnamed.MetricBuilder;

/**
 * Shield's metrics reporter: each {@link #addValues} starts one metrics event, which is tagged and
 * then sent through the monitoring SDK under the app's Cat id (as the network layer has it).
 * Without an initialised network layer (no context) an event is dropped on send.
 */
public final class ShieldMonitor {

    private static final ShieldMonitor INSTANCE = new ShieldMonitor();

    private ShieldMonitor() {
    }

    public static ShieldMonitor getInstance() {
        return INSTANCE;
    }

    /** Starts an event with the values of one metric. */
    public Event addValues(String name, List<Float> values) {
        return new Event().addValues(name, values);
    }

    /** One metrics event: its values and tags until {@link #send()}. */
    public static final class Event {
        private final MetricBuilder builder;

        Event() {
            Context context = NVGlobal.context();
            builder = context == null ? null : new MetricBuilder(NVGlobal.appId(), context);
        }

        public Event addValues(String name, List<Float> values) {
            if (builder != null) {
                builder.addValues(name, values);
            }
            return this;
        }

        public Event addTag(String key, String value) {
            if (builder != null) {
                builder.addTags(key, value);
            }
            return this;
        }

        public void send() {
            if (builder != null) {
                builder.send();
            }
        }
    }
}
