/*
 * Chooses, on each click, whether opening the team's PlayerActivity goes through an interstitial
 * ad. Odd rows 1 through 17 go through AdManager when an interstitial is loaded. Every other row,
 * and those rows when no ad is loaded, start PlayerActivity directly with an Intent built from the
 * row's context. The adapter, row index and holder are fixed at construction, so each click reads
 * the team list at that stored index.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.pk.ibbi.t20blast.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Click handler for one team row; opens PlayerActivity with the clicked team's
 * name as "name".
 */
public final class PlayerLaunchListener implements View.OnClickListener {

    public final TeamAdapter adapter;
    public final int position;
    public final TeamAdapter.TeamViewHolder holder;

    public PlayerLaunchListener(TeamAdapter adapter, int position, TeamAdapter.TeamViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
            Integer[] positions = {1, 3, 5, 7, 9, 11, 13, 15, 17};
            // The capacity 9 / 0.75 + 1 truncates to 13, so nine entries stay under the default
            // 0.75 load factor without a resize.
            Set<Integer> adPositions = new LinkedHashSet<>((int) (9 / 0.75F + 1.0F));
            for (Integer adPosition : positions) {
                adPositions.add(adPosition);
            }
            // for the listed positions an interstitial ad is shown first when one is loaded
            if (adPositions.contains(this.position)) {
               if (AdManager.getInterstitialAd() != null) {
                  Activity activity = this.adapter.getActivity();
                  // This throws if the adapter holds no activity, so the ad path needs an attached
                  // activity while the direct path only needs the view's context.
                  Intrinsics.checkNotNull(activity);


                  AdManager.showAdWithData(activity, new PlayerActivity(), true, this.adapter.getTeamList().get(this.position).name);
               } else {
                  Context context = this.holder.itemView.getContext();
                  Intent intent = new Intent(context, PlayerActivity.class);
                  intent.putExtra("name", this.adapter.getTeamList().get(this.position).name);
                  this.holder.itemView.getContext().startActivity(intent);
                  return;
               }
                } else {

                // This is the same launch as the no-ad branch and covers row 0, even rows and rows
                // above 17.
                Context context = this.holder.itemView.getContext();
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("name", this.adapter.getTeamList().get(this.position).name);
                this.holder.itemView.getContext().startActivity(intent);
            }

    }
}
