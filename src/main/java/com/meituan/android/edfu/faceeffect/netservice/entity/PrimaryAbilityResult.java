/*
 * Holds a list of untyped entries that starts empty; @Keep stops shrinking from removing it.
 */
package com.meituan.android.edfu.faceeffect.netservice.entity;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PrimaryAbilityResult {
    private List<Object> list = new ArrayList<>();
}
