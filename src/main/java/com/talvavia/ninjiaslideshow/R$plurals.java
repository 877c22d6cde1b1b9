/*
 * Holds one plurals resource id, with type byte 0x10 under package byte 0x7f.
 */
package com.talvavia.ninjiaslideshow;

/** Plurals resource ids. */
public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f100000;
}
