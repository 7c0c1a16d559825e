/*
 * Converts Product objects to and from JSON using the LoganSquare JsonMapper contract on top of
 * Jackson's streaming parser and generator. parse walks the top-level object one field at a time
 * and hands each value to parseField. parseField matches the JSON name, reads scalars itself and
 * passes nested objects and array elements to the per-type mappers held in the static fields.
 * serialize writes the fields back under the same names in a fixed alphabetical order and leaves
 * out every null field. The class keeps no per-call state, only those shared mapper references.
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

public final class Product$$JsonObjectMapper extends JsonMapper<Product> {
  /**
   * Each nested mapper is looked up once, when this class initializes, and then reused by both
   * parse and serialize. It is called once for each nested object or array element of its type.
   */
  private static final JsonMapper<ImageGroup> IO_GETPIVOT_DEMANDWARE_MODEL_IMAGEGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageGroup.class);
  private static final JsonMapper<Option> IO_GETPIVOT_DEMANDWARE_MODEL_OPTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Option.class);
  private static final JsonMapper<ProductPromotion> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTPROMOTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductPromotion.class);
  private static final JsonMapper<ProductLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductLink.class);
  /**
   * This is the mapper for Product itself, used for the set_products array. Set members are
   * therefore parsed and written by this same logic, nesting as deep as the JSON does.
   */
  private static final JsonMapper<Product> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Product.class);
  private static final JsonMapper<ProductType> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductType.class);
  private static final JsonMapper<VariationGroup> IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(VariationGroup.class);
  private static final JsonMapper<Recommendation> IO_GETPIVOT_DEMANDWARE_MODEL_RECOMMENDATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Recommendation.class);
  private static final JsonMapper<BundledProduct> IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(BundledProduct.class);
  private static final JsonMapper<Master> IO_GETPIVOT_DEMANDWARE_MODEL_MASTER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Master.class);
  private static final JsonMapper<Variant> IO_GETPIVOT_DEMANDWARE_MODEL_VARIANT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Variant.class);
  private static final JsonMapper<VariationAttribute> IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(VariationAttribute.class);
  private static final JsonMapper<Inventory> IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Inventory.class);

  /**
   * Returns null when the value is not a JSON object. Otherwise it consumes the object up to its
   * closing brace and leaves the parser on END_OBJECT, which is what the list loops in parseField
   * rely on.
   */
  @Override
  public Product parse(JsonParser jsonParser) throws IOException {
    // The package-visible no-argument constructor gives an empty Product, and any field absent
    // from the JSON stays null.
    Product instance = new Product();
    // A parser that has not been advanced yet has no current token, so it is moved onto the first
    // one. When a caller such as an array loop has already positioned it on the value, this step
    // is skipped.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, for example a JSON null, a string or an array, yields null.
    // skipChildren steps over a whole array so the caller's parser stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token and ends on the last token of that field's value. The
    // next nextToken therefore lands on either the following name or the closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Advance from the name onto its value before dispatching, because parseField expects the
      // current token to be the value.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // A field parseField does not know leaves its nested object or array unread, and
      // skipChildren jumps to the matching end token. After a handled array or map the parser
      // already sits on its end token, and for scalars the call does nothing. So it only matters
      // for unknown nested values.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Called with the parser on the field's value. It must leave the parser on that value's last
   * token (the scalar itself, or its closing bracket or brace) so parse's loop stays in step.
   */
  @Override
  public void parseField(Product instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Names are compared exactly and case-sensitively, and a name matching no branch changes
    // nothing. getValueAsString(null) returns a string's text, or the text form of a number or
    // boolean (7 becomes "7"). It returns null for a JSON null or a nested value. A repeated field
    // name overwrites the earlier value.
    if ("brand".equals(fieldName)) {
      instance.mBrand = jsonParser.getValueAsString(null);
    } else if ("bundled_products".equals(fieldName)) {
      // Only a JSON array produces a list: null or any other value sets the field to null, and []
      // gives an empty list. Each nextToken moves onto the next element, which the element mapper
      // consumes through its closing brace. An element that is not an object is added as a null
      // entry, so [{...}, null] yields a list of size two. Every array field below follows this
      // pattern.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BundledProduct> collection1 = new ArrayList<BundledProduct>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          BundledProduct item1 = IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mBundledProducts = collection1;
      } else {
        instance.mBundledProducts = null;
      }
    } else if ("currency".equals(fieldName)) {
      // currency, id and name go through setters rather than direct field writes, and those
      // setters only assign.
      instance.setCurrency(jsonParser.getValueAsString(null));
    } else if ("ean".equals(fieldName)) {
      instance.mEan = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("image_groups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ImageGroup> collection1 = new ArrayList<ImageGroup>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ImageGroup item1 = IO_GETPIVOT_DEMANDWARE_MODEL_IMAGEGROUP__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mImageGroups = collection1;
      } else {
        instance.mImageGroups = null;
      }
    } else if ("inventories".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Inventory> collection1 = new ArrayList<Inventory>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Inventory item1 = IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mInventories = collection1;
      } else {
        instance.mInventories = null;
      }
    } else if ("inventory".equals(fieldName)) {
      // inventory is a single object, read by the same Inventory mapper that reads each element of
      // inventories.
      instance.mInventory = IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("long_description".equals(fieldName)) {
      instance.mLongDescription = jsonParser.getValueAsString(null);
    } else if ("manufacturer_name".equals(fieldName)) {
      instance.mManufacturerName = jsonParser.getValueAsString(null);
    } else if ("manufacturer_sku".equals(fieldName)) {
      instance.mManufacturerSku = jsonParser.getValueAsString(null);
    } else if ("master".equals(fieldName)) {
      instance.mMaster = IO_GETPIVOT_DEMANDWARE_MODEL_MASTER__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("min_order_quantity".equals(fieldName)) {
      // A JSON null gives a null Double rather than 0.0. Other values go through getValueAsDouble,
      // so the string "2.5" becomes 2.5 and a string it cannot convert gives 0.0.
      instance.mMinOrderQuantity = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jsonParser.getValueAsDouble());
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("options".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Option> collection1 = new ArrayList<Option>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Option item1 = IO_GETPIVOT_DEMANDWARE_MODEL_OPTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mOptions = collection1;
      } else {
        instance.mOptions = null;
      }
    } else if ("page_description".equals(fieldName)) {
      instance.mPageDescription = jsonParser.getValueAsString(null);
    } else if ("page_keywords".equals(fieldName)) {
      instance.mPageKeywords = jsonParser.getValueAsString(null);
    } else if ("page_title".equals(fieldName)) {
      instance.mPageTitle = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      // Null handling matches min_order_quantity: a JSON null leaves the price null instead of
      // storing 0.0.
      instance.mPrice = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jsonParser.getValueAsDouble());
    } else if ("price_max".equals(fieldName)) {
      instance.mPriceMax = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jsonParser.getValueAsDouble());
    } else if ("prices".equals(fieldName)) {
      // An object is read as string keys with Double values, and anything else sets the map to
      // null. In the loop the current token is the key's FIELD_NAME, so getText returns the key,
      // and nextToken then moves onto its value. For {"list": 10, "sale": null} the map holds
      // list→10.0 and sale→null. A repeated key keeps the later value.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, Double> map1 = new HashMap<String, Double>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key = jsonParser.getText();
          jsonParser.nextToken();
          // Null values are stored explicitly so the key is still present in the map.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key, null);
            continue;
          }
          map1.put(key, jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jsonParser.getValueAsDouble()));
        }
        instance.mPrices = map1;
      } else {
        instance.mPrices = null;
      }
    } else if ("primary_category_id".equals(fieldName)) {
      instance.mPrimaryCategoryId = jsonParser.getValueAsString(null);
    } else if ("product_links".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductLink> collection1 = new ArrayList<ProductLink>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ProductLink item1 = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLINK__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mProductLinks = collection1;
      } else {
        instance.mProductLinks = null;
      }
    } else if ("product_promotions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductPromotion> collection1 = new ArrayList<ProductPromotion>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ProductPromotion item1 = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTPROMOTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mProductPromotions = collection1;
      } else {
        instance.mProductPromotions = null;
      }
    } else if ("recommendations".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Recommendation> collection1 = new ArrayList<Recommendation>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Recommendation item1 = IO_GETPIVOT_DEMANDWARE_MODEL_RECOMMENDATION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mRecommendations = collection1;
      } else {
        instance.mRecommendations = null;
      }
    } else if ("set_products".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Product> collection1 = new ArrayList<Product>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each set product is parsed recursively by this class's own parse, so nested
          // set_products are read the same way.
          Product item1 = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mSetProducts = collection1;
      } else {
        instance.mSetProducts = null;
      }
    } else if ("short_description".equals(fieldName)) {
      instance.mShortDescription = jsonParser.getValueAsString(null);
    } else if ("step_quantity".equals(fieldName)) {
      instance.mStepQuantity = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jsonParser.getValueAsDouble());
    } else if ("type".equals(fieldName)) {
      // type is one nested object, handed to the ProductType mapper with the parser on its value.
      instance.mType = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("unit".equals(fieldName)) {
      instance.mUnit = jsonParser.getValueAsString(null);
    } else if ("upc".equals(fieldName)) {
      instance.mUpc = jsonParser.getValueAsString(null);
    } else if ("variants".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Variant> collection1 = new ArrayList<Variant>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Variant item1 = IO_GETPIVOT_DEMANDWARE_MODEL_VARIANT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mVariants = collection1;
      } else {
        instance.mVariants = null;
      }
    } else if ("variation_attributes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VariationAttribute> collection1 = new ArrayList<VariationAttribute>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          VariationAttribute item1 = IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mVariationAttributes = collection1;
      } else {
        instance.mVariationAttributes = null;
      }
    } else if ("variation_groups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VariationGroup> collection1 = new ArrayList<VariationGroup>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          VariationGroup item1 = IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONGROUP__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mVariationGroups = collection1;
      } else {
        instance.mVariationGroups = null;
      }
    } else if ("variation_values".equals(fieldName)) {
      // This walks keys and values the same way as prices, but the values become strings through
      // getValueAsString. So {"color": "red", "size": 10} gives color→"red" and size→"10".
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> map1 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key = jsonParser.getText();
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key, null);
            continue;
          }
          map1.put(key, jsonParser.getValueAsString(null));
        }
        instance.mVariationValues = map1;
      } else {
        instance.mVariationValues = null;
      }
    }
  }

  /**
   * writeStartAndEnd decides whether this call writes the surrounding braces. Nested mappers below
   * always receive true, so each element or nested object gets its own braces. A caller that has
   * already opened an object can pass false to add only the fields.
   */
  @Override
  public void serialize(Product object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each field is written only when non-null, so a null never appears as a JSON null and parsing
    // the output leaves those fields null again. Fields come out in alphabetical order of their
    // JSON names, and parse does not depend on that order.
    if (object.getBrand() != null) {
      jsonGenerator.writeStringField("brand", object.getBrand());
    }
    // bundled_products is read from the field directly, while the other lists go through getters
    // that return their fields unchanged.
    List<BundledProduct> lslocalmBundledProducts = object.mBundledProducts;
    if (lslocalmBundledProducts != null) {
      jsonGenerator.writeFieldName("bundled_products");
      // A non-null list always yields an array, so an empty list is written as [] rather than left
      // out.
      jsonGenerator.writeStartArray();
      for (BundledProduct lslocalmBundledProductsElement : lslocalmBundledProducts) {
        // Null elements are skipped, so a list parsed from [{...}, null] is written back with one
        // element.
        if (lslocalmBundledProductsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCT__JSONOBJECTMAPPER.serialize(lslocalmBundledProductsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getCurrency() != null) {
      jsonGenerator.writeStringField("currency", object.getCurrency());
    }
    if (object.getEan() != null) {
      jsonGenerator.writeStringField("ean", object.getEan());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    List<ImageGroup> lslocalimageGroups = object.getImageGroups();
    if (lslocalimageGroups != null) {
      jsonGenerator.writeFieldName("image_groups");
      jsonGenerator.writeStartArray();
      for (ImageGroup lslocalimageGroupsElement : lslocalimageGroups) {
        if (lslocalimageGroupsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_IMAGEGROUP__JSONOBJECTMAPPER.serialize(lslocalimageGroupsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<Inventory> lslocalmInventories = object.getInventories();
    if (lslocalmInventories != null) {
      jsonGenerator.writeFieldName("inventories");
      jsonGenerator.writeStartArray();
      for (Inventory lslocalmInventoriesElement : lslocalmInventories) {
        if (lslocalmInventoriesElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER.serialize(lslocalmInventoriesElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getInventory() != null) {
      jsonGenerator.writeFieldName("inventory");
      IO_GETPIVOT_DEMANDWARE_MODEL_INVENTORY__JSONOBJECTMAPPER.serialize(object.getInventory(), jsonGenerator, true);
    }
    if (object.getLongDescription() != null) {
      jsonGenerator.writeStringField("long_description", object.getLongDescription());
    }
    if (object.getManufacturerName() != null) {
      jsonGenerator.writeStringField("manufacturer_name", object.getManufacturerName());
    }
    if (object.getManufacturerSku() != null) {
      jsonGenerator.writeStringField("manufacturer_sku", object.getManufacturerSku());
    }
    if (object.getMaster() != null) {
      jsonGenerator.writeFieldName("master");
      IO_GETPIVOT_DEMANDWARE_MODEL_MASTER__JSONOBJECTMAPPER.serialize(object.getMaster(), jsonGenerator, true);
    }
    // Numbers are written as doubles, so a quantity of 5 appears as 5.0 in the output.
    if (object.mMinOrderQuantity != null) {
      jsonGenerator.writeNumberField("min_order_quantity", object.mMinOrderQuantity.doubleValue());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    List<Option> lslocaloptions = object.getOptions();
    if (lslocaloptions != null) {
      jsonGenerator.writeFieldName("options");
      jsonGenerator.writeStartArray();
      for (Option lslocaloptionsElement : lslocaloptions) {
        if (lslocaloptionsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_OPTION__JSONOBJECTMAPPER.serialize(lslocaloptionsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getPageDescription() != null) {
      jsonGenerator.writeStringField("page_description", object.getPageDescription());
    }
    if (object.getPageKeywords() != null) {
      jsonGenerator.writeStringField("page_keywords", object.getPageKeywords());
    }
    if (object.getPageTitle() != null) {
      jsonGenerator.writeStringField("page_title", object.getPageTitle());
    }
    if (object.getPrice() != null) {
      jsonGenerator.writeNumberField("price", object.getPrice().doubleValue());
    }
    if (object.getPriceMax() != null) {
      jsonGenerator.writeNumberField("price_max", object.getPriceMax().doubleValue());
    }
    // Unlike top-level fields, a null value inside prices is written as an explicit JSON null and
    // its key is kept. So {"sale": null} survives a parse and write round trip.
    Map<String, Double> lslocalmPrices = object.getPrices();
    if (lslocalmPrices != null) {
      jsonGenerator.writeFieldName("prices");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, Double> entry : lslocalmPrices.entrySet()) {
        // Keys come out in the HashMap's iteration order, which need not match the order they were
        // parsed in.
        jsonGenerator.writeFieldName(entry.getKey().toString());
        // java.lang.Double
        if (entry.getValue() != null) {
          jsonGenerator.writeNumber(entry.getValue().doubleValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (object.getPrimaryCategoryId() != null) {
      jsonGenerator.writeStringField("primary_category_id", object.getPrimaryCategoryId());
    }
    List<ProductLink> lslocalproductLinks = object.getProductLinks();
    if (lslocalproductLinks != null) {
      jsonGenerator.writeFieldName("product_links");
      jsonGenerator.writeStartArray();
      for (ProductLink lslocalproductLinksElement : lslocalproductLinks) {
        if (lslocalproductLinksElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLINK__JSONOBJECTMAPPER.serialize(lslocalproductLinksElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<ProductPromotion> lslocalproductPromotions = object.getProductPromotions();
    if (lslocalproductPromotions != null) {
      jsonGenerator.writeFieldName("product_promotions");
      jsonGenerator.writeStartArray();
      for (ProductPromotion lslocalproductPromotionsElement : lslocalproductPromotions) {
        if (lslocalproductPromotionsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTPROMOTION__JSONOBJECTMAPPER.serialize(lslocalproductPromotionsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<Recommendation> lslocalrecommendations = object.getRecommendations();
    if (lslocalrecommendations != null) {
      jsonGenerator.writeFieldName("recommendations");
      jsonGenerator.writeStartArray();
      for (Recommendation lslocalrecommendationsElement : lslocalrecommendations) {
        if (lslocalrecommendationsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_RECOMMENDATION__JSONOBJECTMAPPER.serialize(lslocalrecommendationsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Each set product is written recursively by this same serialize, with its own braces.
    List<Product> lslocalsetProducts = object.getSetProducts();
    if (lslocalsetProducts != null) {
      jsonGenerator.writeFieldName("set_products");
      jsonGenerator.writeStartArray();
      for (Product lslocalsetProductsElement : lslocalsetProducts) {
        if (lslocalsetProductsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER.serialize(lslocalsetProductsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getShortDescription() != null) {
      jsonGenerator.writeStringField("short_description", object.getShortDescription());
    }
    if (object.mStepQuantity != null) {
      jsonGenerator.writeNumberField("step_quantity", object.mStepQuantity.doubleValue());
    }
    if (object.getType() != null) {
      jsonGenerator.writeFieldName("type");
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTTYPE__JSONOBJECTMAPPER.serialize(object.getType(), jsonGenerator, true);
    }
    if (object.getUnit() != null) {
      jsonGenerator.writeStringField("unit", object.getUnit());
    }
    if (object.getUpc() != null) {
      jsonGenerator.writeStringField("upc", object.getUpc());
    }
    List<Variant> lslocalvariants = object.getVariants();
    if (lslocalvariants != null) {
      jsonGenerator.writeFieldName("variants");
      jsonGenerator.writeStartArray();
      for (Variant lslocalvariantsElement : lslocalvariants) {
        if (lslocalvariantsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_VARIANT__JSONOBJECTMAPPER.serialize(lslocalvariantsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<VariationAttribute> lslocalvariationAttributes = object.getVariationAttributes();
    if (lslocalvariationAttributes != null) {
      jsonGenerator.writeFieldName("variation_attributes");
      jsonGenerator.writeStartArray();
      for (VariationAttribute lslocalvariationAttributesElement : lslocalvariationAttributes) {
        if (lslocalvariationAttributesElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.serialize(lslocalvariationAttributesElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<VariationGroup> lslocalvariationGroups = object.getVariationGroups();
    if (lslocalvariationGroups != null) {
      jsonGenerator.writeFieldName("variation_groups");
      jsonGenerator.writeStartArray();
      for (VariationGroup lslocalvariationGroupsElement : lslocalvariationGroups) {
        if (lslocalvariationGroupsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONGROUP__JSONOBJECTMAPPER.serialize(lslocalvariationGroupsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // variation_values follows the prices pattern: null values become JSON null and the others are
    // written as strings.
    Map<String, String> lslocalmVariationValues = object.getVariationValues();
    if (lslocalmVariationValues != null) {
      jsonGenerator.writeFieldName("variation_values");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, String> entry : lslocalmVariationValues.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        // java.lang.String
        if (entry.getValue() != null) {
          jsonGenerator.writeString(entry.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    // Closes the object only if this call opened it, keeping the braces balanced with the start
    // above.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
