package unnamed;

/**
 * Marks an activity that holds the chat list page on its own (not as a tab of the main screen):
 * the page then shows its own title bar with the online-state and settings views.
 */
public interface ChatListContainer {
}
