package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A multipart request body (RFC 2046): parts separated by a boundary, each with its own headers.
 */
public final class MultipartBody extends RequestBody {
    public static final String MIXED = "multipart/mixed";
    public static final String ALTERNATIVE = "multipart/alternative";
    public static final String DIGEST = "multipart/digest";
    public static final String PARALLEL = "multipart/parallel";
    public static final String FORM = "multipart/form-data";

    private static final byte[] COLONSPACE = {':', ' '};
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] DASHDASH = {'-', '-'};

    private final String boundary;
    private final String type;
    private final List<Part> parts;
    private long contentLength = -1L;

    MultipartBody(String boundary, String type, List<Part> parts) {
        this.boundary = boundary;
        this.type = type;
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    public String type() {
        return type;
    }

    public String boundary() {
        return boundary;
    }

    public int size() {
        return parts.size();
    }

    public List<Part> parts() {
        return parts;
    }

    public Part part(int index) {
        return parts.get(index);
    }

    @Override
    public String contentType() {
        return type + "; boundary=" + boundary;
    }

    @Override
    public long contentLength() {
        if (contentLength != -1L) {
            return contentLength;
        }
        CountingStream counter = new CountingStream();
        try {
            if (writeOrCount(counter, true)) {
                contentLength = counter.count;
            }
        } catch (IOException e) {
            return -1L;
        }
        return contentLength;
    }

    @Override
    public void writeTo(OutputStream sink) throws IOException {
        writeOrCount(sink, false);
    }

    /** Writes the body; when counting, returns false as soon as a part has no known length. */
    private boolean writeOrCount(OutputStream sink, boolean counting) throws IOException {
        byte[] boundaryBytes = boundary.getBytes(StandardCharsets.UTF_8);
        for (Part part : parts) {
            sink.write(DASHDASH);
            sink.write(boundaryBytes);
            sink.write(CRLF);
            if (part.headers != null) {
                for (Header header : part.headers.get()) {
                    sink.write(header.getName().getBytes(StandardCharsets.UTF_8));
                    sink.write(COLONSPACE);
                    sink.write(header.getValue().getBytes(StandardCharsets.UTF_8));
                    sink.write(CRLF);
                }
            }
            String contentType = part.body.contentType();
            if (contentType != null) {
                sink.write(("Content-Type: " + contentType).getBytes(StandardCharsets.UTF_8));
                sink.write(CRLF);
            }
            long length = part.body.contentLength();
            if (length != -1L) {
                sink.write(("Content-Length: " + length).getBytes(StandardCharsets.UTF_8));
                sink.write(CRLF);
            } else if (counting) {
                return false;
            }
            sink.write(CRLF);
            if (counting) {
                ((CountingStream) sink).count += length;
            } else {
                part.body.writeTo(sink);
            }
            sink.write(CRLF);
        }
        sink.write(DASHDASH);
        sink.write(boundaryBytes);
        sink.write(DASHDASH);
        sink.write(CRLF);
        return true;
    }

    private static final class CountingStream extends OutputStream {
        long count;

        @Override
        public void write(int b) {
            count++;
        }

        @Override
        public void write(byte[] b, int off, int len) {
            count += len;
        }
    }

    static void appendQuotedString(StringBuilder target, String key) {
        target.append('"');
        for (int i = 0, len = key.length(); i < len; i++) {
            char ch = key.charAt(i);
            switch (ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
                    break;
            }
        }
        target.append('"');
    }

    public static class Part {
        final Headers headers;
        final RequestBody body;

        Part(Headers headers, RequestBody body) {
            this.headers = headers;
            this.body = body;
        }

        public static Part create(RequestBody body) {
            return create(null, body);
        }

        public static Part create(Headers headers, RequestBody body) {
            if (body == null) {
                throw new NullPointerException("body == null");
            }
            if (headers != null && headers.get("Content-Type") != null) {
                throw new IllegalArgumentException("Unexpected header: Content-Type");
            }
            if (headers != null && headers.get("Content-Length") != null) {
                throw new IllegalArgumentException("Unexpected header: Content-Length");
            }
            return new Part(headers, body);
        }

        public static Part createFormData(String name, String value) {
            return createFormData(name, null, RequestBodyBuilder.build(value, (String) null));
        }

        public static Part createFormData(String name, String filename, RequestBody body) {
            if (name == null) {
                throw new NullPointerException("name == null");
            }
            StringBuilder disposition = new StringBuilder("form-data; name=");
            appendQuotedString(disposition, name);
            if (filename != null) {
                disposition.append("; filename=");
                appendQuotedString(disposition, filename);
            }
            return create(new Headers.Builder().add("Content-Disposition", disposition.toString()).build(), body);
        }

        public Headers headers() {
            return headers;
        }

        public RequestBody body() {
            return body;
        }
    }

    public static final class Builder {
        private final String boundary;
        private String type = MIXED;
        private final List<Part> parts = new ArrayList<>();

        public Builder() {
            this(UUID.randomUUID().toString());
        }

        public Builder(String boundary) {
            this.boundary = boundary;
        }

        public Builder setType(String type) {
            if (type == null) {
                throw new NullPointerException("type == null");
            }
            if (!type.startsWith("multipart/")) {
                throw new IllegalArgumentException("multipart != " + type);
            }
            this.type = type;
            return this;
        }

        public Builder addPart(RequestBody body) {
            return addPart(Part.create(body));
        }

        public Builder addPart(Headers headers, RequestBody body) {
            return addPart(Part.create(headers, body));
        }

        public Builder addFormDataPart(String name, String value) {
            return addPart(Part.createFormData(name, value));
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            return addPart(Part.createFormData(name, filename, body));
        }

        public Builder addPart(Part part) {
            if (part == null) {
                throw new NullPointerException("part == null");
            }
            parts.add(part);
            return this;
        }

        public MultipartBody build() {
            if (parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            return new MultipartBody(boundary, type, parts);
        }
    }
}
