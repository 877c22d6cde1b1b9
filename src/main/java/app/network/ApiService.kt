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
import d.a.j_2
import n.z.d_2
import n.z.e_2
import n.z.o_2

interface ApiService {
    @e_2
    @o_2("/video_api/get_config_by_name")
    fun getQAConfig(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<QAConfigResponse>>

    @e_2
    @o_2("/video_api/get_config_by_name")
    fun getCateConfig(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<CateConfigResponse>>

    @e_2
    @o_2("/video_api/filter_list")
    fun getCategoryFilters(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<List<CategoryFilterModel>>>

    @e_2
    @o_2("/video_api/template_list")
    fun getTemplates(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<TemplateDataResponse>>

    @e_2
    @o_2("/video_api/get_config_by_name")
    fun getAppConfig(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<AppConfigResponse>>

    @e_2
    @o_2("/video_api/search_pack")
    fun searchPacks(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<CombinationResponse>>

    @e_2
    @o_2("/video_api/search_music")
    fun searchMusic(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<MusicResponse>>

    @e_2
    @o_2("/video_api/query_template_by_type")
    fun getTemplatesByType(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<TemplateTypeResponse>>

    @e_2
    @o_2("/video_api/get_transitions_conditional")
    fun getTransitions(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<ProductListResponse>>

    @e_2
    @o_2("/video_api/get_config_by_name")
    fun getBannerConfig(@d_2 params: MutableMap<String, Any>):
        j_2<ApiResponse<BannerConfigResponse>>
}
