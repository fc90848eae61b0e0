/*
 * Stores and reads article view records in article_history_table through Room. The constructor
 * builds two statement adapters, one for the insert SQL and one for the delete SQL. save and
 * delete run those adapters inside a write transaction on Room's coroutine executor. Each query
 * takes a pooled statement, reads the cursor column by column into ArticleViewedEntity objects,
 * then closes the cursor and releases the statement in a finally block. getAll and getAllForCoid
 * block the calling thread, while getRowCount and getOldestItems suspend and can be cancelled.
 */
package com.torneren.android.feature_article_details.data.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleHistoryDAO_Impl implements ArticleHistoryDAO {
  // Both adapters and every query use this one database, so all reads and writes go through it.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ArticleViewedEntity> __insertionAdapterOfArticleViewedEntity;

  private final EntityDeletionOrUpdateAdapter<ArticleViewedEntity> __deletionAdapterOfArticleViewedEntity;

  public ArticleHistoryDAO_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfArticleViewedEntity = new EntityInsertionAdapter<ArticleViewedEntity>(db) {
      @Override
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, which leaves the key to the database. Any other id is
        // written as given, and if that id already exists, OR ABORT makes the insert fail with an
        // exception instead of replacing the row.
        return "INSERT OR ABORT INTO `article_history_table` (`id`,`coid`,`start_ts`,`end_ts`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ArticleViewedEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCoid());
        stmt.bindLong(3, value.getStartTimestamp());
        stmt.bindLong(4, value.getEndTimestamp());
      }
    };
    this.__deletionAdapterOfArticleViewedEntity = new EntityDeletionOrUpdateAdapter<ArticleViewedEntity>(db) {
      @Override
      protected String createQuery() {
        // Rows are matched on id alone, so only the id of each entity passed in matters. An entity
        // whose id is not in the table deletes nothing and raises no error.
        return "DELETE FROM `article_history_table` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ArticleViewedEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  // Runs on Room's coroutine executor with the transaction flag set. If insert throws,
  // setTransactionSuccessful is skipped, and endTransaction rolls the insert back before the
  // exception reaches the caller.
  @Override
  public Object save(final ArticleViewedEntity articleViewedEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfArticleViewedEntity.insert(articleViewedEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the delete statement once per item, all inside one transaction, so a
  // failure part way through rolls back the rows already deleted. An empty list commits an empty
  // transaction.
  @Override
  public Object delete(final List<ArticleViewedEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __deletionAdapterOfArticleViewedEntity.handleMultiple(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every record, latest end_ts first, on the calling thread. Column positions are looked
  // up by name once before the loop, and getColumnIndexOrThrow throws if the table lacks one of
  // the four columns. An empty table yields an empty list, never null.
  @Override
  public List<ArticleViewedEntity> getAll() {
    final String _sql = "SELECT * FROM article_history_table ORDER BY end_ts DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room checks here that this blocking query is not being issued from inside a suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCoid = CursorUtil.getColumnIndexOrThrow(_cursor, "coid");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
      final List<ArticleViewedEntity> _result = new ArrayList<ArticleViewedEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArticleViewedEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpCoid;
        _tmpCoid = _cursor.getInt(_cursorIndexOfCoid);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _item = new ArticleViewedEntity(_tmpId,_tmpCoid,_tmpStartTimestamp,_tmpEndTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including an exception while reading rows, so the cursor is closed and
      // the pooled statement is handed back to RoomSQLiteQuery's pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspends and runs outside a transaction; the cancellation signal lets Room abort the query
  // when the calling coroutine is cancelled. In SQLite, COUNT(*) always returns exactly one
  // non-null row, so the null branches below are not reached in practice. The result is the row
  // count, which is 0 for an empty table.
  @Override
  public Object getRowCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM article_history_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns up to n records with the smallest end_ts, oldest first. For example, with five rows
  // whose end_ts are 10, 20, 30, 40 and 50 and n = 2, the rows at 10 and 20 come back in that
  // order. n = 0 gives an empty list, and in SQLite a negative LIMIT removes the limit, so every
  // row is returned.
  @Override
  public Object getOldestItems(final int n, final Continuation<? super List<ArticleViewedEntity>> $completion) {
    final String _sql = "SELECT * FROM article_history_table ORDER BY end_ts ASC LIMIT ?";
    // The statement is acquired and bound here, before the coroutine runs, and is released inside
    // the callable once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, n);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ArticleViewedEntity>>() {
      @Override
      public List<ArticleViewedEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCoid = CursorUtil.getColumnIndexOrThrow(_cursor, "coid");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
          final List<ArticleViewedEntity> _result = new ArrayList<ArticleViewedEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArticleViewedEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCoid;
            _tmpCoid = _cursor.getInt(_cursorIndexOfCoid);
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            _item = new ArticleViewedEntity(_tmpId,_tmpCoid,_tmpStartTimestamp,_tmpEndTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocks the calling thread and returns every record with the given coid. The query has no ORDER
  // BY, so the list comes back in whatever order SQLite returns, and an unknown coid gives an
  // empty list.
  @Override
  public List<ArticleViewedEntity> getAllForCoid(final int coid) {
    final String _sql = "SELECT * FROM article_history_table WHERE coid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, coid);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCoid = CursorUtil.getColumnIndexOrThrow(_cursor, "coid");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
      final List<ArticleViewedEntity> _result = new ArrayList<ArticleViewedEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArticleViewedEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpCoid;
        _tmpCoid = _cursor.getInt(_cursorIndexOfCoid);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _item = new ArticleViewedEntity(_tmpId,_tmpCoid,_tmpStartTimestamp,_tmpEndTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column maps to an int or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
