/*
 * Declares four callbacks: reset, setState taking an int, finish, and an isDone completion query.
 */
package unnamed;

public interface Callback4 {
    void reset();
    void setState(int i);
    void finish();
    boolean isDone();
}
