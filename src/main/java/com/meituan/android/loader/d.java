package com.meituan.android.loader;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadRequest2;

/** A download request in the loader's short form, made with d.a: a(names) then a(). */
public class d extends DownloadRequest2 {

    public d(List<String> libNames) {
        super(libNames);
    }

    public static class a {
        private final List<String> names = new ArrayList<>();

        public a a(List<String> list) {
            if (list != null) {
                names.addAll(list);
            }
            return this;
        }

        public d a() {
            return new d(names);
        }
    }
}
