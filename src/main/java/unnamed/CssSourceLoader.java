package unnamed;

import com.meituan.android.msc.csslib.CSSParserNative;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.msc.modules.page.render.ICssPreParseManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The style sheets of a runtime's pages, kept in the CSS library (a stand-in for the renderer's native CSS engine):
 * sheets added are parsed at the next flush, parsed sheets are kept by key until removed or cleared. Pre-parsing a
 * page's sheet is asked for by its path; it is parsed when its text is added.
 */
@ModuleName(name = "CssSourceLoader")
public class CssSourceLoader extends BaseModule implements ICssPreParseManager {
    private final List<String> pendingSheets = new ArrayList<>();
    private final Set<String> keys = new LinkedHashSet<>();
    private final Set<String> preParsePaths = new LinkedHashSet<>();
    private int nextId;

    @Override
    public boolean isEnabled() {
        return MSCRenderConfig.getInstance().isOn("cssPreParseEnabled");
    }

    @Override
    public synchronized void preParse(String path, int stage) {
        if (path != null && CSSParserNative.getStyleSheet(path) == null) {
            preParsePaths.add(path);
        }
    }

    @Override
    public synchronized boolean isPreParsing() {
        return !preParsePaths.isEmpty() || !pendingSheets.isEmpty();
    }

    /** Parses the sheet at once and keeps it; its id, which is also the key it is kept under. */
    @Override
    public synchronized int parseStyleSheet(final String css) {
        int id = nextId++;
        String key = String.valueOf(id);
        CSSParserNative.parse(key, new CSSParserNative.CssReader() {
            @Override
            public String read() {
                return css;
            }
        }, null, null);
        keys.add(key);
        return id;
    }

    @Override
    public synchronized void flush() {
        for (String css : pendingSheets) {
            parseStyleSheet(css);
        }
        pendingSheets.clear();
        preParsePaths.clear();
    }

    @Override
    public synchronized void addStyleSheet(String css) {
        if (css != null) {
            pendingSheets.add(css);
        }
    }

    @Override
    public synchronized void removeStyleSheet(String url) {
        if (url != null && keys.remove(url)) {
            CSSParserNative.destroy(url);
        }
    }

    @Override
    public synchronized void clear() {
        for (String key : keys) {
            CSSParserNative.destroy(key);
        }
        keys.clear();
        pendingSheets.clear();
        preParsePaths.clear();
    }
}
