/*
 * Declares no members; its behavior all comes from VisitableBase.
 */
package unnamed;

public class ResourceBase extends VisitableBase {

}
