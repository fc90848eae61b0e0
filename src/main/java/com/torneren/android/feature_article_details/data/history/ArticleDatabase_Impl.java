/*
 * Room database holding one table, article_history_table, whose rows have an autoincrement id, a
 * coid and start and end timestamps. createOpenHelper builds the SQLite helper, and its callback
 * creates the tables, checks the on-disk schema, and forwards create, open and
 * destructive-migration events to registered callbacks. createInvalidationTracker registers that
 * table for change notification. articleHistoryDAO hands out one lazily created DAO shared by all
 * threads, and clearAllTables empties the table and compacts the file.
 */
package com.torneren.android.feature_article_details.data.history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ArticleDatabase_Impl extends ArticleDatabase {
  /**
   * Volatile, so a DAO published inside the synchronized block is visible to threads taking the
   * unlocked fast path in articleHistoryDAO.
   */
  private volatile ArticleHistoryDAO _articleHistoryDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 3 and the identity hash must match the hash written into room_master_table, or Room
    // treats the schema as changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes re-running this statement a no-op when the tables are already
        // present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `article_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coid` INTEGER NOT NULL, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so INSERT OR REPLACE overwrites the single master row instead of
        // adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07cf75c6713cda099d30cf29006d52b3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped before each registered callback is told of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `article_history_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored and the invalidation tracker initialized on it before user
        // callbacks run, so callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migrations change the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds the expected schema: id is primary key position 1, the other columns 0, all are
        // NOT NULL with no defaults, and there are no foreign keys or indices. It is then compared
        // with what TableInfo.read finds on disk.
        final HashMap<String, TableInfo.Column> _columnsArticleHistoryTable = new HashMap<String, TableInfo.Column>(4);
        _columnsArticleHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleHistoryTable.put("coid", new TableInfo.Column("coid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleHistoryTable.put("start_ts", new TableInfo.Column("start_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleHistoryTable.put("end_ts", new TableInfo.Column("end_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleHistoryTable = new TableInfo("article_history_table", _columnsArticleHistoryTable, _foreignKeysArticleHistoryTable, _indicesArticleHistoryTable);
        final TableInfo _existingArticleHistoryTable = TableInfo.read(_db, "article_history_table");
        // Any mismatch, such as an extra column, a changed type or different nullability, returns
        // a failed result with both schemas in the message, and Room then refuses to open the
        // database.
        if (!_infoArticleHistoryTable.equals(_existingArticleHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "article_history_table(com.torneren.android.feature_article_details.data.history.ArticleViewedEntity).\n"
                  + " Expected:\n" + _infoArticleHistoryTable + "\n"
                  + " Found:\n" + _existingArticleHistoryTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "07cf75c6713cda099d30cf29006d52b3", "879caa68044ae8264550702560c15863");
    // The helper comes from the configuration's factory, using its context and database name, with
    // the callback above attached so lifecycle events reach it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views; only article_history_table
    // is watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "article_history_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk I/O, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `article_history_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file.
      // VACUUM runs only when no outer transaction is open, because SQLite refuses VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO class reports its own converter needs, keyed by the DAO interface.
    _typeConvertersMap.put(ArticleHistoryDAO.class, ArticleHistoryDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public ArticleHistoryDAO articleHistoryDAO() {
    // Double-checked locking: the unlocked check serves the common case, and the recheck under the
    // lock ensures two racing threads never create two DAOs.
    if (_articleHistoryDAO != null) {
      return _articleHistoryDAO;
    } else {
      synchronized(this) {
        if(_articleHistoryDAO == null) {
          _articleHistoryDAO = new ArticleHistoryDAO_Impl(this);
        }
        return _articleHistoryDAO;
      }
    }
  }
}
