/*
 * Lists the user's favorite books from GlobalDataManager in a RecyclerView, and shows a prompt
 * layout when the list is empty whose text click is passed to the OnButtonClickListener set by the
 * host. loadData runs when the view is created and again each time the user scrolls down onto the
 * last item. The first call for a view creates the adapter, and later calls hand the whole
 * favorite list to addData and refresh. notifyAdapterDataSetChanged does the same refresh from
 * outside, but only once an adapter exists.
 */
package com.telvomex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.adapter.BookShelfListAdapter;
import com.telvomex.domain.BookFavorite;

import java.util.List;

/**
 * 书架
 * 如果书架里没有任何书，就提示去书城看看
 */

public class BookShelfFragment extends Fragment {

    private static final long bannerDataRefreshNeedCD = 5000L;
    private static long refreshBannerDataTime = 0L;
    private BookShelfListAdapter bookShelfAdapter;
    private BookStoreViewModel mViewModel;

    private static int startIndex = 0;

    public static final Integer TYPE_INT = 1;
    private RecyclerView bookShelfRecyclerView;

    LinearLayout bookShelfToReadLayout;
    private TextView bookShelfToReadText;
    /**
     * May stay null; a click on the empty-list prompt then does nothing.
     */
    private OnButtonClickListener mListener;

    public static BookShelfFragment newInstance() {
        return new BookShelfFragment();
    }
    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_book_shelf, container, false);
        this.bookShelfRecyclerView = view.findViewById(R.id.book_shelf_recycler_view);
        this.bookShelfToReadLayout = view.findViewById(R.id.book_shelf_to_read_layout);
        this.bookShelfToReadText = view.findViewById(R.id.book_shelf_to_read_text_view);
        initListener();
        loadData();
        return view;
    }

    private void initListener() {
        bookShelfRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list must use a LinearLayoutManager or a subclass of it; any other layout
                // manager throws ClassCastException on the first scroll.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // 判断是否滑到底部
                if (lastVisibleItemPosition == totalItemCount - 1 && dy > 0) {
                    // 滑到底部后加载更多数据
                    loadData();
                }
            }
        });
    }

    /**
     * Uses the view fields, so it must run only after onCreateView has found them; the favorite
     * list must not be null.
     */
    public synchronized void loadData() {

        List<BookFavorite> favoriteList = GlobalDataManager.getInstance().getBookFavoriteList();
        if (favoriteList.isEmpty()) {
            this.bookShelfToReadLayout.setVisibility(View.VISIBLE);
            // The click listener is attached again on each call while the list is empty, replacing
            // the previous one.
            this.bookShelfToReadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onButtonClick();
                    }
                }
            });
        } else {
            this.bookShelfToReadLayout.setVisibility(View.GONE);
        }

        // A recreated view's list has no adapter yet, so it gets a new one.
        if (bookShelfAdapter == null || bookShelfRecyclerView.getAdapter() == null) {
            // The adapter starts with the list object that GlobalDataManager returned.
            this.bookShelfAdapter = new BookShelfListAdapter(favoriteList);
            this.bookShelfRecyclerView.setAdapter(bookShelfAdapter);
        } else {
            // Every call passes the full favorite list to addData, not only new entries.
            this.bookShelfAdapter.addData(favoriteList);
            this.bookShelfAdapter.notifyDataSetChanged();
        }

        // Grows by 18 on each call; it is static, so the count carries over to every instance.
        startIndex = startIndex + 18;
    }

    public void notifyAdapterDataSetChanged() {
        if (bookShelfAdapter != null) {
            List<BookFavorite> dataList = GlobalDataManager.getInstance().getBookFavoriteList();
            // Unlike loadData, this sets no click listener and does nothing before the first
            // adapter exists.
            this.bookShelfToReadLayout.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            this.bookShelfAdapter.addData(dataList);
            this.bookShelfAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the ViewModel lives until the fragment itself is destroyed.
        mViewModel = new ViewModelProvider(this).get(BookStoreViewModel.class);
    }
}
