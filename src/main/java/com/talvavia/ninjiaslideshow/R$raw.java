package com.talvavia.ninjiaslideshow;

/** Raw resource ids. */
public final class R$raw {
  /**
   * Type byte 0x11 marks a raw resource, which is read back as a byte stream.
   */
  public static final int picture_music = 0x7f110000;
}
