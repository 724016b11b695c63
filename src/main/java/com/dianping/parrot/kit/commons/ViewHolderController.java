package com.dianping.parrot.kit.commons;

import android.util.SparseArray;

/**
 * Keeps the message holders that hold on to a running job (e.g. playing media) by adapter
 * position, so the adapter can let go of a holder when it is detached and of all of them when the
 * list goes away.
 */
public class ViewHolderController {

    public static ViewHolderController instance;

    public SparseArray<ViewHolder> holders = new SparseArray<>();

    public static synchronized ViewHolderController getInstance() {
        if (instance == null) {
            instance = new ViewHolderController();
        }
        return instance;
    }

    public void put(int position, ViewHolder holder) {
        holders.put(position, holder);
    }

    public void remove(int position) {
        holders.remove(position);
    }

    public void release() {
        holders.clear();
    }
}
