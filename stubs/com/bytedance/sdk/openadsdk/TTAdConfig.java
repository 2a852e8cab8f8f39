// Stand-in for the Toutiao/Pangle ads SDK (stubs/): the init configuration; the builder only keeps the values.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    String appId;
    int[] directDownloadNetworkType;
    boolean supportMultiProcess;
    /**
     * Nothing reads these values, and TTAdSdk.init ignores the config, unlike the real SDK.
     */
    TTCustomController customController;

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder customController(TTCustomController customController) {
            config.customController = customController;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
