/*
 * Builds the XML converters that the retrofit2 layer asks for, backed by a Simple Framework
 * Serializer. The no-argument create() supplies a new Persister, and the one-argument create()
 * fixes strict to true. Both pass the serializer to the constructor, which stores it together with
 * the flag. responseBodyConverter and requestBodyConverter then pass that shared serializer to
 * XmlResponseBodyConverter and XmlRequestBodyConverter, and only the response side receives
 * strict. Each method first calls PatchProxy.isSupport with its own integer id; when that returns
 * true, it returns the result of accessDispatch instead of running its own body.
 */
package com.meituan.android.mss.converterxml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ai;
import com.sankuai.meituan.retrofit2.am;
import com.sankuai.meituan.retrofit2.ao;
import com.sankuai.meituan.retrofit2.h;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * A {@linkplain h.a converter} which uses Simple Framework
 * to read and write <b>entities</b> annotated with {@linkplain org.simpleframework.xml simple}
 * annotations.
 *
 */
@Deprecated
public final class SimpleXmlConverterFactory extends h.a  {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("aa0de1c3044afd60d3b2b8b83f84759f");
    }
    /**
     * Create an instance using a default {@link Serializer} instance for conversion.
     */
    public static SimpleXmlConverterFactory create() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8393564)) {
            return (SimpleXmlConverterFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8393564);
        }
        // A fresh Persister is made on every call, so two factories built this way never share a
        // serializer.
        return create(new Persister());
    }

    /**
     * Create an instance using {@code serializer} for conversion.
     */
    public static SimpleXmlConverterFactory create(Serializer serializer) {
        if (PatchProxy.isSupport(new Object[]{serializer}, null, changeQuickRedirect, 1125373)) {
            return (SimpleXmlConverterFactory) PatchProxy.accessDispatch(new Object[]{serializer}, null, changeQuickRedirect, 1125373);
        }
        // strict is always true on this path; only the public constructor lets a caller pass
        // false, which the response converter forwards to Serializer.read.
        return new SimpleXmlConverterFactory(serializer,true);
    }

    /**
     * Converters copy this reference when they are created, so assigning a new serializer later
     * affects only converters made afterwards.
     */
    public Serializer serializer;
    /**
     * The value is copied into each response converter when it is made; flipping it later does not
     * change converters that already exist.
     */
    public boolean strict;

    public SimpleXmlConverterFactory(Serializer serializer, boolean strict) {
        // The boolean travels in the argument array boxed as a Byte, 1 for true and 0 for false;
        // when the dispatch branch is taken, both fields keep their defaults, null and false.
        if (PatchProxy.isSupport(new Object[]{serializer, new Byte(strict ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9180884)) {
            PatchProxy.accessDispatch(new Object[]{serializer, new Byte(strict ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9180884);
            return;
        }
        this.serializer = serializer;
        this.strict=strict;
    }
    @Override
    public h<am, ?> responseBodyConverter(Type type, Annotation[] annotations, ao retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, 11484643)) {
            return (h) PatchProxy.accessDispatch(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, 11484643);
        } else {
            // Only raw Class types are accepted; a parameterized type such as List<Item> is not a
            // Class, so null is returned.
            if (!(type instanceof Class)) {
                return null;
            } else {
                Class<?> c = (Class)type;
                return new XmlResponseBodyConverter(c, this.serializer, this.strict);
            }
        }
    }
    @Override
    public h<?, ai> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ao retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, changeQuickRedirect, 9418067)) {
            return (h) PatchProxy.accessDispatch(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, changeQuickRedirect, 9418067);
        } else {
            if (!(type instanceof Class)) {
                return null;
            } else {
                // The type is checked but not passed on, and annotations and strict are ignored,
                // so the serializer writes from the runtime class of the value it receives.
                return new XmlRequestBodyConverter(this.serializer);
            }
        }
    }
}
