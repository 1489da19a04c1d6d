/*
 * Declares adding and removing listeners for configuration changes.
 */
package alnolia;

public interface ConfigurationChangeSource {
    void addOnConfigurationChangedListener(ConfigurationListener configurationListener);

    void removeOnConfigurationChangedListener(ConfigurationListener configurationListener);
}
