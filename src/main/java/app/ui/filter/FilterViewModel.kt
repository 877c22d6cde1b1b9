/*
 * Holds one nullable FilterModel as live data, so observers react whenever it is set.
 */
package app.ui.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvavia.ninjiaslideshow.models.FilterModel

class FilterViewModel : ViewModel() {
    val filters = MutableLiveData<FilterModel?>()
}
