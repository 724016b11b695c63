package com.dianping.imagemanager.utils.mapper;

/**
 * Tells where an image address is already stored on this device, so that a request can read the
 * local file instead of downloading it.
 */
public interface UrlToLocalPathMapper {
    /** The local path for the address, or null when there is none. */
    String map(String url);
}
