/*
 * Ranks ChampionshipsRank entries by totalPoints in descending order: an entry with more points
 * counts as less, and entries with equal points pass only lessThanOrEqual.
 */
package calsalio.engine;

public class CompareChampionshipResults implements Compare {

    public boolean lessThan(Object _lhs, Object _rhs) {
        ChampionshipsRank lhs = (ChampionshipsRank) _lhs;
        ChampionshipsRank rhs = (ChampionshipsRank) _rhs;

        return lhs.totalPoints > rhs.totalPoints;
    }

    public boolean lessThanOrEqual(Object _lhs, Object _rhs) {
        ChampionshipsRank lhs = (ChampionshipsRank) _lhs;
        ChampionshipsRank rhs = (ChampionshipsRank) _rhs;
        
        return lhs.totalPoints >= rhs.totalPoints;
    }

}
