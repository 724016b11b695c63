/*
 * Abstract base that adds no members of its own to the BlockParserFactory contract.
 */
package unnamed;

public abstract class AbstractCallback implements BlockParserFactory {
    
}
