package app.database.dao

import com.talvavia.ninjiaslideshow.database.entity.WorkData
import d.a.j_2

interface WorkDataDao {

    /**
     * Only getAll is wrapped in j_2; insert and delete return plain values.
     */
    fun getAll(): j_2<MutableList<WorkData>>

    fun insert(workData: WorkData): Long

    fun delete(vararg workDatas: WorkData): Int
}
