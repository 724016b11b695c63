package com.sankuai.waimai.alita.assistant.playground.autorefresh;

import com.sankuai.meituan.retrofit2.Response;

/**
 * Turns a template download response into the result its caller reads (see
 * AlitaTemplateResponseParser.ParseResult).
 */
public interface ResponseParser {
    Object parse(Response response);
}
