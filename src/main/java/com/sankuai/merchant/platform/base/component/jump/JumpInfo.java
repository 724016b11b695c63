/*
 * A plain mutable holder for a target Uri, a flag saying whether a result should be ignored, and a
 * download URL string; the setters do no checks, so any field may stay null or false until it is
 * set.
 */
package com.sankuai.merchant.platform.base.component.jump;

import android.net.Uri;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class JumpInfo {

    private Uri uri;
    private boolean ignoreResult;

    private String downLoadUrl;

    public  Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isIgnoreResult() {
        return ignoreResult;
    }

    public void setIgnoreResult(boolean ignoreResult) {
        this.ignoreResult = ignoreResult;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }
}
