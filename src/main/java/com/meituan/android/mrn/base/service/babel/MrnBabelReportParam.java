/*
 * Carries the inputs of one report: a tag, an optional key, context, channel and typed extra, plus
 * an options map. A caller fills a Builder through chained setters and calls build. build supplies
 * an empty HashMap when no options were given, then passes itself to the constructor, which copies
 * each field reference across. The getters just return these fields.
 */
package com.meituan.android.mrn.base.service.babel;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * E fixes the type of the extra payload and is bounded by MrnBabelReportParamExtra.
 */
public class MrnBabelReportParam<E extends MrnBabelReportParamExtra> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3393539039854341141L);
    }

    @Nullable
    public String hornKey;
    @Nullable
    public ReactApplicationContext context;
    @NonNull
    public String tag;
    @Nullable
    public String channel;
    @Nullable
    public E extra;
    @NonNull
    public Map<String, Object> options;

    /**
     * Copies references, not contents, so the options map and extra are shared with the builder
     * and with any other param built from it.
     */
    public MrnBabelReportParam(Builder<E> builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 10555698)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 10555698);
            return;
        }
        this.hornKey = builder.hornKey;
        this.context = builder.context;
        this.tag = builder.tag;
        this.channel = builder.channel;
        this.options = builder.options;
        this.extra = builder.extra;
    }

    public String getChannel() {
        return channel;
    }

    public ReactApplicationContext getContext() {
        return context;
    }

    public E getExtra() {
        return extra;
    }

    public String getHornKey() {
        return hornKey;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Setters return the builder for chaining, and calling one twice keeps the last value.
     */
    @Keep
    public static class Builder<E extends MrnBabelReportParamExtra> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String hornKey;
        public ReactApplicationContext context;
        public String tag;
        public String channel;
        public Map<String, Object> options;
        public E extra;

        public Builder<E> hornKey(@Nullable String hornKey) {
            this.hornKey = hornKey;

            return this;
        }

        public Builder<E> context(@Nullable ReactApplicationContext context) {
            this.context = context;

            return this;
        }

        public Builder<E> tag(@NonNull String tag) {
            this.tag = tag;

            return this;
        }

        public Builder<E> channel(@Nullable String channel) {
            this.channel = channel;

            return this;
        }

        public Builder<E> extra(@Nullable E extra) {
            this.extra = extra;

            return this;
        }

        public Builder<E> options(@NonNull Map<String, Object> options) {
            this.options = options;

            return this;
        }

        public MrnBabelReportParam<E> build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1641876)) {
                return (MrnBabelReportParam<E>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1641876);
            }
            // The default is written into the builder itself, so later builds from the same
            // builder share this one map.
            if (this.options == null) {
                this.options = new HashMap<>();
            }

            return new MrnBabelReportParam<>(this);
        }
    }
}
