/*
 * Click event holding a gallery, the clicked position within it, and the clicked view.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.Gallery

data class SocialGalleryItemClickEvent(
        val gallery: Gallery,
        val positon: Int,
        override val view: View) : ClickEvent {

    /**
     * Lists all three properties; equals and hashCode stay data-class generated.
     */
    override fun toString() = "SocialGalleryItemClickEvent(gallery=$gallery, positon=$positon, view=$view)"
}
