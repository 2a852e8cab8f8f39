// Stand-in for the Toutiao/Pangle ads SDK (stubs/): mediation options of an AdSlot; the builder only keeps the values.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    boolean muted;
    float volume;
    boolean bidNotify;

    public static class Builder {

        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            slot.bidNotify = bidNotify;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
