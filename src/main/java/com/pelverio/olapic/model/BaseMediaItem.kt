/*
 * Declares the nullable properties shared by parcelable media items, including caption, date,
 * images and source identifiers.
 */
package com.pelverio.olapic.model

import android.os.Parcelable

import java.util.Date

interface BaseMediaItem: Parcelable{
    val caption: String?
    val dateSubmitted: Date?
    val id: String?
    val images: Images?
    val originalSource: String?
    val source: String?
    val sourceId: String?
}
