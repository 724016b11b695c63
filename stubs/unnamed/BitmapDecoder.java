// Stand-in for the Picasso image library fork's bitmap transformation type (outside code, not served):
// a transformation the fork's requests take (transform(Bitmap), key()).
package unnamed;

public interface BitmapDecoder extends com.squareup.picasso.Transformation {
}
