/*
 * Contract for an object that returns a string marker id on request.
 */
package unnamed;

public interface MarkerIdHolder {

    String getMarkerId();
}
