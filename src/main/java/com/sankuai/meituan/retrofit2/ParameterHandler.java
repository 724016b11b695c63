/*
 * Turns one argument value of a service method call into changes on a RequestBuilder. Each
 * subclass's apply reads the value and hands it to one builder call such as setBody, addField,
 * addQueryParam, addPathParam, addPart or addHeader. Values that need text or a body first pass
 * through the handler's Converter, and that conversion runs on every apply. Most handlers skip
 * null, but ObjectHandler forwards it and PathHandler rejects it. asArray and asIterable wrap a
 * handler so each element of an array or Iterable goes through it in turn. Most methods, and every
 * constructor that takes arguments, first ask PatchProxy whether it supports the call under a
 * fixed id; if it does, accessDispatch runs instead and the local body is skipped.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.MetricxSwitch;
import unnamed.Preconditions2;

/**
 * 基本业务逻辑可以理解为把Request相关数据结构赋值拼装的过程
 */
public abstract class ParameterHandler<T> {
    /**
     * Static slot that PatchProxy.isSupport reads for this class's methods. Each nested handler
     * declares its own static field with this name, which hides this one inside that class, so the
     * lookup is made per class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Records one argument value on the builder. It is called once per argument, or once per
     * element when wrapped by asArray or asIterable. A converter's IOException may propagate from
     * here unless the subclass wraps it.
     */
    public abstract void apply(RequestBuilder builder, T value) throws IOException;


    //array
    public final ParameterHandler<Object> asArray() {
        // The array is empty because asArray takes no parameters, but it is still passed to
        // PatchProxy together with this instance and the method's id.
        Object[] args = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports the call, its result is cast and returned. Otherwise a new
        // wrapper is built that uses this handler for each element.
        return PatchProxy.isSupport(args, this, changeQuickRedirect2, 6696996) ? (ParameterHandler) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 6696996) : new ParameterHandler<Object>() {
            @Override // com.sankuai.meituan.retrofit2.ParameterHandler
            public void apply(RequestBuilder requestBuilder, Object obj) throws IOException {
                // A null array adds nothing and leaves the builder unchanged instead of failing.
                if (obj == null) {
                    return;
                }
                // Array.getLength and Array.get work on object and primitive arrays and box
                // primitive elements. A non-array argument makes them throw
                // IllegalArgumentException. Example: new int[]{1, 2} gives two calls to the outer
                // apply, with Integer 1 and then Integer 2.
                int length = Array.getLength(obj);
                for (int i = 0; i < length; i++) {
                    // ParameterHandler.this is the handler asArray was called on. Elements reach
                    // it in index order, so its own null rule decides what happens to a null
                    // element.
                    ParameterHandler.this.apply(requestBuilder, (T) Array.get(obj, i));
                }
            }
        };
    }

    /**
     * Same wrapping as asArray but over an Iterable, visiting elements in the iterator's order.
     */
    public final ParameterHandler<Iterable<T>> asIterable() {
        Object[] args = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, changeQuickRedirect2, 2626048) ? (ParameterHandler) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2626048) : new ParameterHandler<Iterable<T>>() {
            @Override // com.sankuai.meituan.retrofit2.ParameterHandler
            public void apply(RequestBuilder requestBuilder, Iterable<T> iterable) throws IOException {
                // A null Iterable is skipped; an empty one yields no calls at all.
                if (iterable == null) {
                    return;
                }
                Iterator<T> it = iterable.iterator();
                while (it.hasNext()) {
                    // Every element, null ones included, is handed to the outer handler, which
                    // applies its own null rule.
                    ParameterHandler.this.apply(requestBuilder, it.next());
                }
            }
        };
    }

    /**
     * Hands the raw argument to setObject with no conversion. It has no null check, so a null
     * argument also reaches setObject.
     */
    static final class ObjectHandler extends ParameterHandler<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ObjectHandler() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, Object obj) {
            Object[] args = new Object[]{requestBuilder, obj};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 4921930)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 4921930);
            } else {
                // Reached only when PatchProxy does not support the call; the value is stored as
                // is.
                requestBuilder.setObject(obj);
            }
        }
    }

    static final class BodyHandler<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Turns the argument into the request body; set by the constructor and reused on every
         * apply.
         */
        public Converter<T, RequestBody> converter;

        public BodyHandler(Converter<T, RequestBody> converter) {
            Object[] args = new Object[]{converter};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 11065017)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 11065017);
            } else {
                this.converter = converter;
            }
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 8235382)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 8235382);
                return;
            }
            // A null argument leaves the builder's body as it was.
            if (t == null) {
                return;
            }
            try {
                // Conversion runs on each apply, so a converter failure surfaces on the call that
                // passed the bad value.
                requestBuilder.setBody(this.converter.convert(t));
            } catch (IOException e) {
                // The checked IOException is wrapped in a RuntimeException whose message includes
                // the value's toString, which is why this apply declares no IOException.
                throw new RuntimeException("Unable to convert " + t + " to RequestBody", e);
            }
        }
    }

    /**
     * Acts only when the argument is a CacheOrigin; any other type, null included, is ignored
     * silently.
     */
    static final class CacheOriginHandler<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CacheOriginHandler() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) throws IOException {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 1553644)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 1553644);
            } else if (t instanceof CacheOrigin) {
                // The value is wrapped in CacheOrigin.Wrapper before setCacheOrigin, so the
                // builder receives the wrapper rather than the caller's object.
                requestBuilder.setCacheOrigin(new CacheOrigin.Wrapper((CacheOrigin) t));
            }
        }
    }

    /**
     * Splits one string argument on commas and adds one header entry per piece; it uses no
     * converter.
     */
    static final class CommaSeparatedHeaderHandler<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CommaSeparatedHeaderHandler() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) throws IOException {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 4581990)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 4581990);
                return;
            }
            // Non-strings are ignored, and so is the empty string. Without that check,
            // "".split(",") would return one empty piece and add an empty header.
            if ((t instanceof String) && !((String) t).isEmpty()) {
                // String.split keeps empty inner pieces, drops trailing empty ones and does not
                // trim. "a,,b " gives three addHeader calls: "a", "" and "b ". "a,b," gives only
                // "a" and "b".
                for (String str : ((String) t).split(",")) {
                    requestBuilder.addHeader(str);
                }
            }
        }
    }

    /**
     * Passes a map of header values to the builder, but only while
     * MetricxSwitch.isHeaderMapEnabled() returns true.
     */
    static final class HeaderMapHandler<T> extends ParameterHandler<Map<String, T>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HeaderMapHandler() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, Map<String, T> map) throws IOException {
            Object[] args = new Object[]{requestBuilder, map};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 7629344)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 7629344);
                return;
            }
            // When the switch is off or the map is null, the whole argument is dropped.
            if (MetricxSwitch.isHeaderMapEnabled() && map != null) {
                // A fresh map holds only entries whose key and value are both non-null. For
                // example, {"A": "1", "B": null} becomes {"A": "1"}. An empty map, or one with
                // only null entries, still leads to addHeaderMap with an empty map. Values are
                // copied unconverted.
                HashMap hashMap = new HashMap();
                for (String str : map.keySet()) {
                    if (str != null) {
                        Object obj = map.get(str);
                        if (obj != null) {
                            hashMap.put(str, obj);
                        }
                    }
                }
                requestBuilder.addHeaderMap(hashMap);
            }
        }
    }

    /**
     * The four IntegerHandler classes share the same logic and differ only in which builder setter
     * receives the value. All four are gated by MetricxSwitch.isIntegerParamsEnabled().
     */
    static final class IntegerHandlerR<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public IntegerHandlerR() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 8379233)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 8379233);
                return;
            }
            // The instanceof test drops null and every non-Integer value, such as a Long or a
            // String holding digits, without converting or reporting it.
            if (MetricxSwitch.isIntegerParamsEnabled() && (t instanceof Integer)) {
                requestBuilder.setIntegerR((Integer) t);
            }
        }
    }

    static final class IntegerHandlerS<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public IntegerHandlerS() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 6855061)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 6855061);
                return;
            }
            // Same gate and type check as IntegerHandlerR; only the target setter differs.
            if (MetricxSwitch.isIntegerParamsEnabled() && (t instanceof Integer)) {
                requestBuilder.setIntegerS((Integer) t);
            }
        }
    }

    static final class IntegerHandlerQ<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public IntegerHandlerQ() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 5662119)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 5662119);
                return;
            }
            // Same gate and type check as IntegerHandlerR; only the target setter differs.
            if (MetricxSwitch.isIntegerParamsEnabled() && (t instanceof Integer)) {
                requestBuilder.setIntegerQ((Integer) t);
            }
        }
    }

    static final class IntegerHandlerP<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public IntegerHandlerP() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 4838728)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 4838728);
                return;
            }
            // Same gate and type check as IntegerHandlerR; only the target setter differs.
            if (MetricxSwitch.isIntegerParamsEnabled() && (t instanceof Integer)) {
                requestBuilder.setIntegerP((Integer) t);
            }
        }
    }

    /**
     * Adds an already built multipart part as is, with no converter and no extra headers.
     */
    static final class PartInstanceHandler extends ParameterHandler<MultipartBody.Part> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared instance; the class has no instance fields, so one object can serve every call.
         */
        public static final PartInstanceHandler INSTANCE = new PartInstanceHandler();

        public PartInstanceHandler() {
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, MultipartBody.Part part2) throws IOException {
            Object[] args = new Object[]{requestBuilder, part2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 5644087)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 5644087);
            } else if (part2 != null) {
                requestBuilder.addMultipartPart(part2);
            }
        }
    }

    /**
     * Adds one multipart part whose headers are fixed at construction and whose body comes from
     * the converter.
     */
    static final class PartWithHeadersHandler<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same Headers object is reused for every part this handler adds.
         */
        public Headers headers;
        public Converter<T, RequestBody> converter;

        public PartWithHeadersHandler(Headers headers2, Converter<T, RequestBody> converter) {
            Object[] args = new Object[]{headers2, converter};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 14331018)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 14331018);
            } else {
                this.headers = headers2;
                this.converter = converter;
            }
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 3745435)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 3745435);
                return;
            }
            // A null value adds no part.
            if (t == null) {
                return;
            }
            try {
                // The converted body is paired with the stored headers in one addPart call.
                requestBuilder.addPart(this.headers, this.converter.convert(t));
            } catch (IOException e) {
                // As in BodyHandler, a converter IOException is rethrown unchecked, with the value
                // in the message.
                throw new RuntimeException("Unable to convert " + t + " to RequestBody", e);
            }
        }
    }

    /**
     * Adds one multipart part per map entry, building each part's headers from the entry key and
     * the stored encoding.
     */
    static final class MultipartMapHandler<T> extends ParameterHandler<Map<String, T>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Converter<T, RequestBody> converter;
        /**
         * Used as the Content-Transfer-Encoding header value of every part this handler adds.
         */
        public String encoding;

        public MultipartMapHandler(Converter<T, RequestBody> converter, String str) {
            Object[] args = new Object[]{converter, str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 3641411)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 3641411);
                return;
            }
            this.converter = converter;
            this.encoding = str;
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, Map<String, T> map) throws IOException {
            Object[] args = new Object[]{requestBuilder, map};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 6976042)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 6976042);
                return;
            }
            // A null map adds nothing; an empty map also adds nothing, because the loop does not
            // run.
            if (map == null) {
                return;
            }
            // Entries with a null key or a null value are skipped. Parts are added in the map's
            // keySet iteration order.
            for (String str : map.keySet()) {
                if (str != null) {
                    T t = map.get(str);
                    if (t != null) {
                        // Each entry gets its own two-entry header map. For example, key "avatar"
                        // with encoding "binary" yields Content-Disposition: form-data;
                        // name="avatar" and Content-Transfer-Encoding: binary.
                        HashMap hashMap = new HashMap(2);
                        hashMap.put("Content-Disposition", "form-data; name=\"" + str + "\"");
                        hashMap.put("Content-Transfer-Encoding", this.encoding);
                        // Unlike PartWithHeadersHandler, a converter IOException propagates
                        // unchanged out of this apply.
                        requestBuilder.addPart(Headers.of(hashMap), this.converter.convert(t));
                    }
                }
            }
        }
    }

    /**
     * Adds one form field under a fixed name, passing along whether the value is already encoded.
     */
    static final class EncodedFieldHandler<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public Converter<T, String> converter;
        /**
         * Passed unchanged to addEncodedField; this handler does no encoding itself.
         */
        public boolean encoded;

        public EncodedFieldHandler(String str, Converter<T, String> converter, boolean z) {
            // The boolean is boxed as a Byte of 1 or 0 so it can sit in the Object array handed to
            // PatchProxy.
            Object[] args = new Object[]{str, converter, new Byte(z ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 13528490)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 13528490);
                return;
            }
            // The name goes through Preconditions2.checkNotNull with the message "name == null"
            // before it is stored.
            this.name = Preconditions2.checkNotNull(str, "name == null");
            this.converter = converter;
            this.encoded = z;
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) throws IOException {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 12200539)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 12200539);
            } else if (t == null) {
            } else {
                // The null case falls into the empty branch above, so only non-null values are
                // converted. A converter IOException propagates to the caller.
                requestBuilder.addEncodedField(this.name, this.converter.convert(t), this.encoded);
            }
        }
    }

    /**
     * Adds one form field per map entry, using the entry key as the field name and one shared
     * encoded flag.
     */
    static final class EncodedFieldMapHandler<T> extends ParameterHandler<Map<String, T>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Converter<T, String> converter;
        public boolean encoded;

        public EncodedFieldMapHandler(Converter<T, String> converter, boolean z) {
            Object[] args = new Object[]{converter, new Byte(z ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 9587944)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 9587944);
                return;
            }
            this.converter = converter;
            this.encoded = z;
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, Map<String, T> map) throws IOException {
            Object[] args = new Object[]{requestBuilder, map};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 13006044)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 13006044);
                return;
            }
            // A null map adds nothing, and an empty map leads to no builder calls.
            if (map == null) {
                return;
            }
            for (String str : map.keySet()) {
                if (str != null) {
                    T t = map.get(str);
                    if (t != null) {
                        // Entries with a null key or value were filtered out above. Each added
                        // field uses the same encoded flag, whatever its key.
                        requestBuilder.addEncodedField(str, this.converter.convert(t), this.encoded);
                    }
                }
            }
        }
    }

    /**
     * Adds one form field per map entry through addField, which takes no encoded flag.
     */
    static final class FieldMapHandler<T> extends ParameterHandler<Map<String, T>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Converter<T, String> converter;

        public FieldMapHandler(Converter<T, String> converter) {
            Object[] args = new Object[]{converter};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 12259515)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 12259515);
            } else {
                this.converter = converter;
            }
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, Map<String, T> map) throws IOException {
            Object[] args = new Object[]{requestBuilder, map};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2521269)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2521269);
                return;
            }
            // A null map adds nothing; fields follow the keySet iteration order.
            if (map == null) {
                return;
            }
            for (String str : map.keySet()) {
                if (str != null) {
                    T t = map.get(str);
                    if (t != null) {
                        // The converter turns each value into text on every apply; its IOException
                        // propagates.
                        requestBuilder.addField(str, this.converter.convert(t));
                    }
                }
            }
        }
    }

    /**
     * Adds one form field under a fixed name through addField, which takes no encoded flag.
     */
    static final class FieldHandler<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public Converter<T, String> converter;

        public FieldHandler(String str, Converter<T, String> converter) {
            Object[] args = new Object[]{str, converter};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2133396)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2133396);
                return;
            }
            this.name = Preconditions2.checkNotNull(str, "name == null");
            this.converter = converter;
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) throws IOException {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 10950086)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 10950086);
            } else if (t == null) {
            } else {
                // Null values are skipped by the empty branch above; a non-null value is converted
                // and added under the stored name.
                requestBuilder.addField(this.name, this.converter.convert(t));
            }
        }
    }

    /**
     * Adds one query parameter under a fixed name, passing along whether the value is already
     * encoded.
     */
    static final class EncodedQueryHandler<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public Converter<T, String> converter;
        public boolean encoded;

        public EncodedQueryHandler(String str, Converter<T, String> converter, boolean z) {
            Object[] args = new Object[]{str, converter, new Byte(z ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 13147769)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 13147769);
                return;
            }
            this.name = Preconditions2.checkNotNull(str, "name == null");
            this.converter = converter;
            this.encoded = z;
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) throws IOException {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 14247493)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 14247493);
            } else if (t == null) {
            } else {
                // Null values are skipped by the empty branch above. The converted text and the
                // encoded flag go to addQueryParam together.
                requestBuilder.addQueryParam(this.name, this.converter.convert(t), this.encoded);
            }
        }
    }

    /**
     * Adds one query parameter per map entry, using each key as the parameter name and one shared
     * encoded flag.
     */
    static final class EncodedQueryMapHandler<T> extends ParameterHandler<Map<String, T>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Converter<T, String> converter;
        public boolean encoded;

        public EncodedQueryMapHandler(Converter<T, String> converter, boolean z) {
            Object[] args = new Object[]{converter, new Byte(z ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2182982)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2182982);
                return;
            }
            this.converter = converter;
            this.encoded = z;
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, Map<String, T> map) throws IOException {
            Object[] args = new Object[]{requestBuilder, map};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 7760558)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 7760558);
                return;
            }
            // A null map adds no query parameters.
            if (map == null) {
                return;
            }
            for (String str : map.keySet()) {
                if (str != null) {
                    T t = map.get(str);
                    if (t != null) {
                        // Entries with a null key or value were skipped above. A converter
                        // IOException propagates and stops the loop partway, so parameters from
                        // earlier entries stay on the builder.
                        requestBuilder.addQueryParam(str, this.converter.convert(t), this.encoded);
                    }
                }
            }
        }
    }

    /**
     * Fills a named path parameter from the converted value, passing along whether the value is
     * already encoded.
     */
    static final class PathHandler<T> extends ParameterHandler<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public Converter<T, String> converter;
        public boolean encoded;

        public PathHandler(String str, Converter<T, String> converter, boolean z) {
            Object[] args = new Object[]{str, converter, new Byte(z ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 10230597)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 10230597);
                return;
            }
            this.name = Preconditions2.checkNotNull(str, "name == null");
            this.converter = converter;
            this.encoded = z;
        }

        @Override // com.sankuai.meituan.retrofit2.ParameterHandler
        public void apply(RequestBuilder requestBuilder, T t) throws IOException {
            Object[] args = new Object[]{requestBuilder, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 6681645)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 6681645);
                return;
            }
            // A non-null value is converted and handed to addPathParam under the stored name, then
            // the method returns.
            if (t != null) {
                requestBuilder.addPathParam(this.name, this.converter.convert(t), this.encoded);
                return;
            }
            // Unlike the other handlers, a null value here is an error. For name "id" the message
            // is: Path parameter "id" value must not be null.
            throw new IllegalArgumentException("Path parameter \"" + this.name + "\" value must not be null.");
        }
    }
}
