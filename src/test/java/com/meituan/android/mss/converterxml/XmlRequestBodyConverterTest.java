package com.meituan.android.mss.converterxml;

import com.meituan.android.mss.model.Owner;
import com.sankuai.meituan.retrofit2.ai;
import com.sankuai.meituan.retrofit2.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import static org.junit.Assert.assertEquals;

/**
 * A request object written by the MSS XML converter goes out labelled as the XML it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlRequestBodyConverterTest {

    @Test
    public void aWrittenRequestIsLabelledXml() throws Exception {
        Owner owner = new Owner();
        owner.id = "42";
        h converter = SimpleXmlConverterFactory.create().requestBodyConverter(Owner.class, new Annotation[0], new Annotation[0], null);
        ai body = (ai) converter.convert(owner);
        assertEquals("application/xml; charset=UTF-8", body.contentType());
    }
}
