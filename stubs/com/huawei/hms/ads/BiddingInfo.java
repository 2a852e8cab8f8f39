// Stand-in for the Huawei ads SDK (stubs/): the bid of a filled ad (price in yuan, win and loss notice URLs).
package com.huawei.hms.ads;

import standin.AdSettings;

/** The bid of a filled ad. */
public class BiddingInfo {

    private final Float price;

    public BiddingInfo(Float price) {
        this.price = price;
    }

    /**
     * Stand-in helper: the bid of a load for the slot, read from the settings, or null when the
     * slot has no fill. The price setting is in fen; the bid is in yuan (fen / 100).
     */
    public static BiddingInfo of(String slotId) {
        Integer fen = AdSettings.price(slotId);
        return fen == null ? null : new BiddingInfo(fen / 100f);
    }

    /** The price in yuan. */
    public Float getPrice() {
        return price;
    }

    /** The win notice URL (setting ad.nurl), macros included. */
    public String getNurl() {
        return AdSettings.setting("nurl");
    }

    /** The loss notice URL (setting ad.lurl), macros included. */
    public String getLurl() {
        return AdSettings.setting("lurl");
    }
}
