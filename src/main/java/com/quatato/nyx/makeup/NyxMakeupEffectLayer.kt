/*
 * Subclass of MFEMakeupLayer that adds and overrides nothing.
 */
package com.quatato.nyx.makeup

import com.selverel.mfemakeupkit.effects.MFEMakeupLayer

class NyxMakeupEffectLayer : MFEMakeupLayer() {

}
