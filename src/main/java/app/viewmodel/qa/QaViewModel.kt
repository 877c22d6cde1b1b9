/*
 * Requests the QA config once, when the ViewModel is created, and publishes its config list in
 * results on the main thread. Errors and completion are ignored, so results keeps no value if the
 * request fails.
 */
package app.viewmodel.qa

import app.network.ApiClient
import app.network.fetchQAConfig
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.talvavia.ninjiaslideshow.models.QAConfigResponse
import com.talvavia.ninjiaslideshow.models.QAList
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * QA 页面 ViewModel，拉取 QA 问答列表。
 */
class QaViewModel : ViewModel() {

    val results = MutableLiveData<QAList>()

    init {
        loadQaConfig()
    }

    private fun loadQaConfig() {
        ApiClient.service.fetchQAConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onQaConfigLoaded, this::ignoreQaError, this::ignoreQaComplete)
    }

    /**
     * The whole QAList is published in one setValue call.
     */
    private fun onQaConfigLoaded(response: QAConfigResponse) {
        results.setValue(response.config)
    }

    private fun ignoreQaError(throwable: Throwable) {}

    private fun ignoreQaComplete() {}
}
