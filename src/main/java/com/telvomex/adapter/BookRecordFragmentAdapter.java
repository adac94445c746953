/*
 * RecyclerView adapter that lists reading records in the rank-list row layout. Each row looks up
 * the record's book in GlobalDataManager by book id and takes its title from the record. The
 * adapter keeps the list it is given. setData swaps that reference and addData overwrites its
 * contents. Neither one notifies the RecyclerView, so callers must call notifyDataSetChanged
 * afterwards, as ReadRecordActivity does.
 */
package com.telvomex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.domain.BookRecord;
import com.telvomex.domain.NovelBook;
import com.telvomex.myUtils.FileUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class BookRecordFragmentAdapter extends RecyclerView.Adapter<BookRecordFragmentAdapter.RankViewHolder> {
    private List<BookRecord> bookRecordList;
    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * appear here after a notify.
     */
    public BookRecordFragmentAdapter(List<BookRecord> bookRecordList) {
        this.bookRecordList=bookRecordList;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_rank_list, parent, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        holder.bind(bookRecordList.get(position));
    }

    @Override
    public int getItemCount() {
        return bookRecordList.size();
    }


    /**
     * Replaces only the held reference; the previous list is left as it was.
     */
    public void setData(List<BookRecord> list) {
        bookRecordList=list;
    }
    /**
     * Despite its name, this replaces the contents: the held list is emptied and then refilled
     * with the given entries. Because the list object is the one passed in earlier, that caller's
     * list changes too.
     */
    public void addData(List<BookRecord> list){
        bookRecordList.clear();
        bookRecordList.addAll(list);
    }


    public static class RankViewHolder extends RecyclerView.ViewHolder{

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up on every bind rather than cached in the holder, so each bind does
         * six findViewById calls.
         */
        public void bind(BookRecord record) {
            ImageView bookImage = itemView.findViewById(R.id.book_rank_list_book_image);//书本图片
            TextView bookRank = itemView.findViewById(R.id.book_rank_list_book_chapter);//阅读进度
            TextView bookTitle = itemView.findViewById(R.id.book_rank_title);//书本标题
            TextView bookType = itemView.findViewById(R.id.book_rank_type);//书本类型
            TextView bookReadNum = itemView.findViewById(R.id.book_rank_read_num);//书本阅读数量
            CardView cardView = itemView.findViewById(R.id.book_rank_list_book_card_view);//卡片视图
            // Every later use of novelBook checks for null. A record whose book id matches no
            // loaded book therefore still binds without a crash.
            NovelBook novelBook = GlobalDataManager.getInstance().getNovelBookByBookId(record.getBookId());
            //加载书本图片
            Glide.with(itemView).load(novelBook!=null?novelBook.getBookImage():null).optionalCenterCrop().into(bookImage);
            // The chapter comes from the record. The looked-up book supplies only the cover, type
            // and reader count; a book missing from the book list shows none of them.
            bookRank.setText(novelBook!=null?"读到第"+record.getChapter()+"章":"未阅读");//阅读进度
            bookTitle.setText(record.getBookName());//书本标题
            bookType.setText(novelBook!=null?novelBook.getBookType():"");//书本类型
            // Shows the raw reader count without the W shortening that RankFragmentAdapter uses.
            bookReadNum.setText(novelBook!=null?String.valueOf(novelBook.getBookReader()):"");//书本阅读数量
            // A click opens the looked-up book, not the record, and nothing when it is missing.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (novelBook != null) {
                        FileUtils.bookClick(v,novelBook);
                    }
                }
            });
        }
    }
}
