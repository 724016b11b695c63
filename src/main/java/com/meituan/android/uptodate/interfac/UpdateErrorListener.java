/*
 * Adds an error callback that carries the exception to the update callback.
 */
package com.meituan.android.uptodate.interfac;

public interface UpdateErrorListener extends UpdateListener {

    void onError(Exception e);

}
