/*
 * Converter that returns the incoming String itself, so a null input yields null and no
 * IOException is ever thrown.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

public class StringConverter2 implements com.sankuai.meituan.retrofit2.Converter<String, String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3009733151380038314L);
    }

    @Override
    public String convert(String str) throws IOException {
        return str;
    }
}
