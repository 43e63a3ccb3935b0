/*
 * Property reference for a dataStore accessor that takes a Context, built with no bound receiver.
 * computeReflected returns the reference itself. When getReflected yields that same object,
 * checkReflection throws ReflectionUnavailableError; for a synthetic Java property it reports the
 * operation as unsupported instead. invoke runs that check first and never returns normally.
 */
package unnamed;

public final class DataStorePropertyReference extends BasePropertyReference implements KProperty, Function2Like {
    public DataStorePropertyReference(Class cls) {
        super(CallableReferences.NO_RECEIVER, cls, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    @Override
    public final ReflectedCallable computeReflected() {
        KClassRef.FACTORY.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        checkReflection();
        throw null;
    }

    public final void checkReflection() {
        if (!syntheticJavaProperty) {
            ReflectedCallable reflected = getReflected();
            if (reflected == this) {
                throw new ReflectionUnavailableError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
            }
            ((DataStorePropertyReference) (KProperty) reflected).checkReflection();
            return;
        }
        Exceptions.unsupported("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
    }
}
