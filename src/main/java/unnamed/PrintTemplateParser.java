/*
 * Turns a print template plus JSON business data into printer tokens. parseTemplate reparses the
 * data with spaces replaced, fills the template through TemplateParserUtil, then removes "&amp;"
 * and invalid XML characters from the result. parsePrintData runs that output through
 * EscMarkupParser over a fresh EscCommands and returns the token list.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.common.util.TemplateParserUtil;
import com.sankuai.meituan.print.parser.esc.EscCommands;
import com.sankuai.meituan.print.parser.esc.EscMarkupParser;

import java.util.List;

/**
 * Xml解析工具类
 */
public class PrintTemplateParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "Parser";

    static {
        Paladin.record(5527665050286627304L);
    }

    /**
     * 解析模板
     *
     * @param template 模板
     * @param data     数据
     * @return 解析后的xml，数据无法解析时为null
     */
    public static String parseTemplate(String template, String data) {
        Object[] objArr = {template, data};
        ChangeQuickRedirect changeQuickRedirect = PrintTemplateParser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3930045)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3930045);
        }
        if (!TextUtils.isEmpty(template)) {
            // These checks only log, before and after templating, whether the sixtyTwoBar label is
            // present; they do not change the output.
            if (template.contains("sixtyTwoBar")) {
                Logger14.debug(TAG, "before parse , label sixtyTwoBar exist");
            }
        }
        /*转成JSON后将空格替换为&nbsp;*/
        JSON js = JSON.parseObject(data);
        // When the data parses to null, nothing is templated and null is returned.
        if (js == null) {
            Logger14.info(TAG, "ESC:deviceNumber:" + "JSON.parseObject(data) return NULL");
            return null;
        }
        // Spaces are replaced in the serialised JSON text, so keys and values both get "&nbsp;".
        // The text is then parsed again into a JSONObject for the template.
        JSONObject jsonObject = JSON.parseObject(js.toString().replaceAll(" ", "&nbsp;"));

        Logger14.debug(TAG, "jsonData: " + jsonObject.toString());
        String xml = TemplateParserUtil.parse(template, jsonObject, -1);
        if (!TextUtils.isEmpty(xml)) {
            if (xml.contains("sixtyTwoBar")) {
                Logger14.debug(TAG, "after parse , label sixtyTwoBar exist");
            }
        }

        Logger14.info(TAG, "xml:[" + xml + "]");
        // Every "&amp;" is removed outright, not turned back into "&".
        xml = xml.replaceAll("&amp;", "");
        // XmlUtil.stripInvalidXmlChars is applied last, after "&amp;" has been removed.
        xml = XmlUtil.stripInvalidXmlChars(xml);
        return xml;
    }

    public static Object parsePrintData(String printTemplate, String data) {
        Object[] objArr = {printTemplate, data};
        ChangeQuickRedirect changeQuickRedirect = PrintTemplateParser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5906645)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5906645);
        }
        /*输入业务方数据*/
        Logger14.info(TAG, "【业务方需要打印的数据】" + "data： " + data);
        // afterParse is null when parseTemplate finds no data object, and it is passed to the
        // markup parser unchanged.
        String afterParse = parseTemplate(printTemplate, data);
        // A new EscCommands is created for each call, so no command state carries over between
        // print jobs.
        EscCommands escCommands = new EscCommands();
        /*解析*/
        List token = new EscMarkupParser(escCommands, afterParse).parse();
        /*解析日志打印*/
        Logger14.info(TAG, "【业务方打印解析后的模板内容】" + "afterParse： " + token);
        // The token list is returned typed as Object.
        return token;
    }

}
