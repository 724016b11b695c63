/*
 * Fluent request builder for image loads whose result type is LoadedResource, fixing the
 * superclass's source and decoded types to ImageSource2 and BitmapOrGifResource. Almost every
 * setter calls the superclass version and returns this, so a chain keeps this subclass type and
 * its overrides. The constructor turns on cross-fade at once, and the crop, fit and
 * bitmap-transform helpers all end in applyTransforms. The model is set with loadModel and into
 * hands the request to an ImageView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Request builder whose loads end in a {@link LoadedResource}.
 *
 * @param <ModelType> The type of model representing the resource.
 */
public class GlideRequestBuilder<ModelType> extends GenericRequestBuilder2<ModelType, ImageSource2, BitmapOrGifResource, LoadedResource> {

    static {
        com.meituan.android.paladin.a.c(8096046367804177904L);
    }

    GlideRequestBuilder(Context context, Class<ModelType> modelClass,
                        ChannelBridge<ModelType, ImageSource2, BitmapOrGifResource, LoadedResource> loadProvider, ImageLoader imageLoader, AnimationManager animationManager,
                        Lifecycle3 lifecycle) {
        super(context, modelClass, loadProvider, LoadedResource.class, imageLoader, animationManager, lifecycle);
        // Runs after the superclass is set up, so every new builder starts with a
        // FadeTransitionFactory given to super.listener.
        crossFade();
    }

    /**
     * Wraps each bitmap transformation in a chain that also carries the full set.
     */
    public GlideRequestBuilder<ModelType> transform(ImageTransformation<Bitmap>... transformations) {

        // One chain per transformation: for {a, b} this builds two chains, the first holding a and
        // the second b, each also carrying the full array and GlideTransforms.n(). An empty call
        // yields an empty array for applyTransforms.
        TransformationChain[] transformationChains
                = new TransformationChain[transformations.length];

        for (int i = 0; i < transformationChains.length; i++) {
            transformationChains[i] = new TransformationChain(
                    GlideTransforms.n(),
                    transformations[i],
                    transformations);
        }

        return applyTransforms(transformationChains);
    }

    @Override
    public GlideRequestBuilder<ModelType> listener(
            ResultFactory<LoadedResource> requestListener) {
        // Goes through the same superclass setter that crossFade uses.
        super.listener(requestListener);
        return this;
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<ModelType> animate(Animation animation) {
        super.animate(animation);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> diskCacheDecoder(
            ResourceLoader<File, BitmapOrGifResource> sourceDecoder) {
        super.diskCacheDecoder(sourceDecoder);
        return this;
    }

    /**
     * @see #centerCrop()
     */
    @Override
    void applyCenterCrop() {
        // Hook from the superclass, routed to the public centerCrop so both paths apply
        // GlideTransforms.q().
        centerCrop();
    }

    public final GlideRequestBuilder<ModelType> crossFade() {
        // Calls super.listener directly; the constructor runs this before any caller-supplied
        // listener is set.
        super.listener(new FadeTransitionFactory<>());
        return this;
    }

    /**
     * @see #fitCenter()
     */
    @Override
    void applyFitCenter() {
        // Hook routed to the public fitCenter, which applies GlideTransforms.r().
        fitCenter();
    }

    @Override
    public GlideRequestBuilder<ModelType> decoder(
            ResourceLoader<ImageSource2, BitmapOrGifResource> decoder) {
        super.decoder(decoder);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> diskCacheStrategy(DiskCacheStrategy strategy) {
        super.diskCacheStrategy(strategy);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> dontTransform() {
        super.dontTransform();
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> dontAnimate() {
        super.dontAnimate();
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> placeholderRes(int resourceId) {
        super.placeholderRes(resourceId);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> placeholderDrawable(Drawable drawable) {
        super.placeholderDrawable(drawable);
        return this;
    }

    /**
     * @see GlideTransforms#q()
     */
    public GlideRequestBuilder<ModelType> centerCrop() {
        return applyTransforms(GlideTransforms.q());
    }

    @Override
    public GlideRequestBuilder<ModelType> clone() {
        // Casts the superclass copy to this type so calls on the clone keep these return types
        // while chaining.
        return (GlideRequestBuilder<ModelType>) super.clone();
    }

    /**
     * @see GlideTransforms#r()
     */
    public GlideRequestBuilder<ModelType> fitCenter() {
        return applyTransforms(GlideTransforms.r());
    }

    @Override
    public GlideRequestBuilder<ModelType> requestFactory(
            ModelGetter<? super ModelType, LoadedResource> modelGetter) {
        super.requestFactory(modelGetter);
        return this;
    }

    public GlideRequestBuilder<ModelType> loadModel(ModelType model) {
        // Sets the model through super.load and returns this builder for further chaining.
        super.load(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> override(int width, int height) {
        super.override(width, height);
        return this;
    }

    public GlideRequestBuilder<ModelType> thumbnailRes(int resourceId) {
        // Passes the resource id to super.thumbnailResource and keeps the chain typed as this
        // builder.
        super.thumbnailResource(resourceId);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> fallback(Drawable drawable) {
        super.fallback(drawable);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> priority(Priority priority) {
        super.priority(priority);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> signature(DigestUpdatable signature) {
        super.signature(signature);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> sizeMultiplier(float sizeMultiplier) {
        super.sizeMultiplier(sizeMultiplier);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> skipMemoryCache(boolean skip) {
        super.skipMemoryCache(skip);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> thumbnailMultiplier(float sizeMultiplier) {
        super.thumbnailMultiplier(sizeMultiplier);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> thumbnailRequest(GenericRequestBuilder2<?, ?, ?, LoadedResource> thumbnailRequest) {
        super.thumbnailRequest(thumbnailRequest);
        return this;
    }

    @Override
    public GlideRequestBuilder<ModelType> applyTransforms(ImageTransformation<BitmapOrGifResource>... transformations) {
        // Common end point: centerCrop, fitCenter and transform, and bitmapTransform through it,
        // all pass their transformations here.
        super.applyTransforms(transformations);
        return this;
    }

    /**
     * @see #transform(ImageTransformation[])
     */
    public GlideRequestBuilder<ModelType> bitmapTransform(com.bumptech.glide.load.resource.bitmap.b... bitmapTransformations) {
        // Each element goes through transform, so each gets its own TransformationChain.
        return transform(bitmapTransformations);
    }

    @Override
    public ImageTarget<LoadedResource> into(ImageView view) {
        // Hands the view to the superclass and returns its target for LoadedResource results.
        return super.into(view);
    }

}
