// Stand-in for DBFlow 4's BaseModelQueriable (com.raizlabs.android.dbflow), which no registry
// serves: runs the built SQL with its parameter values on the table's database and loads rows
// through its ModelAdapter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<T> {
    final Class<T> table;

    BaseModelQueriable(Class<T> table) {
        this.table = table;
    }

    public abstract String getQuery();

    /** The values of the query's ? parameters, in order. */
    String[] getArgs() {
        return new String[0];
    }

    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        // DBFlow writes condition values into the SQL text itself; this stub binds them as ?
        // parameters, so getQuery() alone cannot run once getArgs() is non-empty.
        try (FlowCursor cursor = database().rawQuery(getQuery(), getArgs())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        try (FlowCursor cursor = database().rawQuery(getQuery() + " LIMIT 1", getArgs())) {
            if (!cursor.moveToFirst()) return null;
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    public void execute() {
        database().execSQL(getQuery(), getArgs());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getQuery());
        try {
            String[] args = getArgs();
            for (int i = 0; i < args.length; i++) statement.bindStringOrNull(i + 1, args[i]);
            return statement.simpleQueryForLong() > 0;
        } finally {
            statement.close();
        }
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }
}
