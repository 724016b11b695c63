/*
 * Turns an HTML string into a Spanned by wrapping it in one root element and running it through a
 * SAX parser and HtmlToSpannedConverter. Any exception gives an empty SpannableStringBuilder
 * instead of being thrown. The simple variant just calls the full one with flags 0 and no image
 * getter or tag handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 解析富文本 -> Spannable
 */
public class HtmlTextParser2 {

    /**
     * When set, PatchProxy may route the static methods below to a patch instead of their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-1878892360026122407L);
    }

    /**
     * @param context     HTML 解析需要获取上下文
     * @param source      HTML 文本内容
     * @param flags       处理方式
     * @param imageGetter 显示图片的监听
     * @param tagHandler  处理文字对应的标签的方式
     * @see {@link Html#fromHtml(String, int, Html.ImageGetter, Html.TagHandler)}
     */
    public static Spanned fromHtml(@NonNull Context context, String source, int flags,
            ImageGetter imageGetter, TagHandler tagHandler) {
        // If PatchProxy supports this call, its dispatched result is returned and the parsing
        // below is skipped.
        if(PatchProxy.isSupport(new Object[]{context, source, new Integer(flags), imageGetter, tagHandler}, null, changeQuickRedirect, 3129697)){
            return (Spanned) PatchProxy.accessDispatch(new Object[]{context, source, new Integer(flags), imageGetter, tagHandler}, null, changeQuickRedirect, 3129697);
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            // SAX needs a single document element; wrapping lets input with loose text or several
            // top-level tags, such as a<b>c</b><i>d</i>, parse.
            String wrapSource = "<root>" + source + "</root>";
            return new HtmlToSpannedConverter(context, wrapSource, imageGetter, tagHandler, parser, flags).convert();
        } catch (ParserConfigurationException | SAXException ignore) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception; the empty builder keeps the result non-null.
        return new SpannableStringBuilder();
    }

    @Deprecated
    public static Spanned fromHtmlSimple(@NonNull Context context, String source) {
        if(PatchProxy.isSupport(new Object[]{context, source}, null, changeQuickRedirect, 4257047)){
            return (Spanned) PatchProxy.accessDispatch(new Object[]{context, source}, null, changeQuickRedirect, 4257047);
        }
        return HtmlTextParser2.fromHtml(context, source, 0, null, null);
    }

    /**
     * 对应 {@link Html.TagHandler}
     */
    public interface TagHandler {
    }

    /**
     * 对应 {@link Html.ImageGetter}
     */
    public interface ImageGetter {
        Drawable getDrawable(String source);
    }
}
