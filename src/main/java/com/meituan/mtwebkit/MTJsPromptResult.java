package com.meituan.mtwebkit;

/**
 * Part of the maker's web kit (its own SDK, not served), written here: the answer to a
 * JavaScript prompt, with the text entered, the counterpart of android.webkit.JsPromptResult.
 */
public class MTJsPromptResult extends MTJsResult {
    private String stringResult;

    public MTJsPromptResult(ResultReceiver receiver) {
        super(receiver);
    }

    public void confirm(String result) {
        stringResult = result;
        confirm();
    }

    public String getStringResult() {
        return stringResult;
    }
}
