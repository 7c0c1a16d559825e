/*
 * Keeps a snapshot of a basket, its product ids with quantities and its coupon codes, in the app's
 * private SharedPreferences as one JSON string. setStoredResult turns a NyxBasket into a Result
 * through Result.create and serializes it with LoganSquare. storedResult reads the string back and
 * parses it, and clearResult deletes it. Result and ProductInfo also implement Parcelable so a
 * snapshot can be passed in Android bundles.
 */
package com.quatato.nyx.feature.base.model

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.model.ProductItem

import timber.log.Timber

class StorableBasket(context: Context) {

    private val preferences: SharedPreferences

    /**
     * Only an Application context is accepted; passing any other context throws at construction.
     */
    init {
        if (context is Application) {
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        } else {
            throw IllegalArgumentException("This should be the application context")
        }
    }

    val storedResult: Result?
        get() {
            // Returns null when nothing is stored; a stored string that fails to parse is logged
            // and also gives null, so callers cannot tell the two cases apart.
            val storedResult = preferences.getString(storedResultKey, null)?: return null
            return try {
                LoganSquare.parse(storedResult, Result::class.java)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }

        }

    fun setStoredResult(basket: NyxBasket) {

        val result = Result.create(basket)

        // A serialization failure is logged and leaves any earlier stored value in place.
        try {
            val resultStr = LoganSquare.serialize(result)
            preferences.edit().putString(storedResultKey, resultStr).apply()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun clearResult() {
        preferences.edit().remove(storedResultKey).apply()
    }

    @JsonObject
    data class Result(
        @JsonField(name = ["items"])
        var items: ArrayList<ProductInfo> = ArrayList(),
        @JsonField(name = ["coupon_codes"])
        var couponCodes: ArrayList<String> = ArrayList()
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each list is written as its size followed by its elements; createFromParcel reads in
            // the same order, so both must change together.
            parcel.writeInt(items.size)
            for (info in items) {
                info.writeToParcel(parcel, 0)
            }
            parcel.writeInt(couponCodes.size)
            for (couponCode in couponCodes) {
                parcel.writeString(couponCode)
            }
        }

        companion object {

            /**
             * A null basket, or null product or coupon lists, gives empty lists rather than nulls;
             * for example, a basket with two products and no coupons yields two items and an empty
             * couponCodes.
             */
            fun create(basket: NyxBasket?): Result {
                val result = Result()
                if (basket == null) {
                    return result
                }

                basket.productItems?.let {
                    val items = ArrayList<ProductInfo>()
                    for (productItem in it) {
                        items.add(ProductInfo.create(productItem))
                    }
                    result.items = items
                }

                basket.couponItems?.let {
                    val couponCodes = ArrayList<String>()
                    for (couponItem in it) {
                        couponCodes.add(couponItem.code)
                    }
                    result.couponCodes = couponCodes
                }

                return result
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {

                override fun createFromParcel(parcel: Parcel): Result {

                    val items = ArrayList<ProductInfo>()
                    // The count is read once, then that many ProductInfo records, each an id
                    // string followed by a double.
                    for (i in 0 until parcel.readInt()) {
                        items.add(ProductInfo.CREATOR.createFromParcel(parcel))
                    }

                    val couponCodes = ArrayList<String>()
                    for (i in 0 until parcel.readInt()) {
                        couponCodes.add(parcel.readString())
                    }

                    return Result(items, couponCodes)
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @JsonObject
    data class ProductInfo(
        @JsonField(name = ["id"])
        var id: String? = null,
        @JsonField(name = ["quantity"])
        var quantity: Double = 0.0
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeDouble(quantity)
        }

        companion object {

            fun create(productItem: ProductItem): ProductInfo {
                return ProductInfo().apply {
                    id = productItem.productId
                    // A null quantity throws a NullPointerException; Result.create runs outside
                    // setStoredResult's try block, so the exception reaches the caller.
                    quantity = productItem.quantity!!
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ProductInfo> = object : Parcelable.Creator<ProductInfo> {

                override fun createFromParcel(parcel: Parcel): ProductInfo {
                    return ProductInfo(parcel.readString(), parcel.readDouble())
                }

                override fun newArray(size: Int): Array<ProductInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * The preferences file name and the key for the JSON string; changing either one stops
         * earlier snapshots from being found.
         */
        private var preferencesName: String = "storable_basket"
        private var storedResultKey: String = "stored_result"
    }
}
