// Stand-in for the Toutiao/Pangle ads SDK (stubs/): shared base of the loaded ads, holds the price and the win/loss notices.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

/** Base of CSJSplashAd, TTFullScreenVideoAd, TTFeedAd and TTNativeExpressAd. */
public abstract class TTBaseAd {

    /** Price in fen this ad was filled at. */
    private final int price;

    /** Value given to win(). */
    public Double winPrice;
    /** Value given to setPrice(). */
    public Double bidPrice;
    /** Values given to loss(). */
    public Double lossPrice;
    public String lossReason;
    public String lossWinBidder;
    /** True once destroy() (or the mediation manager's destroy()) was called. */
    public boolean destroyed;

    protected TTBaseAd(int price) {
        this.price = price;
    }

    /** Extra info of the ad; "price" is the fen price as an Integer. */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("price", Integer.valueOf(price));
        return info;
    }

    public void win(Double price) {
        winPrice = price;
    }

    public void setPrice(Double price) {
        bidPrice = price;
    }

    public void loss(Double price, String reason, String winBidder) {
        lossPrice = price;
        lossReason = reason;
        lossWinBidder = winBidder;
    }
}
