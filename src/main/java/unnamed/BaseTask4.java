/*
 * Marker subclass that adds nothing to its visitable base type.
 */
package unnamed;

public class BaseTask4 extends AbstractVisitableItem {

}
