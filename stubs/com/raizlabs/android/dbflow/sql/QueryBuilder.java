// Stand-in for DBFlow 4's QueryBuilder (com.raizlabs.android.dbflow), which no registry serves:
// the backtick quoting of SQL names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name.replace(".", "`.`") + "`";
        }
        return name;
    }
}
