// Stand-in for DBFlow 4's From (com.raizlabs.android.dbflow), which no registry serves: a
// statement on one table, optionally narrowed by where(...).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class From<T> extends BaseModelQueriable<T> {
    private final String head;

    From(String head, Class<T> table) {
        super(table);
        this.head = head;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    public String getQuery() {
        return head + FlowManager.getModelAdapter(table).getTableName();
    }
}
