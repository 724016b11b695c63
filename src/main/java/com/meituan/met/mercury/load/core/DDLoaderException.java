package com.meituan.met.mercury.load.core;

/**
 * A resource load failure: an error code and, where known, the resource name and version it concerns.
 */
public class DDLoaderException extends Exception {
    private final int errCode;
    private String resourceName;
    private String version;

    public DDLoaderException(short errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public DDLoaderException(short errCode, String message, String resourceName, String version) {
        super(message);
        this.errCode = errCode;
        this.resourceName = resourceName;
        this.version = version;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "DDLoaderException{errCode=" + errCode + ", resourceName=" + resourceName + ", version=" + version
                + ", message=" + getMessage() + "}";
    }
}
