/*
 * Reads and writes NyxBootResponse as JSON by hand with Jackson's streaming parser and generator,
 * matching each JSON key to one property. parse walks the top-level object and hands every field
 * to parseField, which delegates nested objects and list items to the mappers held in the
 * companion object. serialize writes the same keys, leaving out null properties. Unknown keys are
 * ignored, and non-object input yields null.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `NyxBootResponse$$JsonObjectMapper` : JsonMapper<NyxBootResponse>() {

  /**
   * Starts from a default instance, so any key absent from the JSON keeps its constructor default.
   */
  override fun parse(reader: JsonParser): NyxBootResponse? {
    val instance = NyxBootResponse()
    // A fresh parser has no current token yet, so it is advanced once to reach the opening brace.
    if (reader.getCurrentToken() == null) {
      reader.nextToken()
    }
    // Anything other than an object, such as an array or a scalar, is skipped whole and produces
    // null.
    if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
      reader.skipChildren()
      return null
    }
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = reader.getCurrentName()
      // Moves from the field name onto its value so parseField sees the value token.
      reader.nextToken()
      parseField(instance, fieldName, reader)
      // Skips any object or array value parseField left unconsumed, such as that of an unknown
      // key, so the loop lands on the next field name.
      reader.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: NyxBootResponse?, fieldName: String?, reader: JsonParser) {
    if ("app_content_active_content_id" == fieldName) {
      instance!!.contentConfigurationId = reader.getValueAsString(null)
    } else if ("default_fault_message" == fieldName) {
      instance!!.defaultFaultMessage = reader.getValueAsString(null)
    } else if ("external_links" == fieldName) {
      // A non-array value, including JSON null, sets externalLinks to null, while system_messages
      // falls back to an empty list instead.
      if (reader.getCurrentToken() == JsonToken.START_ARRAY) {
        val collection = ArrayList<ExternalLink>()
        while (reader.nextToken() != JsonToken.END_ARRAY) {
          val item = externalLinkMapper.parse(reader)
          collection.add(item)
        }
        instance!!.externalLinks = collection
      } else {
        instance!!.externalLinks = null
      }
    } else if ("fault_messages" == fieldName) {
      if (reader.getCurrentToken() == JsonToken.START_OBJECT) {
        val collection = HashMap<String, String?>()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
          // Each iteration reads a key, then advances to its value; JSON nulls are kept as null
          // entries rather than dropped.
          val key = reader.getText()
          reader.nextToken()
          if (reader.getCurrentToken() == JsonToken.VALUE_NULL) {
            collection.put(key, null)
          } else {
            collection.put(key, reader.getValueAsString(null))
          }
        }
        instance!!.faultMessages = collection
      } else {
        // A non-object value leaves an empty map, matching the constructor default.
        instance!!.faultMessages = HashMap()
      }
    } else if ("features" == fieldName) {
      instance!!.features = featuresMapper.parse(reader)
    } else if ("latest_version" == fieldName) {
      instance!!.latestVersion = reader.getValueAsString(null)
    } else if ("minimum_version" == fieldName) {
      instance!!.minimumVersion = minimumVersionMapper.parse(reader)
    } else if ("product_video_content_folder" == fieldName) {
      // product_video_content_folder is read with the same mapper as minimum_version, so it takes
      // the MinimumVersion shape.
      instance!!.productVideoContentFolder = minimumVersionMapper.parse(reader)
    } else if ("system_messages" == fieldName) {
      if (reader.getCurrentToken() == JsonToken.START_ARRAY) {
        val collection = ArrayList<SystemMessage>()
        while (reader.nextToken() != JsonToken.END_ARRAY) {
          val item = systemMessageMapper.parse(reader)
          collection.add(item)
        }
        instance!!.systemMessages = collection
      } else {
        instance!!.systemMessages = ArrayList()
      }
    } else if ("version_fault" == fieldName) {
      instance!!.versionFault = reader.getValueAsString(null)
    }
  }

  override fun serialize(response: NyxBootResponse?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    // Each nullable string is written only when set, so after a round trip a key that held JSON
    // null is simply absent.
    if (response!!.contentConfigurationId != null) {
      jsonGenerator.writeStringField("app_content_active_content_id", response!!.contentConfigurationId)
    }
    if (response!!.defaultFaultMessage != null) {
      jsonGenerator.writeStringField("default_fault_message", response!!.defaultFaultMessage)
    }
    val lclhobjexternalLinks = response!!.externalLinks
    if (lclhobjexternalLinks != null) {
      jsonGenerator.writeFieldName("external_links")
      jsonGenerator.writeStartArray()
      for (hobjexternalLinksElement in lclhobjexternalLinks!!) {
        if (hobjexternalLinksElement != null) {
          externalLinkMapper.serialize(hobjexternalLinksElement, jsonGenerator, true)
        }
      }
      jsonGenerator.writeEndArray()
    }
    val lclhobjfaultMessages = response!!.faultMessages
    if (lclhobjfaultMessages != null) {
      jsonGenerator.writeFieldName("fault_messages")
      jsonGenerator.writeStartObject()
      for (entry in lclhobjfaultMessages.entries) {
        // Map keys become field names; null values are written as explicit JSON null, so parse
        // reads them back as null entries.
        jsonGenerator.writeFieldName(entry!!.key.toString())
        if (entry!!.value != null) {
          jsonGenerator.writeString(entry!!.value)
        } else {
          jsonGenerator.writeNull()
        }
      }
      jsonGenerator.writeEndObject()
    }
    if (response!!.features != null) {
      jsonGenerator.writeFieldName("features")
      featuresMapper.serialize(response!!.features, jsonGenerator, true)
    }
    if (response!!.latestVersion != null) {
      jsonGenerator.writeStringField("latest_version", response!!.latestVersion)
    }
    if (response!!.minimumVersion != null) {
      jsonGenerator.writeFieldName("minimum_version")
      minimumVersionMapper.serialize(response!!.minimumVersion, jsonGenerator, true)
    }
    if (response!!.productVideoContentFolder != null) {
      jsonGenerator.writeFieldName("product_video_content_folder")
      minimumVersionMapper.serialize(response!!.productVideoContentFolder, jsonGenerator, true)
    }
    val lclhobjsystemMessages = response!!.systemMessages
    if (lclhobjsystemMessages != null) {
      jsonGenerator.writeFieldName("system_messages")
      jsonGenerator.writeStartArray()
      for (hobjsystemMessagesElement in lclhobjsystemMessages!!) {
        if (hobjsystemMessagesElement != null) {
          systemMessageMapper.serialize(hobjsystemMessagesElement, jsonGenerator, true)
        }
      }
      jsonGenerator.writeEndArray()
    }
    if (response!!.versionFault != null) {
      jsonGenerator.writeStringField("version_fault", response!!.versionFault)
    }
    // With writeStartAndEnd false the caller owns the enclosing braces, letting another mapper
    // merge these fields into its own object.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }

  companion object {
    /**
     * Mappers are looked up once when the companion initialises and shared by all parse and
     * serialize calls.
     */
    private val systemMessageMapper = LoganSquare.mapperFor(SystemMessage::class.java)
    private val externalLinkMapper = LoganSquare.mapperFor(ExternalLink::class.java)
    private val featuresMapper = LoganSquare.mapperFor(Features::class.java)
    private val minimumVersionMapper = LoganSquare.mapperFor(MinimumVersion::class.java)
  }
}
