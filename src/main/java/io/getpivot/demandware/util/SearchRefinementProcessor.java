package io.getpivot.demandware.util;

import android.text.TextUtils;

import io.getpivot.demandware.model.SearchRefinement;
import io.getpivot.demandware.model.SearchRefinementValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the selected values of one refinement in the shared map, under the refinement's attribute
 * id, joined by '|' (for example "c_color" -> "red|blue"). A single-choice refinement holds one
 * value at most. A refinement with nothing selected has no entry.
 */
public class SearchRefinementProcessor {
    private final HashMap<String, String> selectedRefinements;
    private final SearchRefinement searchRefinement;
    private final boolean singleChoice;

    public SearchRefinementProcessor(HashMap<String, String> selectedRefinements, SearchRefinement searchRefinement,
                                     boolean singleChoice) {
        this.selectedRefinements = selectedRefinements;
        this.searchRefinement = searchRefinement;
        this.singleChoice = singleChoice;
    }

    public HashMap<String, String> getSelectedRefinements() {
        return selectedRefinements;
    }

    public SearchRefinement getSearchRefinement() {
        return searchRefinement;
    }

    public void onOptionChanged(SearchRefinementValue value, boolean checked) {
        String key = searchRefinement.getAttributeId();
        String current = selectedRefinements.get(key);
        List<String> values = new ArrayList<>();
        if (current != null && !current.isEmpty() && !singleChoice) {
            values.addAll(Arrays.asList(current.split("\\|")));
        } else if (current != null && !checked) {
            values.add(current);
        }
        values.remove(value.getValue());
        if (checked) {
            values.add(value.getValue());
        }
        if (values.isEmpty()) {
            selectedRefinements.remove(key);
        } else {
            selectedRefinements.put(key, TextUtils.join("|", values));
        }
    }
}
