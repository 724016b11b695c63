/*
 * Looks up a ResourceItem2 by its resource name through findResource.
 */
package unnamed;

public interface ResourceLookup3 {
    ResourceItem2 findResource(String resName);
}
