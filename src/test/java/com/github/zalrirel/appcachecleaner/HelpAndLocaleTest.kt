/*
 * Covers the help screen's generated view binding and the locale view model under Robolectric. One
 * test checks that inflating with attach true puts the binding root into the parent with the
 * button's text. Another checks that binding a tree that lacks required views throws with the
 * missing view's full resource name. A third checks that a French configuration qualifier reaches
 * LocaleViewModel through LocaleRepository.
 */
package com.github.zalrirel.appcachecleaner

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.test.core.app.ApplicationProvider
import com.github.zalrirel.appcachecleaner.databinding.FragmentHelpBinding
import com.github.zalrirel.appcachecleaner.ui.viewmodel.LocaleViewModel
import locale.LocaleRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HelpAndLocaleTest {
    /**
     * AppCompat widgets need an AppCompat theme, so the application context is wrapped in the
     * app's theme.
     */
    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun helpViewInflatesAndBindsIntoItsParent() {
        val parent = FrameLayout(context)
        val binding = FragmentHelpBinding.inflate(LayoutInflater.from(context), parent, true)
        assertSame(parent.getChildAt(0), binding.root)
        assertEquals("Settings", binding.btnHelpOpenAppSettings.text.toString())
    }

    @Test
    fun bindingNamesTheMissingView() {
        val root = NestedScrollView(context)
        // The root holds only the settings button, so the other required views are missing and
        // bind throws.
        root.addView(AppCompatButton(context).apply { id = R.id.btnHelpOpenAppSettings })
        val error = assertThrows(NullPointerException::class.java) { FragmentHelpBinding.bind(root) }
        assertEquals(
            "Missing required view with ID: com.github.zalrirel.appcachecleaner:id/textHelpAbout",
            error.message,
        )
    }

    @Test
    @Config(qualifiers = "fr")
    fun localeStateCarriesTheConfiguredLocale() {
        val viewModel = LocaleViewModel(LocaleRepository(context))
        // Only the language is compared, because the qualifier sets no region.
        assertEquals(Locale.FRENCH.language, viewModel.localeState.value.language)
    }
}
