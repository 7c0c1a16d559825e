// Stand-in for the makeup kit's base makeup layer: the product (colour, amount, finish) one layer applies.
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupLayer {
    public MFEMakeupProduct product;

    public MFEMakeupLayer(MFEMakeupProduct product) {
        this.product = product;
    }

    public MFEMakeupLayer() {
        this(new MFEMakeupProduct());
    }
}
