/*
 * Fills banner pages from NovelBannerBook items for the bannerview library. bindData sets the
 * cover, name, description and type, plus a reader count shortened to ten-thousands above 10000.
 * getLayoutId supplies one page layout for every view type, and getData exposes the inherited
 * list.
 */
package com.telvomex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telvomex.R;
import com.telvomex.domain.NovelBannerBook;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

public class BookStoreBannerAdapter extends BaseBannerAdapter<NovelBannerBook> {

    @Override
    protected void bindData(BaseViewHolder<NovelBannerBook> holder, NovelBannerBook data, int position, int pageSize) {
        ImageView bookImage = holder.findViewById(R.id.banner_image);//书本图片
        TextView bookTitle = holder.findViewById(R.id.banner_title);//书本名字
        TextView bookDesc = holder.findViewById(R.id.banner_desc);//书本描述
        TextView bookType = holder.findViewById(R.id.banner_type);//书本类型
        TextView bookReader = holder.findViewById(R.id.banner_read_num);//书本阅读人数
        CardView cardView = holder.findViewById(R.id.banner_view_card);//卡片点击视图
        //加载书本图片
        Glide.with(bookImage.getContext()).load(data.getBookImage()).optionalCenterCrop().into(bookImage);
        bookTitle.setText(data.getBookName());
        bookDesc.setText(data.getBookDesc());
        bookType.setText(data.getBookType());
        String readNumText=data.getBookReader()+"人已阅读";
        // Same rule as the rank list: 150000 readers show as 15W人已阅读, and counts of 10000 or fewer
        // are shown in full.
        if (data.getBookReader()>10000){
            long tenThousands=data.getBookReader()/10000;
            readNumText=tenThousands+"W人已阅读";
        }
        bookReader.setText(readNumText);
    }

    /**
     * Returns the inherited mList itself, not a copy, so changes made through it alter what the
     * adapter holds.
     */
    public List<NovelBannerBook> getData() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        // Only defers to the base implementation.
        return super.getItemId(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout is returned whatever viewType is passed, so all pages share one layout.
        return R.layout.item_book_store_banner;
    }
}
