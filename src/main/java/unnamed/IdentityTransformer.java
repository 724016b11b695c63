/*
 * Adds nothing to Transformer. The shared static instance serves callers that need one.
 */
package unnamed;

class IdentityTransformer implements Transformer {
  public static final IdentityTransformer instance = new IdentityTransformer();

  public IdentityTransformer() {}
}
