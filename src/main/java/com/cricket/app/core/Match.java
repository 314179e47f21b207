/*
 * Mutable record of one fixture's text fields. Non-null values are enforced only at construction,
 * and the public fields can be reassigned afterwards.
 */
package com.cricket.app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Match {
    public String matchNumber;
    public String teamA;
    public String teamB;
    public String date;
    public String groupNo;
    public String venue;
    public String winner;

    /**
     * The arguments differ from the field order: DOM goes to date, ven to venue and rnd to
     * groupNo. All seven are checked before any is stored.
     */
    public Match(String mno, String DOM, String tA, String tB, String ven, String rnd, String win) {
        super();
        Intrinsics.checkParameterIsNotNull(mno, "mno");
        Intrinsics.checkParameterIsNotNull(DOM, "DOM");
        Intrinsics.checkParameterIsNotNull(tA, "tA");
        Intrinsics.checkParameterIsNotNull(tB, "tB");
        Intrinsics.checkParameterIsNotNull(ven, "ven");
        Intrinsics.checkParameterIsNotNull(rnd, "rnd");
        Intrinsics.checkParameterIsNotNull(win, "win");
        this.matchNumber = mno;
        this.teamA = tA;
        this.teamB = tB;
        this.date = DOM;
        this.groupNo = rnd;
        this.venue = ven;
        this.winner = win;
    }
}
