package com.meituan.android.common.weaver.interfaces;

import android.os.Trace;
import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.impl.PageStepImpl;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStep;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.tracer.ITracer;

import java.util.Map;

/**
 * Entry of the page-load monitor: the weaver that events go through, the tracer that marks
 * sections in the system trace, and new page steps.
 */
public final class Weaver {
    private static final IWeaver sWeaver = new EmptyWeaver();

    private static final WeaverExtension sExtension = new WeaverExtension();

    private static final ITracer sTracer = new ITracer() {
        @Override
        public void beginSection(@NonNull String name) {
            Trace.beginSection(name);
        }

        @Override
        public void endSection() {
            Trace.endSection();
        }

        @Override
        public void traceInstant(@NonNull String name) {
            Trace.beginSection(name);
            Trace.endSection();
        }

        @Override
        public void asyncBeginSection(@NonNull String message) {
            Trace.beginAsyncSection(message, message.hashCode());
        }

        @Override
        public void asyncEndSection(@NonNull String message) {
            Trace.endAsyncSection(message, message.hashCode());
        }

        @Override
        public void setCounter(@NonNull String message, long value) {
            Trace.setCounter(message, value);
        }

        @Override
        public void endSection(@NonNull Map<String, Object> labels) {
            Trace.endSection();
        }
    };

    private Weaver() {
    }

    public static IWeaver getWeaver() {
        return sWeaver;
    }

    public static WeaverExtension getExtension() {
        return sExtension;
    }

    public static ITracer getTracer() {
        return sTracer;
    }

    public static PageStep newPageStep(PageStepLayer layer) {
        return new PageStepImpl(layer);
    }
}
