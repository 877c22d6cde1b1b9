/*
 * Declares a query of template materials by a type string, returned as an RxJava Observable, plus
 * an insert of one record that returns a Long.
 */
package app.database.dao

import com.talvavia.ninjiaslideshow.templatemanager.TemplateMaterials
import io.reactivex.Observable

interface TemplateMaterialsDao {
    fun queryMaterials(type: String): Observable<TemplateMaterials>

    fun insert(templateMaterials: TemplateMaterials): Long
}
