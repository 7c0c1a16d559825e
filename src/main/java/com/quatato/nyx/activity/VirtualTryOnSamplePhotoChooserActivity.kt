/*
 * Shows a three-column grid of five bundled sample photos under a subtitle header, and returns the
 * one the user picks to the calling screen. Setup happens in onLayoutReady, which builds the grid,
 * gives it the adapter's span lookup and fills the adapter with the header text and image URIs.
 * onViewModelReady hands the view model to bindViewModel, which has an empty body. A pick arrives
 * as a VirtualTryOnSamplePhotoClickEvent through the EventBus subscriber, which ends the screen
 * with that photo's URI as the result.
 */
package com.quatato.nyx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.quatato.nyx.R
import com.quatato.nyx.adapter.ImageGridAdapter
import com.quatato.nyx.feature.base.activity.BaseActivity
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.toResourceUri
import com.quatato.nyx.viewmodel.VirtualTryOnSamplePhotoChooserViewModel
import com.quatato.nyx.virtualtryon.VirtualTryOnSamplePhotoClickEvent
import kotlinx.android.synthetic.main.activity_virtual_try_on_sample_photo_chooser.*
import org.greenrobot.eventbus.Subscribe

class VirtualTryOnSamplePhotoChooserActivity : BaseActivity<VirtualTryOnSamplePhotoChooserViewModel>(
    R.layout.activity_virtual_try_on_sample_photo_chooser,
    VirtualTryOnSamplePhotoChooserViewModel::class) {
    /**
     * Created on first use in onLayoutReady; GlideApp.with(this) ties image loading to this
     * activity's lifecycle.
     */
    private val adapter by lazy {
        ImageGridAdapter(GlideApp.with(this))
    }

    override fun onViewModelReady(viewModel: VirtualTryOnSamplePhotoChooserViewModel) {
        bindViewModel(viewModel)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        setupToolbar(toolbar, R.string.virtual_try_on_sample_photo_chooser_title)

        val layoutManager = GridLayoutManager(this, 3)
        // The adapter supplies its own span lookup, so a cell can be wider than one of the three
        // columns.
        layoutManager.spanSizeLookup = adapter.spanSizeLookup
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        adapter.header = getString(R.string.virtual_try_on_sample_photo_chooser_subtitle)
        adapter.images = listOf(
            R.drawable.sample_deep.toResourceUri(resources),
            R.drawable.sample_light.toResourceUri(resources),
            R.drawable.sample_light_medium.toResourceUri(resources),
            R.drawable.sample_medium.toResourceUri(resources),
            R.drawable.sample_medium_deep.toResourceUri(resources)
        )
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Virtual Try On Sample Photo Chooser")
    }

    protected fun bindViewModel(viewModel: VirtualTryOnSamplePhotoChooserViewModel) {
    }

    @Subscribe
    fun onEvent(event: VirtualTryOnSamplePhotoClickEvent) {
        val imageUri = event.uri
        // The chosen URI is the result intent's data, so the caller reads it from the returned
        // Intent in onActivityResult.
        setResult(Activity.RESULT_OK, Intent().setData(imageUri))
        finish()
    }
}
