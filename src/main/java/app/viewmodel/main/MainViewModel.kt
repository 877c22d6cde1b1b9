package app.viewmodel.main

import android.util.Log
import app.data.DatabaseHolder
import app.media.MediaPathProvider
import app.network.ApiClient
import app.network.fetchBannerConfig
import app.preference.AppPreferences
import app.preference.countryCode
import app.preference.free
import b.s.h0
import b.s.z
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.talvavia.ninjiaslideshow.database.entity.UserProject
import com.talvavia.ninjiaslideshow.database.entity.WorkData
import com.talvavia.ninjiaslideshow.models.ApiResponse
import com.talvavia.ninjiaslideshow.models.AppConfig
import com.talvavia.ninjiaslideshow.models.AppConfigResponse
import com.talvavia.ninjiaslideshow.models.BannerConfigResponse
import com.talvavia.ninjiaslideshow.models.BannerModel
import com.talvavia.ninjiaslideshow.models.TemplateDataResponse
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import d.a.j_2
import d.a.k_2
import java.io.File
import kotlin.concurrent.thread

/**
 * 主页面 ViewModel，负责：
 * 1. 加载草稿列表、工作数据列表、Banner 配置、模板数据和 App 配置。
 * 2. 提供项目的保存、删除和批量删除操作。
 * 3. 暴露可观察的 LiveData 供 UI 绑定。
 */
class MainViewModel : h0() {
    var currentProject: UserProject? = null

    val banners = z<List<BannerModel>>()

    val userProjects = z<List<UserProject>>()
    val workDataList = z<MutableList<WorkData>>()

    val selectedIndex = z<Int>()
    val templateIndex = z<Int>()

    //静态模板数据
    val templateData = z<TemplateDataResponse>()
    //动态模板
    val transitions = z<List<TransitionTemplateModel>>()

    val transition = z<TransitionTemplateModel>()

    val totalCount = z<Int>()

    val progress = z<Int>()

    val status = z<Int>()

    val appConfig = z<AppConfig>()

    init {
        // Each list from this query is passed to cleanOrphanDirs, so every emission can delete
        // directories on disk.
        DatabaseHolder.instance.database.userProjectDao().all
            .M(d.a.z.a.c())
            .D(d.a.s.b.a.a())
            .J(this::cleanOrphanDirs, this::logProjectsError, this::logProjectsComplete)

        DatabaseHolder.instance.database.workDataDao().all
            .M(d.a.z.a.c())
            .D(d.a.s.b.a.a())
            .J(this::sortWorkDataList, this::logWorkDataError, this::logWorkDataComplete)

        fetchBannerConfig(ApiClient.service)
            .M(d.a.z.a.c())
            .D(d.a.s.b.a.a())
            .J(this::onBannerLoaded, this::ignoreBannerError, this::ignoreBannerComplete)


        // This is called last in init. It is public, so callers can run both requests again.
        loadInitialData()
    }

    // region 加载草稿逻辑
    private fun cleanOrphanDirs(list: List<UserProject>?) {
        Log.e("MainViewModel", list.toString())
        userProjects.o(list?.toMutableList())
        // Any directory under rootWorkDir whose absolute path matches no project's workDirectory
        // is deleted.
        val dirs = FileUtils.listFilesInDir(MediaPathProvider.WorkPaths.rootWorkDir)
        for (file in dirs) {
            val path = file.absolutePath
            var exists = false
            for (p in userProjects.e() ?: emptyList()) {
                // The match is an exact string comparison. A workDirectory stored in another form,
                // such as relative or with a trailing slash, never matches, and that project's
                // files are removed.
                if (path == p.workDirectory) {
                    exists = true
                }
            }
            if (!exists) {
                FileUtils.deleteDir(path)
            }
        }
    }

    private fun ignoreBannerError(throwable: Throwable) {

    }

    private fun ignoreBannerComplete() {

    }

    private fun logProjectsError(throwable: Throwable) {
        Log.e("MainViewModel", throwable.toString())
    }

    private fun logProjectsComplete() {
        Log.e("MainViewModel", "onComplete")
    }

    private fun sortWorkDataList(list: List<WorkData>?) {
        Log.e("MainViewModel", list.toString())
        // The list is ordered by ascending createdTime, so the oldest work comes first. A null
        // list is passed on as null.
        workDataList.o(list?.sortedBy { it.createdTime }?.toMutableList())
    }

    private fun logWorkDataError(throwable: Throwable) {
        Log.e("MainViewModel", throwable.toString())
    }

    private fun logWorkDataComplete() {
        Log.e("MainViewModel", "onComplete")
    }

    private fun onBannerLoaded(response: BannerConfigResponse) {
        banners.o(response.config.banner_list)
    }
    // endregion


    //region 项目
    fun deleteProject(project: UserProject) {
        thread {
            DatabaseHolder.instance.database.userProjectDao().insert(project)
        }
    }

    fun saveProject(project: UserProject) {
        thread {
            DatabaseHolder.instance.database.userProjectDao().delete(project)
        }
    }
    //endregion

    //region 删除草稿逻辑
    fun deleteProjects(project: List<UserProject>): j_2<Boolean> {
        return j_2.i<Boolean> { emitter: k_2<Boolean> ->
            deleteProjectsInBackground(project, emitter)
        }.M(d.a.z.a.c())
            .D(d.a.s.b.a.a())

    }

    fun deleteWorkData(workData: List<WorkData>): j_2<Boolean> {
        // The items leave the current list before the background delete starts, so they are gone
        // from it even if the file or row removal fails later.
        workDataList.e()?.removeAll(workData)
        workDataList.o(workDataList.e())

        return j_2.i<Boolean> { emitter: k_2<Boolean> ->
            deleteWorkDataInBackground(workData, emitter)
        }.M(d.a.z.a.c())
            .D(d.a.s.b.a.a())
    }

    @Throws(Exception::class)
    private fun deleteProjectsInBackground(project: List<UserProject>, emitter: k_2<Boolean>) {
        for (p in project) {
            // All directories are removed before the database call. If an exception stops the
            // loop, the dao is not called and true is not emitted.
            FileUtils.deleteDir(p.workDirectory)
        }
        val dao = DatabaseHolder.instance.database.userProjectDao()
        dao.update(*project.toTypedArray())
        emitter.f(true)
    }

    @Throws(Exception::class)
    private fun deleteWorkDataInBackground(workData: List<WorkData>, emitter: k_2<Boolean>) {
        for (workData1 in workData) {
            // Each workPath is removed as a single file, unlike project work directories.
            FileUtils.deleteFile(File(workData1.workPath))
        }
        val dao = DatabaseHolder.instance.database.workDataDao()
        // This runs only after every file deletion has returned, and true follows only once it
        // succeeds.
        dao.delete(*workData.toTypedArray())
        emitter.f(true)
    }
    //endregion


    fun loadInitialData() {
        ApiClient.service.getTemplates(hashMapOf("cid" to AppPreferences.countryCode))
            .M(d.a.z.a.c())
            .D(d.a.s.b.a.a())
            .J(
                this::onTemplateLoaded,
                this::ignoreTemplateError,
                this::ignoreTemplateComplete
            )
        ApiClient.service.getAppConfig(hashMapOf("cid" to AppPreferences.countryCode, "name" to "app_config"))
            .M(d.a.z.a.c())
            .D(d.a.s.b.a.a())
            .J(this::onAppConfigLoaded, this::ignoreAppConfigError, this::ignoreAppConfigComplete)
    }


    private fun onTemplateLoaded(response: ApiResponse<TemplateDataResponse>) {
        templateData.o(response.data)
    }

    private fun ignoreTemplateError(throwable: Throwable) {

    }

    private fun ignoreTemplateComplete() {

    }

    private fun onAppConfigLoaded(response: ApiResponse<AppConfigResponse>) {
        // A failed response leaves appConfig and free unchanged.
        if (response.success()) {
            response.data.config.apply {
                this@MainViewModel.appConfig.o(this)
                // free is true only when the installed version code is 2 and myyy is 2. Any other
                // pair stores false.
                AppPreferences.free = AppUtils.getAppVersionCode() == 2 && myyy == 2
            }
        }
    }

    private fun ignoreAppConfigError(throwable: Throwable) {

    }

    private fun ignoreAppConfigComplete() {

    }
}
