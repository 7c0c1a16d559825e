/*
 * Describes a mask-based makeup layer: the mask image path and size, the blend mode, and which
 * face sides it targets and samples from. Side values are bit flags, so they can be combined.
 */
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupMaskLayer extends MFEMakeupLayer {
    public static final class Side {
        public static final int Left  = 1;
        public static final int Right = 2;
        /**
         * Both is Left (1) OR Right (2), which is 3, so a bitwise test against Left or against
         * Right each succeeds for Both.
         */
        public static final int Both  = (Left | Right);
    }

    public enum BlendMode {
        Makeup, AlphaBlend;

        /**
         * Builds a new array of the constant names in declaration order on each call, giving
         * {"Makeup", "AlphaBlend"}.
         */
        public static String[] getEnumNames() {
            BlendMode[] enums = values();
            String[] names = new String[enums.length];
            for (int i = 0; i < enums.length; ++i) {
                names[i] = enums[i].name();
            }
            return names;
        }
    }

    public String     maskPath           = null;
    public boolean    isMaskPathRelative = false;
    public BlendMode  blendMode          = BlendMode.Makeup;
    public int        targetSide         = Side.Both;     //defines on which side mask can be applied, see MFEMakeupMaskLayer.Side
    public int        sourceSide         = Side.Left;     //defines which part of source texture will be applied

    /**
     * Both stay 0 until assigned.
     */
    public int        maskImageWidth;
    public int        maskImageHeight;

    public MFEMakeupMaskLayer(MFEMakeupProduct mProduct) {
        super(mProduct);
    }

    public MFEMakeupMaskLayer() {
        super();
    }
};
