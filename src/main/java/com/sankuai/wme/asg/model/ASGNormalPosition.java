package com.sankuai.wme.asg.model;

/**
 * Where on the screen a highlighted element stands, so that the guide's text goes beside it.
 */
public enum ASGNormalPosition {
    ASGNormalPositionLeft,
    ASGNormalPositionCenter,
    ASGNormalPositionRight
}
