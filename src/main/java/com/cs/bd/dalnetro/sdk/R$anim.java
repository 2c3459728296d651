/*
 * Holds the four animation resource IDs, all under the 0x7f01 type prefix, for code that loads
 * animations.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$anim {
  public static final int reward_result_enter = 0x7f01001d;

  public static final int reward_result_exit = 0x7f01001e;

  public static final int winner_inform_anim_in = 0x7f010021;

  public static final int winner_inform_anim_out = 0x7f010022;
}
