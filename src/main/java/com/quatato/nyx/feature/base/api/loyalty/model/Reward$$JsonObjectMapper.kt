/*
 * Converts between JSON objects and Reward instances through LoganSquare's JsonMapper contract on
 * a Jackson streaming parser and generator. parse walks the object's tokens and hands each key,
 * with the reader on its value, to parseField. parseField matches the key against the snake_case
 * names and sets the matching property, and serialize writes those same names back. Both
 * directions share one Date TypeConverter, fetched from LoganSquare on first use and kept in the
 * companion object. serialize emits a key only when its property is non-null, except points, which
 * is written in every case.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `Reward$$JsonObjectMapper`: JsonMapper<Reward>() {

  companion object {
    /**
     * Cached converter for expiration_date; it stays null until getDateTypeConverter first runs.
     */
    private var dateTypeConverter: TypeConverter<Date>? = null

    /**
     * Looks up the Date converter registered with LoganSquare the first time it is needed and
     * reuses it afterward, so parse and serialize handle expiration_date with the same converter.
     */
    private fun getDateTypeConverter(): TypeConverter<Date> {
      if (dateTypeConverter == null) {
        dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
      }
      return dateTypeConverter!!
    }
  }

  /**
   * Returns null unless reader.getCurrentToken() is START_OBJECT. Otherwise the Reward starts from constructor
   * defaults, so keys absent from the JSON leave points at 0 and the rest null.
   */
  override fun parse(reader: JsonParser): Reward? {
    val instance = Reward()
    // A parser that has not yet read anything has no current token, so it is advanced once; a
    // parser already positioned on a token is left where it is.
    if (reader.getCurrentToken() == null) {
      reader.nextToken()
    }
    if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
      // skipChildren consumes a whole array or object at the current token, so the reader ends up
      // past the rejected value.
      reader.skipChildren()
      return null
    }
    // Each pass reads a FIELD_NAME token and then advances to its value, so parseField sees the
    // reader positioned on the value itself.
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = reader.getCurrentName()
      reader.nextToken()
      parseField(instance, fieldName, reader)
      // After parseField, this jumps over any object or array value that no branch consumed, for
      // example an unknown key holding a nested object, which keeps the loop aligned on the next
      // FIELD_NAME.
      reader.skipChildren()
    }
    return instance
  }

  /**
   * Keys with no branch here are ignored. The nullable numbers check for VALUE_NULL first, so JSON
   * null becomes null rather than a number. points has no such check, so Jackson's getValueAsInt
   * turns null or non-numeric text into 0.
   */
  override fun parseField(instance: Reward?, fieldName: String?, reader: JsonParser) {
    if ("cost".equals(fieldName)) {
      instance!!.cost = if (reader.getCurrentToken() != JsonToken.VALUE_NULL) reader.getValueAsDouble() else null
    } else if ("description".equals(fieldName)) {
      // getValueAsString(null) yields null for JSON null, and it returns scalar numbers or
      // booleans as their text.
      instance!!.description = reader.getValueAsString(null)
    } else if ("display_name".equals(fieldName)) {
      instance!!.displayName = reader.getValueAsString(null)
    } else if ("expiration_date".equals(fieldName)) {
      instance!!.expirationDate = getDateTypeConverter().parse(reader)
    } else if ("image_url".equals(fieldName)) {
      instance!!.imageUrl = reader.getValueAsString(null)
    } else if ("name".equals(fieldName)) {
      instance!!.name = reader.getValueAsString(null)
    } else if ("points".equals(fieldName)) {
      instance!!.points = reader.getValueAsInt()
    } else if ("pos_code".equals(fieldName)) {
      instance!!.posCode = reader.getValueAsString(null)
    } else if ("pos_instructions".equals(fieldName)) {
      instance!!.posInstructions = reader.getValueAsString(null)
    } else if ("redeem_instructions".equals(fieldName)) {
      instance!!.redeemInstructions = reader.getValueAsString(null)
    } else if ("reward_id".equals(fieldName)) {
      instance!!.rewardId = if (reader.getCurrentToken() != JsonToken.VALUE_NULL) reader.getValueAsInt() else null
    } else if ("reward_type".equals(fieldName)) {
      instance!!.rewardType = reader.getValueAsString(null)
    }
  }

  /**
   * The object must be non-null. With writeStartAndEnd false, only the fields are written, into an
   * object the caller has already opened.
   */
  override fun serialize(`object`: Reward?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      generator.writeStartObject()
    }
    if (`object`!!.cost != null) {
      generator.writeNumberField("cost", `object`!!.cost!!)
    }
    if (`object`!!.description != null) {
      generator.writeStringField("description", `object`!!.description)
    }
    if (`object`!!.displayName != null) {
      generator.writeStringField("display_name", `object`!!.displayName)
    }
    if (`object`!!.expirationDate != null) {
      // The converter writes the field name itself, because the true argument tells it to include
      // the name.
      getDateTypeConverter().serialize(`object`!!.expirationDate, "expiration_date", true, generator)
    }
    if (`object`!!.imageUrl != null) {
      generator.writeStringField("image_url", `object`!!.imageUrl)
    }
    if (`object`!!.name != null) {
      generator.writeStringField("name", `object`!!.name)
    }
    // points is a non-null Int defaulting to 0, so it is written even when the source JSON lacked
    // it. For example, a Reward parsed from {} serializes back as {"points":0}.
    generator.writeNumberField("points", `object`!!.points)
    if (`object`!!.posCode != null) {
      generator.writeStringField("pos_code", `object`!!.posCode)
    }
    if (`object`!!.posInstructions != null) {
      generator.writeStringField("pos_instructions", `object`!!.posInstructions)
    }
    if (`object`!!.redeemInstructions != null) {
      generator.writeStringField("redeem_instructions", `object`!!.redeemInstructions)
    }
    if (`object`!!.rewardId != null) {
      generator.writeNumberField("reward_id", `object`!!.rewardId!!)
    }
    if (`object`!!.rewardType != null) {
      generator.writeStringField("reward_type", `object`!!.rewardType)
    }
    if (writeStartAndEnd) {
      generator.writeEndObject()
    }
  }
}
