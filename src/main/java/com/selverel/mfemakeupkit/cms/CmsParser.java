/*
 * Turns a CMS catalog JSON string into a Catalog of per-shade products, each holding an
 * MFEMakeupProduct and a mask layer chosen by category. parseCatalog walks data.products category
 * by category, then UPC by UPC, then shade by shade, and builds one product for each shade. Each
 * product goes into both the flat list and the per-UPC map. For the mask-based categories it calls
 * downloadMask, which fetches or reuses a cached PNG while holding CmsDataStore.lock; when no path
 * comes back, the layer falls back to a built-in preset. Any JSONException raised while parsing is
 * rewrapped as a DataFormat CmsError.
 */
package com.selverel.mfemakeupkit.cms;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.selverel.mfemakeupkit.effects.MFEMakeupBlushLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupCMSMascaraLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeLinerLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeshadowLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupLipLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupMascaraLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupMaskLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupProduct;
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CmsParser
{
    /**
     * Result of one parse: products holds every shade in parse order, productsByUpc groups those
     * same product objects by UPC, and timestamp is data.timestamp, which is checked to be
     * non-negative.
     */
    static class Catalog
    {
        final ArrayList<MFEMakeupCMSProduct> products = new ArrayList<>();
        final HashMap<String, ArrayList<MFEMakeupCMSProduct>> productsByUpc = new HashMap<>();
        long timestamp = 0;
    }

    // returns the local path of the shade's mask image, or null if it has none or it could not be fetched
    private static String downloadMask(JSONObject shade, String maskLocation, File cacheFile)
            throws JSONException
    {
        String maskPath = null;
        String maskFilename = shade.optString("mask_image", null);
        // A missing mask_timestamp becomes 0 and is passed to the cache lookup along with the file
        // name.
        long maskTimestamp = shade.optLong("mask_timestamp", 0);
        if(!TextUtils.isEmpty(maskLocation) && !TextUtils.isEmpty(maskFilename))
        {
            // The .png suffix is added before the URL is built, so the same name is both the
            // remote file suffix and the cache file name. mask_location is joined by plain
            // concatenation, so it must already end with whatever separator the URL needs.
            maskFilename += ".png";
            String maskUrlStr = String.format(Locale.CANADA, "%s%s", maskLocation, maskFilename);
            // Cache lookups and downloads are serialized with every other holder of CmsDataStore.lock.
            synchronized (CmsDataStore.lock) {
                try {
                    // A malformed URL is swallowed and leaves maskPath null; every caller treats
                    // that like a missing mask and uses the preset layer instead.
                    maskPath = CacheFiles.getCachedFilePath(new URL(maskUrlStr), cacheFile, maskFilename, maskTimestamp);
                } catch (MalformedURLException e) {
                }
            }
        }
        return maskPath;
    }

    /**
     * Uses source side default 1; the mascara branch calls applyMaskSettings directly with default
     * 2.
     */
    private static void applyMask(MFEMakeupMaskLayer layer, String maskPath, JSONObject shade)
    {
        applyMaskSettings(layer, maskPath, shade, 1);
    }

    private static void applyMaskSettings(MFEMakeupMaskLayer layer, String maskPath, JSONObject shade, int sourceSideDefault)
    {
        // The path from downloadMask is marked as absolute, not relative.
        layer.maskPath = maskPath;
        layer.isMaskPathRelative = false;
        int sourceSide = shade.optInt("source_side", sourceSideDefault);
        // Only 1, 2 and 3 are accepted; any other value, for example 0 or 5, silently becomes the
        // caller's default rather than raising an error.
        if(sourceSide != 1 && sourceSide != 2 && sourceSide != 3)
            sourceSide = sourceSideDefault;
        layer.sourceSide = sourceSide;
        // blend_mode 2 selects AlphaBlend; every other value, including a missing key (default 1),
        // selects Makeup.
        int blendMode = shade.optInt("blend_mode", 1);
        if(blendMode == 2)
            layer.blendMode = MFEMakeupMaskLayer.BlendMode.AlphaBlend;
        else
            layer.blendMode = MFEMakeupMaskLayer.BlendMode.Makeup;
    }

    /**
     * Returns null when status is no_update. Throws CacheOpen for a null or empty string,
     * CachedCMSVersionMismatch when feedVersion differs from cmsFeedVersion, and DataFormat for a
     * negative timestamp or any JSON error. Otherwise it returns the fully built catalog.
     */
    static Catalog parseCatalog(String json, File cacheFile, int cmsFeedVersion) throws Throwable
    {
        Catalog catalog = new Catalog();
        // This check comes before any JSON parsing, so an empty cache reports CacheOpen rather
        // than DataFormat.
        if(TextUtils.isEmpty(json))
            throw CmsUtils.createError(CmsError.CacheOpen);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing status key throws JSONException, which ends up as DataFormat.
            String status = jsonObject.getString("status");
            if (status.equals("no_update"))
                return null;

            // An absent feedVersion counts as 1, so a feed without the field is accepted only when
            // cmsFeedVersion is 1.
            int version = jsonObject.optInt("feedVersion", 1);
            if (version != cmsFeedVersion)
                throw CmsUtils.createError(CmsError.CachedCMSVersionMismatch);

            JSONObject jsonData = jsonObject.getJSONObject("data");
            if (jsonData == null)
                throw CmsUtils.createError(CmsError.DataFormat, new Throwable("data object null"));

            catalog.timestamp = jsonData.getLong("timestamp");
            if (catalog.timestamp < 0)
                throw CmsUtils.createError(CmsError.DataFormat, new Throwable("unexpected timestamp of " + catalog.timestamp));

            JSONObject info = jsonData.getJSONObject("info");
            // mask_location is required even when no shade uses a mask; if it is missing, the
            // whole parse fails with DataFormat.
            String maskLocation = info.getString("mask_location");

            JSONObject products = jsonData.getJSONObject("products");
            if (products != null) {
                Iterator<String> categoryKeys = products.keys();
                while (categoryKeys.hasNext()) {
                    String categoryName = categoryKeys.next();
                    // The category comes only from the key name; shades whose category matches no
                    // case below still get a product.
                    MFEMakeupProductCategory category = CmsUtils.toProductCategory(categoryName);
                    JSONObject upcs = products.getJSONObject(categoryName);
                    Iterator<String> upcKeys = upcs.keys();
                    while (upcKeys.hasNext()) {
                        String upc = upcKeys.next();
                        // Each UPC gets a new list that collects the same product objects added to
                        // catalog.products.
                        ArrayList<MFEMakeupCMSProduct> productShades = new ArrayList<>();
                        JSONArray shades = upcs.getJSONArray(upc);
                        for (int shadeIndex = 0; shadeIndex < shades.length(); shadeIndex++) {
                            JSONObject shade = shades.getJSONObject(shadeIndex);

                            MFEMakeupCMSProduct product = new MFEMakeupCMSProduct();
                            product.upc = upc;
                            // shadeIndex is the shade's position within its UPC's array, starting
                            // at 0.
                            product.shadeIndex = shadeIndex;
                            product.category = category;

                            MFEMakeupProduct makeupProduct = new MFEMakeupProduct();
                            // get shade color parameters
                            int colorR = shade.getInt("color_r");
                            int colorG = shade.getInt("color_g");
                            int colorB = shade.getInt("color_b");
                            // color_a is on a 0 to 2 scale that maps to alpha 0 to 255 and amount
                            // 0 to 100. For example, 1 gives alpha round(127.5) = 128 and amount
                            // 50, and an absent key gives 255 and 100. Alpha is clamped but amount
                            // is not: color_a 3 gives alpha 255 and amount 150.
                            float colorA = (float) shade.optDouble("color_a", 2);
                            makeupProduct.color = Color.argb(Math.max(0, Math.min(255, Math.round(255f * colorA / 2f))), colorR, colorG, colorB);
                            makeupProduct.amount = Math.round(100f * colorA / 2f);
                            // gamma is scaled by 100 and rounded, so 0.35 gives gloss 35; an
                            // absent key gives 0.
                            float gamma = (float) shade.optDouble("gamma", 0);
                            makeupProduct.gloss = Math.round(100f * gamma);

                            // Sparkle color defaults to white, and its alpha is fixed at 255
                            // whatever color_a is.
                            int sparkleColorR = shade.optInt("sparkle_r", 255);
                            int sparkleColorG = shade.optInt("sparkle_g", 255);
                            int sparkleColorB = shade.optInt("sparkle_b", 255);
                            // sparkleIntensity 0.4 gives glitter 40; an absent key gives 0.
                            makeupProduct.glitter = Math.round(100f * (float) shade.optDouble("sparkleIntensity", 0));
                            makeupProduct.glitterColor = Color.argb(255, sparkleColorR, sparkleColorG, sparkleColorB);
                            boolean enableDynamicColor = shade.optBoolean("enableDynamicColor", true);
                            makeupProduct.enableDynamicColor = enableDynamicColor;
                            // The int cast truncates rather than rounds, so 0.555 gives 55, not
                            // 56; the default 1.0 gives 100. wetness below follows the same rule.
                            int glossDetail = (int) (100 * shade.optDouble("glossDetail", 1.0));
                            makeupProduct.glossDetail = glossDetail;
                            int wetness = (int) (100 * shade.optDouble("wetness", 1.0));
                            makeupProduct.wetness = wetness;
                            switch (category) {
                                case Lip: {
                                    // A plain layer is used unless at least one blur key is
                                    // present.
                                    if (!shade.has("blur_factor") && !shade.has("blur_factor_inner")) {
                                        product.maskLayer = new MFEMakeupLayer(makeupProduct);
                                    } else {
                                        MFEMakeupLipLayer layer = new MFEMakeupLipLayer(makeupProduct);
                                        // When only one of the two blur keys is present, the other
                                        // keeps the lip layer's constructor default.
                                        layer.blurFactor = (float) shade.optDouble("blur_factor", layer.blurFactor);
                                        layer.blurFactorInner = (float) shade.optDouble("blur_factor_inner", layer.blurFactorInner);
                                        product.maskLayer = layer;
                                    }
                                    break;
                                }
                                case Blush: {
                                    MFEMakeupBlushLayer layer;
                                    // Blush, eyeshadow, eyeliner and mascara share one pattern: a
                                    // mask path gives a mask-driven layer configured from the
                                    // shade, and no path gives the category's preset.
                                    String maskPath = downloadMask(shade, maskLocation, cacheFile);
                                    if (!TextUtils.isEmpty(maskPath)) {
                                        layer = new MFEMakeupBlushLayer(makeupProduct);
                                        applyMask(layer, maskPath, shade);
                                    } else {
                                        layer = new MFEMakeupBlushLayer(MFEMakeupBlushLayer.Presets.Blush, makeupProduct);
                                    }
                                    // Each fallback is the layer's current value, so absent keys
                                    // keep the mask layer's or the preset's defaults; these
                                    // overrides apply in both branches.
                                    layer.offsetX = (float) shade.optDouble("offset_x", layer.offsetX);
                                    layer.offsetY = (float) shade.optDouble("offset_y", layer.offsetY);
                                    layer.scaleX = (float) shade.optDouble("scale_x", layer.scaleX);
                                    layer.scaleY = (float) shade.optDouble("scale_y", layer.scaleY);
                                    layer.skinGlowAmount = (float) shade.optDouble("skin_glow_amount", layer.skinGlowAmount);
                                    product.maskLayer = layer;
                                    break;
                                }
                                case Foundation:
                                    product.maskLayer = new MFEMakeupLayer(makeupProduct);
                                    break;
                                case EyeShadow: {
                                    MFEMakeupEyeshadowLayer layer;
                                    String maskPath = downloadMask(shade, maskLocation, cacheFile);
                                    if (!TextUtils.isEmpty(maskPath)) {
                                        layer = new MFEMakeupEyeshadowLayer(makeupProduct);
                                        applyMask(layer, maskPath, shade);
                                        // When the keys are absent, the mask size defaults to 250
                                        // by 188.
                                        layer.maskImageWidth = shade.optInt("mask_image_width", 250);
                                        layer.maskImageHeight = shade.optInt("mask_image_height", 188);
                                        layer.deformationAreaFactor = (float) shade.optDouble("deformation_area_factor", layer.deformationAreaFactor);

                                        // A point is kept only if it is a two-element array with
                                        // both coordinates present and non-negative. Missing or
                                        // negative values read as -1 and are dropped.
                                        ArrayList<PointF> eyePoints = new ArrayList<>();
                                        JSONArray eyePointsArray = shade.optJSONArray("eye_points");
                                        if (eyePointsArray != null && eyePointsArray.length() == 4) {
                                            for (int i = 0; i < 4; i++) {
                                                JSONArray ptArray = eyePointsArray.optJSONArray(i);
                                                if (ptArray != null && ptArray.length() == 2) {
                                                    float x = (float) ptArray.optDouble(0, -1);
                                                    float y = (float) ptArray.optDouble(1, -1);
                                                    if (x >= 0 && y >= 0)
                                                        eyePoints.add(new PointF(x, y));
                                                }
                                            }
                                        }
                                        // All or nothing: if even one of the four points was
                                        // dropped, for example [-1, 5], all four fallback points
                                        // are used. Valid points are not mixed with defaults.
                                        if (eyePoints.size() == 4) {
                                            layer.referenceEyePoints = new PointF[4];
                                            for (int i = 0; i < 4; i++)
                                                layer.referenceEyePoints[i] = eyePoints.get(i);
                                        } else {
                                            layer.referenceEyePoints = new PointF[]
                                                    {
                                                            new PointF(78, 118),
                                                            new PointF(136, 102),
                                                            new PointF(199, 133),
                                                            new PointF(138, 143)
                                                    };
                                        }

                                        // The brow points follow the same rules as the eye points,
                                        // but there must be exactly three.
                                        ArrayList<PointF> browPoints = new ArrayList<>();
                                        JSONArray browPointsArray = shade.optJSONArray("brow_points");
                                        if (browPointsArray != null && browPointsArray.length() == 3) {
                                            for (int i = 0; i < 3; i++) {
                                                JSONArray ptArray = browPointsArray.optJSONArray(i);
                                                if (ptArray != null && ptArray.length() == 2) {
                                                    float x = (float) ptArray.optDouble(0, -1);
                                                    float y = (float) ptArray.optDouble(1, -1);
                                                    if (x >= 0 && y >= 0)
                                                        browPoints.add(new PointF(x, y));
                                                }
                                            }
                                        }
                                        if (browPoints.size() == 3) {
                                            layer.referenceBrowPoints = new PointF[3];
                                            for (int i = 0; i < 3; i++)
                                                layer.referenceBrowPoints[i] = browPoints.get(i);
                                        } else {
                                            layer.referenceBrowPoints = new PointF[]
                                                    {
                                                            new PointF(14, 65),
                                                            new PointF(84, 38),
                                                            new PointF(215, 65)
                                                    };
                                        }
                                    } else {
                                        // Without a mask, the Lid preset is used, and none of the
                                        // mask size or reference-point settings are applied.
                                        layer = new MFEMakeupEyeshadowLayer(MFEMakeupEyeshadowLayer.Presets.Lid, makeupProduct);
                                    }
                                    product.maskLayer = layer;
                                    break;
                                }
                                case EyeLiner: {
                                    MFEMakeupEyeLinerLayer layer;
                                    // Follows the eyeshadow branch but reads no deformation factor
                                    // or brow points, and two of its fallback eye points differ.
                                    String maskPath = downloadMask(shade, maskLocation, cacheFile);
                                    if (!TextUtils.isEmpty(maskPath)) {
                                        layer = new MFEMakeupEyeLinerLayer(makeupProduct);
                                        applyMask(layer, maskPath, shade);
                                        layer.maskImageWidth = shade.optInt("mask_image_width", 250);
                                        layer.maskImageHeight = shade.optInt("mask_image_height", 188);

                                        ArrayList<PointF> eyePoints = new ArrayList<>();
                                        JSONArray eyePointsArray = shade.optJSONArray("eye_points");
                                        if (eyePointsArray != null && eyePointsArray.length() == 4) {
                                            for (int i = 0; i < 4; i++) {
                                                JSONArray ptArray = eyePointsArray.optJSONArray(i);
                                                if (ptArray != null && ptArray.length() == 2) {
                                                    float x = (float) ptArray.optDouble(0, -1);
                                                    float y = (float) ptArray.optDouble(1, -1);
                                                    if (x >= 0 && y >= 0)
                                                        eyePoints.add(new PointF(x, y));
                                                }
                                            }
                                        }
                                        if (eyePoints.size() == 4) {
                                            layer.referenceEyePoints = new PointF[4];
                                            for (int i = 0; i < 4; i++)
                                                layer.referenceEyePoints[i] = eyePoints.get(i);
                                        } else {
                                            layer.referenceEyePoints = new PointF[]
                                                    {
                                                            new PointF(78, 120),
                                                            new PointF(136, 102),
                                                            new PointF(191, 136),
                                                            new PointF(138, 137)
                                                    };
                                        }
                                    } else {
                                        layer = new MFEMakeupEyeLinerLayer(MFEMakeupEyeLinerLayer.Presets.Natural, makeupProduct);
                                    }
                                    product.maskLayer = layer;
                                    break;
                                }
                                case Mascara: {
                                    MFEMakeupMascaraLayer layer;
                                    String maskPath = downloadMask(shade, maskLocation, cacheFile);
                                    if (!TextUtils.isEmpty(maskPath)) {
                                        // The CMS-specific subclass is held through cmsLayer for
                                        // its extra fields and through layer so both branches
                                        // share one type. Source side defaults to 2 here, and mask
                                        // size defaults to 200 by 130.
                                        MFEMakeupCMSMascaraLayer cmsLayer = new MFEMakeupCMSMascaraLayer(makeupProduct);
                                        layer = cmsLayer;
                                        applyMaskSettings(layer, maskPath, shade, 2);
                                        cmsLayer.maskImageWidth = shade.optInt("mask_image_width", 200);
                                        cmsLayer.maskImageHeight = shade.optInt("mask_image_height", 130);

                                        ArrayList<PointF> eyePoints = new ArrayList<>();
                                        JSONArray eyePointsArray = shade.optJSONArray("eye_points");
                                        if (eyePointsArray != null && eyePointsArray.length() == 4) {
                                            for (int i = 0; i < 4; i++) {
                                                JSONArray ptArray = eyePointsArray.optJSONArray(i);
                                                if (ptArray != null && ptArray.length() == 2) {
                                                    float x = (float) ptArray.optDouble(0, -1);
                                                    float y = (float) ptArray.optDouble(1, -1);
                                                    if (x >= 0 && y >= 0)
                                                        eyePoints.add(new PointF(x, y));
                                                }
                                            }
                                        }
                                        if (eyePoints.size() == 4) {
                                            cmsLayer.referenceEyePoints = new PointF[4];
                                            for (int i = 0; i < 4; i++)
                                                cmsLayer.referenceEyePoints[i] = eyePoints.get(i);
                                        } else {
                                            cmsLayer.referenceEyePoints = new PointF[]
                                                    {
                                                            new PointF(1, 96),
                                                            new PointF(52, 74),
                                                            new PointF(105, 93),
                                                            new PointF(52, 112)
                                                    };
                                        }

                                        // Both fallbacks are the layer's current values, so absent
                                        // keys keep the subclass defaults.
                                        cmsLayer.isUpperLash = shade.optBoolean("is_upper_lash", cmsLayer.isUpperLash);
                                        cmsLayer.verticalScalingFactor = (float) shade.optDouble("vertical_scaling_factor", cmsLayer.verticalScalingFactor);
                                    } else {
                                        layer = new MFEMakeupMascaraLayer(MFEMakeupMascaraLayer.Presets.Natural, makeupProduct);
                                    }
                                    product.maskLayer = layer;
                                    break;
                                }
                                // LipLiner and Brow get a plain layer with no mask, the same as
                                // Foundation.
                                case LipLiner:
                                case Brow:
                                    product.maskLayer = new MFEMakeupLayer(makeupProduct);
                                    break;
                                // Other categories still add the product, but no mask layer is
                                // assigned here.
                                default:
                                    break;
                            }
                            // Every shade is added to both collections in the same order.
                            catalog.products.add(product);
                            productShades.add(product);
                        }
                        // put replaces any earlier entry. If the same UPC appears under two
                        // categories, the map keeps only the later category's list, while
                        // catalog.products keeps the shades from both.
                        catalog.productsByUpc.put(upc, productShades);
                    }
                }
            }
            return catalog;
        }
        catch(JSONException ex)
        {
            // Converts JSON structure or type errors anywhere above into DataFormat, with the
            // original exception attached.
            throw CmsUtils.createError(CmsError.DataFormat, ex);
        }
    }
}
