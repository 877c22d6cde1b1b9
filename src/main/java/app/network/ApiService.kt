/*
 * Declares the server endpoints as form-encoded POSTs whose fields come from the caller's map,
 * each returning an Observable of ApiResponse. Several paths back more than one method.
 * get_config_by_name serves QA, category, app and banner config, which differ only by the name
 * field the caller puts in the map, so the declared response type must match the name sent.
 */
package app.network

import com.talvavia.ninjiaslideshow.models.ApiResponse
import com.talvavia.ninjiaslideshow.models.AppConfigResponse
import com.talvavia.ninjiaslideshow.models.BannerConfigResponse
import com.talvavia.ninjiaslideshow.models.CateConfigResponse
import com.talvavia.ninjiaslideshow.models.CategoryFilterModel
import com.talvavia.ninjiaslideshow.models.CombinationResponse
import com.talvavia.ninjiaslideshow.models.MusicResponse
import com.talvavia.ninjiaslideshow.models.ProductListResponse
import com.talvavia.ninjiaslideshow.models.QAConfigResponse
import com.talvavia.ninjiaslideshow.models.TemplateDataResponse
import com.talvavia.ninjiaslideshow.models.TemplateTypeResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {
    /**
     * fetchQAConfig sends name android_qa_list here; fetchBannerConfig sends banner_list_v2
     * through getBannerConfig, and fetchTransitionCategories sends transition_cate_list through
     * getCateConfig.
     */
    @FormUrlEncoded
    @POST("/video_api/get_config_by_name")
    fun getQAConfig(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<QAConfigResponse>>

    @FormUrlEncoded
    @POST("/video_api/get_config_by_name")
    fun getCateConfig(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<CateConfigResponse>>

    @FormUrlEncoded
    @POST("/video_api/filter_list")
    fun getCategoryFilters(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<List<CategoryFilterModel>>>

    @FormUrlEncoded
    @POST("/video_api/template_list")
    fun getTemplates(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<TemplateDataResponse>>

    @FormUrlEncoded
    @POST("/video_api/get_config_by_name")
    fun getAppConfig(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<AppConfigResponse>>

    @FormUrlEncoded
    @POST("/video_api/search_pack")
    fun searchPacks(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<CombinationResponse>>

    @FormUrlEncoded
    @POST("/video_api/search_music")
    fun searchMusic(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<MusicResponse>>

    @FormUrlEncoded
    @POST("/video_api/query_template_by_type")
    fun getTemplatesByType(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<TemplateTypeResponse>>

    @FormUrlEncoded
    @POST("/video_api/get_transitions_conditional")
    fun getTransitions(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<ProductListResponse>>

    @FormUrlEncoded
    @POST("/video_api/get_config_by_name")
    fun getBannerConfig(@FieldMap params: MutableMap<String, Any>):
        Observable<ApiResponse<BannerConfigResponse>>

    /**
     * This uses the same path and response type as getTransitions, and only the map type differs.
     * JvmSuppressWildcards keeps the value type as plain Object in the Java signature that
     * Retrofit reads, where Kotlin would otherwise emit a wildcard for a read-only Map.
     */
    @FormUrlEncoded
    @POST("/video_api/get_transitions_conditional")
    fun getProductList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>):
        Observable<ApiResponse<ProductListResponse>>

    /**
     * Same path and response type as searchPacks.
     */
    @FormUrlEncoded
    @POST("/video_api/search_pack")
    fun getCombinationList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>):
        Observable<ApiResponse<CombinationResponse>>

    /**
     * Same path and response type as getCategoryFilters.
     */
    @FormUrlEncoded
    @POST("/video_api/filter_list")
    fun getFilterCategories(@FieldMap params: Map<String, @JvmSuppressWildcards Any>):
        Observable<ApiResponse<List<CategoryFilterModel>>>

    /**
     * Same path and response type as searchMusic.
     */
    @FormUrlEncoded
    @POST("/video_api/search_music")
    fun getMusicCategories(@FieldMap params: Map<String, @JvmSuppressWildcards Any>):
        Observable<ApiResponse<MusicResponse>>

    /**
     * Same path and response type as getTemplatesByType.
     */
    @FormUrlEncoded
    @POST("/video_api/query_template_by_type")
    fun getTemplateTypes(@FieldMap params: Map<String, @JvmSuppressWildcards Any>):
        Observable<ApiResponse<TemplateTypeResponse>>
}
