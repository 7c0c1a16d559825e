/*
 * Carries one answer to one question, with its selected flag and source view, posted when a card
 * is swiped.
 */
package com.quatato.nyx.feature.beautyprofile.event

import android.view.View
import com.quatato.nyx.feature.base.event.ClickEvent
import com.quatato.nyx.feature.base.model.Answer

class AnswerClickEvent(val questionId: String,
                       val answer: Answer,
                       val selected: Boolean,
                       override val view: View) : ClickEvent
