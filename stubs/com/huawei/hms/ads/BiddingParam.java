// Stand-in for the Huawei ads SDK (stubs/): the bidding parameters of one slot in an ad request (none are set here).
package com.huawei.hms.ads;

/** The bidding parameters of one slot; the library sets none. */
public class BiddingParam {
}
