/*
 * Plain data holder pairing a device brand with a list of model names and a list of integer OS
 * values; @Keep stops code shrinking from removing or renaming it.
 */
package com.sankuai.merchant.business.voice;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class SoftDecodeDevice {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String brand;
    public List<String> modelList;
    public List<Integer> osList;

    static {
        a.c(-4255283443666639777L);
    }
}
