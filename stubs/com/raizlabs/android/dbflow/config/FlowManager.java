// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: init loads the
// project's GeneratedDatabaseHolder, whose databases open real SQLite files through the _Table
// adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    private static Context context;
    private static DatabaseHolder holder = new DatabaseHolder();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not find the default GeneratedDatabaseHolder", e);
        }
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("You must provide a valid FlowConfig instance. We recommend calling init() in your application class.");
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder.getDatabaseForTable(table);
        // DBFlow throws its own InvalidDBConfiguration here; this stub throws
        // IllegalArgumentException, so a catch written for either type misses the other.
        if (database == null) throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a Database. Did you forget an annotation?");
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
