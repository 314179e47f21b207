/*
 * Immutable team name paired with an int flag value, with value equality over both fields.
 */
package app.data;

import java.util.Objects;

public final class TeamRecord {
    public final String name;
    public final int flag;

    public TeamRecord(String name, int flag) {
        this.name = name;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof TeamRecord)) return false;
            TeamRecord that = (TeamRecord) o;
            if (!Objects.equals(this.name, that.name)
                    || this.flag != that.flag)
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String value = this.name;
        int result = value != null ? value.hashCode() : 0;
        // Example: a null name with flag 5 hashes to 0 * 31 + 5 = 5; a non-null name contributes
        // its String hash times 31.
        return result * 31 + this.flag;
    }

    @Override
    public String toString() {
        return "Team(name=" + this.name + ", flag=" + this.flag + ")";
    }
}
