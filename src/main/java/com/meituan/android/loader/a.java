package com.meituan.android.loader;

import unnamed.DownloadListener2;

/** A download listener in the loader's short form: a() when the download worked, b() when not. */
public abstract class a implements DownloadListener2 {

    public abstract void a();

    public abstract void b();

    @Override
    public void onDynDownloadSuccess() {
        a();
    }

    @Override
    public void onDynDownloadFailure() {
        b();
    }
}
