/*
 * Converts NyxCategory objects to and from JSON with the LoganSquare mapper API on top of a
 * Jackson streaming parser and generator. parse walks one JSON object field by field and hands
 * each value to parseField, which fills this subclass's own keys and passes any other key to the
 * mapper for the base Category type, so one instance collects both sets of fields. The
 * "categories" array is read and written by recursing through the NyxCategory mapper, which allows
 * nested trees of any depth. serialize writes the subclass fields first, then lets the base mapper
 * add its fields inside the same object before the closing brace.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.model.Category

class `NyxCategory$$JsonObjectMapper` : JsonMapper<com.quatato.nyx.feature.base.model.NyxCategory>() {

    /**
     * Returns a filled instance, or null when the current value is not a JSON object.
     */
    override fun parse(reader: JsonParser): com.quatato.nyx.feature.base.model.NyxCategory? {
        var instance: com.quatato.nyx.feature.base.model.NyxCategory? = com.quatato.nyx.feature.base.model.NyxCategory()
        // A freshly created parser has no current token yet, so it is moved onto the first token
        // before the object check.
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }

        // A null, array or scalar value is skipped as a whole, which leaves the caller's parser
        // just past it so an enclosing loop can go on.
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }

        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            // Moves from the field name onto its value, so parseField always starts on the value
            // token.
            reader.nextToken()
            parseField(instance, fieldName, reader)
            // Skips a nested object or array that parseField left unread, for example an unknown
            // structured key the base mapper ignores; after a value that was consumed, the parser
            // sits on an end or scalar token and this call does nothing.
            reader.skipChildren()
        }

        return instance
    }

    override fun parseField(instance: com.quatato.nyx.feature.base.model.NyxCategory?, fieldName: String?, reader: JsonParser) {
        if ("categories" == fieldName) {
            if (reader.getCurrentToken() == JsonToken.START_ARRAY) {
                val list = ArrayList<com.quatato.nyx.feature.base.model.NyxCategory>()
                while (reader.nextToken() != JsonToken.END_ARRAY) {
                    // Each element starts on START_OBJECT and the recursive parse consumes it up
                    // to its END_OBJECT, so the next nextToken lands on the following element or
                    // on END_ARRAY; for example, [{...},{...}] yields a list of two.
                    val entity = NYX_CATEGORY_MAPPER.parse(reader)
                    list.add(entity)
                }
                instance!!.categories = list
            } else {
                // A JSON null or any non-array value replaces the list with an empty one instead
                // of leaving the earlier value.
                instance!!.categories = ArrayList()
            }
        } else if ("c_disableShowInStickyNav" == fieldName) {
            // Jackson's getValueAsBoolean gives false for a JSON null or for a value it cannot
            // convert, so a null flag reads as false.
            instance!!.disableShowInStickyNav = reader.getValueAsBoolean()
        } else if ("c_displayMerchandisingSpot" == fieldName) {
            instance!!.displayMerchandisingSpot = reader.getValueAsBoolean()
        } else if ("c_enableCompare" == fieldName) {
            instance!!.enableCompare = reader.getValueAsBoolean()
        } else if ("c_enableCustomNavigationSlot1" == fieldName) {
            instance!!.enableCustomNavigationSlot1 = reader.getValueAsBoolean()
        } else if ("c_enableCustomNavigationSlot2" == fieldName) {
            instance!!.enableCustomNavigationSlot2 = reader.getValueAsBoolean()
        } else if ("c_enableCustomPLPSlot1" == fieldName) {
            instance!!.enableCustomPLPSlot1 = reader.getValueAsBoolean()
        } else if ("c_enableCustomPLPSlot2" == fieldName) {
            instance!!.enableCustomPLPSlot2 = reader.getValueAsBoolean()
        } else if ("c_enableCustomPLPSlot3" == fieldName) {
            instance!!.enableCustomPLPSlot3 = reader.getValueAsBoolean()
        } else if ("c_enableCustomPLPSlot4" == fieldName) {
            instance!!.enableCustomPLPSlot4 = reader.getValueAsBoolean()
        } else if ("c_enableCustomPLPSlot5" == fieldName) {
            instance!!.enableCustomPLPSlot5 = reader.getValueAsBoolean()
        } else if ("c_enableCustomPLPSlot6" == fieldName) {
            instance!!.enableCustomPLPSlot6 = reader.getValueAsBoolean()
        } else if ("c_enableCustomPLPSlot7" == fieldName) {
            instance!!.enableCustomPLPSlot7 = reader.getValueAsBoolean()
        } else if ("c_enableCustomPLPSlot8" == fieldName) {
            instance!!.enableCustomPLPSlot8 = reader.getValueAsBoolean()
        } else if ("c_enableGiftFinderCatSlot" == fieldName) {
            instance!!.enableGiftFinderCategorySlot = reader.getValueAsBoolean()
        } else if ("c_enableSystemNavigation" == fieldName) {
            instance!!.enableSystemNavigation = reader.getValueAsBoolean()
        } else if ("c_enableSystemNavigationInfo" == fieldName) {
            instance!!.enableSystemNavigationInfo = reader.getValueAsBoolean()
        } else if ("c_hideInBreadcrumbs" == fieldName) {
            instance!!.hideInBreadcrumbs = reader.getValueAsBoolean()
        } else if ("c_nonProductCategory" == fieldName) {
            instance!!.nonProductCategory = reader.getValueAsBoolean()
        } else if ("c_rrGenere" == fieldName) {
            instance!!.rrGenere = reader.getValueAsBoolean()
        } else if ("c_showBrandHeader" == fieldName) {
            instance!!.showBrandHeader = reader.getValueAsBoolean()
        } else if ("c_showInMenu" == fieldName) {
            instance!!.showInMenu = reader.getValueAsBoolean()
        } else if ("c_showInMobileMenu" == fieldName) {
            // An explicit JSON null is kept as null here, so "not set" stays distinct from false
            // for this one flag.
            instance!!.showInMobileMenu = if (reader.getCurrentToken() != JsonToken.VALUE_NULL) reader.getValueAsBoolean() else null
        } else if ("c_showInNavPanel" == fieldName) {
            instance!!.showInNavigationPanel = reader.getValueAsBoolean()
        } else if ("c_showShadeSelector" == fieldName) {
            instance!!.showShadeSelector = reader.getValueAsBoolean()
        } else if ("c_slotImage" == fieldName) {
            // Yields null for a JSON null or a non-scalar value.
            instance!!.slotImage = reader.getValueAsString(null)
        } else {
            // Any key not matched above belongs to the base Category fields and is filled into the
            // same instance.
            NYX_CATEGORY_PARENT_OBJECT_MAPPER.parseField(instance, fieldName, reader)
        }
    }

    override fun serialize(`object`: com.quatato.nyx.feature.base.model.NyxCategory?, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }

        // A null object fails here with a NullPointerException, since nothing is written for it.
        val lparamcategories = `object`!!.categories
        if (lparamcategories != null) {
            writer.writeFieldName("categories")
            writer.writeStartArray()

            for (childlparamcategories in lparamcategories) {
                // Null children are dropped, and each remaining child is written with its own
                // braces through the recursive mapper.
                if (childlparamcategories != null) {
                    NYX_CATEGORY_MAPPER.serialize(childlparamcategories, writer, true)
                }
            }

            writer.writeEndArray()
        }

        // These flags are written on every call, including when false, so a round trip cannot tell
        // a missing key from false.
        writer.writeBooleanField("c_disableShowInStickyNav", `object`.disableShowInStickyNav)
        writer.writeBooleanField("c_displayMerchandisingSpot", `object`.displayMerchandisingSpot)
        writer.writeBooleanField("c_enableCompare", `object`.enableCompare)
        writer.writeBooleanField("c_enableCustomNavigationSlot1", `object`.enableCustomNavigationSlot1)
        writer.writeBooleanField("c_enableCustomNavigationSlot2", `object`.enableCustomNavigationSlot2)
        writer.writeBooleanField("c_enableCustomPLPSlot1", `object`.enableCustomPLPSlot1)
        writer.writeBooleanField("c_enableCustomPLPSlot2", `object`.enableCustomPLPSlot2)
        writer.writeBooleanField("c_enableCustomPLPSlot3", `object`.enableCustomPLPSlot3)
        writer.writeBooleanField("c_enableCustomPLPSlot4", `object`.enableCustomPLPSlot4)
        writer.writeBooleanField("c_enableCustomPLPSlot5", `object`.enableCustomPLPSlot5)
        writer.writeBooleanField("c_enableCustomPLPSlot6", `object`.enableCustomPLPSlot6)
        writer.writeBooleanField("c_enableCustomPLPSlot7", `object`.enableCustomPLPSlot7)
        writer.writeBooleanField("c_enableCustomPLPSlot8", `object`.enableCustomPLPSlot8)
        writer.writeBooleanField("c_enableGiftFinderCatSlot", `object`.enableGiftFinderCategorySlot)
        writer.writeBooleanField("c_enableSystemNavigation", `object`.enableSystemNavigation)
        writer.writeBooleanField("c_enableSystemNavigationInfo", `object`.enableSystemNavigationInfo)
        writer.writeBooleanField("c_hideInBreadcrumbs", `object`.hideInBreadcrumbs)
        writer.writeBooleanField("c_nonProductCategory", `object`.nonProductCategory)
        writer.writeBooleanField("c_rrGenere", `object`.rrGenere)
        writer.writeBooleanField("c_showBrandHeader", `object`.showBrandHeader)
        writer.writeBooleanField("c_showInMenu", `object`.showInMenu)

        // A null value leaves the key out entirely, so parsing the output gives null again rather
        // than false.
        val lparamshowInMobileMenu = `object`.showInMobileMenu
        if (lparamshowInMobileMenu != null) {
            writer.writeBooleanField("c_showInMobileMenu", lparamshowInMobileMenu)
        }

        writer.writeBooleanField("c_showInNavPanel", `object`.showInNavigationPanel)
        writer.writeBooleanField("c_showShadeSelector", `object`.showShadeSelector)

        val lparamslotImage = `object`.slotImage
        if (lparamslotImage != null) {
            writer.writeStringField("c_slotImage", lparamslotImage)
        }

        // Passing false writes only the base fields into the object already open, and this must
        // come before the closing writeEndObject.
        NYX_CATEGORY_PARENT_OBJECT_MAPPER.serialize(`object`, writer, false)
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }

	companion object {
		/**
		 * Both mappers are looked up once when the companion object is first initialized and are
		 * shared by every instance of this mapper.
		 */
		private val NYX_CATEGORY_PARENT_OBJECT_MAPPER
		= LoganSquare.mapperFor(Category::class.java)

		/**
		 * Used for elements of the "categories" array in both directions.
		 */
		private val NYX_CATEGORY_MAPPER = LoganSquare.mapperFor(com.quatato.nyx.feature.base.model.NyxCategory::class.java)
	}

}
