/*
 * Shows a video feed whose header collapses as the list scrolls. observeViewModel binds the view
 * model's live data to the list, the error view and the progress indicator, then requests videos.
 * A scroll listener sums each vertical delta into scrollOffset and repositions the header through
 * updateLayout. It also animates the app bar elevation when the list's ability to scroll upward
 * flips.
 */
package com.quatato.nyx.feature.beautybar.activity

import android.arch.lifecycle.Observer
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.dpToPx
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.interpolate
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.beautybar.R
import com.quatato.nyx.feature.beautybar.adapter.VideoFeedAdapter
import com.quatato.nyx.feature.beautybar.viewmodel.BeautyBarViewModel
import kotlinx.android.synthetic.main.activity_beauty_bar.*

class BeautyBarActivity : ProgressActivity<BeautyBarViewModel>(R.layout.activity_beauty_bar, BeautyBarViewModel::class) {

    // Sum of all vertical scroll deltas in pixels; it grows as content moves up and shrinks as it
    // moves back.
    private var scrollOffset = 0
    private var atTop = false

    // First read during the first scroll, so it captures the header's resting y before
    // updateLayout moves it.
    private val initialPositionY: Float by lazy { parentView.y }
    private val initialPositionX: Float by lazy { titleView.x }
    private val toolbarOffset: Float by lazy { titleView.dpToPx(BaseR.dimen.toolbar_offset) }

    override fun onViewModelReady(model: BeautyBarViewModel) = observeViewModel(model)

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar, menuRes = R.menu.menu_beauty_bar)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset += dy

                updateLayout()

                // True while the list can still scroll upward, meaning it is away from its first
                // item; the app bar is raised in that state.
                val isAtTop = recyclerView.canScrollVertically(-1)

                if (this@BeautyBarActivity.atTop != isAtTop) {
                    this@BeautyBarActivity.atTop = isAtTop
                    animateAppBarElevation(isAtTop)
                }
            }
        })
    }

    protected fun observeViewModel(viewModel: BeautyBarViewModel) {
        // Registered before loadVideos so the first result is caught; each non-null list installs
        // a new layout manager and adapter.
        viewModel.videosLiveData.observe(this, Observer {
            if (it != null) {
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = VideoFeedAdapter(GlideApp.with(this)).apply { setVideos(it) }
                recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(getDrawable(BaseR.drawable.activity_vertical_margin))
                })
            }
        })
        // A null value counts as false and hides the view.
        viewModel.isErrorLiveData.observe(this, Observer { if (it == true) showError() else hideError() })
        viewModel.isLoadingLiveData.observe(this, Observer { if (it == true) showProgress() else hideProgress() })
        viewModel.loadVideos()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Video Feed")
    }

    // Moves the header up with the list and shrinks and fades the title as it collapses.
    private fun updateLayout() {
        var max: Float
        val min = -parentView.dpToPx(BaseR.dimen.action_bar_offset)
        val minWhenSmall = -parentView.dpToPx(BaseR.dimen.small_action_bar_offset)

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // The floor is the larger action bar offset in landscape and the small one otherwise; for
        // example, a resting y of 400 and a scrollOffset of 100 put the header at 300.
        max = Math.max(if (isLandscape) min else minWhenSmall, initialPositionY - scrollOffset)

        parentView.y = max

        // In that example 300 / 400 gives 0.75, which sets the title position, the fade and the
        // scale.
        val positionFactor = parentView.y / initialPositionY

        titleView.x = interpolate(positionFactor, toolbarOffset, initialPositionX)
        subtitle.alpha = positionFactor
        heartFirst.alpha = positionFactor
        heartSecond.alpha = positionFactor

        // The title never shrinks below 63 percent.
        val scale = Math.max(positionFactor, 0.63f)
        titleView.scaleX = scale
        titleView.scaleY = scale
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.picker) {
            // Opens the picker with every category from resources, with index 0 preselected.
            val categories = resources.getStringArray(R.array.categories).toList()
            Navigator.navigateToCategoryPicker(this, categories, 0)
            return true
        }

        return super.onMenuItemClick(menuItem)
    }

    private fun animateAppBarElevation(z: Boolean) {
        // Raises z to app_bar_elevation or drops it to 0.
        ViewCompat.animate(appBar)
                .z(if (z) resources.getDimensionPixelSize(BaseR.dimen.app_bar_elevation).toFloat() else 0f)
                .start()
    }
}
