package com.meituan.android.yoda.model;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;

/**
 * Statistics of the verification pages: a view or click event (its bid) with the parameters of
 * the page and verification it belongs to, written to the "techportal" channel; and the logging
 * of data that a page could not read.
 */
public final class EventModel {
    static final String CHANNEL = "techportal";
    private static final String TAG = "EventModel";
    private static final EventModel REPORTER = new EventModel(null);

    /** The parameters of an event: what was shown or clicked, on which page, for which request. */
    public interface ParamsBuilder {
        ParamsBuilder setBid(String bid);

        String getBid();

        ParamsBuilder setConfirmType(int confirmType);

        int getConfirmType();

        ParamsBuilder setRequestCode(String requestCode);

        String getRequestCode();

        long getPageDuration();

        ParamsBuilder setAction(String action);

        String getAction();

        ParamsBuilder setPageCid(String pageCid);

        String getPageCid();

        ParamsBuilder setPageInfoKey(String pageInfoKey);

        String getPageInfoKey();
    }

    /** Plain holder of the parameters; the page duration counts from its creation. */
    public static class RequestConfig implements ParamsBuilder {
        private final long createdAt = SystemClock.elapsedRealtime();
        private String bid;
        private int confirmType;
        private String requestCode;
        private String action;
        private String pageCid;
        private String pageInfoKey;

        @Override
        public ParamsBuilder setBid(String bid) {
            this.bid = bid;
            return this;
        }

        @Override
        public String getBid() {
            return bid;
        }

        @Override
        public ParamsBuilder setConfirmType(int confirmType) {
            this.confirmType = confirmType;
            return this;
        }

        @Override
        public int getConfirmType() {
            return confirmType;
        }

        @Override
        public ParamsBuilder setRequestCode(String requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public String getRequestCode() {
            return requestCode;
        }

        @Override
        public long getPageDuration() {
            return SystemClock.elapsedRealtime() - createdAt;
        }

        @Override
        public ParamsBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        @Override
        public String getAction() {
            return action;
        }

        @Override
        public ParamsBuilder setPageCid(String pageCid) {
            this.pageCid = pageCid;
            return this;
        }

        @Override
        public String getPageCid() {
            return pageCid;
        }

        @Override
        public ParamsBuilder setPageInfoKey(String pageInfoKey) {
            this.pageInfoKey = pageInfoKey;
            return this;
        }

        @Override
        public String getPageInfoKey() {
            return pageInfoKey;
        }
    }

    /** Logs data that a page received and could not read. */
    public static final class ErrorReporter {
        private static final ErrorReporter INSTANCE = new ErrorReporter();

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }

        public void log(String message, Object source, String detail) {
            REPORTER.report(message, source, detail);
        }

        public void report(String message, Object source, String detail) {
            log(message, source, detail);
        }
    }

    /** Same as {@link ErrorReporter}, under the name some pages use. */
    public static final class Tracker {
        private static final Tracker INSTANCE = new Tracker();

        public static Tracker getInstance() {
            return INSTANCE;
        }

        public void track(String message, Object source, String detail) {
            REPORTER.report(message, source, detail);
        }
    }

    private final ParamsBuilder params;

    private EventModel(ParamsBuilder params) {
        this.params = params;
    }

    public static EventModel from(ParamsBuilder params) {
        return new EventModel(params);
    }

    public static EventModel obtain(ParamsBuilder params) {
        return from(params);
    }

    public static EventModel create(ParamsBuilder params) {
        return from(params);
    }

    public static EventModel of(ParamsBuilder params) {
        return from(params);
    }

    public static EventModel get(ParamsBuilder params) {
        return from(params);
    }

    public static EventModel getInstance() {
        return REPORTER;
    }

    private Map<String, Object> valLab() {
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("requestCode", params.getRequestCode());
        valLab.put("action", params.getAction());
        valLab.put("confirmType", params.getConfirmType());
        valLab.put("duration", params.getPageDuration());
        return valLab;
    }

    private boolean writable() {
        return params != null && !TextUtils.isEmpty(params.getBid());
    }

    public void reportView() {
        if (writable()) {
            Statistics.getChannel(CHANNEL).writeModelView(params.getPageInfoKey(), params.getBid(), valLab(), params.getPageCid());
        }
    }

    public void reportClick() {
        if (writable()) {
            Statistics.getChannel(CHANNEL).writeModelClick(params.getPageInfoKey(), params.getBid(), valLab(), params.getPageCid());
        }
    }

    /** Writes a click for a bid that ends in "_mc", a view otherwise. */
    public void report() {
        if (writable() && params.getBid().endsWith("_mc")) {
            reportClick();
        } else {
            reportView();
        }
    }

    public void send() {
        report();
    }

    /** An input view gained focus: a click on it. */
    public void onFocus() {
        reportClick();
    }

    public void onFocused() {
        onFocus();
    }

    /** Logs message with the page (source) and the data it could not read. */
    public void report(String message, Object source, String detail) {
        String page = source != null ? source.getClass().getSimpleName() : "";
        Logger.log(TAG, message + ", page = " + page + ", data = " + detail, true);
    }
}
