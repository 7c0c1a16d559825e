/*
 * Abstract base holding the meta block that the store responses carry; only fields marked with
 * JsonField are mapped, and each subclass implements the Parcelable methods.
 */
package com.pelverio.storelocator.response

import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.storelocator.model.Meta

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
abstract class BaseStoreResponse constructor(@JsonField(name = arrayOf("meta"))
                                             var meta: Meta? = null) : Parcelable
