package com.talvavia.ninjiaslideshow.database;

import androidx.room.RoomDatabase;

import app.database.dao.RemoteMusicDao;
import app.database.dao.TemplateMaterialsDao;
import app.database.dao.TransitionTemplateDao;
import app.database.dao.UserProjectDao;
import app.database.dao.WorkDataDao;
import app.db.scene.SceneDuration;

/**
 * The app's Room database (schema version 4); AppDataBase_Impl is its generated implementation.
 * Written in Java so that Kotlin callers may use both {@code db.userProjectDao} and
 * {@code db.userProjectDao()}.
 */
public abstract class AppDataBase extends RoomDatabase {

  public abstract TemplateMaterialsDao getTemplateMaterialsDao();

  public abstract RemoteMusicDao getMusicDao();

  public abstract SceneDuration getSingleSceneDao();

  public abstract TransitionTemplateDao getTransitionTemplateDao();

  public abstract UserProjectDao getUserProjectDao();

  public abstract WorkDataDao getWorkDataDao();

  public final TemplateMaterialsDao templateMaterialsDao() {
    return getTemplateMaterialsDao();
  }

  public final RemoteMusicDao musicDao() {
    return getMusicDao();
  }

  public final SceneDuration singleSceneDao() {
    return getSingleSceneDao();
  }

  public final TransitionTemplateDao transitionTemplateDao() {
    return getTransitionTemplateDao();
  }

  public final UserProjectDao userProjectDao() {
    return getUserProjectDao();
  }

  public final WorkDataDao workDataDao() {
    return getWorkDataDao();
  }

  /** Lets callers that hold the database reach it again as {@code .database}. */
  public AppDataBase getDatabase() {
    return this;
  }
}
