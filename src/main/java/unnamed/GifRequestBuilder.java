/*
 * Builds a request whose resource and transcode types are com.bumptech.glide.load.resource.gif.b,
 * with InputStream data, and adds centerCrop and fitCenter built from bitmap transformations.
 * Those bitmap transformations are first merged into one CombinedTransformation, then wrapped in a
 * GifBitmapTransformation and passed to V. Most overrides only call the parent and return this, so
 * chained calls keep the GifRequestBuilder type. centerCrop and fitCenter, and the hooks c and d
 * that call them, all go through transformWith.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.InputStream;

public class GifRequestBuilder<ModelType>
    extends GenericRequestBuilder2<ModelType, InputStream, com.bumptech.glide.load.resource.gif.b,
        com.bumptech.glide.load.resource.gif.b> {

  static {
    com.meituan.android.paladin.a.c(7938367828519883258L);
  }

  /**
   * Output keeps the input's length and order, and an empty input gives an empty array. Each entry
   * wraps one input with the pool from GlideTransforms.bitmapPool().
   */
  private GifBitmapTransformation[] toTransformations(
      ResourceTransformation<Bitmap>[] bitmapTransformations) {
    GifBitmapTransformation[] transformations = new GifBitmapTransformation[bitmapTransformations.length];
    for (int i = 0; i < bitmapTransformations.length; i++) {
      transformations[i] = new GifBitmapTransformation(bitmapTransformations[i],
          GlideTransforms.bitmapPool());
    }
    return transformations;
  }

  /**
   * Package-private; hands the load provider, transcode class and another builder straight to the
   * parent.
   */
  GifRequestBuilder(ModelLoadProvider<ModelType, InputStream, com.bumptech.glide.load.resource.gif.b,
      com.bumptech.glide.load.resource.gif.b> loadProvider,
      Class<com.bumptech.glide.load.resource.gif.b> transcodeClass,
      GenericRequestBuilder2<ModelType, ?, ?, ?> other) {

    super(loadProvider, transcodeClass, other);
  }

  /**
   * Calls the parent and returns this with the narrower type; the overrides below repeat this
   * pattern, except c, d and clone.
   */
  @Override
  public GifRequestBuilder<ModelType> A(
      ModelGetter<? super ModelType, com.bumptech.glide.load.resource.gif.b> modelGetter) {
    super.A(modelGetter);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> a(ResultFactory<com.bumptech.glide.load.resource.gif.b> resultFactory) {
    super.a(resultFactory);
    return this;
  }

  @Override
  @Deprecated
  public GifRequestBuilder<ModelType> b(Animation animationObject) {
    super.b(animationObject);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> g(DataDecoder<File, com.bumptech.glide.load.resource.gif.b> encoder) {
    super.g(encoder);
    return this;
  }

  /**
   * Parent hook routed to centerCrop, so it follows the same transformWith path as a direct call.
   */
  @Override
  void c() {
    centerCrop();
  }

  public GifRequestBuilder<ModelType> centerCrop() {
    return transformWith(GlideTransforms.centerCrop());
  }

  @Override
  public GifRequestBuilder<ModelType> F(int width, int height) {
    super.F(width, height);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> clone() {
    // The cast holds only if the parent's clone returns an object of this runtime class.
    return (GifRequestBuilder<ModelType>) super.clone();
  }

  @Override
  public GifRequestBuilder<ModelType> H(Drawable errorDrawable) {
    super.H(errorDrawable);
    return this;
  }

  @Override
  void d() {
    fitCenter();
  }

  public GifRequestBuilder<ModelType> fitCenter() {
    return transformWith(GlideTransforms.fitCenter());
  }

  @Override
  public GifRequestBuilder<ModelType> J(Priority priority) {
    super.J(priority);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> j(
      DataDecoder<InputStream, com.bumptech.glide.load.resource.gif.b> encoder) {
    super.j(encoder);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> k(DiskCacheStrategy strategy) {
    super.k(strategy);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> l() {
    super.l();
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> M(DigestUpdatable digestUpdatable) {
    super.M(digestUpdatable);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> n() {
    super.n();
    return this;
  }

  /**
   * Hands a new FadeTransitionFactory to the parent's a, the same call the override of a above
   * makes, and returns this.
   */
  public GifRequestBuilder<ModelType> noTransformation() {
    super.a(new FadeTransitionFactory<>());
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> O(float sizeMultiplier) {
    super.O(sizeMultiplier);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> P(boolean skip) {
    super.P(skip);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> o(int placeholderId) {
    super.o(placeholderId);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> p(Drawable drawable) {
    super.p(drawable);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> T(float sizeMultiplier) {
    super.T(sizeMultiplier);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> U(
      GenericRequestBuilder2<?, ?, ?, com.bumptech.glide.load.resource.gif.b> requestBuilder) {
    super.U(requestBuilder);
    return this;
  }

  @Override
  public GifRequestBuilder<ModelType> V(
      ResourceTransformation<com.bumptech.glide.load.resource.gif.b>... transformations) {
    super.V(transformations);
    return this;
  }

  /**
   * Combines the given bitmap transformations and applies them to every GIF frame.
   */
  public GifRequestBuilder<ModelType> transformWith(
      com.bumptech.glide.load.resource.bitmap.b... transformations) {
    // The inputs are merged before conversion, so V always receives a one-element array: passing
    // two transformations still yields a single GifBitmapTransformation around one
    // CombinedTransformation.
    return V(toTransformations(new ResourceTransformation[]{new CombinedTransformation<>(transformations)}));
  }
}
