package com.selverel.mfemakeupkit.cms;

import android.content.Context;

import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;

import java.util.ArrayList;
import java.util.Set;

/**
 * Class that encompasses all of the Content Management System (CMS) functionality
 * for the Makeup Kit.
 * These classes provide access to the data of all available Makeup SKUs, Brand, and Look information
 * to make it available to the Makeup Kit for application to images
 */
public class MFEMakeupCMS {

    // singleton interface
    private static MFEMakeupCMS mInstance = null;

    /**
     * Returns the CMS singleton
     */
    synchronized public static MFEMakeupCMS sharedInstance() {
        // The method is synchronized, so concurrent first calls cannot create two instances.
        if (mInstance == null)
            mInstance = new MFEMakeupCMS();
        return mInstance;
    }

    /**
     * These options define what is updated in a CMS component.
     */
    public final static class Service {
        /**
         * The option to download and cache the data available in the CMS catalog for products on the server
         */
        public static final int Products = 1;

        /**
         * The option to download and cache the data available in the CMS catalog for looks available on the server
         */
        public static final int Looks = 3;

    }

    /**
     * UpdateOptions are options to be sent to the backend to customize the response containing the
     * CMS data
     */
    public final static class UpdateOptions {
        // the service(s) to specify in the update
        public int services = Service.Products;

        // country code of the client making the request, CA by default.
        public String countryCode = "CA";

        // hash identifying the brand whose data is requested
        public String brandHash;
    }

    /**
     * Callback function called when the CMS finished updating the cache
     * Note that the cached data may or may not have been changed
     *
     * @param succeeded        return value from the update call
     * @param dataChanged      indicate whether the new cached data is different from the old ones
     * @param optionalThrowable optional error if the return was not success
     */
    public interface UpdateCompletionHandler {
        /**
         * optionalThrowable may be null, typically when succeeded is true. dataChanged only says
         * whether the cache content differs.
         */
        void onUpdateCompleted(boolean succeeded, boolean dataChanged, final Throwable optionalThrowable);
    }

    /**
     * Callback function called when the CMS finished loading its cached data
     *
     * @param succeeded        return value from the cache loading
     * @param optionalThrowable optional error if the return was not success
     */
    public interface LoadDataCompletionHandler {
        /**
         * optionalThrowable may be null when succeeded is true.
         */
        void onLoadDataCompleted(boolean succeeded, final Throwable optionalThrowable);
    }

    /**
     * Every public call delegates to this single store, created once along with the singleton.
     */
    private final CmsDataStore mCMSInternal;

    /**
     * Private so that sharedInstance is the only way to obtain the CMS.
     */
    private MFEMakeupCMS() {
        mCMSInternal = new CmsDataStore();
    }

    /**
     * Load the local cache into memory.
     *
     * @param context           Android Context to provide access to Android OS data storage API.
     * @param completionHandler A callback invoked when the data is fully loaded from the cache files.
     */
    public void loadCachedData(final Context context, final LoadDataCompletionHandler completionHandler) {
        // The outcome is reported only through completionHandler, not a return value. Data should
        // not be queried until it reports success.
        mCMSInternal.load(context, completionHandler);
    }

    /**
     * Update the CMS data with the given options.
     *
     * @param context           Android Context to provide access to Android OS data storage API.
     * @param options           Selecting the service options and other parameters related to the update
     * @param completionHandler A callback invoked when all updates are finished loading.
     */
    public void performUpdate(final Context context, final UpdateOptions options, final UpdateCompletionHandler completionHandler) {
        // The outcome is reported only through completionHandler. options carries the service
        // selection, country code and brand hash.
        mCMSInternal.update(context, options, completionHandler);
    }

    /**
     * Mean to retrieve all shades for a given product category and UPC.
     *
     * @param upc The UPC of the products to return. This may be null
     * @param cat The product category or type to return
     * @return Returns all the product/shades found in the data or null if no shades were found
     */
    public ArrayList<MFEMakeupCMSProduct> getMakeupShades(String upc, MFEMakeupProductCategory cat) {
        // Matches on both UPC and category. The one-argument overload below ignores UPC.
        return mCMSInternal.findProducts(upc, cat);
    }

    /**
     * This method is similar to getMakeupShades in that it returns a product for the given UPC and category
     * but it will only return the first appearance of a match instead of all matches.
     *
     * @param upc The UPC of the product to return. This may be null
     * @param cat The product category or type to return
     * @return Returns the first product found in the data or null if no shades were found
     */
    public MFEMakeupCMSProduct getMakeupShade(String upc, MFEMakeupProductCategory cat) {
        // Same match as getMakeupShades(upc, cat) but yields at most one product.
        return mCMSInternal.findFirstProduct(upc, cat);
    }

    /**
     * It returns all the shades available for the given category without matching to a upc
     *
     * @param cat The category of makeup shade to return
     * @return Returns all the products/shades found in the data for a given category
     */
    public ArrayList<MFEMakeupCMSProduct> getMakeupShades(MFEMakeupProductCategory cat) {
        // Category-only lookup, no UPC involved.
        return mCMSInternal.getProductsByCategory(cat);
    }

    /**
     * A set of UPCs that represents the catalog.
     */
    public Set<String> getUPCList() {
        return mCMSInternal.getProductKeys();
    }

    /**
     * Returns the CMS look for the given id.
     * Returns null if no look exists for the given ID
     *
     * @param lookID ID of the look to return
     * @return the CMS look for the given id or null if it doesn't exist
     */
    public MFEMakeupCMSLook getLookForID(int lookID) {
        // Null means no look with this id is held.
        return mCMSInternal.getLook(lookID);
    }

    /**
     * Returns an array containing all CMS Looks.
     */
    public ArrayList<MFEMakeupCMSLook> getLooks() {
        return mCMSInternal.getLooks();
    }

    /**
     * Check if data files exists locally.
     * Generally this method can be used to determine whether <code>loadCachedData</code> should
     * be called to load the CMS data by:
     *
     * <code>if (MFEMakeupCMS.sharedInstance().hasCachedData(context)) {
     * //load cached files
     * }</code>
     *
     * @param context Android Context to provide access to Android OS data storage API
     * @return true if cached data files exists
     */
    public boolean hasCachedData(Context context) {
        return mCMSInternal.isCached(context);
    }

    /**
     * Remove locally cached data file.
     *
     * @param context Android Context to provide access to Android OS data storage API
     */
    public void clearCache(Context context) {
        mCMSInternal.clear(context);
    }
}
