/*
 * Holds two flags, ready and failed, read through getters; both start false, and nothing in the
 * class changes them.
 */
package com.meituan.epassport.manage.utils.imageloader;

public class ImageLoadState {

    private boolean ready;

    private boolean failed;

    public ImageLoadState() {
        this.failed = false;
    }

    public boolean getReady() {
        return ready;
    }

    public boolean getFailed() {
        return failed;
    }


}
