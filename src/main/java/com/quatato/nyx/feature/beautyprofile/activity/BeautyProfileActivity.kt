/*
 * Shows the beauty-profile questionnaire as a vertical scroll of question views, one per content
 * item, in the same order as `contents`. Answers are saved through BeautyProfileViewModel. Loading
 * the customer triggers `loadQuestions`, and the first content list that arrives builds the views,
 * pre-filled from `answersLiveData`. `AnswerClickEvent`s from EventBus save answers, refresh
 * progress and the nav buttons, and may auto-advance. `selectedIndex` is shared by the scroll,
 * Prev/Next and answer handlers. Closing sets `closing` and saves, and the next customer emission
 * then finishes the screen.
 */
package com.quatato.nyx.feature.beautyprofile.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.view.View

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.dpToPx
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources.DimenIds
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources.LayoutIds
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources.StringIds
import com.quatato.nyx.feature.beautyprofile.event.AnswerClickEvent
import com.quatato.nyx.feature.beautyprofile.view.OptionsQuestionView
import com.quatato.nyx.feature.beautyprofile.view.QuestionView
import com.quatato.nyx.feature.beautyprofile.view.ScrollQuestionView
import com.quatato.nyx.feature.beautyprofile.view.SwipeQuestionView
import com.quatato.nyx.feature.beautyprofile.viewmodel.BeautyProfileViewModel

import kotlinx.android.synthetic.main.activity_beauty_profile.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class BeautyProfileActivity : ProgressActivity<BeautyProfileViewModel>(LayoutIds.activity_beauty_profile, BeautyProfileViewModel::class) {

    // Init
    override fun onViewModelReady(viewModel: BeautyProfileViewModel) {
        observeViewModel(viewModel)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // Shows 0% until content arrives and `computeProgress` can be used.
        updateProgress(0)

        scrollView.viewTreeObserver.addOnScrollChangedListener {
            val canScroll = scrollView.canScrollVertically(-1)
            // Animates only when the can-scroll-up state flips, not on every scroll event.
            if (canScrollUp != canScroll) {
                canScrollUp = canScroll
                animateCloseButton(canScroll)
            }

            // Done replaces Next once the scroll passes 80% of the scrollable range (content height
            // minus viewport height), e.g. past 4000px of 5000px.
            updateNavButtons(scrollView.scrollY.toDouble() > (scrollView.getChildAt(0).height - scrollView.height) * 0.8)
        }

        buttonPrev.setOnClickListener { goPrevious() }
        buttonDone.setOnClickListener {
            setResult(Activity.RESULT_OK)
            closeProfile()
        }
        floatingCloseButton.setOnClickListener{ onBackPressed() }
        buttonNext.setOnClickListener {
            // Starts Next from the last question whose top is above the scroll position, or 0 if
            // there is none. For example, with children at y 0, 800 and 1600 and scrollY 900, this
            // picks index 1, so `goNext` scrolls to child 2.
            selectedIndex = (0 until questionsContainer.childCount).mapNotNull {
                val view = questionsContainer.getChildAt(it)
                if (view.y < scrollView.scrollY) it else null
            }.lastOrNull() ?: 0
            goNext()
        }

    }


    // // Private variables
    private var closing = false
    private var selectedIndex = 0
    private var canScrollUp = false
    /**
     * Lazy because `questionsContainer` only exists once the layout is inflated.
     */
    private val scrollOffset by lazy { questionsContainer.dpToPx(DimenIds.beauty_profile_scroll_offset).toInt() }
    private var contents: List<NyxContent> = emptyList()


    // // Private functions
    private fun computeProgress() = ((viewModel.answersLiveData.value?.length()?.toFloat() ?: 0f) / contents.size * 100).toInt()


    // // Observers
    private fun observeViewModel(viewModel: BeautyProfileViewModel) {
        // Show content
        viewModel.contentLiveData.observe(this, Observer {
            // Later emissions are ignored once views exist, so question views are never added
            // twice.
            if (contents.isNotEmpty()) return@Observer
            contents = it ?: emptyList()
            it?.forEach { content -> addQuestionView(content) }
            it?.let { textProgress.visibility = View.VISIBLE }
            updateProgress(computeProgress())
            selectedIndex = 0
        })

        viewModel.customerLiveData.observe(this, Observer {
            // After `closeProfile` has set `closing`, the next customer emission finishes the
            // screen instead of reloading questions.
            if (closing) finish() // Close screen on profile saved
            else viewModel.loadQuestions()
        })
        // LiveData delivers an already held customer to the observer above, so a load is only
        // requested when nothing is held.
        if (viewModel.customerLiveData.value == null) viewModel.loadCustomer()

        viewModel.isErrorLiveData.observe(this, Observer { if (it == true) showError() else hideError() })
        viewModel.isLoadingLiveData.observe(this, Observer { if (it == true) showProgress() else hideProgress()  })

        updateProgress(computeProgress())
    }



    // // Overridden functions
    override fun onScreenView() = Analytics.trackScreenView(this, "Beauty Profile")
    /**
     * If the error came from saving during close, retrying goes through `closeProfile` again
     * instead of reloading.
     */
    override fun onClickRetry(view: View?) {
        if (!closing) {
            viewModel.loadCustomer()
            viewModel.loadQuestions()
        } else onBackPressed()
    }



    // // Question functions
    private fun addQuestionView(content: NyxContent) {
        val options = content.beautyProfileQuestion?.options
        val singleSelection = options?.singleSelectable == true
        // Swipe questions whose first answer has an image get `SwipeQuestionView`. Swipe questions
        // without an image fall back to `ScrollQuestionView`, and every other question uses
        // `OptionsQuestionView`.
        val isSwipeType = options?.rendering == "swipe" && content.beautyProfileQuestion?.answers?.first()?.image != null

        val view: QuestionView = if (isSwipeType) SwipeQuestionView(this, GlideApp.with(this))
        else if (options?.rendering == "swipe") ScrollQuestionView(this)
        else OptionsQuestionView(this)

        // Child index must match the index in `contents`, because navigation and answer handling
        // look views up by that index.
        questionsContainer.addView(view)

        val selectedAnswers = viewModel.answersLiveData.value?.let { parseAnswers(it, content.id, singleSelection) }
        view.bind(content, selectedAnswers)
    }

    /**
     * Reads a saved answer in the format `handleAnswerClick` writes: a plain string for single
     * selection or a JSON array for multiple. A missing key gives an empty list, and a non-array
     * value for a multi-select question is returned as a one-element list.
     */
    private fun parseAnswers(answerJson: JSONObject, questionId: String, singleSelectable: Boolean): List<String> {
        if(!answerJson.has(questionId)) return emptyList()
        if (singleSelectable) return listOf(answerJson.getString(questionId))
        return try {
            val jsonArray = answerJson.getJSONArray(questionId)
            (0 until jsonArray.length()).map { jsonArray.getString(it) }
        } catch (exception: JSONException) {
            Timber.e(exception)
            listOf(answerJson.getString(questionId))
        }
    }


    // // Event listeners
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(answerClickEvent: AnswerClickEvent) {
        // Events arriving while the activity finishes are dropped.
        if (isFinishing) return
        handleAnswerClick(answerClickEvent)
        updateProgress(computeProgress())
    }



    // // UI functions
    private fun updateProgress(progress: Int) {
        // The progress string is a format pattern filled with the percentage.
        textProgress.text = getString(StringIds.beauty_profile_progress).format(progress)
        dashboardProgress.progress = progress
    }



    // // Navigation functions
    private fun goPrevious() {
        if (selectedIndex == 0) return
        // Pre-decrements so `selectedIndex` tracks the question scrolled to, offset by
        // `scrollOffset`.
        val view = questionsContainer.getChildAt(--selectedIndex)
        scrollView.smoothScrollTo(0, view.y.toInt() + scrollOffset)
    }

    private fun goNext() {
        // Stops at the last question, so the index never passes `contents.size - 1`.
        if (selectedIndex >= contents.size - 1) return
        val view = questionsContainer.getChildAt(++selectedIndex)
        view?.let { scrollView.smoothScrollTo(0, view.y.toInt() + scrollOffset) }
    }

    /**
     * Back saves the profile first. Finishing happens later, in the customer observer.
     */
    override fun onBackPressed() = closeProfile()

    private fun closeProfile() {
        closing = true
        viewModel.saveProfile()
    }

    private fun handleAnswerClick(answerClickEvent: AnswerClickEvent) {
        // Track Event
        val content = contents.firstOrNull { it.id == answerClickEvent.questionId }
        content?.also { content ->
            val selected = answerClickEvent.selected
            val label = answerClickEvent.answer.label ?: ""
            trackSelection(content, selected, label)
        }
        // Keeps `selectedIndex` on the answered question so auto-advance and Next continue from
        // it.
        selectedIndex = contents.indexOf(content)

        // Save answers
        val questionView = questionsContainer.getChildAt(contents.indexOf(content)) as QuestionView
        val selectedAnswers = questionView.getSelectedAnswers()
        val isSingleSelection = content?.beautyProfileQuestion?.options?.singleSelectable == true
        // A single selection stores its first selected id, or "" if nothing is selected. Multiple
        // selections store a JSONArray, and `parseAnswers` reads both formats back.
        val value = if (isSingleSelection) selectedAnswers.firstOrNull() ?: "" else JSONArray(selectedAnswers)

        viewModel.saveAnswer(answerClickEvent.questionId, value)

        // Update Buttons
        val isAllQuestionsAnswered = (viewModel.answersLiveData.value?.length() == contents.size)
        // Done shows once everything is answered or the last question was answered.
        updateNavButtons(isAllQuestionsAnswered || selectedIndex == contents.size - 1)

        // Go to next question
        if (isSingleSelection && answerClickEvent.selected) goNext()
    }

    private fun trackSelection(content: NyxContent, selected: Boolean, label: String) {
        val options = content.beautyProfileQuestion?.options
        // A selected single-choice answer logs the chosen label. Deselections and multi-choice
        // questions log the view's full current selection.
        if (options?.singleSelectable == true && selected)
            Analytics.trackBeautyProfileSingleSelectionClickEvent(this, content.name, label)
        else
            Analytics.trackBeautyProfileMultipleSelectionEvent(this,
                    content.name, (questionsContainer.getChildAt(contents.indexOf(content)) as QuestionView).getSelectedAnswers())

        // Sends a loyalty event on every answer click, whether it selects or deselects.
        LoyaltyApi.trackEvent(Event(eventType = "complete_profile", beautyProfileQuestionId = content.id))
    }



    private fun animateCloseButton(canScrollUp: Boolean) {
        // Raises the close button to app-bar elevation while the content is scrolled below its
        // top, and drops it to 0 at the top.
        ViewCompat.animate(floatingCloseButton)
            .z((if (canScrollUp) resources.getDimensionPixelSize(BaseResources.Dimen.app_bar_elevation) else 0).toFloat())
            .start()
    }

    private fun updateNavButtons(next: Boolean) {
        // `true` swaps Next for Done. Next becomes INVISIBLE and keeps its space, while Done is
        // GONE when hidden.
        buttonNext.visibility = if (next) View.INVISIBLE else View.VISIBLE
        buttonDone.visibility = if (next) View.VISIBLE else View.GONE
    }

    companion object
}
