/*
 * Grid adapter for the bookshelf. Each BookFavorite is resolved to its NovelBook through
 * GlobalDataManager. Each cell is sized from the screen width so that four columns fit, with a
 * cover card inside. The progress label comes from the book's reading record, if there is one, and
 * tapping the cover passes the book to FileUtils.bookClick. addData replaces the list contents
 * while holding a lock on the list, and clearData swaps in a new empty list; neither one notifies
 * the RecyclerView.
 */
package com.telvomex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.domain.BookFavorite;
import com.telvomex.domain.BookRecord;
import com.telvomex.domain.NovelBook;
import com.telvomex.myUtils.FileUtils;
import com.telvomex.myUtils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BookShelfListAdapter extends RecyclerView.Adapter<BookShelfListAdapter.BookViewHolder> {
    private List<BookFavorite> dataList; //书本数据存储的地方
    public BookShelfListAdapter(List<BookFavorite> bookFavoriteList){
        dataList=bookFavoriteList;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_store_list, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        holder.bind(dataList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Empties and refills the held list while synchronized on it, so another block that also locks
     * this list cannot interleave. The list object itself stays the same.
     */
    public void addData(List<BookFavorite> list){
        synchronized (dataList){
            dataList.clear();
            dataList.addAll(list);
        }
    }

    /**
     * Assigns a new ArrayList instead of clearing, so the list passed to the constructor keeps its
     * entries. Later addData calls then lock and fill the new list.
     */
    public void clearData() {
        dataList=new ArrayList<>();
    }


    public static class BookViewHolder extends RecyclerView.ViewHolder{
        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(BookFavorite novelBookFavorite,int position) {
            // novelBook is used below without a null check, so every favorite's book id must match
            // a book known to GlobalDataManager.
            NovelBook novelBook = GlobalDataManager.getInstance().getNovelBookByBookId(novelBookFavorite.getBookId());
            ImageView bookImage = itemView.findViewById(R.id.book_store_list_book_image);//书本图片
            TextView bookRank = itemView.findViewById(R.id.book_store_list_book_chapter);//阅读进度
            TextView bookTitle = itemView.findViewById(R.id.book_store_list_book_title);//书本标题
            TextView bookType = itemView.findViewById(R.id.book_store_list_book_type);//书本类型
            TextView bookAuthor = itemView.findViewById(R.id.book_store_list_book_author);//书本作者
            // The cast requires the RecyclerView to use a GridLayoutManager. setMargins gives
            // every cell a 30 px left margin and a 5 px top margin.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(30,5,0,0);
            Context context=itemView.getContext();

            //按屏幕宽度平分为4列
            int screenWidth = UIUtils.getScreenWidth(context);
            // This is 75dp (15+30+30) converted to pixels, e.g. 225 px at density 3.
            int padding=(int) (itemView.getResources().getDisplayMetrics().density * (15+30+30));
            // Example: a 1080 px wide screen at density 3 gives (1080-225)/4 = 213 px per cell
            // after integer division.
            int width=(screenWidth-padding) / 4;
            // The division by 10 happens first, so the height is a multiple of 24: a width of 213
            // gives 21*24 = 504 px, slightly less than 2.4 times the width.
            int height=width/10 *24;

            layoutParams.width=width;
            layoutParams.height=height;
            // Setting the modified params back requests a new layout at the computed size.
            itemView.setLayoutParams(layoutParams);

            bookTitle.setText(novelBook.getBookName());//书本标题
            bookType.setText(novelBook.getBookType());//书本类型
            // The record is looked up by the resolved book's id; if there is none, the label reads
            // 未阅读.
            BookRecord bookRecordByBookId = GlobalDataManager.getInstance().getBookRecordByBookId(novelBook.getBookId());
            bookRank.setText(bookRecordByBookId!=null?"读到第"+bookRecordByBookId.getChapter()+"章":"未阅读");//阅读进度
            bookAuthor.setText(novelBook.getBookAuthor());//书本作者

            // MATCH_PARENT, so the cover card fills the cell width.
            int cardWidth=ViewGroup.LayoutParams.MATCH_PARENT;
            // This also truncates first: a width of 213 gives 213/12 = 17, and 17*18 = 306 px of
            // card inside the 504 px cell.
            int cardHeight=width/12 *18;

            CardView cardView = itemView.findViewById(R.id.book_store_list_book_card_view);//卡片视图
            ViewGroup.LayoutParams cardLayoutParams= cardView.getLayoutParams();
            cardLayoutParams.width=cardWidth;
            cardLayoutParams.height=cardHeight;
            cardView.setLayoutParams(cardLayoutParams);

            //加载书本图片
            Glide.with(itemView).load(novelBook.getBookImage()).optionalCenterCrop().into(bookImage);
            // The click passes the NovelBook resolved during this bind to FileUtils.bookClick.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.bookClick(v,novelBook);
                }
            });

        }
    }
}
