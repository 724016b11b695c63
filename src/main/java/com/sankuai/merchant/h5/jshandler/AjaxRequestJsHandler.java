/*
 * Executes an ajax-style HTTP request on behalf of a web page and returns the response as JSON.
 * exec turns the "url", "method", "data", "headers" and "emulateJSON" arguments into a request,
 * stores it in mRequest and runs it on the app's HttpService with this handler as the callback.
 * Whichever of onRequestFinish or onRequestFailed is called sends the page a result with status,
 * statusCode, the body or error text, and the response Content-Type as dataType. Both callbacks
 * then clear mRequest.
 */
package com.sankuai.merchant.h5.jshandler;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponseInfo;
import unnamed.HttpService;
import unnamed.RequestCallback3;
import unnamed.GatewayRequestFactory;
import unnamed.StringStreamSource;
import unnamed.Header3;
import unnamed.HttpRequest7;

public class AjaxRequestJsHandler extends BaseJsHandler implements RequestCallback3<HttpRequest7, HttpResponseInfo> {
    static {
        Paladin.record(2231399651405982508L);
    }

    public HttpService httpService;

    /**
     * Null text or header becomes "", so the page always receives every key.
     */
    public void ajaxFailCallback(int statusCode, String text, String responseHeader) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("status", "fail");
            resultJson.put("statusCode", statusCode);
            resultJson.put("message", text == null ? "" : text);
            resultJson.put("dataType", responseHeader == null ? "" : responseHeader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback(resultJson);
    }

    public void ajaxSuccCallback(int statusCode, String result, String responseHeader) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("status", "success");
            resultJson.put("statusCode", statusCode);
            resultJson.put("responseText", result == null ? "" : result);
            resultJson.put("dataType", responseHeader == null ? "" : responseHeader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback(resultJson);
    }


    @Override
    public void exec() {
        JSONObject argsJson = jsBean().argsJson;
        if (null == argsJson) {
            // A missing argument object or an empty url ends the call with no callback to the
            // page.
            return;
        }
        String urlStr = argsJson.optString("url");
        // The method is upper-cased, so "post" is treated as "POST"; it defaults to GET.
        String methodStr = argsJson.optString("method", "GET").toUpperCase();

        JSONObject dataJSON = argsJson.optJSONObject("data");
        JSONArray dataJsonArray = null;

        JSONArray headJsonArray = argsJson.optJSONArray("headers");

        if (TextUtils.isEmpty(urlStr)) {
            return;
        } else {
            httpService = com.dianping.app.AppServices.getInstance().getHttpService();
        }
        Uri.Builder builder = Uri.parse(urlStr).buildUpon();
        // Every key of an object "data" becomes a query parameter using the value's toString, so
        // nested objects are sent as JSON text. This URL is used by GET and by non-JSON POST and
        // PUT, while the JSON-body branches use the raw url.
        if (null != dataJSON) {
            for (Iterator<String> iterator = dataJSON.keys(); iterator.hasNext(); ) {
                try {
                    String key = iterator.next();
                    String value = dataJSON.get(key).toString();
                    if (!TextUtils.isEmpty(key) && value != null) {
                        builder.appendQueryParameter(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Array data is only used as a JSON body and is never added to the query string.
        if (null == dataJSON) {
            dataJsonArray = argsJson.optJSONArray("data");
        }

        Boolean emulateJSON = Boolean.valueOf(argsJson.optBoolean("emulateJSON", false));

        // For example, POST with emulateJSON false sends data as a JSON body, while POST with
        // emulateJSON true sends it in the query string. GET, HEAD and DELETE never use a JSON
        // body.
        boolean isjsonParams = (!emulateJSON && !methodStr.equals("GET") && !methodStr.equals("HEAD") && !methodStr.equals("DELETE"));
        // Only GET, POST and PUT build a request here; for any other method the request is not
        // run.
        if ("GET".equals(methodStr)) {
            mRequest = GatewayRequestFactory.createGet(builder.build().toString());
        } else if ("POST".equals(methodStr)) {
            if (isjsonParams) {
                // With neither object nor array data, the JSON body is an empty string.
                String jsonStr = "";
                if (dataJSON == null) {
                    if (dataJsonArray != null)
                        jsonStr = dataJsonArray.toString();
                } else {
                    jsonStr = dataJSON.toString();
                }
                StringStreamSource requestBody = new StringStreamSource(jsonStr);
                mRequest = new GatewayRequestFactory(urlStr, "POST", requestBody);
                List<Header3> llist = new ArrayList<>();
                llist.add(new Header3() {
                    @Override
                    public String getName() {
                        return "content-type";
                    }

                    @Override
                    public String getValue() {
                        return "application/json; charset=UTF-8";
                    }
                });
                mRequest.setHeaders(llist);

            } else {
                mRequest = GatewayRequestFactory.createPost(builder.build().toString());
            }
        } else if ("PUT".equals(methodStr)) {
            if (isjsonParams) {
                String jsonStr = "";
                if (dataJSON == null) {
                    if (dataJsonArray != null)
                        jsonStr = dataJsonArray.toString();
                } else {
                    jsonStr = dataJSON.toString();
                }
                StringStreamSource requestBody = new StringStreamSource(jsonStr);
                mRequest = new GatewayRequestFactory(urlStr, "PUT", requestBody);
                List<Header3> llist = new ArrayList<>();
                llist.add(new Header3() {
                    @Override
                    public String getName() {
                        return "content-type";
                    }

                    @Override
                    public String getValue() {
                        return "application/json; charset=UTF-8";
                    }
                });
                mRequest.setHeaders(llist);
            } else {
                // A non-JSON PUT sends its data in the query string with an empty body.
                mRequest = new GatewayRequestFactory(builder.build().toString(), "PUT", new StringStreamSource(""));
            }
        }
        if (null != headJsonArray && null != mRequest) {
            List<Header3> mheadList = new ArrayList<>();
            // The headers set below replace the list given to the request above, so the JSON
            // content type is added again here.
            if (isjsonParams) {
                mheadList.add(new BasicNameValuePair("content-type", "application/json; charset=UTF-8"));
            }
            for (int i = 0; i < headJsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = headJsonArray.getJSONObject(i);
                    // Each entry must be an object with string "name" and "value"; malformed
                    // entries are skipped and the rest are still sent.
                    mheadList.add(new BasicNameValuePair(jsonObject.getString("name"), jsonObject.getString("value")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mRequest.setHeaders(mheadList);
        }

        if (mRequest == null) {
            return;
        }

        httpService.exec(mRequest, this);
    }


    public HttpRequest7 mRequest;

    @Override
    public void onRequestFailed(HttpRequest7 request, HttpResponseInfo response) {
        try {
            String contentType = "";
            // The error object's toString becomes the message. If anything here throws, for
            // example because the response is null, the page gets no callback.
            String responseStr = response.error().toString();
            Iterable<? extends Header3> responseHead = response.headers();
            for (Header3 header : responseHead) {
                // The header name is matched case-sensitively, and when several match, the last
                // one's value wins.
                if (header.getName().equals("Content-Type")) {
                    contentType = header.getValue();
                }
            }

            ajaxFailCallback(response.statusCode(), responseStr, contentType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest = null;
    }

    @Override
    public void onRequestFinish(HttpRequest7 request, HttpResponseInfo response) {
        try {
            // A null response or result ends the request without a callback to the page.
            if (null != response && null != response.result()) {
                String contentType = "";
                // The body bytes are decoded with the platform's default charset.
                String responseStr = new String((byte[]) response.result());
                Iterable<? extends Header3> responseHead = response.headers();
                for (Header3 header : responseHead) {
                    if (header.getName().equals("Content-Type")) {
                        contentType = header.getValue();
                    }
                }
                ajaxSuccCallback(response.statusCode(), responseStr, contentType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest = null;
    }

}
