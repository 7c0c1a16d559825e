/*
 * Rewrites URLs whose host contains one of the listed staging hosts so they use the scheme and
 * authority of the configured Demandware base URL, keeping path, query and fragment; any other URL
 * is returned unchanged.
 */
package com.quatato.nyx.feature.base.util

import android.net.Uri

import com.quatato.nyx.feature.base.api.NyxDemandware

object NyxUrlCleaner {
	fun clean(url: String) = Uri.parse(url)?.let {
		return@let clean(
			it
		).toString()
	} ?: url

	fun clean(uri: Uri): Uri {
		if (uri.host != null) {
			val host = uri.host
			if (host.contains("staging-store.shop.example") || host.contains("staging.store.shop.example") || host.contains("staging.store.commerce.example")) {
				val realDemandwareUri = Uri.parse(NyxDemandware.getDemandwareBaseUrl())

				return uri.buildUpon()
					.authority(realDemandwareUri.authority)
					.scheme(realDemandwareUri.scheme)
					.build()
			}
		}

		return uri
	}
}
