/*
 * Package-private Runnable whose run() returns without doing any work.
 */
package com.sankuai.meituan.print.connect.music;

class MusicTask implements Runnable {

    @Override
    public void run() {
    }
}
