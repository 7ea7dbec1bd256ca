// Stand-in for DBFlow 4's Where (com.raizlabs.android.dbflow), which no registry serves: the
// conditions, joined with AND, and their parameter values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class Where<T> extends BaseModelQueriable<T> {
    private final From<T> from;
    private final SQLOperator[] conditions;

    Where(From<T> from, SQLOperator[] conditions) {
        super(from.table);
        this.from = from;
        this.conditions = conditions;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(from.getQuery());
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ").append(conditions[i].getQuery());
        }
        return query.toString();
    }

    @Override
    String[] getArgs() {
        List<String> args = new ArrayList<>();
        for (SQLOperator condition : conditions) condition.addArgs(args);
        return args.toArray(new String[0]);
    }
}
