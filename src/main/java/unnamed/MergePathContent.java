/*
 * Combines the paths of the Lottie contents that come before this one into a single Path,
 * following the MergePaths mode. accept walks the shared content list backwards, moves every
 * earlier PathProvider into contents, and removes it from that list. getPath then either joins
 * those paths one after another (Merge) or runs a Path.op between the first collected content and
 * all the others. The three Path fields are reused on every call, so the Path that is returned is
 * overwritten by the next getPath.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class MergePathContent implements PathProvider, ListIteratorConsumer {
  /**
   * firstPath and otherPaths are scratch buffers that applyOp resets and rebuilds on every call.
   */
  private final Path firstPath = new Path();

  private final Path otherPaths = new Path();
  private final Path resultPath = new Path();

  private final List<PathProvider> contents = new ArrayList<>();
  private final String name;
  private final MergePaths mergePaths;

  public MergePathContent(MergePaths mergePaths) {
    this.name = mergePaths.getName();
    this.mergePaths = mergePaths;
  }

  private void mergeAllPaths() {
    for (int i = 0; i < contents.size(); i++) {
      resultPath.addPath(contents.get(i).getPath());
    }
  }

  @TargetApi(19)
  private void applyOp(Path.Op op) {
    otherPaths.reset();
    firstPath.reset();

    // accept collects in reverse, so index 0 is the content nearest this merge and becomes the
    // left operand, while every later index is added into otherPaths. Example: contents [C, B, A]
    // with Subtract runs REVERSE_DIFFERENCE with firstPath C and otherPaths A plus B, which gives
    // A plus B minus C.
    for (int i = contents.size() - 1; i >= 1; i--) {
      PathProvider content = contents.get(i);
      if (content instanceof ContentGroup) {
        ContentGroup contentGroup = (ContentGroup) content;
        List<PathProvider> paths = contentGroup.getPathContents();
        for (int j = paths.size() - 1; j >= 0; j--) {
          Path path = paths.get(j).getPath();
          // Each child's Path is transformed in place by the group matrix before it is added.
          path.transform(contentGroup.getTransformMatrix());
          otherPaths.addPath(path);
        }
      } else {
        otherPaths.addPath(content.getPath());
      }
    }

    // At least one collected content is needed, because index 0 is read without a size check.
    PathProvider content = contents.get(0);
    if (content instanceof ContentGroup) {
      ContentGroup contentGroup = (ContentGroup) content;
      List<PathProvider> paths = contentGroup.getPathContents();
      for (int i = 0; i < paths.size(); i++) {
        Path path = paths.get(i).getPath();
        path.transform(contentGroup.getTransformMatrix());
        firstPath.addPath(path);
      }
    } else {
      // A first content that is not a group is copied with set, so firstPath matches it exactly.
      firstPath.set(content.getPath());
    }

    resultPath.op(firstPath, otherPaths, op);
  }

  /**
   * Only earlier contents that are PathProviders are taken, and each is removed from the caller's
   * list; other kinds of content stay in place.
   */
  @Override public void accept(ListIterator<Content> contentsIterator) {
    // Fast forward the iterator until we find ourselves.
    while (contentsIterator.hasPrevious() && contentsIterator.previous() != this) {
    }
    // Add all of the previous PathContents in reverse order.
    while (contentsIterator.hasPrevious()){
      Content previous = contentsIterator.previous();
      if (previous instanceof PathProvider) {
        contents.add((PathProvider) previous);
        contentsIterator.remove();
      }
    }
  }

  @Override public void setContents(List<Content> path, List<Content> currentPartialPath) {
    for (int i = 0; i < contents.size(); i++) {
      contents.get(i).setContents(path, currentPartialPath);
    }
  }

  @Override public String getName() {
    return name;
  }

  /**
   * resultPath is reset first so every call starts from empty; a mode that no case matches returns
   * an empty path.
   */
  @Override public Path getPath() {
    resultPath.reset();

    switch (mergePaths.getMode()) {
      case Merge:
        mergeAllPaths();
        break;
      case Add:
        applyOp(Path.Op.UNION);
        break;
      case Subtract:
        applyOp(Path.Op.REVERSE_DIFFERENCE);
        break;
      case Intersect:
        applyOp(Path.Op.INTERSECT);
        break;
      case ExcludeIntersections:
        applyOp(Path.Op.XOR);
        break;
    }

    return resultPath;
  }
}
