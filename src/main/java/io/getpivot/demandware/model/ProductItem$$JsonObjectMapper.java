/*
 * Maps a ProductItem line item to and from JSON for LoganSquare, covering strings, nullable
 * numbers, a nullable flag and three lists of nested objects. parse walks the object's fields and
 * passes each value to parseField, and the list fields are filled by the nested types' mappers,
 * which parse each array element. serialize writes only non-null fields and lists, with numbers as
 * doubles, so an item built with just a product id and a quantity produces a two-field object.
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

public final class ProductItem$$JsonObjectMapper extends JsonMapper<ProductItem> {
  /**
   * The element mappers are looked up from LoganSquare once, when this class is loaded, and are
   * shared by every call.
   */
  private static final JsonMapper<OptionItem> optionItemMapper = LoganSquare.mapperFor(OptionItem.class);
  private static final JsonMapper<BundledProductItem> bundledProductItemMapper = LoganSquare.mapperFor(BundledProductItem.class);
  private static final JsonMapper<PriceAdjustment> priceAdjustmentMapper = LoganSquare.mapperFor(PriceAdjustment.class);
  
  @Override
  public ProductItem parse(JsonParser jsonReader) throws IOException {
    ProductItem instance = new ProductItem();
    // Moves a fresh parser onto its first token; inside a list the parser already sits on the
    // element's first token.
    if (jsonReader.getCurrentToken() == null) {
      jsonReader.nextToken();
    }
    // Anything other than an object, JSON null included, is skipped and gives null; inside a list
    // field that null is added to the list as an element.
    if (jsonReader.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonReader.skipChildren();
      return null;
    }
    while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonReader.getCurrentName();
      // Moves from the field name onto its value, so parseField reads the value token.
      jsonReader.nextToken();
      parseField(instance, fieldName, jsonReader);
      // After parseField the parser sits on the value's last token. For an unknown field that
      // holds an object or array, this skips to the closing token; after scalars, or arrays
      // already read up to END_ARRAY, it does nothing.
      jsonReader.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("adjusted_tax".equals(fieldName)) {
      // JSON null is kept as null instead of going through getValueAsDouble, which would give 0.0;
      // a number such as 1.5 becomes the Double 1.5. The same rule holds for every Double field
      // below.
      instance.mAdjustedTax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("base_price".equals(fieldName)) {
      instance.mBasePrice = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("bonus_product_line_item".equals(fieldName)) {
      // The same null rule applies to the flag, so an absent or null value leaves it null, not
      // false.
      instance.mBonusProductLineItem = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("bundled_product_items".equals(fieldName)) {
      // Only an array fills the list. Null or any other value sets the field to null, and an empty
      // array gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BundledProductItem> collection1 = new ArrayList<BundledProductItem>();
        // Each step moves onto the next element's first token and lets the element mapper consume
        // it through to its end; the loop stops on the array's END_ARRAY.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(bundledProductItemMapper.parse(jsonParser));
        }
        instance.mBundledProductItems = collection1;
      } else {
        instance.mBundledProductItems = null;
      }
    } else if ("inventory_id".equals(fieldName)) {
      instance.mInventoryId = jsonParser.getValueAsString(null);
    } else if ("item_id".equals(fieldName)) {
      instance.mItemId = jsonParser.getValueAsString(null);
    } else if ("item_text".equals(fieldName)) {
      instance.mItemText = jsonParser.getValueAsString(null);
    } else if ("option_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OptionItem> collection2 = new ArrayList<OptionItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection2.add(optionItemMapper.parse(jsonParser));
        }
        instance.mOptionItems = collection2;
      } else {
        instance.mOptionItems = null;
      }
    } else if ("price".equals(fieldName)) {
      instance.mPrice = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("price_adjustments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PriceAdjustment> collection3 = new ArrayList<PriceAdjustment>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection3.add(priceAdjustmentMapper.parse(jsonParser));
        }
        instance.mPriceAdjustments = collection3;
      } else {
        instance.mPriceAdjustments = null;
      }
    } else if ("price_after_item_discount".equals(fieldName)) {
      instance.mPriceAfterItemDiscount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("price_after_order_discount".equals(fieldName)) {
      instance.mPriceAfterOrderDiscount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("product_id".equals(fieldName)) {
      // The product id and the shipment id below go through their setters instead of being
      // assigned to the field directly.
      instance.setProductId(jsonParser.getValueAsString(null));
    } else if ("product_name".equals(fieldName)) {
      instance.mProductName = jsonParser.getValueAsString(null);
    } else if ("quantity".equals(fieldName)) {
      instance.mQuantity = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("shipment_id".equals(fieldName)) {
      instance.setShipmentId(jsonParser.getValueAsString(null));
    } else if ("shipping_item_id".equals(fieldName)) {
      instance.mShippingItemId = jsonParser.getValueAsString(null);
    } else if ("tax".equals(fieldName)) {
      instance.mTax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("tax_basis".equals(fieldName)) {
      instance.mTaxBasis = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("tax_class_id".equals(fieldName)) {
      instance.mTaxClassId = jsonParser.getValueAsString(null);
    } else if ("tax_rate".equals(fieldName)) {
      instance.mTaxRate = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    }
  }

  @Override
  public void serialize(ProductItem object, JsonGenerator jsonWriter, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, the fields are appended to an object the caller has already
    // opened and will close.
    if (writeStartAndEnd) {
      jsonWriter.writeStartObject();
    }
    if (object.getAdjustedTax() != null) {
      jsonWriter.writeNumberField("adjusted_tax", object.getAdjustedTax().doubleValue());
    }
    if (object.getBasePrice() != null) {
      jsonWriter.writeNumberField("base_price", object.getBasePrice().doubleValue());
    }
    // Reads the field directly; the class exposes it only through isBonusProductLineItem.
    if (object.mBonusProductLineItem != null) {
      jsonWriter.writeBooleanField("bonus_product_line_item", object.mBonusProductLineItem.booleanValue());
    }
    // A null list writes no key at all, while an empty list writes an empty array.
    List<BundledProductItem> list2 = object.getBundledProductItems();
    if (list2 != null) {
      jsonWriter.writeFieldName("bundled_product_items");
      jsonWriter.writeStartArray();
      for (BundledProductItem element2 : list2) {
        // Null elements are dropped, so a two-element list that holds one null is written as a
        // one-element array.
        if (element2 != null) {
          // true makes the element mapper open and close its own object inside the array.
          bundledProductItemMapper.serialize(element2, jsonWriter, true);
        }
      }
      jsonWriter.writeEndArray();
    }
    if (object.getInventoryId() != null) {
      jsonWriter.writeStringField("inventory_id", object.getInventoryId());
    }
    if (object.getItemId() != null) {
      jsonWriter.writeStringField("item_id", object.getItemId());
    }
    if (object.getItemText() != null) {
      jsonWriter.writeStringField("item_text", object.getItemText());
    }
    List<OptionItem> list4 = object.getOptionItems();
    if (list4 != null) {
      jsonWriter.writeFieldName("option_items");
      jsonWriter.writeStartArray();
      for (OptionItem element4 : list4) {
        if (element4 != null) {
          optionItemMapper.serialize(element4, jsonWriter, true);
        }
      }
      jsonWriter.writeEndArray();
    }
    if (object.getPrice() != null) {
      jsonWriter.writeNumberField("price", object.getPrice().doubleValue());
    }
    List<PriceAdjustment> list6 = object.getPriceAdjustments();
    if (list6 != null) {
      jsonWriter.writeFieldName("price_adjustments");
      jsonWriter.writeStartArray();
      for (PriceAdjustment element6 : list6) {
        if (element6 != null) {
          priceAdjustmentMapper.serialize(element6, jsonWriter, true);
        }
      }
      jsonWriter.writeEndArray();
    }
    if (object.getPriceAfterItemDiscount() != null) {
      jsonWriter.writeNumberField("price_after_item_discount", object.getPriceAfterItemDiscount().doubleValue());
    }
    if (object.getPriceAfterOrderDiscount() != null) {
      jsonWriter.writeNumberField("price_after_order_discount", object.getPriceAfterOrderDiscount().doubleValue());
    }
    if (object.getProductId() != null) {
      jsonWriter.writeStringField("product_id", object.getProductId());
    }
    if (object.getProductName() != null) {
      jsonWriter.writeStringField("product_name", object.getProductName());
    }
    if (object.getQuantity() != null) {
      // Quantity is written as a double, so a quantity of 2 set through the factory appears as
      // 2.0.
      jsonWriter.writeNumberField("quantity", object.getQuantity().doubleValue());
    }
    if (object.getShipmentId() != null) {
      jsonWriter.writeStringField("shipment_id", object.getShipmentId());
    }
    if (object.getShippingItemId() != null) {
      jsonWriter.writeStringField("shipping_item_id", object.getShippingItemId());
    }
    if (object.getTax() != null) {
      jsonWriter.writeNumberField("tax", object.getTax().doubleValue());
    }
    if (object.getTaxBasis() != null) {
      jsonWriter.writeNumberField("tax_basis", object.getTaxBasis().doubleValue());
    }
    if (object.getTaxClassId() != null) {
      jsonWriter.writeStringField("tax_class_id", object.getTaxClassId());
    }
    if (object.getTaxRate() != null) {
      jsonWriter.writeNumberField("tax_rate", object.getTaxRate().doubleValue());
    }
    if (writeStartAndEnd) {
      jsonWriter.writeEndObject();
    }
  }
}
