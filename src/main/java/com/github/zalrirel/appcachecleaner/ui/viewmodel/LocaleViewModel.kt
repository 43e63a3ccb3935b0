/*
 * Hands a LocaleRepository's state flow and viewModelScope to FlowUtils.stateIn, so UI code
 * observes the locale as one StateFlow.
 */
package com.github.zalrirel.appcachecleaner.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import locale.LocaleRepository
import util.FlowUtils
import java.util.Locale

/**
 * localeSource is public, and its state is read once, when localeState is initialised at
 * construction.
 */
class LocaleViewModel(
    val localeSource: LocaleRepository
) : ViewModel() {
    // Locale state bound to this view model's scope
    val localeState: StateFlow<Locale> =
        FlowUtils.stateIn(
            viewModelScope,
            localeSource.state
        )
}
