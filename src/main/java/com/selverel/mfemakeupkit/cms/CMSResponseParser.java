/*
 * Turns a cached CMS feed, held as JSON text, into makeup looks with tutorials. parseLooks first
 * checks the status, the feed version and the timestamp, and reads the mask and thumbnail base
 * locations from the info block. For each look it reads names, keywords, UPC and a thumbnail
 * decoded from the file cache. For each step it then finds a catalog product by UPC, shade and
 * category and applies it to the look. Each accepted step becomes a tutorial step, and for several
 * categories the look's last layer is replaced by one built from a cached mask image and extra
 * step fields. Every cache lookup runs while holding CmsDataStore.lock, and any JSON error ends
 * the whole parse as a DataFormat error.
 */
package com.selverel.mfemakeupkit.cms;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selverel.mfemakeupkit.effects.MFEMakeupBlushLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupCMSMascaraLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeLinerLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeshadowLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupLipLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupMascaraLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupMaskLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupProduct;
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: the result holder, both mask helpers and parseLooks are all static, so
 * one call shares nothing with another except the cache lock.
 */
public class CMSResponseParser {

    /**
     * Each parsed look sits in two places: in looks in feed order, and in looksById under its
     * look_id. The lists are final but their contents are filled while parsing.
     */
    static class ParseResult {
        final ArrayList<MFEMakeupCMSLook> looks = new ArrayList<>();
        final SparseArray<MFEMakeupCMSLook> looksById = new SparseArray<>();
        /**
         * Stays 0 until parseLooks reads the data timestamp, and parseLooks throws rather than
         * storing a negative value.
         */
        long timestamp = 0L;
    }

    /**
     * Blush, eyeliner and eyeshadow layers come through here with a default source side of 1;
     * mascara calls the helper below directly with 2.
     */
    private static void applyMaskLayer(MFEMakeupMaskLayer layer, String maskPath, JSONObject stepJson) {
        applyMaskLayerWithDefault(layer, maskPath, stepJson, 1);
    }

    /**
     * Writes the cached file path as given and marks it as not relative. It then reads source_side
     * and blend_mode from the same step JSON that supplies the layer's other fields.
     */
    private static void applyMaskLayerWithDefault(MFEMakeupMaskLayer layer, String maskPath, JSONObject stepJson, int defaultSourceSide) {
        layer.maskPath = maskPath;
        layer.isMaskPathRelative = false;
        // only 1, 2 and 3 are accepted, anything else falls back to the default
        int sourceSide = stepJson.optInt("source_side", defaultSourceSide);
        // Out-of-range values never reach the layer. For example, source_side 5 with default 2
        // stores 2, and a missing key also gives the default.
        if( sourceSide == 1 || sourceSide == 2 || sourceSide == 3) {
            layer.sourceSide = sourceSide;
        }
        else {
            layer.sourceSide = defaultSourceSide;
        }
        
        // blend_mode: 2: AlphaBlend, anything else: Makeup
        int blendMode = stepJson.optInt("blend_mode", 1);
        // A missing key reads as 1 and so gives Makeup, as do 0, 3 or any value other than 2.
        if( blendMode == 2 ) {
            layer.blendMode = MFEMakeupMaskLayer.BlendMode.AlphaBlend;
        }
        else {
            layer.blendMode = MFEMakeupMaskLayer.BlendMode.Makeup;
        }
    }
    
    
    

    
    /**
     * Returns null for a no_update response and a filled ParseResult otherwise. A null catalog
     * makes every step fail to match a product, so looks then come back with no products or
     * tutorial steps. cacheDir and the timestamps in the feed are handed to the cache lookup,
     * which supplies file paths for thumbnails and masks.
     */
    static ParseResult parseLooks(String content, CmsParser.Catalog catalog, File cacheDir, int feedVersion) throws Throwable {
        ParseResult result = new ParseResult();

        // Null or empty content is reported as CacheOpen before any JSON is touched, so it never
        // surfaces as a DataFormat error.
        if( TextUtils.isEmpty(content) ) {
            // cache reading error
            throw CmsUtils.createError(CmsError.CacheOpen);
        }

        // Required keys are read with get* calls, which throw JSONException when absent; the catch
        // below turns those into DataFormat. CmsErrors thrown inside the block are not
        // JSONExceptions and pass out unchanged.
        try {
            // parse json
            final JSONObject resultJson = new JSONObject(content);
            // A missing status key throws. Any value other than no_update goes on to full parsing.
            final String status = resultJson.getString("status");
            // Returning null rather than an empty result lets the caller tell "nothing changed"
            // apart from a feed with no looks.
            if( TextUtils.equals(status, "no_update") ) {
                // no_update response
                return null;
            }

            // check version field
            final int version = resultJson.optInt("feedVersion", 1);
            // An absent feedVersion counts as 1. For example, a caller expecting 2 and a feed
            // without the field gives CachedCMSVersionMismatch.
            if( version != feedVersion )  {
                throw CmsUtils.createError(CmsError.CachedCMSVersionMismatch);
            }

            // parse json response
            final JSONObject dataJson = resultJson.getJSONObject("data");
            if( dataJson == null ) {
                // no 'data' object present in json
                throw CmsUtils.createError(CmsError.DataFormat, new Throwable("data object null"));
            }

            //
            // parse looks
            //

            // timestamp
            result.timestamp = dataJson.getLong("timestamp");
            // Zero passes this check; only values below zero are rejected.
            if( result.timestamp < 0L ) {
                // negative timestamp
                throw CmsUtils.createError(CmsError.DataFormat, new Throwable("unexpected timestamp of " + result.timestamp));
            }

            // parse 'info' block
            final JSONObject infoJson = dataJson.getJSONObject("info");
            // Both locations are required keys, but an empty string is accepted here. An empty
            // location only switches off thumbnail or mask loading further down.
            final String maskLocation = infoJson.getString("mask_location");
            final String thumbnailLocation = infoJson.getString("thumbnail_location");

            // parse 'looks' array
            final JSONArray looksArray = dataJson.getJSONArray("looks");
            // Each look is fully built before it is stored. A JSONException in any look aborts the
            // whole call, so callers never get a partial list.
            for(int i=0; i<looksArray.length(); i++) {
                // An entry that is not a JSON object throws and ends the parse.
                final JSONObject lookItem = looksArray.getJSONObject(i);

                // look wrapper object
                final MFEMakeupCMSLook lookData = new MFEMakeupCMSLook();

                // look id
                lookData.lookID = lookItem.getInt("look_id");

                // look names
                final JSONObject namesObject = lookItem.optJSONObject("look_name");
                // Names are optional. Each non-empty key is treated as a language, and optString
                // turns a non-string value into its text form.
                if( namesObject != null ) {
                    final Iterator<String> languages = namesObject.keys();
                    while( languages.hasNext() ) {
                        String lang = languages.next();
                        // skip empty language keys
                        if( TextUtils.isEmpty(lang) ) {
                            continue;
                        }
                        lookData.lookNames.put(lang, namesObject.optString(lang));
                    }
                }

                // keywords
                lookData.keywords = lookItem.optString("keywords", "");
                // look product universal product code
                lookData.lookUPC = lookItem.optString("look_upc", "");

                // look thumbnail
                final long thumbnailTimestamp = lookItem.optLong("thumbnail_timestamp", 0L);
                // The thumbnail stays null unless both the location and the name are non-empty and
                // the cache yields a non-empty path that decodes.
                lookData.thumbnail = null;
                // The null fallback makes a missing thumbnail key fail the isEmpty check below, so
                // no URL is built.
                final String thumbnail = lookItem.optString("thumbnail", null);
                if( !TextUtils.isEmpty(thumbnailLocation) && !TextUtils.isEmpty(thumbnail) ) {
                    // The cache lookup and the bitmap decode both run while holding
                    // CmsDataStore.lock, the same lock taken for mask lookups. Other code using
                    // that lock waits for the decode to finish.
                    synchronized (CmsDataStore.lock) {
                        // Only a malformed URL is caught here. An unusable file just leaves the
                        // thumbnail null, because BitmapFactory.decodeFile returns null when it
                        // cannot decode.
                        try {
                            // combined thumbnail URL
                            final String thumbnailUrl = String.format(Locale.CANADA, "%s%s", thumbnailLocation, thumbnail);
                            // cached file path
                            final String thumbnailPath = CacheFiles.getCachedFilePath(new URL(thumbnailUrl), cacheDir, thumbnail, thumbnailTimestamp);
                            // decode the image if path is not empty
                            if (!TextUtils.isEmpty(thumbnailPath)) {
                                lookData.thumbnail = BitmapFactory.decodeFile(thumbnailPath);
                            }
                        } catch (MalformedURLException e) {
                            // thumbnail url is broken - ignore it
                        }
                    }
                }

                //
                // parse steps
                //
                final JSONArray stepsArray = lookItem.optJSONArray("steps");
                // A look without a steps array is still added, with an empty tutorial and no CMS
                // products.
                if( stepsArray != null ) {
                    for(int j=0; j<stepsArray.length(); j++) {
                        // A step that is not a JSON object throws and aborts the whole parse, not
                        // just this look.
                        final JSONObject stepObj = stepsArray.getJSONObject(j);

                        // check category and upc
                        MFEMakeupProductCategory category = CmsUtils.toProductCategory(stepObj.optString("category", null));
                        String upc = stepObj.optString("upc", null);
                        // Negative shade ids are clamped. For example, color_id -3 becomes 0 and
                        // so matches a product with shade index 0.
                        int colorId = Math.max(0, stepObj.optInt("color_id", 0));
                        // A step is dropped if its category is unknown or Undefined, or if its UPC
                        // is missing or empty. Dropped steps add no product and no tutorial step.
                        if( category == null || category == MFEMakeupProductCategory.Undefined || TextUtils.isEmpty(upc) ) {
                            // ignore invalid step
                            continue;
                        }

                        // find the catalog product with the same upc, shade and category
                        MFEMakeupCMSProduct appliedProduct = null;
                        // Scans the products listed under this UPC in order; the first non-null
                        // one whose shade and category both match wins. When no catalog is given,
                        // nothing matches.
                        if( catalog != null && catalog.productsByUpc.containsKey(upc) ) {
                            final Iterator<MFEMakeupCMSProduct> products = catalog.productsByUpc.get(upc).iterator();
                            while( products.hasNext() ) {
                                MFEMakeupCMSProduct product = products.next();
                                if( product != null && product.shadeIndex == colorId && product.category == category ) {
                                    appliedProduct = product;
                                    break;
                                }
                            }
                        }

                        // add applied product to this look
                        if( appliedProduct == null || appliedProduct.applyToLook(lookData.look, false) != true ) {
                            // failed to apply this product to the look
                            // ignore it
                            continue;
                        }
                        // A step counts only after applyToLook returns true. Nothing removes
                        // duplicates, so two steps that match the same product add it twice.
                        lookData.cmsProducts.add(appliedProduct);

                        // create tutorial step based on the item
                        final MFEMakeupTutorialStep tutorialStep = new MFEMakeupTutorialStep();
                        // set category
                        tutorialStep.category = category;

                        // animation type
                        String animationType = stepObj.optString("animation_id", "");
                        // When animation_id is missing or empty, the step keeps whatever animation
                        // type MFEMakeupTutorialStep starts with.
                        if( !TextUtils.isEmpty(animationType) ) {
                            // Matching is exact and case-sensitive. The ids are sorted into three
                            // groups: fade ids give Fade, two wipe ids give Wipe, and the arrow
                            // and powder ids give Dots.
                            switch( animationType ) {
                                case "eyeshadow_default_fade":
                                case "eyeshadow_lid_fade":
                                case "eyeshadow_full_lid_fade":
                                case "eyeshadow_brow_highlight_fade":
                                case "eyeshadow_outer_fade":
                                case "eyeshadow_inner_fade":
                                case "eyeshadow_crease_fade":
                                case "blush_deafult_fade":
                                case "foundation_default_fade":
                                case "brow_default_fade":
                                case "eyeliner_natural_top_fade":
                                case "eyeliner_natural_both_fade":
                                case "eyeliner_winged_top_fade":
                                case "eyeliner_winged_both_fade":
                                case "eyeliner_smoky_top_fade":
                                case "eyeliner_smoky_both_fade":
                                case "eyeliner_cateye_top_fade":
                                case "eyeliner_puppyeye_both_fade":
                                case "mascara_natural_fade":
                                case "mascara_doll_fade":
                                case "mascara_length_fade":
                                case "mascara_naturallength_fade":
                                case "mascara_volume_fade":
                                case "mascara_volumelength_fade":
                                case "lipcolor_default_fade":
                                case "lipliner_default_fade":
                                    tutorialStep.animationType = MFEMakeupTutorialStep.AnimationType.Fade;
                                    break;
                                case "brow_default_wipe":
                                case "lipcolor_default_wipe":
                                    tutorialStep.animationType = MFEMakeupTutorialStep.AnimationType.Wipe;
                                    break;
                                case "blush_default_arrow":
                                case "foundation_default_powder":
                                    tutorialStep.animationType = MFEMakeupTutorialStep.AnimationType.Dots;
                                    break;
                                // An unrecognised id leaves the animation type as constructed; the
                                // step is still kept.
                                default:
                                    // unknown animation style - ignore it
                                    break;
                            }
                        }

                        // multi-language tutorial text
                        final JSONObject tutorialText = stepObj.optJSONObject("tutorial");
                        // Tutorial text is read the same way as look names: one entry per
                        // non-empty language key, with values turned into strings.
                        if( tutorialText != null ) {
                            final Iterator<String> languages = tutorialText.keys();
                            while( languages.hasNext() ) {
                                String lang = languages.next();
                                // skip empty language keys
                                if(TextUtils.isEmpty(lang)) {
                                    continue;
                                }
                                tutorialStep.tutorialText.put(lang, tutorialText.optString(lang));
                            }
                        }

                        // extract mask/shape image path
                        String assetPath = null;
                        // The mask timestamp goes to the cache lookup together with the file name,
                        // just as the thumbnail timestamp does.
                        long maskTimestamp = stepObj.optLong("mask_timestamp", 0L);
                        String maskImage = stepObj.optString("mask_image", null);
                        // The .png suffix is added before both the URL and the cache name are
                        // built. For example, location L and mask_image m give URL "Lm.png" and
                        // cache name "m.png".
                        if( !TextUtils.isEmpty(maskLocation) && !TextUtils.isEmpty(maskImage) ) {
                            // filename without the path
                            maskImage += ".png";
                            // Same lock as the thumbnail lookup, so mask and thumbnail cache
                            // access never run at the same time.
                            synchronized (CmsDataStore.lock) {
                                try {
                                    // combined URL and cached file path
                                    final String maskImageURL = String.format(Locale.CANADA, "%s%s", maskLocation, maskImage);
                                    // The result may be null or empty. The layer cases below treat
                                    // both the same way and keep the existing layer instead of
                                    // building a masked one.
                                    assetPath = CacheFiles.getCachedFilePath(new URL(maskImageURL), cacheDir, maskImage, maskTimestamp);
                                } catch (MalformedURLException e) {
                                    // malformed URL - keep assetPath at null
                                }
                            }
                        }

                        // prepare the layer and parse extra parameters
                        switch( category ) {
                            // Picks the layer each tutorial step displays. For mascara, blush,
                            // eyeliner and eyeshadow, a mask path also replaces the last layer
                            // that applyToLook produced.
                            case Brow: {
                                // expect only one layer
                                tutorialStep.makeupLayer = lookData.look.browLayer;
                                break;
                            }
                            case Mascara: {
                                // Only runs when the look already has a mascara layer. If it has
                                // none, the step is still added but its makeupLayer stays unset.
                                if( lookData.look.mascaraLayers.isEmpty() != true ) {
                                    // if no path, keep previous layer
                                    // otherwise replace the last layer with a masked one using its product
                                    if( !TextUtils.isEmpty(assetPath) ) {
                                        // remove layer
                                        final MFEMakeupMascaraLayer oldLayer = lookData.look.mascaraLayers.remove(lookData.look.mascaraLayers.size()-1);
                                        // The removed layer's product is carried into the new
                                        // layer, so the masked layer keeps the shade that
                                        // applyToLook set.
                                        final MFEMakeupProduct oldProduct = oldLayer != null ? oldLayer.product : null;
                                        // create the new one
                                        final MFEMakeupCMSMascaraLayer layer = new MFEMakeupCMSMascaraLayer(oldProduct);
                                        // Product type and asset properties
                                        applyMaskLayerWithDefault(layer, assetPath, stepObj, 2);
                                        // When the step gives no mask size, it defaults to 200 by
                                        // 130.
                                        layer.maskImageWidth = stepObj.optInt("mask_image_width", 200);
                                        layer.maskImageHeight = stepObj.optInt("mask_image_height", 130);
                                        final ArrayList<PointF> referenceEyePoints = new ArrayList<>();
                                        final JSONArray eyePointsArray = stepObj.optJSONArray("eye_points");
                                        // Exactly four entries are required. Each must be a
                                        // two-element array, and a missing or non-numeric
                                        // coordinate reads as -1 and is rejected by the check
                                        // below.
                                        if( eyePointsArray != null && eyePointsArray.length() == 4 ) {
                                            for(int pointIndex=0; pointIndex<4; pointIndex++) {
                                                final JSONArray eyePointArray = eyePointsArray.optJSONArray(pointIndex);
                                                if( eyePointArray != null && eyePointArray.length() == 2 ) {
                                                    final float x = (float) eyePointArray.optDouble(0, -1);
                                                    final float y = (float) eyePointArray.optDouble(1, -1);
                                                    if( x >= 0 && y >= 0 ) {
                                                        referenceEyePoints.add(new PointF(x, y));
                                                    }
                                                }
                                            }
                                        }
                                        // All four points are used or none are. For example, four
                                        // entries where one has x = -2 leave three points, and
                                        // then all four defaults are used.
                                        if( referenceEyePoints.size() == 4 ) {
                                            layer.referenceEyePoints = new PointF[4];
                                            for(int pointIndex=0; pointIndex<4; pointIndex++) {
                                                layer.referenceEyePoints[pointIndex] = referenceEyePoints.get(pointIndex);
                                            }
                                        }
                                        else {
                                            // defaults
                                            layer.referenceEyePoints = new PointF[] { new PointF(1, 96), new PointF(52, 74), new PointF(105, 93), new PointF(52, 112) };
                                        }
                                        // effect properties
                                        layer.isUpperLash = stepObj.optBoolean("is_upper_lash", layer.isUpperLash);
                                        // The fresh layer's own values act as defaults, so absent
                                        // keys keep what the constructor set.
                                        layer.verticalScalingFactor = (float) stepObj.optDouble("vertical_scaling_factor", layer.verticalScalingFactor);
                                        // add the layer
                                        lookData.look.mascaraLayers.add(layer);
                                    }
                                    // bind resulting layer for visualization
                                    tutorialStep.makeupLayer = lookData.look.mascaraLayers.get(lookData.look.mascaraLayers.size() - 1);
                                }
                                break;
                            }
                            case Lip: {
                                // Lip steps only get their own layer when a blur key is present.
                                // Otherwise they show the look's lip layer, which may be null.
                                if( lookData.look.lipLayer != null && (stepObj.has("blur_factor") || stepObj.has("blur_factor_inner")) ) {
                                    MFEMakeupProduct product = lookData.look.lipLayer.product;
                                    // The new layer is given only to the tutorial step.
                                    // lookData.look.lipLayer is left unchanged, so the look as
                                    // rendered does not use these blur values.
                                    MFEMakeupLipLayer layer = new MFEMakeupLipLayer(product);
                                    // Each blur key is optional on its own. For example, a step
                                    // with only blur_factor_inner keeps the constructor's
                                    // blurFactor.
                                    layer.blurFactor = (float) stepObj.optDouble("blur_factor", layer.blurFactor);
                                    layer.blurFactorInner = (float) stepObj.optDouble("blur_factor_inner", layer.blurFactorInner);
                                    // step uses a new layer with the given blur factors
                                    tutorialStep.makeupLayer = layer;
                                }
                                else {
                                    // re-use existing
                                    tutorialStep.makeupLayer = lookData.look.lipLayer;
                                }
                                break;
                            }
                            // May be null if applyToLook set no lip liner layer; the step is added
                            // either way.
                            case LipLiner: {
                                // expect only one layer
                                tutorialStep.makeupLayer = lookData.look.lipLinerLayer;
                                break;
                            }
                            // Follows the same remove-and-replace pattern as mascara, using blush
                            // offset, scale and glow fields instead of eye points.
                            case Blush: {
                                // blush supports multiple layers
                                if( lookData.look.blushLayers.isEmpty() != true ) {
                                    // if no path, keep previous layer
                                    // otherwise replace the last layer with a masked one using its product
                                    if( !TextUtils.isEmpty(assetPath) ) {
                                        // remove layer
                                        final MFEMakeupBlushLayer oldLayer = lookData.look.blushLayers.remove(lookData.look.blushLayers.size()-1);
                                        final MFEMakeupProduct oldProduct = oldLayer != null ? oldLayer.product : null;
                                        // create the new one
                                        final MFEMakeupBlushLayer layer = new MFEMakeupBlushLayer(oldProduct);
                                        // Uses source side default 1. The blend mode comes from
                                        // the step, with Makeup unless blend_mode is 2.
                                        applyMaskLayer(layer, assetPath, stepObj);
                                        // Offsets, scales and glow each fall back to the
                                        // constructor's value when their key is absent.
                                        layer.offsetX = (float) stepObj.optDouble("offset_x", layer.offsetX);
                                        layer.offsetY = (float) stepObj.optDouble("offset_y", layer.offsetY);
                                        layer.scaleX = (float) stepObj.optDouble("scale_x", layer.scaleX);
                                        layer.scaleY = (float) stepObj.optDouble("scale_y", layer.scaleY);
                                        layer.skinGlowAmount = (float) stepObj.optDouble("skin_glow_amount", layer.skinGlowAmount);
                                        // add the layer
                                        lookData.look.blushLayers.add(layer);
                                    }
                                    // bind resulting layer for visualization
                                    tutorialStep.makeupLayer = lookData.look.blushLayers.get(lookData.look.blushLayers.size() - 1);
                                }
                                break;
                            }
                            case EyeLiner: {
                                // EyeLiner supports multiple layers
                                if( lookData.look.eyeLinerLayers.isEmpty() != true ) {
                                    // if no path, keep previous layer
                                    // otherwise replace the last layer with a masked one using its product
                                    if( !TextUtils.isEmpty(assetPath) ) {
                                        // remove layer
                                        final MFEMakeupEyeLinerLayer oldLayer = lookData.look.eyeLinerLayers.remove(lookData.look.eyeLinerLayers.size()-1);
                                        final MFEMakeupProduct oldProduct = oldLayer != null ? oldLayer.product : null;
                                        // create the new one
                                        final MFEMakeupEyeLinerLayer layer = new MFEMakeupEyeLinerLayer(oldProduct);
                                        // Product type and asset properties
                                        applyMaskLayer(layer, assetPath, stepObj);
                                        // When the step gives no mask size, it defaults to 250 by
                                        // 188, the same as eyeshadow.
                                        layer.maskImageWidth = stepObj.optInt("mask_image_width", 250);
                                        layer.maskImageHeight = stepObj.optInt("mask_image_height", 188);
                                        final ArrayList<PointF> referenceEyePoints = new ArrayList<>();
                                        final JSONArray eyePointsArray = stepObj.optJSONArray("eye_points");
                                        if( eyePointsArray != null && eyePointsArray.length() == 4 ) {
                                            for(int pointIndex=0; pointIndex<4; pointIndex++) {
                                                final JSONArray eyePointArray = eyePointsArray.optJSONArray(pointIndex);
                                                if( eyePointArray != null && eyePointArray.length() == 2 ) {
                                                    final float x = (float) eyePointArray.optDouble(0, -1);
                                                    final float y = (float) eyePointArray.optDouble(1, -1);
                                                    if( x >= 0 && y >= 0 ) {
                                                        referenceEyePoints.add(new PointF(x, y));
                                                    }
                                                }
                                            }
                                        }
                                        // All-or-nothing, as for mascara. Fewer than four valid
                                        // points means the whole default set below is used.
                                        if( referenceEyePoints.size() == 4 ) {
                                            layer.referenceEyePoints = new PointF[4];
                                            for(int pointIndex=0; pointIndex<4; pointIndex++) {
                                                layer.referenceEyePoints[pointIndex] = referenceEyePoints.get(pointIndex);
                                            }
                                        }
                                        else {
                                            // defaults
                                            layer.referenceEyePoints = new PointF[] { new PointF(78, 120), new PointF(136, 102), new PointF(191, 136), new PointF(138, 137) };
                                        }
                                        // add the layer
                                        lookData.look.eyeLinerLayers.add(layer);
                                    }
                                    // bind resulting layer for visualization
                                    tutorialStep.makeupLayer = lookData.look.eyeLinerLayers.get(lookData.look.eyeLinerLayers.size() - 1);
                                }
                                break;
                            }
                            // Like eyeliner, but it also reads a deformation factor and a second
                            // set of three brow reference points.
                            case EyeShadow: {
                                // EyeShadow supports multiple layers
                                if( lookData.look.eyeShadowLayers.isEmpty() != true ) {
                                    // if no path, keep previous layer
                                    // otherwise replace the last layer with a masked one using its product
                                    if( !TextUtils.isEmpty(assetPath) ) {
                                        // remove layer
                                        final MFEMakeupEyeshadowLayer oldLayer = lookData.look.eyeShadowLayers.remove(lookData.look.eyeShadowLayers.size()-1);
                                        final MFEMakeupProduct oldProduct = oldLayer != null ? oldLayer.product : null;
                                        // create the new one
                                        final MFEMakeupEyeshadowLayer layer = new MFEMakeupEyeshadowLayer(oldProduct);
                                        // Product type and asset properties
                                        applyMaskLayer(layer, assetPath, stepObj);
                                        layer.maskImageWidth = stepObj.optInt("mask_image_width", 250);
                                        layer.maskImageHeight = stepObj.optInt("mask_image_height", 188);
                                        // Keeps the constructor's deformation factor when the key
                                        // is absent.
                                        layer.deformationAreaFactor = (float) stepObj.optDouble("deformation_area_factor", layer.deformationAreaFactor);
                                        // reference brows and eyes
                                        final ArrayList<PointF> referenceEyePoints = new ArrayList<>();
                                        final JSONArray eyePointsArray = stepObj.optJSONArray("eye_points");
                                        if( eyePointsArray != null && eyePointsArray.length() == 4 ) {
                                            for(int pointIndex=0; pointIndex<4; pointIndex++) {
                                                final JSONArray eyePointArray = eyePointsArray.optJSONArray(pointIndex);
                                                if( eyePointArray != null && eyePointArray.length() == 2 ) {
                                                    final float x = (float) eyePointArray.optDouble(0, -1);
                                                    final float y = (float) eyePointArray.optDouble(1, -1);
                                                    if( x >= 0 && y >= 0 ) {
                                                        referenceEyePoints.add(new PointF(x, y));
                                                    }
                                                }
                                            }
                                        }
                                        if( referenceEyePoints.size() == 4 ) {
                                            layer.referenceEyePoints = new PointF[4];
                                            for(int pointIndex=0; pointIndex<4; pointIndex++) {
                                                layer.referenceEyePoints[pointIndex] = referenceEyePoints.get(pointIndex);
                                            }
                                        }
                                        else {
                                            // defaults
                                            layer.referenceEyePoints = new PointF[] { new PointF(78, 118), new PointF(136, 102), new PointF(199, 133), new PointF(138, 143) };
                                        }
                                        final ArrayList<PointF> referenceBrowPoints = new ArrayList<>();
                                        final JSONArray browPointsArray = stepObj.optJSONArray("brow_points");
                                        // Brow points need exactly three entries, each a pair of
                                        // non-negative numbers; anything else falls back to the
                                        // three defaults.
                                        if( browPointsArray != null && browPointsArray.length() == 3 ) {
                                            for(int pointIndex=0; pointIndex<3; pointIndex++) {
                                                final JSONArray eyePointArray = browPointsArray.optJSONArray(pointIndex);
                                                if( eyePointArray != null && eyePointArray.length() == 2 ) {
                                                    final float x = (float) eyePointArray.optDouble(0, -1);
                                                    final float y = (float) eyePointArray.optDouble(1, -1);
                                                    if( x >= 0 && y >= 0 ) {
                                                        referenceBrowPoints.add(new PointF(x, y));
                                                    }
                                                }
                                            }
                                        }
                                        // A single invalid brow point replaces the whole set with
                                        // the defaults below; the eye points are checked
                                        // separately.
                                        if( referenceBrowPoints.size() == 3 ) {
                                            layer.referenceBrowPoints = new PointF[3];
                                            for(int pointIndex=0; pointIndex<3; pointIndex++) {
                                                layer.referenceBrowPoints[pointIndex] = referenceBrowPoints.get(pointIndex);
                                            }
                                        }
                                        else {
                                            // defaults
                                            layer.referenceBrowPoints = new PointF[] { new PointF(14, 65), new PointF(84, 38), new PointF(215, 65) };
                                        }
                                        // add the layer
                                        lookData.look.eyeShadowLayers.add(layer);
                                    }
                                    // bind resulting layer for visualization
                                    tutorialStep.makeupLayer = lookData.look.eyeShadowLayers.get(lookData.look.eyeShadowLayers.size() - 1);
                                }
                                break;
                            }
                            // Like brow and lip liner, the step simply shows the single layer
                            // applyToLook left on the look, which may be null.
                            case Foundation: {
                                // no mask asset or extra parameters are read for foundation
                                tutorialStep.makeupLayer = lookData.look.foundationLayer;
                                break;
                            }
                            // Any other category leaves makeupLayer unset, but the tutorial step
                            // is still added.
                            default:
                                break;
                        }

                        // append tutorial step to this look
                        lookData.tutorial.steps.add(tutorialStep);
                    }
                }
                
                // A look is kept even when all of its steps were skipped.
                result.looks.add(lookData);
                // append stores the id even when it is out of order. A repeated look_id keeps both
                // looks in the list but only the later one in this map.
                result.looksById.append(lookData.lookID, lookData);
            }

        } catch (JSONException e) {
            // The original JSONException is kept as the cause, so the missing key or type problem
            // can still be seen from the error.
            throw CmsUtils.createError(CmsError.DataFormat, e);
        }
        // By this point every look has gone into both collections, and the timestamp is set and
        // not negative.
        return result;
    }

}
