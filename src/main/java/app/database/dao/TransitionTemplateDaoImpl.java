/*
 * Stores TransitionTemplateModel objects in one SQLite table through Room and reads them back. The
 * constructor builds four statement helpers, all tied to the RoomDatabase it receives: an
 * insert-or-replace adapter, a delete-by-id adapter, an update adapter and a delete-everything
 * statement. insert() and delete() run their adapter inside a transaction, and getAll() turns each
 * row of the table back into a model. The 33 columns must keep one order across the SQL strings,
 * both bind() bodies and getAll(). The two list converters are shared by binding and reading, so
 * the text they write is the text they later parse.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.IntListConverter;
import app.data.converter.StringListConverter;

import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TransitionTemplateDao on top of the single RoomDatabase given to the constructor.
 * Every public field is a helper that the constructor builds against that database.
 */
public final class TransitionTemplateDaoImpl implements TransitionTemplateDao {
  /**
   * Used for transaction control in insert() and delete(), for the suspending-transaction checks,
   * and as the database that getAll() queries.
   */
  public final RoomDatabase __db;

  /**
   * Writes all 33 columns of a model, replacing any row that clashes with it; insert() uses it.
   */
  public final EntityInsertionAdapter<TransitionTemplateModel> __insertionAdapterOfTransitionTemplateModel;

  /**
   * Matches rows by id alone, so a model only needs a correct id to be deleted.
   */
  public final EntityDeletionOrUpdateAdapter<TransitionTemplateModel> __deletionAdapterOfTransitionTemplateModel;

  /**
   * Rewrites all 33 columns of the row whose id matches the model's id.
   */
  public final EntityDeletionOrUpdateAdapter<TransitionTemplateModel> __updateAdapterOfTransitionTemplateModel;

  /**
   * Holds a statement that empties the table. SharedSQLiteStatement compiles its SQL once and
   * reuses that statement while it is not in use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Converts cate_ids between List<Integer> and the text stored in the column; both bind() bodies
   * and getAll() use this one instance.
   */
  public final IntListConverter intListConverter = new IntListConverter();

  /**
   * Converts country_ids between List<String> and the text stored in the column, the same way
   * intListConverter handles cate_ids.
   */
  public final StringListConverter stringListConverter = new StringListConverter();

  /**
   * Only creates the helpers and runs no SQL. Room calls each helper's createQuery() when that
   * helper first needs a compiled statement.
   */
  public TransitionTemplateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransitionTemplateModel = new EntityInsertionAdapter<TransitionTemplateModel>(__db) {
      @Override
      public String createQuery() {
        // In SQLite, INSERT OR REPLACE deletes any row that clashes on a primary key or unique
        // constraint before inserting. Inserting a template that already exists therefore
        // overwrites every column, including isFavorite and addToFavoriteTime, with the values
        // carried by the passed model. There are 33 placeholders, and position n in bind() fills the
        // n-th listed column.
        return "INSERT OR REPLACE INTO `TransitionTemplateModel` (`id`,`width`,`height`,`preview_video`,`zip_name`,`cover`,`pname_chs`,`pname_cht`,`pname_en`,`cate_ids`,`sort`,`customize`,`size`,`transition_thumbnails`,`gif`,`default_duration`,`zip`,`material`,`customize_name`,`frame_rate`,`total_frames`,`vip`,`min_version`,`country_ids`,`isDownloading`,`shows`,`isFavorite`,`addToFavoriteTime`,`user_pic`,`user_video`,`user_text`,`template_type`,`corp_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 33 placeholders in column order. Each nullable getter is checked first, so a
      // Java null becomes SQL NULL instead of causing an unboxing failure.
      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTemplateModel value) {
        // id comes from a primitive getter, so position 1 is never NULL and the row's key is
        // always set.
        stmt.bindLong(1, value.getId());
        // This null-check pattern repeats for every boxed or String field. For example, a null
        // width stores NULL, and getAll() reads that back as null because it checks isNull before
        // calling getInt.
        if (value.getWidth() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getHeight());
        }
        if (value.getPreview_video() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPreview_video());
        }
        if (value.getZip_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZip_name());
        }
        if (value.getCover() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCover());
        }
        if (value.getPname_chs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPname_chs());
        }
        if (value.getPname_cht() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPname_cht());
        }
        if (value.getPname_en() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPname_en());
        }
        // The list is stored as the converter's text form. If toJson returns null, the column gets
        // NULL, and getAll() then passes null to fromJson.
        final String _tmp = intListConverter.toJson(value.getCate_ids());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        // sort, customize and size come from primitive getters and are bound with no null check,
        // the same as vip and isDownloading further down.
        stmt.bindLong(11, value.getSort());
        stmt.bindLong(12, value.getCustomize());
        stmt.bindLong(13, value.getSize());
        if (value.getTransition_thumbnails() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTransition_thumbnails());
        }
        if (value.getGif() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGif());
        }
        // The float duration is widened to double for binding and read back with getFloat() in
        // getAll(). A value such as 2.5f makes the round trip unchanged.
        stmt.bindDouble(16, value.getDefault_duration());
        if (value.getZip() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getZip());
        }
        if (value.getMaterial() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMaterial());
        }
        if (value.getCustomize_name() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCustomize_name());
        }
        if (value.getFrame_rate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getFrame_rate());
        }
        if (value.getTotal_frames() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTotal_frames());
        }
        stmt.bindLong(22, value.getVip());
        if (value.getMin_version() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMin_version());
        }
        // country_ids uses the same text conversion as cate_ids, going through the string-list
        // converter.
        final String _tmp_1 = stringListConverter.toJson(value.getCountry_ids());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        // A primitive boolean is stored as 1 or 0, because SQLite has no separate boolean type.
        final int _tmp_2 = value.isDownloading() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        if (value.getShows() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getShows());
        }
        // isFavorite has three states: null is stored as NULL, true as 1 and false as 0. getAll()
        // maps them back in the same way, so "not set" stays distinct from false.
        final Integer _tmp_3;
        if (value.isFavorite() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isFavorite() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_3);
        }
        // The favorite timestamp is a Long and is bound as a 64-bit integer, or as NULL when it is
        // absent.
        if (value.getAddToFavoriteTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getAddToFavoriteTime());
        }
        if (value.getUser_pic() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getUser_pic());
        }
        if (value.getUser_video() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getUser_video());
        }
        if (value.getUser_text() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getUser_text());
        }
        if (value.getTemplate_type() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getTemplate_type());
        }
        if (value.getCorp_type() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getCorp_type());
        }
      }
    };
    // Used by delete(). It runs one statement for each model passed in.
    this.__deletionAdapterOfTransitionTemplateModel = new EntityDeletionOrUpdateAdapter<TransitionTemplateModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TransitionTemplateModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTemplateModel value) {
        // Only the id is bound. A model whose other fields differ from the stored row still
        // deletes that row, and an id with no matching row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds the same 33 values at the same positions as the insert adapter, then binds the id a
    // second time at 34 for the WHERE clause. A change to the column list has to be made in the
    // SQL of both adapters, in both bind() bodies, in getAll() and in the model constructor call, or
    // values land in the wrong columns.
    this.__updateAdapterOfTransitionTemplateModel = new EntityDeletionOrUpdateAdapter<TransitionTemplateModel>(__db) {
      // UPDATE OR ABORT stops the statement and throws when the new values break a constraint. An
      // id with no matching row changes nothing and inserts nothing.
      @Override
      public String createQuery() {
        // `id` = ? appears in the SET list and again in WHERE. Both are bound from the same
        // getId(), so the updated row keeps its id.
        return "UPDATE OR ABORT `TransitionTemplateModel` SET `id` = ?,`width` = ?,`height` = ?,`preview_video` = ?,`zip_name` = ?,`cover` = ?,`pname_chs` = ?,`pname_cht` = ?,`pname_en` = ?,`cate_ids` = ?,`sort` = ?,`customize` = ?,`size` = ?,`transition_thumbnails` = ?,`gif` = ?,`default_duration` = ?,`zip` = ?,`material` = ?,`customize_name` = ?,`frame_rate` = ?,`total_frames` = ?,`vip` = ?,`min_version` = ?,`country_ids` = ?,`isDownloading` = ?,`shows` = ?,`isFavorite` = ?,`addToFavoriteTime` = ?,`user_pic` = ?,`user_video` = ?,`user_text` = ?,`template_type` = ?,`corp_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTemplateModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getWidth() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getHeight());
        }
        if (value.getPreview_video() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPreview_video());
        }
        if (value.getZip_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZip_name());
        }
        if (value.getCover() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCover());
        }
        if (value.getPname_chs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPname_chs());
        }
        if (value.getPname_cht() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPname_cht());
        }
        if (value.getPname_en() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPname_en());
        }
        // The update adapter uses the same converter instance as the insert adapter, so updated
        // rows hold list text in the same form that inserted rows do.
        final String _tmp = intListConverter.toJson(value.getCate_ids());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        stmt.bindLong(11, value.getSort());
        stmt.bindLong(12, value.getCustomize());
        stmt.bindLong(13, value.getSize());
        if (value.getTransition_thumbnails() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTransition_thumbnails());
        }
        if (value.getGif() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGif());
        }
        stmt.bindDouble(16, value.getDefault_duration());
        if (value.getZip() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getZip());
        }
        if (value.getMaterial() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMaterial());
        }
        if (value.getCustomize_name() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCustomize_name());
        }
        if (value.getFrame_rate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getFrame_rate());
        }
        if (value.getTotal_frames() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTotal_frames());
        }
        stmt.bindLong(22, value.getVip());
        if (value.getMin_version() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMin_version());
        }
        final String _tmp_1 = stringListConverter.toJson(value.getCountry_ids());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        final int _tmp_2 = value.isDownloading() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        if (value.getShows() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getShows());
        }
        final Integer _tmp_3;
        if (value.isFavorite() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isFavorite() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_3);
        }
        if (value.getAddToFavoriteTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getAddToFavoriteTime());
        }
        if (value.getUser_pic() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getUser_pic());
        }
        if (value.getUser_video() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getUser_video());
        }
        if (value.getUser_text() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getUser_text());
        }
        if (value.getTemplate_type() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getTemplate_type());
        }
        if (value.getCorp_type() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getCorp_type());
        }
        // WHERE `id` = ?
        stmt.bindLong(34, value.getId());
      }
    };
    // SQLite compares table names case-insensitively, so this lowercase name refers to the same
    // table the adapters write.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transitionTemplateModel";
        return _query;
      }
    };
  }

  /**
   * Returns the value from insertAndReturnId(), which is the SQLite row id of the row just
   * written. A replace first deletes the clashing row, then inserts the new one.
   */
  @Override
  public long insert(final TransitionTemplateModel transitionTemplateModel) {
    // __db.setTransactionSuccessful() runs only after the insert adapter returns without throwing.
    // __db.endTransaction() runs in the finally block on both paths, so a failed insert skips
    // setTransactionSuccessful() but still reaches endTransaction().
    __db.assertNotSuspendingTransaction();
    // beginTransaction() runs before the try block, so if it throws, the finally block is never
    // entered and endTransaction() is not called for a transaction that never began.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTransitionTemplateModel.insertAndReturnId(transitionTemplateModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, summed over all arguments. For example, three models whose
   * ids exist, except one, give 2.
   */
  @Override
  public int delete(final TransitionTemplateModel... transitionTemplateModels) {
    // Same ordering as insert(): setTransactionSuccessful() only after handleMultiple() succeeds,
    // and endTransaction() always.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple() runs the delete statement once per element and adds up the affected-row
      // counts. An empty argument list runs nothing and returns 0.
      int _total = __deletionAdapterOfTransitionTemplateModel.handleMultiple(transitionTemplateModels);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every row with no filter. An empty table gives an empty list, not null.
   */
  @Override
  public List<TransitionTemplateModel> getAll() {
    // The SQL has no ORDER BY, so it fixes no order for the returned list. Callers that need a
    // sort must apply it themselves.
    final String _sql = "SELECT * FROM transitiontemplatemodel";
    // The query takes zero bind arguments. The RoomSQLiteQuery is borrowed from Room's pool and
    // handed back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT against __db and returns a Cursor that this method must close, which the
    // finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once, before the loop. A column missing from the table
      // throws here, before any row is converted, and each row then reads by position alone.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_video");
      final int _cursorIndexOfZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_name");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfPnameChs = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_chs");
      final int _cursorIndexOfPnameCht = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_cht");
      final int _cursorIndexOfPnameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_en");
      final int _cursorIndexOfCateIds = CursorUtil.getColumnIndexOrThrow(_cursor, "cate_ids");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "customize");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTransitionThumbnails = CursorUtil.getColumnIndexOrThrow(_cursor, "transition_thumbnails");
      final int _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
      final int _cursorIndexOfDefaultDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "default_duration");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "material");
      final int _cursorIndexOfCustomizeName = CursorUtil.getColumnIndexOrThrow(_cursor, "customize_name");
      final int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_rate");
      final int _cursorIndexOfTotalFrames = CursorUtil.getColumnIndexOrThrow(_cursor, "total_frames");
      final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
      final int _cursorIndexOfMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "min_version");
      final int _cursorIndexOfCountryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "country_ids");
      final int _cursorIndexOfIsDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
      final int _cursorIndexOfShows = CursorUtil.getColumnIndexOrThrow(_cursor, "shows");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfAddToFavoriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addToFavoriteTime");
      final int _cursorIndexOfUserPic = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pic");
      final int _cursorIndexOfUserVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_video");
      final int _cursorIndexOfUserText = CursorUtil.getColumnIndexOrThrow(_cursor, "user_text");
      final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "template_type");
      final int _cursorIndexOfCorpType = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_type");
      // The list starts with room for exactly the cursor's row count, so adding the rows never
      // resizes it.
      final List<TransitionTemplateModel> _result = new ArrayList<TransitionTemplateModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransitionTemplateModel _item;
        final int _tmpId;
        // id has no isNull check because the model takes a primitive int for it.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpWidth;
        // Each nullable column is tested with isNull() before it is read, so NULL becomes a Java
        // null and not whatever getInt() or getString() would return.
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        final String _tmpPreview_video;
        if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
          _tmpPreview_video = null;
        } else {
          _tmpPreview_video = _cursor.getString(_cursorIndexOfPreviewVideo);
        }
        final String _tmpZip_name;
        if (_cursor.isNull(_cursorIndexOfZipName)) {
          _tmpZip_name = null;
        } else {
          _tmpZip_name = _cursor.getString(_cursorIndexOfZipName);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpPname_chs;
        if (_cursor.isNull(_cursorIndexOfPnameChs)) {
          _tmpPname_chs = null;
        } else {
          _tmpPname_chs = _cursor.getString(_cursorIndexOfPnameChs);
        }
        final String _tmpPname_cht;
        if (_cursor.isNull(_cursorIndexOfPnameCht)) {
          _tmpPname_cht = null;
        } else {
          _tmpPname_cht = _cursor.getString(_cursorIndexOfPnameCht);
        }
        final String _tmpPname_en;
        if (_cursor.isNull(_cursorIndexOfPnameEn)) {
          _tmpPname_en = null;
        } else {
          _tmpPname_en = _cursor.getString(_cursorIndexOfPnameEn);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCateIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCateIds);
        }
        final List<Integer> _tmpCate_ids;
        // fromJson receives the raw column text, which is null when the column is NULL, and builds
        // the List<Integer> the model stores.
        _tmpCate_ids = intListConverter.fromJson(_tmp);
        final int _tmpSort;
        // sort, customize, size, vip and isDownloading are read with no isNull check. A NULL in
        // any of them is not turned into null, because their model parameters are primitive.
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpCustomize;
        _tmpCustomize = _cursor.getInt(_cursorIndexOfCustomize);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final String _tmpTransition_thumbnails;
        if (_cursor.isNull(_cursorIndexOfTransitionThumbnails)) {
          _tmpTransition_thumbnails = null;
        } else {
          _tmpTransition_thumbnails = _cursor.getString(_cursorIndexOfTransitionThumbnails);
        }
        final String _tmpGif;
        if (_cursor.isNull(_cursorIndexOfGif)) {
          _tmpGif = null;
        } else {
          _tmpGif = _cursor.getString(_cursorIndexOfGif);
        }
        final float _tmpDefault_duration;
        // Read as float to match the model's field, even though bind() wrote the value with
        // bindDouble().
        _tmpDefault_duration = _cursor.getFloat(_cursorIndexOfDefaultDuration);
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        final String _tmpMaterial;
        if (_cursor.isNull(_cursorIndexOfMaterial)) {
          _tmpMaterial = null;
        } else {
          _tmpMaterial = _cursor.getString(_cursorIndexOfMaterial);
        }
        final String _tmpCustomize_name;
        if (_cursor.isNull(_cursorIndexOfCustomizeName)) {
          _tmpCustomize_name = null;
        } else {
          _tmpCustomize_name = _cursor.getString(_cursorIndexOfCustomizeName);
        }
        final Integer _tmpFrame_rate;
        if (_cursor.isNull(_cursorIndexOfFrameRate)) {
          _tmpFrame_rate = null;
        } else {
          _tmpFrame_rate = _cursor.getInt(_cursorIndexOfFrameRate);
        }
        final Integer _tmpTotal_frames;
        if (_cursor.isNull(_cursorIndexOfTotalFrames)) {
          _tmpTotal_frames = null;
        } else {
          _tmpTotal_frames = _cursor.getInt(_cursorIndexOfTotalFrames);
        }
        final int _tmpVip;
        _tmpVip = _cursor.getInt(_cursorIndexOfVip);
        final String _tmpMin_version;
        if (_cursor.isNull(_cursorIndexOfMinVersion)) {
          _tmpMin_version = null;
        } else {
          _tmpMin_version = _cursor.getString(_cursorIndexOfMinVersion);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCountryIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCountryIds);
        }
        final List<String> _tmpCountry_ids;
        // country_ids goes back through the string-list converter, mirroring the cate_ids read
        // above.
        _tmpCountry_ids = stringListConverter.fromJson(_tmp_1);
        final boolean _tmpIsDownloading;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloading);
        // Any nonzero stored value counts as true. For example, a stored 2 gives true, and 0 gives
        // false.
        _tmpIsDownloading = _tmp_2 != 0;
        final Integer _tmpShows;
        if (_cursor.isNull(_cursorIndexOfShows)) {
          _tmpShows = null;
        } else {
          _tmpShows = _cursor.getInt(_cursorIndexOfShows);
        }
        final Boolean _tmpIsFavorite;
        final Integer _tmp_3;
        // The isNull check keeps the third state: NULL gives null, 0 gives false, and 1 or any
        // other nonzero value gives true.
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        if (_tmp_3 == null) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _tmp_3 != 0;
        }
        final Long _tmpAddToFavoriteTime;
        if (_cursor.isNull(_cursorIndexOfAddToFavoriteTime)) {
          _tmpAddToFavoriteTime = null;
        } else {
          // getLong() keeps the full 64-bit timestamp that bind() stored with bindLong(); getInt()
          // would cut it to 32 bits.
          _tmpAddToFavoriteTime = _cursor.getLong(_cursorIndexOfAddToFavoriteTime);
        }
        final Integer _tmpUser_pic;
        if (_cursor.isNull(_cursorIndexOfUserPic)) {
          _tmpUser_pic = null;
        } else {
          _tmpUser_pic = _cursor.getInt(_cursorIndexOfUserPic);
        }
        final Integer _tmpUser_video;
        if (_cursor.isNull(_cursorIndexOfUserVideo)) {
          _tmpUser_video = null;
        } else {
          _tmpUser_video = _cursor.getInt(_cursorIndexOfUserVideo);
        }
        final Integer _tmpUser_text;
        if (_cursor.isNull(_cursorIndexOfUserText)) {
          _tmpUser_text = null;
        } else {
          _tmpUser_text = _cursor.getInt(_cursorIndexOfUserText);
        }
        final Integer _tmpTemplate_type;
        if (_cursor.isNull(_cursorIndexOfTemplateType)) {
          _tmpTemplate_type = null;
        } else {
          _tmpTemplate_type = _cursor.getInt(_cursorIndexOfTemplateType);
        }
        final Integer _tmpCorp_type;
        if (_cursor.isNull(_cursorIndexOfCorpType)) {
          _tmpCorp_type = null;
        } else {
          _tmpCorp_type = _cursor.getInt(_cursorIndexOfCorpType);
        }
        // Arguments are passed by position, in the same column order that the SQL and both bind()
        // bodies use. Swapping two values of the same type here would compile and silently mix up
        // fields.
        _item = new TransitionTemplateModel(_tmpId,_tmpWidth,_tmpHeight,_tmpPreview_video,_tmpZip_name,_tmpCover,_tmpPname_chs,_tmpPname_cht,_tmpPname_en,_tmpCate_ids,_tmpSort,_tmpCustomize,_tmpSize,_tmpTransition_thumbnails,_tmpGif,_tmpDefault_duration,_tmpZip,_tmpMaterial,_tmpCustomize_name,_tmpFrame_rate,_tmpTotal_frames,_tmpVip,_tmpMin_version,_tmpCountry_ids,_tmpIsDownloading,_tmpShows,_tmpIsFavorite,_tmpAddToFavoriteTime,_tmpUser_pic,_tmpUser_video,_tmpUser_text,_tmpTemplate_type,_tmpCorp_type);
        _result.add(_item);
      }
      // The list is returned only after every row converts. If a conversion throws partway, the
      // caller gets the exception, not a partial list.
      return _result;
    } finally {
      // The cursor is closed and release() is called on the statement even when a row conversion throws
      // partway through the loop.
      _cursor.close();
      // Hands the query object back to Room's pool. It must not be used after this call.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this class creates both converters itself as fields. No
   * converter instance has to be supplied to the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
