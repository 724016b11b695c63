package com.meituan.robust;

/**
 * A hot-fix patch as the patch service describes it: its name, where it is fetched from, its
 * checksum and where it is stored on the device.
 */
public class Patch {
    private String name;
    private String url;
    private String md5;
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String toString() {
        return "Patch{name=" + name + ", url=" + url + ", md5=" + md5 + "}";
    }
}
