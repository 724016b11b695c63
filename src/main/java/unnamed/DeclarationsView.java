/*
 * View contract that takes external and internal declaration lists through separate setters, and
 * also extends BitmapSupplier.
 */
package unnamed;

import java.util.List;

/**
 * The view for rendering declaration
 *
 */
public interface DeclarationsView extends BitmapSupplier {
  void setExternalDeclarations(List<Declaration> declarations);
  void setInternalDeclarations(List<Declaration> declarations);
}
