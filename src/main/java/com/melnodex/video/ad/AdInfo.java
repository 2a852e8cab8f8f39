package com.melnodex.video.ad;

/**
 * One entry per ad network for each round of interstitial bidding. price is in the network's
 * integer units; HW prices are multiplied by 100 so they compare with the others.
 */
public class AdInfo {

  /**
   * status holds one of these four values; the library only ever sets LOAD_SUCCESS or LOAD_FAILED.
   */
  public static final int UNLOAD = 0; //未加载
  public static final int LOADING = 1;// 加载中
  public static final int LOAD_SUCCESS = 2;   //加载成功
  public static final int LOAD_FAILED = 3;    //加载失败

  public int status;
  public int price;
  public Object ad;
  public AdSource source;

}
