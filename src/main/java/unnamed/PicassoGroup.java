package unnamed;

/**
 * The resource parameters of a Picasso response, built from its group and script names.
 */
public class PicassoGroup extends ResourceParams {

    public void setGroup(String group) {
        setGroupName(group);
    }
}
