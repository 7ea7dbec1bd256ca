// Stand-in for DBFlow 4's ModelAdapter (com.raizlabs.android.dbflow), which no registry serves:
// the generated _Table classes fill in the SQL and bindings; save/insert/update run them on the
// table's SQLite database (save updates an existing row, else inserts).
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getTableName();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getUpdateStatementQuery();

    /**
     * DBFlow's save also saves foreign-key models and notifies model listeners; this stub does
     * neither.
     */
    public boolean save(T model) {
        DatabaseWrapper db = databaseDefinition.getWritableDatabase();
        boolean saved = exists(model, db) && update(model, db);
        return saved || insert(model, db) > -1;
    }

    public boolean update(T model) {
        return update(model, databaseDefinition.getWritableDatabase());
    }

    private boolean update(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    /**
     * After a successful insert, DBFlow writes the new row id into the model's auto-increment
     * field; this stub returns the id without touching the model.
     */
    private long insert(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
