// Stand-in for lifecycle-viewmodel-savedstate's AbstractSavedStateViewModelFactory: hands each new
// view model a SavedStateHandle restored from, and saved into, the owner's SavedStateRegistry.
package androidx.lifecycle;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public abstract class AbstractSavedStateViewModelFactory implements ViewModelProvider.Factory {
    private final SavedStateRegistry registry;
    private final Bundle defaultArgs;

    public AbstractSavedStateViewModelFactory(@NonNull SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs) {
        this.registry = owner.getSavedStateRegistry();
        this.defaultArgs = defaultArgs;
    }

    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        String key = modelClass.getCanonicalName();
        if (key == null) throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        SavedStateHandle handle = SavedStateHandle.createHandle(registry.consumeRestoredStateForKey(key), defaultArgs);
        // Unregistering first lets a later model under the same key take over the key, where the
        // library's registry throws on a key that is already registered.
        registry.unregisterSavedStateProvider(key);
        registry.registerSavedStateProvider(key, handle.getSavedStateProvider());
        return create(key, modelClass, handle);
    }

    protected abstract <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle);
}
