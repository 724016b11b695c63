/*
 * A Lottie content element that can expose its shape as an Android Path.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

interface PathProvider extends Content {

    Path getPath();

}
