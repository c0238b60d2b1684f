// Stand-in for the ImageViewer library's (com.king.image.imageviewer) full-screen viewer: pages through c.e's images.
package com.king.image.imageviewer;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Reads the shared settings in c.e and shows its images in a full-screen list that snaps page by
 * page, vertical when d is 1. Each image goes through the loader b when set; without one, an
 * Integer is a resource id and anything else is decoded as a file path. Tapping an image closes
 * the screen. The "n/total" text shows only when c is set and there is more than one image, and it
 * updates when scrolling stops.
 */
public class ImageViewerActivity extends Activity {

    private RecyclerView pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final c config = c.e;
        final List<?> images = config.a == null ? Collections.emptyList() : config.a;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new RecyclerView(this);
        final LinearLayoutManager lm = new LinearLayoutManager(this,
                config.d == 1 ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(lm);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView iv = (ImageView) holder.itemView;
                Object data = images.get(position);
                if (config.b != null) {
                    config.b.loadImage(ImageViewerActivity.this, iv, data, iv.getWidth(), iv.getHeight());
                } else if (data instanceof Integer) {
                    iv.setImageResource((Integer) data);
                } else if (data != null) {
                    iv.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(data)));
                }
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        indicator.setVisibility(config.c && images.size() > 1 ? TextView.VISIBLE : TextView.GONE);
        updateIndicator(0, images.size());
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateIndicator(lm.findFirstCompletelyVisibleItemPosition(), images.size());
                }
            }
        });
        setContentView(root);
    }

    private void updateIndicator(int position, int total) {
        if (position >= 0) indicator.setText((position + 1) + "/" + total);
    }
}
