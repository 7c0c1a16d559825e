/*
 * Models the boot configuration read from JSON (messages, links, feature flags, version data) and
 * derives app decisions from it: whether an update is forced, whether checkout is off, and which
 * store URL and update text to show. Each decision falls back to a default when the server value
 * is absent or empty.
 */
package com.quatato.nyx.feature.base.model

import android.content.Context
import android.text.TextUtils
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.quatato.nyx.feature.base.BaseResources

@JsonObject
data class NyxBootResponse(
  @JsonField(name = arrayOf("system_messages"))
  var systemMessages: ArrayList<SystemMessage> = ArrayList(),
  @JsonField(name = arrayOf("fault_messages"))
  var faultMessages: HashMap<String, String?> = HashMap(),
  @JsonField(name = arrayOf("default_fault_message"))
  var defaultFaultMessage: String? = null,
  @JsonField(name = arrayOf("external_links"))
  var externalLinks: ArrayList<ExternalLink>? = null,
  @JsonField(name = arrayOf("features"))
  var features: Features? = null,
  @JsonField(name = arrayOf("minimum_version"))
  var minimumVersion: MinimumVersion? = null,
  @JsonField(name = arrayOf("latest_version"))
  var latestVersion: String? = null,
  @JsonField(name = arrayOf("version_fault"))
  var versionFault: String? = null,
  @JsonField(name = arrayOf("product_video_content_folder"))
  var productVideoContentFolder: MinimumVersion? = null,
  @JsonField(name = arrayOf("app_content_active_content_id"))
  var contentConfigurationId: String? = null
) {

  /**
   * False when minimum_version is missing or its code is not positive; for example 74 gives true
   * and 73 gives false.
   */
  fun isUpdateRequired(): Boolean {
    // 73 is the version code of this build
    return minimumVersion?.takeIf { it.androidVersionCode > 0 }?.androidVersionCode?.let { it > 73 } ?: false
  }

  fun isCheckoutDisabled(): Boolean {
    // A missing features object leaves checkout enabled.
    return features?.let { !it.checkout } ?: false
  }

  fun getPlayStoreUrl(context: Context): String? {
    // An empty or missing googlePlayUrl falls back to a details URL built from this app's package
    // name.
    return minimumVersion?.takeUnless { TextUtils.isEmpty(it.googlePlayUrl) }?.googlePlayUrl
                ?: context.packageName.let { "https://play.google.com/store/apps/details?id=$it" }
  }

  fun getUpdateMessage(context: Context): String? {
    return minimumVersion?.takeUnless { TextUtils.isEmpty(it.upgradeMessage) }?.upgradeMessage
                ?: context.getString(BaseResources.Strings.app_update_required)
  }
}
