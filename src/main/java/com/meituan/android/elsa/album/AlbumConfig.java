/*
 * Mutable settings holder for an album picker. Callers fill the public fields after the
 * no-argument constructor, and AlbumPager.initWithConfig later reads itemSelectMode and
 * maxDuration from it.
 */
package com.meituan.android.elsa.album;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

import java.util.List;

@Keep
public class AlbumConfig {

    public AlbumSelectMode albumSelectMode;

    public boolean showChoiceButton;

    //本次选取最大数量限制
    public int maxCount;

    /**
     * AlbumPager.onDragEnd compares this with SelectStateMode and skips refreshing its lists when
     * they match.
     */
    public ItemSelectMode itemSelectMode;

    //视频时长限制
    public int maxDuration;

    public List<AlbumTabInfo> tabList;

    /**
     * The only field with a non-default starting value.
     */
    public boolean isClearCache = true;

    public String privacyToken;

    public boolean needThumbnail;

    public int thumbnailWidth;

    static {
        a.c(-2906326735571443990L);
    }

    public AlbumConfig() {

    }

    @Override
    public String toString() {
        // Labels isClearCache as "clear cache" and prints privacyToken last, in single quotes.
        return "AlbumConfig{" +
                "albumSelectMode=" + albumSelectMode +
                ", showChoiceButton=" + showChoiceButton +
                ", maxCount=" + maxCount +
                ", itemSelectMode=" + itemSelectMode +
                ", maxDuration=" + maxDuration +
                ", tabList=" + tabList +
                ", clear cache=" + isClearCache +
                ", needThumbnail=" + needThumbnail +
                ", thumbnailWidth=" + thumbnailWidth +
                ", privacyToken='" + privacyToken + '\'' +
                '}';
    }
}
