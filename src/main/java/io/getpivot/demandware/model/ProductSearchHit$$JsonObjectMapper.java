/*
 * Maps ProductSearchHit to and from JSON with Jackson streaming, handing the nested image, product
 * type and each variation attribute to their own mappers. parse loops over the fields of one
 * object and routes each value to parseField, which leaves the parser on the value's last token.
 * serialize writes the fields in a fixed order. It leaves out null references but always writes
 * orderable, price and price_max, because those are primitives.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductSearchHit$$JsonObjectMapper extends JsonMapper<ProductSearchHit> {
  /**
   * Mappers are looked up from LoganSquare once, when the class loads, and shared by every call.
   */
  private static final JsonMapper<Image> IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Image.class);
  private static final JsonMapper<VariationAttribute> IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(VariationAttribute.class);
  private static final JsonMapper<ProductType> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductType.class);

  @Override
  public ProductSearchHit parse(JsonParser jsonParser) throws IOException {
    ProductSearchHit instance = new ProductSearchHit();
    // Advances a fresh parser onto its first token so the object check below sees real input.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field-name token, and the nextToken below moves onto that field's
    // value before parseField runs.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past the body of an unknown nested object or array so that its contents are not read
      // as fields of this hit.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductSearchHit instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("currency".equals(fieldName)) {
      instance.mCurrency = jsonParser.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      // The nested parse starts from the START_OBJECT that is already current and stops on its
      // END_OBJECT; a non-object value gives a null image.
      instance.mImage = IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("orderable".equals(fieldName)) {
      // getValueAsBoolean gives false for null, so a null or missing "orderable" leaves the
      // default false.
      instance.mOrderable = jsonParser.getValueAsBoolean();
    } else if ("price".equals(fieldName)) {
      // getValueAsDouble gives 0.0 for null, so a null price reads the same as an absent one.
      instance.mPrice = jsonParser.getValueAsDouble();
    } else if ("price_max".equals(fieldName)) {
      instance.mPriceMax = jsonParser.getValueAsDouble();
    } else if ("prices".equals(fieldName)) {
      // Reads a flat map of string keys to string values. For example,
      // {"list":"10.00","sale":null} gives list→"10.00" and sale→null. A non-object value, null
      // included, stores a null map.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> pricesMap = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String priceKey = jsonParser.getText();
          jsonParser.nextToken();

          // A JSON null keeps its key with a null value instead of dropping the entry.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            pricesMap.put(priceKey, null);
          } else {
            pricesMap.put(priceKey, jsonParser.getValueAsString(null));
          }
        }
        instance.mPrices = pricesMap;
      } else {
        instance.mPrices = null;
      }
    } else if ("product_id".equals(fieldName)) {
      instance.mProductId = jsonParser.getValueAsString(null);
    } else if ("product_name".equals(fieldName)) {
      instance.mProductName = jsonParser.getValueAsString(null);
    } else if ("product_type".equals(fieldName)) {
      instance.mProductType = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("variation_attributes".equals(fieldName)) {
      // Each array element goes through the VariationAttribute mapper. A null or non-object
      // element parses to null and is still added, so [{…}, null] yields a list of two with a null
      // second entry. A non-array value stores a null list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VariationAttribute> attributeList = new ArrayList<VariationAttribute>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          VariationAttribute attribute;
          attribute = IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.parse(jsonParser);

          attributeList.add(attribute);
        }
        instance.mVariationAttributes = attributeList;
      } else {
        instance.mVariationAttributes = null;
      }
    }
  }

  @Override
  public void serialize(ProductSearchHit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getCurrency() != null) {
      jsonGenerator.writeStringField("currency", object.getCurrency());
    }

    if (object.getImage() != null) {
      jsonGenerator.writeFieldName("image");
      IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.serialize(object.getImage(), jsonGenerator, true);
    }

    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }

    // These primitives are always written, so a hit parsed without them serializes them as false
    // and 0.0.
    jsonGenerator.writeBooleanField("orderable", object.isOrderable());

    jsonGenerator.writeNumberField("price", object.getPrice());

    jsonGenerator.writeNumberField("price_max", object.getPriceMax());

    // Entries are written in the map's iteration order. A null value is written as JSON null,
    // which parseField reads back as a null entry.
    Map<String, String> prices = object.getPrices();
    if (prices != null) {
      jsonGenerator.writeFieldName("prices");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, String> entry : prices.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
          if (entry.getValue() != null) {
            jsonGenerator.writeString(entry.getValue());
          } else {
            jsonGenerator.writeNull();
          }
      }
      jsonGenerator.writeEndObject();
    }

    if (object.getProductId() != null) {
      jsonGenerator.writeStringField("product_id", object.getProductId());
    }

    if (object.getProductName() != null) {
      jsonGenerator.writeStringField("product_name", object.getProductName());
    }

    if (object.getProductType() != null) {
      jsonGenerator.writeFieldName("product_type");
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER.serialize(object.getProductType(), jsonGenerator, true);
    }

    // The field is read directly instead of through the getter. Null elements are skipped, so [a,
    // null, b] is written as two objects.
    List<VariationAttribute> variationAttributes = object.mVariationAttributes;
    if (variationAttributes != null) {
      jsonGenerator.writeFieldName("variation_attributes");
      jsonGenerator.writeStartArray();
      for (VariationAttribute attribute : variationAttributes) {
        if (attribute != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.serialize(attribute, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // Closes the object only if this call opened it, which matches the nested serialize calls
    // above that pass true.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
