package app.database.dao

import com.talvavia.ninjiaslideshow.templatemanager.TemplateMaterials
import d.a.j_2

interface TemplateMaterialsDao {
    /**
     * Materials are looked up by their type string; the result comes wrapped in j_2.
     */
    fun queryMaterials(type: String): j_2<TemplateMaterials>

    fun insert(templateMaterials: TemplateMaterials): Long
}
