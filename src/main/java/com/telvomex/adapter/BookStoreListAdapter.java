/*
 * Grid adapter for the book store. Each NovelBook fills one cell, sized from the screen width so
 * that three columns fit. It uses the same row layout, progress label and click handling as the
 * bookshelf grid. addData appends to the held list while locked on it, and clearData swaps in a
 * new empty list. Neither one tells the RecyclerView to refresh, so callers have to.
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
import com.telvomex.domain.BookRecord;
import com.telvomex.domain.NovelBook;
import com.telvomex.myUtils.FileUtils;
import com.telvomex.myUtils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BookStoreListAdapter extends RecyclerView.Adapter<BookStoreListAdapter.BookViewHolder> {
    private List<NovelBook> dataList; //书本数据存储的地方
    public BookStoreListAdapter(List<NovelBook> novelBookList){
        dataList=novelBookList;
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
     * Appends rather than replaces, so adding overlapping pages produces duplicate rows. The list
     * passed to the constructor grows along with it.
     */
    public void addData(List<NovelBook> list){
        synchronized (dataList){
            dataList.addAll(list);
        }
    }

    /**
     * Assigns a new ArrayList, leaving the constructor's list untouched; later addData calls fill
     * the new list.
     */
    public void clearData() {
        dataList=new ArrayList<>();
    }


    public static class BookViewHolder extends RecyclerView.ViewHolder{
        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(NovelBook novelBook,int position) {
            ImageView bookImage = itemView.findViewById(R.id.book_store_list_book_image);//书本图片
            TextView bookRank = itemView.findViewById(R.id.book_store_list_book_chapter);//阅读进度
            TextView bookTitle = itemView.findViewById(R.id.book_store_list_book_title);//书本标题
            TextView bookType = itemView.findViewById(R.id.book_store_list_book_type);//书本类型
            TextView bookAuthor = itemView.findViewById(R.id.book_store_list_book_author);//书本作者
            // The cast requires a GridLayoutManager. Margins are 30 px on the left and 5 px on top
            // for every cell.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(30,5,0,0);
            Context context=itemView.getContext();

            //按屏幕宽度平分为3列
            int screenWidth = UIUtils.getScreenWidth(context);
            // This is 60dp (15+30+15) in pixels, e.g. 180 px at density 3.
            int padding=(int) (itemView.getResources().getDisplayMetrics().density * (15+30+15));
            // Example: a 1080 px screen at density 3 gives (1080-180)/3 = 300 px per cell.
            int width=(screenWidth-padding) / 3;
            // unit truncates the width to twelfths: 300/12 = 25. The cell is then 25*24 = 600 px
            // tall and the card 25*18 = 450 px, which keeps the card at three quarters of the cell
            // height.
            int unit=width/12;
            int height=unit *24;

            layoutParams.width=width;
            layoutParams.height=height;
            itemView.setLayoutParams(layoutParams);

            bookTitle.setText(novelBook.getBookName());//书本标题
            bookType.setText(novelBook.getBookType());//书本类型
            // Progress comes from the record for this book id; if there is no record, the label
            // reads 未阅读.
            BookRecord bookRecordByBookId = GlobalDataManager.getInstance().getBookRecordByBookId(novelBook.getBookId());
            bookRank.setText(bookRecordByBookId!=null?"读到第"+bookRecordByBookId.getChapter()+"章":"未阅读");//阅读进度
            bookAuthor.setText(novelBook.getBookAuthor());//书本作者

            // MATCH_PARENT, so the cover card fills the cell width.
            int cardWidth=ViewGroup.LayoutParams.MATCH_PARENT;
            int cardHeight=unit *18;

            CardView cardView = itemView.findViewById(R.id.book_store_list_book_card_view);//卡片视图
            ViewGroup.LayoutParams cardLayoutParams= cardView.getLayoutParams();
            cardLayoutParams.width=cardWidth;
            cardLayoutParams.height=cardHeight;
            cardView.setLayoutParams(cardLayoutParams);

            //加载书本图片
            Glide.with(itemView).load(novelBook.getBookImage()).optionalCenterCrop().into(bookImage);
            // The click passes the NovelBook bound to this row to FileUtils.bookClick.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.bookClick(v,novelBook);
                }
            });

        }

    }
}
