package com.meituan.msi.context;

import android.content.Intent;

import com.meituan.msi.api.IError;

/**
 * The short-named view of an API call's context (see {@code unnamed.MsiContext2}): start an activity for a
 * result, answer with data, answer with an error.
 */
public interface f {
    void a(Intent intent, b callback);

    void a(Object data);

    void a(int status, String message, IError error);
}
