/*
 * Persists RemoteMusicModel objects in the RemoteMusicModel table through Room and reads them
 * back. The constructor builds insert, delete and update adapters and a clear-all statement, each
 * pairing a fixed SQL string with a bind step that copies entity fields into numbered
 * placeholders. getAll maps every row into a new model list. insert, delete and update each run
 * their adapter inside one transaction on the shared database and return a row id or a count. The
 * insert and update bind steps use the same positions 1 to 13, which must stay in line with the
 * column lists in their SQL.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvavia.ninjiaslideshow.models.RemoteMusicModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RemoteMusicDaoImpl implements RemoteMusicDao {
    /**
     * Room database shared by every adapter and query in this class; its transactions wrap each
     * write method.
     */
    public final RoomDatabase database;

    /**
     * Writes one entity with INSERT OR REPLACE, so a new row that clashes with an existing one on
     * a unique key replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<RemoteMusicModel> insertionAdapter;

    /**
     * Deletes by `id` alone; no other field of the passed entity is read.
     */
    public final EntityDeletionOrUpdateAdapter<RemoteMusicModel> deletionAdapter;

    /**
     * Rewrites all thirteen columns of the row whose `id` matches, using the entity's current id
     * both as the new value and as the key.
     */
    public final EntityDeletionOrUpdateAdapter<RemoteMusicModel> updateAdapter;

    /**
     * Statement that empties the whole RemoteMusicModel table in one DELETE.
     */
    public final SharedSQLiteStatement clearAllStatement;

    /**
     * Only stores the database and creates the adapter objects; Room asks each one for its SQL
     * through createQuery when it prepares the statement.
     */
    public RemoteMusicDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RemoteMusicModel>(database) {
            @Override
            public String createQuery() {
                // Placeholder order fixes the index used by each bind call below: 1 is id and 13
                // is isRecently.
                return "INSERT OR REPLACE INTO `RemoteMusicModel` (`id`,`music_url`,`cover`,`pname_chs`,`pname_cht`,`pname_en`,`stuck_point`,`duration`,`sort`,`vip`,`type`,`isFavorite`,`isRecently`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RemoteMusicModel entity) {
                // The id is bound as a number with no null check, so it is never written as NULL.
                statement.bindLong(1, entity.getId());
                // Each nullable String column is bound as SQL NULL when its getter returns null,
                // because bindString does not accept a null value.
                if (entity.getMusic_url() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMusic_url());
                }
                if (entity.getCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCover());
                }
                if (entity.getPname_chs() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPname_chs());
                }
                if (entity.getPname_cht() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPname_cht());
                }
                if (entity.getPname_en() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPname_en());
                }
                if (entity.getStuck_point() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getStuck_point());
                }
                // The Float duration is widened to double for bindDouble: 2.5f is stored as 2.5,
                // while 0.1f is stored as its float approximation, about 0.10000000149.
                if (entity.getDuration() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, entity.getDuration().floatValue());
                }
                // Sort, vip and type are nullable Integers: a value such as 7 is bound as the long
                // 7, and null stays NULL.
                if (entity.getSort() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getSort().intValue());
                }
                if (entity.getVip() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getVip().intValue());
                }
                if (entity.getType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getType().intValue());
                }
                // SQLite has no boolean type, so isFavorite and isRecently are stored as 1 for
                // true and 0 for false.
                statement.bindLong(12, entity.isFavorite() ? 1L : 0L);
                statement.bindLong(13, entity.isRecently() ? 1L : 0L);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RemoteMusicModel>(database) {
            @Override
            public String createQuery() {
                // Matches on id only; a model whose id is not in the table changes nothing and
                // adds 0 to the total that handleMultiple returns.
                return "DELETE FROM `RemoteMusicModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RemoteMusicModel entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RemoteMusicModel>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation stops this statement and throws, so the
                // surrounding transaction in update is never marked successful.
                return "UPDATE OR ABORT `RemoteMusicModel` SET `id` = ?,`music_url` = ?,`cover` = ?,`pname_chs` = ?,`pname_cht` = ?,`pname_en` = ?,`stuck_point` = ?,`duration` = ?,`sort` = ?,`vip` = ?,`type` = ?,`isFavorite` = ?,`isRecently` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RemoteMusicModel entity) {
                // Positions 1 to 13 mirror the insertion adapter one for one, so a change to
                // either bind step has to be copied to the other.
                statement.bindLong(1, entity.getId());
                if (entity.getMusic_url() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMusic_url());
                }
                if (entity.getCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCover());
                }
                if (entity.getPname_chs() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPname_chs());
                }
                if (entity.getPname_cht() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPname_cht());
                }
                if (entity.getPname_en() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPname_en());
                }
                if (entity.getStuck_point() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getStuck_point());
                }
                if (entity.getDuration() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, entity.getDuration().floatValue());
                }
                if (entity.getSort() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getSort().intValue());
                }
                if (entity.getVip() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getVip().intValue());
                }
                if (entity.getType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getType().intValue());
                }
                statement.bindLong(12, entity.isFavorite() ? 1L : 0L);
                statement.bindLong(13, entity.isRecently() ? 1L : 0L);
                // Key for the WHERE clause
                statement.bindLong(14, entity.getId());
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The lowercase, unquoted name reaches the same table as the backquoted
                // `RemoteMusicModel`, because SQLite table names ignore case.
                final String query = "DELETE FROM remotemusicmodel";
                return query;
            }
        };
    }

    @Override
    public List<RemoteMusicModel> getAll() {
        // There is no WHERE or ORDER BY, so every row is returned, in whatever order SQLite yields
        // them.
        final String _sql = "SELECT * FROM remotemusicmodel";
        // Taken from Room's query pool with zero arguments; it has to be released, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's check that this blocking read is not made from inside a suspending transaction;
        // it throws if it is.
        this.database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the mapping does not
            // depend on the column order SELECT * returns; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "music_url");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfPnameChs = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_chs");
            final int _cursorIndexOfPnameCht = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_cht");
            final int _cursorIndexOfPnameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_en");
            final int _cursorIndexOfStuckPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "stuck_point");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            final int _cursorIndexOfIsRecently = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecently");
            // Capacity is set to the row count; an empty table yields an empty list, never null.
            final List<RemoteMusicModel> _result = new ArrayList<RemoteMusicModel>(_cursor.getCount());
            // Each row fills a fresh model through its setters, reading the same columns the bind
            // steps write.
            while (_cursor.moveToNext()) {
                final RemoteMusicModel _item;
                _item = new RemoteMusicModel();
                final int _tmpId;
                // id is read straight as an int, with no isNull check.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpMusic_url;
                // isNull is checked first because getString, getFloat and getInt cannot report SQL
                // NULL, so a stored NULL comes back as null in the model.
                if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
                    _tmpMusic_url = null;
                } else {
                    _tmpMusic_url = _cursor.getString(_cursorIndexOfMusicUrl);
                }
                _item.setMusic_url(_tmpMusic_url);
                final String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                _item.setCover(_tmpCover);
                final String _tmpPname_chs;
                if (_cursor.isNull(_cursorIndexOfPnameChs)) {
                    _tmpPname_chs = null;
                } else {
                    _tmpPname_chs = _cursor.getString(_cursorIndexOfPnameChs);
                }
                _item.setPname_chs(_tmpPname_chs);
                final String _tmpPname_cht;
                if (_cursor.isNull(_cursorIndexOfPnameCht)) {
                    _tmpPname_cht = null;
                } else {
                    _tmpPname_cht = _cursor.getString(_cursorIndexOfPnameCht);
                }
                _item.setPname_cht(_tmpPname_cht);
                final String _tmpPname_en;
                if (_cursor.isNull(_cursorIndexOfPnameEn)) {
                    _tmpPname_en = null;
                } else {
                    _tmpPname_en = _cursor.getString(_cursorIndexOfPnameEn);
                }
                _item.setPname_en(_tmpPname_en);
                final String _tmpStuck_point;
                if (_cursor.isNull(_cursorIndexOfStuckPoint)) {
                    _tmpStuck_point = null;
                } else {
                    _tmpStuck_point = _cursor.getString(_cursorIndexOfStuckPoint);
                }
                _item.setStuck_point(_tmpStuck_point);
                final Float _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    // getFloat returns a primitive float, which is boxed into the Float that
                    // setDuration takes.
                    _tmpDuration = _cursor.getFloat(_cursorIndexOfDuration);
                }
                _item.setDuration(_tmpDuration);
                final Integer _tmpSort;
                if (_cursor.isNull(_cursorIndexOfSort)) {
                    _tmpSort = null;
                } else {
                    _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                _item.setSort(_tmpSort);
                final Integer _tmpVip;
                if (_cursor.isNull(_cursorIndexOfVip)) {
                    _tmpVip = null;
                } else {
                    _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                }
                _item.setVip(_tmpVip);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final boolean _tmpIsFavorite;
                final int _tmp;
                // Any non-zero stored value counts as true: 1 and 2 both give true, and only 0
                // gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final boolean _tmpIsRecently;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecently);
                _tmpIsRecently = _tmp_1 != 0;
                _item.setRecently(_tmpIsRecently);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether the mapping finishes or throws: the cursor is closed and the pooled
            // query is handed back.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final RemoteMusicModel remoteMusicModel) {
        // The guard runs before beginTransaction, so a call from the wrong context fails before
        // any transaction is opened.
        this.database.assertNotSuspendingTransaction();
        // The same order holds in insert, delete and update: the result is returned only after
        // setTransactionSuccessful(), and endTransaction() runs even when the adapter call throws.
        this.database.beginTransaction();
        try {
            // Returns SQLite's row id for the stored row, or -1 if the insert fails without
            // throwing.
            final long _result = this.insertionAdapter.insertAndReturnId(remoteMusicModel);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes all given models in one transaction and returns the total rows removed; called with
     * no arguments it returns 0.
     */
    @Override
    public int delete(final RemoteMusicModel... remoteMusicModel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per model and sums the affected rows:
            // deleting three models of which two exist returns 2. Because all of them share one
            // transaction, a throw partway through undoes the earlier deletes.
            final int _total = this.deletionAdapter.handleMultiple(remoteMusicModel);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same shape as delete, but it runs updateAdapter and returns how many rows were rewritten.
     */
    @Override
    public int update(final RemoteMusicModel... remoteMusicModel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Counts are summed per model: updating two models whose ids both exist returns 2, and
            // if the second aborts, the first update is rolled back as well.
            final int _total = this.updateAdapter.handleMultiple(remoteMusicModel);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Room's hook for the type converters this DAO needs; every field here is bound directly, so
     * the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
