package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Note;

import java.util.ArrayList;

@JsonObject
public class NotesResult {

    @JsonField(name = "notes")
    protected ArrayList<Note> mNotes;

    /**
     * Constructor is protected.  This class will be instantiated by LoganSquare.
     */
    protected NotesResult() {
        //empty
    }

    /**
     * Get the list of notes from this result.
     *
     * @return A list of {@link io.getpivot.demandware.model.Note} objects.
     */
    public ArrayList<? extends Note> getNotes() {
        // Returns the field itself, not a copy. It is null when the response had no "notes" array.
        return mNotes;
    }
}
