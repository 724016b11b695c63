package com.meituan.android.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import unnamed.LoadCallback9;

/**
 * The privacy-guarded clipboard: reads and writes of plain text on the system clipboard, each
 * naming the caller's privacy token and scene. w(Context) must run once first (u() tells whether
 * it has); before that, reads give null and writes fail.
 */
public final class a {

    /** onFail's error type when the clipboard was not initialised. */
    public static final int ERROR_NOT_INIT = -1;
    /** onFail's error type when the system refused the write. */
    public static final int ERROR_SYSTEM = -2;

    private static volatile Context sContext;

    private a() {
    }

    /** Whether w has run. */
    public static boolean u() {
        return sContext != null;
    }

    /** Initialises with the application context. */
    public static void w(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static ClipboardManager manager() {
        Context context = sContext;
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The text of the clipboard's first item, or null when there is none. */
    public static CharSequence q(String token, String scene) {
        ClipboardManager manager = manager();
        if (manager == null) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        Context context = sContext;
        return context == null ? clip.getItemAt(0).getText() : clip.getItemAt(0).coerceToText(context);
    }

    /** Puts text on the clipboard under the label (may be null); the callback hears the outcome at once. */
    public static void m(String text, String label, String token, String scene, LoadCallback9 callback) {
        ClipboardManager manager = manager();
        if (manager == null) {
            if (callback != null) {
                callback.onFail(ERROR_NOT_INIT, new IllegalStateException("clipboard is not initialised"));
            }
            return;
        }
        try {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onFail(ERROR_SYSTEM, e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
