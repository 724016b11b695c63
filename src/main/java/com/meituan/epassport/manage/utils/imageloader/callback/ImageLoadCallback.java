/*
 * Reports a load's source url with either its response or the exception that failed it.
 */
package com.meituan.epassport.manage.utils.imageloader.callback;

public interface ImageLoadCallback {
    void onLoadSuccess(Object url, Object response);

    void onLoadFailed(Object url, Exception e);
}
