/*
 * Registers the model adapters of the two tables with the holder it is given, and reports the
 * database name and schema version 2 to DBFlow. GeneratedDatabaseHolder's constructor creates this
 * definition, so the tables are known as soon as the holder exists.
 */
package com.raizlabs.android.dbflow.config;

import com.alrorel.driverconsigner.bean.AppUser_Table;
import com.alrorel.driverconsigner.bean.SystemPush_Table;
import java.lang.Override;
import java.lang.String;

/**
 * This is generated code. Please do not modify */
public final class AppDataBaseAlrorelDataBase_Database extends DatabaseDefinition {
  public AppDataBaseAlrorelDataBase_Database(DatabaseHolder holder) {
    addModelAdapter(new AppUser_Table(this), holder);
    addModelAdapter(new SystemPush_Table(this), holder);
  }

  @Override
  public final int getDatabaseVersion() {
    return 2;
  }

  @Override
  public final String getDatabaseName() {
    return "AlrorelDataBase";
  }
}
