/*
 * Groups the PriorityType annotation, which itself declares no elements.
 */
package com.sankuai.merchant.platform.base.imageloader;

public class Priority {

    /**
     * 优先级
     */
    public @interface PriorityType {
    }
}
