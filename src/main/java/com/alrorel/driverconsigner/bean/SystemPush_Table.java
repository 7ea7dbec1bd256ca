/*
 * Maps SystemPush to the SystemPush SQLite table for DBFlow. Static Property constants name each
 * column for query building, and the adapter binds model fields to insert, update and delete
 * statements and reads them back from cursors. Every statement and binder uses the same ten-column
 * order: id, type, msgId, content, timestamp, thumb, linkUrl, read, backup1, backup2. A column
 * change must therefore be made together in the property list, each binder, loadFromCursor and
 * every SQL string. Rows are identified by id alone.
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

public final class SystemPush_Table extends ModelAdapter<SystemPush> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(SystemPush.class, "id");

  public static final Property<String> type = new Property<String>(SystemPush.class, "type");

  public static final Property<String> msgId = new Property<String>(SystemPush.class, "msgId");

  public static final Property<String> content = new Property<String>(SystemPush.class, "content");

  public static final Property<String> timestamp = new Property<String>(SystemPush.class, "timestamp");

  public static final Property<String> thumb = new Property<String>(SystemPush.class, "thumb");

  public static final Property<String> linkUrl = new Property<String>(SystemPush.class, "linkUrl");

  public static final Property<Integer> read = new Property<Integer>(SystemPush.class, "read");

  public static final Property<String> backup1 = new Property<String>(SystemPush.class, "backup1");

  public static final Property<String> backup2 = new Property<String>(SystemPush.class, "backup2");

  /**
   * Kept in the same order as the INSERT column list and returned by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,type,msgId,content,timestamp,thumb,linkUrl,read,backup1,backup2};

  public SystemPush_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SystemPush> getModelClass() {
    return SystemPush.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quotes the name first so plain and backticked input both match the cases; for example "read"
    // becomes "`read`" and returns the read property. Any other name, including a column of a
    // different table, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`type`": {
        return type;
      }
      case "`msgId`": {
        return msgId;
      }
      case "`content`": {
        return content;
      }
      case "`timestamp`": {
        return timestamp;
      }
      case "`thumb`": {
        return thumb;
      }
      case "`linkUrl`": {
        return linkUrl;
      }
      case "`read`": {
        return read;
      }
      case "`backup1`": {
        return backup1;
      }
      case "`backup2`": {
        return backup2;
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
  public final void bindToInsertValues(ContentValues values, SystemPush model) {
    // Keys carry backticks to match the quoted column names in the SQL strings; a null String is
    // stored as a null value.
    values.put("`id`", model.id);
    values.put("`type`", model.type);
    values.put("`msgId`", model.msgId);
    values.put("`content`", model.content);
    values.put("`timestamp`", model.timestamp);
    values.put("`thumb`", model.thumb);
    values.put("`linkUrl`", model.linkUrl);
    values.put("`read`", model.read);
    values.put("`backup1`", model.backup1);
    values.put("`backup2`", model.backup2);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SystemPush model, int start) {
    // Parameter positions follow the INSERT column list, shifted by start; with start 0, id binds
    // to 1 and backup2 to 10. bindStringOrNull binds SQL NULL for a null String instead of
    // failing.
    statement.bindLong(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.type);
    statement.bindStringOrNull(3 + start, model.msgId);
    statement.bindStringOrNull(4 + start, model.content);
    statement.bindStringOrNull(5 + start, model.timestamp);
    statement.bindStringOrNull(6 + start, model.thumb);
    statement.bindStringOrNull(7 + start, model.linkUrl);
    statement.bindLong(8 + start, model.read);
    statement.bindStringOrNull(9 + start, model.backup1);
    statement.bindStringOrNull(10 + start, model.backup2);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SystemPush model) {
    // Positions 1 to 10 fill the SET list, which rewrites id with its own value.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.type);
    statement.bindStringOrNull(3, model.msgId);
    statement.bindStringOrNull(4, model.content);
    statement.bindStringOrNull(5, model.timestamp);
    statement.bindStringOrNull(6, model.thumb);
    statement.bindStringOrNull(7, model.linkUrl);
    statement.bindLong(8, model.read);
    statement.bindStringOrNull(9, model.backup1);
    statement.bindStringOrNull(10, model.backup2);
    // The eleventh parameter is the WHERE id=? key, so the row updated is the one whose id equals
    // model.id.
    statement.bindLong(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SystemPush model) {
    // Only the key is bound, matching the single placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SystemPush model) {
    // Reads by column name, so the order here does not matter; the OrDefault getters give 0 or
    // null when a column is missing or NULL rather than throwing.
    model.id = cursor.getIntOrDefault("id");
    model.type = cursor.getStringOrDefault("type");
    model.msgId = cursor.getStringOrDefault("msgId");
    model.content = cursor.getStringOrDefault("content");
    model.timestamp = cursor.getStringOrDefault("timestamp");
    model.thumb = cursor.getStringOrDefault("thumb");
    model.linkUrl = cursor.getStringOrDefault("linkUrl");
    model.read = cursor.getIntOrDefault("read");
    model.backup1 = cursor.getStringOrDefault("backup1");
    model.backup2 = cursor.getStringOrDefault("backup2");
  }

  @Override
  public final boolean exists(SystemPush model, DatabaseWrapper wrapper) {
    // Runs a count query over rows matching the primary key clause and reports whether it found
    // any.
    return SQLite.selectCountOf()
    .from(SystemPush.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SystemPush model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the sole key and nothing here generates it, so an instance left at its default 0
    // matches a stored row with id 0.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders in the column order used by bindToInsertStatement.
    return "INSERT INTO `SystemPush`(`id`,`type`,`msgId`,`content`,`timestamp`,`thumb`,`linkUrl`,`read`,`backup1`,`backup2`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key; every other column is nullable INTEGER or TEXT, and IF NOT EXISTS
    // makes repeated creation a no-op.
    return "CREATE TABLE IF NOT EXISTS `SystemPush`(`id` INTEGER, `type` TEXT, `msgId` TEXT, `content` TEXT, `timestamp` TEXT, `thumb` TEXT, `linkUrl` TEXT, `read` INTEGER, `backup1` TEXT, `backup2` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SystemPush` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`SystemPush`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders, ten SET values and then the WHERE key, matching bindToUpdateStatement.
    return "UPDATE `SystemPush` SET `id`=?,`type`=?,`msgId`=?,`content`=?,`timestamp`=?,`thumb`=?,`linkUrl`=?,`read`=?,`backup1`=?,`backup2`=? WHERE `id`=?";
  }

  @Override
  public final SystemPush newInstance() {
    // Returns a fresh SystemPush with all fields at their Java defaults and read at 0.
    return new SystemPush();
  }
}
