/*
 * Converts Settings to and from JSON objects using Jackson's streaming parser and generator, as a
 * LoganSquare JsonMapper. parse moves the parser onto an object's opening brace, walks each key,
 * and hands the value to parseField, which copies the four recognised string keys into the
 * matching properties and ignores all other keys. serialize writes back only the non-null
 * properties under the same snake_case keys, and can leave out the braces so that a caller can
 * place the fields inside an object it has already opened.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `Settings$$JsonObjectMapper` : JsonMapper<Settings>()  {

    @Throws(IOException::class)
    override fun parse(jp: JsonParser): Settings? {
        // The instance is created before the token check and is thrown away when the input is not
        // an object.
        val instance = Settings()
        // A fresh parser has no current token, so it needs one advance. A parent mapper calls this
        // with the parser already on the value, and then the parser is left where it is.
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        // Any other value, such as JSON null or an array, gives null. skipChildren consumes a
        // whole array so the caller's stream stays aligned.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each pass starts on a FIELD_NAME token, and the next nextToken moves onto that key's
        // value.
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // This consumes any object or array value that parseField did not read, such as an
            // unknown key holding {"a":1}, so the next loop step lands on the following key.
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: Settings?, fieldName: String?, jp: JsonParser){
        // getValueAsString gives the text of a scalar, so 5 becomes "5". It gives the null default
        // for JSON null, an object or an array.
        if ("meta_description" == fieldName) {
            instance!!.metaDescription = jp.getValueAsString(null)
        } else if ("meta_extras" == fieldName) {
            instance!!.metaExtras = jp.getValueAsString(null)
        } else if ("meta_keywords" == fieldName) {
            instance!!.metaKeywords = jp.getValueAsString(null)
        } else if ("meta_title" == fieldName) {
            instance!!.metaTitle = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override  fun serialize(
            instance: Settings?,
            jgen: JsonGenerator,
            writeStartAndEnd: Boolean) {
        // Passing false lets a parent mapper write these fields into its own open object.
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // A null property is left out rather than written as null, so a Settings with only
        // metaTitle set comes out as {"meta_title":"..."}.
        if (instance!!.metaDescription != null) {
            jgen.writeStringField("meta_description", instance.metaDescription)
        }
        if (instance.metaExtras != null) {
            jgen.writeStringField("meta_extras", instance.metaExtras)
        }
        if (instance.metaKeywords != null) {
            jgen.writeStringField("meta_keywords", instance.metaKeywords)
        }
        if (instance.metaTitle != null) {
            jgen.writeStringField("meta_title", instance.metaTitle)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
