/*
 * Keeps the transition template and combination catalogues sorted into one list per aspect ratio,
 * and installs downloaded templates into local storage and the database. fetchConfig empties all
 * ten lists at once, then two independent RxJava requests refill them on the main thread through
 * buildCategoryData and buildCombinationData, which only append. fetchFilter replaces the filter
 * categories the same way. installSingleScene unpacks a template archive and records a SingleScene
 * row, and installMaterialJson turns a template's userInputArray into a TemplateMaterials row. The
 * path helpers all build on getTemplateRootDir, placing each template's files under
 * SingleSceneTemplate and then a folder named after its zipName.
 */
package com.talvavia.ninjiaslideshow.templatemanager

import android.content.Context
import app.media.AppStorage
import app.data.DatabaseHolder
import app.network.ApiClient
import app.network.fetchTransitionCategories
import app.preference.AppPreferences
import app.preference.countryCode
import app.ratio.AspectRatio
import com.luck.picture.lib.tools.DateUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ZipUtils
import com.ralvarex.video.nativejni.VideoNative
import com.talvavia.ninjiaslideshow.CommonApplication
import com.talvavia.ninjiaslideshow.models.ApiResponse
import com.talvavia.ninjiaslideshow.models.CategoryFilterModel
import com.talvavia.ninjiaslideshow.models.CategoryTransitionModel
import com.talvavia.ninjiaslideshow.models.CombinationModel
import com.talvavia.ninjiaslideshow.models.CombinationResponse
import com.talvavia.ninjiaslideshow.models.ProductListResponse
import com.talvavia.ninjiaslideshow.models.TransitionCategory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONObject

object TemplateManager {

    /**
     * Directory name given to AppStorage.getDirPath; every template file sits below it.
     */
    private const val TemplateRoot = "Templates"
    private const val SingleSceneTemplate = "SingleSceneTemplate"

    /**
     * Literal token, not a real directory: stored database paths begin with it, and
     * installMaterialJson swaps it for the template's real directory inside image paths.
     */
    val PATH_PREFIX_SINGLE = "$(multiSceneSceneROOT)" //viedo模糊路径

    /**
     * Prefix that getTemplateMp4RealPath strips from relative paths before joining them to the
     * template directory.
     */
    val PATH_PLIST_PREFIX = "$(currentScenePlistROOT)/"

    /**
     * Computed once, when the object is first touched, so AppStorage.instance must be usable by
     * then.
     */
    val waterMarkPath = getTemplateRootDir() + "watermark.png"

    /**
     * Always ends in File.separator, so callers append names without adding one.
     */
    fun getTemplateRootDir(): String {
        return "${AppStorage.instance.getDirPath(TemplateRoot)}${File.separator}"
    }

    /**
     * For each category, collects the templates whose cate_ids hold the category id and whose size
     * is 0 (any ratio) or the ratio's ordinal plus one. For example, a ratio with ordinal 2
     * accepts sizes 3 and 0. Templates keep their order in datas, so a sorted input stays sorted.
     * A category with no matches is still added with an empty product list, and results are
     * appended to the ratio's list, never replacing it.
     */
    fun buildCategoryData(
        projectRatio: AspectRatio,
        categories: List<TransitionCategory>,
        datas: MutableList<TransitionTemplateModel>
    ) {
        val data = arrayListOf<CategoryTransitionModel>()
        for (category in categories) {
            val model = CategoryTransitionModel(category, mutableListOf())
            datas.forEach { template ->
                if (template.cate_ids.contains(model.category.id) && (template.size == projectRatio.ordinal+1 || template.size == 0)) {
                    model.products.add(template)
                }
            }
            data.add(model)
        }
        // Any AspectRatio other than these five builds the models and then discards them.
        if (projectRatio == AspectRatio.SIXTEEN_NINE) {
            sixteenNineCategoryViewModel.addAll(data)
        } else if (projectRatio == AspectRatio.NINE_SIXTEEN) {
            nineSixteenCategoryViewModel.addAll(data)
        } else if (projectRatio == AspectRatio.THREE_FOUR) {
            threeFourCategoryViewModel.addAll(data)
        } else if (projectRatio == AspectRatio.FOUR_THREE) {
            fourThreeCategoryViewModel.addAll(data)
        } else if (projectRatio == AspectRatio.ONE_ONE) {
            oneoneCategoryViewModel.addAll(data)
        }

    }

    /**
     * Applies the same size rule as buildCategoryData, size 0 or ordinal plus one, to combinations
     * that have no categories, and appends the matches to the ratio's list.
     */
    fun buildCombinationData(projectRatio: AspectRatio, datas: MutableList<CombinationModel>) {
        val data = arrayListOf<CombinationModel>()

        datas.forEach {
            if (it.size == projectRatio.ordinal + 1 || it.size == 0) {
                data.add(it)
            }
        }
        if (projectRatio == AspectRatio.SIXTEEN_NINE) {
            sixteenNineCombinationModel.addAll(data)
        } else if (projectRatio == AspectRatio.NINE_SIXTEEN) {
            nineSixteenCombinationModel.addAll(data)
        } else if (projectRatio == AspectRatio.THREE_FOUR) {
            threeFourCombinationModel.addAll(data)
        } else if (projectRatio == AspectRatio.FOUR_THREE) {
            fourThreeCombinationModel.addAll(data)
        } else if (projectRatio == AspectRatio.ONE_ONE) {
            oneoneCombinationModel.addAll(data)
        }

    }

    fun copyRes(context: Context) {
        val waterMarkFile = File(waterMarkPath)
        // Copies only when the file is missing, so a watermark already at this path is kept.
        if (!waterMarkFile.exists()) {
            // copies the bundled asset to the watermark path
            ResourceUtils.copyFileFromAssets(
                "icon_watermark.png",
                waterMarkFile.absolutePath
            )
        }
    }

    /**
     * One list per ratio, emptied by fetchConfig and filled by the build methods on the main
     * thread.
     */
    val oneoneCategoryViewModel = mutableListOf<CategoryTransitionModel>()
    val threeFourCategoryViewModel = mutableListOf<CategoryTransitionModel>()
    val fourThreeCategoryViewModel = mutableListOf<CategoryTransitionModel>()
    val nineSixteenCategoryViewModel = mutableListOf<CategoryTransitionModel>()
    val sixteenNineCategoryViewModel = mutableListOf<CategoryTransitionModel>()
    val oneoneCombinationModel = mutableListOf<CombinationModel>()
    val threeFourCombinationModel = mutableListOf<CombinationModel>()
    val fourThreeCombinationModel = mutableListOf<CombinationModel>()
    val nineSixteenCombinationModel = mutableListOf<CombinationModel>()
    val sixteenNineCombinationModel = mutableListOf<CombinationModel>()

    /**
     * Replaced as a whole by fetchFilter, never appended to.
     */
    var filterCategoryModel: List<CategoryFilterModel> = ArrayList()


    /**
     * The clears run at once, so every list stays empty until a response arrives. If a request
     * fails, its lists stay empty, because the error handlers do nothing.
     */
    fun fetchConfig() {
        oneoneCategoryViewModel.clear()
        threeFourCategoryViewModel.clear()
        fourThreeCategoryViewModel.clear()
        nineSixteenCategoryViewModel.clear()
        sixteenNineCategoryViewModel.clear()
        oneoneCombinationModel.clear()
        threeFourCombinationModel.clear()
        fourThreeCombinationModel.clear()
        nineSixteenCombinationModel.clear()
        sixteenNineCombinationModel.clear()
        // zipWith waits for both the categories and the product list before the handler runs once
        // with the pair.
        ApiClient.service.fetchTransitionCategories()
            .zipWith(ApiClient.service.getProductList(mutableMapOf())) { categories, resposne ->
                Pair(categories, resposne)
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val data = (it.second as ApiResponse<*>).data as ProductListResponse
                // Only products with shows equal to 1 reach the catalogue.
                val singles = data.list.filter { data->data.shows == 1}.toMutableList()
                singles.let {
                    if (it.size > 1) {
                        // Comparing the negated sort values orders the list by sort, highest
                        // first: sorts 5, 2 and 9 become 9, 5, 2.
                        it.sortWith { o1, o2 -> (-o1.sort).compareTo(-o2.sort) }
                    }
                }

                // All five calls share the same sorted singles list and each filters it
                // separately, so a template of size 0 lands in every ratio.
                TemplateManager.buildCategoryData(
                    AspectRatio.SIXTEEN_NINE,
                    it.first as List<TransitionCategory>,
                    singles
                )

                TemplateManager.buildCategoryData(
                    AspectRatio.NINE_SIXTEEN,
                    it.first as List<TransitionCategory>,
                    singles
                )

                TemplateManager.buildCategoryData(
                    AspectRatio.ONE_ONE,
                    it.first as List<TransitionCategory>,
                    singles
                )

                TemplateManager.buildCategoryData(
                    AspectRatio.THREE_FOUR,
                    it.first as List<TransitionCategory>,
                    singles
                )

                TemplateManager.buildCategoryData(
                    AspectRatio.FOUR_THREE,
                    it.first as List<TransitionCategory>,
                    singles
                )
            }, {}, {})

        //图集
        val params = mapOf<String, Any>(
            "cid" to AppPreferences.countryCode
        )
        // Runs independently of the template request above, so either may finish first. The
        // country code from preferences is the only parameter.
        ApiClient.service.getCombinationList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val data = (it.data as CombinationResponse).combination_list.toMutableList()
                TemplateManager.buildCombinationData(AspectRatio.SIXTEEN_NINE, data)
                // A combination of size 0 is added to all five ratio lists.
                TemplateManager.buildCombinationData(AspectRatio.NINE_SIXTEEN, data)
                TemplateManager.buildCombinationData(AspectRatio.ONE_ONE, data)
                TemplateManager.buildCombinationData(AspectRatio.THREE_FOUR, data)
                TemplateManager.buildCombinationData(AspectRatio.FOUR_THREE, data)

            }, {}, {})
    }

    fun fetchFilter() {
        //通用滤镜
        val voiceParams = mutableMapOf<String, Any>()
        // Sends an empty parameter map. A response with null data leaves the previous
        // filterCategoryModel in place.
        ApiClient.service.getFilterCategories(voiceParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it.data?.let { data ->
                    filterCategoryModel = data
                }
            }, {}, {})
    }


    /**
     * Returns false only when both SamplePNGName and SampleBGName are missing or equal to "-100".
     * For example, {"SampleBGName":"bg.png"} gives true, and {} gives false.
     */
    private fun isMoreInfo(obj: JSONObject): Boolean {

        val h5 = "-100"
        val bg = obj.optString("SampleBGName", h5)
        val fr = obj.optString("SamplePNGName", h5)
        when {
            bg.contentEquals(h5) -> {
                if (fr.contentEquals(h5)) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Returns false if unzipping or the insert throws. Files already unpacked stay on disk when
     * the insert fails.
     */
    fun installSingleScene(zipFilePath: String, model: TransitionTemplateModel): Boolean {
        return try {
            val size = model.sceneSize
            // The trailing slash is removed from the target directory. The paths recorded below
            // and getSingleGroupFile expect the archive to unpack a top-level folder named after
            // zipName.
            ZipUtils.unzipFile(zipFilePath, getSingleSceneTemplateDir().removeSuffix("/"))
            // The row stores paths beginning with PATH_PREFIX_SINGLE, not absolute ones. The json
            // path, token/zipName/zipName.json, mirrors the real file that getSingleGroupFile
            // names. A null pname_en or cover becomes "", and a missing frame rate or frame count
            // becomes 10 or 100.
            val scene = com.wepai.kepai.database.entity.SingleScene(
                model.id.toString(),
                PATH_PREFIX_SINGLE + File.separator + model.zipName + File.separator + model.zipName + ".json",
                PATH_PREFIX_SINGLE + File.separator + model.zipName + File.separator,
                size.width,
                size.height,
                8,
                pname = model.pname_en ?: "",
                img = model.cover ?: "",
                "",
                "",
                model.frame_rate ?: 10,
                model.total_frames ?: 100
            )
            DatabaseHolder.instance.getDatabase().singleSceneDao().insert(scene)
            true
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * Reads the material file and walks userInputArray. Each entry either sets the single moreInfo
     * or appends one TemplateMaterial, and all of them are stored as one TemplateMaterials row
     * under the model's id. Any exception while reading, parsing or inserting returns false. An
     * absent userInputArray comes back null, the length call throws, and the method returns false.
     */
    fun installMaterialJson(materialJsonPath: String, model: TransitionTemplateModel): Boolean {
        return try {
            val info = FileIOUtils.readFile2String(materialJsonPath, Charsets.UTF_8.name())
            val searchRoot = JSONObject(info)
            val jsonMaterial = searchRoot.optJSONArray("userInputArray")
            val userInputId = model.id

            val material = TemplateMaterials(
                userInputId, mutableListOf(),
            )

            for (i in 0 until jsonMaterial.length()) {
                val jsonObject = jsonMaterial.optJSONObject(i)
                // If several entries count as more info, the last one overwrites moreInfo.
                if (isMoreInfo(jsonObject)) {
                    val isSpeedVideo = jsonObject.optString("isSpeedVideo")
                    val h5 = "isOtherScene"
                    val isOtherScene = jsonObject.optString(h5)
                    val isOtherSceneTime = jsonObject.optString("isOtherSceneTime")
                    val isOtherScenerenderKey = jsonObject.optString("isOtherScenerenderKey")
                    val isOtherScenevolumeKey = jsonObject.optString("isOtherScenevolumeKey")
                    val automaticStop = jsonObject.optString("automaticStop")
                    val automaticStopTime: MutableMap<String, String> = LinkedHashMap()
                    // Copies every key of automaticStopTime as a string, keeping the JSON order
                    // through the LinkedHashMap. Without that object, the map stays empty.
                    jsonObject.optJSONObject("automaticStopTime")?.let { obj ->
                        obj.keys()?.let { keys ->
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val value = obj.optString(key, "")
                                automaticStopTime[key] = value
                            }
                        }
                    }
                    val allTime = jsonObject.optString("allTime")
                    val isPreviewType = jsonObject.optString("isPreviewType")
                    val isLandscape = jsonObject.optString("isLandscape")
                    val samplePNGName = jsonObject.optString("SamplePNGName")
                    val sampleBGName = jsonObject.optString("SampleBGName")
                    val previewVideoName = jsonObject.optString("previewVideoName")
                    val isUserCostom = jsonObject.optString("isUserCostom")

                    material.moreInfo = TemplateMoreInfo(
                        isSpeedVideo,
                        isOtherScene,
                        isOtherSceneTime,
                        isOtherScenerenderKey,
                        isOtherScenevolumeKey,
                        automaticStop,
                        automaticStopTime,
                        allTime,
                        isPreviewType,
                        isLandscape,
                        samplePNGName,
                        sampleBGName,
                        previewVideoName,
                        isUserCostom,
                    )
                } else {
                    val aspectHeight = jsonObject.optInt("aspectHeight")
                    val aspectWidth = jsonObject.optInt("aspectWidth")
                    val chinesePlaceholder = jsonObject.optString("chinesePlaceholder")
                    val englishPlaceholder = jsonObject.optString("englishPlaceholder")
                    val japanesePlaceholder = jsonObject.optString("japanesePlaceholder")
                    val traditionalPlaceholder = jsonObject.optString("traditionalPlaceholder")
                    val renderMapKey = jsonObject.optString("renderMapKey")
                    val volumeMapKey = jsonObject.optString("volumeMapKey")
                    val userInputType = jsonObject.optInt("userInputType")
                    // A missing duration becomes -1.
                    val duration = jsonObject.optDouble("duration", -1.0).toFloat()
                    val isCutout = jsonObject.optBoolean("isCutout", false)
                    val isPositionAdjustment = jsonObject.optBoolean("isPositionAdjustment", false)
                    var maxLine = 0
                    var maxLenght = 0
                    // Both values are read as strings and parsed. A missing or non-numeric maxLine
                    // throws before maxLenght is read, leaving both at 0. A valid maxLine "3" with
                    // a bad maxLenght keeps maxLine at 3 and maxLenght at 0.
                    try {
                        maxLine = jsonObject.optString("maxLine").toInt()
                        maxLenght = jsonObject.optString("maxLenght").toInt()
                    } catch (e: Exception) {
                    }

                    // Replaces the token, case-sensitively, with the template's absolute
                    // directory, which ends in a separator. A missing key gives an empty string.
                    val afterImg = jsonObject.optString("afterImg", "")!!.replace(
                        PATH_PREFIX_SINGLE,
                        getTemplateResourcePath(model),
                        false
                    )
                    val beforeImg = jsonObject.optString("beforeImg", "")!!.replace(
                        PATH_PREFIX_SINGLE,
                        getTemplateResourcePath(model),
                        false
                    )

                    val preProcessMode = jsonObject.optInt("preProcessMode")
                    val cutoutAlignMode = jsonObject.optInt("cutoutAlignMode")
                    val dilateIntensity = jsonObject.optInt("dilateIntensity")

                    val materialItem = TemplateMaterial(
                        aspectHeight,
                        aspectWidth,
                        chinesePlaceholder,
                        englishPlaceholder,
                        japanesePlaceholder,
                        traditionalPlaceholder,
                        dilateIntensity,
                        renderMapKey,
                        volumeMapKey,
                        duration,
                        userInputType,
                        null,
                        false,
                        isCutout,
                        beforeImg,
                        afterImg,
                        isPositionAdjustment,
                        maxLenght,
                        maxLine,
                        0,
                        preProcessMode,
                        cutoutAlignMode
                    )

                    // Entries keep the order they had in userInputArray.
                    material.materials?.add(materialItem)
                }
            }

            DatabaseHolder.instance.getDatabase().templateMaterialsDao().insert(material)

            true
        } catch (e: java.lang.Exception) {
            false
        }

    }

    /**
     * The name joins the time in nanoseconds and the thread id with no separator. For example, time
     * 1000 on thread 7 gives "temp_10007.mp4". Callers take one path for a copy and the next for its
     * trimmed output, so two calls must not share a path.
     */
    fun getTemplateMaterialVideoPath(): String =
        AppStorage.instance.getTempFilePath("temp_${System.nanoTime()}${Thread.currentThread().id}.mp4")

    /**
     * The template root, then SingleSceneTemplate, then zipName, each followed by a separator.
     */
    fun getTemplateResourcePath(templateEffectModel: TransitionTemplateModel): String =
        "${getSingleSceneTemplateDir()}${templateEffectModel.zipName}${File.separator}"

    fun getSingleSceneTemplateDir() = "${getTemplateRootDir()}$SingleSceneTemplate${File.separator}"

    /**
     * The template's zipName.json inside its own folder. isTemplateExist and
     * getTemplateSceneString both depend on this file.
     */
    fun getSingleGroupFile(model: TransitionTemplateModel): File {
        return File(getTemplateResourcePath(model) + model.zipName + ".json")
    }

    fun getTemplateResPath(
        fileName: String,
        templateEffectModel: TransitionTemplateModel
    ): String {
        return "${getTemplateResourcePath(templateEffectModel)}$fileName"
    }

    /**
     * 检测本地是否已经有模版
     */
    fun isTemplateExist(templateEffectModel: TransitionTemplateModel): Boolean {
        // Only the scene json is checked, so a folder missing other files still counts as
        // installed.
        return FileUtils.isFileExists(getSingleGroupFile(templateEffectModel))
    }

    fun getTemplateReplacePath(templateEffectModel: TransitionTemplateModel): String =
        "${getTemplateResourcePath(templateEffectModel)}${"replace.mp4"}"

    /**
     * Builds the same path as getTemplateResPath(name, model).
     */
    fun getOriginFacePath(
        templateEffectModel: TransitionTemplateModel,
        name: String
    ): String {
        return "${getSingleSceneTemplateDir()}${templateEffectModel.zipName}${File.separator}$name"
    }

    /**
     * Joins the thread id and the current milliseconds with no separator. For example, thread 12
     * at time 345 gives "12345.zip", so two calls on one thread in the same millisecond return the
     * same path.
     */
    fun getTemplateDownloadZip(): String =
        "${AppStorage.instance.getDownloadDir()}${File.separator}${Thread.currentThread().id}${System.currentTimeMillis()}.zip"

    /**
     * Named the same way as getTemplateDownloadZip, but ending in .json.
     */
    fun getTemplateDownloadMaterial(): String =
        "${AppStorage.instance.getDownloadDir()}${File.separator}${Thread.currentThread().id}${System.currentTimeMillis()}.json"

    /**
     * 加载模版json模版
     */
    fun getTemplateSceneString(templateEffectModel: TransitionTemplateModel): String {
        // Reads the scene json through the native library instead of Kotlin file IO.
        return VideoNative.stringFromFile(getSingleGroupFile(templateEffectModel).absolutePath)
    }

    fun replaceFile(srcPath: String, templateEffectModel: TransitionTemplateModel) {
        // The listener returns true, so an existing replace.mp4 is overwritten. The copy's result
        // is ignored.
        FileUtils.copy(srcPath, getTemplateReplacePath(templateEffectModel)) { _, _ ->
            return@copy true
        }
    }

    fun isMultiGroup(model: TransitionTemplateModel): Boolean {
        // Returns false for every model.
        return false
    }

    fun getMusicPath(templateEffectModel: TransitionTemplateModel): String {
        // Every template's music is expected under the fixed name output_mp3.mp3.
        return "${getSingleSceneTemplateDir()}${templateEffectModel.zipName}${File.separator}output_mp3.mp3"
    }

    fun getTemplateMp4RealPath(
        relativePath: String,
        model: TransitionTemplateModel
    ): String {
        // Strips the prefix wherever it occurs, case-sensitively. For example,
        // "$(currentScenePlistROOT)/clip.mp4" becomes the template directory plus "clip.mp4".
        return getTemplateResourcePath(model) + relativePath.replace(
            PATH_PLIST_PREFIX, "",
            false
        )
    }

    fun test() {
    }

    /**
     * Returns a File in the app cache directory without creating it. The name joins DateUtils'
     * name for the IMG_CROP_ prefix with the thread id.
     */
    fun getTemplateMaterialFile(): File {
        val start = "IMG_CROP_"
        return File(
            CommonApplication.appContext.cacheDir,
            "${DateUtils.getCreateFileName(start)}${Thread.currentThread().id}.png"
        )
    }

}
