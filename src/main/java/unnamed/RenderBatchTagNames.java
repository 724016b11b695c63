package unnamed;

/**
 * The tag name of each stage of a render batch (by the stage's number), as render reports name their figures.
 */
public class RenderBatchTagNames {
    public static final int STAGE_COUNT = 13;

    public static final String[] TAG_NAMES = new String[STAGE_COUNT];

    static {
        for (int i = 0; i < STAGE_COUNT; i++) {
            TAG_NAMES[i] = "stage" + i;
        }
    }
}
