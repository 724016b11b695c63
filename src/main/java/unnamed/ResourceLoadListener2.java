/*
 * Load callback typed by model T and resource R, with failure and ready hooks.
 */
package unnamed;

public interface ResourceLoadListener2<T, R> extends com.squareup.picasso.ab<T, R> {
    boolean onException(Exception e, T model, boolean isFirstResource);

    boolean onResourceReady(R resource, T model, boolean isFirstResource, boolean isDataSource);
}
