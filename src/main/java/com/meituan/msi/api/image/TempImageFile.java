/*
 * One picked image as listed in ChooseImageResponse.tempFiles: path, identifier, source type, file
 * size, pixel dimensions and orientation, with latitude and longitude as nullable Float so absent
 * coordinates stay null.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class TempImageFile {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String path;

    public String identifier;

    public String sourceType;
    public long size;
    public int width;
    public int height;
    public String orientation;

    public Float latitude;
    public Float longitude;

    static {
        a.c(-2957110398860060920L);
    }
}
