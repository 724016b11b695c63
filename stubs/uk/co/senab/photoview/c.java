/*
 * Stand-in for the minified names ("c" for PhotoViewAttacher, with its listeners "e", "f", "h")
 * under which another build of PhotoView 1.x (not served) shipped; each listener is the named
 * listener of the PhotoViewAttacher replacement here, so PhotoView takes it as it is.
 */
package uk.co.senab.photoview;

import android.view.View;

public class c {

    /** PhotoViewAttacher.OnMatrixChangeListener. */
    public interface e extends PhotoViewAttacher.OnMatrixChangeListener {
    }

    /** PhotoViewAttacher.OnPhotoTapListener, its tap method minified to P. */
    public interface f extends PhotoViewAttacher.OnPhotoTapListener {
        void P(View view, float x, float y);

        @Override
        default void onPhotoTap(View view, float x, float y) {
            P(view, x, y);
        }
    }

    /** PhotoViewAttacher.OnViewTapListener. */
    public interface h extends PhotoViewAttacher.OnViewTapListener {
    }
}
