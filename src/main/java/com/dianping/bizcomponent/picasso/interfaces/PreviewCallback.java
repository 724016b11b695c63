/*
 * Declares a callback that receives a row index through its single method.
 */
package com.dianping.bizcomponent.picasso.interfaces;

public interface PreviewCallback {
    void callback(int rowIndex);
}
