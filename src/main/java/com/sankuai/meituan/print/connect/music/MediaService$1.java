/*
 * Runnable that, when run, passes its service and task to the static MediaService.process.
 */
package com.sankuai.meituan.print.connect.music;

public class MediaService$1 implements Runnable {
    public MediaService service;
    public MediaTask task;

    @Override
    public void run() {
        MediaService.process(service, this.task);
    }
}
