package unnamed;

/**
 * An activity made of biz pages: fragments that are each a NamedPage and a TechStackPage and tag
 * their views with ViewTags.BIZ_PAGE_TAG, so that responses and scroll hitches are reported per
 * fragment page.
 */
public interface BizPage {
}
