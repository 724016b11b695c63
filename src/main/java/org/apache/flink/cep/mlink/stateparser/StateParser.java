/*
 * Builds a Flink CEP NFA state graph from the "states" array of a JSON rule. generateStates turns
 * each entry into a StateBean, reverses the list and builds backwards from a final end state, so
 * each new state's take edge points at the state built just before it, and the last one built
 * becomes the start. The create helpers share three things: the states list, which collects every
 * state in creation order and is what generateStates returns; the name handler, which keeps
 * internal names unique; and the stopStates cache, which lets edges with the same stop name share
 * one stop state.
 */
package org.apache.flink.cep.mlink.stateparser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.flink.cep.mlink.bean.BaseEvent;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.AbsExpressionNode;
import org.apache.flink.cep.nfa.State;
import org.apache.flink.cep.nfa.compiler.NFAStateNameHandler;
import org.apache.flink.cep.pattern.Quantifier;
import org.apache.flink.cep.pattern.conditions.BooleanConditions;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.apache.flink.cep.pattern.conditions.RichAndCondition;
import org.apache.flink.cep.pattern.conditions.RichNotCondition;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 将json的state描述生成NFA状态图
 */
public class StateParser<T extends BaseEvent> {
    /**
     * Makes repeated names unique, so that, for example, a looping state and its ignore state,
     * which are both created from one bean name, get distinct internal names.
     */
    private final NFAStateNameHandler stateNameHandler = new NFAStateNameHandler();
    /**
     * A second generateStates call on the same instance appends to this same list.
     */
    private List<State<T>> states = new ArrayList<>();
    private final Map<String, State<T>> stopStates = new HashMap<>();


    /**
     * Adds a proceed edge, on the bean's guard, to the stop state named bean name plus "_stop".
     * This is the same key generateStates uses for a Singleton or PairFirst guard, so both share
     * one stop state. It does nothing when the bean or its guard is null.
     */
    private void addStopStateToLooping(State<T> lastPairFirstState, StateBean lastPairFirstBean) {
        if (lastPairFirstBean != null && lastPairFirstBean.guard != null) {
            lastPairFirstState.addProceed(createStopState(lastPairFirstBean.guard, lastPairFirstBean.name + "_stop"), lastPairFirstBean.guard);
        }
    }

    //[{
    // "name": "followsState",
    // "type": "PairRest",
    // "take": {},
    // "guard": {}, //循环中的guard要放在前面的状态中
    // "until": {},
    // "proceed": {},
    // "ignoreType": "IgnoreAll"
    // }]
    private State<T> createLooping(String name, State<T> currentState, StateBean lastPairFirstBean, IterativeCondition<T> take,
                                   IterativeCondition<T> proceed, IterativeCondition<T> until, String ignoreType) {
        // A missing proceed lets the loop move on to the next built state at any time.
        if (proceed == null) {
            proceed = getTrueFunction();
        }
        // An empty or unknown ignoreType keeps the not-take default, which is the same mapping
        // getIgnoreCondition uses.
        IterativeCondition<T> ignore = new RichNotCondition<>(take);
        switch (ignoreType) {
            case StateBean.IGNORE_ALL:
                ignore = getTrueFunction();
                break;
            case StateBean.NOT_IGNORE:
                ignore = null;
                break;
            case StateBean.NOT_TAKE_OR_BEGIN:
                ignore = new RichNotCondition<>(take);
                break;
        }
        State<T> loopingState = createState(name, State.StateType.Normal);

        // Example with take A and until U: the loop takes on "not U and A" and skips on "not U and
        // ignore", so an event matching U is neither taken nor skipped here.
        IterativeCondition<T> ignoreCondition1 = extendWithUntilCondition(ignore, until, false);
        IterativeCondition<T> take0 = extendWithUntilCondition(take, until, true);
        loopingState.addProceed(currentState, proceed);
        loopingState.addTake(take0); //loopingState begin with take
        addStopStateToLooping(loopingState, lastPairFirstBean);
        // When events may be skipped, they lead to a separate ignore state that keeps skipping and
        // goes back to the loop on the next take. That state also gets the stop edge, so the guard
        // still applies while events are being skipped.
        if (ignoreCondition1 != null) {
            State<T> ignoreState = createState(name, State.StateType.Normal);
            ignoreState.addTake(loopingState, take0);
            ignoreState.addIgnore(ignoreCondition1);
            loopingState.addIgnore(ignoreState, ignoreCondition1);
            addStopStateToLooping(ignoreState, lastPairFirstBean);
        }
        return loopingState;
    }

    /**
     * The new state's take edge goes to currentState. A null ignore adds no self-ignore, so any
     * event that does not match take leaves the state with no transition.
     */
    private State<T> createSingletonState(String name, State<T> currentState, IterativeCondition<T> take, IterativeCondition<T> ignore) {
        State<T> newState = createState(name, State.StateType.Normal);
        newState.addTake(currentState, take);
        if (ignore != null) {
            newState.addIgnore(newState, ignore);
        }
        return newState;
    }

    /**
     * Registering the state here is what puts it into the list that generateStates returns.
     */
    private State<T> createState(String name, State.StateType type) {
        String inName = stateNameHandler.getUniqueInternalName(name);
        State<T> newState = new State<>(inName, type);
        states.add(newState);
        return newState;
    }

    /**
     * Stop states are cached by name: a later call with the same name returns the first stop
     * state, and its cond is not used.
     */
    private State<T> createStopState(IterativeCondition<T> cond, String name) {
        State<T> stopState = stopStates.get(name);
        if (stopState == null) {
            stopState = createState(name, State.StateType.Stop);
            stopState.addTake(cond);
            stopStates.put(name, stopState);
        }
        return stopState;
    }

    private State<T> createTimesState(String name, State<T> currentState, IterativeCondition<T> take, IterativeCondition<T> until,
                                      String ignoreType, Quantifier.Times times) {
        // The last state built uses the plain ignore, while the earlier ones use the ignore
        // narrowed by until.
        IterativeCondition<T> ignore = getIgnoreCondition(take, ignoreType);
        IterativeCondition<T> ignoreCondition = extendWithUntilCondition(ignore, until, false);
        IterativeCondition<T> newTake = extendWithUntilCondition(take, until, true);
        State<T> lastState = currentState;
        // Counts for Times.of(2, 4): this loop makes 2 states, the next makes 1 and the final call
        // makes 1, for 4 in all. Times.of(1) makes only the final one.
        for (int i = times.getFrom(); i < times.getTo(); i++) {
            lastState = createSingletonState(name, lastState, newTake, ignoreCondition);
        }
        for (int i = 0; i < times.getFrom() - 1; i++) {
            lastState = createSingletonState(name, lastState, newTake, ignoreCondition);
        }
        lastState = createSingletonState(name, lastState, newTake, ignore);
        return lastState;
    }

    /**
     * Builds a state that waits for a Time event, carrying the fixed or expression-based duration,
     * and optionally stops when the guard matches first.
     */
    private State<T> createWaitingState(String name, long duration, AbsExpressionNode<Constant> relativeDuration, State<T> currentState, IterativeCondition<T> guard) {
        State<T> waitingState = createState(name, State.StateType.Waiting);

        //用于过滤TIME类型事件
        IterativeCondition<T> take = new IterativeCondition<T>() {
            @Override
            public boolean filter(T t, Context<T> context) throws Exception {
                return BaseEvent.EventType.Time.equals(t.eventType);
            }
        };
        // A Time event follows an ignore edge to currentState, so the wait ends without the timer
        // event being consumed as a match.
        waitingState.addIgnore(currentState, take);
        waitingState.setDuration(duration);
        waitingState.setRelativeDuration(relativeDuration);
        IterativeCondition<T> ignore;
        // The stop name is built from the unique internal name, so each waiting state gets its own
        // stop state rather than a cached shared one.
        if (guard != null) {
            // Each waiting state gets its own stop state, named after its unique internal name, so
            // it stops on its own guard.
            waitingState.addProceed(createStopState(guard, waitingState.getName() + "-Waiting-stop"), guard);
            // Other events keep the state waiting unless they match the guard, which instead
            // proceeds to the stop state.
            ignore = new RichAndCondition<>(new RichNotCondition<>(take), new RichNotCondition<T>(guard));
        } else {
            ignore = new RichNotCondition<>(take);
        }
        waitingState.addIgnore(ignore);
        return waitingState;
    }

    /**
     * Narrows a condition so that it excludes events matching until. With no base condition, a
     * take becomes just "not until", while a missing ignore stays null and nothing is skipped.
     */
    private IterativeCondition<T> extendWithUntilCondition(IterativeCondition<T> ignoreCondition, final IterativeCondition<T> untilCondition, boolean hasTake) {
        IterativeCondition<T> result = ignoreCondition;
        if (untilCondition != null) {
            if (ignoreCondition == null) {
                if (hasTake) {
                    result = new RichNotCondition<>(untilCondition);
                }
            } else {
                result = new RichAndCondition<>(new RichNotCondition<>(untilCondition), ignoreCondition);
            }
        }
        return result;
    }

    private IterativeCondition<T> getIgnoreCondition(IterativeCondition<T> take, String ignoreType) {
        IterativeCondition<T> ignore = new RichNotCondition<>(take);
        switch (ignoreType) {
            case StateBean.IGNORE_ALL:
                ignore = getTrueFunction();
                break;
            case StateBean.NOT_IGNORE:
                ignore = null;
                break;
            case StateBean.NOT_TAKE_OR_BEGIN:
                ignore = new RichNotCondition<>(take);
                break;
        }
        return ignore;
    }

    /**
     * Entries are reversed so that the first JSON state is built last and becomes the start state.
     * If "states" is absent, the list is returned empty, without an end state.
     */
    public List<State<T>> generateStates(String json) {
        List<StateBean> stateBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("states")) {
                JSONArray jsonArray = jsonObject.optJSONArray("states");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject stateJSONObject = jsonArray.optJSONObject(i);
                    StateBean stateBean = new StateBean(stateJSONObject);
                    stateBeans.add(stateBean);
                }
                Collections.reverse(stateBeans);
                // The end state bypasses createState, so it keeps its fixed name and is added to
                // the list directly.
                State<T> endState = new State<>("$endState$", State.StateType.Final);
                states.add(endState);
                State<T> lastState = endState;
                if (stateBeans.size() > 0) {
                    StateBean lastPairFirstBean = null;
                    for (int i = 0; i < stateBeans.size(); i++) {
                        StateBean stateBean = stateBeans.get(i);
                        // Singleton and PairFirst entries become one state that takes into the
                        // previously built state and, if a guard is given, can proceed to that
                        // guard's stop state.
                        if (stateBean.type == StateBean.StateBeanType.Singleton || stateBean.type == StateBean.StateBeanType.PairFirst) {
                            lastState = createSingletonState(stateBean.name, lastState, stateBean.take, stateBean.ignore);
                            if (stateBean.guard != null) {
                                lastState.addProceed(createStopState(stateBean.guard, stateBean.name + "_stop"), stateBean.guard);
                            }
                        } else if (stateBean.type == StateBean.StateBeanType.PairRest) {
                            lastState = createLooping(stateBean.name, lastState, lastPairFirstBean, stateBean.take, stateBean.proceed, stateBean.until, stateBean.ignoreType);
                            // In front of the loop comes exactly one mandatory take state, so a
                            // PairRest matches one or more events.
                            lastState = createTimesState(stateBean.name, lastState, stateBean.take, stateBean.until, stateBean.ignoreType, Quantifier.Times.of(1));
                            if (stateBean.guard != null) {
                                lastState.addProceed(createStopState(stateBean.guard, stateBean.name + "_stop"), stateBean.guard);
                            } else {
                                // With no guard of its own, the PairRest borrows the guard of the
                                // previously built bean, but only when the entry before it in JSON
                                // order is a PairFirst.
                                if (i + 1 < stateBeans.size()) {
                                    if (stateBeans.get(i + 1).type == StateBean.StateBeanType.PairFirst) {
                                        addStopStateToLooping(lastState, lastPairFirstBean);
                                    }
                                }
                            }
                        } else if (stateBean.type == StateBean.StateBeanType.Waiting) {//等待状态
                            lastState = createWaitingState(stateBean.name, stateBean.duration, stateBean.relativeDuration, lastState, stateBean.guard);
                        }
                        // This holds the bean processed in this step, of any type, which is the
                        // following entry in JSON order.
                        lastPairFirstBean = stateBean;
                    }
                    // The start is marked only when at least one state besides the end state was
                    // built.
                    if (lastState != endState) {
                        lastState.makeStart();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null array element, stops the build and leaves the states
            // created so far in the returned list.
            e.printStackTrace();
        }
        return states;
    }

    private IterativeCondition<T> getTrueFunction() {
        return BooleanConditions.trueFunction();
    }
}
