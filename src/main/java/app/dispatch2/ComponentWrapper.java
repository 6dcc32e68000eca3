/*
 * Rebuilds a registrar's component list so that each named component's factory runs inside a trace
 * section labelled with its name, leaving unnamed components as they were.
 */
package app.dispatch2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import components.ComponentDependency;
import components.ComponentSpec;

public final class ComponentWrapper {

    // Replaces the factory of every named component with one that runs inside a trace section
    public final List<ComponentSpec<?>> wrapComponents(ComponentRegistrar registrar) {
        ArrayList list = new ArrayList<>();
        for (ComponentSpec<?> refA : registrar.getComponents()) {
            String paramName = refA.name;
            // Unnamed specs are added unchanged, since there is no label for the trace section.
            if (paramName != null) {
                // Kind 0 does not matter here, because MultiCallback.create ignores kind and reads
                // only the name and the original spec, whose factory it calls.
                MultiCallback refB
                        = new MultiCallback(0, paramName, refA);
                int type = refA.type;

                Set collection = refA.eventTypes;

                Set collection1 = refA.providedTypes;
                Set<ComponentDependency> set = refA.dependencies;
                int kind = refA.kind;

                refA = new ComponentSpec<>(
                        paramName,
                        collection1,
                        set,
                        kind,
                        type,
                        refB,
                        collection
                );
            }
            list.add(refA);
        }

        return list;
    }

}
