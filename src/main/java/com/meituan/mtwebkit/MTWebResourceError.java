package com.meituan.mtwebkit;

/**
 * Part of the maker's web kit (its own SDK, not served), written here: a load error, the
 * counterpart of android.webkit.WebResourceError.
 */
public abstract class MTWebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
