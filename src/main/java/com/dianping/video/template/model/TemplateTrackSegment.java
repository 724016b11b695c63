/*
 * Places one core material on the output timeline by target start and duration, under a segment
 * id. The type parameter limits the material to TemplateCoreMaterial subclasses.
 */
package com.dianping.video.template.model;

public class TemplateTrackSegment<Material extends TemplateCoreMaterial> {
    public int mTargetTimeStart;
    public int mTargetTimeDuration;
    public Material mRelatedMaterial;

    public String mSegmentId;

    public TemplateTrackSegment(String segmentId, Material material) {
        this.mSegmentId = segmentId;
        this.mRelatedMaterial = material;
    }

    /**
     * Start and duration are set together and not checked for sign or overlap; until this is
     * called both stay 0.
     */
    public void setTargetTimeRange(int start, int duration) {
        this.mTargetTimeStart = start;
        this.mTargetTimeDuration = duration;
    }

    public Material getRelatedMaterial() {
        return mRelatedMaterial;
    }

    public String getSegmentId() {
        return mSegmentId;
    }

    public int getTargetTimeDuration() {
        return mTargetTimeDuration;
    }

    public int getTargetTimeStart() {
        return mTargetTimeStart;
    }
}
