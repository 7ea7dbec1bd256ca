// Stand-in for DBFlow 4's SQLite (com.raizlabs.android.dbflow), which no registry serves: the
// entry points of the query language.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static Delete delete() {
        return new Delete();
    }
}
