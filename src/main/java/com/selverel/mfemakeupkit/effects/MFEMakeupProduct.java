/*
 * Plain holder for one product's color and finish settings, which layers take in their
 * constructors.
 */
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupProduct {
    private static final String TAG = "MFEMakeupProduct";

    public int     color         = 0x00000000;  // RGB
    /**
     * amount starts at full strength, while every finish effect below starts at zero.
     */
    public int     amount        = 100;         // 0-100 [%]
    public int     gloss         = 0;           // 0-100 [%]
    public int     glossDetail   = 0;           // 0-100 [%]
    public int     wetness       = 0;           // 0-100 [%]
    public int     glitter       = 0;           // 0-100 [%]
    public int     glitterColor  = 0xffffffff;  // RGB
    public boolean enableDynamicColor = true;   // enable/disable dynamic color
}
