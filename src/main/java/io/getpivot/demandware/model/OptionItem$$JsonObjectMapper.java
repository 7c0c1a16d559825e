/*
 * Converts OptionItem objects to and from JSON using Jackson's streaming parser and generator.
 * parse walks one JSON object token by token and hands each field to parseField, which matches the
 * JSON name and stores the value in the OptionItem's protected field. List fields hand each
 * element to the mapper for that element's type, including this OptionItem mapper for nested
 * option items. serialize writes the fields back under the same names in the same alphabetical
 * order. Numbers and the boolean are always written; strings and lists are written only when
 * non-null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class OptionItem$$JsonObjectMapper extends JsonMapper<OptionItem> {
  /**
   * Looked up once when the class loads. Parsing and serializing nested option_items recurse
   * through it, so an item may hold items to whatever depth the JSON has.
   */
  private static final JsonMapper<OptionItem> IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(OptionItem.class);
  private static final JsonMapper<BundledProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(BundledProductItem.class);
  private static final JsonMapper<PriceAdjustment> IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PriceAdjustment.class);

  @Override
  public OptionItem parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check, so it is discarded when the input is not an
    // object.
    OptionItem instance = new OptionItem();
    // A fresh parser has no current token yet. Advancing once lets this method work both at the
    // start of a stream and while positioned on a nested value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }

    // Any non-object value, such as JSON null or a number, yields null. skipChildren moves past it
    // when it is an array, so the caller's position stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();

      return null;
    }

    // Each pass starts on a FIELD_NAME token, and the value token is made current before
    // parseField reads it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the subtree of an object or array value that parseField did not consume, such as an
      // unknown field holding an object. After a list field, parseField leaves the parser on
      // END_ARRAY, where this call does nothing.
      jsonParser.skipChildren();
    }

    return instance;
  }

  @Override
  public void parseField(OptionItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown names fall through every branch and are ignored. Numeric fields use
    // getValueAsDouble, which gives 0.0 when the value cannot be read as a number. String fields
    // use getValueAsString(null), so JSON null stores null.
    if ("adjusted_tax".equals(fieldName)) {
      instance.mAdjustedTax = jsonParser.getValueAsDouble();
    } else if ("base_price".equals(fieldName)) {
      instance.mBasePrice = jsonParser.getValueAsDouble();
    } else if ("bonus_product_line_item".equals(fieldName)) {
      instance.mBonusProductLineItem = jsonParser.getValueAsBoolean();
    } else if ("bundle_product_items".equals(fieldName)) {
      // Only an array fills the list. Any other value, including JSON null, sets the field to null
      // rather than keeping an earlier value.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BundledProductItem> collection__bundledProductItems = new ArrayList<BundledProductItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Elements that are not objects come back null from parse and are still added. For
          // [{...}, null] the list holds two entries, the second null.
          BundledProductItem mappedValue = IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.parse(jsonParser);
          collection__bundledProductItems.add(mappedValue);
        }
        instance.mBundledProductItems = collection__bundledProductItems;
      } else {
        instance.mBundledProductItems = null;
      }
    } else if ("inventory_id".equals(fieldName)) {
      instance.mInventoryId = jsonParser.getValueAsString(null);
    } else if ("item_id".equals(fieldName)) {
      instance.mItemId = jsonParser.getValueAsString(null);
    } else if ("item_text".equals(fieldName)) {
      instance.mItemText = jsonParser.getValueAsString(null);
    } else if ("option_id".equals(fieldName)) {
      instance.mOptionId = jsonParser.getValueAsString(null);
    } else if ("option_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OptionItem> collection__optionItems = new ArrayList<OptionItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Recursion into this same mapper. Each nested parse ends on its own END_OBJECT, so the
          // next nextToken here reads the following element or END_ARRAY.
          OptionItem mappedValue = IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER.parse(jsonParser);
          collection__optionItems.add(mappedValue);
        }
        instance.mOptionItems = collection__optionItems;
      } else {
        instance.mOptionItems = null;
      }
    } else if ("option_value_id".equals(fieldName)) {
      instance.mOptionValueId = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      instance.mPrice = jsonParser.getValueAsDouble();
    } else if ("price_adjustments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PriceAdjustment> collection__priceAdjustments = new ArrayList<PriceAdjustment>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PriceAdjustment mappedValue = IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jsonParser);
          collection__priceAdjustments.add(mappedValue);
        }
        instance.mPriceAdjustments = collection__priceAdjustments;
      } else {
        instance.mPriceAdjustments = null;
      }
    } else if ("price_after_item_discount".equals(fieldName)) {
      instance.mPriceAfterItemDiscount = jsonParser.getValueAsDouble();
    } else if ("price_after_order_discount".equals(fieldName)) {
      instance.mPriceAfterOrderDiscount = jsonParser.getValueAsDouble();
    } else if ("product_id".equals(fieldName)) {
      instance.mProductId = jsonParser.getValueAsString(null);
    } else if ("product_name".equals(fieldName)) {
      instance.mProductName = jsonParser.getValueAsString(null);
    } else if ("quantity".equals(fieldName)) {
      instance.mQuantity = jsonParser.getValueAsDouble();
    } else if ("shipment_id".equals(fieldName)) {
      instance.mShipmentId = jsonParser.getValueAsString(null);
    } else if ("shipping_item_id".equals(fieldName)) {
      instance.mShippingItemId = jsonParser.getValueAsString(null);
    } else if ("tax".equals(fieldName)) {
      instance.mTax = jsonParser.getValueAsDouble();
    } else if ("tax_basis".equals(fieldName)) {
      instance.mTaxBasis = jsonParser.getValueAsDouble();
    } else if ("tax_class_id".equals(fieldName)) {
      instance.mTaxClassId = jsonParser.getValueAsString(null);
    } else if ("tax_rate".equals(fieldName)) {
      instance.mTaxRate = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(OptionItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Callers pass false when they have already opened the enclosing object and want these fields
    // written into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Primitive fields are written unconditionally, so an item whose price was never set
    // serializes with price 0.0.
    jsonGenerator.writeNumberField("adjusted_tax", object.getAdjustedTax());
    jsonGenerator.writeNumberField("base_price", object.getBasePrice());
    jsonGenerator.writeBooleanField("bonus_product_line_item", object.isBonusProductLineItem());

    java.util.List<BundledProductItem> lslist__bundledProductItems = object.getBundledProductItems();
    // A null list leaves the key out entirely, while an empty list writes an empty array.
    if (lslist__bundledProductItems != null) {
      jsonGenerator.writeFieldName("bundle_product_items");
      jsonGenerator.writeStartArray();
      for (BundledProductItem lslistitem__bundledProductItems : lslist__bundledProductItems) {
        // Null elements are skipped, so a list parsed from [{...}, null] serializes back as a
        // one-element array.
        if (lslistitem__bundledProductItems != null) {
          // Passing true makes each element a complete object with its own braces.
          IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.serialize(lslistitem__bundledProductItems, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // Each string getter is called twice here. String fields are omitted when null rather than
    // written as JSON null.
    if (object.getInventoryId() != null) {
      jsonGenerator.writeStringField("inventory_id", object.getInventoryId());
    }
    if (object.getItemId() != null) {
      jsonGenerator.writeStringField("item_id", object.getItemId());
    }
    if (object.getItemText() != null) {
      jsonGenerator.writeStringField("item_text", object.getItemText());
    }
    if (object.getOptionId() != null) {
      jsonGenerator.writeStringField("option_id", object.getOptionId());
    }

    java.util.List<OptionItem> lslist__optionItems = object.getOptionItems();
    if (lslist__optionItems != null) {
      jsonGenerator.writeFieldName("option_items");
      jsonGenerator.writeStartArray();
      for (OptionItem lslistitem__optionItems : lslist__optionItems) {
        if (lslistitem__optionItems != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER.serialize(lslistitem__optionItems, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.getOptionValueId() != null) {
      jsonGenerator.writeStringField("option_value_id", object.getOptionValueId());
    }
    jsonGenerator.writeNumberField("price", object.getPrice());

    java.util.List<PriceAdjustment> lslist__priceAdjustments = object.getPriceAdjustments();
    if (lslist__priceAdjustments != null) {
      jsonGenerator.writeFieldName("price_adjustments");
      jsonGenerator.writeStartArray();
      for (PriceAdjustment lslistitem__priceAdjustments : lslist__priceAdjustments) {
        if (lslistitem__priceAdjustments != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(lslistitem__priceAdjustments, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    jsonGenerator.writeNumberField("price_after_item_discount", object.getPriceAfterItemDiscount());
    jsonGenerator.writeNumberField("price_after_order_discount", object.getPriceAfterOrderDiscount());
    if (object.getProductId() != null) {
      jsonGenerator.writeStringField("product_id", object.getProductId());
    }
    if (object.getProductName() != null) {
      jsonGenerator.writeStringField("product_name", object.getProductName());
    }
    jsonGenerator.writeNumberField("quantity", object.getQuantity());
    if (object.getShipmentId() != null) {
      jsonGenerator.writeStringField("shipment_id", object.getShipmentId());
    }
    if (object.getShippingItemId() != null) {
      jsonGenerator.writeStringField("shipping_item_id", object.getShippingItemId());
    }
    jsonGenerator.writeNumberField("tax", object.getTax());
    jsonGenerator.writeNumberField("tax_basis", object.getTaxBasis());
    if (object.getTaxClassId() != null) {
      jsonGenerator.writeStringField("tax_class_id", object.getTaxClassId());
    }
    jsonGenerator.writeNumberField("tax_rate", object.getTaxRate());
    // Closes only the object that this call opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
