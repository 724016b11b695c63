/*
 * Holds one entry of the JSON states array in parsed form: its name, the begin, take, proceed,
 * guard and until conditions built from expression objects, the ignore condition chosen by
 * ignoreType, the state kind and, for waiting states, their durations. StateParser reads these
 * package fields when it wires the NFA states.
 */
package org.apache.flink.cep.mlink.stateparser;

import org.apache.flink.cep.mlink.condition.StateConditionProxy1;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.AbsExpressionNode;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.ExpressionParser;
import org.apache.flink.cep.pattern.conditions.BooleanConditions;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.apache.flink.cep.pattern.conditions.RichNotCondition;
import org.json.JSONObject;

public class StateBean<T> {

    /**
     * These are the values accepted for ignoreType; StateParser maps them the same way when it
     * builds looping and repeated states.
     */
    public static final String NOT_TAKE_OR_BEGIN = "NotTakeOrBegin";
    public static final String IGNORE_ALL = "IgnoreAll";
    public static final String NOT_IGNORE = "NotIgnore";

    String name;
    IterativeCondition<T> begin;
    IterativeCondition<T> take;
    IterativeCondition<T> proceed;
    IterativeCondition<T> guard;
    IterativeCondition<T> until;
    public String ignoreType;
    IterativeCondition<T> ignore;
    StateBeanType type;
    public long duration;
    public AbsExpressionNode<Constant> relativeDuration;

    //[{
    // "name": "startsState",
    // "type": "Singleton",
    // "take": {},
    // "guard": {}
    // "ignoreType": "NotTakeOrBegin"
    // }, {
    // "name": "followsState",
    // "type": "PairRest",
    // "take": {},
    // "guard": {}, 循环中的guard要放在前面的状态中
    // "until": {},
    // "proceed": {},
    // "ignoreType": "IgnoreAll"
    // }, {
    // "name": "endsState",
    // "type": "PairFirst",
    // "take": {},
    // "ignoreType": "NotIgnore"
    // }]
    public StateBean(JSONObject jsonObject) {
        name = jsonObject.optString("name");
        String type = jsonObject.optString("type");
        if (jsonObject.has("begin")) {
            begin = generateCondition1(jsonObject.optJSONObject("begin"));
        }
        if (jsonObject.has("take")) {
            take = generateCondition1(jsonObject.optJSONObject("take"));
        }
        // A state that gives only begin uses it as take, so NotTakeOrBegin then negates the begin
        // condition.
        if (take == null && begin != null) {
            take = begin;
        }
        if (jsonObject.has("proceed")) {
            proceed = generateCondition1(jsonObject.optJSONObject("proceed"));
        }
        if (jsonObject.has("guard")) {
            guard = generateCondition1(jsonObject.optJSONObject("guard"));
        }
        if (jsonObject.has("until")) {
            until = generateCondition1(jsonObject.optJSONObject("until"));
        }
        // An ignoreType outside the three constants leaves ignore null, as NotIgnore does, so a
        // singleton state built from this bean skips no events.
        if (jsonObject.has("ignoreType")) {
            ignoreType = jsonObject.optString("ignoreType");
            switch (ignoreType) {
                case IGNORE_ALL:
                    ignore = BooleanConditions.trueFunction();
                    break;
                case NOT_IGNORE:
                    ignore = null;
                    break;
                case NOT_TAKE_OR_BEGIN:
                    ignore = new RichNotCondition<>(take);
                    break;
                default:
                    break;
            }
        }
        // An unrecognised type leaves the type field null, and StateParser then builds no state
        // for the entry. The JSON value Timeout maps to Waiting and replaces the name with a fixed
        // one.
        switch (type) {
            case "Singleton":
                this.type = StateBeanType.Singleton;
                break;
            case "PairRest":
                this.type = StateBeanType.PairRest;
                break;
            case "PairFirst":
                this.type = StateBeanType.PairFirst;
                break;
            case "Timeout":
                this.type = StateBeanType.Waiting;
                this.name = "waiting_state";
                // duration stays 0 when the key is absent and becomes -1 when the key is present
                // but its value is not a number.
                if (jsonObject.has("duration")) {
                    duration = jsonObject.optLong("duration", -1);
                }
                if (jsonObject.has("relativeDuration")) {
                    JSONObject relativeObj = jsonObject.optJSONObject("relativeDuration");
                    if (relativeObj != null) {
                        relativeDuration = ExpressionParser.parse(relativeObj);
                    }
                }
                break;
        }
    }

    /**
     * Wraps the parsed expression in a StateConditionProxy1. A null object, or an expression that
     * parses to null, yields no condition, so the matching field stays null.
     */
    private IterativeCondition generateCondition1(JSONObject jsonObject) {
        IterativeCondition result = null;
        if (jsonObject != null) {
            AbsExpressionNode<Constant> constantAbsExpressionNode = ExpressionParser.parse(jsonObject);
            if (constantAbsExpressionNode != null) {
                result = new StateConditionProxy1(constantAbsExpressionNode);
            }
        }
        return result;
    }

    /**
     * PairRest entries become a mandatory take followed by a loop, PairFirst entries are built
     * like Singleton, and Waiting entries wait for Time events.
     */
    public enum StateBeanType {
        Singleton,
        PairRest, //以自己开头的循环
        PairFirst,
        Waiting //超时等待状态
    }
}
