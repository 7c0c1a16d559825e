package com.selverel.mfemakeupkit.cms;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;


import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

class CmsDataStore {
    private static final String logTag = "com.selverel.MFEMakeupKit";

    static final Object lock = new Object();

    private static final CmsEnvironment defaultEnvironment = CmsEnvironment.Production;

    private static final String cacheDirName = "MFEMakeupCMS";
    private static final String productsFileName = "products.json";
    private static final String productsTimestampFileName = "products.timestamp";
    private static final String looksFileName = "looks.json";
    private static final String looksTimestampFileName = "looks.timestamp";
    private static final String imagesDirName = "CachedImages";

    private static final String platform = "android";
    private static final int upcFeedVersion = 2;
    private static final String upcUrl = "https://cms.example/cmsapi-linux/getUpcData.php";
    private static final int looksFeedVersion = 2;
    private static final String looksUrl = "https://cms.example/cmsapi-linux/getLooks.php";

    CmsEnvironment environment = defaultEnvironment;

    ArrayList<MFEMakeupCMSProduct> products = new ArrayList<>();
    HashMap<String, ArrayList<MFEMakeupCMSProduct>> productsByKey = new HashMap<>();
    ArrayList<MFEMakeupCMSLook> looks = new ArrayList<>();
    SparseArray<MFEMakeupCMSLook>  looksById = new SparseArray<>();

    ArrayList<MFEMakeupCMSProduct> findProducts(String key, MFEMakeupProductCategory category) {
        ArrayList<MFEMakeupCMSProduct> result = new ArrayList<>();

        if (!TextUtils.isEmpty(key) && productsByKey.containsKey(key)) {
            for (MFEMakeupCMSProduct product : productsByKey.get(key)) {
                if (product.category == category) {
                    result.add(product);
                }
            }
        }

        // Returns null rather than an empty list when nothing matches, including for an empty or
        // unknown key.
        return result.isEmpty() ? null : result;
    }

    MFEMakeupCMSProduct findFirstProduct(String key, MFEMakeupProductCategory category) {
        if (!TextUtils.isEmpty(key) && productsByKey.containsKey(key)) {
            for (MFEMakeupCMSProduct product : productsByKey.get(key)) {
                if (product.category == category) {
                    return product;
                }
            }
        }

        return null;
    }

    ArrayList<MFEMakeupCMSProduct> getProductsByCategory(MFEMakeupProductCategory category) {
        ArrayList<MFEMakeupCMSProduct> result = new ArrayList<>();

        for (ArrayList<MFEMakeupCMSProduct> items : productsByKey.values()) {
            for (MFEMakeupCMSProduct product : items) {
                if (product.category == category) {
                    result.add(product);
                }
            }
        }

        // Returns null rather than an empty list when no product has the category.
        return result.isEmpty() ? null : result;
    }

    Set<String> getProductKeys() {
        // This is the map's live key view. It changes on the next applyProducts, and removing a
        // key through it removes it from the store.
        return productsByKey.keySet();
    }

    MFEMakeupCMSLook getLook(int lookId) {
        // Returns null for an unknown id.
        return looksById.get(lookId, null);
    }

    ArrayList<MFEMakeupCMSLook> getLooks() {
        // The caller gets its own list, but the look objects are shared with the store.
        return new ArrayList<>(this.looks);
    }

    boolean isCached(Context context) {
        File catalog = getProductsFile(context);
        File looks = getLooksFile(context);
        // Both feeds must exist as regular files. A null context or a directory that cannot be
        // created yields false.
        return catalog != null && catalog.exists() && catalog.isFile()
                && looks != null && looks.exists() && looks.isFile();
    }

    void clear(Context context) {
        File cacheDir = getCacheDir(context);
        if (cacheDir != null) {
            // Errors from the call on the cache directory are ignored. The in-memory collections
            // are cleared regardless.
            try { org.apache.commons.io.FileUtils.deleteDirectory(cacheDir); } catch (IOException ignore) { }
        }
        products.clear();
        productsByKey.clear();
        looks.clear();
        looksById.clear();
    }

    /**
     * Cache files are read on the caller's thread and only parsing runs in the background. Any
     * exception while setting up is reported to the handler on the main thread.
     */
    void load(Context context, final MFEMakeupCMS.LoadDataCompletionHandler handler) {
        try {
            LoadDataTask task = new LoadDataTask(
                    this,
                    context,
                    CacheFiles.readCachedData(getProductsFile(context)),
                    CacheFiles.readCachedData(getLooksFile(context)),
                    snapshot(),
                    getImagesDir(context),
                    handler);

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Throwable error) {
            notifyLoadCompleted(handler, false, error);
        }
    }

    void update(Context context, MFEMakeupCMS.UpdateOptions options, final MFEMakeupCMS.UpdateCompletionHandler handler) {
        if (options == null) {
            notifyUpdateCompleted(handler, false, false, CmsUtils.createError(CmsError.InvalidUpdateOptions));
            return;
        }

        // services = 0 can build no URL, so it is rejected up front along with an empty brand hash
        // or country code.
        if (TextUtils.isEmpty(options.brandHash) ||
                options.services == 0 || TextUtils.isEmpty(options.countryCode)) {
            notifyUpdateCompleted(handler, false, false, CmsUtils.createError(CmsError.InvalidUpdateOptions));
            return;
        }

        String cachedProductsJson = null;
        // A read failure leaves null here. That drops the timestamp from the request and leaves no
        // cached text to fall back on.
        try { cachedProductsJson = CacheFiles.readCachedData(getProductsFile(context)); } catch (Throwable ignore) { }

        String cachedLooksJson = null;
        try { cachedLooksJson = CacheFiles.readCachedData(getLooksFile(context)); } catch (Throwable ignore) { }

        String envStr = environment.apiName;
        long productsTimestamp = CacheFiles.readTimestamp(getProductsTimestampFile(context));
        long looksTimestamp = CacheFiles.readTimestamp(getLooksTimestampFile(context));

        URL productsUrl = null;
        URL looksUrl = null;
        try {
            // bit 1 requests products; looks are requested only when bits 1 and 2 are both set
            if ((options.services & 1) == 1) {
                // A fixed locale keeps %d output independent of the device's default locale.
                String str = String.format(Locale.CANADA, "%s?brandHashId=%s&feedVersion=%d&platform=%s&cmsEnvironment=%s",
                        CmsDataStore.upcUrl, options.brandHash, CmsDataStore.upcFeedVersion, CmsDataStore.platform, envStr);
                // The timestamp goes on the request only when cached JSON was read and the stored
                // timestamp is above 0; otherwise the request carries no timestamp, so the reply
                // is not tied to data that is missing from disk.
                if (cachedProductsJson != null && productsTimestamp > 0L) {
                    str += String.format(Locale.CANADA, "&timestamp=%d", productsTimestamp);
                }
                productsUrl = new URL(str);
            }
            // The mask 3 needs both low bits, so services = 2 builds no URL at all and ends in
            // InvalidUpdateOptions below, while services = 3 builds both URLs and services = 1
            // builds only the products URL.
            if ((options.services & 3) == 3) {
                String str = String.format(Locale.CANADA, "%s?brandHashId=%s&feedVersion=%d&platform=%s&countryCode=%s&cmsEnvironment=%s",
                        CmsDataStore.looksUrl, options.brandHash, CmsDataStore.looksFeedVersion, CmsDataStore.platform, options.countryCode, envStr);
                if (cachedLooksJson != null && looksTimestamp > 0L) {
                    str += String.format(Locale.CANADA, "&timestamp=%d", looksTimestamp);
                }
                looksUrl = new URL(str);
            }
        } catch (MalformedURLException error) {
            notifyUpdateCompleted(handler, false, false, CmsUtils.createError(CmsError.InvalidUrl));
            return;
        }

        // Reached when bit 1 of services is clear, because no URL was built.
        if (productsUrl == null && looksUrl == null) {
            notifyUpdateCompleted(handler, false, false, CmsUtils.createError(CmsError.InvalidUpdateOptions));
            return;
        }

        try {
            UpdateDataTask task = new UpdateDataTask(
                    this,
                    context,
                    productsUrl,
                    looksUrl,
                    cachedProductsJson,
                    cachedLooksJson,
                    snapshot(),
                    getImagesDir(context),
                    handler);

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Throwable error) {
            notifyUpdateCompleted(handler, false, false, error);
        }
    }

    /**
     * Copies the lists so the background task never iterates collections that applyProducts clears
     * on the main thread. The copy is shallow, so the product objects themselves are shared.
     */
    private CmsParser.Catalog snapshot() {
        CmsParser.Catalog d = new CmsParser.Catalog();
        d.products.addAll(this.products);
        d.productsByUpc.putAll(this.productsByKey);
        return d;
    }

    /**
     * Parses JSON that was already read on the caller's thread, then applies the result and calls
     * the handler on the main thread.
     */
    private static final class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak references keep a pending task from holding the store or the Context alive. If the
         * store is collected before the main-thread callback, the handler gets CMSLost and nothing
         * is applied.
         */
        final WeakReference<CmsDataStore> cacheRef;
        final WeakReference<Context> contextRef;
        final String productsJson;
        final String looksJson;
        final CmsParser.Catalog productsData;
        final File imagesDir;
        final MFEMakeupCMS.LoadDataCompletionHandler handler;

        private LoadDataTask(CmsDataStore cache, Context context, String productsJson, String looksJson,
                             CmsParser.Catalog productsData, File imagesDir,
                             MFEMakeupCMS.LoadDataCompletionHandler handler) {
            this.cacheRef = new WeakReference<>(cache);
            this.contextRef = new WeakReference<>(context);
            this.productsJson = productsJson;
            this.looksJson = looksJson;
            this.productsData = productsData;
            this.imagesDir = imagesDir;
            this.handler = handler;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                final CmsParser.Catalog products = CmsParser.parseCatalog(productsJson, imagesDir, upcFeedVersion);
                // Looks are resolved against the freshly parsed catalog when there is one. If not,
                // they use the snapshot taken on the caller's thread, so looks match the products
                // that will be applied.
                final CMSResponseParser.ParseResult looks = CMSResponseParser.parseLooks(looksJson, products != null ? products : productsData, imagesDir, looksFeedVersion);
                CmsUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CmsDataStore cache = cacheRef.get();
                        if (cache == null) {
                            handler.onLoadDataCompleted(false, CmsUtils.createError(CmsError.CMSLost));
                            return;
                        }
                        applyProducts(cache, products);
                        applyLooks(cache, looks);
                        handler.onLoadDataCompleted(true, null);
                    }
                });
            } catch (Throwable e) {
                notifyLoadCompleted(handler, false, e);
            }
            return null;
        }
    }

    private static final class UpdateDataTask extends AsyncTask<Void, Void, Void> {
        final WeakReference<CmsDataStore> cacheRef;
        final WeakReference<Context> contextRef;
        final URL productsUrl;
        final URL looksUrl;
        final String cachedProductsJson;
        final String cachedLooksJson;
        final CmsParser.Catalog cachedProducts;
        final File imagesDir;
        final MFEMakeupCMS.UpdateCompletionHandler handler;

        private UpdateDataTask(CmsDataStore cache, Context context, URL productsUrl, URL looksUrl,
                               String cachedProductsJson, String cachedLooksJson,
                               CmsParser.Catalog cachedProducts, File imagesDir,
                               MFEMakeupCMS.UpdateCompletionHandler handler) {
            this.cacheRef = new WeakReference<>(cache);
            this.contextRef = new WeakReference<>(context);
            this.productsUrl = productsUrl;
            this.looksUrl = looksUrl;
            this.cachedProductsJson = cachedProductsJson;
            this.cachedLooksJson = cachedLooksJson;
            this.cachedProducts = cachedProducts;
            this.imagesDir = imagesDir;
            this.handler = handler;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                CmsParser.Catalog products = null;
                String productsJson = null;
                if (productsUrl != null) {
                    productsJson = HttpFetcher.fetchString(productsUrl);
                    products = CmsParser.parseCatalog(productsJson, imagesDir, upcFeedVersion);
                    if (products == null) {
                        // nothing parsed from the response, fall back to the cached products
                        productsJson = cachedProductsJson;
                        // If the cached text also fails to parse, products stays null and looks
                        // fall back to the caller's snapshot.
                        products = CmsParser.parseCatalog(productsJson, imagesDir, upcFeedVersion);
                    }
                }

                CMSResponseParser.ParseResult looks = null;
                String looksJson = null;
                if (looksUrl != null) {
                    looksJson = HttpFetcher.fetchString(looksUrl);
                    looks = CMSResponseParser.parseLooks(looksJson, products != null ? products : cachedProducts, imagesDir, looksFeedVersion);
                    if (looks == null) {
                        // nothing parsed from the response, fall back to the cached looks
                        looksJson = cachedLooksJson;
                        looks = CMSResponseParser.parseLooks(looksJson, products != null ? products : cachedProducts, imagesDir, looksFeedVersion);
                    }
                }

                final CmsParser.Catalog productsData = products;
                final CMSResponseParser.ParseResult looksData = looks;
                final String productsJsonStr = productsJson;
                final String looksJsonStr = looksJson;

                CmsUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CmsDataStore cache = cacheRef.get();
                        if (cache == null) {
                            handler.onUpdateCompleted(false, false, CmsUtils.createError(CmsError.CMSLost));
                            return;
                        }

                        // Memory is replaced before the files are written. A later write failure
                        // therefore reports success false while the new data is already live in
                        // the store.
                        applyProducts(cache, productsData);
                        applyLooks(cache, looksData);

                        // This local flag shadows the task's cachedProducts field. Code below it
                        // must use the field through this.
                        boolean cachedProducts = false;
                        if (productsData != null) {
                            Context context = contextRef.get();
                            // Without a context nothing is written, and when this check fails for
                            // products the looks are not written either.
                            if (context == null) {
                                notifyUpdateCompleted(handler, false, false, CmsUtils.createError(CmsError.DiskWrite, new Throwable("missing context")));
                                return;
                            }
                            try {
                                // productsJsonStr may be the cached text when the response did not
                                // parse. In that case the cache is rewritten with the timestamp
                                // parsed from that same text.
                                CacheFiles.writeCachedData(getProductsFile(context), getProductsTimestampFile(context), productsJsonStr, productsData.timestamp);
                                cachedProducts = true;
                            } catch (Throwable e) {
                                notifyUpdateCompleted(handler, false, false, e);
                                return;
                            }
                        }

                        boolean cachedLooks = false;
                        if (looksData != null) {
                            Context context = contextRef.get();
                            if (context == null) {
                                notifyUpdateCompleted(handler, false, false, CmsUtils.createError(CmsError.DiskWrite, new Throwable("missing context")));
                                return;
                            }
                            try {
                                CacheFiles.writeCachedData(getLooksFile(context), getLooksTimestampFile(context), looksJsonStr, looksData.timestamp);
                                cachedLooks = true;
                            } catch (Throwable e) {
                                notifyUpdateCompleted(handler, false, false, e);
                                return;
                            }
                        }

                        // updated is true when at least one feed was written. If neither the
                        // response nor the cache parsed, this reports success true with updated
                        // false.
                        handler.onUpdateCompleted(true, cachedProducts || cachedLooks, null);
                    }
                });
            } catch (Throwable error) {
                notifyUpdateCompleted(handler, false, false, error);
            }
            return null;
        }
    }

    private static void notifyLoadCompleted(final MFEMakeupCMS.LoadDataCompletionHandler handler, final boolean success, final Throwable error) {
        CmsUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handler.onLoadDataCompleted(success, error);
            }
        });
    }

    private static void notifyUpdateCompleted(final MFEMakeupCMS.UpdateCompletionHandler handler, final boolean success, final boolean updated, final Throwable error) {
        CmsUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handler.onUpdateCompleted(success, updated, error);
            }
        });
    }

    private static File getCacheDir(Context context) {
        if (context == null) {
            return null;
        }

        // The cache sits under the app's files directory, not its cache directory, so the system
        // does not purge it under storage pressure. mkdir creates only this one level.
        File cacheDir = new File(context.getFilesDir(), cacheDirName);
        if (!cacheDir.exists()) {
            if (cacheDir.mkdir()) {
                return cacheDir;
            } else {
                return null;
            }
        }

        return cacheDir;
    }

    private static File getProductsFile(Context context) {
        File cacheDir = getCacheDir(context);
        return cacheDir != null ? new File(cacheDir, productsFileName) : null;
    }

    private static File getProductsTimestampFile(Context context) {
        File cacheDir = getCacheDir(context);
        return cacheDir != null ? new File(cacheDir, productsTimestampFileName) : null;
    }

    private static File getLooksFile(Context context) {
        File cacheDir = getCacheDir(context);
        return cacheDir != null ? new File(cacheDir, looksFileName) : null;
    }

    private static File getLooksTimestampFile(Context context) {
        File cacheDir = getCacheDir(context);
        return cacheDir != null ? new File(cacheDir, looksTimestampFileName) : null;
    }

    private static File getImagesDir(Context context) {
        File cacheDir = getCacheDir(context);
        return cacheDir != null ? new File(cacheDir, imagesDirName) : null;
    }

    /**
     * A null catalog leaves the existing products untouched, so a feed that failed to parse keeps
     * the previous data.
     */
    private static void applyProducts(CmsDataStore cache, CmsParser.Catalog products) {
        if (products != null) {
            cache.products.clear();
            cache.products.addAll(products.products);

            cache.productsByKey.clear();
            cache.productsByKey.putAll(products.productsByUpc);
        }
    }

    /**
     * A null result leaves the existing looks untouched.
     */
    private static void applyLooks(CmsDataStore cache, CMSResponseParser.ParseResult looks) {
        if (looks != null) {
            cache.looks.clear();
            cache.looks.addAll(looks.looks);

            cache.looksById.clear();
            // Keys come out in ascending index order, so append always adds past the current
            // largest key.
            for (int i = 0; i < looks.looksById.size(); ++i) {
                int key = looks.looksById.keyAt(i);
                cache.looksById.append(key, looks.looksById.valueAt(i));
            }
        }
    }

    /**
     * apiName is sent as the cmsEnvironment query value.
     */
    private enum CmsEnvironment {
        Dev("dev"),
        Staging("staging"),
        Production("production");

        final String apiName;

        CmsEnvironment(String apiName) {
            this.apiName = apiName;
        }
    }
}
