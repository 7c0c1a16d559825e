/*
 * Converts NyxVideo to and from JSON with Jackson streaming calls, one field at a time. parse
 * walks the object's fields and hands each name and value to parseField, which sets the matching
 * property. For markers it delegates each element to the Marker mapper from LoganSquare. serialize
 * writes the same names back, in alphabetical order. Unknown field names are ignored on input, and
 * null properties are left out of the output.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `NyxVideo$$JsonObjectMapper` : JsonMapper<NyxVideo>() {
  companion object {
    private val markerMapper = LoganSquare.mapperFor(Marker::class.java)
  }

  @Throws(IOException::class)
  override fun parse(reader: JsonParser): NyxVideo? {
    val obj = NyxVideo()
    // Before any read the parser has no current token, so the first one is pulled here.
    if (reader.currentToken == null) {
      reader.nextToken()
    }
    // Anything other than an object, including a JSON null, yields null after skipping any array
    // the parser is on.
    if (reader.currentToken != JsonToken.START_OBJECT) {
      reader.skipChildren()
      return null
    }
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = reader.currentName
      reader.nextToken()
      parseField(obj, fieldName, reader)
      // Skips any object or array value that parseField left unread, such as an unknown nested
      // field, so the loop resumes at the next field name.
      reader.skipChildren()
    }
    return obj
  }

  @Throws(IOException::class)
  override fun parseField(obj: NyxVideo, fieldName: String?, reader: JsonParser) {
    if ("author" == fieldName) {
      // getValueAsString returns text for scalar values and the null default for JSON null,
      // objects and arrays. The other string fields follow the same rule.
      obj.author = reader.getValueAsString(null)
    } else if ("category" == fieldName) {
      obj.category = reader.getValueAsString(null)
    } else if ("description" == fieldName) {
      obj.description = reader.getValueAsString(null)
    } else if ("contentID" == fieldName) {
      obj.id = reader.getValueAsString(null)
    } else if ("markers" == fieldName) {
      if (reader.currentToken == JsonToken.START_ARRAY) {
        val list = ArrayList<Marker>()
        // Each nextToken moves to the next array element and hands the parser to the marker
        // mapper. The loop ends at the closing bracket.
        while (reader.nextToken() != JsonToken.END_ARRAY) {
          list.add(markerMapper!!.parse(reader))
        }
        obj.markers = list
      } else {
        // markers may not be null, so a missing array leaves an empty list
        obj.markers = ArrayList()
      }
    } else if ("orientation" == fieldName) {
      obj.orientation = reader.getValueAsString(null)
    } else if ("shareLink" == fieldName) {
      obj.shareLink = reader.getValueAsString(null)
    } else if ("sourceUrl" == fieldName) {
      obj.sourceUrl = reader.getValueAsString(null)
    } else if ("thumbnail" == fieldName) {
      obj.thumbnail = reader.getValueAsString(null)
    } else if ("title" == fieldName) {
      obj.title = reader.getValueAsString(null)
    }
  }

  @Throws(IOException::class)
  override fun serialize(obj: NyxVideo, writer: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      writer.writeStartObject()
    }
    if (obj.author != null) {
      writer.writeStringField("author", obj.author)
    }
    if (obj.category != null) {
      writer.writeStringField("category", obj.category)
    }
    if (obj.description != null) {
      writer.writeStringField("description", obj.description)
    }
    if (obj.id != null) {
      writer.writeStringField("contentID", obj.id)
    }
    val lists = obj.markers

    if (lists != null) {

      // The markers array is written even when empty, so an empty list round-trips as [] rather
      // than disappearing.
      writer.writeFieldName("markers")
      writer.writeStartArray()
      val list = lists
      for (marker in list) {
        if (marker != null) {
          markerMapper!!.serialize(marker, writer, true)
        }
      }
      writer.writeEndArray()
    }
    if (obj.orientation != null) {
      writer.writeStringField("orientation", obj.orientation)
    }
    if (obj.shareLink != null) {
      writer.writeStringField("shareLink", obj.shareLink)
    }
    if (obj.sourceUrl != null) {
      writer.writeStringField("sourceUrl", obj.sourceUrl)
    }
    if (obj.thumbnail != null) {
      writer.writeStringField("thumbnail", obj.thumbnail)
    }
    if (obj.title != null) {
      writer.writeStringField("title", obj.title)
    }
    if (writeStartAndEnd) {
      writer.writeEndObject()
    }
  }
}
