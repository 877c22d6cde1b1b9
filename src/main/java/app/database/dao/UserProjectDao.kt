package app.database.dao

import com.talvavia.ninjiaslideshow.database.entity.UserProject
import d.a.j_2

interface UserProjectDao {

    /**
     * Only getAll is wrapped in j_2; the other methods return plain values.
     */
    fun getAll(): j_2<MutableList<UserProject>>

    fun update(vararg projects: UserProject): Int

    fun delete(vararg projects: UserProject): Int

    fun insert(userProjects: UserProject): Long
}
