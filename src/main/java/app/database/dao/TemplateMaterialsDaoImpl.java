/*
 * Stores and reads TemplateMaterials rows through Room. On the way in, two converter objects turn
 * the materials list and the moreInfo object into text, and on the way out they turn that text
 * back into objects. The constructor prepares insert, delete and update adapters and a clear-all
 * statement on the shared database. insert writes one entity inside a transaction. queryMaterials
 * returns an Observable whose callable re-reads the single matching row whenever Room reports the
 * table changed, and it keeps one bound query alive until the callable is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvavia.ninjiaslideshow.templatemanager.TemplateMaterial;
import com.talvavia.ninjiaslideshow.templatemanager.TemplateMaterialConverter;
import com.talvavia.ninjiaslideshow.templatemanager.TemplateMaterials;
import com.talvavia.ninjiaslideshow.templatemanager.TemplateMoreConverter;
import com.talvavia.ninjiaslideshow.templatemanager.TemplateMoreInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TemplateMaterialsDaoImpl implements TemplateMaterialsDao {
    /**
     * Turns the materials list to and from the String kept in the `materials` column; both write
     * adapters and queryMaterials use it.
     */
    public final TemplateMaterialConverter templateMaterialConverter = new TemplateMaterialConverter();

    /**
     * Does the same for the moreInfo object and the `moreInfo` column.
     */
    public final TemplateMoreConverter templateMoreConverter = new TemplateMoreConverter();

    public final RoomDatabase database;

    public final EntityInsertionAdapter<TemplateMaterials> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<TemplateMaterials> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<TemplateMaterials> updateAdapter;

    public final SharedSQLiteStatement clearAllStatement;

    public TemplateMaterialsDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Uses INSERT OR REPLACE with id, materials and moreInfo; the two object fields go through
        // the converters before they are bound.
        this.insertionAdapter = new EntityInsertionAdapter<TemplateMaterials>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `TemplateMaterials` (`id`,`materials`,`moreInfo`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateMaterials entity) {
                statement.bindLong(1, entity.getId());
                final String _tmp;
                // The converter's String result decides the binding: null becomes SQL NULL, and
                // any other value is stored as text.
                _tmp = TemplateMaterialsDaoImpl.this.templateMaterialConverter.templateMaterialListToJson(entity.getMaterials());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = TemplateMaterialsDaoImpl.this.templateMoreConverter.templateMoreToJson(entity.getMoreInfo());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
            }
        };
        // Deletes by id only; the converted columns are not read.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TemplateMaterials>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TemplateMaterials` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateMaterials entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TemplateMaterials>(database) {
            @Override
            public String createQuery() {
                // Rewrites all three columns of the row whose id matches, with the object fields
                // converted the same way as on insert.
                return "UPDATE OR ABORT `TemplateMaterials` SET `id` = ?,`materials` = ?,`moreInfo` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateMaterials entity) {
                statement.bindLong(1, entity.getId());
                final String _tmp;
                _tmp = TemplateMaterialsDaoImpl.this.templateMaterialConverter.templateMaterialListToJson(entity.getMaterials());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = TemplateMaterialsDaoImpl.this.templateMoreConverter.templateMoreToJson(entity.getMoreInfo());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                // Key for the WHERE clause
                statement.bindLong(4, entity.getId());
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The lowercase name reaches the same table as the backquoted `TemplateMaterials`,
                // because SQLite table names ignore case.
                final String query = "DELETE FROM templatematerials";
                return query;
            }
        };
    }

    @Override
    public long insert(final TemplateMaterials templateMaterials) {
        // Room's check that this blocking write is not made from inside a suspending transaction;
        // it runs before the transaction is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns SQLite's row id for the stored row, or -1 if the insert fails without
            // throwing; endTransaction still runs if it throws.
            final long _result = this.insertionAdapter.insertAndReturnId(templateMaterials);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up one row by id and returns an Observable that re-runs the lookup each time Room
     * reports a change to templatematerials.
     */
    @Override
    public io.reactivex.Observable<TemplateMaterials> queryMaterials(final String title) {
        // LIMIT 1 means at most one row is mapped, even if several match.
        final String _sql = "SELECT * FROM templatematerials WHERE id = ?  LIMIT 1";
        // The statement has one argument slot and is bound once here; every re-run of call()
        // reuses it, so call() never releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null title binds NULL, and since `id = NULL` is never true in SQL, the query then
        // finds no row.
        if (title == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, title);
        }
        // Changes to the tables named in this array trigger a new run of call().
        return RxRoom.createObservable(this.database, new String[] {"templatematerials"}, new Callable<TemplateMaterials>() {
            @Override
            public TemplateMaterials call() {
                // Runs on each re-query; the cursor is opened and closed within a single call.
                final Cursor _cursor = DBUtil.query(TemplateMaterialsDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMaterials = CursorUtil.getColumnIndexOrThrow(_cursor, "materials");
                    final int _cursorIndexOfMoreInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "moreInfo");
                    final TemplateMaterials _result;
                    // If moveToFirst returns false, no row matched and call() returns null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpMaterials;
                        if (_cursor.isNull(_cursorIndexOfMaterials)) {
                            _tmpMaterials = null;
                        } else {
                            _tmpMaterials = _cursor.getString(_cursorIndexOfMaterials);
                        }
                        final List<TemplateMaterial> _tmpMaterials_1;
                        // The stored text, or null, is handed to the converter, which builds the
                        // list.
                        _tmpMaterials_1 = TemplateMaterialsDaoImpl.this.templateMaterialConverter.getTemplateMaterialList(_tmpMaterials);
                        final String _tmpMoreInfo;
                        if (_cursor.isNull(_cursorIndexOfMoreInfo)) {
                            _tmpMoreInfo = null;
                        } else {
                            _tmpMoreInfo = _cursor.getString(_cursorIndexOfMoreInfo);
                        }
                        final TemplateMoreInfo _tmpMoreInfo_1;
                        _tmpMoreInfo_1 = TemplateMaterialsDaoImpl.this.templateMoreConverter.getTemplateMore(_tmpMoreInfo);
                        // The model is built through its three-argument constructor rather than
                        // through setters.
                        _result = new TemplateMaterials(_tmpId, _tmpMaterials_1, _tmpMoreInfo_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query statement is released once the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The two converters above are created by this class itself, so this list of converters for
     * Room stays empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
