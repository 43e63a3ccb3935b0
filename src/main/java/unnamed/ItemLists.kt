/*
 * Reads the localized labels and view ids that the cleaner matches against Settings windows. The
 * storage and clear-cache labels come from single app strings, and the confirm label is the
 * platform's OK string. View ids, dialog labels and back labels come from string-array resources
 * turned into lists. Each call reads the resources of the context it is given, so a locale change
 * shows up on the next call.
 */
package unnamed

import android.content.Context
import com.github.zalrirel.appcachecleaner.R

/** The labels and view ids that the cleaner looks for in Settings, from the app's resources. */
object ItemLists {
    fun getStorageLabels(context: Context) =
        listOf(context.getString(R.string.storage_settings_for_app), context.getString(R.string.storage_label))

    fun getCacheLabels(context: Context) = listOf(context.getString(R.string.clear_cache_btn_text))

    fun getConfirmLabels(context: Context) = listOf(context.getString(android.R.string.ok))

    fun getStorageViewIds(context: Context) = stringArray(context, R.array.storage_view_ids)

    fun getCacheViewIds(context: Context) = stringArray(context, R.array.cache_view_ids)

    fun getConfirmViewIds(context: Context) = stringArray(context, R.array.confirm_view_ids)

    fun getScrollViewIds(context: Context) = stringArray(context, R.array.scroll_view_ids)

    fun getDialogLabels(context: Context) = stringArray(context, R.array.dialog_labels)

    fun getBackLabels(context: Context) = stringArray(context, R.array.back_labels)

    private fun stringArray(context: Context, array: Int) = context.resources.getStringArray(array).toList()
}
