package com.meituan.android.common.unionid;

import android.content.Context;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;

/**
 * The union id of this device, which is the one id that OneIdHandler keeps: read from the local
 * store, or made and stored first when asked through the callback.
 */
public class UnionIdHandler {

    private static volatile UnionIdHandler instance;

    private final OneIdHandler oneIdHandler;

    private UnionIdHandler(Context context) {
        this.oneIdHandler = OneIdHandler.getInstance(context);
    }

    public static UnionIdHandler getSingleInstance(Context context) {
        if (instance == null) {
            synchronized (UnionIdHandler.class) {
                if (instance == null) {
                    instance = new UnionIdHandler(context);
                }
            }
        }
        return instance;
    }

    /** The stored union id, or "" while none has been made. */
    public String getUnionIdFromLocal() {
        return oneIdHandler.getLocalOneId();
    }

    /** Hands the union id to the callback, making it first if there is none yet. */
    public void getUnionId(final IUnionIdCallback callback) {
        oneIdHandler.getOneId(new IOneIdCallback() {
            @Override
            public void call(String oneId) {
                if (callback != null) {
                    callback.onCall(oneId);
                }
            }
        });
    }
}
