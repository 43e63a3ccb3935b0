package com.github.zalrirel.appcachecleaner.ui.viewmodel

import Y3.J
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import locale.LocaleRepository
import util.FlowUtils

/**
 * Exposes localeSource.state through viewModelScope, which is cancelled when this view model is
 * cleared.
 */
class LocaleViewModel(
    val localeSource: LocaleRepository
) : ViewModel() {
    // Locale state bound to this view model's scope
    val localeState: J =
        FlowUtils.stateIn(
            viewModelScope,
            localeSource.state
        )
}
