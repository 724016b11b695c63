package com.dianping.shield.component.entity;

/**
 * One scroll sample of a page container: the scroll offsets and, once sampled, the velocities.
 */
public class ScrollEventBean {
    public int scrollX;
    public int scrollY;
    public float xVelocity;
    public float yVelocity;

    public ScrollEventBean() {
    }

    public ScrollEventBean(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }
}
