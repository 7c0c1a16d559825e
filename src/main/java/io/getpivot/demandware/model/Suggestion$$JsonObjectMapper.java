/*
 * Converts a Suggestion, which holds five lists, to and from a JSON object through LoganSquare's
 * JsonMapper and Jackson's streaming API. parse walks the top-level fields; parseField builds an
 * ArrayList for each array value, reading string arrays directly and handing each object element
 * to the mapper for SuggestedCategory, SuggestedContent or SuggestedProduct. serialize writes each
 * non-null list as an array, handing elements back to the same nested mappers.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Suggestion$$JsonObjectMapper extends JsonMapper<Suggestion> {
  /**
   * Resolved once at class load and shared by parse and serialize; each handles one element of its
   * array.
   */
  private static final JsonMapper<SuggestedProduct> IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDPRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SuggestedProduct.class);
  private static final JsonMapper<SuggestedCategory> IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCATEGORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(SuggestedCategory.class);
  private static final JsonMapper<SuggestedContent> IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SuggestedContent.class);

  @Override
  public Suggestion parse(JsonParser jsonParser) throws IOException {
    Suggestion instance = new Suggestion();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and returns null instead of a Suggestion.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass steps from a field name to its value. By the time parseField returns, any array it
    // read has been consumed up to END_ARRAY, so skipChildren only does work for unknown keys with
    // object or array values.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Suggestion instance, String fieldName, JsonParser jsonParser) throws IOException {
    // When the value is an array, each element is read as a string; anything else, including a
    // JSON null or an object, sets the list to null. For example, "brands": ["A", null] gives a
    // two-item list holding "A" and null.
    if ("brands".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(jsonParser.getValueAsString(null));
        }
        instance.mBrands = collection1;
      } else {
        instance.mBrands = null;
      }
    } else if ("categories".equals(fieldName)) {
      // Each element goes to the category mapper, which consumes an object up to its closing
      // brace. A null or non-object element is added as a null entry, so [{...}, null] gives two
      // items.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SuggestedCategory> collection1 = new ArrayList<SuggestedCategory>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCATEGORY__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mCategories = collection1;
      } else {
        instance.mCategories = null;
      }
    } else if ("content".equals(fieldName)) {
      // Same array handling as categories, with each element parsed by the content mapper.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SuggestedContent> collection1 = new ArrayList<SuggestedContent>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mContent = collection1;
      } else {
        instance.mContent = null;
      }
    } else if ("custom_suggestions".equals(fieldName)) {
      // Read like brands: string elements, with a JSON null element kept as a null entry.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(jsonParser.getValueAsString(null));
        }
        instance.mCustomSuggestions = collection1;
      } else {
        instance.mCustomSuggestions = null;
      }
    } else if ("products".equals(fieldName)) {
      // Same array handling as categories, with each element parsed by the product mapper.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SuggestedProduct> collection1 = new ArrayList<SuggestedProduct>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDPRODUCT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mProducts = collection1;
      } else {
        instance.mProducts = null;
      }
    }
  }

  @Override
  public void serialize(Suggestion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list omits the key entirely, while an empty list is written as []. Null elements are
    // skipped, so the list "A", null is written as ["A"].
    List<String> collection = object.getBrands();
    if (collection != null) {
      jsonGenerator.writeFieldName("brands");
      jsonGenerator.writeStartArray();
      for (String element : collection) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Each non-null category is written as its own complete object, because the nested mapper is
    // called with true.
    List<SuggestedCategory> collection1 = object.getCategories();
    if (collection1 != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      for (SuggestedCategory element : collection1) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCATEGORY__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Same pattern as categories, using the content mapper.
    List<SuggestedContent> collection2 = object.getContent();
    if (collection2 != null) {
      jsonGenerator.writeFieldName("content");
      jsonGenerator.writeStartArray();
      for (SuggestedContent element : collection2) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCONTENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Written like brands, with null elements left out.
    List<String> collection3 = object.getCustomSuggestions();
    if (collection3 != null) {
      jsonGenerator.writeFieldName("custom_suggestions");
      jsonGenerator.writeStartArray();
      for (String element : collection3) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Same pattern as categories, using the product mapper.
    List<SuggestedProduct> collection4 = object.getProducts();
    if (collection4 != null) {
      jsonGenerator.writeFieldName("products");
      jsonGenerator.writeStartArray();
      for (SuggestedProduct element : collection4) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDPRODUCT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
