/*
 * Holds request parameters for an MSI-supported call, consisting of a single JSON array of
 * messages in messageList.
 */
package com.meituan.msi.api.Alita;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONArray;

@MsiSupport
public class AlitaParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONArray messageList;

    static {
        Paladin.record(9163211134113473552L);
    }
}
