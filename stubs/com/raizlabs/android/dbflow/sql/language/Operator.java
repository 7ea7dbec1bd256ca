// Stand-in for DBFlow 4's Operator (com.raizlabs.android.dbflow), which no registry serves: a
// column compared with a value written into the SQL (strings escaped, null as NULL).
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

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
        String v;
        if (value == null) {
            v = "NULL";
        } else if (value instanceof Number) {
            v = value.toString();
        } else if (value instanceof Boolean) {
            v = (Boolean) value ? "1" : "0";
        } else {
            v = DatabaseUtils.sqlEscapeString(value.toString());
        }
        return column + operation + v;
    }
}
