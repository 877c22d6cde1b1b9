package app.viewmodel.qa

import app.network.ApiClient
import app.network.fetchQAConfig
import b.s.h0
import b.s.z
import com.talvavia.ninjiaslideshow.models.QAConfigResponse
import com.talvavia.ninjiaslideshow.models.QAList

/**
 * QA 页面 ViewModel，拉取 QA 问答列表。
 */
class QaViewModel : h0() {

    val results = z<QAList>()

    init {
        // Loading starts as soon as the model is built, so no caller needs to trigger it.
        loadQaConfig()
    }

    private fun loadQaConfig() {
        fetchQAConfig(ApiClient.service)
            .M(d.a.z.a.c())
            .D(d.a.s.b.a.a())
            .J(this::onQaConfigLoaded, this::ignoreQaError, this::ignoreQaComplete)
    }

    private fun onQaConfigLoaded(response: QAConfigResponse) {
        results.o(response.config)
    }

    /**
     * Errors are dropped: onQaConfigLoaded never runs, so results keeps whatever value it already
     * had.
     */
    private fun ignoreQaError(throwable: Throwable) {}

    private fun ignoreQaComplete() {}
}
