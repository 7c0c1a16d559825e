/*
 * Drives a two-sided loyalty card: it fills both sides with customer data, renders a QR code off
 * the main thread, and animates flips between the sides. Clicks on the face, the back or the flip
 * button start these animations, which share translation, progress and flipped state so that a
 * flip to the back can be reversed exactly. A flip to the back ends by fading in an optional
 * overlay and raising window brightness to full, and the flip to the face restores system
 * brightness first. Only one animation runs at a time, and a request made mid-animation is
 * dropped.
 */
package com.quatato.nyx.feature.base.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.interpolate
import java.lang.ref.WeakReference
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

/**
 * The activity is held weakly, so the analytics call and brightness changes are skipped once it is
 * gone, while the views are held directly.
 */
class CustomerCardHelper(
    private val activity: WeakReference<Activity>,
    private val cardFace: View,
    private val cardBack: View,
    private val overlayView: View? = null
) {
    /**
     * Offset set by switchToBack that switchToFace animates the back to; it stays 0 until the
     * first flip to the back.
     */
    private var backTranslationY: Float = 0f
    /**
     * Set when a flip starts and cleared only in that flip's end listener.
     */
    private var animationInProgress = false
    private var loyaltyCustomer: LoyaltyCustomer? = null
    /**
     * Changes only when an animation finishes, so during a flip it still reports the old side.
     */
    var cardIsFlipped = false

    init {
        // A tap on the front logs the customer's identity id, or "Undefined" when no customer or
        // id is set.
        cardFace.onClickWithCooldown { _ ->
            activity.get()?.let {
                Analytics.trackMakeupCrewMemberCardFrontClickEvent(it,
                    loyaltyCustomer?.getMarsIdentityId() ?: "Undefined"
                )
            }
            switchToBack()
        }
        cardBack.onClickWithCooldown { _ ->
            switchToFace()
        }
        findFlipButton().onClickWithCooldown { _ ->
            switchToFace()
        }
    }

    /**
     * The back layout must contain buttonFlip, since the non-null return type makes a missing view
     * throw when init calls this at construction.
     */
    private fun findFlipButton(): View = this.cardBack.findViewById(R.id.buttonFlip)

    fun setCustomerData(customer: LoyaltyCustomer) {
        loyaltyCustomer = customer
        val greeting = cardFace.findViewById<TextView>(R.id.textViewGreetings)
        greeting.text = cardBack.context.getString(R.string.greeting_format, customer.firstName)
        cardBack.findViewById<TextView>(R.id.textViewEmail).text = customer.email
        cardBack.findViewById<TextView>(R.id.textViewName).text =
            cardBack.context.getString(R.string.account_name_format, customer.firstName, customer.lastName)

        // Texts are set on the caller's thread, and only QR rendering runs in the background, with
        // the bitmap posted back to the UI thread.
        doAsync {
            var qrCodeBitmap: Bitmap? = null
            try {
                val writer = QRCodeWriter()
                // A missing identity id encodes the placeholder "---", so a code is still drawn.
                val bitMatrix = writer.encode(customer.getMarsIdentityId() ?: "---", BarcodeFormat.QR_CODE, 200, 200)
                qrCodeBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
                // Copies the 200 by 200 matrix pixel by pixel, with set modules black and all
                // others white.
                for(x in 0 until 200) {
                    for(y in 0 until 200) {
                        qrCodeBitmap.setPixel(x, y, if(bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }
            } catch(ex: WriterException) {
                // On an encoding failure the error is logged and the image view keeps whatever it
                // showed before.
                Timber.e(ex)
            }
            uiThread {
                qrCodeBitmap?.let {
                    cardBack.findViewById<ImageView>(R.id.viewCode).setImageBitmap(it)
                }
            }
        }
        // Pro customers get pro titles on both sides, and everyone else gets the member title on
        // both.
        if (customer.isPro()) {
            cardBack.findViewById<TextView>(R.id.textViewTitle).text = cardBack.context.getString(R.string.makeup_crew_pro)
            cardFace.findViewById<TextView>(R.id.title).text = cardFace.context.getString(R.string.makeup_crew_pro_member)
        } else {
            cardBack.findViewById<TextView>(R.id.textViewTitle).text = cardBack.context.getString(R.string.makeup_crew_member)
            cardFace.findViewById<TextView>(R.id.title).text = cardFace.context.getString(R.string.makeup_crew_member)
        }
    }

    fun toggle() {
        // cardIsFlipped stays unchanged until a running flip ends, so toggling mid-flip requests
        // the same side again, and the progress guard then drops it.
        if (cardIsFlipped) switchToFace() else switchToBack()
    }

    fun switchToBack() {
        if (animationInProgress) return
        animationInProgress = true

        // Ratio that squeezes the back to the face's height: a 300 px face and a 600 px back give
        // 0.5. Both heights are read now, so both views must already be laid out.
        val scaleBack = cardFace.height / cardBack.height.toFloat()

        val faceCoords = intArrayOf(0, 0)
        val backCoords = intArrayOf(0, 0)
        // The scale is applied before measuring because getLocationOnScreen includes the view's
        // transform, so the offset is taken from the scaled back.
        cardBack.scaleY = scaleBack
        cardFace.getLocationOnScreen(faceCoords)
        cardBack.getLocationOnScreen(backCoords)
        // Shifts the back so its scaled top lines up with the face: a face top at 400 and a back
        // top at 100 give 300.
        backTranslationY = (faceCoords[1] - backCoords[1]).toFloat()
        cardBack.translationY = backTranslationY

        cardBack.alpha = 0f
        cardBack.visibility = View.VISIBLE
        overlayView?.alpha = 0f
        overlayView?.visibility = View.VISIBLE

        // A large camera distance limits the perspective distortion shown during the rotationY
        // flip.
        val scale = 15000F
        cardFace.cameraDistance = scale
        cardBack.cameraDistance = scale

        val animatorFlip = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 700L
            addUpdateListener {
                cardFace.alpha = interpolate(animatedFraction, 1f, -0.5f)
                cardFace.rotationY = interpolate(animatedFraction, 0f, -180f)
                cardBack.alpha = interpolate(animatedFraction, -0.5f, 1f)
                // The back turns from -180 to -360, a full turn that leaves it facing forward as
                // the face turns away.
                cardBack.rotationY = interpolate(animatedFraction, -180f, -360f)
            }
        }

        val animatorStretch = ValueAnimator.ofFloat(scaleBack, 1f).apply {
            duration = 400L
            addUpdateListener {
                // The offset follows the fraction and the scale follows the animated value, so
                // they reach their targets of 0 and 1 together.
                cardBack.translationY = backTranslationY * (1f - animatedFraction)
                cardBack.scaleY = animatedValue as Float
            }
        }

        val animatorBrightness = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            addUpdateListener {
                overlayView?.alpha = animatedFraction
            }
            // Brightness goes to full only when this last step begins, after the flip and the
            // stretch, about 1.1 s in.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    setMaxBrightness()
                }
            })
        }

        val animatorSet = AnimatorSet()
        // The steps run one after another: a 700 ms flip, a 400 ms stretch, then a 200 ms overlay
        // fade, 1.3 s in total.
        animatorSet.playSequentially(animatorFlip, animatorStretch, animatorBrightness)
        animatorSet.addListener(object : SimpleAnimationListener {
            override fun onAnimationEnd(animation: Animator) {
                // The face is hidden only now, so it stays drawn while it turns away.
                cardFace.visibility = View.INVISIBLE
                animationInProgress = false
                cardIsFlipped = true
            }
        })
        animatorSet.start()
    }

    fun switchToFace() {
        if (animationInProgress) return

        // Brightness is reset as soon as the request is accepted, before any animation, whereas
        // the forward flip raises it only in its final step.
        resetBrightness()

        animationInProgress = true

        cardFace.alpha = 0f
        cardFace.visibility = View.VISIBLE

        val scale = 15000F
        cardFace.cameraDistance = scale
        cardBack.cameraDistance = scale

        // Mirrors the forward stretch: the scale goes from 1 back to the face/back height ratio
        // while the offset returns to backTranslationY.
        val animatorStretch = ValueAnimator.ofFloat(1f, cardFace.height / cardBack.height.toFloat()).apply {
            duration = 400L
            addUpdateListener {
                cardBack.translationY = backTranslationY * animatedFraction
                cardBack.scaleY = animatedValue as Float
            }
        }

        val animatorFlip = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 700L
            addUpdateListener {
                cardBack.alpha = interpolate(animatedFraction, 1f, -0.5f)
                cardBack.rotationY = interpolate(animatedFraction, 0f, -180f)
                cardFace.alpha = interpolate(animatedFraction, -0.5f, 1f)
                cardFace.rotationY = interpolate(animatedFraction, -180f, -360f)
            }
        }

        val animatorBrightness = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            addUpdateListener {
                overlayView?.alpha = 1f - animatedFraction
            }
        }

        val animatorSet = AnimatorSet()
        // Runs the forward steps in reverse order: overlay fade, stretch, then flip.
        animatorSet.playSequentially(animatorBrightness, animatorStretch, animatorFlip)
        animatorSet.addListener(object : SimpleAnimationListener {
            override fun onAnimationEnd(animation: Animator) {
                overlayView?.visibility = View.INVISIBLE
                cardBack.visibility = View.INVISIBLE
                // Scale and offset are cleared so the back starts from its layout position on the
                // next flip.
                cardBack.scaleY = 1f
                cardBack.translationY = 0f
                animationInProgress = false
                cardIsFlipped = false
            }
        })
        animatorSet.start()

    }

    private fun setWindowBrightness(screenBrightness: Float) {
        activity.get()?.let {
            val window = it.window
            val lp = window.attributes
            lp.screenBrightness = screenBrightness
            // The attributes must be assigned back to the window for the new brightness to take
            // effect.
            window.attributes = lp
        }
    }

    private fun setMaxBrightness() {
        setWindowBrightness(1f)
    }

    private fun resetBrightness() {
        // BRIGHTNESS_OVERRIDE_NONE removes the override, so the window goes back to the user's
        // system brightness.
        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }

    companion object {

    }
}
