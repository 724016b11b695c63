package org.apache.flink.cep.mlink.stateparser;

import java.util.List;
import java.util.Set;

import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.AbsExpressionNode;
import org.apache.flink.cep.nfa.State;

/**
 * Holds one parsed rule; CepParser.parse fills it. If parsing stops early, the remaining fields
 * keep Java defaults, so maxTimes is 0 rather than -1.
 */
public class CepConfig<T> {

    public String version;
    //rule identifier
    public String identifier;
    //allowed event set
    public Set<String> allowEventSet;
    //-1 when not configured
    public int maxTimes;
    //rule window time
    public long windowTime;
    //NFA states definition
    public List<State<T>> states;
    //output format, default Overlap
    public String outputFormat;
    //parsed "returnValue" expression
    public AbsExpressionNode<Constant> returnExpressionNode;

    /**
     * The values that outputFormat is compared against; parse falls back to OVERLAP when the key
     * is absent.
     */
    public interface OUTPUT_FORMAT {
        String OVERLAP = "Overlap";
        String NON_OVERLAP = "NonOverlap";
    }
}
