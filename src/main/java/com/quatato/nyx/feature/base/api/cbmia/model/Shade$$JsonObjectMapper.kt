/*
 * Maps a Shade to and from JSON for LoganSquare, using a Jackson token stream. parse checks that
 * the input starts an object, then hands each key and its value to parseField, which sets the
 * matching property and ignores unknown keys. serialize writes only the properties that are not
 * null, so a null property is simply absent from the output. Both Date fields go through one
 * converter that is looked up from LoganSquare on first use and kept in the companion object.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException
import java.util.Date

class `Shade$$JsonObjectMapper` : JsonMapper<Shade>() {
  companion object {
    private var java_util_Date_type_converter: TypeConverter<Date>? = null
    /**
     * Looks up the Date converter once, on first use, and caches it in the companion, so every
     * mapper instance shares it.
     */
    private fun getjava_util_Date_type_converter(): TypeConverter<Date> {
      if (java_util_Date_type_converter == null) {
        java_util_Date_type_converter = LoganSquare.typeConverterFor(Date::class.java)
      }
      return java_util_Date_type_converter!!
    }
  }

  @Throws(IOException::class)
  override fun parse(jsonParser: JsonParser): Shade? {
    val instance = Shade()
    // A fresh parser has no current token yet. Advancing once lets parse accept both a fresh
    // parser and one already placed on the object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken()
    }
      // Any value other than an object, such as an array or JSON null, is skipped whole and parse
      // returns null instead of a Shade.
      if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
        jsonParser.skipChildren()
        return null
      }

      // On each pass the parser stands on a key. It reads the name, moves to the value and lets
      // parseField read it. skipChildren then jumps past any object or array value that parseField
      // left unread, such as one under an unknown key.
      while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
        val fieldName = jsonParser.getCurrentName()
        jsonParser.nextToken()
        parseField(instance, fieldName, jsonParser)
        jsonParser.skipChildren()
      }
    return instance
  }

  @Throws(IOException::class)
  override fun parseField(instance: Shade, fieldName: String?, jsonParser: JsonParser) {

      // The JSON key "isActive" fills the property active, and "isSelected" fills selected.
      if ("isActive".equals(fieldName)) {
        instance.active = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
      } else if ("createdBy" == fieldName) {
        instance.createdBy = jsonParser.getValueAsString(null)
      } else if ("createdOn" == fieldName) {
        instance.createdOn = getjava_util_Date_type_converter().parse(jsonParser)
      } else if ("extShadeId" == fieldName) {
        instance.extShadeId = jsonParser.getValueAsString(null)
      } else if ("optionDesc" == fieldName) {
        instance.optionDesc = jsonParser.getValueAsString(null)
      } else if ("optionLevel" == fieldName) {
        instance.optionLevel = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
      } else if ("isSelected" == fieldName) {
        instance.selected = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
      } else if ("shadeId" == fieldName) {
        instance.shadeId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsLong() else null
      } else if ("sourceSystem" == fieldName) {
        instance.sourceSystem = jsonParser.getValueAsString(null)
      } else if ("updatedBy" == fieldName) {
        instance.updatedBy = jsonParser.getValueAsString(null)
      } else if ("updatedOn" == fieldName) {
        instance.updatedOn = getjava_util_Date_type_converter().parse(jsonParser)
      }

  }

  @Throws(IOException::class)
  override fun serialize(`object`: Shade, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }

    if (`object`.active != null) {
      jsonGenerator.writeBooleanField("isActive", `object`.active!!)
    }
    if (`object`.createdBy != null) {
      jsonGenerator.writeStringField("createdBy", `object`.createdBy)
    }
    if (`object`.createdOn != null) {
      // The converter writes the "createdOn" key itself, because the true flag tells it to include
      // the field name.
      getjava_util_Date_type_converter().serialize(`object`.createdOn, "createdOn", true, jsonGenerator)
    }
    if (`object`.extShadeId != null) {
      jsonGenerator.writeStringField("extShadeId", `object`.extShadeId)
    }
    if (`object`.optionDesc != null) {
      jsonGenerator.writeStringField("optionDesc", `object`.optionDesc)
    }
    if (`object`.optionLevel != null) {
      jsonGenerator.writeNumberField("optionLevel", `object`.optionLevel!!.toInt())
    }
    if (`object`.selected != null) {
      jsonGenerator.writeBooleanField("isSelected", `object`.selected!!)
    }
    if (`object`.shadeId != null) {
      jsonGenerator.writeNumberField("shadeId", `object`.shadeId!!.toLong())
    }
    if (`object`.sourceSystem != null) {
      jsonGenerator.writeStringField("sourceSystem", `object`.sourceSystem)
    }
    if (`object`.updatedBy != null) {
      jsonGenerator.writeStringField("updatedBy", `object`.updatedBy)
    }
    if (`object`.updatedOn != null) {
      getjava_util_Date_type_converter().serialize(`object`.updatedOn, "updatedOn", true, jsonGenerator)
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }

}
