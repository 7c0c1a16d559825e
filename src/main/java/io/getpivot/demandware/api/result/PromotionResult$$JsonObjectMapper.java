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
    /**
     * Looked up once and shared by every parse and serialize call.
     */
    private static final JsonMapper<Promotion> promotionMapper
            = LoganSquare.mapperFor(Promotion.class);

    @Override
    public PromotionResult parse(JsonParser jsonParser) throws IOException {
        PromotionResult instance = new PromotionResult();
        if (jsonParser.e() == null) {
            jsonParser.b();
        }
        // Input that does not open an object yields null, not an empty result.
        if (jsonParser.e() != JsonToken.START_OBJECT) {
            jsonParser.c();
            return null;
        }
        while (jsonParser.b() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.f();
            jsonParser.b();
            parseField(instance, fieldName, jsonParser);
            jsonParser.c();
        }
        return instance;
    }

    @Override
    public void parseField(PromotionResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Unknown keys are ignored. An absent count or total stays 0.
        if ("count".equals(fieldName)) {
            instance.mCount = jsonParser.n();
        } else if ("data".equals(fieldName)) {
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<Promotion> promotions = new ArrayList<Promotion>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    Promotion promotion = promotionMapper.parse(jsonParser);
                    promotions.add(promotion);
                }
                instance.mData = promotions;
            } else {
                // A value that is not an array, such as JSON null, makes the list null rather than
                // empty.
                instance.mData = null;
            }
        } else if ("total".equals(fieldName)) {
            instance.mTotal = jsonParser.n();
        }
    }

    @Override
    public void serialize(PromotionResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }

        // Count and total are always written, even when 0. The data key is omitted when the list
        // is null.
        jsonGenerator.a("count", object.getCount());

        // Read from the field because getData() returns ArrayList<? extends Promotion>, which
        // cannot be assigned to List<Promotion>.
        List<Promotion> data = object.mData;
        if (data != null) {
            jsonGenerator.a("data");
            jsonGenerator.a();

            for (Promotion promotion : data) {
                // Null entries are skipped, so [a, null, b] is written as two entries and may no
                // longer agree with count.
                if (promotion != null) {
                    promotionMapper.serialize(promotion, jsonGenerator, true);
                }
            }

            jsonGenerator.b();
        }

        jsonGenerator.a("total", object.getTotal());
        if (writeStartAndEnd) {
            jsonGenerator.d();
        }
    }
}
