/*
 * Turns a response body into T: the body is parsed as a JSON tree in the charset from its content
 * type, then either handed to the convert method of a DoraemonConvertData class found on the
 * target type or unwrapped as an envelope, where a "data" member is deserialized with Gson and an
 * "error" object becomes a DoraemonHttpResponseException. convert(ResponseBody) drives these steps
 * and closes the body whatever the outcome.
 */
package com.meituan.doraemon.api.net.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoraemonGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    static {
        Paladin.record(573082596657675664L);
    }

    public static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    public static final String QUOTED = "\"([^\"]*)\"";
    public static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + '/' + TOKEN);
    /**
     * Matches one ';'-led parameter: group 1 is the name, group 2 a token value, group 3
     * (QUOTED_VALUE) a quoted value; the name=value part is optional, so a lone ';' still matches.
     */
    public static final Pattern PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + '=' + "(?:" + TOKEN + "|" + QUOTED + "))?");
    public static final int QUOTED_VALUE = 3;
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final int ERROR_CODE = 400;

    public Gson gson;
    public TypeAdapter<T> adapter;
    public Type type;

    public DoraemonGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    /**
     * Returns the class whose convert(JsonElement) builds the result, or null for the envelope
     * path. The first type argument implementing DoraemonConvertData wins, so List<Foo> with Foo
     * implementing it yields Foo; if none matches, the raw type itself is tested.
     */
    private Class getConvertDataClass(Type type) {
        Class dataClass = $Gson$Types.getRawType(type);

        // 解析范型
        if (type instanceof ParameterizedType) {
            Type[] typeArr = ((ParameterizedType) type).getActualTypeArguments();
            // 用范型中继承自DoraemonConvertData的对象的convert方法
            if (typeArr.length > 0) {
                for (Type genericType : typeArr) {
                    // 从泛型参数中使用最先解析到的包含 "convert" 方法的类进行反序列化
                    Class candaydateClass = $Gson$Types.getRawType(genericType);
                    if (DoraemonConvertData.class.isAssignableFrom(candaydateClass)) {
                        dataClass = candaydateClass;
                        break;
                    }
                }
            }
        }

        // 若当前class实现了DoraemonConvertData接口则该用当前class
        if (DoraemonConvertData.class.isAssignableFrom(dataClass)) {
            return dataClass;
        } else {
            return null;
        }
    }

    /**
     * Charset for reading the body: 'application/json; charset=GBK' yields GBK. No type/subtype
     * prefix, a malformed parameter or no charset parameter falls back to UTF-8; a repeated
     * identical charset is accepted, two different ones throw IllegalArgumentException, and an
     * unknown name fails in Charset.forName.
     */
    private Charset parse(String contentType) {
        Matcher typeSubtype = TYPE_SUBTYPE.matcher(contentType);
        if (typeSubtype.lookingAt()) {
            String charset = null;
            Matcher parameter = PARAMETER.matcher(contentType);
            for (int s = typeSubtype.end(); s < contentType.length(); s = parameter.end()) {
                parameter.region(s, contentType.length());
                if (!parameter.lookingAt()) {
                    // Malformed parameter
                    return UTF_8;
                }

                String name = parameter.group(1);
                if (name != null && "charset".equalsIgnoreCase(name)) {
                    String charsetName = parameter.group(2) != null
                            ? parameter.group(2)
                            : parameter.group(QUOTED_VALUE);

                    if (charset != null && !charsetName.equalsIgnoreCase(charset)) {
                        throw new IllegalArgumentException("Multiple different charsets: " + contentType);
                    }

                    charset = charsetName;
                }
            }
            if (TextUtils.isEmpty(charset)) {
                return UTF_8;
            }
            return Charset.forName(charset);
        }
        return UTF_8;
    }

    /**
     * 解析error部分的JSON并抛出异常
     */
    public void convertErrorElement(JsonElement errElement)
            throws DoraemonHttpResponseException {
        // Only an object throws; any other JSON kind returns normally and the caller then throws
        // 'Fail to get data'. An error of {"code":401,"message":"expired"} gives status 401 with
        // 'expired', while {} gives 400 with an empty message.
        if (errElement.isJsonObject()) {
            JsonObject errObject = errElement.getAsJsonObject();
            int code = ERROR_CODE;
            String msg = "";
            if (errObject.has("code")) {
                code = errObject.get("code").getAsInt();
            }
            if (errObject.has("message")) {
                msg = errObject.get("message").getAsString();
            }

            throw new DoraemonHttpResponseException(code, msg);
        }
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Class convertDataClass = getConvertDataClass(type);
        InputStream stream = value.source();
        try {
            InputStreamReader streamReader = new InputStreamReader(stream, parse(value.contentType()));
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(streamReader);
            if (convertDataClass != null) {
                try {
                    // getDeclaredMethod finds convert only if that class itself declares it, and
                    // newInstance needs an accessible no-argument constructor, called afresh for
                    // each body. Any failure here, including one thrown inside convert, becomes
                    // the cause of an IOException.
                    Method convertMethod = convertDataClass.getDeclaredMethod("convert",
                            JsonElement.class);
                    // 通过代理的Class的实例来进行反序列化
                    return (T) convertMethod.invoke(convertDataClass.newInstance(), element);
                } catch (Exception e) {
                    IOException exception = new IOException("convert invoke exception");
                    exception.initCause(e);
                    throw exception;
                }
            } else {
                return convert(element);
            }
        } finally {
            // Close errors are swallowed so they never replace the conversion's own result or
            // exception.
            if (stream != null) {
                try {
                    value.close();
                    stream.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * JSON反序列化的方法
     */
    public T convert(JsonElement element) throws IOException {
        // The root must be a JSON object. "data" is checked first, so a body with both "data" and
        // "error" counts as success; a body with neither member, or with a non-object error, ends
        // in 'Fail to get data'.
        if (element.isJsonObject()) {
            JsonObject resObject = element.getAsJsonObject();
            String dataElement = dataElementName();
            if (resObject.has(dataElement)) {
                return convertDataElement(resObject.get(dataElement));
            } else if (resObject.has("error")) {
                convertErrorElement(resObject.get("error"));
            }

            throw new IOException("Fail to get data");
        } else {
            IOException exception = new IOException("Parse exception converting JSON to object");
            exception.initCause(new JsonParseException("Root is not JsonObject"));
            throw exception;
        }
    }

    public T convertDataElement(JsonElement dataElement) {
        // Uses the full declared type, so generic targets keep their type arguments.
        T dataObject = gson.fromJson(dataElement, type);

        return dataObject;
    }

    /**
     * 获取Json数据中key为data的Object
     */
    public String dataElementName() {
        // Envelope key holding the payload; a subclass can override it to read another member.
        return "data";
    }
}
