// Stand-in for the recommendations SDK (com.richrelevance): a placement: page type and name, sent as "<type>.<name>".
package com.richrelevance.recommendations;

public class Placement {
    public enum PlacementType {
        HOME("home_page"), ITEM("item_page"), ADD_TO_CART("add_to_cart_page");

        final String key;

        PlacementType(String key) {
            this.key = key;
        }
    }

    private final PlacementType type;
    private final String name;

    public Placement(PlacementType type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getApiValue() {
        return type.key + "." + name;
    }
}
