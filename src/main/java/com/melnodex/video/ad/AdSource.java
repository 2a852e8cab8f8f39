/*
 * Names the three ad networks a bid can come from; tests compare AdInfo.source against these.
 */
package com.melnodex.video.ad;

/**
 * 广告来源：穿山甲、广点通、华为
 */
public enum AdSource {
    TT,
    GDT,
    HW
}
