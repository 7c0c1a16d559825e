/*
 * Displays one video category named by the "category" query parameter of the launching intent's
 * data URI. It shows a header image and title for that category, then lists its videos in a
 * horizontal list that snaps to the start and shows a page counter. Once the view model is ready,
 * its video, error and loading LiveData drive the adapter, the error view and the progress
 * indicator, and the category load starts. Retry reloads the same category.
 */
package com.quatato.nyx.feature.beautybar.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.adapter.VideoAdapter
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.beautybar.BeautyBarResources
import com.quatato.nyx.feature.beautybar.viewmodel.CategoryViewModel

class BeautyBarCategoryActivity : ProgressActivity<CategoryViewModel>(BeautyBarResources.Layouts.activity_beauty_bar_category, CategoryViewModel::class) {

    /**
     * Lazy, so the intent is read on first use; onLayoutReady and onViewModelReady both read it.
     */
    private val category by lazy { intent.data.getQueryParameter("category") }
    private val adapter: VideoAdapter by lazy { VideoAdapter(GlideApp.with(this), showControls = false, autoPlay = true) }

    override fun onViewModelReady(viewModel: CategoryViewModel) {
        viewModel.videosLiveData.observe(this, Observer {
            // A null emission is ignored, so the list already shown stays.
            it?.let { showVideos(it) }
        })

        viewModel.isErrorLiveData.observe(this, Observer {
            // Only true shows the error; false or null hides it.
            if(it == true) showError(); else hideError()
        })

        viewModel.isLoadingLiveData.observe(this, Observer {
            if(it == true) showProgress(); else hideProgress()
        })

        // The load starts after all three observers are registered, so its results reach them
        // through LiveData.
        viewModel.loadCategory(category)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        applyCategoryImage(category)
        findViewById<TextView>(BeautyBarResources.ViewIds.categoryTitle).text = category

        setupToolbar(findViewById<Toolbar>(BeautyBarResources.ViewIds.toolbar), drawableColor = ContextCompat.getColor(this, BaseResources.ColorResources.colorPrimary))

        with(findViewById<RecyclerView>(BeautyBarResources.ViewIds.recyclerView)) {

            val dividerItemDecoration = DividerItemDecoration(this@BeautyBarCategoryActivity, LinearLayoutManager.HORIZONTAL)
            // The divider drawable serves as the horizontal gap between items.
            dividerItemDecoration.setDrawable(getDrawable(BaseResources.DrawableResources.double_activity_horizontal_margin))

            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(this@BeautyBarCategoryActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@BeautyBarCategoryActivity.adapter

            val snapHelper = GravitySnapHelper(Gravity.START)

            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Returns early when no view is snapped, for example while the list is empty,
                    // so the counter keeps its last text.
                    val view = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                    val position = recyclerView.layoutManager!!.getPosition(view)

                    // The position is shown 1-based against the item count; a snapped third item
                    // of 10 gives the arguments 3 and 10.
                    this@BeautyBarCategoryActivity.findViewById<TextView>(BeautyBarResources.ViewIds.pagination).text = getString(BaseResources.Strings.pagination, position + 1, recyclerView.adapter!!.itemCount)
                }
            })

            // The listener above uses this same snap helper instance to find the snapped view.
            snapHelper.attachToRecyclerView(this)
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Video List")
    }

    override fun onClickRetry(@Suppress("UNUSED_PARAMETER") view: View?) {
        // Reads the same query parameter as the lazy category field, so a retry reloads the same
        // category.
        viewModel.loadCategory(intent.data.getQueryParameter("category"))
    }

    /**
     * "Face" and "Lips" have their own images; any other value falls back to the eyes image.
     */
    private fun applyCategoryImage(category: String) {
        findViewById<ImageView>(BeautyBarResources.ViewIds.image).setImageDrawable(ContextCompat.getDrawable(this, when (category) {
            "Face" -> BeautyBarResources.Drawables.img_face
            "Lips" -> BeautyBarResources.Drawables.img_lips
            else -> BeautyBarResources.Drawables.img_eyes
        }
        ))
    }

    private fun showVideos(videos: List<NyxVideo>) {
        adapter.setVideos(videos)
        // The image is made visible only when videos arrive.
        findViewById<ImageView>(BeautyBarResources.ViewIds.image).visibility = View.VISIBLE
    }
}
