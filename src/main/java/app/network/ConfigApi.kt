package app.network

import com.talvavia.ninjiaslideshow.models.BannerConfigResponse
import com.talvavia.ninjiaslideshow.models.QAConfigResponse
import com.talvavia.ninjiaslideshow.models.TransitionCategory
import d.a.j_2

/** Banner configuration; an unsuccessful response becomes an error. */
fun ApiService.fetchBannerConfig(): j_2<BannerConfigResponse> =
    getBannerConfig(mutableMapOf("name" to "banner_list_v2"))
        .A {
            if (!it.success()) throw Exception("")
            it.data
        }

/** Transition categories that are marked to be shown. */
fun ApiService.fetchTransitionCategories(): j_2<List<TransitionCategory>> =
    getCateConfig(mutableMapOf("name" to "transition_cate_list"))
        .A {
            if (!it.success()) throw Exception("")
            it.data.config.filter { c -> c.shows == 1 }.toList()
        }

/** QA configuration; an unsuccessful response becomes an error. */
fun ApiService.fetchQAConfig(): j_2<QAConfigResponse> =
    getQAConfig(mutableMapOf("name" to "android_qa_list"))
        .A {
            if (!it.success()) throw Exception("")
            it.data
        }
