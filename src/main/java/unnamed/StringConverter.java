/*
 * Converter that returns its String input unchanged, so values pass through without conversion.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

public class StringConverter implements com.sankuai.meituan.retrofit2.Converter<String, String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-342781968546998725L);
    }

    @Override
    public String convert(String value) throws IOException {
        // Null input returns null; no IOException is thrown.
        return value;
    }
}
