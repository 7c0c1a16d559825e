/*
 * Plays one video full screen and syncs a strip of timed markers with playback. Title and category
 * come from query parameters of the intent's data URI. onViewModelReady loads every video of that
 * category and picks the one whose id matches the URI's id parameter. That video's URI is given to
 * videoView, and the prepared listener starts playback. A Timer then polls the position every 250
 * ms and posts to the main-thread handler to highlight the current marker. The same video list
 * drives the related-videos row and the previous/next buttons, and EventBus vault events keep the
 * toolbar toggle in step with the wishlist.
 */
package com.quatato.nyx.feature.videoplayer.activity

import android.arch.lifecycle.Observer
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.devbrackets.android.exomedia.core.video.scale.ScaleType
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.adapter.ProductsAdapter
import com.quatato.nyx.feature.base.adapter.VideoAdapter
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.PriceUtil
import com.quatato.nyx.feature.base.util.ScalingLinearSnapHelper
import com.quatato.nyx.feature.base.util.StartOffsetItemDecoration
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.videoplayer.VideoPlayerIds
import com.quatato.nyx.feature.videoplayer.adapter.MarkerAdapter
import com.quatato.nyx.feature.videoplayer.event.MarkerClickEvent
import com.quatato.nyx.feature.videoplayer.viewmodel.VideoPlayerViewModel
import kotlinx.android.synthetic.main.activity_beauty_bar_video_player.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk21.coroutines.onTouch
import java.util.Timer
import java.util.TimerTask

class BeautyBarVideoPlayerActivity : ProgressActivity<VideoPlayerViewModel>(
        VideoPlayerIds.LayoutIds.activity_beauty_bar_video_player,
        VideoPlayerViewModel::class) {

    private val markersLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    private val gravitySnapHelper = GravitySnapHelper(Gravity.START)
    private val adapter by lazy { MarkerAdapter(GlideApp.with(this)) }
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * The title and category are read lazily from the intent's data URI, so the first access needs
     * that URI to be set.
     */
    private val videoTitle by lazy { intent.data.getQueryParameter("title") }
    private val videoCategory by lazy { intent.data.getQueryParameter("category") }
    private val relatedVideosSnapHelper by lazy { LinearSnapHelper() }
    private val productsAdapter by lazy { ProductsAdapter(GlideApp.with(this)) }
    private val relatedVideosAdapter by lazy { VideoAdapter(GlideApp.with(this), false, true) }
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var markerTimer: Timer? = null
    /**
     * Index of the marker last selected by polling; -1 means no marker time has been reached yet.
     * Polling only touches the adapter when this changes.
     */
    private var currentMarkerIndex = -1
    private val clickOffset by lazy { resources.getDimensionPixelOffset(VideoPlayerIds.DimenIds.click_offset) }
    private val swipeOffset by lazy { resources.getDimensionPixelOffset(VideoPlayerIds.DimenIds.swipe_offset) }
    /**
     * Finger position from the last ACTION_DOWN; isTap and isSwipeDown measure movement from here.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Stays null until videosLiveData delivers a list containing the intent's id; onResume and the
     * vault handlers check it.
     */
    private var currentVideo: NyxVideo? = null
    /**
     * The whole loaded category list, including currentVideo; previous/next step through it by
     * index.
     */
    private var relatedVideos: List<NyxVideo> = emptyList()

    /**
     * Returns position as a fraction of duration, e.g. 30000 ms of 120000 ms gives 0.25. The only
     * caller returns early when duration is 0.
     */
    private fun getPlaybackProgress(): Float {
        return videoView.currentPosition.toFloat() / videoView.duration
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setupToolbar(toolbar, drawableColor = ContextCompat.getColor(this, BaseResources.ColorResources.colorPrimary),
                menuRes = BaseResources.Menus.vault_toggle)

        // bottomSheetBehavior is lateinit and is read by the buttonMore listener and the touch
        // handler below.
        initBottomSheet()

        buttonMore.setOnClickListener { bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }

        titleTextView.text = videoTitle
        categoryTextView.text = videoCategory

        markersList.adapter = adapter
        markersList.layoutManager = markersLayoutManager
        // Keeps up to 10 marker views off-screen without rebinding them.
        markersList.setItemViewCacheSize(10)
        // Snaps the marker strip so the nearest item aligns to the start edge.
        gravitySnapHelper.attachToRecyclerView(markersList)

        productsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        productsRecyclerView.addItemDecoration(
                StartOffsetItemDecoration(getDrawable(BaseResources.DrawableResources.activity_horizontal_margin)))
        productsRecyclerView.adapter = productsAdapter
        productsRecyclerView.setHasFixedSize(true)
        productsRecyclerView.visibility = View.VISIBLE
        ScalingLinearSnapHelper().attachToRecyclerView(productsRecyclerView)

        videosRecyclerView.addItemDecoration(
                StartOffsetItemDecoration(getDrawable(BaseResources.DrawableResources.half_activity_horizontal_margin)))
        videosRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        videosRecyclerView.adapter = relatedVideosAdapter
        relatedVideosSnapHelper.attachToRecyclerView(videosRecyclerView)

        // A tap pauses playback, an upward swipe opens the bottom sheet at half height
        videoView.onTouch(returnValue = true) { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    touchDownY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // A release only counts as a tap when the finger stayed within clickOffset. It
                    // pauses only a playing video, and the pause overlay stays up until buttonPlay
                    // hides it.
                    if (isTap(event) && videoView.isPlaying) {
                        videoView.pause()
                        pauseLayout.visibility = View.VISIBLE
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isSwipeDown(event) && bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetContainer?.let {
                            val layoutParams = it.layoutParams
                            // The sheet container is resized to half the container's height. The
                            // sheet is expanded, then collapsed with a peek of the same half
                            // height, so it comes to rest at half height. A sheet that is already
                            // expanded is left alone.
                            layoutParams.height = container.height / 2
                            it.layoutParams = layoutParams
                        }
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        bottomSheetBehavior.peekHeight = container.height / 2
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }
        }

        buttonPlay.setOnClickListener {
            videoView.start()
            pauseLayout.visibility = View.GONE
        }

        buttonNext.setOnClickListener {
            val videoId = relatedVideos[relatedVideos.indexOf(currentVideo) + 1]
            Navigator.navigateToVideoPlayer(this, videoId.id!!, videoId.title ?: "", videoId.category ?: "")
            overridePendingTransition(VideoPlayerIds.AnimIds.slide_in_right, VideoPlayerIds.AnimIds.slide_out_left)
        }
        buttonPrev.setOnClickListener {
            val videoId = relatedVideos[relatedVideos.indexOf(currentVideo) - 1]
            Navigator.navigateToVideoPlayer(this, videoId.id!!, videoId.title ?: "", videoId.category ?: "")
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
    }

    override fun onViewModelReady(viewModel: VideoPlayerViewModel) {
        viewModel.videosLiveData.observe(this, Observer<List<NyxVideo>> { videos ->
            if (videos != null) {
                // Nothing is bound if no loaded video has the id from the intent data.
                currentVideo = videos.firstOrNull { it.id == intent.data.getQueryParameter("id") } ?: return@Observer
                // Products for the markers arrive later through productsLiveData and are shown by
                // updateProducts.
                viewModel.loadProducts(currentVideo?.markers)
                relatedVideos = videos
                // Sets the video source; playback and marker polling start from the prepared
                // listener, not here.
                updateVideoListeners()
                adapter.setMarkers(currentVideo?.markers ?: emptyList())
                bindVideoInfo()
                // Example: with 5 videos and the current one at index 0, next is visible and
                // previous is gone; at index 4 it is the reverse.
                val index = relatedVideos.indexOf(currentVideo!!)

                buttonNext.visibility = if(index < (relatedVideos.size - 1)) View.VISIBLE else View.GONE
                buttonPrev.visibility = if(index > 0) View.VISIBLE else View.GONE
                relatedVideosAdapter.setVideos(relatedVideos)
                // The "more videos" label is shown only when the related adapter holds at least
                // one video.
                moreVideosLabel.visibility = (relatedVideosAdapter.itemCount > 0).asVisibleWhenTrue()
                updateVaultToggle()
            }
        })
        viewModel.productsLiveData.observe(this, Observer<List<NyxProduct>> {
            if (it != null) {
                updateProducts(it)
            }
        })
        viewModel.isErrorLiveData.observe(this, Observer<Boolean> {
            if (it == true) {
                showError()
            } else {
                hideError()
            }
        })
        // Loads the whole category; the current video is then found by id inside that result.
        viewModel.loadVideos(videoCategory)
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Video Detail")
        LoyaltyApi.trackEvent(Event("browse_content"))
    }

    override fun onResume() {
        // On the first resume currentVideo is still null, so nothing restarts; later resumes
        // restart the video and marker polling.
        if(currentVideo != null) {
            restartPlayback()
        }
        super.onResume()
    }

    override fun onStop() {
        // Cancels polling so no more ticks are posted while the activity is stopped.
        markerTimer?.cancel()
        videoView.pause()
        super.onStop()
    }

    override fun onDestroy() {
        videoView.release()
        super.onDestroy()
    }

    override fun onClickRetry(view: View?) {
        viewModel.loadVideos(videoCategory)
    }

    /**
     * The toggle result comes back through the vault events below, which update the toolbar
     * checkbox.
     */
    override fun onClickToggleVault() {
        super.onClickToggleVault()
        currentVideo?.let { WishlistHelper.toggleWishlistItem(this, it) }
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Only events for a video whose id matches currentVideo are handled; events for other
        // items are ignored.
        if (event.wishlistItem.type == "video" && currentVideo?.id == event.wishlistItem.id) {
            setToggleVaultChecked(true, !event.isForCustomerChange)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "video" && currentVideo?.id == event.wishlistItem.id) {
            setToggleVaultChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "video" && currentVideo?.id == event.wishlistItem.id) {
            // A failed add puts the toggle back to unchecked; a failed remove (below) puts it back
            // to checked.
            setToggleVaultChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "video" && currentVideo?.id == event.wishlistItem.id) {
            setToggleVaultChecked(true, false)
        }
    }

    private fun updateVaultToggle() {
        setToggleVaultChecked(currentVideo?.isFavorite == true)
    }

    private fun bindVideoInfo() {
        textViewTitle.text = currentVideo?.title
        textViewAuthor.text = currentVideo?.author
        textViewCategory.text = currentVideo?.category
        category.text = currentVideo?.category
        titleView.text = currentVideo?.title
    }

    private fun updateProducts(products: List<NyxProduct>) {
        // The button label includes the formatted total of all products, and the click handler
        // captures this list.
        buttonAddToBag.text = getString(BaseResources.Strings.add_all_to_bag, PriceUtil.formatTotal(products))
        buttonAddToBag.setOnClickListener { addAllToBag(products) }
        productsAdapter.setItems(products)
        productsRecyclerView.visibility = View.VISIBLE
    }

    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)
    }

    private fun updateVideoListeners() {
        videoView.setVideoURI(Uri.parse(currentVideo?.sourceUrl))
        videoView.setOnPreparedListener { showControls() }
        // On completion the video restarts, so it loops and marker polling starts over.
        videoView.setOnCompletionListener { restartPlayback() }
        // Each buffer update re-checks whether the loading indicator should show.
        videoView.setOnBufferUpdateListener { updateProgressIndicator() }
        videoView.setOnVideoSizedChangedListener { intrinsicWidth, intrinsicHeight ->
            val aspectRatio = if (intrinsicHeight == 0) 1f else intrinsicWidth / intrinsicHeight.toFloat()

            // The local named scaleType is videoView itself.
            val scaleType = videoView
            // Example: 1920x1080 gives 1.78. In portrait it uses FIT_CENTER to show the whole
            // frame; in landscape, CENTER_CROP. A 1080x1920 video (0.56) gets the opposite choice.
            if (aspectRatio > 1) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    scaleType.scaleType = ScaleType.FIT_CENTER
                } else {
                    scaleType.scaleType = ScaleType.CENTER_CROP
                }
            } else {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    scaleType.scaleType = ScaleType.CENTER_CROP
                } else {
                    scaleType.scaleType = ScaleType.FIT_CENTER
                }
            }
        }
    }

    private fun updateProgressIndicator() {
        if (videoView.duration == 0L) {
            // Avoid a division by 0 exception
            return
        }

        // The indicator shows when the buffered percent is behind the played percent. For example,
        // 35% buffered at 40% played shows it; 50% buffered hides it.
        videoProgressView.visibility =
                (videoView.bufferPercentage < getPlaybackProgress() * 100).asVisibleWhenTrue()
    }

    private fun showControls() {
        videoView.start()
        // Cancelling before starting a new Timer keeps only one polling task running.
        markerTimer?.cancel()
        startMarkerPolling(currentVideo)
        // After 500 ms the toolbar and more button appear, and the info overlay and shutter are
        // hidden.
        handler.postDelayed({
            toolbar.visibility = View.VISIBLE
            buttonMore.visibility = View.VISIBLE
            videoInfo.visibility = View.GONE
            videoShutterView.visibility = View.GONE
        }, 500)
    }

    private fun restartPlayback() {
        markerTimer?.cancel()
        videoView.restart()
        startMarkerPolling(currentVideo)
    }

    private fun startMarkerPolling(video: NyxVideo?) {
        // Resets selection to none and scrolls the strip back to the first marker.
        currentMarkerIndex = -1
        markersList.smoothScrollToPosition(0)
        if (video != null) {
            markerTimer = Timer()
            // The first run is immediate, and each later run comes 250 ms after the previous one.
            markerTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so all view work is posted to the
                    // main-thread handler.
                    handler.post {
                        updateProgressIndicator()

                        val markers = video.markers
                        // Marker times are in seconds and position in milliseconds. With markers
                        // at 0, 10 and 25 s and position 12000, the last reached marker is index
                        // 1. Before the first marker the index is -1, getOrNull gives null, and
                        // the scroll target is clamped to 0.
                        val index = markers.indexOfLast { videoView.currentPosition >= it.time * 1000 }

                        if (index != currentMarkerIndex) {
                            currentMarkerIndex = index
                            adapter.setSelectedMarker(markers.getOrNull(index))
                            markersList.smoothScrollToPosition(Math.max(0, index))
                        }
                    }
                }
            }, 0L, 250L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MarkerClickEvent) {
        if (!isFinishing) {
            // Storing the clicked position means the next poll re-selects only if the index
            // computed after the seek differs from it.
            currentMarkerIndex = event.position
            videoView.seekTo((event.marker.time * 1000).toLong())
        }
    }

    override fun onEvent(event: ProductClickEvent) {
        if (!isFinishing) {
            // Opens the product list with every marker's item id; markers without one are dropped.
            Navigator.navigateToProductsList(this, currentVideo?.markers?.mapNotNull { it.itemId })
        }
    }

    private fun isTap(motionEvent: MotionEvent): Boolean {
        // A tap means the finger moved less than clickOffset pixels on both axes.
        return Math.abs(touchDownX - motionEvent.x) < clickOffset && Math.abs(touchDownY - motionEvent.y) < clickOffset
    }

    private fun isSwipeDown(motionEvent: MotionEvent): Boolean {
        // True once the finger is more than swipeOffset pixels above where it went down. For
        // example, a down at y=800 and a move to y=700 with an offset of 50 gives 800 > 750.
        return touchDownY > motionEvent.y + swipeOffset
    }
}
