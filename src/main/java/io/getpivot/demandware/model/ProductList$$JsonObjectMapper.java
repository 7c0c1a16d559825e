/*
 * Maps ProductList to and from JSON. Each nested object field goes to the mapper LoganSquare
 * registers for that type, and simple fields are read directly. parse loops over the object's keys
 * and calls parseField for each one. The nested mappers consume their own object, so the
 * skipChildren after each field matters only for values left unread. serialize mirrors parseField
 * key for key, except that it leaves out null fields and always writes the boolean public field.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductList$$JsonObjectMapper extends JsonMapper<ProductList> {
  /**
   * Nested mappers are looked up once when the class loads and are shared by every call. The
   * AddressLink mapper serves three different fields and the registrant mapper serves two.
   */
  private static final JsonMapper<AddressLink> IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(AddressLink.class);
  private static final JsonMapper<ProductListEvent> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTEVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListEvent.class);
  private static final JsonMapper<ProductListItemLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEMLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListItemLink.class);
  private static final JsonMapper<ProductListRegistrant> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListRegistrant.class);
  private static final JsonMapper<ProductListShippingAddress> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTSHIPPINGADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListShippingAddress.class);

  @Override
  public ProductList parse(JsonParser jsonParser) throws IOException {
    ProductList instance = new ProductList();
    // An unstarted parser has no current token yet, so it is advanced to the first one before the
    // object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null. When this mapper is called for a nested field holding JSON
    // null, that parent field ends up null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      // parseField is entered with the parser on the value token, so nested mappers see
      // START_OBJECT as their current token and need no advance.
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("co_registrant".equals(fieldName)) {
      // The nested parse consumes tokens up to the registrant's closing brace and leaves the
      // parser on END_OBJECT, so the loop's next token is the following key.
      instance.mCoRegistrant = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("current_shipping_address_link".equals(fieldName)) {
      instance.mCurrentShippingAddressLink = IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("event".equals(fieldName)) {
      instance.mEvent = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTEVENT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("items_link".equals(fieldName)) {
      instance.mItemsLink = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEMLINK__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("post_event_shipping_address_link".equals(fieldName)) {
      instance.mPostEventShippingAddressLink = IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("product_list_shipping_address".equals(fieldName)) {
      instance.mProductListShippingAddress = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTSHIPPINGADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("public".equals(fieldName)) {
      // getValueAsBoolean gives false for a JSON null or a value it cannot convert. An absent key
      // leaves the field at its default of false.
      instance.mPublic = jsonParser.getValueAsBoolean();
    } else if ("registrant".equals(fieldName)) {
      instance.mRegistrant = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("shipping_address_link".equals(fieldName)) {
      instance.mShippingAddressLink = IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened and will
    // close itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCoRegistrant() != null) {
      jsonGenerator.writeFieldName("co_registrant");
      // Nested objects are written with their own braces (true) after the key, so each one appears
      // as a JSON object value.
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER.serialize(object.getCoRegistrant(), jsonGenerator, true);
    }
    if (object.getCurrentShippingAddressLink() != null) {
      jsonGenerator.writeFieldName("current_shipping_address_link");
      IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.serialize(object.getCurrentShippingAddressLink(), jsonGenerator, true);
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getEvent() != null) {
      jsonGenerator.writeFieldName("event");
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTEVENT__JSONOBJECTMAPPER.serialize(object.getEvent(), jsonGenerator, true);
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getProductListItemsLink() != null) {
      // The JSON key is items_link, matching parseField, even though the getter is named after
      // product list items.
      jsonGenerator.writeFieldName("items_link");
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEMLINK__JSONOBJECTMAPPER.serialize(object.getProductListItemsLink(), jsonGenerator, true);
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getPostEventShippingAddressLink() != null) {
      jsonGenerator.writeFieldName("post_event_shipping_address_link");
      IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.serialize(object.getPostEventShippingAddressLink(), jsonGenerator, true);
    }
    if (object.getProductListShippingAddress() != null) {
      jsonGenerator.writeFieldName("product_list_shipping_address");
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTSHIPPINGADDRESS__JSONOBJECTMAPPER.serialize(object.getProductListShippingAddress(), jsonGenerator, true);
    }
    // Written every time because a primitive boolean has no null state. A list built without
    // setting it emits public: false.
    jsonGenerator.writeBooleanField("public", object.isPublic());
    if (object.getRegistrant() != null) {
      jsonGenerator.writeFieldName("registrant");
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER.serialize(object.getRegistrant(), jsonGenerator, true);
    }
    if (object.getShippingAddressLink() != null) {
      jsonGenerator.writeFieldName("shipping_address_link");
      IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.serialize(object.getShippingAddressLink(), jsonGenerator, true);
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
