/*
 * Serializable configuration type that can expose a list of nested configurations.
 */
package zendesk.configuration;

import java.io.Serializable;
import java.util.List;

public interface Configuration extends Serializable {
    List<Configuration> getConfigurations();
}
