package unnamed;

/**
 * The base of the MVP pages' presenters (MessageActContract, NewReputationMainContract): what a
 * view is handed in setPresenter.
 */
public interface Sink {
}
