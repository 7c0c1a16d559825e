/*
 * Runs the screen for writing a product review: it reads a product id from the launching URI,
 * passes it to the view model, and shows the product and the review form through one RecyclerView
 * adapter once both the form fields and form groups have loaded. Field edits arrive as EventBus
 * events, and each one recomputes a completion bar that also enables or disables the post button.
 * Photo fields either open an image picker or offer to remove an image already picked, and a
 * sticky FormFieldNextEvent moves focus and scrolling to a text field. Posting copies the picked
 * images into cache files on a background thread, submits them with the fields through ReviewApi
 * on the UI thread, deletes the copies, and reports the result in a toast.
 */
package com.quatato.nyx.feature.productdetail.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionCallback
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionException
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionResponse
import com.bazaarvoice.bvandroidsdk.FormField
import com.bazaarvoice.bvandroidsdk.FormGroup
import com.bazaarvoice.bvandroidsdk.FormGroupType
import com.bazaarvoice.bvandroidsdk.FormInputType
import com.bazaarvoice.bvandroidsdk.FormSubElement
import com.bazaarvoice.bvandroidsdk.FormSubElementType
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse
import com.quatato.nyx.feature.base.BaseResources.Dimen
import com.quatato.nyx.feature.base.BaseResources.DrawableResources
import com.quatato.nyx.feature.base.BaseResources.Strings
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.api.reviews.ReviewApi
import com.quatato.nyx.feature.base.api.reviews.forms.isAuthenticationGroup
import com.quatato.nyx.feature.base.api.reviews.forms.isLocationGeocodeGroup
import com.quatato.nyx.feature.base.api.reviews.forms.isPhotoUrlField
import com.quatato.nyx.feature.base.api.reviews.forms.isVideoGroup
import com.quatato.nyx.feature.base.api.reviews.forms.photoIndex
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.hideKeyboard
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.showKeybard
import com.quatato.nyx.feature.base.view.SmoothScrollingNestedScrollView
import com.quatato.nyx.feature.productdetail.ProductDetailResources.LayoutIds
import com.quatato.nyx.feature.productdetail.adapter.ProductDetailAdapter
import com.quatato.nyx.feature.productdetail.event.FormFieldChangeEvent
import com.quatato.nyx.feature.productdetail.event.FormFieldNextEvent
import com.quatato.nyx.feature.productdetail.viewmodel.CreateProductReviewViewModel
import kotlinx.android.synthetic.main.activity_create_product_review.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.jetbrains.anko.childrenRecursiveSequence
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber
import java.io.File

class CreateProductReviewActivity : ProgressActivity<CreateProductReviewViewModel>(LayoutIds.activity_create_product_review, CreateProductReviewViewModel::class) {

    companion object {
        /**
         * Links the picker launched from onEvent(FormFieldChangeEvent) to the result handled in
         * onActivityResult.
         */
        private const val REQUEST_CODE_CHOOSE_IMAGE = 42
        private const val QUERY_ARGUMENT_PRODUCT_ID = "product-id"
    }

    /**
     * Lazy because property initializers run before the Activity has its intent, so the query
     * parameter can only be read once the screen is in use.
     */
    private val productIdLazy = lazy { intent.data.getQueryParameter(QUERY_ARGUMENT_PRODUCT_ID) }
    private val productId by productIdLazy

    private val adapterLazy = lazy { ProductDetailAdapter(GlideApp.with(this)) }
    private val adapter by adapterLazy

    private val layoutManager = LinearLayoutManager(this)

    /**
     * Last known state of whether the scroll view can scroll up, kept so the close button is
     * animated only when that state flips, not on every scroll tick.
     */
    private var canScrollUp = false

    /**
     * Most recent field change, kept so that when the image picker returns, the code knows whether
     * it was opened from a photo field.
     */
    private var lastEvent: FormFieldChangeEvent? = null

    /**
     * Space left above a card when it is scrolled into view, read lazily because resources are not
     * usable during construction.
     */
    private val scrollFocusOffsetLazy = lazy { resources.getDimensionPixelSize(Dimen.triple_activity_vertical_margin) }
    private val scrollFocusOffset by scrollFocusOffsetLazy

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        recyclerView.layoutManager = layoutManager

        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(getDrawable(DrawableResources.activity_vertical_margin))
        })

        // Example: the first scroll away from the top makes canScrollVertically(-1) true while
        // canScrollUp is false, so the flag flips and the button is raised; scrolling back to the
        // top lowers it again.
        scrollView.setOnScrollChangeListener(SmoothScrollingNestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (canScrollUp != scrollView.canScrollVertically(-1)) {
                canScrollUp = !canScrollUp
                animateCloseButton(canScrollUp)
            }
        })

        floatingCloseButton.onClickWithCooldown(this::onClickClose)
        postButton.onClickWithCooldown(this::onClickPost)
    }

    override fun onViewModelReady(viewModel: CreateProductReviewViewModel) = with(viewModel) {
        isLoadingLiveData.observe(this@CreateProductReviewActivity, Observer {
            if (it == true) showProgress() else hideProgress()
        })
        isErrorLiveData.observe(this@CreateProductReviewActivity, Observer {
            if (it == true) showError() else hideError()
        })
        productLiveData.observe(this@CreateProductReviewActivity, Observer {
            adapter.product = it
        })
        // Fields and groups load separately, so each observer binds only when the other list is
        // already non-empty; whichever arrives second triggers bindForm. The !! on the other list
        // expects the view model to start both lists non-null.
        formFieldsLiveData.observe(this@CreateProductReviewActivity, Observer {
            if (formGroupsLiveData.value!!.isNotEmpty()) {
                bindForm(it!!, formGroupsLiveData.value!!)
            }
        })
        formGroupsLiveData.observe(this@CreateProductReviewActivity, Observer {
            if (formFieldsLiveData.value!!.isNotEmpty()) {
                bindForm(formFieldsLiveData.value!!, it!!)
            }
        })
        pendingUploadsLiveData.observe(this@CreateProductReviewActivity, Observer {
            adapter.setPhotoUris(it!!)
        })

        // A load is started only when the view model holds no product id yet, so data it already
        // holds is reused rather than fetched again.
        if (viewModel.productIdLiveData.value == null) viewModel.setProductId(this@CreateProductReviewActivity.productId)

        // Sets the bar and the post button from whatever field values the view model already has,
        // before any change event arrives.
        updateCompletion()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Create Review")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or a different request code changes nothing. The next event is posted
        // sticky so it stays held until onEvent(FormFieldNextEvent) takes and removes it.
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            (data?.data)?.let { viewModel.addPendingUpload(it) }

            lastEvent?.let {
                if (it.formField.isPhotoUrlField) {
                    EventBus.getDefault().postSticky(FormFieldNextEvent(it.formField, it.currentView))
                }
            }
        }
    }

    override fun onClickRetry(view: View?) {
        viewModel.setProductId(productId)
    }

    /**
     * Progress above zero means at least one required field counts as filled, so leaving asks for
     * confirmation first; the real back action runs only from the discard button.
     */
    override fun onBackPressed() {
        when {
            completionProgress.progress > 0 -> alert {
                messageResource = Strings.product_review_dialog_message_discard
                negativeButton(Strings.button_cancel) {}
                positiveButton(Strings.button_discard) { super.onBackPressed() }
            }.show()
            else -> super.onBackPressed()
        }
    }

    /**
     * For a photo field, photoIndex is compared with the number of pending uploads. Example: with
     * 2 uploads, index 1 is a filled slot and offers to remove the second upload, while index 2 is
     * an empty slot and opens the picker.
     */
    @Subscribe
    fun onEvent(event: FormFieldChangeEvent) {
        lastEvent = event

        if (event.formField.isPhotoUrlField) {
            if (event.formField.photoIndex < viewModel.pendingUploadsLiveData.value!!.size) {
                alert {
                    messageResource = Strings.product_review_dialog_message_remove_photo
                    negativeButton(Strings.button_cancel) {}
                    positiveButton(Strings.button_remove) {
                        viewModel.removePendingUpload(viewModel.pendingUploadsLiveData.value!![event.formField.photoIndex])
                    }
                }.show()
            } else {
                Navigator.navigateToChooseImageForResult(this, REQUEST_CODE_CHOOSE_IMAGE)
            }
        }

        updateCompletion()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: FormFieldNextEvent) {
        // Removed first so the same sticky event is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event)

        // Tracks the last EditText met before the event's view in the sequence; if none was met,
        // the loop reaches the view and returns without doing anything.
        var textField: EditText? = null

        recyclerView.childrenRecursiveSequence().forEach {
            when (it) {
                event.currentView -> {
                    when {
                        textField != null -> when {
                            // The event's view is not a text input, so the keyboard is requested
                            // first, and focus and scrolling wait for the next layout pass, when
                            // the keyboard has resized the window; the listener then removes
                            // itself so it fires only once.
                            it !is EditText && textField!!.visibility == View.VISIBLE -> {
                                rootLayout.requestFocus()
                                showKeybard(rootLayout)

                                rootLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                        textField!!.requestFocus()
                                        scrollView.smoothScrollTo(textField!!.findCardView(), scrollFocusOffset)
                                        rootLayout.removeOnLayoutChangeListener(this)
                                    }
                                })
                            }
                            textField!!.visibility == View.VISIBLE -> {
                                textField!!.requestFocus()
                                scrollView.smoothScrollTo(textField!!.findCardView(), scrollFocusOffset)
                            }
                            else -> {
                                // The target field is hidden, so focus goes to the root. When
                                // hideKeyboard() returns true, the scroll waits for the layout
                                // change that follows; otherwise it scrolls at once.
                                rootLayout.requestFocus()

                                when {
                                    hideKeyboard() -> rootLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                            scrollView.smoothScrollTo(textField!!.findCardView(), scrollFocusOffset)
                                            rootLayout.removeOnLayoutChangeListener(this)
                                        }
                                    })
                                    else -> scrollView.smoothScrollTo(textField!!.findCardView(), scrollFocusOffset)
                                }
                            }
                        }
                    }
                    return
                }
                is EditText -> textField = it
            }
        }
    }

    /**
     * Walks up from the view's parent and returns the first CardView ancestor, so scrolling lines
     * up the whole card rather than the bare input.
     */
    private fun View.findCardView(): CardView {
        var view = parent

        while (view !is CardView) view = view.parent

        return view
    }

    /**
     * Counts required fields, skipping isratingsonly, and counts how many are filled. An INTEGER
     * value must parse above zero, and terms must parse as true. Example: rating "0", title
     * "Nice", terms "false" gives max 3 and progress 1, so posting stays disabled. With no
     * required fields, max and progress are both 0, and the button is enabled as long as the field
     * list is non-empty.
     */
    private fun updateCompletion() {
        var max = 0
        var progress = 0

        viewModel.formFieldsLiveData.value?.forEach {
            if (it.isRequired && it.id != "isratingsonly") {
                max++
                if (!it.value.isNullOrBlank()) {
                    if (it.formInputType == FormInputType.INTEGER && (it.value.toFloatOrNull() ?: 0f) <= 0f) {
                        return@forEach
                    }
                    if (it.id == "agreedtotermsandconditions" && !it.value.toBoolean()) {
                        return@forEach
                    }
                    progress++
                }
            }
        }

        completionProgress.max = max
        completionProgress.progress = progress

        postButton.isEnabled = viewModel.formFieldsLiveData.value!!.isNotEmpty() && max == progress
    }

    /**
     * Also hides the progress indicator, because the post callbacks use this to end the loading
     * state.
     */
    fun showToast(message: String) {
        hideProgress()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun onClickClose() {
        onBackPressed()
    }

    private fun onClickPost() {
        showProgress()

        // Reading the content URIs is I/O, so the copies are made off the main thread. Any
        // exception there is logged and shown as the generic error on the UI thread.
        doAsync({
            Timber.e(it)
            runOnUiThread { showToast(getString(Strings.generic_error)) }
        }) {
            val tempFiles = viewModel.pendingUploadsLiveData.value!!.map { it.createTempFile() }

            uiThread {
                // Submits under the product's master id when it has one, otherwise under the id
                // from the launching URI.
                val masterId = viewModel.productLiveData.value!!.master?.masterId ?: productId
                ReviewApi.submitReview(masterId, viewModel.formFieldsLiveData.value!!, tempFiles, object : ConversationsSubmissionCallback<ConversationsSubmissionResponse> {
                    override fun onSuccess(response: ConversationsSubmissionResponse) {
                        response as ReviewSubmissionResponse
                        // The cache copies are needed only for the upload, so they are deleted
                        // once a response arrives, whatever it says.
                        tempFiles.forEach { it.delete() }

                        Analytics.trackProductReviewedEvent(this@CreateProductReviewActivity,
                                productId,
                                adapter.product?.name,
                                viewModel.formFieldsLiveData.value?.find { it.id == "isrecommended" }?.value,
                                viewModel.formFieldsLiveData.value?.find { it.id == "rating" }?.value)

                        // A response reaching onSuccess can still carry errors; the first error
                        // message is shown, or the generic error when there is none. The screen is
                        // finished only when there are no errors.
                        if (response.hasErrors) {
                            showToast(response.errors.firstOrNull()?.message?.let {
                                getString(Strings.product_review_field_post_error_with_message, it)
                            } ?: getString(Strings.generic_error))
                        } else {
                            Toast.makeText(this@CreateProductReviewActivity, Strings.product_review_field_post_success_message, Toast.LENGTH_LONG).show()
                            finish()

                            LoyaltyApi.trackEvent(Event("review"))
                        }
                    }

                    override fun onFailure(exception: ConversationsSubmissionException) {
                        Timber.e(exception)
                        tempFiles.forEach { it.delete() }

                        // Field errors take priority over general errors, and either one falls
                        // back to the generic message when there is no first message.
                        if (exception.fieldErrors.isNotEmpty()) {
                            showToast(exception.fieldErrors.firstOrNull()?.message?.let {
                                getString(Strings.product_review_field_post_error_with_message, it)
                            } ?: getString(Strings.generic_error))
                        } else {
                            showToast(exception.errors.firstOrNull()?.message?.let {
                                getString(Strings.product_review_field_post_error_with_message, it)
                            } ?: getString(Strings.generic_error))
                        }
                    }
                })
            }
        }
    }

    /**
     * Copies the picked image into a new file in cacheDir. File.createTempFile needs a prefix of at
     * least three characters, so the last path segment is padded to that length.
     */
    private fun Uri.createTempFile(): File = File.createTempFile(lastPathSegment.orEmpty().padEnd(3, '_'), null, cacheDir).also { file ->
        contentResolver.openInputStream(this).use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    /**
     * Builds the displayed order: rating, title, review text, then a made-up input group that
     * refers by id to whichever of nickname, location and email exist, then recommendation, then
     * server groups, and terms last. The made-up group is always added, even when it is empty. The
     * full field and group lists also go to the adapter, so it can resolve sub-element ids.
     */
    private fun bindForm(formFields: List<FormField>, formGroups: List<FormGroup>) {
        val products = mutableListOf<Any>()

        // Add fields without a parent
        with(products) {
            formFields.find { it.id == "rating" }?.let { add(it) }
            formFields.find { it.id == "title" }?.let { add(it) }
            formFields.find { it.id == "reviewtext" }?.let { add(it) }

            add(FormGroup().apply {
                id = "userinfogroup"
                type = FormGroupType.INPUT_GROUP
                subElements = listOfNotNull(
                        formFields.find { it.id == "usernickname" },
                        formFields.find { it.id == "userlocation" },
                        formFields.find { it.id == "useremail" }
                ).map {
                    FormSubElement().apply {
                        id = it.id
                        type = FormSubElementType.FIELD
                    }
                }
            })

            formFields.find { it.id == "isrecommended" }?.let { add(it) }
        }

        // Add child groups (Excluding video, auth and geocode)
        formGroups.filterNot { it.id.contains("_") }
                .filter { !it.isVideoGroup && !it.isAuthenticationGroup && !it.isLocationGeocodeGroup }
                .forEach {
                    products.add(it)
                }

        // Add remaining fields
        formFields.find { it.id == "agreedtotermsandconditions" }?.let { products.add(it) }

        adapter.setFormElements(products, formFields, formGroups)
        recyclerView.adapter = adapter

        // Posted so the layout animation starts after the RecyclerView has taken up the newly set
        // adapter.
        recyclerView.handler.post {
            recyclerView.scheduleLayoutAnimation()
        }
    }

    /**
     * Raises the button to app-bar elevation while content is scrolled beneath it, and drops it to
     * zero at the top.
     */
    private fun animateCloseButton(elevated: Boolean) {
        ViewCompat.animate(floatingCloseButton)
                .z(if (elevated) resources.getDimensionPixelSize(Dimen.app_bar_elevation).toFloat() else 0f)
                .start()
    }
}
