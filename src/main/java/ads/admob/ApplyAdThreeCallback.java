/*
 * Slot callback that records loads under key "3" in loadedKeys.
 */
package ads.admob;

class ApplyAdThreeCallback extends ApplyAdOneCallback {

    ApplyAdThreeCallback(ApplyAdLoader loader) {
        super(loader, "3");
    }
}
