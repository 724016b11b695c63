/*
 * Scene that can live inside another container. It exposes its MRN delegate and root view, can
 * rebuild that view, and can be offered JS exceptions for a set of scenes.
 */
package com.meituan.android.mrn.container;

import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;

import java.util.Set;

public interface IMRNNestedScene extends IMRNScene {

    MRNSceneCompatDelegate getMRNDelegate();

    ViewGroup getRootView();

    void refreshRootView();

    boolean handleException(Set<IMRNScene> scenesForEvent, String message, ReadableArray existingStack);
}
