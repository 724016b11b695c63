/*
 * Turns business data and a JSON template into a list of ESC commands. parseTemplateData fills the
 * template with the data through TemplateParserUtil, then EscDataParser converts the resulting
 * markup into an ESC template string. parseTemplate feeds that string to an EscParser and returns
 * its list. The sixtyTwoBar checks only log and never change the result.
 */
package com.sankuai.meituan.print.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sankuai.meituan.print.common.Logger2;
import com.sankuai.meituan.print.common.util.EscDataParser;
import com.sankuai.meituan.print.common.util.TemplateParserUtil;
import com.sankuai.meituan.print.parser.esc.EscCommands;
import com.sankuai.meituan.print.parser.esc.EscParser;

import java.util.List;

public class TemplateParser2 {
    public static String TAG = "Parser";

    /**
     * Each call builds its own EscCommands, and the List from parse comes back typed as Object.
     */
    public static Object parseTemplate(String data, String template) {
        Logger2.info(TAG, "\u3010\u4e1a\u52a1\u65b9\u9700\u8981\u6253\u5370\u7684\u6570\u636e\u3011data\uff1a " + template);

        String afterParse = parseTemplateData(data, template);
        EscCommands commands = new EscCommands();
        EscParser parser = new EscParser(commands,afterParse);
        List list=parser.parse();
        Logger2.info(TAG, "\u3010\u4e1a\u52a1\u65b9\u6253\u5370\u89e3\u6790\u540e\u7684\u6a21\u677f\u5185\u5bb9\u3011afterParse\uff1a " + list);
        return list;
    }

    public static String parseTemplateData(String data, String template) {
        if(!TextUtils.isEmpty(data)&&data.contains(ParserConstants.sixtyTwoBarLabel)){
            Logger2.debug(TAG, "before parse , label sixtyTwoBar exist");
        }

        // The method stops here and returns null when the template text parses to no object.
        JSONObject jsonData = JSON.parseObject(template);
        if (jsonData == null) {
            Logger2.info(TAG, "ESC:deviceNumber:JSON.parseObject(data) return NULL");
            return null;
        }

        // Serializes the object again and strips every space, including spaces inside string
        // values, before parsing it again.
        JSONObject formatData = JSON.parseObject(jsonData.toString().replaceAll(" ", ""));
        Logger2.debug(TAG, "jsonData: " + formatData.toString());

        // 解析模板
        String xml = TemplateParserUtil.parseTemplate(data, formatData, -1);

        // 判断解析后的模板是否包含条码label
        if (!TextUtils.isEmpty(xml) && xml.contains(ParserConstants.sixtyTwoBarLabel)) {
            Logger2.debug(TAG, "after parse , label sixtyTwoBar exist");
        }
        Logger2.info(TAG, "xml:[" + xml + "]");

        String escTemplate = EscDataParser.parse(xml.replaceAll("", ""));

        return escTemplate;
    }
}
