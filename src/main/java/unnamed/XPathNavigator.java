package unnamed;

import java.util.List;

import org.jaxen.VariableContext;

/**
 * Expressions are typed Object, so each implementation decides which forms it accepts.
 */
public interface XPathNavigator extends NodeMatcher {

    /**
     * Select a single node
     */
    public BaseView2 selectSingleNode(Object expression);

    /**
     * Select a list of nodes
     */
    public List<BaseView2> selectNodes(Object expression);

    public List<BaseView2> selectNodes(Object expression, XPathNavigator fallback, boolean limitSearchDepth);

    public Number numberValueOf(Object expression);

    public String valueOf(Object expression);

    /**
     * Return the result of the evaluated expression
     */
    public Object evaluate(Object expression);

    public void sort(List<BaseView2> nodes);

    public void sort(List<BaseView2> nodes, boolean forward);

    /**
     * Supplies jaxen with values for variables referenced in later expressions.
     */
    public void setVariableContext(VariableContext varContext);
}
