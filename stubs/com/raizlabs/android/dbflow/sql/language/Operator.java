// Stand-in for DBFlow 4's Operator (com.raizlabs.android.dbflow), which no registry serves: a
// column compared with a value bound as a parameter (? in the SQL; null written as NULL).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public String getQuery() {
        return column + operation + (value == null ? "NULL" : "?");
    }

    @Override
    public void addArgs(List<String> args) {
        if (value instanceof Boolean) {
            args.add((Boolean) value ? "1" : "0");
        } else if (value != null) {
            args.add(value.toString());
        }
    }
}
