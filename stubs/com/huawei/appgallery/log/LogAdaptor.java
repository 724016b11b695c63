// Stand-in for the Huawei AppGallery SDK's logger base (com.huawei.appgallery.log), which is not
// served by Maven Central or Google's Maven. It keeps the tag and level it is given.
package com.huawei.appgallery.log;

public class LogAdaptor {
    protected final String tag;
    protected final int level;

    public LogAdaptor(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }
}
