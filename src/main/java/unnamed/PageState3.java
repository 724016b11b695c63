/*
 * A read-only view of a page: its style, layout and config objects, plus four status flags.
 */
package unnamed;

public interface PageState3 {


    StartElementEvent getStyle();

    SourcePosition getLayout();

    DataHolder2 getConfig();


    boolean isReady();

    boolean isVisible();


    boolean isFinished();

    boolean isLoading();
}
