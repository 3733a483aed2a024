package ads.admob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Fits the media image as the ad adds it to its media view. The other media-view listeners share
 * this body.
 */
class AppInstallMediaListener implements ViewGroup.OnHierarchyChangeListener {

    AppInstallMediaListener() {
    }

    AppInstallMediaListener(AdManager manager) {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only image children are adjusted; other child views are left as added.
        if (child instanceof ImageView) {
            ImageView image = (ImageView) child;
            image.setAdjustViewBounds(true);
            // CENTER_CROP fills the media view and crops any overflow.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
