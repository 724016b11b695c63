package com.sankuai.titans.widget;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * What to show in the media player: the uris of the assets, which one first, whether to show the
 * page indicator and an exit animation. All of it travels in getBundle().
 */
public class PlayerBuilder {

    public static final String KEY_ASSETS = "assets";
    public static final String KEY_FIRST_INDEX = "firstAssetIndex";
    public static final String KEY_SHOW_INDICATE = "showIndicate";
    public static final String KEY_SHOW_EXIT_ANIMATE = "showExitAnimate";

    private final Bundle bundle = new Bundle();

    public PlayerBuilder assets(ArrayList<String> assets) {
        bundle.putStringArrayList(KEY_ASSETS, assets == null ? new ArrayList<String>() : new ArrayList<>(assets));
        return this;
    }

    public PlayerBuilder firstAssetIndex(int index) {
        bundle.putInt(KEY_FIRST_INDEX, index);
        return this;
    }

    public PlayerBuilder showIndicate(boolean show) {
        bundle.putBoolean(KEY_SHOW_INDICATE, show);
        return this;
    }

    public PlayerBuilder showExitAnimate(boolean show) {
        bundle.putBoolean(KEY_SHOW_EXIT_ANIMATE, show);
        return this;
    }

    public ArrayList<String> assets() {
        ArrayList<String> assets = bundle.getStringArrayList(KEY_ASSETS);
        return assets == null ? new ArrayList<String>() : assets;
    }

    public int firstAssetIndex() {
        return bundle.getInt(KEY_FIRST_INDEX);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
