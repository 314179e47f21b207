/*
 * Immutable value that pairs a library name with a version string. The constructor rejects null
 * for either, so equals, hashCode and toString dereference both fields without checks. Equality
 * compares both strings by value, and hashCode mixes the same two fields, so equal instances hash
 * alike.
 */
package app.version;

public final class LibraryVersion extends LibraryVersionBase {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // libraryName is checked first, so passing null for both arguments reports "Null
        // libraryName".
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersionBase)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) obj;
        if (!this.libraryName.equals(other.libraryName) || !this.version.equals(other.version)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplying by 1000003 may overflow int, which simply wraps, and the XOR then folds in
        // the version's hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For name "a" and version "1" this builds LibraryVersion{libraryName=a, version=1}.
        sb.append("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        sb.append(this.version);
        sb.append("}");
        return sb.toString();
    }
}
