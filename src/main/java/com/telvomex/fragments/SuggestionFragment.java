/*
 * Shows three rankings of the same book list from GlobalDataManager as swipeable pages: by reader
 * count, by id with the highest first, and by weight, each descending. Each comparator in
 * RANK_ORDERS pairs by index with a list in rankLists and a menu TextView. Tapping menu i jumps to
 * page i, and selecting a page bolds its menu. refreshData refills and re-sorts the lists in place
 * and tells the pager to rebind, which hands each page a new RankFragmentAdapter over its list.
 */
package com.telvomex.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.adapter.RankFragmentAdapter;
import com.telvomex.domain.NovelBook;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 书城(荐书)
 * 三个榜单：热门(阅读人数)、新书(最新上架)、好评(权重)，左右滑动或点击菜单切换
 */
public class SuggestionFragment extends Fragment {

    public static final Integer TYPE_INT = 2;

    /**
     * The order of these comparators decides the page order and must match the menus array: hot,
     * new, good.
     */
    private static final List<Comparator<NovelBook>> RANK_ORDERS = new ArrayList<>();

    static {
        // The arguments are swapped (b before a) to sort descending, and value turns a null into
        // 0, so reader counts 25, null, 10 sort as 25, 10, null.
        RANK_ORDERS.add((a, b) -> Long.compare(value(b.getBookReader()), value(a.getBookReader())));
        RANK_ORDERS.add((a, b) -> Long.compare(value(b.getId()), value(a.getId())));
        RANK_ORDERS.add((a, b) -> Long.compare(value(b.getBookWeight()), value(a.getBookWeight())));
    }

    private final List<List<NovelBook>> rankLists = new ArrayList<>();
    private ViewPager2 viewPager2;
    private TextView[] menus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, container, false);
        viewPager2 = view.findViewById(R.id.book_suggestion_rank_view_pager2);
        menus = new TextView[]{view.findViewById(R.id.suggestion_menu_hot),
                view.findViewById(R.id.suggestion_menu_new), view.findViewById(R.id.suggestion_menu_good)};
        // Creates one empty list per ranking before the adapter is set, because getItemCount and
        // onBindViewHolder read rankLists.
        for (int i = 0; i < RANK_ORDERS.size(); i++) {
            rankLists.add(new ArrayList<>());
            // Copied into a final local because the click lambda cannot capture the changing loop
            // variable.
            final int page = i;
            menus[i].setOnClickListener(v -> viewPager2.setCurrentItem(page));
        }
        viewPager2.setAdapter(new RankPageAdapter());
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < menus.length; i++) {
                    menus[i].setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
            }
        });
        refreshData();
        return view;
    }

    /** Sorts the current book list into the three ranks again. */
    public void refreshData() {
        // viewPager2 is only set in onCreateView; before that there is no adapter to notify, so
        // the call does nothing.
        if (viewPager2 == null) {
            return;
        }
        for (int i = 0; i < RANK_ORDERS.size(); i++) {
            List<NovelBook> list = rankLists.get(i);
            // Cleared and refilled rather than replaced, so rankLists keeps the same list objects
            // it handed to the pages.
            list.clear();
            list.addAll(GlobalDataManager.getInstance().getNovelBookList());
            list.sort(RANK_ORDERS.get(i));
        }
        // Rebinds every page, so each one gets a fresh RankFragmentAdapter over its newly sorted
        // list.
        viewPager2.getAdapter().notifyDataSetChanged();
    }

    private static long value(Long number) {
        return number == null ? 0L : number;
    }

    /** One vertical list of RankFragmentAdapter rows per rank. */
    private class RankPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a bare RecyclerView that fills the pager, because ViewPager2 requires
            // its pages to match its own size.
            RecyclerView list = new RecyclerView(parent.getContext());
            list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(list) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((RecyclerView) holder.itemView).setAdapter(new RankFragmentAdapter(rankLists.get(position)));
        }

        @Override
        public int getItemCount() {
            return rankLists.size();
        }
    }
}
