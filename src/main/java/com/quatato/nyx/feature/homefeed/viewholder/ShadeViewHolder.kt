/*
 * Shows one saved skin-tone scan as a row with its external shade id and a formatted scan date.
 * Taps on the row or its delete button are posted as EventBus events that carry the bound scan
 * result and the tapped view. bindScanResult must run before any click, because scanResult is
 * lateinit. Clicks read it when tapped, so a recycled row reports its current result.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.ScanResultClickEvent
import com.quatato.nyx.feature.base.event.ScanResultTapEvent
import com.quatato.nyx.feature.base.model.ScanResult
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources.Id
import com.quatato.nyx.feature.homefeed.HomeFeedResources.Layout2
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale

class ShadeViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

	private lateinit var scanResult: ScanResult

	init {
		containerView.findViewById<LinearLayout>(Id.shadeLayout).onClickWithCooldown(::onClickShade)
		containerView.findViewById<ImageView>(Id.deleteShadeButton).onClickWithCooldown(::onClickDeleteShade)
	}

	fun bindScanResult(scanResult: ScanResult) {
		this.scanResult = scanResult
		containerView.findViewById<TextView>(Id.shadeIdText).text = scanResult.externalSkinToneId
		containerView.findViewById<TextView>(Id.scanDateText).text = context.resources
				.getString(BaseResources.Strings.profile_account_section_meet_your_match_scan_date, dateFormat.format(scanResult.scanDate))
	}

	fun onClickShade(view: View?) {
		// A row tap posts ScanResultTapEvent, while the delete button posts ScanResultClickEvent,
		// so subscribers tell the two actions apart by event type.
		EventBus.getDefault().post(ScanResultTapEvent(scanResult, view!!))
	}

	fun onClickDeleteShade(view: View?) {
		EventBus.getDefault().post(ScanResultClickEvent(scanResult, view!!))
	}

	companion object Creator {
		/**
		 * One formatter is shared by all holders. Locale.US gives English month names on every
		 * device, in the form full month name, unpadded day and four-digit year.
		 */
		private val dateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.US)

		/**
		 * Inflates the shade row layout into the parent.
		 */
		fun create(parent: ViewGroup) = ShadeViewHolder(parent.inflate(Layout2.item_meet_your_match_shade))
	}
}
