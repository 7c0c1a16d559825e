/*
 * Shows one review-form field as a RecyclerView row, choosing among a rating bar, star rating,
 * text box, checkbox, yes/no pair, toggle, option grid or photo slot from the field's input type
 * and id. bind copies the field's current value into the widgets while the binding flag is raised,
 * so the listeners wired in init ignore those programmatic updates. After binding, user edits
 * write the new value back into the FormField and post FormFieldChangeEvent, and usually
 * FormFieldNextEvent, on the default EventBus. Photo taps only post a change event, which carries
 * the tapped view.
 */
package com.quatato.nyx.feature.productdetail.viewholder

import android.net.Uri
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.RatingBar

import com.bazaarvoice.bvandroidsdk.FormField
import com.bazaarvoice.bvandroidsdk.FormFieldOption
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.api.reviews.forms.fieldHintRes
import com.quatato.nyx.feature.base.api.reviews.forms.fieldTitleRes
import com.quatato.nyx.feature.base.api.reviews.forms.isBooleanInput
import com.quatato.nyx.feature.base.api.reviews.forms.isIntegerInput
import com.quatato.nyx.feature.base.api.reviews.forms.isPhotoUrlField
import com.quatato.nyx.feature.base.api.reviews.forms.isPlainField
import com.quatato.nyx.feature.base.api.reviews.forms.isSelectInput
import com.quatato.nyx.feature.base.api.reviews.forms.isTextInput
import com.quatato.nyx.feature.base.api.reviews.forms.photoIndex
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.productdetail.R
import com.quatato.nyx.feature.productdetail.adapter.ProductOptionAdapter
import com.quatato.nyx.feature.productdetail.event.FormFieldChangeEvent
import com.quatato.nyx.feature.productdetail.event.FormFieldNextEvent

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk21.coroutines.onCheckedChange
import org.jetbrains.anko.sdk21.coroutines.onRatingBarChange
import org.jetbrains.anko.sdk21.coroutines.textChangedListener

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_create_product_review_form_field.*

class ProductReviewFormFieldViewHolder(
        override val containerView: View?,
        private val requestManager: GlideRequests
) : RecyclerView.ViewHolder(containerView!!), ProductOptionAdapter.OptionSelectListener, LayoutContainer {

    companion object Factory {

        /**
         * Inflates the shared field layout for the given parent and hands the Glide requests
         * through for photo loading.
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests): ProductReviewFormFieldViewHolder {
            return ProductReviewFormFieldViewHolder(parent.inflate(R.layout.item_create_product_review_form_field), requestManager)
        }
    }

    // Set on every bind; the listeners and the is*Field getters read it, so none of them may run
    // before the first bind.
    private lateinit var formField: FormField
    private val adapter by lazy { ProductOptionAdapter(this) }
    private val layoutManager by lazy { GridLayoutManager(context, 2) }
    // Starts true so listener callbacks fired during construction or bind are dropped; bind lowers
    // it only after all widgets are filled.
    private var binding = true
    // Holds the elevation the layout gives the card, so bind can restore it after setting it to 0
    // for non-card rows.
    private val cardElevation: Float

    init {
        // Options appear in a two-column grid, with horizontal and vertical divider drawables
        // spacing the cells.
        with(optionsRecyclerView) {
            adapter = this@ProductReviewFormFieldViewHolder.adapter
            layoutManager = this@ProductReviewFormFieldViewHolder.layoutManager
            addItemDecoration(DividerItemDecoration(this@ProductReviewFormFieldViewHolder.context, DividerItemDecoration.HORIZONTAL).apply { setDrawable(this@ProductReviewFormFieldViewHolder.context.getDrawable(BaseR.drawable.half_activity_horizontal_margin)) })
            addItemDecoration(DividerItemDecoration(this@ProductReviewFormFieldViewHolder.context, DividerItemDecoration.VERTICAL).apply { setDrawable(this@ProductReviewFormFieldViewHolder.context.getDrawable(BaseR.drawable.half_activity_vertical_margin)) })
        }
        cardElevation = cardView.cardElevation
        // Both rating widgets share one handler; bind picks which one is visible.
        ratingStars.onRatingBarChange { bar, rating, fromUser -> onRatingChanged(bar!!, rating, fromUser) }
        ratingBar.onRatingBarChange { bar, rating, fromUser -> onRatingChanged(bar!!, rating, fromUser) }
        editText.textChangedListener { onTextChanged { s, start, before, count -> this@ProductReviewFormFieldViewHolder.onTextChanged(s, start, before, count) } }
        // Returning true consumes the key or IME action, so only the event bus moves focus on.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) {
                EventBus.getDefault().post(FormFieldNextEvent(formField, v))
                true
            } else {
                false
            }
        }
        // Lets links inside the HTML title be tapped.
        titleText.movementMethod = LinkMovementMethod.getInstance()
        // All four checkable buttons share one handler, which tells them apart by identity.
        booleanInputToggleButton.onCheckedChange { buttonView, isChecked -> onRecommendChanged(buttonView!! as Button, isChecked) }
        recommendYesButton.onCheckedChange { buttonView, isChecked -> onRecommendChanged(buttonView!! as Button, isChecked) }
        recommendNoButton.onCheckedChange { buttonView, isChecked -> onRecommendChanged(buttonView!! as Button, isChecked) }
        checkbox.onCheckedChange { buttonView, isChecked -> onRecommendChanged(buttonView!! as Button, isChecked) }
        uploadImage.onClickWithCooldown(::onClickPhoto)
    }

    // bindingCard restores the card elevation; otherwise the row is drawn flat.
    fun bind(formField: FormField, photoUris: List<Uri>, bindingCard: Boolean = false) {
        this.formField = formField
        this.binding = true
        // A local string resource for the field wins over the label the field carries.
        val title = formField.fieldTitleRes?.let { context.getString(it) } ?: formField.label
        val hint = formField.fieldHintRes?.let { context.getString(it) }
        contentLayout.visibility = formField.isPlainField.asVisibleWhenFalse()
        // Required fields wrap the title in a formatted string resource before HTML parsing; a
        // null title clears the text.
        titleText.text = if (title != null) Html.fromHtml(if (formField.isRequired) context.getString(BaseR.string.product_review_field_required, title) else title) else null
        booleanInputToggleButton.text = formField.label
        booleanInputToggleButton.textOn = formField.label
        booleanInputToggleButton.textOff = formField.label
        // Caps typed input at the field's maxLength.
        editText.filters = arrayOf(InputFilter.LengthFilter(formField.maxLength))
        editText.hint = hint
        editText.setText(formField.getValue())
        // Stored ratings are parsed as floats and truncated, so "4.0" gives 4, while a missing or
        // unparseable value gives 0.
        ratingBar.progress = when {
            isRatingBarField -> formField.getValue()?.toFloatOrNull()?.toInt() ?: 0
            else -> 0
        }
        ratingStars.progress = when {
            isRatingStarsField -> formField.getValue()?.toFloatOrNull()?.toInt() ?: 0
            else -> 0
        }
        // Elvis binds tighter than &&, so a null value leaves the box unchecked.
        checkbox.isChecked = isTermsField && formField.getValue()?.toBoolean() ?: false
        recommendYesButton.isChecked = isRecommendField && formField.getValue()?.toBoolean() ?: false
        // The No button is checked only when a value exists and reads false; a null value leaves
        // both buttons unchecked.
        recommendNoButton.isChecked = isRecommendField && formField.getValue()?.let { !it.toBoolean() } ?: false
        booleanInputToggleButton.isChecked = isToggleField && formField.getValue()?.toBoolean() ?: false
        // Loads the picked photo only when the field's index is inside the list, so index 2 with
        // two URIs loads null and clears the slot.
        uploadImage.load(requestManager, when {
            formField.isPhotoUrlField && formField.photoIndex < photoUris.size -> photoUris[formField.photoIndex].toString()
            else -> null
        })
        // Options with blank values are dropped; the grid stays hidden when none remain.
        adapter.options = formField.getFormFieldOptions().filter { !it.value.isNullOrBlank() }
        // Toggle fields hide the title because the toggle button already shows the label.
        titleText.visibility = (title.isNullOrBlank() || isToggleField).asVisibleWhenFalse()
        optionsRecyclerView.visibility = (adapter.itemCount != 0).asVisibleWhenTrue()
        ratingBar.visibility = isRatingBarField.asVisibleWhenTrue()
        ratingStars.visibility = isRatingStarsField.asVisibleWhenTrue()
        booleanInputToggleButton.visibility = isToggleField.asVisibleWhenTrue()
        checkbox.visibility = isTermsField.asVisibleWhenTrue()
        // The text box needs both a title and a hint; lacking either, it stays hidden.
        editText.visibility = (title.isNullOrBlank() || hint.isNullOrBlank()).asVisibleWhenFalse()
        recommendButtons.visibility = isRecommendField.asVisibleWhenTrue()
        uploadImage.visibility = isPhotoField.asVisibleWhenTrue()
        cardView.apply {
            elevation = if (bindingCard) cardElevation else 0f
            layoutParams.width = if (isToggleField) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning layoutParams makes the view apply the width change set above.
            layoutParams = layoutParams
        }
        binding = false
    }

    private val isTextField
        get() = formField.isTextInput

    private val isBooleanField
        get() = formField.isBooleanInput

    private val isRatingKind
        get() = formField.isIntegerInput

    private val isSelectionField
        get() = formField.isSelectInput

    private val isPhotoField
        get() = formField.isPhotoUrlField

    // Any boolean field that is not the terms or recommend id becomes a plain toggle.
    private val isToggleField
        get() = isBooleanField && formField.id != "agreedtotermsandconditions" && formField.id != "isrecommended"

    private val isTermsField
        get() = isBooleanField && formField.id == "agreedtotermsandconditions"

    private val isRecommendField
        get() = isBooleanField && formField.id == "isrecommended"

    private val isRatingBarField
        get() = isRatingKind && formField.id != "rating"

    // Only the field with id "rating" gets stars; every other integer field uses the rating bar.
    private val isRatingStarsField
        get() = isRatingKind && formField.id == "rating"

    // Called by the option adapter; ignored while binding or when the field is not a select input.
    override fun onOptionSelected(formFieldOption: FormFieldOption) {
        if (binding || !isSelectionField) {
            return
        }
        // Deselecting an option clears the value to null rather than leaving the old choice.
        formField.setValue(if (formFieldOption.isSelected()) formFieldOption.getValue() else null)
        EventBus.getDefault().post(FormFieldChangeEvent(formField, optionsRecyclerView))
        EventBus.getDefault().post(FormFieldNextEvent(formField, optionsRecyclerView))
    }

    private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Ignores changes made in code, such as setting progress in bind.
        if (binding || !fromUser) {
            return
        }
        // The float rating is truncated before storing, so 3.5 is saved as "3".
        formField.setValue(rating.toInt().toString())
        EventBus.getDefault().post(FormFieldChangeEvent(formField, ratingBar))
        EventBus.getDefault().post(FormFieldNextEvent(formField, ratingBar))
    }

    private fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Photo fields share the text input type but keep their value elsewhere, so typing never
        // overwrites it.
        if (binding || !isTextField || isPhotoField) {
            return
        }
        // Unlike the other handlers, this posts no next event, so focus stays in the box while
        // typing.
        formField.setValue(text.toString())
        EventBus.getDefault().post(FormFieldChangeEvent(formField, editText))
    }

    private fun onRecommendChanged(buttonView: Button, checked: Boolean) {
        if (binding || !(isToggleField || isTermsField || isRecommendField)) {
            return
        }
        // The No button stores the inverse of its state, so checking No saves "false" and
        // unchecking it saves "true".
        formField.setValue((if (buttonView == recommendNoButton) !checked else checked).toString())
        // Events from either yes/no button name the whole button group as the source view.
        val targetView = when (buttonView) {
            recommendYesButton, recommendNoButton -> recommendButtons
            else -> buttonView
        }
        EventBus.getDefault().post(FormFieldChangeEvent(formField, targetView))
        EventBus.getDefault().post(FormFieldNextEvent(formField, targetView))
    }

    // Only announces the tap; choosing and storing the photo happens elsewhere, and the result
    // returns through the photoUris passed to bind.
    private fun onClickPhoto(view: View?) {
        EventBus.getDefault().post(FormFieldChangeEvent(formField, view!!))
    }
}
