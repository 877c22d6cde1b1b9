package app.network

import com.talvavia.ninjiaslideshow.models.BannerConfigResponse
import com.talvavia.ninjiaslideshow.models.QAConfigResponse
import com.talvavia.ninjiaslideshow.models.TransitionCategory
import io.reactivex.Observable

/** Banner configuration; an unsuccessful response becomes an error. */
fun ApiService.fetchBannerConfig(): Observable<BannerConfigResponse> =
    getBannerConfig(mutableMapOf("name" to "banner_list_v2"))
        .map {
            if (!it.success()) throw Exception("")
            it.data
        }

/** Transition categories that are marked to be shown. */
fun ApiService.fetchTransitionCategories(): Observable<List<TransitionCategory>> =
    getCateConfig(mutableMapOf("name" to "transition_cate_list"))
        .map {
            if (!it.success()) throw Exception("")
            it.data.config.filter { c -> c.shows == 1 }.toList()
        }

/** QA configuration; an unsuccessful response becomes an error. */
fun ApiService.fetchQAConfig(): Observable<QAConfigResponse> =
    getQAConfig(mutableMapOf("name" to "android_qa_list"))
        .map {
            if (!it.success()) throw Exception("")
            it.data
        }
