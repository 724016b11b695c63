/*
 * Groups child contents under one optional animated transform and presents them as a single
 * drawable, path source and key-path node. The public constructor builds the children from a shape
 * group's models and takes the first transform model it finds. The group registers as that
 * transform's listener, so any transform change invalidates the drawable. Drawing, bounds and path
 * requests walk the children from last to first, applying the group transform after the parent
 * matrix. They share one scratch matrix, path and rectangle, so each result is overwritten by the
 * next call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.KeyPathElement;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawingContent, PathProvider, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
 /**
  * Scratch matrix shared by getPath, getBounds, draw and getTransformMatrix; each of these
  * overwrites it, so a returned reference must not be kept across calls.
  */
 private final Matrix matrix;
 private final Path path;
 private final RectF bounds;
 private final List<Content> contents;
 private final LottieDrawable lottieDrawable;
 @Nullable
 private List<PathProvider> pathContents;
 @Nullable
 private TransformKeyframeAnimation transform;
 private final String name;

 public ContentGroup(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, ShapeGroup shapeGroup) {
  this(lottieDrawable, layer, shapeGroup.getName(), createContents(lottieDrawable, layer, shapeGroup.getItems()), findTransform(shapeGroup.getItems()));
 }

 /**
  * Converts each model in order; models whose toContent returns null are dropped, so the result
  * can be shorter than the model list.
  */
 private static List<Content> createContents(LottieDrawable drawable, com.airbnb.lottie.model.layer.BaseLayer layer, List<ContentModel> modelList) {
  List contents = new ArrayList(modelList.size());

  for(int i = 0; i < modelList.size(); ++i) {
   Content content = modelList.get(i).toContent(drawable, layer);
   if (content != null) {
    contents.add(content);
   }
  }

  return contents;
 }

 @Nullable
 static com.airbnb.lottie.model.animatable.AnimatableTransform findTransform(List<ContentModel> contents) {
  for(int i = 0; i < contents.size(); ++i) {
   ContentModel content = contents.get(i);
   if (content instanceof com.airbnb.lottie.model.animatable.AnimatableTransform) {
    return (com.airbnb.lottie.model.animatable.AnimatableTransform)content;
   }
  }

  return null;
 }

 ContentGroup(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, String name, List<Content> contents, @Nullable com.airbnb.lottie.model.animatable.AnimatableTransform transformModel) {
  this.matrix = new Matrix();
  this.path = new Path();
  this.bounds = new RectF();
  this.name = name;
  this.lottieDrawable = lottieDrawable;
  this.contents = contents;
  // Transform changes call onValueChanged on this group, which redraws the drawable.
  if (transformModel != null) {
   this.transform = transformModel.createAnimation();
   this.transform.addAnimationsToLayer(layer);
   this.transform.addListener(this);
  }

  // Consumers are gathered from last to first and then called from the end of that list, so accept
  // runs in the order they appear in contents. Each gets a new iterator, created at call time and
  // placed after the last element, so it sees any change an earlier consumer made.
  List<ListIteratorConsumer> listenersToAdd = new ArrayList();

  for(int i = contents.size() - 1; i >= 0; --i) {
   Content content = contents.get(i);
   if (content instanceof ListIteratorConsumer) {
    listenersToAdd.add((ListIteratorConsumer)content);
   }
  }

  for(int i = listenersToAdd.size() - 1; i >= 0; --i) {
   listenersToAdd.get(i).accept(this.contents.listIterator(this.contents.size()));
  }

 }

 @Override
 public void onValueChanged() {
  this.lottieDrawable.invalidateSelf();
 }

 @Override
 public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
  // The same list object is handed to every child and grows after each call, ending as the outer
  // before list followed by the children from last to first.
  List<Content> myContentsBefore = new ArrayList(contentsBefore.size() + this.contents.size());
  myContentsBefore.addAll(contentsBefore);

  // Each child's before list is the outer before list plus the children after it, and its after
  // list is the children before it. With contentsBefore [X] and contents [A, B, C]: C gets [X] and
  // [A, B], B gets [X, C] and [A], A gets [X, C, B] and [].
  for(int i = this.contents.size() - 1; i >= 0; --i) {
   Content content = this.contents.get(i);
   content.setContents(myContentsBefore, this.contents.subList(0, i));
   myContentsBefore.add(content);
  }

 }

 @Override
 public String getName() {
  return this.name;
 }

 @Override
 public Path getPath() {
  // Only the group's own transform is applied here, not a parent matrix; without a transform the
  // matrix stays identity.
  this.matrix.reset();
  if (this.transform != null) {
   this.matrix.set(this.transform.getMatrix());
  }

  this.path.reset();

  for(int i = this.contents.size() - 1; i >= 0; --i) {
   Content content = this.contents.get(i);
   if (content instanceof PathProvider) {
    this.path.addPath(((PathProvider)content).getPath(), this.matrix);
   }
  }

  return this.path;
 }

 @Override
 public void getBounds(RectF outBounds, Matrix parentMatrix) {
  this.matrix.set(parentMatrix);
  if (this.transform != null) {
   this.matrix.preConcat(this.transform.getMatrix());
  }

  // Cleared once before the loop; each DrawingContent child writes its box into it before the
  // merge.
  this.bounds.set(0.0F, 0.0F, 0.0F, 0.0F);

  for(int i = this.contents.size() - 1; i >= 0; --i) {
   Content content = this.contents.get(i);
   if (content instanceof DrawingContent) {
    ((DrawingContent)content).getBounds(this.bounds, this.matrix);
    // An empty outBounds takes the first child's box; otherwise the two are unioned, so
    // (0,0,10,10) and (5,5,20,8) give (0,0,20,10). A non-empty outBounds from the caller is part
    // of the union.
    if (outBounds.isEmpty()) {
     outBounds.set(this.bounds);
    } else {
     outBounds.set(Math.min(outBounds.left, this.bounds.left), Math.min(outBounds.top, this.bounds.top), Math.max(outBounds.right, this.bounds.right), Math.max(outBounds.bottom, this.bounds.bottom));
    }
   }
  }

 }

 @Override
 public void resolveKeyPath(KeyPath keyPathMatcher, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
  if (keyPathMatcher.matches(this.getName(), depth)) {
   // A group named __container is left out of the key path and cannot match by itself, but its
   // children are still searched.
   if (!"__container".equals(this.getName())) {
    currentPartialKeyPath = currentPartialKeyPath.addKey(this.getName());
    if (keyPathMatcher.fullyResolvesTo(this.getName(), depth)) {
     accumulator.add(currentPartialKeyPath.resolve(this));
    }
   }

   if (keyPathMatcher.propagateToChildren(this.getName(), depth)) {
    // Children are searched at the depth the matcher advances to, each with the same partial key
    // path.
    depth += keyPathMatcher.incrementDepthBy(this.getName(), depth);

    for(int i = 0; i < this.contents.size(); ++i) {
     Content content = this.contents.get(i);
     if (content instanceof KeyPathElement) {
      ((KeyPathElement)content).resolveKeyPath(keyPathMatcher, depth, accumulator, currentPartialKeyPath);
     }
    }

   }
  }
 }

 @Override
 public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
  // Only transform properties are handled; with no transform the callback is ignored.
  if (this.transform != null) {
   this.transform.applyValueCallback(property, callback);
  }

 }

 @Override
 public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
  this.matrix.set(parentMatrix);
  if (this.transform != null) {
   this.matrix.preConcat(this.transform.getMatrix());
   // Opacity is a percentage; scale the parent alpha by it.
   parentAlpha = (int)((float)this.transform.getOpacity().getValue().intValue() / 100.0F * (float)parentAlpha / 255.0F * 255.0F);
  }

  // Children are drawn from last to first, so the first item in contents is painted last, on top.
  for(int i = this.contents.size() - 1; i >= 0; --i) {
   Object content = this.contents.get(i);
   if (content instanceof DrawingContent) {
    ((DrawingContent)content).draw(canvas, this.matrix, parentAlpha);
   }
  }

 }

 List<PathProvider> getPathContents() {
  if (this.pathContents == null) {
   this.pathContents = new ArrayList();

   for(int i = 0; i < this.contents.size(); ++i) {
    Content content = this.contents.get(i);
    if (content instanceof PathProvider) {
     this.pathContents.add((PathProvider)content);
    }
   }
  }

  return this.pathContents;
 }

 /**
  * Without a transform, returns the shared scratch matrix reset to identity, which later draw or
  * getBounds calls overwrite.
  */
 Matrix getTransformMatrix() {
  if (this.transform != null) {
   return this.transform.getMatrix();
  } else {
   this.matrix.reset();
   return this.matrix;
  }
 }
}
