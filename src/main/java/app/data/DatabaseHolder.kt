/*
 * Builds one Room database when the object is first used and returns that same instance from a
 * property and from two getter functions. If the schema version changes with no migration, Room
 * drops and rebuilds the tables.
 */
package app.data

import androidx.room.Room
import com.talvavia.ninjiaslideshow.CommonApplication
import com.talvavia.ninjiaslideshow.database.AppDataBase

object DatabaseHolder {
    private val database: AppDataBase =
        Room.databaseBuilder(
            CommonApplication.appContext,
            AppDataBase::class.java,
            "database-name"
        )
            .fallbackToDestructiveMigration()
            .build()

    /**
     * The Kotlin getter would otherwise compile to getInstance(), clashing on the JVM with the
     * function below, so Java sees it as instance().
     */
    @get:JvmName("instance")
    val instance: AppDataBase get() = database

    fun getInstance(): AppDataBase = database

    fun getDatabase(): AppDataBase = database
}
