/*
 * Keeps the in-memory list of favorite transition templates in LiveData and mirrors changes to the
 * local database. On creation it reads all templates on an IO thread, keeps those flagged favorite
 * and publishes them on the main thread. Adding and removing edit the list in place and publish it
 * at once. The database write then runs in the background, and the list change is undone if that
 * write fails.
 */
package c.p.a.favorite

import app.data.DatabaseHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteViewModel: ViewModel() {

    //私有对象提供对可变视图模型数据的访问
    private val _favorites = MutableLiveData<MutableList<TransitionTemplateModel>>()
    //公共属性提供对收藏列表数据的访问
    val favorites: MutableLiveData<MutableList<TransitionTemplateModel>>
        get() = _favorites

    init {
        getLocalFavorites()

        //查询本地的收藏列表
        Observable.create<MutableList<TransitionTemplateModel>> {
            // getAll may return null; then nothing is emitted and the LiveData stays null, so
            // later add calls leave the list untouched because they go through a null-safe call.
            val list = DatabaseHolder.instance.transitionTemplateDao().getAll()?.filter { model ->
                model?.isFavorite == true
            }?.toMutableList()
            if (list != null) {
                it.onNext(list)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                _favorites.setValue(it)
            },{
                //TODO: 加载本地收藏数据失败
                _favorites.setValue(mutableListOf())
            }
        )
    }

    // 初始化时调用，当前无操作
    fun getLocalFavorites(){
    }

    /**
     * 通知收藏列表已更新
     */
    fun notifyFavoritesChanged(){
        // The list is edited in place, so setting the same object again is what makes observers
        // redraw.
        _favorites.setValue(_favorites.value)
    }

    /**
     * 添加转场到本地收藏列表
     */
    fun addFavorite(favoriteData: TransitionTemplateModel){
        //1.添加到收藏列表
        val temp = _favorites.value
        // If no list has been loaded yet, the value is null and the item is not added here, though
        // it is still written to the database below.
        temp?.add(favoriteData)
        _favorites.setValue(_favorites.value)

        //2.添加到本地收藏数据库
        Observable.create<Boolean> {
            val fDao = DatabaseHolder.instance.transitionTemplateDao()
            // The favorite flag and timestamp are set on the IO thread just before the insert, on
            // the same object that is already held in the list.
            favoriteData.isFavorite = true
            favoriteData.addToFavoriteTime = System.currentTimeMillis()
            fDao.insert(favoriteData)
            it.onNext(true)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                //成功
            },{
                //失败
                _favorites.value?.remove(favoriteData)
                _favorites.setValue(_favorites.value)
            }
        )
    }

    /**
     * 从本地收藏列表中移除
     */
    fun removeFavorite(favoriteData: TransitionTemplateModel){
        //1.本地收藏列表中移除
        val temp = _favorites.value
        val iterator = temp?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                // Matches by id rather than by object identity and removes every entry with that
                // id.
                if (iterator.next()?.id == favoriteData.id) {
                    iterator.remove()
                }
            }
        }
        _favorites.setValue(_favorites.value)

        //2.从本地收藏数据库中移除
        Observable.create<Boolean> {
            val fDao = DatabaseHolder.instance.transitionTemplateDao()
            fDao.delete(favoriteData)
            it.onNext(true)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                //成功
            },{
                //失败
                _favorites.value?.add(favoriteData)
                // The rollback appends at the end, so the restored item may not return to its old
                // position.
                _favorites.setValue(_favorites.value)
            }
        )
    }


}
