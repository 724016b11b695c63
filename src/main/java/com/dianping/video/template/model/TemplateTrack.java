/*
 * Ordered list of segments under a track id and a type string; TemplateModel matches that type
 * string to choose which shortcut field the track fills. getSegmentAtIndex returns null for an
 * out-of-range index instead of throwing.
 */
package com.dianping.video.template.model;

import java.util.ArrayList;
import java.util.List;

public class TemplateTrack {
    public @interface TrackType {
    }

    /**
     * Segments are held as the raw generic type, so segments with any core material can share one
     * track.
     */
    public List<TemplateTrackSegment> mTrackSegmentList;
    public @TrackType String mTrackType;
    public String mTrackId;

    public TemplateTrack(String mTrackId, @TrackType String mTrackType) {
        mTrackSegmentList = new ArrayList<>();
        this.mTrackId = mTrackId;
        this.mTrackType = mTrackType;
    }

    public void addSegment(TemplateTrackSegment segment) {
        // Null and repeated segments are accepted and kept in call order.
        mTrackSegmentList.add(segment);
    }

    public TemplateTrackSegment getSegmentAtIndex(int index) {
        // Example: with 3 segments, indexes 0 to 2 return a segment, while -1 or 3 return null.
        if (index < 0 || index >= getSegmentSize()) {
            return null;
        }
        return mTrackSegmentList.get(index);
    }

    public int getSegmentSize() {
        return mTrackSegmentList.size();
    }

    public String getTrackId() {
        return mTrackId;
    }

    public String getTrackType() {
        return mTrackType;
    }
}
