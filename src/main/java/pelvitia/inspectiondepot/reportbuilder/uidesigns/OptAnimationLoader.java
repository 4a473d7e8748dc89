/*
 * Hands an animation resource id to AnimationUtils and returns the loaded Animation; an unknown id
 * makes AnimationUtils throw.
 */
package pelvitia.inspectiondepot.reportbuilder.uidesigns;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the app's animation resources.
 */
public class OptAnimationLoader {

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
