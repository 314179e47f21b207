package app.version;

/**
 * Base type of LibraryVersion values.
 */
public abstract class LibraryVersionBase {
}
