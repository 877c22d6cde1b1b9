/*
 * Shows a list of remote music items in a vertical RecyclerView and connects the adapter's select,
 * play and favorite callbacks to a view model shared with the host activity. Selecting a row
 * starts or stops a preview. Playing a row returns its path to the calling activity and closes it.
 * The `items` field is the list the empty-state view is judged by. It is replaced by
 * `updateItems`, `setItems` and by the favorites observer when this page's `cateId` matches the
 * view model's category id.
 */
package app.music.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RemoteMusicBinding
import app.ui.base.BaseBindingFragment
import app.music.player.MusicPlayerViewModel
import app.music.player.list.MusicListAdapter
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel

class MusicPickerFragment(private var items: List<RemoteMusicModel>, val cateId: String) : BaseBindingFragment<RemoteMusicBinding>() {

    /**
     * The no-argument constructor is the one the framework uses when it recreates the fragment, so
     * a recreated page starts with no items and an empty category id.
     */
    constructor() : this(ArrayList(), "")

    private val viewModel: MusicPlayerViewModel by activityViewModels()
    /**
     * This is only set in `setupRecyclerView`, so calling `updateItems` before `onViewCreated`
     * fails because `adapter` is not yet initialized.
     */
    private lateinit var adapter: MusicListAdapter

    override fun createBinding(container: ViewGroup?): RemoteMusicBinding {
        return RemoteMusicBinding.inflate(layoutInflater, container, false)
    }

    private fun setupRecyclerView() {
        val musicsAdapter = MusicListAdapter(items)
        adapter = musicsAdapter
        binding.itemList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = musicsAdapter

        // Tapping the track that is already current stops it and clears the selection. Tapping any
        // other track releases the old player first, so two previews never overlap, and then
        // downloads and plays the new one.
        musicsAdapter.selectListener = {
            if (it == viewModel.currentMusic) {
                viewModel.currentMusic = null
                viewModel.releasePlayer()
                adapter.selectedModel = null
            } else {
                viewModel.releasePlayer()
                viewModel.currentMusic = it
                it.downloadMusic { m, _ ->
                    // Only play if the user has not picked another track meanwhile
                    if (viewModel.currentMusic == m) {
                        context?.let { viewModel.play(it) }
                    }
                }
            }
        }

        musicsAdapter.playListener = {
            activity?.let { act ->
                Intent().also { intent ->
                    intent.putExtra("musicPath", it)
                    // The path goes back under the "musicPath" extra with `RESULT_OK`, and this is
                    // set before `finish` so the caller receives it.
                    act.setResult(Activity.RESULT_OK, intent)
                }
            }

            activity?.finish()
            viewModel.markRecently(it)
        }

        musicsAdapter.favoriteListener = {
            viewModel.toggleFavorite(it)
        }

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. The
        // adapter's filtered list always follows the favorites. Only the page whose `cateId`
        // equals the category id as a string also has its full list replaced and its empty view
        // refreshed.
        viewModel.favorites.observe(viewLifecycleOwner) { favorites ->
            favorites?.let {
                musicsAdapter.filteredMusics = it

                if (cateId == MusicPlayerViewModel.getCategoryId().toString()) {
                    setItems(it)
                    musicsAdapter.musics = it
                    musicsAdapter.notifyDataSetChanged()
                    updateEmptyView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    fun updateItems(newItems: List<RemoteMusicModel>) {
        adapter.musics = newItems
        items = newItems
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    fun setItems(newItems: List<RemoteMusicModel>) {
        items = newItems
    }

    private fun updateEmptyView() {
        // The empty layout depends on `items`, not on the adapter, so both must be updated
        // together as `updateItems` does.
        binding.emptyMusicLayout.visibility = if (items.count() == 0) { View.VISIBLE } else { View.GONE }
    }

    companion object
}
