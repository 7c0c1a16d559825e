/*
 * Converts a Category to and from JSON, where a category can hold a categories array of child
 * categories. Each child is handled by this same mapper, so parsing and writing recurse through
 * the tree to whatever depth the JSON has. The string fields (description, id, image, name, page
 * metadata, parent id and thumbnail) are copied directly. On output any field that is null is left
 * out.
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

public final class Category$$JsonObjectMapper extends JsonMapper<Category> {
    /**
     * Mapper for this same type, used to recurse into child categories.
     */
    private static final JsonMapper<Category> CATEGORY_MAPPER = LoganSquare.mapperFor(Category.class);

    @Override
    public Category parse(JsonParser jsonParser) throws IOException {
        Category instance = new Category();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value yields a null Category, which a parent then adds to its list as a
        // null entry.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any container value that parseField did not read, so the loop lands on the
            // next field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Category instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("categories".equals(fieldName)) {
            // Only an array builds the child list. Any other value, including JSON null, sets it
            // to null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Category> categories = new ArrayList<Category>();
                // Each element is parsed with the full object parser, so a non-object element adds
                // a null entry.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    Category category = CATEGORY_MAPPER.parse(jsonParser);
                    categories.add(category);
                }
                instance.mCategories = categories;
            } else {
                instance.mCategories = null;
            }
        } else if ("description".equals(fieldName)) {
            // getValueAsString(null) gives null for a JSON null or a container value, and unknown
            // names are ignored.
            instance.mDescription = jsonParser.getValueAsString(null);
        } else if ("id".equals(fieldName)) {
            instance.mId = jsonParser.getValueAsString(null);
        } else if ("image".equals(fieldName)) {
            instance.mImage = jsonParser.getValueAsString(null);
        } else if ("name".equals(fieldName)) {
            instance.mName = jsonParser.getValueAsString(null);
        } else if ("page_description".equals(fieldName)) {
            instance.mPageDescription = jsonParser.getValueAsString(null);
        } else if ("page_keywords".equals(fieldName)) {
            instance.mPageKeywords = jsonParser.getValueAsString(null);
        } else if ("page_title".equals(fieldName)) {
            instance.mPageTitle = jsonParser.getValueAsString(null);
        } else if ("parent_category_id".equals(fieldName)) {
            instance.mParentCategoryId = jsonParser.getValueAsString(null);
        } else if ("thumbnail".equals(fieldName)) {
            instance.mThumbnail = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(Category object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // The field is read directly because the getter's ArrayList<? extends Category> type
        // cannot be assigned to List<Category>.
        List<Category> categories = object.mCategories;
        if (categories != null) {
            jsonGenerator.writeFieldName("categories");
            jsonGenerator.writeStartArray();
            for (Category element : categories) {
                // Null children are skipped, so a list with null entries writes back shorter than
                // it was parsed. For example, [{...}, 7] parses to two entries but writes one
                // object.
                if (element != null) {
                    CATEGORY_MAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.getDescription() != null) {
            jsonGenerator.writeStringField("description", object.getDescription());
        }
        if (object.getId() != null) {
            jsonGenerator.writeStringField("id", object.getId());
        }
        if (object.getImage() != null) {
            jsonGenerator.writeStringField("image", object.getImage());
        }
        if (object.getName() != null) {
            jsonGenerator.writeStringField("name", object.getName());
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
        if (object.getParentCategoryId() != null) {
            jsonGenerator.writeStringField("parent_category_id", object.getParentCategoryId());
        }
        if (object.getThumbnail() != null) {
            jsonGenerator.writeStringField("thumbnail", object.getThumbnail());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
