/*
 * Persists UserProject rows in a Room database and exposes them as an RxJava stream. Each write
 * method wraps its adapter call in a transaction on the shared __db that commits only if the call
 * returns normally, so an exception part-way through a batch leaves no rows changed. The three
 * adapters built in the constructor each pair one SQL string with a bind method that fills its
 * placeholders from a UserProject. getAll runs a query that is re-run whenever the userproject
 * table changes, mapping each cursor row back into a UserProject and emitting the whole list,
 * newest updateTime first.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvavia.ninjiaslideshow.database.entity.UserProject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserProjectDaoImpl implements UserProjectDao {
  /**
   * Database that every adapter and query below is tied to; its transaction methods bracket each
   * write method.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserProject> __insertionAdapterOfUserProject;

  public final EntityDeletionOrUpdateAdapter<UserProject> __deletionAdapterOfUserProject;

  public final EntityDeletionOrUpdateAdapter<UserProject> __updateAdapterOfUserProject;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserProjectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 8 follow the column order in the INSERT text, so the bind method must keep
    // that same order if a column is added or moved.
    this.__insertionAdapterOfUserProject = new EntityInsertionAdapter<UserProject>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that conflicts with a stored one on a unique or primary key
        // replaces it instead of raising an error.
        return "INSERT OR REPLACE INTO `UserProject` (`uniqueId`,`name`,`preview`,`duration`,`createTime`,`updateTime`,`type`,`workDirectory`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, UserProject __value) {
        // Nullable strings are bound as SQL NULL explicitly rather than being handed to bindString
        // as null.
        if (__value.getUniqueId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, __value.getUniqueId());
        }
        if (__value.getName() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, __value.getName());
        }
        if (__value.getPreview() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, __value.getPreview());
        }
        // These values are bound with no null check; int values widen to long for bindLong.
        __statement.bindLong(4, __value.getDuration());
        __statement.bindLong(5, __value.getCreateTime());
        __statement.bindLong(6, __value.getUpdateTime());
        __statement.bindLong(7, __value.getType());
        if (__value.getWorkDirectory() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindString(8, __value.getWorkDirectory());
        }
      }
    };
    // Rows are matched on uniqueId alone; the other fields of the passed object play no part in
    // the delete.
    this.__deletionAdapterOfUserProject = new EntityDeletionOrUpdateAdapter<UserProject>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserProject` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, UserProject __value) {
        // A null uniqueId binds NULL, and uniqueId = NULL is never true in SQL, so such an object
        // deletes nothing and adds 0 to the count.
        if (__value.getUniqueId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, __value.getUniqueId());
        }
      }
    };
    // OR ABORT makes a constraint violation, such as a duplicate key, throw and undo this
    // statement; since the caller holds a transaction, the whole batch is then rolled back.
    this.__updateAdapterOfUserProject = new EntityDeletionOrUpdateAdapter<UserProject>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserProject` SET `uniqueId` = ?,`name` = ?,`preview` = ?,`duration` = ?,`createTime` = ?,`updateTime` = ?,`type` = ?,`workDirectory` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, UserProject __value) {
        if (__value.getUniqueId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, __value.getUniqueId());
        }
        if (__value.getName() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, __value.getName());
        }
        if (__value.getPreview() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, __value.getPreview());
        }
        __statement.bindLong(4, __value.getDuration());
        __statement.bindLong(5, __value.getCreateTime());
        __statement.bindLong(6, __value.getUpdateTime());
        __statement.bindLong(7, __value.getType());
        if (__value.getWorkDirectory() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindString(8, __value.getWorkDirectory());
        }
        // Position 9 is the WHERE key and comes from the same uniqueId as position 1, so an update
        // never moves a row to a new uniqueId; it only rewrites the row that already has it.
        if (__value.getUniqueId() == null) {
          __statement.bindNull(9);
        } else {
          __statement.bindString(9, __value.getUniqueId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userproject";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps straight to a string or an integer, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(UserProject userProject) {
    // __db.setTransactionSuccessful() is reached only if the adapter call returns without
    // throwing. __db.endTransaction() is in
    // finally, so it runs on every path.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned value is the rowid SQLite assigns to the written row.
      long _result = __insertionAdapterOfUserProject.insertAndReturnId(userProject);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(UserProject... userProject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // All given entities share one transaction, and the result is the sum of rows each removed:
      // delete(a, b) where only a is stored returns 1, and a call with no arguments returns 0.
      _total +=__deletionAdapterOfUserProject.handleMultiple(userProject);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(UserProject... userProject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts rows changed, not objects passed: update(a, b) with only a stored returns 1,
      // because b's WHERE matches nothing and OR ABORT does not fire when nothing matches.
      _total +=__updateAdapterOfUserProject.handleMultiple(userProject);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Observable<List<UserProject>> getAll() {
    // Newest first: rows with updateTime 300, 100 and 200 are emitted in the order 300, 200, 100.
    final String _sql = "SELECT * FROM userproject ORDER BY updateTime DESC";
    // The query takes zero bind arguments; it is borrowed from Room's pool and returned only in
    // finalize below, because call() reuses the same statement on every re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells RxRoom which changes to watch; each insert, update or delete on
    // userproject makes it run call() again and emit the new list.
    return RxRoom.createObservable(__db, new String[]{"userproject"}, new Callable<List<UserProject>>() {
      @Override
      public List<UserProject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so the column order of SELECT *
          // does not matter; a missing column throws IllegalArgumentException before any row is
          // read.
          final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfWorkDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "workDirectory");
          // Sized to the row count so the list does not grow while it fills; an empty table yields
          // an empty list, not null.
          final List<UserProject> _result = new ArrayList<UserProject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserProject _item;
            final String _tmpUniqueId;
            if (_cursor.isNull(_cursorIndexOfUniqueId)) {
              _tmpUniqueId = null;
            } else {
              _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpWorkDirectory;
            if (_cursor.isNull(_cursorIndexOfWorkDirectory)) {
              _tmpWorkDirectory = null;
            } else {
              _tmpWorkDirectory = _cursor.getString(_cursorIndexOfWorkDirectory);
            }
            _item = new UserProject(_tmpUniqueId,_tmpName,_tmpPreview,_tmpDuration,_tmpCreateTime,_tmpUpdateTime,_tmpType,_tmpWorkDirectory);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when building an item throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
