package com.meituan.fd.xiaodai.ocr.model;

import java.util.ArrayList;

/** One album of the phone's pictures: its name, the picture shown for it, and its pictures' paths. */
public class PhotoFolder {

    private String name;
    private String thumbnail;
    private int count;
    private ArrayList<String> photoList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }
}
