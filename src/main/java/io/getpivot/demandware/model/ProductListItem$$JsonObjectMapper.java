/*
 * Maps ProductListItem to and from JSON using a Jackson streaming parser and generator, following
 * LoganSquare's JsonMapper contract. parse moves the parser onto an object and walks its fields,
 * passing each name and value token to parseField. parseField copies matching keys onto the
 * instance and ignores all other keys. The nested product_details_link value goes to a shared
 * ProductDetailsLink mapper in both directions. serialize writes each non-null property in a fixed
 * key order, so unset values are left out rather than written as JSON null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductListItem$$JsonObjectMapper extends JsonMapper<ProductListItem> {
  /**
   * Looked up once when the class loads, and reused by parseField and serialize for the nested
   * link object.
   */
  private static final JsonMapper<ProductDetailsLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTDETAILSLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductDetailsLink.class);

  @Override
  public ProductListItem parse(JsonParser jsonParser) throws IOException {
    ProductListItem instance = new ProductListItem();
    // A null current token means the parser has read nothing yet, so one nextToken() steps onto
    // the first token; if the caller has already advanced the parser, the current token is used as
    // it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When this check fails, skipChildren() is called and null is returned instead of a partial instance, so
    // callers must handle a null result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a FIELD_NAME, then nextToken() moves onto its value before parseField runs.
    // skipChildren() afterwards jumps past any object or array value left unread, such as an
    // unknown key holding an object, so the next nextToken() lands on the following field name or
    // on END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // Goes through setId; getValueAsString(null) yields null for a JSON null or a non-scalar
      // value.
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("priority".equals(fieldName)) {
      // A JSON null keeps mPriority null instead of 0; any other token is coerced by
      // getValueAsInt, which falls back to 0 when it cannot convert.
      instance.mPriority = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else if ("product_details_link".equals(fieldName)) {
      // The nested parse returns null for any non-object value, so "product_details_link": null
      // clears the link.
      instance.setProductDetailsLink(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTDETAILSLINK__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("public".equals(fieldName)) {
      // Same null handling as priority; a value getValueAsBoolean cannot convert becomes false
      // rather than null.
      instance.mPublic = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("purchased_quantity".equals(fieldName)) {
      // A number or numeric string is read as a double, for example "2" becomes 2.0; JSON null
      // leaves the field null.
      instance.mPurchasedQuantity = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
    } else if ("quantity".equals(fieldName)) {
      instance.mQuantity = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductListItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, writeStartObject() and writeEndObject() are skipped and only the fields are written, for
    // use inside an enclosing object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getPriority() != null) {
      jsonGenerator.writeNumberField("priority", object.getPriority().intValue());
    }
    if (object.getProductDetailsLink() != null) {
      jsonGenerator.writeFieldName("product_details_link");
      // Passing true makes the nested link write its own writeStartObject() and writeEndObject() around its fields.
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTDETAILSLINK__JSONOBJECTMAPPER.serialize(object.getProductDetailsLink(), jsonGenerator, true);
    }
    // Reads the field directly rather than through isPublic(), but it is still a nullable Boolean,
    // so the check keeps "public" out when it is unset.
    if (object.mPublic != null) {
      jsonGenerator.writeBooleanField("public", object.mPublic.booleanValue());
    }
    if (object.getPurchasedQuantity() != null) {
      jsonGenerator.writeNumberField("purchased_quantity", object.getPurchasedQuantity().doubleValue());
    }
    if (object.getQuantity() != null) {
      jsonGenerator.writeNumberField("quantity", object.getQuantity().doubleValue());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
