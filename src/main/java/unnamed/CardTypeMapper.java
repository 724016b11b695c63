package unnamed;

/**
 * Maps a card scanner inspect type to the local model and native library that detect it. Types
 * 0, 1, 2, 4, 5, 6 and 7 are detected by the card detector, type 9 by the multi inspector (as in
 * InspectTaskFactory); 3, 8 and all others have no local algorithm.
 */
public class CardTypeMapper {
    /** The native library of the card scanner's detector and inspector. */
    public static final String LIBRARY_NAME = "edfucardscanner";
    public static final String MODEL_PREFIX = "edfucardscanner_model_";
    public static final String MULTI_INSPECT_MODEL = "edfucardscanner_multi_inspect";

    public static boolean isSupported(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
                return true;
            default:
                return false;
        }
    }

    /** The mercury resource name of the type's model; "" for an unsupported type. */
    public static String getModelName(int type) {
        if (!isSupported(type)) {
            return "";
        }
        return type == 9 ? MULTI_INSPECT_MODEL : MODEL_PREFIX + type;
    }

    /** The native library that runs the type's model; "" for an unsupported type. */
    public static String getLibraryName(int type) {
        return isSupported(type) ? LIBRARY_NAME : "";
    }
}
