/*
 * Static helpers that write and read plain text on the system clipboard of a given Context.
 * Writing returns false when context is null, the clipboard service is absent, or setPrimaryClip
 * throws SecurityException, which is logged. Reading returns null in the matching cases.
 */
package com.meituan.doraemon.api.modules.diff;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.meituan.doraemon.api.log.MCLog;

public class MCClipboardDiffAdapter {

    /**
     * TAG与类名保持一致
     */
    private static final String TAG = "MCClipboardDiffAdapter";

    public static boolean setClipboardData(Context context, String data) {
        if (context == null) {
            return false;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean result = true;
        if (clipboardManager != null) {
            // The clip gets a null label; data is stored as given.
            ClipData clip = ClipData.newPlainText(null, data);
            try {
                clipboardManager.setPrimaryClip(clip);
            } catch (SecurityException e) {
                result = false;
                MCLog.codeLog("MCClipboardDiffAdapter#setClipboardData", e);
            }
        } else {
            result = false;
        }
        return result;
    }

    public static String getClipboardData(Context context) {
        if (context == null){
            return null;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = null;
        // Only the first item is read; getText yields null for an item without text, and that
        // becomes a null result.
        if (clipboardManager != null && clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemAt(0) != null) {
            text = clipboardManager.getPrimaryClip().getItemAt(0).getText();

        }
        return text == null ? null : text.toString();
    }

}
