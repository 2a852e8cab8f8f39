// Stand-in for the Huawei ads SDK (stubs/): native ad request options, built by NativeAdConfiguration.Builder.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

/** Native ad request options; they only keep what the library set. */
public class NativeAdConfiguration {

    public VideoConfiguration videoConfiguration;
    public boolean requestCustomDislikeThisAd;
    public int choicesPosition;
    public boolean requestMultiImages;

    public static class Builder {

        private final NativeAdConfiguration config = new NativeAdConfiguration();

        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            config.videoConfiguration = videoConfiguration;
            return this;
        }

        public Builder setRequestCustomDislikeThisAd(boolean request) {
            config.requestCustomDislikeThisAd = request;
            return this;
        }

        public Builder setChoicesPosition(int choicesPosition) {
            config.choicesPosition = choicesPosition;
            return this;
        }

        public Builder setRequestMultiImages(boolean request) {
            config.requestMultiImages = request;
            return this;
        }

        public NativeAdConfiguration build() {
            return config;
        }
    }
}
