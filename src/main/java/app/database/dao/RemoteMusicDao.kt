/*
 * Declares access to remote music records: read all, insert one with a Long result, and delete or
 * update several at once with Int results.
 */
package app.database.dao

import com.talvavia.ninjiaslideshow.models.RemoteMusicModel

interface RemoteMusicDao {
    fun getAll(): MutableList<RemoteMusicModel>

    fun insert(remoteMusic: RemoteMusicModel): Long

    fun delete(vararg remoteMusic: RemoteMusicModel): Int

    fun update(vararg remoteMusic: RemoteMusicModel): Int
}
