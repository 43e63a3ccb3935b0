/*
 * Groups unrelated static helpers for animation, Compose UI, packed 64-bit values, zip parsing and
 * coroutine start-up. For animation, animate drives an AnimationRun frame by frame: each frame
 * goes through doAnimationFrame, which writes the new value and velocity into the run, copies them
 * into the shared AnimationStatus with updateState and then hands the run to the caller's block.
 * For zip parsing, readCentralDirectoryEntry and readLocalHeader both delegate extra-field records
 * to readExtraFields through a reader callback, and buildZipTree links the parsed entries into a
 * path map. textRange, packFloats, coerceTextRange, hasKeyCode and lerpShadow all store two 32-bit
 * halves in one Long.
 */
package unnamed

import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent

import com.github.zalrirel.appcachecleaner.R

import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Helpers for animations, settings screens, text ranges and zip entries.
 */
object ComposeHelpers {

    const val NO_FLAGS = 0

    @JvmField
    val DEFAULT_SIZE = 64.0f

    // Copies the current frame of a running animation into its state holder.
    @JvmStatic
    fun updateState(run: AnimationRun, state: AnimationStatus) {
        val value = run.valueState.value
        state.valueState.value = value
        val target = state.velocity
        val source = run.velocity
        val size = target.size()
        // The bound comes from the target vector, so each of its components is overwritten in
        // place instead of the vector being replaced.
        for (i in 0 until size) {
            target.set(i, source.get(i))
        }
        state.finishedTime = run.finishedTime
        state.lastFrameTime = run.lastFrameTime
        // The status keeps a plain Boolean copy of the run's observable running flag, so readers
        // of the status see the state as of the last frame.
        state.running = run.runningState.value as Boolean
    }

    /**
     * Shows a titled dialog for adding extra search text for four actions: clear cache, storage,
     * force stop and clear data. Each action gets its localized label, a message built from that
     * label, and the view model's current text for that action in the selected locale.
     */
    @JvmStatic
    fun extraSearchTextDialog(uiState: SettingsUiState, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1211441169)
        // Bit 4 marks uiState as changed and bit 2 as unchanged, merged with the caller's bits;
        // for example, an unchanged uiState with changed = 0 gives dirty = 2.
        val dirty = (if (composer.changedInstance(uiState)) 4 else 2) or changed
        // The body runs when bit 0 is set or the low two bits differ from 2; with dirty = 2 the
        // composer may skip the group.
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val owner = LocalStoreOwner.current(composer)
            // A view model cannot be obtained without a store owner, so this path reports an error
            // and leaves the body.
            if (owner == null) {
                Errors.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                return
            }
            val factory = FactoryProvider.createFactory(owner, composer)
            // The owner's own default extras are used when it offers them; otherwise empty extras
            // are passed to the provider.
            val extras: CreationExtras = if (owner is HasDefaultExtras) owner.defaultExtras() else EmptyExtras.INSTANCE
            val viewModel = ViewModelProviders.get(
                ExtraSearchTextViewModel::class, owner, factory, extras, composer
            ) as ExtraSearchTextViewModel
            val store = viewModel.store
            val clearCacheLabel = StringResources.string(R.string.clear_cache_btn_text, composer)
            // From SDK 29 on, the storage action uses a different label resource.
            val storageLabel = StringResources.string(
                if (Build.VERSION.SDK_INT >= 29) R.string.storage_settings_for_app else R.string.storage_label,
                composer
            )
            val forceStopLabel = StringResources.string(R.string.force_stop, composer)
            val clearDataLabel = StringResources.string(R.string.clear_user_data_text, composer)
            // The locale is collected as composition state, so a locale change recomposes the
            // dialog and re-queries all four text flows below.
            val localeState = FlowStateAdapters.collectAsState(uiState.localeSource.locale, composer, 0)
            val displayLanguage = (localeState.value as Locale).displayLanguage
            val displayCountry = (localeState.value as Locale).displayCountry
            val locale = localeState.value as Locale
            // Each text flow is converted with stateIn in the view model's scope, starting from
            // null, so the dialog shows null until the store emits.
            val clearCacheFlow = store.clearCacheText(locale)
            val scope = ViewModelScopes.scope(viewModel)
            val started = StartPolicies.DEFAULT
            val clearCacheTextState = FlowStateAdapters.collectAsState(
                FlowOperators.stateIn(clearCacheFlow, scope, started, null), composer, 0
            )
            val storageLocale = localeState.value as Locale
            val storageTextState = FlowStateAdapters.collectAsState(
                FlowOperators.stateIn(store.storageText(storageLocale), ViewModelScopes.scope(viewModel), started, null),
                composer, 0
            )
            val forceStopLocale = localeState.value as Locale
            val forceStopTextState = FlowStateAdapters.collectAsState(
                FlowOperators.stateIn(store.forceStopText(forceStopLocale), ViewModelScopes.scope(viewModel), started, null),
                composer, 0
            )
            val clearDataLocale = localeState.value as Locale
            val clearDataTextState = FlowStateAdapters.collectAsState(
                FlowOperators.stateIn(store.clearDataText(clearDataLocale), ViewModelScopes.scope(viewModel), started, null),
                composer, 0
            )
            // All four messages share one template, filled with the locale's display language, the
            // display country and that action's label.
            val clearCacheMessage = StringResources.formattedString(
                R.string.dialog_extra_search_text_message,
                arrayOf<Any?>(displayLanguage, displayCountry, clearCacheLabel), composer
            )
            val storageMessage = StringResources.formattedString(
                R.string.dialog_extra_search_text_message,
                arrayOf<Any?>(displayLanguage, displayCountry, storageLabel), composer
            )
            val forceStopMessage = StringResources.formattedString(
                R.string.dialog_extra_search_text_message,
                arrayOf<Any?>(displayLanguage, displayCountry, forceStopLabel), composer
            )
            val clearDataMessage = StringResources.formattedString(
                R.string.dialog_extra_search_text_message,
                arrayOf<Any?>(displayLanguage, displayCountry, clearDataLabel), composer
            )
            // The content lambda is remembered under a fixed key and gets every label, message and
            // text state, plus the view model and the locale state.
            ComposeUi.titledDialog(
                R.string.btn_add_extra_search_text,
                Lambdas.rememberLambda(
                    -2057858769,
                    ExtraSearchTextContent(
                        clearCacheLabel, clearCacheMessage, viewModel, localeState,
                        storageLabel, storageMessage, forceStopLabel, forceStopMessage,
                        clearDataLabel, clearDataMessage,
                        clearCacheTextState, storageTextState, forceStopTextState, clearDataTextState
                    ),
                    composer
                ),
                composer, 48
            )
        } else {
            composer.skipToGroupEnd()
        }
        // The restart scope is null when nothing read in the group can invalidate it; otherwise
        // RestartBlock re-invokes this function with the same uiState and changed bits.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.block = RestartBlock(changed, 19, uiState)
        }
    }

    /**
     * Draws a padded column with a title, a summary and a slider. The slider edits a remembered
     * float that is seeded from value, and onValueChange is reported through a finished callback.
     * A null value draws nothing.
     */
    @JvmStatic
    fun sliderSetting(
        title: (Any?, Any?, Any?) -> Any?,
        summary: (Any?, Any?, Any?) -> Any?,
        value: Number?,
        valueRange: FloatRange,
        onValueChange: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(2004481301)
        // Each parameter takes a two-bit slot holding its changed or unchanged value: title 4/2,
        // summary 32/16, value 256/128, valueRange 2048/1024, onValueChange 131072/65536; 0x6000
        // is always set.
        val dirty = changed or (if (composer.changedInstance(title)) 4 else 2) or
                (if (composer.changedInstance(summary)) 32 else 16) or
                (if (composer.changedInstance(value)) 256 else 128) or
                (if (composer.changed(valueRange)) 2048 else 1024) or
                0x6000 or (if (composer.changedInstance(onValueChange)) 131072 else 65536)
        // The mask keeps bit 0 and each slot's unchanged bit, so the result equals 74898 only when
        // nothing changed and bit 0 is clear; any changed parameter clears its unchanged bit and
        // forces execution.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12493) != 74898)) {
            // A null value closes the restart group early and registers a restart block with last
            // argument 0, so nothing is emitted.
            if (value == null) {
                val scope = composer.endRestartGroup()
                if (scope != null) {
                    scope.block = SliderRestartBlock(title, summary, value, valueRange, onValueChange, changed, 0)
                }
                return
            }
            // The slider state is created once, from value on first composition; later values
            // reach it only through the effect below.
            var remembered = composer.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (remembered === empty) {
                val newState = FloatStateHolder(value.toFloat())
                composer.updateRememberedValue(newState)
                remembered = newState
            }
            val sliderState = remembered as FloatStateHolder
            val valueChanged = composer.changedInstance(value)
            var effect = composer.rememberedValue()
            // The effect object is rebuilt when the value instance changes, and launchedEffect is
            // keyed on value, so a new value restarts the effect.
            if (valueChanged || effect === empty) {
                effect = SyncSliderEffect(value, sliderState, null, 6)
                composer.updateRememberedValue(effect)
            }
            @Suppress("UNCHECKED_CAST")
            ComposeFunctions.launchedEffect(effect as (Any?, Any?) -> Any?, composer, value)
            val modifierRoot = ModifierRoot.INSTANCE
            val paddedModifier = Support.paddingAll(modifierRoot, 16.0f)
            val measurePolicy = ColumnLayout.measurePolicy(Arrangements.TOP, UiConstants.START, composer, 0)
            val keyHash = composer.compoundKeyHash
            val hash = (keyHash xor (keyHash ushr 32)).toInt()
            val localMap = composer.currentLocalMap()
            val materialized = ComposeInternals.materialize(composer, paddedModifier)
            val nodeFactory = NodeSetters.CONSTRUCTOR
            // A new layout node is created while inserting; otherwise the existing one is reused,
            // and the measure policy, locals, key hash and modifier are then written onto it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeUi.setProperty(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy)
            ComposeUi.setProperty(NodeSetters.SET_RESOLVED_LOCALS, composer, localMap)
            ComposeUi.setProperty(NodeSetters.SET_COMPOSITE_KEY_HASH, composer, hash)
            ComposeUi.setKeyHash(composer, NodeSetters.UPDATE_HASH)
            ComposeUi.setProperty(NodeSetters.SET_MODIFIER, composer, materialized)
            val titleValue = sliderState.floatValue()
            // Shifting by 3 moves title's slot (bits 4/2) into 32/16, which the 0x70 mask passes
            // to the title lambda; summary's slot already sits there unshifted.
            val shiftedDirty = dirty shl 3
            val titleText = title(titleValue, composer, shiftedDirty and 0x70) as String
            val typographyLocal = TypographyLocals.LOCAL_TYPOGRAPHY
            TextComposables.text(
                titleText, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(typographyLocal) as Typography).titleStyle, composer, 0, 0, 131070
            )
            // The summary text sits in its own replace group, with 8 units of top padding and no
            // line limit.
            composer.startReplaceGroup(339522145)
            val summaryText = summary(sliderState.floatValue(), composer, dirty and 0x70) as String
            val summaryModifier = Support.padding(modifierRoot, 0.0f, 8.0f, 0.0f, 0.0f, 13)
            val bodyStyle = (composer.consume(typographyLocal) as Typography).bodyStyle
            TextComposables.text(
                summaryText, summaryModifier, 0L, 0L, 0L, TextAlignment(5), 0L, 1, false, Int.MAX_VALUE, 0,
                bodyStyle, composer, 48, 24960, 109564
            )
            composer.end(false)
            // The semantics lambda has no inputs, so it is remembered once and never rebuilt.
            var semanticsBlock = composer.rememberedValue()
            if (semanticsBlock === empty) {
                semanticsBlock = SemanticsLambda(13)
                composer.updateRememberedValue(semanticsBlock)
            }
            @Suppress("UNCHECKED_CAST")
            val sliderModifier = Semantics.semantics(modifierRoot, false, semanticsBlock as (Any?) -> Any?)
            val current = sliderState.floatValue()
            // The per-drag change lambda only captures sliderState, so it is created once;
            // dragging updates the remembered float and recomposes the title and summary.
            var valueChange = composer.rememberedValue()
            if (valueChange === empty) {
                valueChange = SelectorLambda(4, sliderState)
                composer.updateRememberedValue(valueChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onSliderChange = valueChange as (Any?) -> Any?
            val callbackChanged = (dirty and 0x70000) == 131072
            var finished = composer.rememberedValue()
            if (callbackChanged || finished === empty) {
                finished = BoundLambda(20, onValueChange, sliderState)
                composer.updateRememberedValue(finished)
            }
            @Suppress("UNCHECKED_CAST")
            SliderComposables.slider(
                current, onSliderChange, sliderModifier, false, valueRange, finished as () -> Any?,
                null, null, composer, (shiftedDirty and 0xe000) or 0x30030
            )
            // Closes the node opened by startReusableNode; the summary's replace group was closed
            // earlier with end(false).
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        // On the normal path the restart block gets last argument 1, unlike the early null-value
        // exit.
        val scope = composer.endRestartGroup() ?: return
        scope.block = SliderRestartBlock(title, summary, value, valueRange, onValueChange, changed, 1)
    }

    // Packs start into the high and end into the low 32 bits.
    @JvmStatic
    fun textRange(start: Int, end: Int): Long {
        // Negative ends go to requireFailed before packing, because a negative start would spread
        // sign bits through the shifted half.
        if (start < 0 || end < 0) {
            Preconditions.requireFailed("start and end cannot be negative. [start: $start, end: $end]")
        }
        // Masking keeps a negative end's sign bits out of the high half; for example, textRange(3,
        // 7) gives 0x0000000300000007.
        return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
    }

    /**
     * Stores first's raw float bits in the high half and second's in the low half, the same layout
     * lerpShadow uses for offsets.
     */
    @JvmStatic
    fun packFloats(first: Float, second: Float): Long {
        val high = first.toRawBits().toLong()
        // toLong sign-extends, so a negative float such as -1.0f would fill the high half with
        // ones without the 0xffffffff mask.
        return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
    }

    @JvmStatic
    fun hasKeyCode(keyCode: Int, event: KeyEvent): Boolean {
        // Only the high 32 bits of the event's key are compared; the low half is ignored.
        return (ComposeInternals.keyOf(event) shr 32).toInt() == keyCode
    }

    @JvmStatic
    suspend fun animate(
        state: AnimationStatus,
        animation: AnimationPlan,
        startTime: Long,
        block: (Any?) -> Any?
    ) {
        // The starting value and velocity are read at play time 0 and used for whichever run gets
        // created.
        val initialValue = animation.valueAt(0L)
        val initialVelocity = animation.velocityAt(0L)
        // The box lets the first-frame callback publish the run it creates, so the loop and the
        // cancellation handler can reach it.
        val lateInitRun = ObjectBox()
        try {
            // Long.MIN_VALUE means no start time is given; the run is then created inside the
            // first frame callback.
            if (startTime == Long.MIN_VALUE) {
                val scale = durationScaleOf(coroutineContext)
                val firstFrame = FirstFrameCallback(
                    lateInitRun, initialValue, animation, initialVelocity, state, scale, block
                )
                if (animation.isInfinite()) {
                    if (coroutineContext.get(UiConstants.INFINITE_POLICY_KEY) != null) {
                        throw ClassCastException()
                    }
                    ComposeInternals.frameClock(coroutineContext).withFrameNanos(firstFrame)
                } else {
                    ComposeInternals.frameClock(coroutineContext).withFrameNanos(FrameAdapter(firstFrame, 3))
                }
            } else {
                // With a known start time, the run is built immediately with that time as both
                // start and last frame, and the first frame is computed right away.
                val run = AnimationRun(
                    initialValue, animation.converter(), initialVelocity, startTime,
                    animation.targetValue(), startTime, CancelCallback(state, 0)
                )
                doAnimationFrame(run, startTime, durationScaleOf(coroutineContext), animation, state, block)
                lateInitRun.value = run
            }
            // Every iteration waits for one frame and re-reads the duration scale, so scale
            // changes apply mid-animation; the loop ends when a frame marks the run stopped.
            while ((lateInitRun.value as AnimationRun).runningState.value as Boolean) {
                val scale = durationScaleOf(coroutineContext)
                val nextFrame = NextFrameCallback(lateInitRun, scale, animation, state, block)
                if (animation.isInfinite()) {
                    if (coroutineContext.get(UiConstants.INFINITE_POLICY_KEY) != null) {
                        throw ClassCastException()
                    }
                    ComposeInternals.frameClock(coroutineContext).withFrameNanos(nextFrame)
                } else {
                    ComposeInternals.frameClock(coroutineContext).withFrameNanos(FrameAdapter(nextFrame, 3))
                }
            }
        } catch (e: CancellationException) {
            // On cancellation the run is marked stopped. The shared status is cleared only if its
            // last frame time still matches this run's, meaning the status still reflects this
            // run. The exception is then rethrown.
            val run = lateInitRun.value as AnimationRun?
            if (run != null) {
                run.runningState.value = false
            }
            val current = lateInitRun.value as AnimationRun?
            if (current != null && current.lastFrameTime == state.lastFrameTime) {
                state.running = false
            }
            throw e
        }
    }

    @JvmStatic
    suspend fun animateFloat(
        initialValue: Float,
        targetValue: Float,
        animationSpec: AnimationSpecBase = Specs.spring(0.0f, 0.0f, null, 7),
        block: (Any?, Any?) -> Any?
    ) {
        // The float values are boxed so they fit the generic converter and animation types.
        val converter = ComposeFunctions.FLOAT_CONVERTER
        val startValue: Any = initialValue
        val endValue: Any = targetValue
        val zeroVelocity: Any = 0.0f
        val toVector = converter.toVector
        val zeroVector = toVector(zeroVelocity) as AnimationVector?
        val velocity = zeroVector ?: (toVector(startValue) as AnimationVector).newVector()
        val animation = TargetAnimation(animationSpec, converter, startValue, endValue, velocity)
        // A new status is used each time and the start is Long.MIN_VALUE, so timing begins at the
        // next frame; block is wrapped before being passed on.
        animate(AnimationStatus(converter, startValue, velocity, 56), animation, Long.MIN_VALUE, SelectorLambda(6, block))
    }

    @JvmStatic
    suspend fun animateTo(
        state: AnimationStatus,
        targetValue: Float?,
        animationSpec: AnimationSpecBase,
        sequential: Boolean,
        block: (Any?) -> Any?
    ) {
        val value = state.valueState.value
        val converter = state.converter
        val velocity = state.velocity
        // Sequential runs continue from the status's last frame time; otherwise the start waits
        // for the next frame.
        animate(
            state,
            TargetAnimation(animationSpec, converter, value, targetValue, velocity),
            if (sequential) state.lastFrameTime else Long.MIN_VALUE,
            block
        )
    }

    @JvmStatic
    fun buildZipTree(entries: ArrayList<ZipEntryInfo>): LinkedHashMap<ZipPath, ZipEntryInfo> {
        // The map always starts with a synthesized root directory entry at "/".
        val root = PathFactory.toPath("/")
        val rootEntry = ZipEntryInfo(root, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532)
        val result = linkedMapOf(root to rootEntry)
        for (sorted in entries.sortedWith(SortComparator(10))) {
            var entry = sorted
            // put returns the entry already stored at that path. When the path was already
            // present, the new entry replaces the old one without being linked to a parent again.
            if (result.put(entry.canonicalPath, entry) == null) {
                // Walks upward, creating directory entries for missing ancestors, until an
                // ancestor already in the map adopts the chain. For example, a lone /a/b/c.txt
                // creates /a/b and /a, and / gets /a as a child.
                while (true) {
                    val path = entry.canonicalPath
                    val parentPath = path.parent() ?: break // Path is root
                    val parent = result[parentPath]
                    if (parent != null) {
                        parent.children.add(path)
                        break
                    }
                    entry = ZipEntryInfo(parentPath, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532)
                    result[parentPath] = entry
                    entry.children.add(path)
                }
            }
        }
        return result
    }

    @JvmStatic
    fun cancelQuietly(target: Cancellable) {
        // Cancels with no cause and false as the second argument.
        target.cancel(null, false)
    }

    // Clamps both ends of a packed range into [0, max].
    @JvmStatic
    fun coerceTextRange(max: Int, range: Long): Long {
        var limit = max
        // The high half is the start and the low half is the end, as packed by textRange.
        val start = (range shr 32).toInt()
        var coercedEnd = 0
        var coercedStart: Int
        if (start < 0) {
            coercedStart = 0
        } else {
            coercedStart = start
        }
        if (coercedStart > limit) {
            coercedStart = limit
        }
        // The end is read as an Int, so a low half with bit 31 set comes out negative and is
        // coerced to 0.
        val end = (0xffffffffL and range).toInt()
        if (end >= 0) {
            coercedEnd = end
        }
        // limit is reused as the coerced end; for example, max 5 with range (3, 9) keeps start 3
        // and clamps the end to 5.
        if (coercedEnd <= limit) {
            limit = coercedEnd
        }
        // An unchanged range is returned as is, without repacking.
        if (coercedStart == start && limit == end) {
            return range
        }
        return textRange(coercedStart, limit)
    }

    @JvmStatic
    fun doAnimationFrame(
        run: AnimationRun,
        frameTime: Long,
        durationScale: Float,
        animation: AnimationPlan,
        state: AnimationStatus,
        block: (Any?) -> Any?
    ) {
        val playTime: Long
        // A zero scale jumps straight to the animation's full duration, so it finishes on its
        // first frame.
        if (durationScale == 0.0f) {
            playTime = animation.durationNanos()
        } else {
            // Elapsed frame time is divided by the scale; for example, 100 ms elapsed at scale 2
            // plays to 50 ms of the animation.
            playTime = ((frameTime - run.startTime) / durationScale).toLong()
        }
        run.lastFrameTime = frameTime
        val value = animation.valueAt(playTime)
        run.valueState.value = value
        run.velocity = animation.velocityAt(playTime)
        // When the animation reports finished at this play time, the finish time is set to this
        // frame and the run stops, which ends the loop in animate.
        if (animation.isFinishedAt(playTime)) {
            run.finishedTime = run.lastFrameTime
            run.runningState.value = false
        }
        // The status is updated before block runs, so the callback sees the status and the run
        // agree.
        updateState(run, state)
        block(run)
    }

    @JvmStatic
    fun findSavedStateOwner(view: View): SavedStateOwner? {
        var current: View? = view
        // Walks from the view up through its View parents and returns the first owner found in the
        // view's tag; a parent that is not a View ends the search with null.
        while (current != null) {
            val tag = current.getTag(R.id.view_tree_saved_state_registry_owner)
            val owner: SavedStateOwner? = if (tag is SavedStateOwner) tag else null
            if (owner != null) {
                return owner
            }
            val parent: ViewParent? = ViewTrees.parentOf(current)
            if (parent is View) {
                current = parent
                continue
            }
            current = null
        }
        return null
    }

    @JvmStatic
    fun durationScaleOf(context: CoroutineContext): Float {
        // Without a scale element in the context the factor is 1.0. A negative factor, or NaN,
        // which fails the >= test, goes to illegalState.
        val scale = context.get(UiConstants.DURATION_SCALE_KEY) as DurationScale?
        val factor: Float
        if (scale != null) {
            factor = scale.scaleFactor()
        } else {
            factor = 1.0f
        }
        if (factor >= 0.0f) {
            return factor
        }
        Checks.illegalState("negative scale factor")
        return factor
    }

    @JvmStatic
    fun toHexString(value: Int): String {
        // The hex is lowercase and unpadded, and negative values keep their minus sign; for
        // example, -1 gives "0x-1".
        return "0x" + value.toString(16)
    }

    @JvmStatic
    fun segmentOf(value: Any?): Segment? {
        // Any value except the CLOSED marker is cast to a segment, including null; the marker
        // itself is reported as an error.
        if (value !== Markers.CLOSED) {
            return value as Segment?
        }
        Errors.illegalState("Does not contain segment")
        return null
    }

    @JvmStatic
    fun safeInsets(composer: Composer): SidedInsets {
        val primary = StartPolicy.currentInsets(composer).primaryInsets
        val secondary = StartPolicy.currentInsets(composer).secondaryInsets
        // Combines the primary and secondary insets into one union; the sides are BASE_SIDES with
        // 0x10 added.
        val union = UnionInsets(primary, secondary)
        val sides = ViewModelProviders.BASE_SIDES or 0x10
        return SidedInsets(union, sides)
    }

    @JvmStatic
    fun isClosed(value: Any?): Boolean {
        return value === Markers.CLOSED
    }

    @JvmStatic
    fun lerpShadow(start: ShadowSpec, stop: ShadowSpec, fraction: Float): ShadowSpec {
        val color = ComposeFunctions.lerpColor(fraction, start.color, stop.color)
        val startOffset = start.offset
        val stopOffset = stop.offset
        // The offset uses the packFloats layout: x in the high 32 bits and y in the low 32 bits.
        // Each coordinate is interpolated separately and then repacked.
        val x = MathUtils.lerp(
            Float.fromBits((startOffset shr 32).toInt()),
            Float.fromBits((stopOffset shr 32).toInt()),
            fraction
        )
        val y = MathUtils.lerp(
            Float.fromBits((startOffset and 0xffffffffL).toInt()),
            Float.fromBits((stopOffset and 0xffffffffL).toInt()),
            fraction
        )
        val offset = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        // The blur radius and the color are also interpolated with the same fraction; fraction 0
        // gives start's values.
        val blurRadius = MathUtils.lerp(start.blurRadius, stop.blurRadius, fraction)
        return ShadowSpec(blurRadius, color, offset)
    }

    @JvmStatic
    fun rememberHandler(target: HandlerTarget, composer: Composer): RememberedHandler {
        // The provider has no inputs, so it is remembered once.
        var provider = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (provider === empty) {
            provider = ProviderLambda(16)
            composer.updateRememberedValue(provider)
        }
        @Suppress("UNCHECKED_CAST")
        val factory = provider as () -> Any?
        val changed = composer.changed(target) or composer.changed(factory)
        var handler = composer.rememberedValue()
        // The handler is rebuilt whenever the target or the provider differs from the last
        // composition.
        if (changed || handler === empty) {
            handler = RememberedHandler(target, factory)
            composer.updateRememberedValue(handler)
        }
        return handler as RememberedHandler
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readCentralDirectoryEntry(source: ZipSource): ZipEntryInfo? {
        // The record must start with the expected signature. A mismatch throws IOException with
        // both values in hex.
        val signature = source.readIntLe()
        if (signature != 33639248) {
            throw IOException("bad zip: expected ${toHexString(33639248)} but was ${toHexString(signature)}")
        }
        source.skip(4L)

        val flags = source.readShortLe().toInt() and 0xffff
        // An entry with bit 0 of the general-purpose flags set is rejected as unsupported.
        if (flags and 1 != 0) {
            Errors.ioFailure("unsupported zip: general purpose bit flag=${toHexString(flags)}")
            return null
        }

        val compressionMethod = source.readShortLe().toInt() and 0xffff
        val time = source.readShortLe().toInt() and 0xffff
        val date = source.readShortLe().toInt() and 0xffff

        // Unsigned 32-bit fields are masked after widening so that values at or above 2^31 stay
        // positive.
        val crc = source.readIntLe().toLong() and 0xffffffffL
        // The sizes and offset sit in boxes so the extra-field reader can replace them with 64-bit
        // values.
        val compressedSize = LongBox().also { it.value = source.readIntLe().toLong() and 0xffffffffL }
        val size = LongBox().also { it.value = source.readIntLe().toLong() and 0xffffffffL }

        val nameSize = source.readShortLe().toInt() and 0xffff
        val extraSize = source.readShortLe().toInt() and 0xffff
        val commentSize = source.readShortLe().toInt() and 0xffff
        source.skip(8L)
        val offset = LongBox().also { it.value = source.readIntLe().toLong() and 0xffffffffL }

        val name = source.readUtf8(nameSize)
        // A name containing a NUL character is rejected.
        if (name.contains('\u0000')) {
            Errors.ioFailure("bad zip: filename contains 0x00")
            return null
        }

        // Each of size, compressed size and offset that is saturated at 0xffffffff needs 8 bytes
        // of zip64 extra data; for example, a saturated size and offset require 16 bytes.
        var requiredZip64ExtraSize = if (size.value == 0xffffffffL) 8L else 0L
        if (compressedSize.value == 0xffffffffL) requiredZip64ExtraSize += 8L
        val zip64ExtraSize = if (offset.value == 0xffffffffL) requiredZip64ExtraSize + 8L else requiredZip64ExtraSize
        val modifiedFiletime = ObjectBox()
        val accessedFiletime = ObjectBox()
        val createdFiletime = ObjectBox()
        val hasZip64Extra = BooleanBox()

        readExtraFields(
            source, extraSize,
            Zip64ExtraReader(
                hasZip64Extra, zip64ExtraSize, size, source, compressedSize, offset,
                modifiedFiletime, accessedFiletime, createdFiletime
            )
        )

        // If any field was saturated, the extra fields must have supplied the zip64 record;
        // otherwise the entry is rejected.
        if (zip64ExtraSize > 0L && !hasZip64Extra.value) {
            Errors.ioFailure("bad zip: zip64 extra required but absent")
            return null
        }

        val comment = source.readUtf8(commentSize)
        // Names are resolved under "/", so every entry path is absolute; a trailing slash marks a
        // directory.
        val path = PathFactory.toPath("/").resolve(name)
        val isDirectory = name.endsWith("/")
        return ZipEntryInfo(
            path, isDirectory, comment, crc, compressedSize.value, size.value, compressionMethod,
            offset.value, date, time, modifiedFiletime.value as Long?, accessedFiletime.value as Long?,
            createdFiletime.value as Long?, 57344
        )
    }

    @JvmStatic
    fun readExtraFields(source: ZipSource, extraSize: Int, reader: (Any?, Any?) -> Any?) {
        val buffer = source.buffer
        // remaining counts the bytes left in the extra block. Each record uses a 4-byte header (id
        // and size) plus its data, and a block too short for a header is reported as truncated.
        var remaining = extraSize.toLong()
        while (remaining != 0L) {
            if (remaining < 4L) {
                Errors.ioFailure("bad zip: truncated header in extra field")
                break
            }
            val headerId = source.readShortLe().toInt() and 0xffff
            val dataSize = source.readShortLe().toLong() and 0xffffL
            val left = remaining - 4L
            if (left < dataSize) {
                Errors.ioFailure("bad zip: truncated value in extra field")
                return
            }
            // The record's data is buffered before the reader runs, so the buffer size before and
            // after shows how much the reader consumed.
            source.require(dataSize)
            val beforeBytes = buffer.size
            reader(headerId, dataSize)
            // byteCount is the part of the record the reader left unread; for example, a 12-byte
            // record of which the reader consumed 8 leaves 4 to skip. A negative count means the
            // reader read past the record.
            val byteCount = buffer.size + dataSize - beforeBytes
            if (byteCount < 0L) {
                Errors.ioFailure("unsupported zip: too many bytes processed for $headerId")
                return
            }
            if (byteCount > 0L) {
                buffer.skip(byteCount)
            }
            remaining = left - dataSize
        }
    }

    @JvmStatic
    fun readLocalHeader(source: ZipSource, centralEntry: ZipEntryInfo?): ZipEntryInfo? {
        // The local header must start with its own expected signature, which is checked the same
        // way as the central one.
        val signature = source.readIntLe()
        if (signature != 67324752) {
            throw IOException("bad zip: expected ${toHexString(67324752)} but was ${toHexString(signature)}")
        }

        source.skip(2L)
        val flags = source.readShortLe().toInt() and 0xffff
        if (flags and 1 != 0) {
            Errors.ioFailure("unsupported zip: general purpose bit flag=${toHexString(flags)}")
            return null
        }

        // The local header's remaining fixed fields are skipped; sizes and CRC are taken from the
        // central entry instead.
        source.skip(18L)

        val nameSize = source.readShortLe().toLong() and 0xffffL
        val extraSize = source.readShortLe().toInt() and 0xffff
        source.skip(nameSize)

        // Without a central entry, the extra block is skipped and nothing is returned, which
        // leaves the source positioned after the header.
        if (centralEntry == null) {
            source.skip(extraSize.toLong())
            return null
        }
        val modifiedTime = ObjectBox()
        val accessedTime = ObjectBox()
        val createdTime = ObjectBox()
        readExtraFields(source, extraSize, LocalExtraReader(source, modifiedTime, accessedTime, createdTime))
        // The timestamps from the local extra fields are read as Int and passed in beside the
        // central entry's fields.
        val modified = modifiedTime.value as Int?
        val accessed = accessedTime.value as Int?
        val created = createdTime.value as Int?
        return ZipEntryInfo(
            centralEntry.canonicalPath, centralEntry.isDirectory, centralEntry.comment, centralEntry.crc,
            centralEntry.compressedSize, centralEntry.size, centralEntry.compressionMethod, centralEntry.offset,
            centralEntry.dosLastModifiedAtDate, centralEntry.dosLastModifiedAtTime,
            centralEntry.modifiedFiletime, centralEntry.accessedFiletime, centralEntry.createdFiletime,
            modified, accessed, created
        )
    }

    @JvmStatic
    fun startUndispatchedOrReturn(
        coroutine: ScopedCoroutine,
        receiver: ScopedCoroutine,
        block: (Any?, Any?) -> Any?
    ): Any? {
        // Runs block directly in the caller's frame; a thrown exception becomes a FailedResult
        // instead of propagating.
        val value: Any? = try {
            block(receiver, coroutine)
        } catch (e: Throwable) {
            FailedResult(e, false)
        }
        var result: Any? = COROUTINE_SUSPENDED
        // A suspended block returns COROUTINE_SUSPENDED unchanged; otherwise the coroutine is
        // completed with the value.
        if (value !== result) {
            val state = coroutine.makeCompletingOnce(value)
            // While children are still running, the result stays COROUTINE_SUSPENDED. A failed
            // state rethrows its cause; any other state is unboxed and returned.
            if (state !== Support.WAITING_CHILDREN) {
                if (state is FailedResult) {
                    throw state.cause
                }
                result = Support.unboxState(state)
            }
        }
        return result
    }

    // A value of 16L means the color is unspecified and the scheme default is used.
    @JvmStatic
    fun componentColors(
        containerColor: Long,
        contentColor: Long,
        disabledContainerColor: Long,
        disabledContentColor: Long,
        checkedContainerColor: Long,
        composer: Composer
    ): ComponentColors {
        val checkedContentColor = ColorValues.UNSPECIFIED
        val scheme = composer.consume(ColorSchemes.LOCAL) as ColorScheme
        // The scheme's default colors are resolved from tokens once and cached on the scheme, so
        // later calls reuse them.
        var defaults = scheme.cachedColors
        if (defaults == null) {
            defaults = ComponentColors(
                ColorSchemes.fromToken(scheme, ColorTokens.CONTAINER),
                ColorSchemes.fromToken(scheme, ColorTokens.CONTENT),
                ColorSchemes.fromToken(scheme, ColorTokens.DISABLED_CONTAINER),
                ColorSchemes.fromToken(scheme, ColorTokens.DISABLED_CONTENT),
                ColorSchemes.fromToken(scheme, ColorTokens.CHECKED_CONTAINER),
                ColorSchemes.fromToken(scheme, ColorTokens.CHECKED_CONTENT)
            )
            scheme.cachedColors = defaults
        }
        val container = if (containerColor != 16L) containerColor else defaults.containerColor
        val content = if (contentColor != 16L) contentColor else defaults.contentColor
        val disabledContainer = if (disabledContainerColor != 16L) disabledContainerColor else defaults.disabledContainerColor
        val disabledContent = if (disabledContentColor != 16L) disabledContentColor else defaults.disabledContentColor
        val checkedContainer = if (checkedContainerColor != 16L) checkedContainerColor else defaults.checkedContainerColor
        // The checked content color always starts from the UNSPECIFIED constant and falls back to
        // the default when that equals 16L.
        val checkedContent = if (checkedContentColor == 16L) defaults.checkedContentColor else checkedContentColor
        return ComponentColors(container, content, disabledContainer, disabledContent, checkedContainer, checkedContent)
    }

    @JvmStatic
    fun throwUnsupported() {
        throw UnsupportedOperationException()
    }
}
