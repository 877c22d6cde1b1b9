/*
 * Feeds the home screen: it subscribes to the project and work-data tables, requests banner,
 * template and app-config data from the network, and exposes saving and deleting of projects and
 * work data. Every load runs on the io scheduler and is delivered on the main thread, where the
 * result is passed to setValue. Each incoming project list also prunes work directories that no
 * project points to. Errors from the banner, template and config requests are swallowed, so the
 * matching LiveData keeps its previous value.
 */
package app.viewmodel.main

import android.util.Log
import app.data.DatabaseHolder
import app.media.MediaPathProvider
import app.network.ApiClient
import app.network.fetchBannerConfig
import app.preference.AppPreferences
import app.preference.countryCode
import app.preference.free
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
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
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlin.concurrent.thread
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 主页面 ViewModel，负责：
 * 1. 加载草稿列表、工作数据列表、Banner 配置、模板数据和 App 配置。
 * 2. 提供项目的保存、删除和批量删除操作。
 * 3. 暴露可观察的 LiveData 供 UI 绑定。
 */
class MainViewModel : ViewModel() {
    var currentProject: UserProject? = null

    val banners = MutableLiveData<List<BannerModel>>()

    val userProjects = MutableLiveData<List<UserProject>>()
    val workDataList = MutableLiveData<MutableList<WorkData>>()

    val selectedIndex = MutableLiveData<Int>()
    val templateIndex = MutableLiveData<Int>()

    //静态模板数据
    val templateData = MutableLiveData<TemplateDataResponse>()
    //动态模板
    val transitions = MutableLiveData<List<TransitionTemplateModel>>()

    val transition = MutableLiveData<TransitionTemplateModel>()

    val totalCount = MutableLiveData<Int>()

    val progress = MutableLiveData<Int>()

    val status = MutableLiveData<Int>()

    val appConfig = MutableLiveData<AppConfig>()

    /**
     * Holds the two database subscriptions so that onCleared can dispose them.
     */
    private val disposables = CompositeDisposable()

    init {
        // Each list emitted by this query replaces userProjects and then triggers directory
        // pruning, so pruning always uses the latest project list.
        disposables.add(DatabaseHolder.instance.database.userProjectDao().getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::cleanOrphanDirs, this::logProjectsError, this::logProjectsComplete))

        disposables.add(DatabaseHolder.instance.database.workDataDao().getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::sortWorkDataList, this::logWorkDataError, this::logWorkDataComplete))

        ApiClient.service.fetchBannerConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onBannerLoaded, this::ignoreBannerError, this::ignoreBannerComplete)


        loadInitialData()
    }

    // region 加载草稿逻辑
    private fun cleanOrphanDirs(list: List<UserProject>?) {
        Log.e("MainViewModel", list.toString())
        userProjects.setValue(list?.toMutableList())
        // An entry is deleted unless its absolute path exactly equals some project's
        // workDirectory. For example, with entries A and B and projects pointing only at A, B is
        // removed. A relative or differently formatted path would not match.
        val dirs = FileUtils.listFilesInDir(MediaPathProvider.WorkPaths.rootWorkDir)
        for (file in dirs) {
            val path = file.absolutePath
            var exists = false
            // This reads the value set just above. If the emitted list was null, the fallback is
            // an empty list, so every entry in the root work directory is deleted.
            for (p in userProjects.value ?: emptyList()) {
                if (path == p.workDirectory) {
                    exists = true
                }
            }
            if (!exists) {
                FileUtils.delete(path)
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
        // The list is sorted in ascending createdTime order, so the oldest item comes first. A
        // null list stores null.
        workDataList.setValue(list?.sortedBy { it.createdTime }?.toMutableList())
    }

    private fun logWorkDataError(throwable: Throwable) {
        Log.e("MainViewModel", throwable.toString())
    }

    private fun logWorkDataComplete() {
        Log.e("MainViewModel", "onComplete")
    }

    private fun onBannerLoaded(response: BannerConfigResponse) {
        banners.setValue(response.config.banner_list)
    }
    // endregion


    //region 项目
    fun deleteProject(project: UserProject) {
        // Each call starts a new plain thread with no completion callback. The change reaches
        // userProjects only through the getAll subscription.
        thread {
            DatabaseHolder.instance.database.userProjectDao().delete(project)
        }
    }

    fun saveProject(project: UserProject) {
        thread {
            DatabaseHolder.instance.database.userProjectDao().insert(project)
        }
    }
    //endregion

    //region 删除草稿逻辑
    fun deleteProjects(project: List<UserProject>): Observable<Boolean> {
        // Nothing runs until the caller subscribes. After that, the files and rows are deleted on
        // io, and true is delivered on the main thread.
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            deleteProjectsInBackground(project, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun deleteWorkData(workData: List<WorkData>): Observable<Boolean> {
        // The shared list is changed in place before any background work starts. Setting the same
        // reference again is what notifies observers.
        workDataList.value?.removeAll(workData)
        workDataList.setValue(workDataList.value)

        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            deleteWorkDataInBackground(workData, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An exception thrown here inside Observable.create reaches the subscriber as onError instead
     * of emitting true.
     */
    @Throws(Exception::class)
    private fun deleteProjectsInBackground(project: List<UserProject>, emitter: ObservableEmitter<Boolean>) {
        // Directories are deleted before the database rows. If a file deletion throws, the rows
        // are kept.
        for (p in project) {
            FileUtils.delete(p.workDirectory)
        }
        val dao = DatabaseHolder.instance.database.userProjectDao()
        dao.delete(*project.toTypedArray())
        emitter.onNext(true)
    }

    @Throws(Exception::class)
    private fun deleteWorkDataInBackground(workData: List<WorkData>, emitter: ObservableEmitter<Boolean>) {
        for (workData1 in workData) {
            FileUtils.delete(File(workData1.workPath))
        }
        val dao = DatabaseHolder.instance.database.workDataDao()
        dao.delete(*workData.toTypedArray())
        emitter.onNext(true)
    }
    //endregion


    fun loadInitialData() {
        // Templates are requested for the stored country code, which is sent under the key cid.
        ApiClient.service.getTemplates(hashMapOf("cid" to AppPreferences.countryCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onTemplateLoaded,
                this::ignoreTemplateError,
                this::ignoreTemplateComplete
            )
        ApiClient.service.getAppConfig(hashMapOf("cid" to AppPreferences.countryCode, "name" to "app_config"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onAppConfigLoaded, this::ignoreAppConfigError, this::ignoreAppConfigComplete)
    }


    private fun onTemplateLoaded(response: ApiResponse<TemplateDataResponse>) {
        templateData.setValue(response.data)
    }

    private fun ignoreTemplateError(throwable: Throwable) {

    }

    private fun ignoreTemplateComplete() {

    }

    private fun onAppConfigLoaded(response: ApiResponse<AppConfigResponse>) {
        // A response that is not successful leaves both appConfig and the free flag untouched.
        if (response.success()) {
            response.data.config.apply {
                this@MainViewModel.appConfig.setValue(this)
                // The flag becomes true only when both values equal 2. Otherwise it is overwritten
                // with false.
                AppPreferences.free = AppUtils.getAppVersionCode() == 2 && myyy == 2
            }
        }
    }

    private fun ignoreAppConfigError(throwable: Throwable) {

    }

    private fun ignoreAppConfigComplete() {

    }

    override fun onCleared() {
        // clear disposes the held subscriptions but leaves the container usable, which is
        // different from dispose.
        disposables.clear()
        super.onCleared()
    }
}
