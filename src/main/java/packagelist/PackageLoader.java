/*
 * The single call a package list screen makes to start loading its package groups.
 */
package packagelist;

/**
 * Loads the package groups for a PackageView.
 */
public interface PackageLoader {
    void load();
}
