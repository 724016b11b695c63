/*
 * A DisplayNode section data source that also receives ScrollListener2 events.
 */
package unnamed;

public interface PageEventCallback extends SectionDataSource<DisplayNode> {

    void onEvent(ScrollListener2 listener);

}
