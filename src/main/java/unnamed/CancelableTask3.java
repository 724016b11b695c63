/*
 * Contract for a unit of work that is started with execute and stopped with cancel.
 */
package unnamed;

public interface CancelableTask3 {


    void execute();



    void cancel();


}
