package unnamed;

import org.dom4j.dtd.Decl;

/**
 * A declaration of a DTD (an attribute list or an entity), written out by its toString.
 */
public interface Declaration extends Decl {
}
