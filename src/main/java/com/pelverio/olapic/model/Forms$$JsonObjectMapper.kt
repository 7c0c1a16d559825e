/*
 * Maps an object that holds two optional forms under the keys "media:upload" and "report"; the
 * shared Form mapper parses and writes both. parse walks the keys in the same way as the other
 * mappers, and skipChildren passes over the values of any other keys. serialize writes each form
 * only when it is set, with its key first.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the "$$JsonObjectMapper" suffix of the model's class name
class `Forms$$JsonObjectMapper` : JsonMapper<Forms>() {
    override fun parse(jsonParser: JsonParser): Forms? {
        var forms = Forms()
        return jsonParser.run {
            if (currentToken == null) {
                nextToken()
            }
            if (currentToken != JsonToken.START_OBJECT) {
                skipChildren()
                return null
            }
            while (nextToken() != JsonToken.END_OBJECT) {
                val fieldName = currentName
                nextToken()
                // After formMapper.parse has read a nested object, the parser sits on that
                // object's END_OBJECT, so skipChildren does nothing there.
                parseField(forms, fieldName, this)
                skipChildren()
            }
            return forms
        }
    }

    override fun parseField(forms: Forms?, fieldName: String?, jsonParser: JsonParser) {
        if ("media:upload" == fieldName) {
            // A value that is not an object, such as null, makes formMapper.parse return null, so
            // the property is set to null.
            forms!!.mediaUpload = formMapper.parse(jsonParser)
        } else if ("report" == fieldName) {
            forms!!.report = formMapper.parse(jsonParser)
        }

    }

    override fun serialize(forms: Forms?, writer: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            writer.writeStartObject()
        }

        if (forms!!.mediaUpload != null) {
            writer.writeFieldName("media:upload")
            // true makes the Form mapper write the braces that follow the key written above.
            formMapper.serialize(forms!!.mediaUpload!!, writer, true)
        }
        if (forms!!.report != null) {
            writer.writeFieldName("report")
            formMapper.serialize(forms!!.report!!, writer, true)
        }
        if (writeStartAndEndObject) {
            writer.writeEndObject()
        }
    }

    companion object {
        private val formMapper = LoganSquare.mapperFor(Form::class.java)
    }
}
