/* Stand-in for the Firebase Realtime Database query: a path's children ordered by one child's value, the last n kept. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final String path;
    private final String orderBy;
    private final int limit;

    Query(String path, String orderBy, int limit) {
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /**
     * Accepts any n and replaces an earlier limit, unlike Firebase, which throws for a
     * non-positive or repeated limit.
     */
    public Query limitToLast(int n) {
        return new Query(path, orderBy, n);
    }

    public void addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().addValueListener(this, listener);
    }

    /** The children in key order, sorted (stably) by the order-by child's value, of which the last limit are kept. */
    Map<String, Object> select(Map<String, Object> children) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>(children.entrySet());
        entries.sort((x, y) -> compare(orderValue(x.getValue()), orderValue(y.getValue())));
        Map<String, Object> selected = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries.subList(Math.max(0, entries.size() - limit), entries.size())) {
            selected.put(entry.getKey(), entry.getValue());
        }
        return selected;
    }

    private Object orderValue(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    // Missing values first, then values that parse as numbers (compared numerically), then the rest (compared as strings).
    private static int compare(Object x, Object y) {
        Double xNumber = number(x);
        Double yNumber = number(y);
        if (x == null || y == null) {
            return (x == null ? 0 : 1) - (y == null ? 0 : 1);
        }
        if (xNumber != null && yNumber != null) {
            return Double.compare(xNumber, yNumber);
        }
        if (xNumber != null || yNumber != null) {
            return xNumber != null ? -1 : 1;
        }
        return x.toString().compareTo(y.toString());
    }

    private static Double number(Object value) {
        try {
            // Strings that parse as numbers sort as numbers here, unlike Firebase, which orders
            // them among strings.
            return value == null ? null : Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
