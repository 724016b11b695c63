/*
 * Static factory that returns a new ObservableGroup on every call.
 */
package unnamed;

public class ObservableGroupFactory {

    public static ObservableGroup create() {
        return new ObservableGroup();
    }
}
