/*
 * Exposes the header and footer containers so an adapter can read them.
 */
package com.handmark.pulltorefresh.library.view;

public interface HeaderFooterObserver {
    public RecyclerViewCompat.HeaderFooterContainer getHeaders();
    public RecyclerViewCompat.HeaderFooterContainer getFooters();

}
