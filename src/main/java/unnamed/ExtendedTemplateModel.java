package unnamed;

import com.dianping.video.template.model.TemplateMaterial;
import com.dianping.video.template.model.TemplateModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A template model that keeps the material map it was parsed with, by material id, so that later
 * updates can bind new material values to the segments that hold them.
 */
public class ExtendedTemplateModel extends TemplateModel {
    public Map<String, TemplateMaterial> materials = new HashMap<>();
}
