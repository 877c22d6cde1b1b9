/*
 * Stores WorkData rows in a Room database and publishes them as an RxJava stream sorted by
 * createdTime, newest first. insert and delete each run their adapter inside a transaction on the
 * shared __db that commits only if the adapter returns normally. Inserts replace conflicting rows,
 * and deletes match rows on workPath. getAll maps each cursor row back into a WorkData and emits
 * the full list again whenever the workdata table changes.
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

import com.talvavia.ninjiaslideshow.database.entity.WorkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class WorkDataDaoImpl implements WorkDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WorkData> __insertionAdapterOfWorkData;

  public final EntityDeletionOrUpdateAdapter<WorkData> __deletionAdapterOfWorkData;

  public final EntityDeletionOrUpdateAdapter<WorkData> __updateAdapterOfWorkData;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WorkDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the eight columns in the order listed in the INSERT text; reordering one without the
    // other would put values into the wrong columns.
    this.__insertionAdapterOfWorkData = new EntityInsertionAdapter<WorkData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a stored row that clashes with this one on a unique or primary key
        // instead of raising an error.
        return "INSERT OR REPLACE INTO `WorkData` (`sId`,`name`,`type`,`duration`,`workPath`,`width`,`height`,`createdTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, WorkData __value) {
        // String fields are bound as explicit SQL NULL when absent; type, duration, width, height
        // and createdTime are bound with no null check.
        if (__value.getSId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, __value.getSId());
        }
        if (__value.getName() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, __value.getName());
        }
        __statement.bindLong(3, __value.getType());
        __statement.bindLong(4, __value.getDuration());
        if (__value.getWorkPath() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindString(5, __value.getWorkPath());
        }
        __statement.bindLong(6, __value.getWidth());
        __statement.bindLong(7, __value.getHeight());
        __statement.bindLong(8, __value.getCreatedTime());
      }
    };
    // Rows are matched only on workPath, so two objects with the same workPath target the same
    // row, and the second adds 0 to the total.
    this.__deletionAdapterOfWorkData = new EntityDeletionOrUpdateAdapter<WorkData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WorkData` WHERE `workPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, WorkData __value) {
        // A null workPath binds NULL, which matches no row under =, so nothing is deleted.
        if (__value.getWorkPath() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, __value.getWorkPath());
        }
      }
    };
    this.__updateAdapterOfWorkData = new EntityDeletionOrUpdateAdapter<WorkData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `WorkData` SET `sId` = ?,`name` = ?,`type` = ?,`duration` = ?,`workPath` = ?,`width` = ?,`height` = ?,`createdTime` = ? WHERE `workPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, WorkData __value) {
        if (__value.getSId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, __value.getSId());
        }
        if (__value.getName() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, __value.getName());
        }
        __statement.bindLong(3, __value.getType());
        __statement.bindLong(4, __value.getDuration());
        if (__value.getWorkPath() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindString(5, __value.getWorkPath());
        }
        __statement.bindLong(6, __value.getWidth());
        __statement.bindLong(7, __value.getHeight());
        __statement.bindLong(8, __value.getCreatedTime());
        if (__value.getWorkPath() == null) {
          __statement.bindNull(9);
        } else {
          __statement.bindString(9, __value.getWorkPath());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM workdata";
        return _query;
      }
    };
  }

  /**
   * Empty because every column is read and written as a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(WorkData workData) {
    __db.assertNotSuspendingTransaction();
    // __db.setTransactionSuccessful() runs only after insertAndReturnId returns normally.
    // __db.endTransaction() runs on every path
    // through finally.
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigns to the written row.
      long _result = __insertionAdapterOfWorkData.insertAndReturnId(workData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(WorkData... workData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // One transaction covers every element: delete(x, y) with both stored returns 2, a call with
      // no arguments returns 0, and an exception while deleting y also rolls back the deletion of
      // x.
      _total +=__deletionAdapterOfWorkData.handleMultiple(workData);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Observable<List<WorkData>> getAll() {
    // Example: rows with createdTime 5, 9 and 7 come out as 9, 7, 5.
    final String _sql = "SELECT * FROM workdata ORDER BY createdTime DESC";
    // The pooled query is reused on each re-run of call() and is returned to the pool only from
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching workdata makes any write to that table trigger a new query and emit a new list.
    return RxRoom.createObservable(__db, new String[]{"workdata"}, new Callable<List<WorkData>>() {
      @Override
      public List<WorkData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by column name once per query; a missing column throws before any
          // row is read.
          final int _cursorIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "sId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfWorkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "workPath");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
          // Preallocated to the row count; an empty table gives an empty list.
          final List<WorkData> _result = new ArrayList<WorkData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkData _item;
            final String _tmpSId;
            if (_cursor.isNull(_cursorIndexOfSId)) {
              _tmpSId = null;
            } else {
              _tmpSId = _cursor.getString(_cursorIndexOfSId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpWorkPath;
            if (_cursor.isNull(_cursorIndexOfWorkPath)) {
              _tmpWorkPath = null;
            } else {
              _tmpWorkPath = _cursor.getString(_cursorIndexOfWorkPath);
            }
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            _item = new WorkData(_tmpSId,_tmpName,_tmpType,_tmpDuration,_tmpWorkPath,_tmpWidth,_tmpHeight,_tmpCreatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a getter or the constructor throws
          // mid-loop.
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
