/*
 * Renders print text from FreeMarker templates. init builds one shared static Configuration,
 * getTemplate parses template text against it, and decode merges a parsed template with a data
 * object into a string. init must run before getTemplate for these settings to apply, because
 * configuration is assigned only there. Every method first asks PatchProxy; when it reports
 * support, the dispatched result is returned and the method body is skipped.
 */
package com.dianping.horai.printdecoder;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import freemarker.core.ArithmeticEngine;
import freemarker.template.Template;
import freemarker.template.Configuration;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

public class PrintDecoder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every getTemplate call. It stays null until init runs, and each later init call
     * replaces it with a new instance.
     */
    private static Configuration configuration;

    public PrintDecoder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce6e25ab4aaf8c2c6d012a69c90daaf6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce6e25ab4aaf8c2c6d012a69c90daaf6", new Class[0], Void.TYPE);
        }
    }

    public static void init() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "94b5114606130d690ae3532c356e4812", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "94b5114606130d690ae3532c356e4812", new Class[0], Void.TYPE);
            return;
        }

        configuration = new Configuration(Configuration.VERSION_2_3_23);
        configuration.setDefaultEncoding("UTF-8");
        // Template errors are thrown to the caller instead of being written into the output. This
        // is what lets decode turn a failed render into a null result.
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        // The conservative engine picks result types for template arithmetic that avoid overflow
        // or precision loss.
        configuration.setArithmeticEngine(ArithmeticEngine.CONSERVATIVE_ENGINE);
    }


    /**
     * parse print template text
     *
     * @param printText template text
     * @return Template
     * @throws IOException
     */
    public static Template getTemplate(String printText) throws IOException {
        if (PatchProxy.isSupport(new Object[]{printText}, (Object) null, changeQuickRedirect, true, "1890dfde0794af2ca8c59cf324392504", 4611686018427387904L, new Class[]{String.class}, Template.class)) {
            return (Template) PatchProxy.accessDispatch(new Object[]{printText}, (Object) null, changeQuickRedirect, true, "1890dfde0794af2ca8c59cf324392504", new Class[]{String.class}, Template.class);
        } else {
            // The text is parsed again on every call and nothing is cached, so a caller that
            // renders the same text repeatedly can keep the returned Template. The name orderPrint
            // is what appears in template error messages.
            return new Template("orderPrint", new StringReader(printText), configuration);
        }
    }


    public static String decode(Template template, Object printInfo) {
        if (PatchProxy.isSupport(new Object[]{template, printInfo}, (Object) null, changeQuickRedirect, true, "9fee4bbc122f7b9c4716e3fe756375c5", 4611686018427387904L, new Class[]{Template.class, Object.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{template, printInfo}, (Object) null, changeQuickRedirect, true, "9fee4bbc122f7b9c4716e3fe756375c5", new Class[]{Template.class, Object.class}, String.class);
        }  else {
            // Any failure ends in null rather than an exception, so callers must check for null.
            // This includes a null template or a missing value in printInfo raised by the rethrow
            // handler.
            try{
                StringWriter eachPrintTextWriter = new StringWriter();
                template.process(printInfo, eachPrintTextWriter);

                return eachPrintTextWriter.toString();

            } catch (Exception e) {
                a.a(e);
                return null;
            }
        }
    }


}
