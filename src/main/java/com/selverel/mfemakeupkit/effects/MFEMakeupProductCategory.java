/*
 * Enumerates makeup categories; Undefined comes first, so its ordinal is 0.
 */
package com.selverel.mfemakeupkit.effects;

public enum MFEMakeupProductCategory {
    Undefined,
    Lip,
    LipLiner,
    Blush,
    EyeLiner,
    Mascara,
    EyeShadow,
    Foundation,
    Brow
};
