package com.selverel.mfemakeupkit.cms;

import android.graphics.Bitmap;

import com.selverel.mfemakeupkit.effects.MFEMakeupLook;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorial;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contains all of the CMS data related to a look
 */
public class MFEMakeupCMSLook {

    /**
     * ID of the look that exists in the CMS metadata
     */
    public int lookID;

    /**
     * The UPC of the look
     */
    public String lookUPC;

    /**
     * Keywords for a given look that can also be used for searching
     */
    public String keywords;

    /**
     * Image that can be used as the thumbnail for the preview look
     */
    public Bitmap thumbnail;

    /**
     * This holds additional info on this look
     */
    public Object metaInfo;

    /**
     * This holds the name of the look with the appropriate localization
     */
    public HashMap<String, String> lookNames;

    /**
     * List of product data about each of the makeup products associated with this look
     */
    public ArrayList<MFEMakeupCMSProduct> cmsProducts;

    /**
     * A catalog of all shades in a makeup look, according to how it is maintained on
     * the server.
     */
    public MFEMakeupLook look;

    /**
     * This holds information about a tutorial to associate with this
     * CMS look
     */
    public MFEMakeupTutorial tutorial;

    /**
     * Collections, look and tutorial start as empty objects so callers can fill them without null
     * checks. thumbnail, metaInfo, keywords and lookUPC stay null and lookID stays 0 until set.
     */
    public MFEMakeupCMSLook() {
        lookNames = new HashMap<>();
        cmsProducts = new ArrayList<>();
        look = new MFEMakeupLook();
        tutorial = new MFEMakeupTutorial();
    }

}
