/*
 * Writes one UserProject row for the current workplace through the shared DAO, wrapped as a () ->
 * Unit so it can be passed wherever such a function is expected.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import app.data.DatabaseHolder
import com.talvavia.ninjiaslideshow.database.entity.UserProject
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene

class SaveProjectTask(
    private val scene: DisplayScene,
    private val activity: WorkplaceActivity,
    private val title: String,
    private val sceneIndex: Int,
    private val timestamp: Long
) : () -> Unit {
    override fun invoke() {
        saveProject()
    }

    private fun saveProject() {
        // The name and creation time come from the activity's current project when there is one.
        // Otherwise the name is "unknown" and the creation time falls back to the timestamp, which
        // also fills the next field either way.
        DatabaseHolder.getInstance().userProjectDao.insert(
            UserProject(
                scene.workplaceFolder,
                activity.getUserProject()?.name?:"unknown",
                title,
                sceneIndex,
                activity.getUserProject()?.createTime ?: timestamp,
                timestamp,
                activity.aspectRatio.ordinal,
                scene.workplaceFolder
            )
        )
    }
}
