/*
 * Runs the profile screen: a greeting fed by ProfileViewModel, an avatar picked through the image
 * chooser and kept by AvatarFiles, a three-tab pager, and a sliding "My Look" panel. Touches on
 * rootLayout and myLookIcon go first to a gesture detector for taps and flings, then to a drag
 * handler. Both paths end in expandMyLook or collapseMyLook, which animate the views and move the
 * state field through PROFILE, EXPANDING, EXPANDED and COLLAPSING. Each drag step and animation
 * frame turns the panel's translation into a slide fraction and sends it to the host activity
 * through SlidingListener. The slide math uses activatorOffset, which is set once a runnable
 * posted after layout has run.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.animation.Animator
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.GestureDetectorCompat
import android.support.v4.view.ViewCompat
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.event.MyLookPickFromLibraryClickEvent
import com.quatato.nyx.feature.base.event.MyLookTakePhotoClickEvent
import com.quatato.nyx.feature.base.fragment.BaseFragment
import com.quatato.nyx.feature.base.fragment.ConfirmDialogFragment
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.SimpleAnimationListener
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.getNavigationBarTop
import com.quatato.nyx.feature.base.util.getStatusBarHeight
import com.quatato.nyx.feature.base.util.loadCircleCropped
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.util.AvatarFiles
import com.quatato.nyx.feature.homefeed.util.SlidingListener
import com.quatato.nyx.feature.homefeed.viewmodel.ProfileViewModel
import kotlinx.android.synthetic.main.fragment_profile.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.onPageChangeListener
import timber.log.Timber

class ProfileFragment : BaseFragment<ProfileViewModel>(HomeFeedResources.Layout2.fragment_profile, ProfileViewModel::class) {

    /**
     * True from a downward move that began on the activator until the matching up, cancel or
     * outside event.
     */
    private var dragging = false
    /**
     * Y of the last ACTION_DOWN; MOVE events measure dy from it.
     */
    private var touchStartY = 0f
    /**
     * Activator height minus content height, so negative when the content is taller, e.g. 200 -
     * 1000 = -800; content at -800 gives slide 1 (collapsed) and content at 0 gives slide 0
     * (expanded).
     */
    private var activatorOffset = 0f
    private var navigationBarTop = 0
    private var statusBarHeight = 0
    private var stateListener: SlidingListener? = null
    /**
     * Page shown first; 1 is the Account tab unless the ARG_TAB argument says otherwise.
     */
    private var initialTab = 1
    /**
     * Holds one of the four STATE_ constants; expand and collapse set it when their animations
     * start and again when they end.
     */
    private var state = STATE_PROFILE

    override fun onViewModelReady(viewModel: ProfileViewModel) {
        bindViewModel(viewModel)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // The host activity has to implement SlidingListener. It receives slide
            // values from 1 (collapsed) to 0 (expanded).
            stateListener = context as SlidingListener
        } catch (e: ClassCastException) {
            throw ClassCastException("${context?.javaClass?.simpleName} must implement javaClass")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws a dark status bar and clears the light-status-bar flag so the status bar icons are
        // drawn light.
        activity?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(context, BaseResources.ColorResources.colorNyxBlackStatus)
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        initialTab = arguments?.getInt(ARG_TAB) ?: 1

        setupViews()
        tabLayout.setupWithViewPager(viewPager)
        // A limit of 2 with three pages keeps every page alive whichever tab is current.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = ProfilePagerAdapter(childFragmentManager)
        viewPager.currentItem = initialTab

        // Each page change reports the selected tab's title to Analytics.
        viewPager.onPageChangeListener {
            onPageSelected {
                viewPager.adapter?.getPageTitle(viewPager.currentItem)?.toString()?.run {
                    Analytics.trackProfileTabSelectedEvent(context!!, this)
                }
            }
        }

        // Shows an avatar already stored by AvatarFiles, or the add-photo placeholder when the
        // returned Uri is null.
        updateAvatar(activity?.run { AvatarFiles.getAvatarUri(this) })

    }

    protected fun bindViewModel(viewModel: ProfileViewModel) {
        viewModel.customerLiveData.observe(this, Observer<NyxCustomer> { customer ->
            greeting.text = customer?.let {
                getString(BaseResources.Strings.greeting_format, customer.firstName)
            }
            // A null customer leaves the text null, and the visibility is derived from whether the
            // first name is null or blank.
            greeting.visibility = customer?.firstName.isNullOrBlank().asVisibleWhenFalse()
        })
        viewModel.loadCustomer()

    }

    override fun onScreenView() {
        Analytics.trackScreenView(context!!, "Profile")
    }

    private fun updateAvatar(avatarUri: Uri?) {
        // With no avatar a tap opens the image chooser; with one, a tap opens the change/remove
        // dialog.
        if (avatarUri == null) {
            avatar.setImageResource(HomeFeedResources.Drawable2.ic_add_profile_image)
            avatar.setOnClickListener {
                Navigator.navigateToChooseImageForResult(this@ProfileFragment, EXTERNAL_IMAGE_REQUEST_CODE)
            }
        } else {
            avatar.loadCircleCropped(this, avatarUri)
            avatar.setOnClickListener(AvatarClickListener())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the avatar request that carries a Uri changes anything. Old
        // files are deleted before the new one is saved. When the activity is gone the picked
        // image is still shown but not stored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EXTERNAL_IMAGE_REQUEST_CODE && data != null) {
                val uri = data.data
                if (uri != null) {
                    val ctx = activity
                    if (ctx != null) {
                        AvatarFiles.clearAvatar(ctx) //rm old photos
                        AvatarFiles.saveAvatar(uri, ctx)
                    }
                    updateAvatar(uri)
                }
            }
        }
    }

    private fun setupViews() {
        statusBarHeight = activity?.getStatusBarHeight() ?: 0
        navigationBarTop = activity?.getNavigationBarTop() ?: 0

        // View heights are known only after layout, so the offset is computed in a posted
        // runnable, which returns early if the activator view is gone by then.
        myLookContent.post {
            if (myLookActivator == null) {
                return@post
            }

            activatorOffset = myLookActivator.height - myLookContent.height.toFloat()
            myLookContent.apply {
                // Starting the content at activatorOffset puts the panel in its collapsed
                // position.
                translationY = activatorOffset
            }
        }

        openFromLibraryButton.setOnClickListener(PickFromLibraryClickListener)
        takePhotoButton.setOnClickListener(TakePhotoClickListener)

        // Both views share one listener, so the gesture detector and the drag fields see touches
        // from either view.
        rootLayout.setOnTouchListener(touchListener)
        myLookIcon.setOnTouchListener(touchListener)
    }

    private var gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            // A tap whose y lies between the activator's top and bottom toggles the panel.
            if (event.y > myLookActivator.top && event.y < myLookActivator.bottom) {
                toggleMyLook()
                return true
            }
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            Timber.d("onFling: $velocityY")
            //expand/collapse based on up/down scroll up
            ViewCompat.dispatchNestedFling(rootLayout, velocityX, velocityY, false)
            if (e1 != null) {
                //0 to 1
                if (state != STATE_MY_LOOK_EXPANDED && velocityY > 5000 && isTouchOnActivator(e1.y)) {
                    expandMyLook()
                    return true
                }
                //1 to 0
                else if (state != STATE_PROFILE && velocityY < -4000) {
                    collapseMyLook()
                    return true
                }
            }
            return false
        }

    })


    /**
     * Events the detector consumes stop here; otherwise DOWN records the start, MOVE drives a drag
     * and UP/CANCEL/OUTSIDE settle it.
     */
    private val touchListener = View.OnTouchListener { _, event ->
        if (gestureDetector.onTouchEvent(event)) {
            return@OnTouchListener true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.y
                // Returning true on DOWN keeps the MOVE and UP events of the gesture coming to
                // this listener.
                return@OnTouchListener true
            }

            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - touchStartY

                // A drag starts only when the finger moves down from a touch on the activator.
                val shouldStartDrag = !dragging &&
                        isTouchOnActivator(event.y) &&
                        dy > 0 //only do this when moving down


                if (dragging || shouldStartDrag) {
                    // Starting a drag lifts the content in z and flips the state; a drag that
                    // starts mid-animation keeps the current state.
                    if (shouldStartDrag) {
                        dragging = true
                        myLookContent.visibility = View.VISIBLE
                        //lift myLookContent above activator
                        myLookContent.animate()
                                .translationZ(100f)
                                .setListener(null)
                                .start()

                        //flip expanded to collapsing, profile to expanding
                        if (state == STATE_MY_LOOK_EXPANDED) {
                            state = STATE_MY_LOOK_COLLAPSING
                        } else if (state == STATE_PROFILE) {
                            state = STATE_MY_LOOK_EXPANDING
                        }
                    }

                    // Only an expanding drag moves the views; a collapsing drag consumes moves
                    // without moving anything until release. Example: offset -800 and dy 300 put
                    // the content at -500 and give slide 0.625; past dy 800 the content stays at
                    // 0.
                    if (state == STATE_MY_LOOK_EXPANDING) {
                        val newOffset = if (activatorOffset + dy < 0) activatorOffset + dy else 0f
                        myLookActivator.translationY = dy
                        myLookContent.translationY = newOffset
                        updateSlide(myLookContent.translationY / activatorOffset)
                    }
                    return@OnTouchListener true
                }

            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                if (dragging) {
                    dragging = false
                    // Settles by the slide fraction: above 0.65 collapses, otherwise expands, so
                    // dy 300 with offset -800 (0.625) expands.
                    if (myLookContent.translationY / activatorOffset > .65f) {
                        collapseMyLook()
                    } else {
                        expandMyLook()
                    }
                    return@OnTouchListener true
                }
            }
        }

        // Events not handled above are left unconsumed.
        false
    }


    //only allow drag if touching the activator
    private fun isTouchOnActivator(eventY: Float): Boolean {
        // Requires the touch y to be below the activator's top and the activator's on-screen top
        // to sit at or below the status bar.
        val location = intArrayOf(0, 0)
        myLookActivator.getLocationOnScreen(location)

        return eventY > myLookActivator.top && location[1] >= statusBarHeight
    }

    private fun toggleMyLook() {
        // A tap reverses the current direction, including while an animation runs.
        if (state == STATE_MY_LOOK_EXPANDED || state == STATE_MY_LOOK_COLLAPSING) {
            collapseMyLook()
        } else if (state == STATE_PROFILE || state == STATE_MY_LOOK_EXPANDING) {
            expandMyLook()
        }
    }

    private fun expandMyLook() {
        // The state stays EXPANDING for the whole animation and becomes EXPANDED only at its end,
        // so authenticateWithFingerprint does nothing mid-animation.
        state = STATE_MY_LOOK_EXPANDING
        myLookContent.visibility = View.VISIBLE

        //Move down myLookActivator content up
        myLookActivator
                .animate()
                .setInterpolator(DecelerateInterpolator())
                .translationY(-activatorOffset)
                .start()


        myLookContent.animate()
                .setInterpolator(DecelerateInterpolator())
                .translationY(0f)
                .setUpdateListener { myLookContent?.run{ updateSlide(translationY / activatorOffset)} }
                .setListener(object : SimpleAnimationListener {
                    override fun onAnimationEnd(animation: Animator) {
                        myLookIcon?.run {setImageResource(BaseResources.DrawableResources.ic_close_black_24dp) }
                        state = STATE_MY_LOOK_EXPANDED
                    }
                }).start()
    }

    private fun updateSlide(slide: Float) {
        stateListener?.onSliding(slide)
        // Shows the close icon within 10% of fully expanded and the camera icon otherwise.
        if (slide < .1f) {
            myLookIcon?.setImageResource(BaseResources.DrawableResources.ic_close_black_24dp)
        } else {
            myLookIcon?.setImageResource(HomeFeedResources.Drawable2.ic_camera_24dp)
        }
    }

    private fun collapseMyLook() {
        //State could be collapsing if we are already collapsing
        state = STATE_MY_LOOK_COLLAPSING

        // Returns the activator to rest and the content to the collapsed offset, dropping the z
        // lift added when a drag starts.
        myLookActivator.animate()
                .translationY(0f)
                .start()


        myLookContent.animate()
                .translationY(activatorOffset)
                .translationZ(0f)
                .setUpdateListener {
                    myLookContent?.run{ updateSlide(translationY / activatorOffset)}
                }
                .setListener(object : SimpleAnimationListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // The content is hidden and the state returns to PROFILE only once the
                        // animation has finished.
                        myLookContent?.visibility = View.INVISIBLE
                        myLookIcon?.setImageResource(HomeFeedResources.Drawable2.ic_camera_24dp)
                       state = STATE_PROFILE
                    }
                }).start()
    }

    // Collapses My Look when it is expanded; returns whether it did
    fun authenticateWithFingerprint(): Boolean {
        if (state == STATE_MY_LOOK_EXPANDED) {
            collapseMyLook()
            return true
        }
        return false
    }


    /**
     * Serves three pages in fixed order: Vault, Account, Purchases.
     */
    inner class ProfilePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment? {
            return createPage(position)
        }


        override fun getCount() = 3

        override fun getPageTitle(position: Int): CharSequence? {
            return titleFor(position)
        }

        /**
         * Positions outside 0..2 give null; getCount keeps the pager within that range.
         */
        fun createPage(position: Int): ProgressFragment<out ViewModel>? {
            return when (position) {
                0 -> VaultFragment.create()
                1 -> AccountFragment.createFragment()
                2 -> PurchasesFragment.newInstance()
                else -> null
            }
        }


        fun titleFor(position: Int): String? = when (position) {
            0 -> getString(BaseResources.Strings.profile_tab_vault)
            1 -> getString(BaseResources.Strings.profile_tab_account)
            2 -> getString(BaseResources.Strings.profile_tab_purchases)
            else -> null
        }


    }

    /**
     * Opens a confirm dialog for changing or removing the current avatar.
     */
    private inner class AvatarClickListener() : View.OnClickListener {
        override fun onClick(v: View?) {
            val dialog = ConfirmDialogFragment.newInstance(BaseResources.Strings.change_profile_photo, null,
                    BaseResources.Strings.button_cancel, BaseResources.Strings.choose_another_button, BaseResources.Strings.remove_button, null)
            dialog.onPositive {
                // The positive callback only dismisses the dialog.
                dialog.dismiss()
            }
            dialog.onNeutral {
                // Reopens the chooser with the same request code, so the result lands in
                // onActivityResult.
                Navigator.navigateToChooseImageForResult(this@ProfileFragment, EXTERNAL_IMAGE_REQUEST_CODE)
            }
            dialog.onNegative {
                // Deletes the stored avatar files, then shows the placeholder and restores the
                // chooser click.
                dialog.activity?.run {
                    //clear photos of avatar
                    AvatarFiles.clearAvatar(this)
                }
                updateAvatar(null)
            }
            dialog.show(childFragmentManager)
        }
    }

    /**
     * Posts an event carrying the clicked view to the default EventBus; its subscribers decide
     * what happens.
     */
    private object PickFromLibraryClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            EventBus.getDefault().post(MyLookPickFromLibraryClickEvent(v))
        }
    }

    private object TakePhotoClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            EventBus.getDefault().post(MyLookTakePhotoClickEvent(v))
        }
    }

    /**
     * Holds the request code, the argument key, the panel states and the factories.
     */
    companion object Factory {
        const val EXTERNAL_IMAGE_REQUEST_CODE = 46
        const val ARG_TAB = "tab"

        private const val STATE_PROFILE = 0
        private const val STATE_MY_LOOK_EXPANDED = 1
        private const val STATE_MY_LOOK_EXPANDING = 2
        private const val STATE_MY_LOOK_COLLAPSING = 3

        fun newInstance() = ProfileFragment()

        /** For selecting initial tab */
        fun newInstance(tab: Int) = ProfileFragment().apply {
            // Stored under ARG_TAB and read back in onViewCreated; a missing argument falls back
            // to tab 1.
            arguments = Bundle().apply { putInt(ARG_TAB, tab) }
        }

    }

}
