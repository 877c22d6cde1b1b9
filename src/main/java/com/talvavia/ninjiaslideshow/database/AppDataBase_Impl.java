/*
 * Room database implementation for seven tables: scenes, template materials, user projects, music
 * files, remote music entries, transition templates and work data. createOpenHelper wraps a
 * RoomOpenHelper delegate at schema version 4, which creates, drops and validates those tables and
 * records an identity hash in room_master_table. The delegate forwards create, open and
 * destructive-migration events to the inherited callback list through the static accessors. DAO
 * getters each build one implementation per database instance on first use and reuse it
 * afterwards. clearAllTables empties all seven tables in one transaction, then checkpoints the
 * write-ahead log and compacts the file.
 */
package com.talvavia.ninjiaslideshow.database;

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

import app.db.scene.SceneDaoImpl;
import app.db.scene.SceneDuration;
import app.database.dao.ConverterlessDaoImpl;
import app.database.dao.Marker;
import app.database.dao.RemoteMusicDao;
import app.database.dao.RemoteMusicDaoImpl;
import app.database.dao.TemplateMaterialsDao;
import app.database.dao.TemplateMaterialsDaoImpl;
import app.database.dao.TransitionTemplateDao;
import app.database.dao.TransitionTemplateDaoImpl;
import app.database.dao.UserProjectDao;
import app.database.dao.UserProjectDaoImpl;
import app.database.dao.WorkDataDao;
import app.database.dao.WorkDataDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends AppDataBase and supplies the hooks RoomDatabase needs: the open helper, the invalidation
 * tracker, converter and migration lookups, and the cached DAOs.
 */
@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Each DAO field stays null until its getter first runs and is never reset afterwards. volatile
   * lets the getter's unlocked first read see an instance that another thread published inside the
   * synchronized block.
   */
  public volatile TemplateMaterialsDao templateMaterialsDao;

  /**
   * Cache for getMusicDao, holding a RemoteMusicDaoImpl bound to this database.
   */
  public volatile RemoteMusicDao musicDao;

  /**
   * Declared as SceneDuration but filled by getSingleSceneDao with a SceneDaoImpl.
   */
  public volatile SceneDuration singleSceneDao;

  /**
   * Cache for getTransitionTemplateDao.
   */
  public volatile TransitionTemplateDao transitionTemplateDao;

  /**
   * Cache for getUserProjectDao.
   */
  public volatile UserProjectDao userProjectDao;

  /**
   * Cache for getWorkDataDao.
   */
  public volatile WorkDataDao workDataDao;

  // Static accessors for the callback list, the database and the initializer, used by the open helper callback.
  public static List getDropCallbacks(AppDataBase_Impl impl) {
    // All nine list accessors return the same inherited mCallbacks list. The delegate null-checks,
    // sizes and indexes it through different accessors and relies on them agreeing. The list may
    // be null, which is why every loop below first checks it.
    return impl.mCallbacks;
  }

  public static List getDropCallbackList(AppDataBase_Impl impl) {
    // dropAllTables takes its loop count from here, so the bound matches the list it later indexes
    // through getDropCallbackItems.
    return impl.mCallbacks;
  }

  public static List getPreDropCallbacks(AppDataBase_Impl impl) {
    // onOpen indexes callbacks through this accessor, so it must keep returning the list that
    // getOpenCallbacks null-checks.
    return impl.mCallbacks;
  }

  public static List getDropCallbackItems(AppDataBase_Impl impl) {
    // dropAllTables reads each callback through this accessor when reporting a destructive
    // migration.
    return impl.mCallbacks;
  }

  public static List getOpenCallbacks(AppDataBase_Impl impl) {
    // onOpen's null guard reads the list through this accessor.
    return impl.mCallbacks;
  }

  public static List getOpenCallbackList(AppDataBase_Impl impl) {
    // onOpen's loop bound comes from this accessor.
    return impl.mCallbacks;
  }

  public static List getCreateCallbacks(AppDataBase_Impl impl) {
    // onCreate's null guard reads the list through this accessor.
    return impl.mCallbacks;
  }

  public static List getCreateCallbackList(AppDataBase_Impl impl) {
    // onCreate's loop bound comes from this accessor.
    return impl.mCallbacks;
  }

  public static List getCreateCallbackItems(AppDataBase_Impl impl) {
    // onCreate reads each callback through this accessor.
    return impl.mCallbacks;
  }

  /**
   * Stores the open handle in the inherited mDatabase field and returns the same reference. onOpen
   * calls this before initInternal, so the handle is in place when the tracker is set up.
   */
  public static SupportSQLiteDatabase setDatabase(AppDataBase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  /**
   * Hands the freshly opened database to the inherited invalidation-tracker setup. It has to run
   * on every open, before the callbacks are notified.
   */
  public static void initInternal(AppDataBase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 4 is the schema version. The first hash passed after the delegate is
    // the same one createAllTables writes into room_master_table. RoomOpenHelper compares the
    // stored hash with the expected one when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Creates all tables and stores the identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps a repeated call harmless. Every SingleScene column is NOT NULL and
        // sId is the key, matching the notNull and key flags checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SingleScene` (`sId` TEXT NOT NULL, `sceneJsonPath` TEXT NOT NULL, `sceneResourceFolderPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL, `sceneName` TEXT NOT NULL, `sceneThumbnailPath` TEXT NOT NULL, `videoPreviewUrl` TEXT NOT NULL, `youtubePreviewUrl` TEXT NOT NULL, `frame_rate` INTEGER NOT NULL, `fpsLength` INTEGER NOT NULL, PRIMARY KEY(`sId`))");
        // Only id is NOT NULL here. materials and moreInfo may hold null, which the validation map
        // mirrors with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateMaterials` (`id` INTEGER NOT NULL, `materials` TEXT, `moreInfo` TEXT, PRIMARY KEY(`id`))");
        // Every UserProject column is NOT NULL. Rows are keyed by uniqueId, so inserting a
        // duplicate uniqueId conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserProject` (`uniqueId` TEXT NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `duration` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `workDirectory` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))");
        // Keyed by path. name and duration may be null, and isLibUrl may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MusicFile` (`path` TEXT NOT NULL, `name` TEXT, `duration` INTEGER, `isLibUrl` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        // duration is REAL and nullable. isFavorite and isRecently are the only NOT NULL columns
        // besides id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteMusicModel` (`id` INTEGER NOT NULL, `music_url` TEXT, `cover` TEXT, `pname_chs` TEXT, `pname_cht` TEXT, `pname_en` TEXT, `stuck_point` TEXT, `duration` REAL, `sort` INTEGER, `vip` INTEGER, `type` INTEGER, `isFavorite` INTEGER NOT NULL, `isRecently` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This 33-column definition must stay in step with the 33 entries built for
        // TransitionTemplateModel in onValidateSchema, or opening reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransitionTemplateModel` (`id` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `preview_video` TEXT, `zip_name` TEXT, `cover` TEXT, `pname_chs` TEXT, `pname_cht` TEXT, `pname_en` TEXT, `cate_ids` TEXT NOT NULL, `sort` INTEGER NOT NULL, `customize` INTEGER NOT NULL, `size` INTEGER NOT NULL, `transition_thumbnails` TEXT NOT NULL, `gif` TEXT, `default_duration` REAL NOT NULL, `zip` TEXT, `material` TEXT, `customize_name` TEXT, `frame_rate` INTEGER, `total_frames` INTEGER, `vip` INTEGER NOT NULL, `min_version` TEXT, `country_ids` TEXT NOT NULL, `isDownloading` INTEGER NOT NULL, `shows` INTEGER, `isFavorite` INTEGER, `addToFavoriteTime` INTEGER, `user_pic` INTEGER, `user_video` INTEGER, `user_text` INTEGER, `template_type` INTEGER, `corp_type` INTEGER, PRIMARY KEY(`id`))");
        // The key is workPath, not sId, so two WorkData rows may share an sId but not a workPath.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkData` (`sId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `workPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`workPath`))");
        // Room's bookkeeping table, which holds a single identity row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites row 42 on a rerun instead of failing on the duplicate key.
        // The stored value must equal the first hash handed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a27f4bb827bfac286bd6f3027f076c3e')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys, as the empty sets in onValidateSchema show, so the drop
        // order has no constraints. room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `SingleScene`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplateMaterials`");
        _db.execSQL("DROP TABLE IF EXISTS `UserProject`");
        _db.execSQL("DROP TABLE IF EXISTS `MusicFile`");
        _db.execSQL("DROP TABLE IF EXISTS `RemoteMusicModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TransitionTemplateModel`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkData`");
        // Callbacks are told of the destructive migration after all seven tables are gone, in list
        // order. A null list skips notification.
        if (AppDataBase_Impl.getDropCallbacks(AppDataBase_Impl.this) != null) {
          // The size is read once before the loop, so an entry appended during iteration is not
          // visited.
          int _size = AppDataBase_Impl.getDropCallbackList(AppDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDataBase_Impl.getDropCallbackItems(AppDataBase_Impl.this).get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies the registered callbacks after the tables were created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper runs this after createAllTables on a brand-new file. Callbacks are
        // notified in list order, and a null list skips them.
        if (AppDataBase_Impl.getCreateCallbacks(AppDataBase_Impl.this) != null) {
          int _size = AppDataBase_Impl.getCreateCallbackList(AppDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDataBase_Impl.getCreateCallbackItems(AppDataBase_Impl.this).get(_i)).onCreate(_db);
          }
        }
      }

      // Stores the opened database, initializes it and notifies the registered callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the tracker initialized before any callback runs, so a callback
        // that touches the database finds both in place.
        AppDataBase_Impl.setDatabase(AppDataBase_Impl.this, _db);
        AppDataBase_Impl.initInternal(AppDataBase_Impl.this, _db);
        if (AppDataBase_Impl.getOpenCallbacks(AppDataBase_Impl.this) != null) {
          int _size = AppDataBase_Impl.getOpenCallbackList(AppDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDataBase_Impl.getPreDropCallbacks(AppDataBase_Impl.this).get(_i)).onOpen(_db);
          }
        }
      }

      // Called by RoomOpenHelper before migrations run. DBUtil removes its FTS content-sync
      // triggers. This schema declares no FTS tables, as the empty shadow-table map in
      // createInvalidationTracker also shows.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected schema of every table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes a name, a declared type, a not-null flag, a position in the
        // primary key (1 is the first key column, 0 means not part of it), a default value (null
        // here) and a last argument marking the column as defined by the entity. The map capacity
        // equals the column count, 12.
        final HashMap<String, TableInfo.Column> _columnsSingleScene = new HashMap<String, TableInfo.Column>(12);
        _columnsSingleScene.put("sId", new TableInfo.Column("sId", "TEXT", true, 1, null, 1));
        _columnsSingleScene.put("sceneJsonPath", new TableInfo.Column("sceneJsonPath", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("sceneResourceFolderPath", new TableInfo.Column("sceneResourceFolderPath", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsSingleScene.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsSingleScene.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", true, 0, null, 1));
        _columnsSingleScene.put("sceneName", new TableInfo.Column("sceneName", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("sceneThumbnailPath", new TableInfo.Column("sceneThumbnailPath", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("videoPreviewUrl", new TableInfo.Column("videoPreviewUrl", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("youtubePreviewUrl", new TableInfo.Column("youtubePreviewUrl", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("frame_rate", new TableInfo.Column("frame_rate", "INTEGER", true, 0, null, 1));
        _columnsSingleScene.put("fpsLength", new TableInfo.Column("fpsLength", "INTEGER", true, 0, null, 1));
        // Empty foreign-key and index sets mean the live table must also have none, or equals
        // fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleScene = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleScene = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleScene = new TableInfo("SingleScene", _columnsSingleScene, _foreignKeysSingleScene, _indicesSingleScene);
        // TableInfo.read builds the same description from the live database. equals then compares
        // names, columns, foreign keys and indices.
        final TableInfo _existingSingleScene = TableInfo.read(_db, "SingleScene");
        // Validation stops at the first mismatching table and returns its message, so the later
        // tables are not checked. The order is SingleScene, TemplateMaterials, UserProject,
        // MusicFile, RemoteMusicModel, TransitionTemplateModel, WorkData.
        if (!_infoSingleScene.equals(_existingSingleScene)) {
          // RoomOpenHelper turns a false result into an exception carrying this
          // expected-versus-found text.
          return new RoomOpenHelper.ValidationResult(false, "SingleScene(com.wepai.kepai.database.entity.SingleScene).\n"
                  + " Expected:\n" + _infoSingleScene + "\n"
                  + " Found:\n" + _existingSingleScene);
        }
        // Three columns. Only id is both NOT NULL and key position 1, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsTemplateMaterials = new HashMap<String, TableInfo.Column>(3);
        _columnsTemplateMaterials.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTemplateMaterials.put("materials", new TableInfo.Column("materials", "TEXT", false, 0, null, 1));
        _columnsTemplateMaterials.put("moreInfo", new TableInfo.Column("moreInfo", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateMaterials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateMaterials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateMaterials = new TableInfo("TemplateMaterials", _columnsTemplateMaterials, _foreignKeysTemplateMaterials, _indicesTemplateMaterials);
        final TableInfo _existingTemplateMaterials = TableInfo.read(_db, "TemplateMaterials");
        if (!_infoTemplateMaterials.equals(_existingTemplateMaterials)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateMaterials(com.talvavia.ninjiaslideshow.templatemanager.TemplateMaterials).\n"
                  + " Expected:\n" + _infoTemplateMaterials + "\n"
                  + " Found:\n" + _existingTemplateMaterials);
        }
        // All eight UserProject columns are checked as not-null, with uniqueId as the only key
        // column.
        final HashMap<String, TableInfo.Column> _columnsUserProject = new HashMap<String, TableInfo.Column>(8);
        _columnsUserProject.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1, null, 1));
        _columnsUserProject.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUserProject.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, 1));
        _columnsUserProject.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsUserProject.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsUserProject.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsUserProject.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsUserProject.put("workDirectory", new TableInfo.Column("workDirectory", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProject = new TableInfo("UserProject", _columnsUserProject, _foreignKeysUserProject, _indicesUserProject);
        final TableInfo _existingUserProject = TableInfo.read(_db, "UserProject");
        if (!_infoUserProject.equals(_existingUserProject)) {
          return new RoomOpenHelper.ValidationResult(false, "UserProject(com.talvavia.ninjiaslideshow.database.entity.UserProject).\n"
                  + " Expected:\n" + _infoUserProject + "\n"
                  + " Found:\n" + _existingUserProject);
        }
        // duration is INTEGER and nullable here, unlike the NOT NULL durations in UserProject and
        // WorkData.
        final HashMap<String, TableInfo.Column> _columnsMusicFile = new HashMap<String, TableInfo.Column>(4);
        _columnsMusicFile.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
        _columnsMusicFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMusicFile.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsMusicFile.put("isLibUrl", new TableInfo.Column("isLibUrl", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusicFile = new TableInfo("MusicFile", _columnsMusicFile, _foreignKeysMusicFile, _indicesMusicFile);
        final TableInfo _existingMusicFile = TableInfo.read(_db, "MusicFile");
        if (!_infoMusicFile.equals(_existingMusicFile)) {
          return new RoomOpenHelper.ValidationResult(false, "MusicFile(com.talvavia.ninjiaslideshow.models.MusicFile).\n"
                  + " Expected:\n" + _infoMusicFile + "\n"
                  + " Found:\n" + _existingMusicFile);
        }
        // Thirteen columns. duration is checked as REAL, so storing it as INTEGER in the live
        // table would fail validation.
        final HashMap<String, TableInfo.Column> _columnsRemoteMusicModel = new HashMap<String, TableInfo.Column>(13);
        _columnsRemoteMusicModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRemoteMusicModel.put("music_url", new TableInfo.Column("music_url", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("pname_chs", new TableInfo.Column("pname_chs", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("pname_cht", new TableInfo.Column("pname_cht", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("pname_en", new TableInfo.Column("pname_en", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("stuck_point", new TableInfo.Column("stuck_point", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, 1));
        _columnsRemoteMusicModel.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, 1));
        _columnsRemoteMusicModel.put("vip", new TableInfo.Column("vip", "INTEGER", false, 0, null, 1));
        _columnsRemoteMusicModel.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsRemoteMusicModel.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsRemoteMusicModel.put("isRecently", new TableInfo.Column("isRecently", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteMusicModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteMusicModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteMusicModel = new TableInfo("RemoteMusicModel", _columnsRemoteMusicModel, _foreignKeysRemoteMusicModel, _indicesRemoteMusicModel);
        final TableInfo _existingRemoteMusicModel = TableInfo.read(_db, "RemoteMusicModel");
        if (!_infoRemoteMusicModel.equals(_existingRemoteMusicModel)) {
          return new RoomOpenHelper.ValidationResult(false, "RemoteMusicModel(com.talvavia.ninjiaslideshow.models.RemoteMusicModel).\n"
                  + " Expected:\n" + _infoRemoteMusicModel + "\n"
                  + " Found:\n" + _existingRemoteMusicModel);
        }
        // Capacity 33 equals the number of entries that follow, one per column of the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsTransitionTemplateModel = new HashMap<String, TableInfo.Column>(33);
        _columnsTransitionTemplateModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTransitionTemplateModel.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("preview_video", new TableInfo.Column("preview_video", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("zip_name", new TableInfo.Column("zip_name", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("pname_chs", new TableInfo.Column("pname_chs", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("pname_cht", new TableInfo.Column("pname_cht", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("pname_en", new TableInfo.Column("pname_en", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("cate_ids", new TableInfo.Column("cate_ids", "TEXT", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("customize", new TableInfo.Column("customize", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("transition_thumbnails", new TableInfo.Column("transition_thumbnails", "TEXT", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("gif", new TableInfo.Column("gif", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("default_duration", new TableInfo.Column("default_duration", "REAL", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("material", new TableInfo.Column("material", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("customize_name", new TableInfo.Column("customize_name", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("frame_rate", new TableInfo.Column("frame_rate", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("total_frames", new TableInfo.Column("total_frames", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("min_version", new TableInfo.Column("min_version", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("country_ids", new TableInfo.Column("country_ids", "TEXT", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("isDownloading", new TableInfo.Column("isDownloading", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("shows", new TableInfo.Column("shows", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("addToFavoriteTime", new TableInfo.Column("addToFavoriteTime", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("user_pic", new TableInfo.Column("user_pic", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("user_video", new TableInfo.Column("user_video", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("user_text", new TableInfo.Column("user_text", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("template_type", new TableInfo.Column("template_type", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("corp_type", new TableInfo.Column("corp_type", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransitionTemplateModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransitionTemplateModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransitionTemplateModel = new TableInfo("TransitionTemplateModel", _columnsTransitionTemplateModel, _foreignKeysTransitionTemplateModel, _indicesTransitionTemplateModel);
        final TableInfo _existingTransitionTemplateModel = TableInfo.read(_db, "TransitionTemplateModel");
        if (!_infoTransitionTemplateModel.equals(_existingTransitionTemplateModel)) {
          return new RoomOpenHelper.ValidationResult(false, "TransitionTemplateModel(com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel).\n"
                  + " Expected:\n" + _infoTransitionTemplateModel + "\n"
                  + " Found:\n" + _existingTransitionTemplateModel);
        }
        // Map order does not matter to equals, so sId coming first here does not make it the key.
        final HashMap<String, TableInfo.Column> _columnsWorkData = new HashMap<String, TableInfo.Column>(8);
        // Key position 0 marks sId as an ordinary column.
        _columnsWorkData.put("sId", new TableInfo.Column("sId", "TEXT", true, 0, null, 1));
        _columnsWorkData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsWorkData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsWorkData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        // Key position 1 makes workPath the sole primary-key column, matching PRIMARY
        // KEY(`workPath`).
        _columnsWorkData.put("workPath", new TableInfo.Column("workPath", "TEXT", true, 1, null, 1));
        _columnsWorkData.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsWorkData.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsWorkData.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkData = new TableInfo("WorkData", _columnsWorkData, _foreignKeysWorkData, _indicesWorkData);
        final TableInfo _existingWorkData = TableInfo.read(_db, "WorkData");
        if (!_infoWorkData.equals(_existingWorkData)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkData(com.talvavia.ninjiaslideshow.database.entity.WorkData).\n"
                  + " Expected:\n" + _infoWorkData + "\n"
                  + " Found:\n" + _existingWorkData);
        }
        // Reached only when all seven tables match. A null message accompanies success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing to restore after a migration, since onPreMigrate only removes triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "a27f4bb827bfac286bd6f3027f076c3e", "822b524f223e60ce5fd84cfbe342cc1c");
    // The database file name comes from the configuration. A null name gives an in-memory database
    // under SupportSQLiteOpenHelper's rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation. Because _openCallback is
    // its callback, create, upgrade and open events all route into the delegate above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Using the base class transaction keeps the seven deletes atomic. If any execSQL throws,
      // endTransaction in finally rolls them all back.
      super.beginTransaction();
      // Deleting rows keeps the tables and room_master_table intact, unlike dropAllTables.
      _db.execSQL("DELETE FROM `SingleScene`");
      _db.execSQL("DELETE FROM `TemplateMaterials`");
      _db.execSQL("DELETE FROM `UserProject`");
      _db.execSQL("DELETE FROM `MusicFile`");
      _db.execSQL("DELETE FROM `RemoteMusicModel`");
      _db.execSQL("DELETE FROM `TransitionTemplateModel`");
      _db.execSQL("DELETE FROM `WorkData`");
      // Marks the transaction for commit. Without this call endTransaction would roll back every
      // delete.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded, so no transaction is left open.
      super.endTransaction();
      // A FULL checkpoint moves the write-ahead log into the main file. The cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer one,
      // compaction is skipped and the deletes stand.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These seven names must match the created tables exactly. Otherwise writes to an unlisted
    // table would not notify observers watching it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SingleScene","TemplateMaterials","UserProject","MusicFile","RemoteMusicModel","TransitionTemplateModel","WorkData");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the interface types, and each value comes from the implementation class that pairs
    // with it, such as SceneDuration with SceneDaoImpl, which getSingleSceneDao also builds.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO implementation reports its own converter classes, and a new map is built on every
    // call.
    _typeConvertersMap.put(SceneDuration.class, SceneDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TemplateMaterialsDao.class, TemplateMaterialsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserProjectDao.class, UserProjectDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(Marker.class, ConverterlessDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RemoteMusicDao.class, RemoteMusicDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TransitionTemplateDao.class, TransitionTemplateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WorkDataDao.class, WorkDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no automatic migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size empty list: there are no automatic
    // migrations, and calling add on the result throws UnsupportedOperationException.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public TemplateMaterialsDao getTemplateMaterialsDao() {
    // Fast path without locking once the DAO exists. The volatile read makes this safe to skip the
    // lock.
    if (templateMaterialsDao != null) {
      return templateMaterialsDao;
    } else {
      // The lock is the database object itself, shared by every DAO getter here. First-time
      // creation of different DAOs therefore runs one at a time.
      synchronized(this) {
        // Re-checked under the lock so that two threads that both saw null still create only one
        // instance.
        if(templateMaterialsDao == null) {
          // The DAO receives this database and runs its queries through it.
          templateMaterialsDao = new TemplateMaterialsDaoImpl(this);
        }
        return templateMaterialsDao;
      }
    }
  }

  @Override
  public RemoteMusicDao getMusicDao() {
    // Same lazy, double-checked pattern as getTemplateMaterialsDao.
    if (musicDao != null) {
      return musicDao;
    } else {
      synchronized(this) {
        if(musicDao == null) {
          // The interface type is RemoteMusicDao, while the backing field is named musicDao.
          musicDao = new RemoteMusicDaoImpl(this);
        }
        return musicDao;
      }
    }
  }

  @Override
  public SceneDuration getSingleSceneDao() {
    // Returns the cached SceneDuration when already built.
    if (singleSceneDao != null) {
      return singleSceneDao;
    } else {
      synchronized(this) {
        if(singleSceneDao == null) {
          // A SceneDaoImpl stands behind the SceneDuration type, the same pairing used in
          // getRequiredTypeConverters.
          singleSceneDao = new SceneDaoImpl(this);
        }
        return singleSceneDao;
      }
    }
  }

  @Override
  public TransitionTemplateDao getTransitionTemplateDao() {
    // Same lazy, double-checked pattern, guarding transitionTemplateDao.
    if (transitionTemplateDao != null) {
      return transitionTemplateDao;
    } else {
      synchronized(this) {
        if(transitionTemplateDao == null) {
          transitionTemplateDao = new TransitionTemplateDaoImpl(this);
        }
        return transitionTemplateDao;
      }
    }
  }

  @Override
  public UserProjectDao getUserProjectDao() {
    // Same lazy, double-checked pattern, guarding userProjectDao.
    if (userProjectDao != null) {
      return userProjectDao;
    } else {
      synchronized(this) {
        if(userProjectDao == null) {
          userProjectDao = new UserProjectDaoImpl(this);
        }
        return userProjectDao;
      }
    }
  }

  @Override
  public WorkDataDao getWorkDataDao() {
    // Same lazy, double-checked pattern, guarding workDataDao.
    if (workDataDao != null) {
      return workDataDao;
    } else {
      synchronized(this) {
        if(workDataDao == null) {
          // Built at most once per database instance. Later calls return this object.
          workDataDao = new WorkDataDaoImpl(this);
        }
        return workDataDao;
      }
    }
  }
}
