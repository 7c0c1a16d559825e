/*
 * Converts between JSON objects and SuggestionResult: the query, a list of plain suggested phrases
 * and a list of Suggestion objects. Phrases are read and written inline as strings, while each
 * suggestion goes through the LoganSquare mapper for Suggestion. parse steps onto the object,
 * passes each field value to parseField, and calls skipChildren afterward so that unread nested
 * values do not derail the loop. serialize writes query, suggested_phrases and suggestions,
 * leaving out any that are null and dropping null list elements. It writes the outer braces only
 * when writeStartAndEnd is true.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Suggestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SuggestionResult$$JsonObjectMapper extends JsonMapper<SuggestionResult> {
    private static final JsonMapper<Suggestion> suggestionMapper
            = LoganSquare.mapperFor(Suggestion.class);

    @Override
    public SuggestionResult parse(JsonParser jsonParser) throws IOException {
        SuggestionResult instance = new SuggestionResult();
        // Advances a parser that has not been moved yet, so that the current token is the input's
        // first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object is skipped and null is returned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After a scalar or a fully read array this does nothing; otherwise it skips the
            // unread object or array value.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(SuggestionResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("query".equals(fieldName)) {
            instance.mQuery = jsonParser.getValueAsString(null);
        } else if ("suggested_phrases".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> phrases = new ArrayList<String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // String, number and boolean elements are kept as text, and JSON null becomes
                    // a null entry in the list.
                    String phrase = jsonParser.getValueAsString(null);
                    phrases.add(phrase);
                }
                instance.mSuggestedPhrases = phrases;
            } else {
                // A JSON null or any non-array value for the phrases clears the field.
                instance.mSuggestedPhrases = null;
            }
        } else if ("suggestions".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Suggestion> suggestions = new ArrayList<Suggestion>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // The parser is on the element's first token, which suggestionMapper.parse
                    // accepts as its start; non-object elements yield null and are added as-is.
                    Suggestion suggestion = suggestionMapper.parse(jsonParser);
                    suggestions.add(suggestion);
                }
                instance.mSuggestions = suggestions;
            } else {
                instance.mSuggestions = null;
            }
        }
    }

    @Override
    public void serialize(SuggestionResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // A null query is left out instead of being written as JSON null.
        if (object.getQuery() != null) {
            jsonGenerator.writeStringField("query", object.getQuery());
        }

        // Reads through the getter, which returns the same list as the field, so the result
        // matches reading mSuggestedPhrases.
        List<String> suggestedPhrases = object.getSuggestedPhrases();
        if (suggestedPhrases != null) {
            jsonGenerator.writeFieldName("suggested_phrases");
            jsonGenerator.writeStartArray();

            for (String phrase : suggestedPhrases) {
                // Null phrases are skipped, so the written array can be shorter than the list and
                // the positions after a null shift.
                if (phrase != null) {
                    jsonGenerator.writeString(phrase);
                }
            }

            jsonGenerator.writeEndArray();
        }

        List<Suggestion> suggestions = object.mSuggestions;
        if (suggestions != null) {
            jsonGenerator.writeFieldName("suggestions");
            jsonGenerator.writeStartArray();

            for (Suggestion suggestion : suggestions) {
                if (suggestion != null) {
                    // Each suggestion is written with its own braces so it forms one array
                    // element.
                    suggestionMapper.serialize(suggestion, jsonGenerator, true);
                }
            }

            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
