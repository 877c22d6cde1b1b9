/*
 * Holds the transition categories and the currently chosen template for the screens that observe
 * them.
 */
package transition.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvavia.ninjiaslideshow.models.CategoryTransitionModel
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

class TransitionViewModel : ViewModel() {
    var categories = MutableLiveData<List<CategoryTransitionModel>>()
    var selectedTemplate: MutableLiveData<TransitionTemplateModel?> =
        MutableLiveData<TransitionTemplateModel?>()

    /**
     * Searches the products of all categories in order and selects the first one with this id. If
     * categories holds no value or nothing matches, null is published so observers clear the
     * selection. setValue must be called on the main thread.
     */
    fun selectTemplateById(templateId: Int) {
        val models = categories.value
        var targetModel: TransitionTemplateModel? = null
        if (models != null) {
            val allList: MutableList<TransitionTemplateModel> = ArrayList()
            for (model in models) {
                allList.addAll(model.products)
            }
            for (model in allList) {
                if (model.id == templateId) {
                    targetModel = model
                    break
                }
            }
        }
        selectedTemplate.setValue(targetModel)
    }
}
