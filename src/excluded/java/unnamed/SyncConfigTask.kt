/*
 * Collects a SyncManager's settings step by step and hands them to SyncManager.update, as a
 * one-argument suspendable task. kind picks only the flags passed to SuspendHelpers.loadItems.
 * Every kind runs the same six steps. It loads items from the manager's context, then calls
 * SuspendHelpers.firstValue on longFlow, firstFlagFlow, secondFlagFlow and setFlow, and finally
 * calls update. Between steps the partial results sit in pendingManager, items, longVal, boolValue
 * and boolRef, and label records the step reached, so a resume restores them and continues with
 * the next step. h makes a fresh task for the same manager and kind and runs its r.
 */
package unnamed

class SyncConfigTask : mm2, lr0 {
    /**
     * Carries the manager across suspensions; it is set before every awaited call and cleared
     * together with the other saved values just before update.
     */
    var pendingManager: SyncManager? = null
    /**
     * items, longVal, boolValue and boolRef hold the results of steps 1 to 4 so that a resume at a
     * later label can restore them.
     */
    var items: ArrayList<*>? = null
    var longVal: Long? = null
    var boolValue: Boolean? = null
    var boolRef: Boolean? = null
    /**
     * 0 on a fresh run, 1 to 5 after each awaited call, 6 after update; any other value reports an
     * error and r returns null.
     */
    var label: Int = 0
    val kind: Int
    val manager: SyncManager?

    constructor(manager: SyncManager?, completion: p20?, kind: Int) : super(1, completion) {
        this.kind = kind
        this.manager = manager
    }

    /**
     * Each call builds a new task instead of reusing this one, so one task object's saved fields
     * serve only one run.
     */
    override fun h(continuation: Any?): Any? {
        val kind = this.kind
        val unit = tw2.a
        val manager = this.manager
        val completion = continuation as p20?
        return when (kind) {
            0 -> SyncConfigTask(manager, completion, 0).r(unit)
            1 -> SyncConfigTask(manager, completion, 1).r(unit)
            else -> SyncConfigTask(manager, completion, 2).r(unit)
        }
    }

    override fun r(result: Any?): Any? {
        val kind = this.kind
        val unit = tw2.a
        val resultSuspended = z30.COROUTINE_SUSPENDED
        val manager = this.manager
        when (kind) {
            // Kind 0 calls loadItems with all three flags true; the other kinds differ from it
            // only in those flags.
            0 -> {
                val instance: SyncManager?
                var items: ArrayList<*>? = null
                var longValue: Long? = null
                var firstFlag: Boolean? = null
                var secondFlag: Boolean? = null
                var value: Any?
                // Each later step also runs when resuming at an earlier label.
                val resumedAt = this.label
                when (resumedAt) {
                    0 -> {
                        ox.S(result)
                        // manager is required here; a null manager throws on a fresh run before
                        // anything is loaded.
                        val context = manager!!.context
                        // pendingManager is saved before the call so that a resume at label 1 can
                        // read it back as instance.
                        pendingManager = manager
                        this.label = 1
                        value = SuspendHelpers.loadItems(context, true, true, true)
                        if (value === resultSuspended) return resultSuspended
                        // Without suspension, instance is simply manager itself.
                        instance = manager
                    }
                    // On resume, result is what the suspended call produced; it becomes value and
                    // feeds the next step just as a direct return would.
                    1 -> {
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    2 -> {
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    // Example: a resume at label 3 restores items and longVal, the checks below
                    // skip steps 1 and 2, and result becomes firstFlag.
                    3 -> {
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    4 -> {
                        firstFlag = this.boolValue
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    5 -> {
                        secondFlag = this.boolRef
                        firstFlag = this.boolValue
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    // Label 6 means update suspended earlier; its result is only checked and the
                    // body ends with tw2.a.
                    6 -> {
                        ox.S(result)
                        return unit
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Example: on a fresh run resumedAt is 0, so every block below runs in order, each
                // saving the values so far and raising label before it awaits.
                if (resumedAt <= 1) {
                    // A loadItems result that is neither an ArrayList nor null fails this cast.
                    items = value as ArrayList<*>?
                    val flow = manager!!.settings.longFlow
                    // Each step stores all earlier values again, because a resume restores only
                    // what the fields hold.
                    pendingManager = instance
                    this.items = items
                    this.label = 2
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 2) {
                    longValue = value as Long?
                    val flow = manager!!.settings.firstFlagFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.label = 3
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 3) {
                    firstFlag = value as Boolean?
                    val flow = manager!!.settings.secondFlagFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.boolValue = firstFlag
                    this.label = 4
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 4) {
                    secondFlag = value as Boolean?
                    val flow = manager!!.settings.setFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.boolValue = firstFlag
                    this.boolRef = secondFlag
                    this.label = 5
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                // The last awaited value is taken as the set passed to update.
                val set = value as Set<*>?
                pendingManager = null
                // The saved fields are cleared before update because nothing after it reads them;
                // label 6 alone is enough to finish on resume.
                this.items = null
                this.longVal = null
                this.boolValue = null
                this.boolRef = null
                this.label = 6
                // update gets the collected values with null in third place, false just before
                // this task, and 906 last; a call that finishes at once ends the body here.
                if (SyncManager.update(instance, items, null, longValue, firstFlag, secondFlag, set, false, this, 906) !== resultSuspended) {
                    return unit
                }
                return resultSuspended
            }
            // Kind 1 follows the same steps, but loadItems gets true, false, false.
            1 -> {
                val instance: SyncManager?
                var items: ArrayList<*>? = null
                var longValue: Long? = null
                var firstFlag: Boolean? = null
                var secondFlag: Boolean? = null
                var value: Any?
                // Each later step also runs when resuming at an earlier label.
                val resumedAt = this.label
                when (resumedAt) {
                    0 -> {
                        ox.S(result)
                        // As in kind 0, a null manager throws here; later steps read settings from
                        // manager as well, not from pendingManager.
                        val context = manager!!.context
                        pendingManager = manager
                        this.label = 1
                        value = SuspendHelpers.loadItems(context, true, false, false)
                        if (value === resultSuspended) return resultSuspended
                        instance = manager
                    }
                    // A resume at label 1 takes instance from pendingManager, since the local from
                    // the fresh run is gone.
                    1 -> {
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    2 -> {
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    3 -> {
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    4 -> {
                        firstFlag = this.boolValue
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    5 -> {
                        secondFlag = this.boolRef
                        firstFlag = this.boolValue
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    6 -> {
                        ox.S(result)
                        return unit
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Steps 2 to 5 each await one flow in the fixed order longFlow, firstFlagFlow,
                // secondFlagFlow, setFlow; reordering them would mismatch the casts and saved
                // fields.
                if (resumedAt <= 1) {
                    items = value as ArrayList<*>?
                    val flow = manager!!.settings.longFlow
                    pendingManager = instance
                    this.items = items
                    this.label = 2
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 2) {
                    longValue = value as Long?
                    val flow = manager!!.settings.firstFlagFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.label = 3
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 3) {
                    // A null or non-Boolean result here fails or passes through this cast as
                    // Boolean?, so null reaches update as a null flag.
                    firstFlag = value as Boolean?
                    val flow = manager!!.settings.secondFlagFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.boolValue = firstFlag
                    this.label = 4
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 4) {
                    secondFlag = value as Boolean?
                    val flow = manager!!.settings.setFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.boolValue = firstFlag
                    this.boolRef = secondFlag
                    this.label = 5
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                val set = value as Set<*>?
                pendingManager = null
                this.items = null
                this.longVal = null
                this.boolValue = null
                this.boolRef = null
                this.label = 6
                // As in kind 0, a suspended update returns the marker, and the later resume at
                // label 6 returns tw2.a.
                if (SyncManager.update(instance, items, null, longValue, firstFlag, secondFlag, set, false, this, 906) !== resultSuspended) {
                    return unit
                }
                return resultSuspended
            }
            else -> {
                // Kind 2, also used for any kind other than 0 and 1, runs the same steps with
                // loadItems flags false, true, true.
                val instance: SyncManager?
                var items: ArrayList<*>? = null
                var longValue: Long? = null
                var firstFlag: Boolean? = null
                var secondFlag: Boolean? = null
                var value: Any?
                // Each later step also runs when resuming at an earlier label.
                val resumedAt = this.label
                when (resumedAt) {
                    0 -> {
                        ox.S(result)
                        val context = manager!!.context
                        pendingManager = manager
                        this.label = 1
                        // A suspended load returns the marker with label 1 and pendingManager
                        // already saved.
                        value = SuspendHelpers.loadItems(context, false, true, true)
                        if (value === resultSuspended) return resultSuspended
                        instance = manager
                    }
                    1 -> {
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    2 -> {
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    3 -> {
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    4 -> {
                        firstFlag = this.boolValue
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    5 -> {
                        secondFlag = this.boolRef
                        firstFlag = this.boolValue
                        longValue = this.longVal
                        items = this.items
                        instance = pendingManager
                        ox.S(result)
                        value = result
                    }
                    6 -> {
                        ox.S(result)
                        return unit
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Items are cast here for a fresh run and for a resume at label 1 alike, since
                // both arrive with the loaded value in value.
                if (resumedAt <= 1) {
                    items = value as ArrayList<*>?
                    val flow = manager!!.settings.longFlow
                    pendingManager = instance
                    this.items = items
                    this.label = 2
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 2) {
                    longValue = value as Long?
                    val flow = manager!!.settings.firstFlagFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.label = 3
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 3) {
                    firstFlag = value as Boolean?
                    val flow = manager!!.settings.secondFlagFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.boolValue = firstFlag
                    this.label = 4
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                if (resumedAt <= 4) {
                    secondFlag = value as Boolean?
                    val flow = manager!!.settings.setFlow
                    pendingManager = instance
                    this.items = items
                    this.longVal = longValue
                    this.boolValue = firstFlag
                    this.boolRef = secondFlag
                    this.label = 5
                    value = SuspendHelpers.firstValue(flow, this)
                    if (value === resultSuspended) return resultSuspended
                }
                // setFlow's value is cast to Set<*>?, and a null result stays null on its way to
                // update.
                val set = value as Set<*>?
                pendingManager = null
                this.items = null
                this.longVal = null
                this.boolValue = null
                this.boolRef = null
                this.label = 6
                // update receives instance, which is manager on a fresh run and pendingManager
                // after any resume.
                if (SyncManager.update(instance, items, null, longValue, firstFlag, secondFlag, set, false, this, 906) !== resultSuspended) {
                    return unit
                }
                return resultSuspended
            }
        }
    }
}
