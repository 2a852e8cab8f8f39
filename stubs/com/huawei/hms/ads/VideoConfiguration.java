// Stand-in for the Huawei ads SDK (stubs/): video play options of a native ad, built by VideoConfiguration.Builder.
package com.huawei.hms.ads;

/** Video play options; they only keep what the library set. */
public class VideoConfiguration {

    public boolean startMuted;
    public int autoPlayNetwork;

    public static class Builder {

        private final VideoConfiguration config = new VideoConfiguration();

        public Builder setStartMuted(boolean startMuted) {
            config.startMuted = startMuted;
            return this;
        }

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            config.autoPlayNetwork = autoPlayNetwork;
            return this;
        }

        public VideoConfiguration build() {
            return config;
        }
    }
}
