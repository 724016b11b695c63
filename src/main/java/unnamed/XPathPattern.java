/*
 * Compiles an XPath pattern string with Jaxen once, at construction, and then tests single nodes
 * against it. Parse and evaluation errors are turned into dom4j exceptions that carry the
 * expression text. One Context is reused for every match; it is built from empty namespace and
 * variable contexts, the standard XPath functions and the dom4j navigator.
 */
package unnamed;

import java.util.Collections;

import org.dom4j.InvalidXPathException;
import org.dom4j.XPathException;
import org.jaxen.Context;
import org.jaxen.ContextSupport;
import org.jaxen.JaxenException;
import org.jaxen.SimpleNamespaceContext;
import org.jaxen.SimpleVariableContext;
import org.jaxen.XPathFunctionContext;
import org.jaxen.dom4j.DocumentNavigator;
import org.jaxen.pattern.Pattern;
import org.jaxen.pattern.PatternParser;
import org.jaxen.saxpath.SAXPathException;

public class XPathPattern implements BaseInterface {

    private String expression;
    private Context context;
    private Pattern pattern;

    /**
     * An unparsable expression raises InvalidXPathException with the parser's message; any other
     * runtime failure raises it without a message. Either way, no instance exists without a parsed
     * pattern.
     */
    public XPathPattern(String str) {
        this.expression = str;
        this.context = new Context(createContextSupport());

        try {
            this.pattern = PatternParser.parse(str);
        } catch (SAXPathException e) {
            throw new InvalidXPathException(str, e.getMessage());
        } catch (RuntimeException e) {
            throw new InvalidXPathException(str);
        }
    }

    /**
     * Subclasses may override this. With the defaults, no namespace prefixes or variables are
     * bound for the pattern.
     */
    protected ContextSupport createContextSupport() {
        return new ContextSupport(new SimpleNamespaceContext(), XPathFunctionContext.getInstance(), new SimpleVariableContext(), DocumentNavigator.getInstance());
    }

    @Override
    public boolean matches(BitmapSupplier sx) {
        try {
            // The shared context's node set is replaced with just sx before each test, because
            // pattern evaluation reads that node set.
            context.setNodeSet(Collections.singletonList(sx));

            return pattern.matches(sx, context);
        } catch (JaxenException e) {
            // rethrow as written always throws XPathException, so return false is reached only if
            // a subclass overrides rethrow without throwing.
            rethrow(e);
            return false;
        }
    }

    protected void rethrow(JaxenException e) throws org.dom4j.XPathException {
        throw new XPathException(expression, e);
    }

    @Override
    public String toString() {
        return "[XPathPattern: text: " + expression + " Pattern: " + pattern + "]";
    }
}
