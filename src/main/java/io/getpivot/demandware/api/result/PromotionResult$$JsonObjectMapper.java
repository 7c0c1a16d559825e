/*
 * Converts between JSON objects and PromotionResult with Jackson's streaming parser and generator,
 * and hands each element of the "data" array to the LoganSquare mapper for Promotion. parse moves
 * the parser onto the object's opening brace, then for each field reads the name, steps onto the
 * value and passes it to parseField. After each field it calls skipChildren so that the loop
 * resumes at the next field name. serialize writes count, then data when it is non-null, then
 * total, and writes the outer braces only when asked, so the object can be embedded in a larger
 * document.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Promotion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PromotionResult$$JsonObjectMapper extends JsonMapper<PromotionResult> {
    private static final JsonMapper<Promotion> promotionMapper
            = LoganSquare.mapperFor(Promotion.class);

    @Override
    public PromotionResult parse(JsonParser jsonParser) throws IOException {
        PromotionResult instance = new PromotionResult();
        // A null current token means the parser has not been advanced yet, so it steps onto the
        // first token before checking for an object.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, such as an array or a JSON null, is skipped whole and
        // yields null rather than an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // A value that is an unknown object or array is skipped as a whole. For scalars and
            // arrays already read up to END_ARRAY this call does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PromotionResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("count".equals(fieldName)) {
            // Jackson's getValueAsInt returns 0 for values it cannot convert, so a missing or
            // non-numeric count reads as 0.
            instance.mCount = jsonParser.getValueAsInt();
        } else if ("data".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Promotion> promotions = new ArrayList<Promotion>();
                // Each step leaves the parser on an element's first token, which
                // promotionMapper.parse accepts as its start. Non-object elements come back as
                // null and are still added.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    Promotion promotion = promotionMapper.parse(jsonParser);
                    promotions.add(promotion);
                }
                instance.mData = promotions;
            } else {
                // A JSON null or any non-array value clears the list instead of leaving an earlier
                // value.
                instance.mData = null;
            }
        } else if ("total".equals(fieldName)) {
            instance.mTotal = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(PromotionResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // count and total are always written, as 0 when they were never set.
        jsonGenerator.writeNumberField("count", object.getCount());

        List<Promotion> data = object.mData;
        if (data != null) {
            jsonGenerator.writeFieldName("data");
            jsonGenerator.writeStartArray();

            for (Promotion promotion : data) {
                // Null elements are dropped, so the written array can be shorter than the list;
                // each Promotion is written with its own braces.
                if (promotion != null) {
                    promotionMapper.serialize(promotion, jsonGenerator, true);
                }
            }

            jsonGenerator.writeEndArray();
        }

        jsonGenerator.writeNumberField("total", object.getTotal());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
