package unnamed;

/**
 * Gives an inspect task type the executor that turns its native output into a MultiInspectResult:
 * the card detection types get DetectResultConverter, the others pass a ready result through (or
 * yield an empty one).
 */
public class TaskTypeMapper {

    @SuppressWarnings("unchecked")
    public static <T> InspectExecutor<T> map(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                return (InspectExecutor<T>) new DetectResultConverter();
            default:
                return (InspectExecutor<T>) new InspectResultParser();
        }
    }
}
