/*
 * Turns JSON objects into GigyaUser instances and back through the LoganSquare JsonMapper
 * contract, using the Jackson streaming parser and generator. parse walks the object's fields and
 * hands each name and value to parseField, which fills the matching property and passes each
 * identities entry to the shared GigyaIdentity mapper. serialize writes the same keys and omits
 * null properties, so parsing its output restores the same non-null values.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `GigyaUser$$JsonObjectMapper` : JsonMapper<GigyaUser>() {
  companion object {
    /**
     * Looked up once for the class and shared by parse and serialize for the nested identity
     * objects.
     */
    private val gigyaIdentityMapper: JsonMapper<GigyaIdentity> = LoganSquare.mapperFor(GigyaIdentity::class.java)
  }

  override fun parse(reader: JsonParser): GigyaUser? {
    val instance = GigyaUser()
    // At top level the parser has not been advanced yet; for a nested value the current token is
    // already START_OBJECT, so no advance happens.
    if (reader.currentToken == null) {
      reader.nextToken()
    }
    if (reader.currentToken == JsonToken.START_OBJECT) {
      while (reader.nextToken() != JsonToken.END_OBJECT) {
        val fieldName = reader.currentName
        reader.nextToken()
        parseField(instance, fieldName, reader)
        // Skips the whole nested object or array of any key that parseField ignores, so the next
        // loop step lands on a field name; for scalars and already consumed arrays it does
        // nothing.
        reader.skipChildren()
      }
    } else {
      // Any non-object value, such as JSON null or an array, is skipped and yields null rather
      // than an empty user.
      reader.skipChildren()
      return null
    }
    return instance
  }

  override fun parseField(instance: GigyaUser, fieldName: String?, jsonParser: JsonParser) {
    if ("email" == fieldName) {
      // getValueAsString(null) gives null for a JSON null and the text of any other scalar, so a
      // number 5 becomes "5"; the same holds for each string field below.
      instance.email = jsonParser.getValueAsString(null)
    } else if ("firstName" == fieldName) {
      instance.firstName = jsonParser.getValueAsString(null)
    } else if ("identities" == fieldName) {
      if (jsonParser.currentToken == JsonToken.START_ARRAY) {
        var collection = ArrayList<GigyaIdentity>()
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(gigyaIdentityMapper.parse(jsonParser))
        }
        instance.identities = collection
      } else {
        // Any non-array value, including JSON null, clears identities; an object value is then
        // skipped by skipChildren in parse.
        instance.identities = null
      }
    } else if ("lastName" == fieldName) {
      instance.lastName = jsonParser.getValueAsString(null)
    } else if ("nickname" == fieldName) {
      instance.nickname = jsonParser.getValueAsString(null)
    } else if ("photoURL" == fieldName) {
      instance.photoUrl = jsonParser.getValueAsString(null)
    } else if ("loginProvider" == fieldName) {
      instance.provider = jsonParser.getValueAsString(null)
    } else if ("loginProviderUID" == fieldName) {
      instance.providerUid = jsonParser.getValueAsString(null)
    } else if ("UIDSignature" == fieldName) {
      instance.signature = jsonParser.getValueAsString(null)
    } else if ("signatureTimestamp" == fieldName) {
      instance.timestamp = jsonParser.getValueAsString(null)
    } else if ("UID" == fieldName) {
      instance.uid = jsonParser.getValueAsString(null)
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, so a caller can embed them in an
   * object it has already opened.
   */
  override fun serialize(`object`: GigyaUser, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (`object`.email != null) {
      jsonGenerator.writeStringField("email", `object`.email)
    }
    if (`object`.firstName != null) {
      jsonGenerator.writeStringField("firstName", `object`.firstName)
    }
    val llist = `object`.identities
    if (llist != null) {
      // An empty list still writes "identities": [], while a null list leaves the key out.
      jsonGenerator.writeFieldName("identities")
      jsonGenerator.writeStartArray()
      for (obj in llist) {
        // Null entries are dropped, so a list [a, null] is written as a single object.
        if (obj == null) {
          continue
        }
        gigyaIdentityMapper.serialize(obj, jsonGenerator, true)
      }
      jsonGenerator.writeEndArray()
    }
    if (`object`.lastName != null) {
      jsonGenerator.writeStringField("lastName", `object`.lastName)
    }
    if (`object`.nickname != null) {
      jsonGenerator.writeStringField("nickname", `object`.nickname)
    }
    if (`object`.photoUrl != null) {
      jsonGenerator.writeStringField("photoURL", `object`.photoUrl)
    }
    if (`object`.provider != null) {
      jsonGenerator.writeStringField("loginProvider", `object`.provider)
    }
    if (`object`.providerUid != null) {
      jsonGenerator.writeStringField("loginProviderUID", `object`.providerUid)
    }
    if (`object`.signature != null) {
      jsonGenerator.writeStringField("UIDSignature", `object`.signature)
    }
    if (`object`.timestamp != null) {
      jsonGenerator.writeStringField("signatureTimestamp", `object`.timestamp)
    }
    if (`object`.uid != null) {
      jsonGenerator.writeStringField("UID", `object`.uid)
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
