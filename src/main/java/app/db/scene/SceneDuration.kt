/*
 * Declares inserting a SingleScene, returning a Long result.
 */
package app.db.scene

import com.wepai.kepai.database.entity.SingleScene

interface SceneDuration {
    fun insert(scene: SingleScene): Long
}
