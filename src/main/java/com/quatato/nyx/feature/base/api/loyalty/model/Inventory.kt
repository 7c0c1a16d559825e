/*
 * Holds one inventory record: the JSON key each property maps to, an Android Parcel form, and
 * value equality. writeToParcel writes the properties in constructor order and CREATOR reads them
 * back in that same order. The parcel stores no names, so the two sequences must stay identical. A
 * property added to the class must also be added to both, to equals, hashCode and toString, and to
 * the JSON mapper's parseField and serialize. All properties are mutable vars with null or 0
 * defaults, which lets the mapper start from Inventory() and fill fields one at a time.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Inventory(
    @JsonField(name = arrayOf("locationName"))
    var locationName: String? = null,
    @JsonField(name = arrayOf("MerchantID"))
    var merchantID: String? = null,
    @JsonField(name = arrayOf("onHand"))
    var onHand: Int = 0,
    @JsonField(name = arrayOf("available"))
    var available: Int = 0,
    @JsonField(name = arrayOf("partNumber"))
    var partNumber: String? = null,
    @JsonField(name = arrayOf("upc"))
    var upc: String? = null,
    @JsonField(name = arrayOf("sku"))
    var sku: String? = null,
    @JsonField(name = arrayOf("BinId"))
    var binId: String? = null,
    @JsonField(name = arrayOf("floor"))
    var floor: Int = 0,
    @JsonField(name = arrayOf("safetyStock"))
    var safetyStock: Int = 0,
    @JsonField(name = arrayOf("distance"))
    var distance: Int = 0,
    @JsonField(name = arrayOf("STHEnabled"))
    var sTHEnabled: String? = null,
    @JsonField(name = arrayOf("PickupEnabled"))
    var pickupEnabled: String? = null,
    @JsonField(name = arrayOf("countryCode"))
    var countryCode: String? = null,
    @JsonField(name = arrayOf("currency"))
    var currency: String? = null,
    @JsonField(name = arrayOf("retailPrice"))
    var retailPrice: Int = 0,
    @JsonField(name = arrayOf("ItemType"))
    var itemType: String? = null,
    @JsonField(name = arrayOf("CustomerOrdered"))
    var customerOrdered: Int = 0,
    @JsonField(name = arrayOf("SupplierOrdered"))
    var supplierOrdered: Int = 0,
    @JsonField(name = arrayOf("TransferReserved"))
    var transferReserved: Int = 0,
    @JsonField(name = arrayOf("Transfered"))
    var transfered: Int = 0,
    @JsonField(name = arrayOf("SupplierReturned"))
    var supplierReturned: Int = 0,
    @JsonField(name = arrayOf("InventoryQty1"))
    var inventoryQty1: Int = 0,
    @JsonField(name = arrayOf("InventoryQty2"))
    var inventoryQty2: Int = 0,
    @JsonField(name = arrayOf("InventoryQty4"))
    var inventoryQty4: Int = 0,
    @JsonField(name = arrayOf("InventoryQty5"))
    var inventoryQty5: Int = 0
) : Parcelable {
    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Strings go through writeString, which accepts null, and Ints through writeInt; flags are not
    // used.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reordering these calls, or swapping a writeString with a writeInt, without the same
        // change in createFromParcel shifts every later read onto the wrong value.
        dest.writeString(locationName)
        dest.writeString(merchantID)
        dest.writeInt(onHand)
        dest.writeInt(available)
        dest.writeString(partNumber)
        dest.writeString(upc)
        dest.writeString(sku)
        dest.writeString(binId)
        dest.writeInt(floor)
        dest.writeInt(safetyStock)
        dest.writeInt(distance)
        dest.writeString(sTHEnabled)
        dest.writeString(pickupEnabled)
        dest.writeString(countryCode)
        dest.writeString(currency)
        dest.writeInt(retailPrice)
        dest.writeString(itemType)
        dest.writeInt(customerOrdered)
        dest.writeInt(supplierOrdered)
        dest.writeInt(transferReserved)
        dest.writeInt(transfered)
        dest.writeInt(supplierReturned)
        dest.writeInt(inventoryQty1)
        dest.writeInt(inventoryQty2)
        dest.writeInt(inventoryQty4)
        dest.writeInt(inventoryQty5)
    }

    // Identity short-circuits first. Otherwise every property is compared, with strings compared
    // by == so that two nulls count as equal, and anything that is not an Inventory is unequal.
    override fun equals(other: Any?): Boolean = if (this === other) true else if (other is Inventory)
        locationName == other.locationName
        && merchantID == other.merchantID
        && onHand == other.onHand
        && available == other.available
        && partNumber == other.partNumber
        && upc == other.upc
        && sku == other.sku
        && binId == other.binId
        && floor == other.floor
        && safetyStock == other.safetyStock
        && distance == other.distance
        && sTHEnabled == other.sTHEnabled
        && pickupEnabled == other.pickupEnabled
        && countryCode == other.countryCode
        && currency == other.currency
        && retailPrice == other.retailPrice
        && itemType == other.itemType
        && customerOrdered == other.customerOrdered
        && supplierOrdered == other.supplierOrdered
        && transferReserved == other.transferReserved
        && transfered == other.transfered
        && supplierReturned == other.supplierReturned
        && inventoryQty1 == other.inventoryQty1
        && inventoryQty2 == other.inventoryQty2
        && inventoryQty4 == other.inventoryQty4
        && inventoryQty5 == other.inventoryQty5
    else false

    // Combines the properties in declaration order with the multiplier 31, using 0 for a null
    // string, so objects that are equal under equals get equal hashes. For example, with every
    // string null and every Int 0 except inventoryQty4 = 2, the result stays 0 until 2 is added,
    // and the last step gives 31 * 2 + 0 = 62. Int overflow wraps silently. Because the properties
    // are vars, changing one after the object is stored in a hash-based set or used as a map key
    // changes its hash.
    override fun hashCode(): Int {
        var result = locationName?.hashCode() ?: 0
        result = 31 * result + (merchantID?.hashCode() ?: 0)
        result = 31 * result + onHand
        result = 31 * result + available
        result = 31 * result + (partNumber?.hashCode() ?: 0)
        result = 31 * result + (upc?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (binId?.hashCode() ?: 0)
        result = 31 * result + floor
        result = 31 * result + safetyStock
        result = 31 * result + distance
        result = 31 * result + (sTHEnabled?.hashCode() ?: 0)
        result = 31 * result + (pickupEnabled?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + retailPrice
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + customerOrdered
        result = 31 * result + supplierOrdered
        result = 31 * result + transferReserved
        result = 31 * result + transfered
        result = 31 * result + supplierReturned
        result = 31 * result + inventoryQty1
        result = 31 * result + inventoryQty2
        result = 31 * result + inventoryQty4
        result = 31 * result + inventoryQty5
        return result
    }

    // Lists every property by name with its current value, printing null strings as "null".
    override fun toString(): String =
            "Inventory(locationName=$locationName, merchantID=$merchantID, onHand=$onHand," +
                    " available=$available, partNumber=$partNumber, upc=$upc, sku=$sku, binId=$binId," +
                    " floor=$floor, safetyStock=$safetyStock, distance=$distance, sTHEnabled=$sTHEnabled," +
                    " pickupEnabled=$pickupEnabled, countryCode=$countryCode, currency=$currency," +
                    " retailPrice=$retailPrice, itemType=$itemType, customerOrdered=$customerOrdered," +
                    " supplierOrdered=$supplierOrdered, transferReserved=$transferReserved," +
                    " transfered=$transfered, supplierReturned=$supplierReturned," +
                    " inventoryQty1=$inventoryQty1, inventoryQty2=$inventoryQty2," +
                    " inventoryQty4=$inventoryQty4, inventoryQty5=$inventoryQty5)"

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Inventory> = object : Parcelable.Creator<Inventory> {
            override fun createFromParcel(source: Parcel): Inventory {
                // Named arguments make each target property clear, but the reads still run top to
                // bottom. Their order, not the names, decides which parcel value each property
                // gets.
                return Inventory(
                    locationName = source.readString(),
                    merchantID = source.readString(),
                    onHand = source.readInt(),
                    available = source.readInt(),
                    partNumber = source.readString(),
                    upc = source.readString(),
                    sku = source.readString(),
                    binId = source.readString(),
                    floor = source.readInt(),
                    safetyStock = source.readInt(),
                    distance = source.readInt(),
                    sTHEnabled = source.readString(),
                    pickupEnabled = source.readString(),
                    countryCode = source.readString(),
                    currency = source.readString(),
                    retailPrice = source.readInt(),
                    itemType = source.readString(),
                    customerOrdered = source.readInt(),
                    supplierOrdered = source.readInt(),
                    transferReserved = source.readInt(),
                    transfered = source.readInt(),
                    supplierReturned = source.readInt(),
                    inventoryQty1 = source.readInt(),
                    inventoryQty2 = source.readInt(),
                    inventoryQty4 = source.readInt(),
                    inventoryQty5 = source.readInt()
                )
            }

            // Returns an array of the requested size filled with nulls, used when reading typed
            // arrays of Inventory.
            override fun newArray(size: Int): Array<Inventory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
