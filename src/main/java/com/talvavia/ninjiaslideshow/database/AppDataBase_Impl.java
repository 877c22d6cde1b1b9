package com.talvavia.ninjiaslideshow.database;

import b.x.b0;
import b.x.i0;
import b.x.q0;
import b.x.s0;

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

@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * These fields are volatile because the getters below read them without holding a lock.
   */
  public volatile TemplateMaterialsDao sceneDao;

  public volatile RemoteMusicDao templateMaterialsDao;

  public volatile SceneDuration bookmarkDao;

  public volatile TransitionTemplateDao userProjectDao;

  public volatile UserProjectDao musicDao;

  public volatile WorkDataDao workDataDao;

  // Static accessors for the callback list, the database and the initializer, used by the open helper callback.
  public static List getDropCallbacks(AppDataBase_Impl impl) {
    // All seven accessors return the same list h. Drop, create and open notifications therefore
    // all walk the same callbacks, and each callback is cast to q0.b_2 when called.
    return impl.h;
  }

  public static List getDropCallbackList(AppDataBase_Impl impl) {
    return impl.h;
  }

  public static List getPreDropCallbacks(AppDataBase_Impl impl) {
    return impl.h;
  }

  public static List getDropCallbackItems(AppDataBase_Impl impl) {
    return impl.h;
  }

  public static List getCreateCallbacks(AppDataBase_Impl impl) {
    return impl.h;
  }

  public static List getCreateCallbackList(AppDataBase_Impl impl) {
    return impl.h;
  }

  public static List getCreateCallbackItems(AppDataBase_Impl impl) {
    return impl.h;
  }

  /**
   * The argument is returned unchanged after being stored in a_4.
   */
  public static b.z.a.g_2 setDatabase(AppDataBase_Impl impl, b.z.a.g_2 database) {
    impl.a_4 = database;
    return database;
  }

  public static void initInternal(AppDataBase_Impl impl, b.z.a.g_2 database) {
    impl.t(database);
  }

  @Override
  public b.z.a.h_2 f(b0 configuration) {
    // The 4 given to s0.a is the schema version this delegate reports. The two strings after the
    // delegate are schema hashes. Any change to a CREATE statement or to the expected columns in g
    // must go together with matching changes to these values.
    final s0 _openCallback = new s0(configuration, new s0.a(4) {
      // Creates all tables and stores the identity hash.
      @Override
      public void a(b.z.a.g_2 _db) {
        // Each CREATE statement must agree column for column with the expectations built in g.
        // Every NOT NULL here is a true there, and the PRIMARY KEY column is the one with 1 as
        // fourth argument. Changing one side alone makes validation fail on the next open. IF NOT
        // EXISTS leaves existing tables untouched when this runs again.
        _db.y("CREATE TABLE IF NOT EXISTS `SingleScene` (`sId` TEXT NOT NULL, `sceneJsonPath` TEXT NOT NULL, `sceneResourceFolderPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL, `sceneName` TEXT NOT NULL, `sceneThumbnailPath` TEXT NOT NULL, `videoPreviewUrl` TEXT NOT NULL, `youtubePreviewUrl` TEXT NOT NULL, `frame_rate` INTEGER NOT NULL, `fpsLength` INTEGER NOT NULL, PRIMARY KEY(`sId`))");
        _db.y("CREATE TABLE IF NOT EXISTS `TemplateMaterials` (`id` INTEGER NOT NULL, `materials` TEXT, `moreInfo` TEXT, PRIMARY KEY(`id`))");
        _db.y("CREATE TABLE IF NOT EXISTS `UserProject` (`uniqueId` TEXT NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `duration` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `workDirectory` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))");
        _db.y("CREATE TABLE IF NOT EXISTS `MusicFile` (`path` TEXT NOT NULL, `name` TEXT, `duration` INTEGER, `isLibUrl` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        _db.y("CREATE TABLE IF NOT EXISTS `RemoteMusicModel` (`id` INTEGER NOT NULL, `music_url` TEXT, `cover` TEXT, `pname_chs` TEXT, `pname_cht` TEXT, `pname_en` TEXT, `stuck_point` TEXT, `duration` REAL, `sort` INTEGER, `vip` INTEGER, `type` INTEGER, `isFavorite` INTEGER NOT NULL, `isRecently` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.y("CREATE TABLE IF NOT EXISTS `TransitionTemplateModel` (`id` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `preview_video` TEXT, `zip_name` TEXT, `cover` TEXT, `pname_chs` TEXT, `pname_cht` TEXT, `pname_en` TEXT, `cate_ids` TEXT NOT NULL, `sort` INTEGER NOT NULL, `customize` INTEGER NOT NULL, `size` INTEGER NOT NULL, `transition_thumbnails` TEXT NOT NULL, `gif` TEXT, `default_duration` REAL NOT NULL, `zip` TEXT, `material` TEXT, `customize_name` TEXT, `frame_rate` INTEGER, `total_frames` INTEGER, `vip` INTEGER NOT NULL, `min_version` TEXT, `country_ids` TEXT NOT NULL, `isDownloading` INTEGER NOT NULL, `shows` INTEGER, `isFavorite` INTEGER, `addToFavoriteTime` INTEGER, `user_pic` INTEGER, `user_video` INTEGER, `user_text` INTEGER, `template_type` INTEGER, `corp_type` INTEGER, PRIMARY KEY(`id`))");
        _db.y("CREATE TABLE IF NOT EXISTS `WorkData` (`sId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `workPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`workPath`))");
        _db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must stay identical to the first string passed after the delegate
        // below, since both describe the same schema. The fixed id 42 with INSERT OR REPLACE keeps
        // the table at a single row no matter how often this runs.
        _db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a27f4bb827bfac286bd6f3027f076c3e')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void b(b.z.a.g_2 _db) {
        _db.y("DROP TABLE IF EXISTS `SingleScene`");
        _db.y("DROP TABLE IF EXISTS `TemplateMaterials`");
        _db.y("DROP TABLE IF EXISTS `UserProject`");
        _db.y("DROP TABLE IF EXISTS `MusicFile`");
        _db.y("DROP TABLE IF EXISTS `RemoteMusicModel`");
        _db.y("DROP TABLE IF EXISTS `TransitionTemplateModel`");
        _db.y("DROP TABLE IF EXISTS `WorkData`");
        // The tables are dropped before any callback runs, so callbacks see a database without
        // these tables. A null list means no callbacks were registered and nothing is called.
        if (AppDataBase_Impl.getDropCallbacks(AppDataBase_Impl.this) != null) {
          // The size is read once before the loop, so a callback added to the list while the loop
          // runs is not called in this pass.
          int _size = AppDataBase_Impl.getDropCallbackList(AppDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((q0.b_2) AppDataBase_Impl.getDropCallbackItems(AppDataBase_Impl.this).get(_i)).b(_db);
          }
        }
      }

      // Notifies the registered callbacks after the tables were created.
      @Override
      public void c(b.z.a.g_2 _db) {
        if (AppDataBase_Impl.getCreateCallbacks(AppDataBase_Impl.this) != null) {
          int _size = AppDataBase_Impl.getCreateCallbackList(AppDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((q0.b_2) AppDataBase_Impl.getCreateCallbackItems(AppDataBase_Impl.this).get(_i)).a(_db);
          }
        }
      }

      // Stores the opened database, initializes it and notifies the registered callbacks.
      @Override
      public void d(b.z.a.g_2 _db) {
        // The database is stored before t runs and before any callback, so both can reach it
        // through this instance.
        AppDataBase_Impl.setDatabase(AppDataBase_Impl.this, _db);
        AppDataBase_Impl.initInternal(AppDataBase_Impl.this, _db);
        if (AppDataBase_Impl.getOpenCallbacks(AppDataBase_Impl.this) != null) {
          int _size = AppDataBase_Impl.getOpenCallbackList(AppDataBase_Impl.this).size();
          for (int _i = 0; _i < _size; _i++) {
            ((q0.b_2) AppDataBase_Impl.getPreDropCallbacks(AppDataBase_Impl.this).get(_i)).c(_db);
          }
        }
      }

      @Override
      public void f(b.z.a.g_2 _db) {
        b.x.b1.c_2.a(_db);
      }

      // Compares the expected schema of every table with the one found in the database.
      @Override
      public s0.b_2 g(b.z.a.g_2 _db) {
        // The capacity equals the column count, 12 here. The whole map takes part in the
        // comparison, so a column present in the file but absent here also counts as a mismatch.
        final HashMap<String, b.x.b1.g_2.a> _columnsSingleScene = new HashMap<String, b.x.b1.g_2.a>(12);
        // Arguments are column name, declared type, not-null flag, key position, default and a
        // trailing 1 shared by every column. For example, ("sId", "TEXT", true, 1, null, 1)
        // matches `sId` TEXT NOT NULL as the only PRIMARY KEY column. Every other column has 0 as
        // key position.
        _columnsSingleScene.put("sId", new b.x.b1.g_2.a("sId", "TEXT", true, 1, null, 1));
        _columnsSingleScene.put("sceneJsonPath", new b.x.b1.g_2.a("sceneJsonPath", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("sceneResourceFolderPath", new b.x.b1.g_2.a("sceneResourceFolderPath", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("width", new b.x.b1.g_2.a("width", "INTEGER", true, 0, null, 1));
        _columnsSingleScene.put("height", new b.x.b1.g_2.a("height", "INTEGER", true, 0, null, 1));
        _columnsSingleScene.put("sourceType", new b.x.b1.g_2.a("sourceType", "INTEGER", true, 0, null, 1));
        _columnsSingleScene.put("sceneName", new b.x.b1.g_2.a("sceneName", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("sceneThumbnailPath", new b.x.b1.g_2.a("sceneThumbnailPath", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("videoPreviewUrl", new b.x.b1.g_2.a("videoPreviewUrl", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("youtubePreviewUrl", new b.x.b1.g_2.a("youtubePreviewUrl", "TEXT", true, 0, null, 1));
        _columnsSingleScene.put("frame_rate", new b.x.b1.g_2.a("frame_rate", "INTEGER", true, 0, null, 1));
        _columnsSingleScene.put("fpsLength", new b.x.b1.g_2.a("fpsLength", "INTEGER", true, 0, null, 1));
        final HashSet<b.x.b1.g_2.b_2> _foreignKeysSingleScene = new HashSet<b.x.b1.g_2.b_2>(0);
        final HashSet<b.x.b1.g_2.d_2> _indicesSingleScene = new HashSet<b.x.b1.g_2.d_2>(0);
        final b.x.b1.g_2 _infoSingleScene = new b.x.b1.g_2("SingleScene", _columnsSingleScene, _foreignKeysSingleScene, _indicesSingleScene);
        final b.x.b1.g_2 _existingSingleScene = b.x.b1.g_2.a(_db, "SingleScene");
        // The first table that differs ends validation at once, and later tables are not
        // inspected. The message carries both the expected and the found description so the
        // differing column can be read off directly.
        if (!_infoSingleScene.equals(_existingSingleScene)) {
          return new s0.b_2(false, "SingleScene(com.wepai.kepai.database.entity.SingleScene).\n"
                  + " Expected:\n" + _infoSingleScene + "\n"
                  + " Found:\n" + _existingSingleScene);
        }
        final HashMap<String, b.x.b1.g_2.a> _columnsTemplateMaterials = new HashMap<String, b.x.b1.g_2.a>(3);
        _columnsTemplateMaterials.put("id", new b.x.b1.g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsTemplateMaterials.put("materials", new b.x.b1.g_2.a("materials", "TEXT", false, 0, null, 1));
        _columnsTemplateMaterials.put("moreInfo", new b.x.b1.g_2.a("moreInfo", "TEXT", false, 0, null, 1));
        final HashSet<b.x.b1.g_2.b_2> _foreignKeysTemplateMaterials = new HashSet<b.x.b1.g_2.b_2>(0);
        final HashSet<b.x.b1.g_2.d_2> _indicesTemplateMaterials = new HashSet<b.x.b1.g_2.d_2>(0);
        final b.x.b1.g_2 _infoTemplateMaterials = new b.x.b1.g_2("TemplateMaterials", _columnsTemplateMaterials, _foreignKeysTemplateMaterials, _indicesTemplateMaterials);
        final b.x.b1.g_2 _existingTemplateMaterials = b.x.b1.g_2.a(_db, "TemplateMaterials");
        if (!_infoTemplateMaterials.equals(_existingTemplateMaterials)) {
          return new s0.b_2(false, "TemplateMaterials(com.talvavia.ninjiaslideshow.templatemanager.TemplateMaterials).\n"
                  + " Expected:\n" + _infoTemplateMaterials + "\n"
                  + " Found:\n" + _existingTemplateMaterials);
        }
        final HashMap<String, b.x.b1.g_2.a> _columnsUserProject = new HashMap<String, b.x.b1.g_2.a>(8);
        _columnsUserProject.put("uniqueId", new b.x.b1.g_2.a("uniqueId", "TEXT", true, 1, null, 1));
        _columnsUserProject.put("name", new b.x.b1.g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsUserProject.put("preview", new b.x.b1.g_2.a("preview", "TEXT", true, 0, null, 1));
        _columnsUserProject.put("duration", new b.x.b1.g_2.a("duration", "INTEGER", true, 0, null, 1));
        _columnsUserProject.put("createTime", new b.x.b1.g_2.a("createTime", "INTEGER", true, 0, null, 1));
        _columnsUserProject.put("updateTime", new b.x.b1.g_2.a("updateTime", "INTEGER", true, 0, null, 1));
        _columnsUserProject.put("type", new b.x.b1.g_2.a("type", "INTEGER", true, 0, null, 1));
        _columnsUserProject.put("workDirectory", new b.x.b1.g_2.a("workDirectory", "TEXT", true, 0, null, 1));
        final HashSet<b.x.b1.g_2.b_2> _foreignKeysUserProject = new HashSet<b.x.b1.g_2.b_2>(0);
        final HashSet<b.x.b1.g_2.d_2> _indicesUserProject = new HashSet<b.x.b1.g_2.d_2>(0);
        final b.x.b1.g_2 _infoUserProject = new b.x.b1.g_2("UserProject", _columnsUserProject, _foreignKeysUserProject, _indicesUserProject);
        final b.x.b1.g_2 _existingUserProject = b.x.b1.g_2.a(_db, "UserProject");
        if (!_infoUserProject.equals(_existingUserProject)) {
          return new s0.b_2(false, "UserProject(com.talvavia.ninjiaslideshow.database.entity.UserProject).\n"
                  + " Expected:\n" + _infoUserProject + "\n"
                  + " Found:\n" + _existingUserProject);
        }
        final HashMap<String, b.x.b1.g_2.a> _columnsMusicFile = new HashMap<String, b.x.b1.g_2.a>(4);
        _columnsMusicFile.put("path", new b.x.b1.g_2.a("path", "TEXT", true, 1, null, 1));
        _columnsMusicFile.put("name", new b.x.b1.g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsMusicFile.put("duration", new b.x.b1.g_2.a("duration", "INTEGER", false, 0, null, 1));
        _columnsMusicFile.put("isLibUrl", new b.x.b1.g_2.a("isLibUrl", "INTEGER", true, 0, null, 1));
        final HashSet<b.x.b1.g_2.b_2> _foreignKeysMusicFile = new HashSet<b.x.b1.g_2.b_2>(0);
        final HashSet<b.x.b1.g_2.d_2> _indicesMusicFile = new HashSet<b.x.b1.g_2.d_2>(0);
        final b.x.b1.g_2 _infoMusicFile = new b.x.b1.g_2("MusicFile", _columnsMusicFile, _foreignKeysMusicFile, _indicesMusicFile);
        final b.x.b1.g_2 _existingMusicFile = b.x.b1.g_2.a(_db, "MusicFile");
        if (!_infoMusicFile.equals(_existingMusicFile)) {
          return new s0.b_2(false, "MusicFile(com.talvavia.ninjiaslideshow.models.MusicFile).\n"
                  + " Expected:\n" + _infoMusicFile + "\n"
                  + " Found:\n" + _existingMusicFile);
        }
        final HashMap<String, b.x.b1.g_2.a> _columnsRemoteMusicModel = new HashMap<String, b.x.b1.g_2.a>(13);
        _columnsRemoteMusicModel.put("id", new b.x.b1.g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsRemoteMusicModel.put("music_url", new b.x.b1.g_2.a("music_url", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("cover", new b.x.b1.g_2.a("cover", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("pname_chs", new b.x.b1.g_2.a("pname_chs", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("pname_cht", new b.x.b1.g_2.a("pname_cht", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("pname_en", new b.x.b1.g_2.a("pname_en", "TEXT", false, 0, null, 1));
        _columnsRemoteMusicModel.put("stuck_point", new b.x.b1.g_2.a("stuck_point", "TEXT", false, 0, null, 1));
        // This duration is REAL and nullable, while MusicFile declares duration as a nullable
        // INTEGER and UserProject as INTEGER NOT NULL. Each table keeps its own type for a column
        // of the same name.
        _columnsRemoteMusicModel.put("duration", new b.x.b1.g_2.a("duration", "REAL", false, 0, null, 1));
        _columnsRemoteMusicModel.put("sort", new b.x.b1.g_2.a("sort", "INTEGER", false, 0, null, 1));
        _columnsRemoteMusicModel.put("vip", new b.x.b1.g_2.a("vip", "INTEGER", false, 0, null, 1));
        _columnsRemoteMusicModel.put("type", new b.x.b1.g_2.a("type", "INTEGER", false, 0, null, 1));
        _columnsRemoteMusicModel.put("isFavorite", new b.x.b1.g_2.a("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsRemoteMusicModel.put("isRecently", new b.x.b1.g_2.a("isRecently", "INTEGER", true, 0, null, 1));
        final HashSet<b.x.b1.g_2.b_2> _foreignKeysRemoteMusicModel = new HashSet<b.x.b1.g_2.b_2>(0);
        final HashSet<b.x.b1.g_2.d_2> _indicesRemoteMusicModel = new HashSet<b.x.b1.g_2.d_2>(0);
        final b.x.b1.g_2 _infoRemoteMusicModel = new b.x.b1.g_2("RemoteMusicModel", _columnsRemoteMusicModel, _foreignKeysRemoteMusicModel, _indicesRemoteMusicModel);
        final b.x.b1.g_2 _existingRemoteMusicModel = b.x.b1.g_2.a(_db, "RemoteMusicModel");
        if (!_infoRemoteMusicModel.equals(_existingRemoteMusicModel)) {
          return new s0.b_2(false, "RemoteMusicModel(com.talvavia.ninjiaslideshow.models.RemoteMusicModel).\n"
                  + " Expected:\n" + _infoRemoteMusicModel + "\n"
                  + " Found:\n" + _existingRemoteMusicModel);
        }
        final HashMap<String, b.x.b1.g_2.a> _columnsTransitionTemplateModel = new HashMap<String, b.x.b1.g_2.a>(33);
        _columnsTransitionTemplateModel.put("id", new b.x.b1.g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsTransitionTemplateModel.put("width", new b.x.b1.g_2.a("width", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("height", new b.x.b1.g_2.a("height", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("preview_video", new b.x.b1.g_2.a("preview_video", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("zip_name", new b.x.b1.g_2.a("zip_name", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("cover", new b.x.b1.g_2.a("cover", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("pname_chs", new b.x.b1.g_2.a("pname_chs", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("pname_cht", new b.x.b1.g_2.a("pname_cht", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("pname_en", new b.x.b1.g_2.a("pname_en", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("cate_ids", new b.x.b1.g_2.a("cate_ids", "TEXT", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("sort", new b.x.b1.g_2.a("sort", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("customize", new b.x.b1.g_2.a("customize", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("size", new b.x.b1.g_2.a("size", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("transition_thumbnails", new b.x.b1.g_2.a("transition_thumbnails", "TEXT", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("gif", new b.x.b1.g_2.a("gif", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("default_duration", new b.x.b1.g_2.a("default_duration", "REAL", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("zip", new b.x.b1.g_2.a("zip", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("material", new b.x.b1.g_2.a("material", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("customize_name", new b.x.b1.g_2.a("customize_name", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("frame_rate", new b.x.b1.g_2.a("frame_rate", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("total_frames", new b.x.b1.g_2.a("total_frames", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("vip", new b.x.b1.g_2.a("vip", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("min_version", new b.x.b1.g_2.a("min_version", "TEXT", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("country_ids", new b.x.b1.g_2.a("country_ids", "TEXT", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("isDownloading", new b.x.b1.g_2.a("isDownloading", "INTEGER", true, 0, null, 1));
        _columnsTransitionTemplateModel.put("shows", new b.x.b1.g_2.a("shows", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("isFavorite", new b.x.b1.g_2.a("isFavorite", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("addToFavoriteTime", new b.x.b1.g_2.a("addToFavoriteTime", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("user_pic", new b.x.b1.g_2.a("user_pic", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("user_video", new b.x.b1.g_2.a("user_video", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("user_text", new b.x.b1.g_2.a("user_text", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("template_type", new b.x.b1.g_2.a("template_type", "INTEGER", false, 0, null, 1));
        _columnsTransitionTemplateModel.put("corp_type", new b.x.b1.g_2.a("corp_type", "INTEGER", false, 0, null, 1));
        final HashSet<b.x.b1.g_2.b_2> _foreignKeysTransitionTemplateModel = new HashSet<b.x.b1.g_2.b_2>(0);
        final HashSet<b.x.b1.g_2.d_2> _indicesTransitionTemplateModel = new HashSet<b.x.b1.g_2.d_2>(0);
        final b.x.b1.g_2 _infoTransitionTemplateModel = new b.x.b1.g_2("TransitionTemplateModel", _columnsTransitionTemplateModel, _foreignKeysTransitionTemplateModel, _indicesTransitionTemplateModel);
        final b.x.b1.g_2 _existingTransitionTemplateModel = b.x.b1.g_2.a(_db, "TransitionTemplateModel");
        if (!_infoTransitionTemplateModel.equals(_existingTransitionTemplateModel)) {
          return new s0.b_2(false, "TransitionTemplateModel(com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel).\n"
                  + " Expected:\n" + _infoTransitionTemplateModel + "\n"
                  + " Found:\n" + _existingTransitionTemplateModel);
        }
        final HashMap<String, b.x.b1.g_2.a> _columnsWorkData = new HashMap<String, b.x.b1.g_2.a>(8);
        // In WorkData the key is workPath, not sId, which agrees with PRIMARY KEY(`workPath`) in
        // the CREATE statement. sId therefore has key position 0 here, unlike in SingleScene.
        _columnsWorkData.put("sId", new b.x.b1.g_2.a("sId", "TEXT", true, 0, null, 1));
        _columnsWorkData.put("name", new b.x.b1.g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsWorkData.put("type", new b.x.b1.g_2.a("type", "INTEGER", true, 0, null, 1));
        _columnsWorkData.put("duration", new b.x.b1.g_2.a("duration", "INTEGER", true, 0, null, 1));
        _columnsWorkData.put("workPath", new b.x.b1.g_2.a("workPath", "TEXT", true, 1, null, 1));
        _columnsWorkData.put("width", new b.x.b1.g_2.a("width", "INTEGER", true, 0, null, 1));
        _columnsWorkData.put("height", new b.x.b1.g_2.a("height", "INTEGER", true, 0, null, 1));
        _columnsWorkData.put("createdTime", new b.x.b1.g_2.a("createdTime", "INTEGER", true, 0, null, 1));
        final HashSet<b.x.b1.g_2.b_2> _foreignKeysWorkData = new HashSet<b.x.b1.g_2.b_2>(0);
        final HashSet<b.x.b1.g_2.d_2> _indicesWorkData = new HashSet<b.x.b1.g_2.d_2>(0);
        final b.x.b1.g_2 _infoWorkData = new b.x.b1.g_2("WorkData", _columnsWorkData, _foreignKeysWorkData, _indicesWorkData);
        final b.x.b1.g_2 _existingWorkData = b.x.b1.g_2.a(_db, "WorkData");
        if (!_infoWorkData.equals(_existingWorkData)) {
          return new s0.b_2(false, "WorkData(com.talvavia.ninjiaslideshow.database.entity.WorkData).\n"
                  + " Expected:\n" + _infoWorkData + "\n"
                  + " Found:\n" + _existingWorkData);
        }
        // This point is reached only when all seven tables matched, so a true result means every
        // expected table was found as described.
        return new s0.b_2(true, null);
      }

      @Override
      public void e(b.z.a.g_2 _db) {
      }
    }, "a27f4bb827bfac286bd6f3027f076c3e", "822b524f223e60ce5fd84cfbe342cc1c");
    // The open callback is attached here, so the delegate methods above run whenever the helper
    // opens or creates the file.
    final b.z.a.h_2.b_2 _sqliteConfig = b.z.a.h_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final b.z.a.h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public i0 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must list exactly the tables created in a, and in the same spelling. There are
    // no shadow tables or views, so both maps stay empty.
    return new i0(this, _shadowTablesMap, _viewTables, "SingleScene","TemplateMaterials","UserProject","MusicFile","RemoteMusicModel","TransitionTemplateModel","WorkData");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> n() {
    // Keys are the interface types, and each value comes from the implementation class that pairs
    // with it, such as SceneDuration with SceneDaoImpl, which getBookmarkDao also builds.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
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
  public Set<Class<? extends b.x.a1.a>> m() {
    // The set is empty because no automatic migration specs are declared.
    final HashSet<Class<? extends b.x.a1.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends b.x.a1.a>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<b.x.a1.b_2> h(
      final Map<Class<? extends b.x.a1.a>, b.x.a1.a> autoMigrationSpecs) {
    // The list is empty, so no automatic migrations are supplied for any version change.
    final List<b.x.a1.b_2> _autoMigrations = Arrays.asList(new b.x.a1.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public TemplateMaterialsDao getSceneDao() {
    // This is double-checked locking. The field is volatile, so the unlocked read only sees a
    // fully constructed object. The second check under the lock stops two threads from each
    // building one. Each getter creates at most one instance per database object, and every later
    // call returns that same instance.
    if (sceneDao != null) {
      return sceneDao;
    } else {
      synchronized(this) {
        if(sceneDao == null) {
          sceneDao = new TemplateMaterialsDaoImpl(this);
        }
        return sceneDao;
      }
    }
  }

  @Override
  public RemoteMusicDao getTemplateMaterialsDao() {
    if (templateMaterialsDao != null) {
      return templateMaterialsDao;
    } else {
      synchronized(this) {
        if(templateMaterialsDao == null) {
          templateMaterialsDao = new RemoteMusicDaoImpl(this);
        }
        return templateMaterialsDao;
      }
    }
  }

  @Override
  public SceneDuration getBookmarkDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new SceneDaoImpl(this);
        }
        return bookmarkDao;
      }
    }
  }

  @Override
  public TransitionTemplateDao getUserProjectDao() {
    if (userProjectDao != null) {
      return userProjectDao;
    } else {
      synchronized(this) {
        if(userProjectDao == null) {
          userProjectDao = new TransitionTemplateDaoImpl(this);
        }
        return userProjectDao;
      }
    }
  }

  @Override
  public UserProjectDao getMusicDao() {
    if (musicDao != null) {
      return musicDao;
    } else {
      synchronized(this) {
        if(musicDao == null) {
          musicDao = new UserProjectDaoImpl(this);
        }
        return musicDao;
      }
    }
  }

  @Override
  public WorkDataDao getWorkDataDao() {
    if (workDataDao != null) {
      return workDataDao;
    } else {
      synchronized(this) {
        if(workDataDao == null) {
          workDataDao = new WorkDataDaoImpl(this);
        }
        return workDataDao;
      }
    }
  }
}
