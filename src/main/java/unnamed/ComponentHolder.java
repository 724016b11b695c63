package unnamed;

import com.dianping.picasso.model.PicassoModel;
import com.dianping.picassocontroller.vc.PicassoVCInput;

/**
 * The view state of one ItemView: the Picasso input computed for it (the component), whose model
 * gives the height, in dp, that the item's view takes.
 */
public class ComponentHolder implements Cloneable {

    public Object component;

    /**
     * A fresh state for the item: nothing computed yet.
     */
    public static ComponentHolder create(ItemView itemView) {
        return new ComponentHolder();
    }

    public void onVcInputComputed(Object input) {
        component = input;
    }

    /**
     * The computed model's height in dp; 0 while nothing with a model has been computed.
     */
    public int getHeight() {
        PicassoModel model = null;
        if (component instanceof PicassoVCInput) {
            PicassoVCInput input = (PicassoVCInput) component;
            // Computed here the model stays on the controller; received through a Parcel it is cached.
            model = input.cachedModel != null || input.picassoController == null
                    ? input.cachedModel : input.picassoController.resultModel;
        }
        return model != null ? (int) model.height : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
