/*
 * Binds a list of emoji models to image cells, drawing each from its name and fading the
 * unselected ones. Selection lives in the models themselves. A tap rewrites every item's flag,
 * redraws the whole list and only then calls isItemClicked.
 */
package app.obrevik.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.obrevik.vpn.R
import app.obrevik.vpn.databinding.ItemViewFeedbackImageBinding
import com.melmeza.vpnsdk.model.FeedBackEmojiModel

/**
 * The emoji row of the feedback screen. The picked emoji is drawn at full strength and the others
 * faded; a tap selects that one alone and hands its name to isItemClicked.
 */
class FeedbackImageAdapter(var items: ArrayList<FeedBackEmojiModel>) :
    RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder>() {

    @JvmField
    var isItemClicked: ((String) -> Unit)? = null

    fun addAllData(list: ArrayList<FeedBackEmojiModel>) {
        // The list reference is replaced, not copied, so later changes to the passed list show
        // after the next redraw.
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemViewFeedbackImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.imageEmoji.setImageResource(emojiImage(item.name))
        holder.binding.imageEmoji.alpha = if (item.isSelected) 1f else 0.4f
        holder.binding.theRoot.setOnClickListener {
            // Items are compared by identity, so only the tapped object ends up selected even if
            // two items share a name.
            items.forEach { it.isSelected = it === item }
            notifyDataSetChanged()
            isItemClicked?.invoke(item.name)
        }
    }

    /**
     * Any name besides the four listed, an empty one included, falls back to the love drawable.
     */
    private fun emojiImage(name: String): Int = when (name) {
        "happy" -> R.drawable.legacy_emoji_happy
        "sad" -> R.drawable.legacy_emoji_sad
        "expressionless" -> R.drawable.legacy_emoji_expressionless
        "like" -> R.drawable.legacy_emoji_like
        else -> R.drawable.legacy_emoji_love
    }

    class ViewHolder(val binding: ItemViewFeedbackImageBinding) : RecyclerView.ViewHolder(binding.root)
}
