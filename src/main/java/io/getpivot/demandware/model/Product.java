/*
 * Holds one product's data as read from and written to JSON, and lets it travel between Android
 * components as a Parcelable. The JSON name on each field ties it to the mapper, which fills the
 * fields by direct access and through setters. Accessors return the fields themselves, so lists
 * and maps handed out are the product's own, and changes to them show in the product.
 * writeToParcel and the Parcel constructor move the same fields in one fixed order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

@JsonObject
public class Product implements Parcelable {

    /**
     * JSON keys map to these fields by the name in each annotation, not by the Java field name.
     */
    @JsonField(name = "brand")
    protected String mBrand;

    @JsonField(name = "bundled_products")
    protected ArrayList<BundledProduct> mBundledProducts;

    @JsonField(name = "currency")
    protected String mCurrency;

    @JsonField(name = "ean")
    protected String mEan;

    @JsonField(name = "id")
    protected String mId;

    @JsonField(name = "image_groups")
    protected ArrayList<ImageGroup> mImageGroups;

    @JsonField(name = "inventories")
    protected ArrayList<Inventory> mInventories;

    @JsonField(name = "inventory")
    protected Inventory mInventory;

    @JsonField(name = "long_description")
    protected String mLongDescription;

    @JsonField(name = "manufacturer_name")
    protected String mManufacturerName;

    @JsonField(name = "manufacturer_sku")
    protected String mManufacturerSku;

    @JsonField(name = "master")
    protected Master mMaster;

    /**
     * Numeric fields are boxed Double so that an absent or JSON-null value stays null instead of
     * becoming 0.0.
     */
    @JsonField(name = "min_order_quantity")
    protected Double mMinOrderQuantity;

    @JsonField(name = "name")
    protected String mName;

    @JsonField(name = "options")
    protected ArrayList<Option> mOptions;

    @JsonField(name = "page_description")
    protected String mPageDescription;

    @JsonField(name = "page_keywords")
    protected String mPageKeywords;

    @JsonField(name = "page_title")
    protected String mPageTitle;

    @JsonField(name = "price")
    protected Double mPrice;

    @JsonField(name = "price_max")
    protected Double mPriceMax;

    /**
     * Keys are the JSON object's keys, and values may be null when the JSON held null.
     */
    @JsonField(name = "prices")
    protected HashMap<String, Double> mPrices;

    @JsonField(name = "primary_category_id")
    protected String mPrimaryCategoryId;

    @JsonField(name = "product_links")
    protected ArrayList<ProductLink> mProductLinks;

    @JsonField(name = "product_promotions")
    protected ArrayList<ProductPromotion> mProductPromotions;

    @JsonField(name = "recommendations")
    protected ArrayList<Recommendation> mRecommendations;

    /**
     * Products nest: each set product carries the same fields, including its own set_products.
     */
    @JsonField(name = "set_products")
    protected ArrayList<Product> mSetProducts;

    @JsonField(name = "short_description")
    protected String mShortDescription;

    @JsonField(name = "step_quantity")
    protected Double mStepQuantity;

    @JsonField(name = "type")
    protected ProductType mType;

    @JsonField(name = "unit")
    protected String mUnit;

    @JsonField(name = "upc")
    protected String mUpc;

    @JsonField(name = "variants")
    protected ArrayList<Variant> mVariants;

    @JsonField(name = "variation_attributes")
    protected ArrayList<VariationAttribute> mVariationAttributes;

    @JsonField(name = "variation_groups")
    protected ArrayList<VariationGroup> mVariationGroups;

    @JsonField(name = "variation_values")
    protected HashMap<String, String> mVariationValues;

    /**
     * Protected, so only this package (including the JSON mapper) and subclasses can create an
     * empty instance. The Parcel constructor is the other way to build one.
     */
    protected Product() {}

    public String getBrand() {
        return mBrand;
    }

    /**
     * The wildcard type lets callers read elements but not add BundledProduct elements through
     * this reference.
     */
    public ArrayList<? extends BundledProduct> getBundledProducts() {
        return mBundledProducts;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getEan() {
        return mEan;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public ArrayList<ImageGroup> getImageGroups() {
        return mImageGroups;
    }

    public ArrayList<Inventory> getInventories() {
        return mInventories;
    }

    public Inventory getInventory() {
        return mInventory;
    }

    public String getLongDescription() {
        return mLongDescription;
    }

    public String getManufacturerName() {
        return mManufacturerName;
    }

    public String getManufacturerSku() {
        return mManufacturerSku;
    }

    public Master getMaster() {
        return mMaster;
    }

    /**
     * Unboxes the stored Double, so this may only be called once the field holds a value. A null
     * field throws NullPointerException.
     */
    public double getMinOrderQuantity() {
        return mMinOrderQuantity;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public ArrayList<Option> getOptions() {
        return mOptions;
    }

    public String getPageDescription() {
        return mPageDescription;
    }

    public String getPageKeywords() {
        return mPageKeywords;
    }

    public String getPageTitle() {
        return mPageTitle;
    }

    public Double getPrice() {
        return mPrice;
    }

    /**
     * Autoboxes the primitive, so any double can be set, but the price cannot be cleared back to
     * null through this method.
     */
    public void setPrice(double d) {
        mPrice = d;
    }

    public Double getPriceMax() {
        return mPriceMax;
    }

    /**
     * Returns the map itself, and its entries may hold null values.
     */
    public HashMap<String, Double> getPrices() {
        return mPrices;
    }

    public String getPrimaryCategoryId() {
        return mPrimaryCategoryId;
    }

    public ArrayList<ProductLink> getProductLinks() {
        return mProductLinks;
    }

    public ArrayList<ProductPromotion> getProductPromotions() {
        return mProductPromotions;
    }

    public ArrayList<Recommendation> getRecommendations() {
        return mRecommendations;
    }

    public ArrayList<Product> getSetProducts() {
        return mSetProducts;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    /**
     * Same unboxing as getMinOrderQuantity: the field must be non-null when this is called.
     */
    public double getStepQuantity() {
        return mStepQuantity;
    }

    public ProductType getType() {
        return mType;
    }

    public String getUnit() {
        return mUnit;
    }

    public String getUpc() {
        return mUpc;
    }

    public ArrayList<Variant> getVariants() {
        return mVariants;
    }

    public ArrayList<VariationAttribute> getVariationAttributes() {
        return mVariationAttributes;
    }

    public ArrayList<VariationGroup> getVariationGroups() {
        return mVariationGroups;
    }

    public HashMap<String, String> getVariationValues() {
        return mVariationValues;
    }

    /* Parcelable implementation */
    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are written.
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field by field.
     * Adding, removing or reordering a field in one without the other shifts every later read.
     * writeString, writeTypedList, writeParcelable, writeValue and writeSerializable each record a
     * null, so the matching read gives null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.mBrand);
        dest.writeTypedList(this.mBundledProducts);
        dest.writeString(this.mCurrency);
        dest.writeString(this.mEan);
        dest.writeString(this.mId);
        dest.writeTypedList(this.mImageGroups);
        dest.writeTypedList(this.mInventories);
        dest.writeParcelable(this.mInventory, i);
        dest.writeString(this.mLongDescription);
        dest.writeString(this.mManufacturerName);
        dest.writeString(this.mManufacturerSku);
        dest.writeParcelable(this.mMaster, i);
        // writeValue tags the value's type, which lets a null Double be written and read back as
        // null.
        dest.writeValue(this.mMinOrderQuantity);
        dest.writeString(this.mName);
        dest.writeTypedList(this.mOptions);
        dest.writeString(this.mPageDescription);
        dest.writeString(this.mPageKeywords);
        dest.writeString(this.mPageTitle);
        dest.writeValue(this.mPrice);
        dest.writeValue(this.mPriceMax);
        // The map goes through Java serialization as a whole HashMap, null values included.
        dest.writeSerializable(this.mPrices);
        dest.writeString(this.mPrimaryCategoryId);
        dest.writeTypedList(this.mProductLinks);
        dest.writeTypedList(this.mProductPromotions);
        dest.writeTypedList(this.mRecommendations);
        dest.writeTypedList(this.mSetProducts);
        dest.writeString(this.mShortDescription);
        dest.writeValue(this.mStepQuantity);
        dest.writeParcelable(this.mType, i);
        dest.writeString(this.mUnit);
        dest.writeString(this.mUpc);
        dest.writeTypedList(this.mVariants);
        dest.writeTypedList(this.mVariationAttributes);
        dest.writeTypedList(this.mVariationGroups);
        dest.writeSerializable(this.mVariationValues);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected Product(Parcel in) {
        this.mBrand = in.readString();
        // createTypedArrayList returns null when the writer recorded a null list, and otherwise
        // builds each element with that type's CREATOR.
        this.mBundledProducts = in.createTypedArrayList(BundledProduct.CREATOR);
        this.mCurrency = in.readString();
        this.mEan = in.readString();
        this.mId = in.readString();
        this.mImageGroups = in.createTypedArrayList(ImageGroup.CREATOR);
        this.mInventories = in.createTypedArrayList(Inventory.CREATOR);
        // The nested class's own class loader is passed so its Parcelable type can be resolved
        // while reading.
        this.mInventory = in.readParcelable(Inventory.class.getClassLoader());
        this.mLongDescription = in.readString();
        this.mManufacturerName = in.readString();
        this.mManufacturerSku = in.readString();
        this.mMaster = in.readParcelable(Master.class.getClassLoader());
        this.mMinOrderQuantity = (Double) in.readValue(Double.class.getClassLoader());
        this.mName = in.readString();
        this.mOptions = in.createTypedArrayList(Option.CREATOR);
        this.mPageDescription = in.readString();
        this.mPageKeywords = in.readString();
        this.mPageTitle = in.readString();
        this.mPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.mPriceMax = (Double) in.readValue(Double.class.getClassLoader());
        // readSerializable returns a Serializable, and the raw cast to HashMap is unchecked, so
        // key and value types are not verified here.
        this.mPrices = (HashMap) in.readSerializable();
        this.mPrimaryCategoryId = in.readString();
        this.mProductLinks = in.createTypedArrayList(ProductLink.CREATOR);
        this.mProductPromotions = in.createTypedArrayList(ProductPromotion.CREATOR);
        this.mRecommendations = in.createTypedArrayList(Recommendation.CREATOR);
        // Set products are rebuilt through this class's own CREATOR, recursing into each nested
        // product.
        this.mSetProducts = in.createTypedArrayList(Product.CREATOR);
        this.mShortDescription = in.readString();
        this.mStepQuantity = (Double) in.readValue(Double.class.getClassLoader());
        this.mType = in.readParcelable(ProductType.class.getClassLoader());
        this.mUnit = in.readString();
        this.mUpc = in.readString();
        this.mVariants = in.createTypedArrayList(Variant.CREATOR);
        this.mVariationAttributes = in.createTypedArrayList(VariationAttribute.CREATOR);
        this.mVariationGroups = in.createTypedArrayList(VariationGroup.CREATOR);
        this.mVariationValues = (HashMap) in.readSerializable();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them. The
     * constructor above also uses it for set_products.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            // Only allocates the array, and every slot starts as null.
            return new Product[size];
        }
    };
}
