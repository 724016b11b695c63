/*
 * Turns a template download response into a ParseResult whose integer status tells the caller what
 * happened: 1 for a missing or failed response, 2 for 304, 0 for a downloaded and unpacked
 * template, and 3 when unpacking fails. parseResponse checks the status code first, reads the eTag
 * header through extractEtag, then hands the body stream to unpackTemplate, which reads it as a
 * zip archive and fills a TemplatePackage from its main.js and env.json entries. Errors are
 * returned inside the result rather than thrown.
 */
package com.sankuai.waimai.alita.assistant.playground;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.b;
import com.sankuai.common.utils.f;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.waimai.alita.assistant.playground.autorefresh.ResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AlitaTemplateResponseParser implements ResponseParser {
    static {
        b.a("40dfc202a02d8a76a81550e8fd962d53");
    }
    /**
     * The raw Response is passed on unchecked as a Response<ResponseBody>, and the returned object
     * is always a ParseResult.
     */
    @Override
    public Object parse(Response response) {
        return parseResponse(response);
    }

    /**
     * Filled by parseResponse; template is non-null only with status 0, and etag is empty with
     * statuses 1 and 3.
     */
    public static class ParseResult {

        /**
         * 报错原因
         */
        public Throwable error;
        /**
         * 状态
         */
        public int status;
        /**
         * 模板内容
         */
        @Nullable
        public TemplatePackage template;
        /**
         * eTag
         */
        public String etag;
    }

    /**
     * 模板内容信息
     */
    @Keep
    public static class TemplatePackage {
        public Map<String, Object> apiData;

        /**
         * env 配置数据
         */
        public JSONObject envData;

        /**
         * 端智能main.js
         */
        public String jsContent;
    }

    public ParseResult parseResponse(Response<ResponseBody> response) {
        ParseResult result = new ParseResult();
        // 304 is let through here besides successful codes. A 404, for example, gives status 1
        // with a message ending in 404, and a null response gives one ending in UNKNOWN.
        if (response == null || !(response.isSuccessful() || (response.code() == 304))) {
            result.status = 1;
            result.error = new DownloadException(
                    "模板下载失败，response code = " + (response == null ? "UNKNOWN" : response.code()));
            result.etag = "";
            result.template = null;
            return result;
        }

        if(response.code() == 304) {
            result.status = 2;
            result.error = new DownloadException(
                    "模板未改变, response code = " + response.code());
            // Unlike the failure paths, a 304 still carries the eTag read from the headers.
            result.etag = extractEtag(response);
            result.template = null;
            return result;
        }

        try {
            result.status = 0;
            result.error = null;
            result.etag = extractEtag(response);
            result.template = unpackTemplate(response.body().source());
            return result;
        } catch (IOException e) {
            result.status = 3;
            result.error = new DownloadException("模板解包失败，" + e.getMessage());
            result.etag = "";
            result.template = null;
            return result;
        }
    }

    private static String extractEtag(Response<?> httpResponse) {
        if (httpResponse == null) {
            return "";
        }
        List<Header> headers = httpResponse.headers();
        if (CollectionUtils.isEmpty(headers)) {
            return "";
        }
        for (Header header : headers) {
            // The name match ignores case, so ETag or etag also match; the first matching header
            // wins, and no match yields an empty string.
            if ("eTag".equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return "";
    }

    /**
     * Entry names must match exactly, so a main.js inside a folder is skipped. Other entries are
     * ignored, a missing entry leaves its field null, and a repeated name overwrites the earlier
     * value.
     */
    private static TemplatePackage unpackTemplate(InputStream inputStream) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            TemplatePackage pkg = new TemplatePackage();
            while (zipEntry != null) {
                // While the stream is positioned on an entry, reads from the ZipInputStream stop
                // at that entry's end, so only this file's bytes are consumed.
                if (zipEntry.getName().equals("main.js")) {
                    pkg.jsContent = new String(f.a(zipInputStream));
                }

                if (zipEntry.getName().equals("env.json")) {
                    try {
                        String data = new String(f.a(zipInputStream));
                        JSONObject jsonObject = new JSONObject(data);
                        pkg.envData = jsonObject;
                    } catch (JSONException e) {
                        throw new IOException("env.json 解析失败，" + e.getMessage(), e);
                    }
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            return pkg;
        } finally {
            try {
                zipInputStream.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
