/*
 * Immutable row of three strings parsed from the stats feed, with value equality over all three
 * fields.
 */
package app.data;

import java.util.Objects;

public final class StatsRecord {
    public final String title;
    public final String numbers;
    public final String playerName;

    public StatsRecord(String title, String numbers, String playerName) {
        this.title = title;
        this.numbers = numbers;
        this.playerName = playerName;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise every field must match, and two nulls
        // count as equal.
        if (this != o) {
            if (!(o instanceof StatsRecord)) return false;
            StatsRecord that = (StatsRecord) o;
            if (!Objects.equals(this.title, that.title)
                    || !Objects.equals(this.numbers, that.numbers)
                    || !Objects.equals(this.playerName, that.playerName))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String value = this.title;
        int lastHash = 0;
        // Combines the fields as (h(title) * 31 + h(numbers)) * 31 + h(playerName), with a null
        // field counting as 0, so equal records get equal hashes.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.numbers;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.playerName;
        if (value != null) {
            lastHash = value.hashCode();
        }
        return result + lastHash;
    }

    @Override
    public String toString() {
        return "Stats(title=" + this.title + ", numbers=" + this.numbers + ", playerName=" + this.playerName + ")";
    }
}
