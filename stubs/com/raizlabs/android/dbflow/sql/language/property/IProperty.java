// Stand-in for DBFlow 4's IProperty (com.raizlabs.android.dbflow), which no registry serves: a
// column as it appears in SQL.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
