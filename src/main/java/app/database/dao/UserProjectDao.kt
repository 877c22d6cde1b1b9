/*
 * Declares user project access: all projects arrive as an RxJava Observable of lists, while
 * update, delete and insert return an Int or Long directly.
 */
package app.database.dao

import com.talvavia.ninjiaslideshow.database.entity.UserProject
import io.reactivex.Observable

interface UserProjectDao {

    fun getAll(): Observable<MutableList<UserProject>>

    fun update(vararg projects: UserProject): Int

    fun delete(vararg projects: UserProject): Int

    fun insert(userProjects: UserProject): Long
}
