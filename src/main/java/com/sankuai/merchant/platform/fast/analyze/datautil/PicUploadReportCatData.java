/*
 * Payload that PicUploadCatReporter turns into JSON with Gson; each report fills only the fields
 * its action needs. @Keep marks the class to be kept during minification, which matters because
 * Gson takes JSON keys from field names.
 */
package com.sankuai.merchant.platform.fast.analyze.datautil;

import android.graphics.Point;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class PicUploadReportCatData {

    public String action;
    public String poiid;
    public String userid;
    public String pageName;
    /**
     * Being an int, this defaults to 0 and always appears in the JSON, unlike String fields left
     * null.
     */
    public int count;
    public String time;
    public String sessionId;
    public String imageUrl;
    public String status;
    public List<String> imageUrls;
    public String clickTime;
    public String pageTime;
    public String ocrPageTime;
    /**
     * Also an int, so it is serialized as 0 when never set.
     */
    public int operation;
    public List<Point> points;

    public void setAction(String action) {
        this.action = action;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up if serialization
     * happens afterwards.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public void setPageTime(String pageTime) {
        this.pageTime = pageTime;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setOcrPageTime(String ocrPageTime) {
        this.ocrPageTime = ocrPageTime;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }
}
