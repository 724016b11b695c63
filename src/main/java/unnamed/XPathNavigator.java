package unnamed;

import java.util.List;

import org.dom4j.Node;
import org.jaxen.VariableContext;

/**
 * Expressions are typed Object, so each implementation decides which forms it accepts.
 */
public interface XPathNavigator extends NodeMatcher {

    /**
     * Select a single node
     */
    public Node selectSingleNode(Object expression);

    /**
     * Select a list of nodes
     */
    public List<Node> selectNodes(Object expression);

    public List<Node> selectNodes(Object expression, XPathNavigator fallback, boolean limitSearchDepth);

    public Number numberValueOf(Object expression);

    public String valueOf(Object expression);

    /**
     * Return the result of the evaluated expression
     */
    public Object evaluate(Object expression);

    public void sort(List<Node> nodes);

    public void sort(List<Node> nodes, boolean forward);

    /**
     * Supplies jaxen with values for variables referenced in later expressions.
     */
    public void setVariableContext(VariableContext varContext);
}
