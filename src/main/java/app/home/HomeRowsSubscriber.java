/*
 * Builds the leanback rows for one selected kind and emits them as a single adapter. It runs on
 * subscription, fills a staging list in a fixed order, and then copies that list into the emitted
 * adapter. The order is: recommend rows split by rowCounts, the child-kind row, history, hot
 * recommendations, new releases, latest updates, one latest row per kind for the home kind only,
 * and then one row per topic. Every query passes a tag encoded by a fresh encoder from the
 * fragment's buildPageInfo. When the kind name equals the home kind value, movies are gathered per
 * kind from resource arrays; otherwise the selected kind's own tag is used.
 */
package app.home;

import android.content.res.Resources;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import app.home.rows.MoviesRowPresenter;
import app.home.rows.PresenterSelector;
import app.home.rows.VodMoviePresenter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import core.MovieTagEncoder;
import app.util.Strings;

import com.models.vod.datas.HomeListRow;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodTopic;
import com.prinolix.helpers.KindHelper;

import dream.tube.R;

import java.util.ArrayList;
import java.util.List;

public final class HomeRowsSubscriber implements ObservableOnSubscribe<ArrayObjectAdapter> {

    public final HomeExFragment presenter;

    public final VodKind kind;

    /**
     * Arrays read by the same index: rowCounts[i] caps recommend row i, which uses
     * gridPresenters[i] for items and rowPresenters[i] for the row, so both presenter arrays must
     * be at least as long as rowCounts.
     */
    public final int[] rowCounts;
    public final RowPresenter[] rowPresenters;
    public final Presenter[] gridPresenters;

    public HomeRowsSubscriber(HomeExFragment presenter, VodKind kind, int[] rowCounts, RowPresenter[] rowPresenters, Presenter[] gridPresenters) {
        this.presenter = presenter;
        this.kind = kind;

        this.rowCounts = rowCounts;
        this.rowPresenters = rowPresenters;
        this.gridPresenters = gridPresenters;
    }

    @Override
    public final void subscribe(ObservableEmitter<ArrayObjectAdapter> emitter) {
        HomeExFragment thisCategory = presenter;
        VodKind kind = this.kind;
        // currentKind is set only when KindHelper reports the kind as coming from the server, and
        // is otherwise cleared to null.
        thisCategory.currentKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;

        // rows is the adapter that gets emitted; cRows stages every row first so the final copy
        // can stop when the subscription is disposed.
        ArrayObjectAdapter rows = new ArrayObjectAdapter(new PresenterSelector(0));
        ArrayList<HomeListRow> cRows = new ArrayList<>();

        HomeExFragment category = presenter;
        VodKind vodKind = kind;
        int[] rowCounts = this.rowCounts;
        RowPresenter[] rowPresenters = this.rowPresenters;
        Presenter[] gridPresenters = this.gridPresenters;

        int rowCountSize = rowCounts.length;

        Resources resources = category.getResources();
        VodTagDBMgr tagDBMgr = VodTagDBMgr.Ins();
        int recommendItemCount = resources.getInteger(R.integer.home_page_recommend_item_count);
        String selectedKindName = vodKind.getName();
        MovieTagEncoder encoder = category.buildPageInfo();
        encoder.tagName = resources.getString(R.string.topic_ser_recommend);
        List<VodMovie> movies = new ArrayList<>();
        if (selectedKindName.equals(resources.getString(R.string.kind_val_home))) {
            String[] kinds = resources.getStringArray(R.array.kind_home_topic_recommend_ser_name_arr);
            int recommendKindCount = kinds.length;
            // Integer division shares the total evenly across recommend kinds: 12 items over 5
            // kinds gives 2 each, so only 10 movies are gathered.
            int count = recommendItemCount / recommendKindCount;
            for (int i = 0; i < recommendKindCount; ++i) {
                encoder.tagValue = kinds[i];
                List<VodMovie> taggedMovies = tagDBMgr.queryMovies(encoder.encode(), 0, count);
                // A kind whose query returns null adds nothing.
                if (taggedMovies != null) {
                    movies.addAll(taggedMovies);
                }
            }
        } else {
            encoder.tagValue = selectedKindName;
            // A single query with the full limit, starting at offset 0.
            movies = tagDBMgr.queryMovies(encoder.encode(), 0, recommendItemCount);
        }
        int movieCount = movies.size();
        int movieIndex = 0;
        for (int i = 0; i < rowCountSize; ++i) {
            int rowCount = rowCounts[i];
            ArrayObjectAdapter adapter = new ArrayObjectAdapter(gridPresenters[i]);
            // movieIndex is not reset per row, so each movie lands in exactly one row. Counts {4, 6}
            // with 7 movies give rows of 4 and 3.
            for (; movieIndex < movieCount && adapter.size() < rowCount; ++movieIndex) {
                adapter.add(movies.get(movieIndex));
            }
            // A row that received no movies is left out, but the next row still uses the next
            // index's presenters and count, so presenter pairing never shifts.
            if (adapter.size() > 0) {
                // Recommend rows carry a null header.
                HomeListRow row = new HomeListRow(null, adapter);
                row.setPresenter(rowPresenters[i]);
                cRows.add(row);
            }
        }

        thisCategory = presenter;
        // Adds the row of child kinds of the selected kind, with no title.
        List<VodKind> cKinds = KindHelper.Ins().getCKinds(vodKind.getName());
        category.addRow(cKinds, thisCategory.secondaryGrid,
                category.favRowPresenter, null, cRows);

        thisCategory = presenter;
        // Reads the history movies for this kind name and adds them as a row under the history
        // title.
        List<VodMovie> historyMovies = VodTagDBMgr.Ins()
                .queryHistoryMoviesReMarks(vodKind.getName(), 20);
        thisCategory.addRow(historyMovies, thisCategory.primaryGrid,
                thisCategory.historyRowPresenter, thisCategory.getString(R.string.topic_ui_history_record), cRows);

        // 热门推荐:跳过已用于推荐行的影片
        resources = category.getResources();
        tagDBMgr = VodTagDBMgr.Ins();
        int recommendCount = resources.getInteger(R.integer.home_page_recommend_item_count);
        int hotCountEachKind = resources.getInteger(R.integer.home_page_hot_recommend_item_count_each_kind);
        selectedKindName = vodKind.getName();
        encoder = category.buildPageInfo();
        encoder.tagName = resources.getString(R.string.topic_ser_recommend);
        List<VodMovie> list = new ArrayList<>();
        if (selectedKindName.equals(resources.getString(R.string.kind_val_home))) {
            String[] kinds = resources.getStringArray(R.array.home_page_ex_kind_ser_name_arr);
            int recommendKindCount = kinds.length;
            for (int i = 0; i < recommendKindCount; ++i) {
                encoder.tagValue = kinds[i];
                List<VodMovie> taggedMovies = tagDBMgr.queryMovies(encoder.encode());
                int taggedCount = taggedMovies == null ? 0 : taggedMovies.size();
                // Each kind's list is read from index recommendCount, taking at most
                // hotCountEachKind entries: with recommendCount 12, a per-kind count of 6 and 20
                // tagged movies, indices 12 to 17 are added; a list of 12 or fewer adds none.
                int idx = recommendCount;
                for (int k = 0; k < hotCountEachKind && idx < taggedCount; ++k, ++idx) {
                    list.add(taggedMovies.get(idx));
                }
            }
        } else {
            encoder.tagValue = selectedKindName;
            List<VodMovie> taggedMovies = tagDBMgr.queryMovies(encoder.encode());
            int taggedCount = taggedMovies == null ? 0 : taggedMovies.size();
            list = new ArrayList<>(taggedCount);
            // For a single kind, every movie from index recommendCount to the end is taken, with
            // no per-kind cap.
            for (int idx = recommendCount; idx < taggedCount; ++idx) {
                list.add(taggedMovies.get(idx));
            }
        }
        // The hot row is added only when at least one movie was gathered.
        if (list.size() > 0) {
            ArrayObjectAdapter objectAdapter = new ArrayObjectAdapter(category.historyRowPresenter);
            objectAdapter.addAll(0, list);
            HeaderItem header = new HeaderItem(category.getString(R.string.home_topic_ser_hot_recommendations));
            // The header description is "1/" followed by the item count, for example "1/18".
            header.setDescription(Strings.newBuilder("1/").append(list.size()).toString());
            HomeListRow row = new HomeListRow(header, objectAdapter);
            row.setPresenter(category.primaryGrid);
            cRows.add(row);
        }

        int latestCountRes = R.integer.home_page_latest_updates_item_count_each_kind;
        int latestTagRes = R.string.home_topic_ser_latest_updates;

        // Holds the new-releases list at index 0 and the latest-updates list at index 1, matching
        // the order of titles below.
        List[] arr = new List[2];

        resources = category.getResources();
        tagDBMgr = VodTagDBMgr.Ins();
        selectedKindName = vodKind.getName();
        encoder = category.buildPageInfo();
        // New releases keep the first count movies of each home kind, or the whole tag list for a
        // single kind.
        encoder.tagName = resources.getString(R.string.home_topic_ser_new_releases);
        movies = new ArrayList<>();
        if (selectedKindName.equals(resources.getString(R.string.kind_val_home))) {
            String[] kinds = resources.getStringArray(R.array.home_page_ex_kind_ser_name_arr);
            int recommendKindCount = kinds.length;
            int count = resources.getInteger(R.integer.home_page_new_releases_item_count_each_kind);
            for (int i = 0; i < recommendKindCount; ++i) {
                encoder.tagValue = kinds[i];
                List<VodMovie> taggedMovies = tagDBMgr.queryMovies(encoder.encode());
                int taggedCount = taggedMovies == null ? 0 : taggedMovies.size();
                int idx = 0;
                for (int k = 0; k < count && idx < taggedCount; ++k, ++idx) {
                    movies.add(taggedMovies.get(idx));
                }
            }
        } else {
            encoder.tagValue = selectedKindName;
            movies = tagDBMgr.queryMovies(encoder.encode());
        }
        arr[0] = movies;

        resources = category.getResources();
        tagDBMgr = VodTagDBMgr.Ins();
        selectedKindName = vodKind.getName();
        encoder = category.buildPageInfo();
        // The same gathering as above, but with the latest-updates tag and its own per-kind count.
        encoder.tagName = resources.getString(latestTagRes);
        movies = new ArrayList<>();
        if (selectedKindName.equals(resources.getString(R.string.kind_val_home))) {
            String[] kinds = resources.getStringArray(R.array.home_page_ex_kind_ser_name_arr);
            int recommendKindCount = kinds.length;
            int count = resources.getInteger(latestCountRes);
                for (int i = 0; i < recommendKindCount; ++i) {
                    encoder.tagValue = kinds[i];
                    List<VodMovie> taggedMovies = tagDBMgr.queryMovies(encoder.encode());
                    int taggedCount = taggedMovies == null ? 0 : taggedMovies.size();
                    int idx = 0;
                    for (int k = 0; k < count && idx < taggedCount; ++k, ++idx) {
                        movies.add(taggedMovies.get(idx));
                    }
                }
        } else {
            encoder.tagValue = selectedKindName;
            movies = tagDBMgr.queryMovies(encoder.encode());
        }
        arr[1] = movies;

        thisCategory = presenter;
        MoviesRowPresenter moviesRowPresenter = thisCategory.primaryGrid;
        VodMoviePresenter historyPresenter = thisCategory.historyRowPresenter;
        String[] titles = new String[]{
                thisCategory.getString(R.string.home_topic_ui_new_releases),
                presenter.getString(R.string.home_topic_ui_latest_updates)
        };
        // Each list is added through the fragment's addRow with its matching title.
        for (int i = 0; i < 2; ++i) {
            category.addRow(arr[i], moviesRowPresenter, historyPresenter, titles[i], cRows);
        }

        thisCategory = presenter;
        MoviesRowPresenter grid = thisCategory.primaryGrid;
        VodMoviePresenter gridPresenter = thisCategory.historyRowPresenter;
        resources = category.getResources();
        selectedKindName = vodKind.getName();
        tagDBMgr = VodTagDBMgr.Ins();
        encoder = category.buildPageInfo();
        List<VodMovie> movieList = null;
        // Home kind only: one extra row per kind with the latest-updates tag, titled by that
        // kind's name; kinds with no movies get no row.
        if (selectedKindName.equals(resources.getString(R.string.kind_val_home))) {
            encoder.tagName = resources.getString(latestTagRes);
            String[] kinds = resources.getStringArray(R.array.home_page_ex_kind_ser_name_arr);
            int recommendKindCount = kinds.length;
            for (int i = 0; i < recommendKindCount; ++i) {
                encoder.tagValue = kinds[i];
                List<VodMovie> taggedMovies = tagDBMgr.queryMovies(encoder.encode());
                if (taggedMovies != null && taggedMovies.size() > 0) {
                    thisCategory.addRow(taggedMovies, grid, gridPresenter, encoder.tagValue, cRows);
                }
            }
        }
        // Topics are queried for the selected kind in both branches. The shared encoder is reused,
        // so each topic overwrites both tagValue and tagName, and the topic name becomes the row
        // title.
        List<VodTopic> topics = tagDBMgr.queryVodTopicsForReMarks(selectedKindName);
        int topicCount = topics == null ? 0 : topics.size();
        for (int i = 0; i < topicCount; ++i) {
            VodTopic topic = topics.get(i);
            encoder.tagValue = topic.getTopicId();
            encoder.tagName = topic.getName();
            movieList = tagDBMgr.queryMovies(encoder.encode());
            // A topic with no movies gets no row.
            if (movieList == null || movieList.size() <= 0) {
                continue;
            }
            category.addRow(movieList, grid, gridPresenter, encoder.tagName, cRows);
        }

        ObservableEmitter<ArrayObjectAdapter> createEmitter = (ObservableEmitter) emitter;
        int rowSize = cRows.size();
        // The copy stops as soon as the subscriber disposes, so rows may be only partly filled.
        for (int i = 0; !createEmitter.isDisposed() && i < rowSize; ++i) {
            rows.add(cRows.get(i));
        }
        // The bottom row is always last. Nothing is emitted or completed once disposed, so a
        // disposed run emits no partial adapter.
        if (!createEmitter.isDisposed()) {
            rows.add(presenter.bottomRowData);
            createEmitter.onNext(rows);
            createEmitter.onComplete();
        }
    }

}
