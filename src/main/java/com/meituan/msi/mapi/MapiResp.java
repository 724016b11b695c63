/*
 * Success payload of the mapi call, holding the converted result as a JsonElement.
 */
package com.meituan.msi.mapi;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class MapiResp {
    public JsonElement data;

    static {
        Paladin.record(-8622663740231124305L);
    }
}
