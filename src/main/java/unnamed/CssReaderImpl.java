package unnamed;

import com.meituan.android.msc.csslib.CSSParserNative;

/**
 * Defers loading the CSS text until the native parser calls read, and each call reloads it through
 * CssFileUtils.
 */
final class CssReaderImpl implements CSSParserNative.CssReader {

    private final com.meituan.msc.modules.engine.AppEngine engine;
    private final String source;

    private CssReaderImpl(com.meituan.msc.modules.engine.AppEngine engine, String source) {
        this.engine = engine;
        this.source = source;
    }

    /**
     * path is kept as the source that read passes to CssFileUtils.
     */
    public static CSSParserNative.CssReader of(com.meituan.msc.modules.engine.AppEngine engine, String path) {
        return new CssReaderImpl(engine, path);
    }

    @Override
    public String read() {
        return CssFileUtils.getCssContent(engine, source);
    }
}
