// Stand-in for the ad SDK (not served here): options for loading native ads.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private final boolean requestMultipleImages;
    private final VideoOptions videoOptions;
    private final int adChoicesPlacement;

    private NativeAdOptions(Builder b) {
        requestMultipleImages = b.requestMultipleImages;
        videoOptions = b.videoOptions;
        adChoicesPlacement = b.adChoicesPlacement;
    }

    public static class Builder {
        private boolean requestMultipleImages;
        private VideoOptions videoOptions;
        private int adChoicesPlacement;

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
