/*
 * Defines an empty Tag interface nested inside an empty marker interface.
 */
package unnamed;

public interface Marker2 {

    interface Tag {

    }

}
