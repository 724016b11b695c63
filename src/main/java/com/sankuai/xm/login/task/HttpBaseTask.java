package com.sankuai.xm.login.task;

/**
 * A login-module job that makes one HTTP call; subclasses call super.run() first, then send their
 * request.
 */
public class HttpBaseTask extends BaseTask {

    public HttpBaseTask(String name) {
        super(name);
    }
}
