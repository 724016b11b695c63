/*
 * Wraps an HTTP connection's request and response streams so that bytes sent and received are
 * counted and passed to a TrafficRecorder under one request id, together with headers, status,
 * errors and record details. The create factory builds a TrackingCallback, which gets a fresh id
 * from the recorder and starts tracking the URL as soon as it is constructed. The connection code
 * then calls the callback's hooks, and the stream wrappers it returns report their byte counts
 * back through the same recorder. Response headers and errors flush any output count not yet
 * reported, so sent bytes reach the recorder before response data.
 */
package com.meituan.metrics.traffic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PrivacyConfig;
import unnamed.RecordFilter;
import unnamed.ValueAccumulator;

public final class TrafficConnections {

    static {
        Paladin.record(8534443146344667355L);
    }

    /**
     * Input side of a tracked request, counting bytes read into a ValueAccumulator and, when
     * capturing is enabled, copying the body into buffer until the size limit is passed.
     */
    private static final class TrackingInputStream extends InputStream {
        public InputStream delegate;

        public ValueAccumulator byteCounter;

        public TrackingCallback owner;

        public TrafficRecorder recorder;

        /**
         * Set once the accumulator's listener has delivered a value, so hasPendingBytes stops
         * asking for a flush.
         */
        public boolean reported = false;

        /**
         * True until the first read or skip, which triggers the onFirstRead hook exactly once.
         */
        public boolean firstRead = true;

        /**
         * Decided once in the constructor and only ever switched off afterwards, when the body
         * grows past the capture limit.
         */
        public boolean capturing;

        public ByteArrayOutputStream buffer = new ByteArrayOutputStream();


        public TrackingInputStream(InputStream delegate, TrackingCallback owner, TrafficRecorder recorder, TrafficRecord record) {
            this.delegate = delegate;
            this.owner = owner;
            this.recorder = recorder;
            // The listener forwards each value the accumulator hands it to reportBytes under the
            // owner's current request id.
            byteCounter = new ValueAccumulator(new ValueAccumulator.ValueListener() {
                @Override
                public void onAdd(int value) {
                    reportBytes(TrackingCallback.getRequestId(owner), value);
                }
            });
            // Capture needs a record with a detail object, privacy capture enabled globally and
            // the record accepted by RecordFilter; if any check fails, capturing stays false and
            // buffer is never written.
            if (record != null && record.detail != null &&
                    PrivacyConfig.getInstance().isEnabled() &&
                    RecordFilter.isEligible(record)) {
                capturing = true;
            }
        }

        private void reportBytes(int requestId, int bytesIn) {
            reported = true;
            long now = System.currentTimeMillis();
            // Each reported chunk stamps the receive time, adds the bytes and marks receiving
            // ended, so the recorder always holds the latest chunk as the end of receiving.
            recorder.markReceiveTime(requestId, now);
            recorder.addReceivedBytes(requestId, bytesIn);
            recorder.endReceiving(requestId);
        }

        @Override
        public void close() throws IOException {
            // The delegate is closed before the counter is flushed, so an IOException from close
            // skips the flush and onClosed.
            delegate.close();
            byteCounter.flush();
            onClosed(TrackingCallback.getRequestId(owner));
        }

        private void onClosed(int requestId) {
        }

        @Override
        public int read(@NonNull byte[] b) throws IOException {
            return read(b, 0, b.length);
        }

        @Override
        public int available() throws IOException {
            return delegate.available();
        }

        @Override
        public boolean markSupported() {
            return delegate.markSupported();
        }

        @Override
        public long skip(long byteCount) throws IOException {
            if (firstRead) {
                onFirstRead(TrackingCallback.getRequestId(owner));
                firstRead = false;
            }
            return delegate.skip(byteCount);
        }

        @Override
        public int read() throws IOException {
            if (firstRead) {
                onFirstRead(TrackingCallback.getRequestId(owner));
                firstRead = false;
            }
            int ret = delegate.read();
            // In this single-byte path the count is updated before the limit check, so the byte
            // that lifts the total to 204801 is the one that clears the buffer.
            byteCounter.add(1);
            if (capturing && ret >= 0) {
                // stop capturing the body once more than 204800 bytes have been read
                if (byteCounter.getValue() > 204800) {
                    capturing = false;
                    buffer.reset();
                } else {
                    buffer.write(ret);
                }
            }
            return ret;
        }

        public boolean hasPendingBytes() {
            // True only when bytes were counted but the accumulator has not yet delivered anything
            // to reportBytes.
            return !reported && byteCounter.getValue() > 0;
        }

        public void flushCounter() {
            byteCounter.flush();
        }

        @Override
        public int read(@NonNull byte[] b, int off, int len) throws IOException {
            if (firstRead) {
                onFirstRead(TrackingCallback.getRequestId(owner));
                firstRead = false;
            }
            int byteRead = delegate.read(b, off, len);
            // Here the limit is checked against the count before this chunk is added: at 204700
            // counted, a 500-byte chunk is still buffered and the total becomes 205200, and the
            // next read clears the buffer and stops capture.
            if (capturing && byteRead >= 0) {
                if (byteCounter.getValue() > 204800) {
                    capturing = false;
                    buffer.reset();
                } else {
                    // Writes the chunk exactly as read from the delegate, at the caller's offset.
                    buffer.write(b, off, byteRead);
                }
            }
            byteCounter.add(byteRead);
            return byteRead;
        }

        private void onFirstRead(int requestId) {
        }

        @Override
        public void mark(int readlimit) {
            delegate.mark(readlimit);
        }

        @Override
        public void reset() throws IOException {
            delegate.reset();
        }
    }

    /**
     * Output side of a tracked request, counting every byte written and reporting totals through
     * addSentBytes.
     */
    private static final class TrackingOutputStream extends OutputStream {
        public OutputStream delegate;

        public ValueAccumulator byteCounter;

        public TrafficRecorder recorder;

        public TrackingCallback owner;

        /**
         * Despite its name, true means no write has happened yet; the first write clears it after
         * calling onFirstWrite.
         */
        public boolean headerWritten = true;

        public boolean reported = false;

        public TrackingOutputStream(OutputStream delegate, TrackingCallback owner, TrafficRecorder recorder) {
            this.delegate = delegate;
            this.owner = owner;
            this.recorder = recorder;
            byteCounter = new ValueAccumulator(new ValueAccumulator.ValueListener() {
                @Override
                public void onAdd(int value) {
                    reportBytes(TrackingCallback.getRequestId(owner), value);
                }
            });
        }

        private void reportBytes(int requestId, int bytesOut) {
            reported = true;
            recorder.addSentBytes(requestId, bytesOut);
        }

        @Override
        public void close() throws IOException {
            delegate.close();
            byteCounter.flush();
            onClosed(TrackingCallback.getRequestId(owner));
        }

        private void onClosed(int requestId) {
        }

        @Override
        public void write(@NonNull byte[] b, int off, int len) throws IOException {
            if (headerWritten) {
                onFirstWrite(TrackingCallback.getRequestId(owner));
                headerWritten = false;
            }
            // The length is counted before the delegate write, so bytes are counted even if that
            // write then throws.
            byteCounter.add(len);
            delegate.write(b, off, len);
        }

        private void onFirstWrite(int requestId) {
        }

        @Override
        public void write(int oneByte) throws IOException {
            if (headerWritten) {
                onFirstWrite(TrackingCallback.getRequestId(owner));
                headerWritten = false;
            }
            byteCounter.add(1);
            delegate.write(oneByte);
        }

        @Override
        public void write(@NonNull byte[] buffer) throws IOException {
            // Routes through the three-argument write so the first-write hook and counting happen
            // in one place.
            write(buffer, 0, buffer.length);
        }

        @Override
        public void flush() throws IOException {
            delegate.flush();
        }

        public boolean hasPendingBytes() {
            return !reported && byteCounter.getValue() > 0;
        }

        public void flushCounter() {
            byteCounter.flush();
        }
    }

    /**
     * Per-request hook object that owns the request id and the most recently created input and
     * output wrappers.
     */
    private static final class TrackingCallback implements TrafficCallback {

        public int requestId;

        public TrackingOutputStream outputTracker;

        public TrackingInputStream inputTracker;

        public TrafficRecorder recorder;

        private int nextRequestId() {
            return recorder.createRequestId();
        }

        private void startRequest(int requestId, String url) {
            recorder.startTracking(requestId, url);
        }

        public TrackingCallback(String url, TrafficRecorder recorder) {
            this.recorder = recorder;
            // The id must be assigned before startRequest, because the wrappers and every later
            // callback read it through getRequestId.
            requestId = nextRequestId();
            startRequest(requestId, url);
        }

        public static int getRequestId(TrackingCallback callback) {
            return callback.requestId;
        }

        private void flushOutput(int requestId) {
            // Flushes only when something was counted and never reported, so repeated calls from
            // response headers, input wrapping, disconnect and errors do not force flushes when
            // there is nothing pending.
            if (outputTracker != null && outputTracker.hasPendingBytes()) {
                outputTracker.flushCounter();
            }
        }

        @Override
        public void onRequestHeaders(String method, Map<String, List<String>> headers) {
            sendRequestHeaders(requestId, method, headers);
        }

        @Override
        public OutputStream wrapOutputStream(OutputStream delegate) {
            onOutputClosed(requestId);
            // Each call replaces outputTracker, so only the latest wrapper is flushed by
            // flushOutput.
            return (outputTracker = new TrackingOutputStream(delegate, this, recorder));
        }

        @Override
        public void onRequestSize(long size) {
            recorder.addReceivedBytes(requestId, size);
            recorder.endReceiving(requestId);
        }

        @Override
        public void onResponseHeaders(int responseCode, String statusText, Map<String, List<String>> headers) {
            // Order matters: pending request bytes are flushed first, then the response status and
            // headers are recorded, then any input bytes already read are flushed.
            flushOutput(requestId);
            recordRequest(requestId, responseCode, statusText, headers);
            flushInput(requestId);
        }

        @Override
        public InputStream wrapInputStream(InputStream inputStream) {
            flushOutput(requestId);
            // The record is looked up at wrap time so the input wrapper can decide once whether
            // body capture applies.
            return (inputTracker = new TrackingInputStream(inputStream, this, recorder, recorder.getRecord(requestId)));
        }

        private void flushInput(int requestId) {
            if (inputTracker != null && inputTracker.hasPendingBytes()) {
                inputTracker.flushCounter();
            }
        }

        @Override
        public void error(Throwable t) {
            onError(requestId, t);
        }

        @Override
        public void onResponseSize(long size) {
            recorder.addSentBytes(requestId, size);
        }

        private void sendRequestHeaders(int requestId, String method, Map<String, List<String>> headers) {
            // System properties http.keepAlive and http.agent supply default Connection and
            // User-Agent entries; putAll then lets the caller's headers override them when the
            // keys match exactly.
            String keepAliveProperty = System.getProperty("http.keepAlive", "");
            Map<String, List<String>> newHeaders = new HashMap<>();
            if (!TextUtils.isEmpty(keepAliveProperty)) {
                newHeaders.put("Connection", Collections.singletonList(keepAliveProperty));
            }
            String userAgent = System.getProperty("http.agent", "");
            if (!TextUtils.isEmpty(userAgent)) {
                newHeaders.put("User-Agent", Collections.singletonList(userAgent));
            }
            // With neither property set, the caller's map is passed on unchanged; with only
            // http.agent set to a value, a copy with User-Agent added is sent instead.
            if (!newHeaders.isEmpty()) {
                newHeaders.putAll(headers);
                headers = newHeaders;
            }
            recorder.sendHeaders(requestId, method, headers);
        }

        @Override
        public void disconnect() {
            flushOutput(requestId);
        }

        private void onOutputClosed(int requestId) {
        }

        private void recordRequest(int requestId, int code, String message, Map<String, List<String>> headers) {
            recorder.recordTraffic(requestId, code, message, headers);
        }

        private void onError(int requestId, Throwable t) {
            // Request bytes already written are flushed before the error is reported, so the
            // recorder has the sent count when it handles the failure.
            flushOutput(requestId);
            recorder.reportError(requestId, t);
        }

        @Override
        public void setRecordDetail(TrafficRecord.Detail detail) {
            recorder.attachRecordDetail(requestId, detail);
        }
    }

    /**
     * Each call starts a new tracked request in the recorder, so a callback should be created once
     * per connection.
     */
    public static TrafficCallback create(String url, TrafficRecorder recorder) {
        return new TrackingCallback(url, recorder);
    }
}
