/*
 * Adapter for a ranked book list in the rank-list row layout. Each row shows a NovelBook's cover,
 * title and type, plus reading progress from GlobalDataManager's record for that book. The reader
 * count is shortened to units of ten thousand once it exceeds 10000. Tapping the card passes the
 * book to FileUtils.bookClick. setData replaces the list reference and addData appends to it;
 * neither one notifies the RecyclerView.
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

public class RankFragmentAdapter extends RecyclerView.Adapter<RankFragmentAdapter.RankViewHolder> {
    private List<NovelBook> novelBookList;

    public RankFragmentAdapter(List<NovelBook> novelBookList) {
        this.novelBookList=novelBookList;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_rank_list, parent, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        holder.bind(novelBookList.get(position));
    }

    @Override
    public int getItemCount() {
        return novelBookList.size();
    }


    /**
     * Swaps the held reference; later addData calls append to this new list.
     */
    public void setData(List<NovelBook> list) {
        novelBookList=list;
    }
    /**
     * Appends to the held list, which is the caller's own list when it came from the constructor
     * or setData. Duplicates are not removed.
     */
    public void addData(List<NovelBook> list){
        novelBookList.addAll(list);
    }


    public static class RankViewHolder extends RecyclerView.ViewHolder{

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(NovelBook novelBook) {
            ImageView bookImage = itemView.findViewById(R.id.book_rank_list_book_image);//书本图片
            TextView bookRank = itemView.findViewById(R.id.book_rank_list_book_chapter);//阅读进度
            TextView bookTitle = itemView.findViewById(R.id.book_rank_title);//书本标题
            TextView bookType = itemView.findViewById(R.id.book_rank_type);//书本类型
            TextView bookReadNum = itemView.findViewById(R.id.book_rank_read_num);//书本阅读数量
            CardView cardView = itemView.findViewById(R.id.book_rank_list_book_card_view);//卡片视图

            //加载书本图片
            Glide.with(itemView).load(novelBook.getBookImage()).optionalCenterCrop().into(bookImage);
            // If there is no record for this book id, the label reads 未阅读 instead of the chapter.
            BookRecord bookRecordByBookId = GlobalDataManager.getInstance().getBookRecordByBookId(novelBook.getBookId());
            bookRank.setText(bookRecordByBookId!=null?"读到第"+bookRecordByBookId.getChapter()+"章":"未阅读");//阅读进度
            bookTitle.setText(novelBook.getBookName());//书本标题
            bookType.setText(novelBook.getBookType());//书本类型

            // Counts up to 10000 are shown in full, e.g. 10000 gives 10000人已阅读.
            String readNumText=novelBook.getBookReader()+"人已阅读";
            // The test is strictly greater than 10000, and integer division drops the remainder:
            // 10001 shows 1W人已阅读 and 25999 shows 2W人已阅读.
            if (novelBook.getBookReader()>10000){
                long tenThousands=novelBook.getBookReader()/10000;
                readNumText=tenThousands+"W人已阅读";
            }
            bookReadNum.setText(readNumText);//书本阅读数量
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.bookClick(v,novelBook);
                }
            });
        }
    }
}
