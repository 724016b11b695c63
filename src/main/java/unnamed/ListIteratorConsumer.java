/*
 * A callback that gets a ListIterator over Lottie Content items to walk or edit in place.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

interface ListIteratorConsumer {
   void accept(ListIterator<Content> iterator);
}
