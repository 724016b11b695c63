/*
 * Callback receiving an integer action together with x and y values.
 */
package unnamed;

public interface ParamListener {
    void onParamChange(int action, float x, float y);
}
