// Stand-in for DBFlow 4's Delete (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) new Delete().from(table).execute();
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE FROM ", table);
    }
}
