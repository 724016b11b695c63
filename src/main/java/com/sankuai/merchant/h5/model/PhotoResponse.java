package com.sankuai.merchant.h5.model;

import java.util.List;

/**
 * The answer of the page's getPhotoFromNative call, as JSON: the status, a message when no
 * photo came back, and the photos as data URLs ("data:image/png;base64,...").
 */
public class PhotoResponse {
    private String status;
    private String message;
    private List<String> photos;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
