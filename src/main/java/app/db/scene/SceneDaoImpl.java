package app.db.scene;

import b.x.d0;
import b.x.e0;
import b.x.q0;
import b.x.y0;
import b.z.a.k_2;

import com.wepai.kepai.database.entity.SingleScene;

import java.util.Collections;
import java.util.List;

/**
 * Data-access class for SingleScene rows keyed by the text column `sId`. The adapters and the
 * clear statement are built once in the constructor and reused for every call.
 */
public final class SceneDaoImpl implements SceneDuration {
    public final q0 database;

    public final e0<SingleScene> insertionAdapter;

    public final d0<SingleScene> deletionAdapter;

    public final d0<SingleScene> updateAdapter;

    public final y0 clearAllStatement;

    public SceneDaoImpl(final q0 database) {
        this.database = database;
        this.insertionAdapter = new e0<SingleScene>(database) {
            @Override
            public String d() {
                // With INSERT OR REPLACE, a row whose `sId` already exists is deleted and the new
                // one inserted, so a duplicate key overwrites instead of failing. The twelve bind
                // indices below must follow this column order.
                return "INSERT OR REPLACE INTO `SingleScene` (`sId`,`sceneJsonPath`,`sceneResourceFolderPath`,`width`,`height`,`sourceType`,`sceneName`,`sceneThumbnailPath`,`videoPreviewUrl`,`youtubePreviewUrl`,`frame_rate`,`fpsLength`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 statement, SingleScene entity) {
                // Each nullable text field calls q0 when null and z otherwise, always at the same
                // index.
                if (entity.getSId() == null) {
                    statement.q0(1);
                } else {
                    statement.z(1, entity.getSId());
                }
                if (entity.getSceneJsonPath() == null) {
                    statement.q0(2);
                } else {
                    statement.z(2, entity.getSceneJsonPath());
                }
                if (entity.getSceneResourceFolderPath() == null) {
                    statement.q0(3);
                } else {
                    statement.z(3, entity.getSceneResourceFolderPath());
                }
                // width, height and sourceType are passed to V with no null branch, so each row
                // always gets a value for them.
                statement.V(4, entity.getWidth());
                statement.V(5, entity.getHeight());
                statement.V(6, entity.getSourceType());
                if (entity.getSceneName() == null) {
                    statement.q0(7);
                } else {
                    statement.z(7, entity.getSceneName());
                }
                if (entity.getSceneThumbnailPath() == null) {
                    statement.q0(8);
                } else {
                    statement.z(8, entity.getSceneThumbnailPath());
                }
                if (entity.getVideoPreviewUrl() == null) {
                    statement.q0(9);
                } else {
                    statement.z(9, entity.getVideoPreviewUrl());
                }
                if (entity.getYoutubePreviewUrl() == null) {
                    statement.q0(10);
                } else {
                    statement.z(10, entity.getYoutubePreviewUrl());
                }
                statement.V(11, entity.getFrame_rate());
                statement.V(12, entity.getFpsLength());
            }
        };
        this.deletionAdapter = new d0<SingleScene>(database) {
            @Override
            public String d() {
                return "DELETE FROM `SingleScene` WHERE `sId` = ?";
            }

            @Override
            public void g(k_2 statement, SingleScene entity) {
                if (entity.getSId() == null) {
                    statement.q0(1);
                } else {
                    statement.z(1, entity.getSId());
                }
            }
        };
        this.updateAdapter = new d0<SingleScene>(database) {
            @Override
            public String d() {
                // UPDATE OR ABORT stops the statement on a constraint violation. Only the row
                // whose `sId` equals the bound key is touched, and zero rows change if none
                // matches.
                return "UPDATE OR ABORT `SingleScene` SET `sId` = ?,`sceneJsonPath` = ?,`sceneResourceFolderPath` = ?,`width` = ?,`height` = ?,`sourceType` = ?,`sceneName` = ?,`sceneThumbnailPath` = ?,`videoPreviewUrl` = ?,`youtubePreviewUrl` = ?,`frame_rate` = ?,`fpsLength` = ? WHERE `sId` = ?";
            }

            @Override
            public void g(k_2 statement, SingleScene entity) {
                // Index 1 and index 13 come from the same getSId() call, so an update rewrites
                // `sId` to its current value and can never move a row to a new key.
                if (entity.getSId() == null) {
                    statement.q0(1);
                } else {
                    statement.z(1, entity.getSId());
                }
                if (entity.getSceneJsonPath() == null) {
                    statement.q0(2);
                } else {
                    statement.z(2, entity.getSceneJsonPath());
                }
                if (entity.getSceneResourceFolderPath() == null) {
                    statement.q0(3);
                } else {
                    statement.z(3, entity.getSceneResourceFolderPath());
                }
                statement.V(4, entity.getWidth());
                statement.V(5, entity.getHeight());
                statement.V(6, entity.getSourceType());
                if (entity.getSceneName() == null) {
                    statement.q0(7);
                } else {
                    statement.z(7, entity.getSceneName());
                }
                if (entity.getSceneThumbnailPath() == null) {
                    statement.q0(8);
                } else {
                    statement.z(8, entity.getSceneThumbnailPath());
                }
                if (entity.getVideoPreviewUrl() == null) {
                    statement.q0(9);
                } else {
                    statement.z(9, entity.getVideoPreviewUrl());
                }
                if (entity.getYoutubePreviewUrl() == null) {
                    statement.q0(10);
                } else {
                    statement.z(10, entity.getYoutubePreviewUrl());
                }
                statement.V(11, entity.getFrame_rate());
                statement.V(12, entity.getFpsLength());
                // Key for the WHERE clause
                if (entity.getSId() == null) {
                    statement.q0(13);
                } else {
                    statement.z(13, entity.getSId());
                }
            }
        };
        this.clearAllStatement = new y0(database) {
            @Override
            public String d() {
                // SQLite table names are case-insensitive, so this lowercase name still matches
                // `SingleScene`.
                final String query = "DELETE FROM singlescene";
                return query;
            }
        };
    }

    @Override
    public long measureDuration(final SingleScene scene) {
        // The insert result is returned only after C() has run. If i throws, C() is skipped, but
        // g() in the finally block still runs.
        this.database.b();
        this.database.c();
        try {
            final long rowId = this.insertionAdapter.i(scene);
            this.database.C();
            return rowId;
        } finally {
            this.database.g();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections, so adding to it throws.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
