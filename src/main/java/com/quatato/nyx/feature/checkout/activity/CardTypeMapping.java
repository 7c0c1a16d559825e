package com.quatato.nyx.feature.checkout.activity;

import io.card.payment.CardType;

/**
 * Maps card types to the branch indices used when switching over them.
 */
public final class CardTypeMapping {
  /**
   * Indexed by CardType ordinal. Types left unset stay 0, and AMEX through VISA map to 1–5.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[CardType.values().length];

  static {
    $EnumSwitchMapping$0[CardType.AMEX.ordinal()] = 1;
    $EnumSwitchMapping$0[CardType.DINERSCLUB.ordinal()] = 2;
    $EnumSwitchMapping$0[CardType.DISCOVER.ordinal()] = 3;
    $EnumSwitchMapping$0[CardType.MASTERCARD.ordinal()] = 4;
    $EnumSwitchMapping$0[CardType.VISA.ordinal()] = 5;
  }
}
