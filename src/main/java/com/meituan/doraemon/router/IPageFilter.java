package com.meituan.doraemon.router;

/**
 * Decides whether MCPageRouter may open a url: true lets it through.
 */
public interface IPageFilter {

    boolean process(String url);
}
