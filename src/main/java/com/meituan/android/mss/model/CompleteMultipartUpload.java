/*
 * Lists the parts of a multipart upload for its completion step; the constructor starts parts as
 * an empty, growable list.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

@Keep

public class CompleteMultipartUpload {
    static {
        Paladin.record(2016454532080235022L);
    }
    public CompleteMultipartUpload(){
        parts=new ArrayList<Part>();
    }
    public List<Part> parts;
}
