/*
 * Holds the settings for a scan help screen: plain text and size fields, and an ordered list of
 * guide steps. parseSteps turns a JSON array into that list. getHelperBox, getScanFrame and
 * hasScanFrame then search the list by each step's type and return the first match. Most methods
 * begin with a patch check. If a patch claims the call, its dispatched result is returned and the
 * method's own body is skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanHelpConfig {

    /**
     * When set and PatchProxy.isSupport matches a method's parameters and id, that method returns
     * PatchProxy.accessDispatch's result instead of running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-5463282594710895132L);
    }

    /**
     * One guide entry read from JSON; its type string is the key the outer lookups match on.
     */
    public static class GuideStep {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float compressQuality;
        public float duration;
        public float timeout;
        public String bubble;
        public String tip;
        public String type;

        /**
         * A null object gives null. Missing keys fall back to "" for the strings, 0 for duration
         * and timeout, and 0.1 for compressQuality. For example, {"type":"scanFrame","duration":2}
         * gives type "scanFrame", tip "", duration 2.0, timeout 0 and compressQuality 0.1.
         */
        public static GuideStep fromJson(JSONObject jsonObject) {
            Object[] parameters = new Object[]{jsonObject};
            ChangeQuickRedirect cq = changeQuickRedirect;
            if (PatchProxy.isSupport(parameters, null, cq, 616758)) {
                return (GuideStep) PatchProxy.accessDispatch(parameters, null, cq, 616758);
            }
            if (jsonObject == null)
                return null;

            GuideStep guideStep = new GuideStep();
            guideStep.type = jsonObject.optString("type", "");
            guideStep.tip = jsonObject.optString("tip", "");
            guideStep.bubble = jsonObject.optString("bubble", "");
            guideStep.duration = (float) jsonObject.optDouble("duration", 0);
            guideStep.timeout = (float) jsonObject.optDouble("timeout", 0);
            guideStep.compressQuality = (float) jsonObject.optDouble("compressQuality", 0.1f);
            return guideStep;
        }

        /**
         * No null check on step, so the caller must pass a non-null step.
         */
        public static String getType(GuideStep step) {
            return step.type;
        }

        public String getBubble() {
            return bubble;
        }

        public float getCompressQuality() {
            return compressQuality;
        }

        public float getDuration() {
            return duration;
        }

        public float getTimeout() {
            return timeout;
        }

        public String getTip() {
            return tip;
        }
    }

    /**
     * These display fields start at Java defaults (null strings, 0 sizes, enabled false) until a
     * setter or direct assignment fills them.
     */
    public String button;
    public int height;

    public String icon;
    public int width;
    public String title;
    public String hint;
    public String footer;
    public boolean enabled;
    /**
     * Kept in JSON array order. Because the field is public it may be replaced or set to null, and
     * the lookups below treat null as an empty list.
     */
    public List<GuideStep> steps;
    public String subtitle;

    /**
     * If a patch claims the constructor, steps is never created and stays null.
     */
    public ScanHelpConfig() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect cq = changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, cq, 16266270)) {
            PatchProxy.accessDispatch(parameters, this, cq, 16266270);
            return;
        }
        steps = new ArrayList<>();
    }

    /**
     * "helperBox".equals is used so that a step whose type is null simply fails to match. Only the
     * first match is returned.
     */
    public GuideStep getHelperBox() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect cq = changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, cq, 13970100)) {
            return (GuideStep) PatchProxy.accessDispatch(parameters, this, cq, 13970100);
        }
        if (steps == null)
            return null;

        for (GuideStep step : steps) {
            if ("helperBox".equals(GuideStep.getType(step)))
                return step;
        }
        return null;
    }

    /**
     * Same search as getHelperBox but for "scanFrame"; when two steps share the type, the earlier
     * one wins.
     */
    public GuideStep getScanFrame() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect cq = changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, cq, 6053067)) {
            return (GuideStep) PatchProxy.accessDispatch(parameters, this, cq, 6053067);
        }
        if (steps == null)
            return null;

        for (GuideStep step : steps) {
            if ("scanFrame".equals(GuideStep.getType(step)))
                return step;
        }

        return null;
    }

    /**
     * Gives the same answer as getScanFrame() != null, using the identical type match.
     */
    public boolean hasScanFrame() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect cq = changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, cq, 15004412)) {
            return (Boolean) PatchProxy.accessDispatch(parameters, this, cq, 15004412);
        }
        if (steps == null)
            return false;

        for (GuideStep step : steps) {
            if ("scanFrame".equals(GuideStep.getType(step)))
                return true;
        }
        return false;
    }

    public void parseSteps(JSONArray jsonArray) {
        Object[] parameters = new Object[]{jsonArray};
        ChangeQuickRedirect cq = changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, cq, 11324689)) {
            PatchProxy.accessDispatch(parameters, this, cq, 11324689);
            return;
        }
        // The existing list is reused and cleared before the null check, so passing a null array
        // leaves an empty list rather than the old steps.
        if (steps == null)
            steps = new ArrayList<>();

        steps.clear();

        if (jsonArray == null)
            return;

        // optJSONObject returns null for elements that are not objects, so those are skipped. For
        // example, [{"type":"helperBox"}, 5, {"type":"scanFrame"}] yields two steps, in that
        // order.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jasonObject = jsonArray.optJSONObject(i);

            if (jasonObject != null) {
                // fromJson returns null only for null input, which the check above excludes, so no
                // null step is added here.
                GuideStep step = GuideStep.fromJson(jasonObject);
                steps.add(step);
            }
        }

    }

    public String getHint() {
        return this.hint;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getFooter() {
        return this.footer;
    }

    public String getTitle() {
        return this.title;
    }

    public String getButton() {
        return this.button;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean arg) {
        this.enabled = arg;
    }

    public void setHint(String arg) {
        this.hint = arg;
    }

    public void setIcon(String arg) {
        this.icon = arg;
    }

    public void setSubtitle(String arg) {
        this.subtitle = arg;
    }

    public void setWidth(int arg) {
        this.width = arg;
    }

    public void setHeight(int arg) {
        this.height = arg;
    }

    public void setFooter(String arg) {
        this.footer = arg;
    }

    public void setTitle(String arg) {
        this.title = arg;
    }

    public void setButton(String arg) {
        this.button = arg;
    }

    /** The index of the step this config stands for; 0 is the first step. */
    public int stepIndex;
    /** The index of the step last recognized in the frame; -1 while none is. */
    public int recognizedIndex = -1;

    /**
     * Stores the index unchanged, with no range check.
     */
    public void s(int index) {
        this.stepIndex = index;
    }

    /**
     * Stores the index unchanged; passing -1 returns to the none-recognized state.
     */
    public void r(int index) {
        this.recognizedIndex = index;
    }
}
