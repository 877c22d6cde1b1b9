/*
 * Writes SingleScene entities into the SingleScene table through Room, keyed by the String column
 * sId. The constructor prepares insert, delete and update adapters and a clear-all statement
 * against the shared database. insert runs the insertion adapter inside a transaction and returns
 * the new row id. The insert and update bind steps use the same placeholder positions, so a column
 * change has to be made in both.
 */
package app.db.scene;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.wepai.kepai.database.entity.SingleScene;

import java.util.Collections;
import java.util.List;

public final class SceneDaoImpl implements SceneDuration {
    /**
     * Room database shared by the adapters; its transactions wrap insert.
     */
    public final RoomDatabase database;

    /**
     * Writes all twelve SingleScene columns with INSERT OR REPLACE, so a scene that clashes with
     * an existing row on a unique key replaces that row.
     */
    public final EntityInsertionAdapter<SingleScene> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<SingleScene> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<SingleScene> updateAdapter;

    public final SharedSQLiteStatement clearAllStatement;

    public SceneDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SingleScene>(database) {
            @Override
            public String createQuery() {
                // Placeholder positions run from 1 for sId to 12 for fpsLength, and the bind step
                // below uses the same numbers.
                return "INSERT OR REPLACE INTO `SingleScene` (`sId`,`sceneJsonPath`,`sceneResourceFolderPath`,`width`,`height`,`sourceType`,`sceneName`,`sceneThumbnailPath`,`videoPreviewUrl`,`youtubePreviewUrl`,`frame_rate`,`fpsLength`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SingleScene entity) {
                // sId is a nullable String; null is bound as SQL NULL because bindString does not
                // accept null.
                if (entity.getSId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSId());
                }
                if (entity.getSceneJsonPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSceneJsonPath());
                }
                if (entity.getSceneResourceFolderPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSceneResourceFolderPath());
                }
                // Width, height and sourceType, and frame_rate and fpsLength further down, are
                // bound with bindLong and no null check.
                statement.bindLong(4, entity.getWidth());
                statement.bindLong(5, entity.getHeight());
                statement.bindLong(6, entity.getSourceType());
                if (entity.getSceneName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSceneName());
                }
                if (entity.getSceneThumbnailPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getSceneThumbnailPath());
                }
                if (entity.getVideoPreviewUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getVideoPreviewUrl());
                }
                if (entity.getYoutubePreviewUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getYoutubePreviewUrl());
                }
                statement.bindLong(11, entity.getFrame_rate());
                statement.bindLong(12, entity.getFpsLength());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SingleScene>(database) {
            @Override
            public String createQuery() {
                // Deletes by sId; a null sId binds NULL, and since `sId = NULL` is never true in
                // SQL, nothing is deleted.
                return "DELETE FROM `SingleScene` WHERE `sId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SingleScene entity) {
                if (entity.getSId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SingleScene>(database) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint violation stops the statement and throws; all
                // twelve columns are rewritten from the entity.
                return "UPDATE OR ABORT `SingleScene` SET `sId` = ?,`sceneJsonPath` = ?,`sceneResourceFolderPath` = ?,`width` = ?,`height` = ?,`sourceType` = ?,`sceneName` = ?,`sceneThumbnailPath` = ?,`videoPreviewUrl` = ?,`youtubePreviewUrl` = ?,`frame_rate` = ?,`fpsLength` = ? WHERE `sId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SingleScene entity) {
                if (entity.getSId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSId());
                }
                if (entity.getSceneJsonPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSceneJsonPath());
                }
                if (entity.getSceneResourceFolderPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSceneResourceFolderPath());
                }
                statement.bindLong(4, entity.getWidth());
                statement.bindLong(5, entity.getHeight());
                statement.bindLong(6, entity.getSourceType());
                if (entity.getSceneName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSceneName());
                }
                if (entity.getSceneThumbnailPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getSceneThumbnailPath());
                }
                if (entity.getVideoPreviewUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getVideoPreviewUrl());
                }
                if (entity.getYoutubePreviewUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getYoutubePreviewUrl());
                }
                statement.bindLong(11, entity.getFrame_rate());
                statement.bindLong(12, entity.getFpsLength());
                // Key for the WHERE clause
                if (entity.getSId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getSId());
                }
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The lowercase name reaches the same table as the backquoted `SingleScene`,
                // because SQLite table names ignore case.
                final String query = "DELETE FROM singlescene";
                return query;
            }
        };
    }

    @Override
    public long insert(final SingleScene scene) {
        // The insert result is returned only after setTransactionSuccessful() has run. If
        // insertAndReturnId throws, setTransactionSuccessful() is skipped, but endTransaction() in
        // the finally block still runs.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // SQLite's row id for the stored scene, or -1 if the insert fails without throwing.
            final long rowId = this.insertionAdapter.insertAndReturnId(scene);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Every bound field is a String or a number, so Room needs no type converters here and the
     * list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
