package unnamed;

/** A view that tells a listener when it changed (was laid out anew), so that what follows it can move along. */
public interface ViewListenerHolder {
    ViewChangeListener getViewListener();

    void setViewListener(ViewChangeListener viewListener);
}
