/*
 * Declares listing all transition templates, inserting one with a Long result, and deleting any
 * number of them with an Int result.
 */
package app.database.dao

import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

interface TransitionTemplateDao {
    fun getAll(): MutableList<TransitionTemplateModel>

    fun insert(templateModel: TransitionTemplateModel): Long

    fun delete(vararg templates: TransitionTemplateModel): Int
}
