package com.sankuai.merchant.pictures.picupload.upload.data;

/**
 * An item that can be shown or uploaded by its address: the picture screens read the address
 * through this.
 */
public interface UrlProvider {
    String getUrl();
}
