// Stand-in for the GDT (Tencent) ads SDK (stubs/): base of the ad types, keeps price and win/loss/destroy.
package com.qq.e.ads;

import java.util.Map;

/** Shared part of the GDT ads: the fill price and what the bidding calls were given. */
public abstract class LiteAbstractAD {

    /** Map of the last sendWinNotification call. */
    public Map<String, Object> winNotification;
    /** Map of the last sendLossNotification call. */
    public Map<String, Object> lossNotification;
    /** True once destroy() was called. */
    public boolean destroyed;

    /** Price in fen of the fill; null before a fill or on no fill. */
    protected Integer price;

    /** The fill price in fen, or -1 when there is no fill. */
    public int getECPM() {
        return price == null ? -1 : price;
    }

    public void sendWinNotification(Map<String, Object> map) {
        // Only kept; the SDK reports it to its server.
        winNotification = map;
    }

    public void sendLossNotification(Map<String, Object> map) {
        lossNotification = map;
    }

    public void destroy() {
        destroyed = true;
    }
}
