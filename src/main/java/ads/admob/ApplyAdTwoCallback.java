/*
 * Slot callback that records loads under key "2" in loadedKeys.
 */
package ads.admob;

class ApplyAdTwoCallback extends ApplyAdOneCallback {

    ApplyAdTwoCallback(ApplyAdLoader loader) {
        super(loader, "2");
    }
}
