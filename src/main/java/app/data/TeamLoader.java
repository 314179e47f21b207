/*
 * Background thread that downloads a text feed of teams and lists them in the activity. run reads
 * the whole feed into one string, removes characters from U+FEFF to U+FFFF, and posts the result
 * to the UI thread. There the text is cached under "TEAMS" in the activity's preferences. Each
 * non-empty line is paired with the next entry of activity.flags as a TeamRecord, the list goes to
 * a TeamAdapter, the reader is closed and the progress bar is hidden.
 */
package app.data;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.pk.ibbi.t20blast.TeamActivity;

import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class TeamLoader extends Thread {
    public final TeamActivity activity;

    public TeamLoader(TeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BufferedReader bufferedReader;
        try {
            URL url = new URL("http://feed.example/cpl_teams.txt");
            URLConnection con = url.openConnection();
            bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));

        } catch (Exception e) {
            e.printStackTrace();
            // If opening the connection fails, nothing is cached and the progress bar is hidden.
            activity.runOnUiThread(() -> activity.findViewById(ViewIds.progressBar).setVisibility(View.GONE));
            return;
        }
        String feedText = "";

        try {
            while (true) {
                String nextLine = bufferedReader.readLine();
                // The end of the stream fails this check; the read text is handled in the catch block.
                Objects.requireNonNull(nextLine, "it");
                // The appended separator leaves an empty last line after splitting, and the length
                // check below skips it.
                feedText += nextLine + System.getProperty("line.separator");
            }

        } catch (Exception error) {
            try {
                error.printStackTrace();
                String unicode = "[\ufeff-\uffff]";
                Pattern unicodeOutliers = Pattern.compile(unicode);
                String filtered = unicodeOutliers.matcher(feedText).replaceAll("");

                // A read error part way is not the end of the feed: the partial text is dropped,
                // so nothing is cached or listed.
                final String finalFiltered = error instanceof IOException ? "" : filtered;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // This also runs with an empty string after a read error, and then the
                        // cached teams are replaced by an empty value.
                        activity.sharedPreferences.edit().putString("TEAMS", finalFiltered).apply();
                        List<String> lines = StringsKt.lines(finalFiltered);

                        ArrayList<TeamRecord> records = new ArrayList<>();
                        int n = 0;
                        for (String line : lines) {
                            if (line.length() > 0) {
                                // Lines and flags are paired by position. With three flags and
                                // five non-empty lines, only the first three lines become records.
                                // With fewer lines, the extra flags go unused.
                                if (n >= activity.flags.length) {
                                    break;
                                }
                                // The name is the text before the first "*", or the whole line
                                // when it has none; the rest of the line is ignored.
                                String teamName = StringsKt.split(line, new String[]{"*"}, false, 0).get(0);
                                int flag = activity.flags[n];
                                records.add(new TeamRecord(teamName,
                                        flag));
                                n++;
                            }
                        }
                        TeamAdapter teamAdapter = new TeamAdapter(records, activity.getApplicationContext(), activity.teamActivity);
                        RecyclerView recyclerView = activity.findViewById(ViewIds.recyclerView);
                        recyclerView.setAdapter(teamAdapter);

                        try {
                            bufferedReader.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        ProgressBar progressBar = activity.findViewById(ViewIds.progressBar);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
