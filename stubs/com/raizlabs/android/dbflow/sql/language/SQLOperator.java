// Stand-in for DBFlow 4's SQLOperator (com.raizlabs.android.dbflow), which no registry serves: a
// condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {
    String getQuery();
}
