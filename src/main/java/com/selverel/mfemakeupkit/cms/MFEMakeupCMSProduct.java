package com.selverel.mfemakeupkit.cms;

import com.selverel.mfemakeupkit.effects.MFEMakeupBlushLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeLinerLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeshadowLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupLook;
import com.selverel.mfemakeupkit.effects.MFEMakeupMascaraLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;

/**
 * This represents all the data for a Product: its category, shade, UPC
 * and the makeup layer it applies.
 */
public class MFEMakeupCMSProduct {

    public int shadeIndex;
    public MFEMakeupProductCategory category;
    /**
     * While null, applyToLook always returns false.
     */
    public MFEMakeupLayer maskLayer = null;
    public String upc;
    public Object metaInfo;

    /**
     * Apply this product into a makeup look.
     * A product of certain category applies only to the corresponding field within the makeup look.
     *
     * @param look          a makeup look data
     * @param clearExisting whether existing layers of the same kind are removed before adding this one
     * @return true if the product was applied to the look
     */
    public boolean applyToLook(MFEMakeupLook look, boolean clearExisting) {
        // A null look, category or layer leaves the look untouched and reports false.
        if (null == look || null == category || null == maskLayer)
            return false;
        // Lip, Foundation, Brow and LipLiner replace a single field and ignore clearExisting.
        // Blush, EyeShadow, EyeLiner and Mascara append to a list, optionally cleared first.
        switch (category) {
            case Lip:
                look.lipLayer = maskLayer;
                break;
            case Blush:
                // If the layer type does not match the category, nothing is added, yet the method
                // still returns true.
                if (maskLayer instanceof MFEMakeupBlushLayer) {
                    if (clearExisting)
                        look.blushLayers.clear();
                    look.blushLayers.add((MFEMakeupBlushLayer) maskLayer);
                }
                break;
            case Foundation:
                look.foundationLayer = maskLayer;
                break;
            case EyeShadow:
                if (maskLayer instanceof MFEMakeupEyeshadowLayer) {
                    if (clearExisting)
                        look.eyeShadowLayers.clear();
                    look.eyeShadowLayers.add((MFEMakeupEyeshadowLayer) maskLayer);
                }
                break;
            case EyeLiner:
                if (maskLayer instanceof MFEMakeupEyeLinerLayer) {
                    if (clearExisting)
                        look.eyeLinerLayers.clear();
                    look.eyeLinerLayers.add((MFEMakeupEyeLinerLayer) maskLayer);
                }
                break;
            case Brow:
                look.browLayer = maskLayer;
                break;
            case Mascara:
                if (maskLayer instanceof MFEMakeupMascaraLayer) {
                    if (clearExisting)
                        look.mascaraLayers.clear();
                    look.mascaraLayers.add((MFEMakeupMascaraLayer) maskLayer);
                }
                break;
            case LipLiner:
                look.lipLinerLayer = maskLayer;
                break;
            // Undefined and any other category report false without changing the look.
            default:
                return false;
        }
        return true;
    }
}
