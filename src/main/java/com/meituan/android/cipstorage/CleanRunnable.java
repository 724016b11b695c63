/*
 * Runnable whose run does nothing, so running it has no effect.
 */
package com.meituan.android.cipstorage;

class CleanRunnable implements Runnable {
    @Override
    public void run() {
    }
}
