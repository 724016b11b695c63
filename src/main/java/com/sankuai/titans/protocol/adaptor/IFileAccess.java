package com.sankuai.titans.protocol.adaptor;

/**
 * Which file access the container's web views get (WebSettings' file access switches).
 */
public interface IFileAccess {

    boolean isFileAccessAllowed();

    boolean isFileAccessFromFileUrlsAllowed();

    boolean isUniversalAccessFromFileURLSAllowed();
}
