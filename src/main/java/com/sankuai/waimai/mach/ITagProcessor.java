package com.sankuai.waimai.mach;

/**
 * Handles one custom tag of a Mach template (a countdown, a swiper, ...); registered as a service
 * and looked up by the tag name it answers to.
 */
public interface ITagProcessor {
    String getTagName();
}
