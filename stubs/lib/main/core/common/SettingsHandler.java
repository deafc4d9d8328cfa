// Stand-in for the maker's settings handler (not served by any registry): the token SettingsView.setup takes.
package lib.main.core.common;

public enum SettingsHandler {
    INSTANCE
}
