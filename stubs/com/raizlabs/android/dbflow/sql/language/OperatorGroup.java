// Stand-in for DBFlow 4's OperatorGroup (com.raizlabs.android.dbflow), which no registry serves:
// conditions joined with AND, in parentheses.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /**
     * DBFlow's OperatorGroup also offers or(...); this stub joins every condition with AND.
     */
    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder("(");
        for (SQLOperator condition : conditions) {
            if (query.length() > 1) query.append(" AND ");
            query.append(condition.getQuery());
        }
        return query.append(')').toString();
    }

    @Override
    public void addArgs(List<String> args) {
        for (SQLOperator condition : conditions) condition.addArgs(args);
    }
}
