/*
 * Abstract material that adds nothing to TemplateMaterial; only its subclasses can back a
 * TemplateTrackSegment.
 */
package com.dianping.video.template.model;

public abstract class TemplateCoreMaterial extends TemplateMaterial {
    public TemplateCoreMaterial(@MaterialType String materialType, String materialId) {
        super(materialType, materialId);
    }
}
