/*
 * DBFlow model adapter for AppUser that maps the three public fields to text columns of the
 * AppUser table, with useId as primary key. Insert, update and delete run the prepared SQL strings
 * returned below, and the bind methods fill their ? placeholders from the model in column order.
 * loadFromCursor fills a model back from a query row. getPrimaryConditionClause drives exists and
 * supplies the useId key that the update and delete WHERE clauses match on.
 */
package com.alrorel.driverconsigner.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class AppUser_Table extends ModelAdapter<AppUser> {

  /**
   * Creates a a adapter for a specific {@link DatabaseDefinition}.
   *
   * @param databaseDefinition The dbflow database definition. Ex FlowManager.getDatabase(DB_NAME.class);
   */
  public AppUser_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AppUser> getModelClass() {
    return AppUser.class;
  }

  @Override
  public final AppUser newInstance() {
    return new AppUser();
  }

	/**
	 * Column handles used to build typed queries; each holds the unquoted column name.
	 */
	public static final Property<String> useId = new Property<String>(AppUser.class, "useId");

	public static final Property<String> nickname = new Property<String>(AppUser.class, "nickname");

	public static final Property<String> face = new Property<String>(AppUser.class, "face");

	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{useId, nickname, face};

  @Override
  public final Property getProperty(String quoteIfNeededName) {
    // Quotes the name first, so both nickname and `nickname` match the same case; any other name
    // throws IllegalArgumentException.
    quoteIfNeededName = QueryBuilder.quoteIfNeeded(quoteIfNeededName);
    switch (quoteIfNeededName) {
      case "`useId`": { 
        return useId;
      }
      case "`nickname`": { 
        return nickname;
      }
      case "`face`": { 
        return face;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }


  @Override
  public final String getTableName() {
    return "`AppUser`";
  }



  @Override
  public final void bindToInsertValues(ContentValues contentValues, AppUser model) {
    contentValues.put("`useId`", model.useId);
    contentValues.put("`nickname`", model.nickname);
    contentValues.put("`face`", model.face);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppUser model, int start) {
    // Placeholders are numbered from 1 and shifted by start: with start 0 the three fields bind to
    // positions 1, 2 and 3 of the INSERT.
    statement.bindStringOrNull(1 + start, model.useId);
    statement.bindStringOrNull(2 + start, model.nickname);
    statement.bindStringOrNull(3 + start, model.face);
  }



  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppUser model) {
    // Binds the three SET values, then binds useId again at position 4 for the WHERE clause, so
    // the row matched is the one keyed by the model's current useId.
    statement.bindStringOrNull(1, model.useId);
    statement.bindStringOrNull(2, model.nickname);
    statement.bindStringOrNull(3, model.face);
    statement.bindStringOrNull(4, model.useId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppUser model) {
    statement.bindStringOrNull(1, model.useId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AppUser model) {
    // Reads each field by column name rather than position, so column order in the query does not
    // matter.
    model.useId = cursor.getStringOrDefault("useId");
    model.nickname = cursor.getStringOrDefault("nickname");
    model.face = cursor.getStringOrDefault("face");
  }

  @Override
  public final boolean exists(AppUser model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary key clause and returns true when at least one row has that
    // useId.
    return SQLite.selectCountOf()
    .from(AppUser.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppUser model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(useId.eq(model.useId));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes creation repeatable; all columns are TEXT and useId is the primary key,
    // so a second row with the same non-null useId cannot be inserted.
    return "CREATE TABLE IF NOT EXISTS `AppUser`(`useId` TEXT, `nickname` TEXT, `face` TEXT, PRIMARY KEY(`useId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AppUser` SET `useId`=?,`nickname`=?,`face`=? WHERE `useId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AppUser` WHERE `useId`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AppUser`(`useId`,`nickname`,`face`) VALUES (?,?,?)";
  }

}
