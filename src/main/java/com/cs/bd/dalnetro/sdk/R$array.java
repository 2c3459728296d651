/*
 * Holds one array resource ID, which a caller resolves at run time through Resources.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$array {
  public static final int winner_info_list = 0x7f020002;
}
