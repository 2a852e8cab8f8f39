// Stand-in for the Huawei ads SDK (stubs/): the parameters of an ad request, built by AdParam.Builder.
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

/** The parameters of an ad request; they only keep what the library set. */
public class AdParam {

    public final Map<String, BiddingParam> biddingParams = new HashMap<String, BiddingParam>();
    public int tMax;
    public boolean supportTemplate;

    public static class Builder {

        private final AdParam param = new AdParam();

        public Builder addBiddingParamMap(String slotId, BiddingParam biddingParam) {
            param.biddingParams.put(slotId, biddingParam);
            return this;
        }

        public Builder setTMax(int tMax) {
            param.tMax = tMax;
            return this;
        }

        public Builder setSupportTemplate(boolean supportTemplate) {
            param.supportTemplate = supportTemplate;
            return this;
        }

        public AdParam build() {
            return param;
        }
    }
}
