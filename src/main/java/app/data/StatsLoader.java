/*
 * Background thread that downloads a text feed of statistics and shows it in the activity's list.
 * run reads the whole feed into one string and drops characters from U+FEFF to U+FFFF. It then
 * posts the text to the UI thread, which caches it under "STATS" in the activity's preferences,
 * parses it into StatsRecord rows for a StatsAdapter, closes the reader and hides the progress
 * bar. Start it with start(), because run does network I/O, which Android does not allow on the
 * main thread.
 */
package app.data;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.pk.ibbi.t20blast.StatsActivity;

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

public final class StatsLoader extends Thread {
    public final StatsActivity activity;

    public StatsLoader(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BufferedReader bufferedReader;
        try {
            // The feed is fetched over plain HTTP; if the connection fails, the thread
            // logs the error, hides the progress bar and returns.
            URL url = new URL("http://feed.example/t10_stats.txt");
            URLConnection con = url.openConnection();
            bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));

        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> activity.findViewById(ViewIds.progressBar).setVisibility(View.GONE));
            return;
        }
        String feedText = "";

        try {
            while (true) {
                String nextLine = bufferedReader.readLine();
                // The end of the stream fails this check; the read text is handled in the catch block.
                Objects.requireNonNull(nextLine, "it");
                // Each line gets the system line separator appended, so the text ends with a
                // separator and its last split line is empty; the length check below skips that
                // line.
                feedText += nextLine + System.getProperty("line.separator");
            }

        } catch (Exception error) {
            try {
                error.printStackTrace();
                // The range covers the byte order mark U+FEFF and every code point above it up to
                // U+FFFF.
                String unicode = "[\ufeff-\uffff]";
                Pattern unicodeOutliers = Pattern.compile(unicode);
                String filtered = unicodeOutliers.matcher(feedText).replaceAll("");

                // A read error part way is not the end of the feed: the partial text is dropped,
                // so nothing is cached or listed.
                final String finalFiltered = error instanceof IOException ? "" : filtered;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // This write also happens when the text is empty, and then it replaces any
                        // cached feed with an empty string.
                        activity.sharedPreferences.edit().putString("STATS", finalFiltered).apply();
                        List<String> lines = StringsKt.lines(finalFiltered);

                        ArrayList<StatsRecord> records = new ArrayList<>();
                        for (String line : lines) {
                            if (line.length() > 0) {
                                // Example: "a*b*c" gives title "a", numbers "b" and playerName
                                // "c". "a*b" has two parts and is skipped, and parts after the
                                // third are ignored.
                                List<String> parts = StringsKt.split(line, new String[]{"*"}, false, 0);
                                if (parts.size() < 3) {
                                    continue;
                                }
                                records.add(new StatsRecord(parts.get(0),
                                        parts.get(1),
                                        parts.get(2)));
                            }
                        }
                        StatsAdapter statsAdapter = new StatsAdapter(records);
                        RecyclerView recyclerView = activity.findViewById(ViewIds.recyclerView);
                        recyclerView.setAdapter(statsAdapter);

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
