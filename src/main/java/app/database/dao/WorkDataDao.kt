/*
 * Declares work data access: all records as an Observable of lists, an insert of one that returns
 * a Long, and a vararg delete that returns an Int.
 */
package app.database.dao

import com.talvavia.ninjiaslideshow.database.entity.WorkData
import io.reactivex.Observable

interface WorkDataDao {

    fun getAll(): Observable<MutableList<WorkData>>

    fun insert(workData: WorkData): Long

    fun delete(vararg workDatas: WorkData): Int
}
