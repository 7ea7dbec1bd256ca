// Stand-in for DBFlow 4's SQLOperator (com.raizlabs.android.dbflow), which no registry serves: a
// condition of a WHERE clause with its parameter values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    String getQuery();

    /** Adds the values of this condition's ? parameters, in order. */
    void addArgs(List<String> args);
}
