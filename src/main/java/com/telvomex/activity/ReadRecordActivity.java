/*
 * Shows the reading records held by GlobalDataManager in a scrolling list and closes when the back
 * arrow is tapped. onCreate binds the two views, attaches the click listener and fills the list.
 * onResume fills it again, so the list is reloaded each time the screen comes back to the
 * foreground. The adapter is created once, and after that only its contents are replaced.
 */
package com.telvomex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.adapter.BookRecordFragmentAdapter;
import com.telvomex.domain.BookRecord;

import java.util.List;

public class ReadRecordActivity extends AppCompatActivity {
    private ImageView readRecordBackArr;
    private RecyclerView readRecordRecyclerView;
    private BookRecordFragmentAdapter bookRecordFragmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_record);
        readRecordBackArr=findViewById(R.id.read_record_back_arr);
        readRecordRecyclerView=findViewById(R.id.read_record_recycler_view);
        // initListener must run after findViewById, because it uses readRecordBackArr; calling it
        // earlier would dereference a null field.
        initListener();
        updateData();
    }

    /**
     * The first call creates the adapter and attaches it to the RecyclerView. Later calls,
     * including the onResume that follows onCreate, copy the current record list into the existing
     * adapter through addData and redraw every row with notifyDataSetChanged.
     */
    private void updateData() {
        List<BookRecord> bookRecordList = GlobalDataManager.getInstance().getBookRecordList();
        if (bookRecordFragmentAdapter==null){
            bookRecordFragmentAdapter=new BookRecordFragmentAdapter(bookRecordList);
            readRecordRecyclerView.setAdapter(bookRecordFragmentAdapter);
        }else {
            bookRecordFragmentAdapter.addData(bookRecordList);
            bookRecordFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateData();
    }

    private void initListener() {
        readRecordBackArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
