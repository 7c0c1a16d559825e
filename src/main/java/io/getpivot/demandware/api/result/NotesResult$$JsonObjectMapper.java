/*
 * Converts a JSON object holding a "notes" array to and from a NotesResult, passing each array
 * element to the LoganSquare mapper for Note. parse checks that it is on an object, then walks its
 * fields and hands each value to parseField, which writes mNotes directly. serialize writes the
 * list back and, depending on its flag, either wraps it in braces or adds the field to an object
 * the caller has already opened.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Note;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NotesResult$$JsonObjectMapper extends JsonMapper<NotesResult> {
  /**
   * Static, so one mapper is looked up when the class loads and is shared by parse and serialize
   * for every element.
   */
  private static final JsonMapper<Note> NOTE_MAPPER = LoganSquare.mapperFor(Note.class);

  @Override
  public NotesResult parse(JsonParser jsonParser) throws IOException {
    NotesResult instance = new NotesResult();
    // A parser that has just been created has no current token, so this advance lets parse accept
    // it as well as a parser already on the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as a JSON null or an array, is skipped whole and yields null
    // rather than an empty result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the value of an unknown field when it is an object or array, so the next nextToken
      // lands on a field name. After a handled value the parser already sits on that value's last
      // token, so this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NotesResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("notes".equals(fieldName)) {
      // A notes value that is not an array, for example null, leaves mNotes null rather than an
      // empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Note> notes = new ArrayList<Note>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Note note = NOTE_MAPPER.parse(jsonParser);
          notes.add(note);
        }
        instance.mNotes = notes;
      } else {
        instance.mNotes = null;
      }
    }
  }

  @Override
  public void serialize(NotesResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<Note> notes = object.mNotes;
    if (notes != null) {
      jsonGenerator.writeFieldName("notes");
      jsonGenerator.writeStartArray();
      for (Note note : notes) {
        // Null entries are dropped, so a list of three notes with one null is written as a
        // two-element array.
        if (note != null) {
          NOTE_MAPPER.serialize(note, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
