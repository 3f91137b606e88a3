/*
 * Pages through image URIs in a ViewPager and passes the tapped page's URI string to a
 * SliderHandler. Each page is an item_slider view whose image Glide loads. ViewPager calls
 * instantiateItem to add a page and destroyItem to remove it. isViewFromObject matches the two
 * because the page view itself is the key object.
 */
package com.seltarix.developer.ainotes.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.seltarix.developer.ainotes.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SliderNotePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> items;
    private SliderHandler handler;

    public SliderNotePagerAdapter(Context context, ArrayList<String> items, SliderHandler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with no parent, so the view is added to the container by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, null);
        ImageView image = view.findViewById(R.id.item_slider_image);

        Glide.with(context)
                .load(Uri.parse(items.get(position)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URI is read from the list by the captured position when the tap happens, not
                // when the page is created.
                handler.onSelectItem(items.get(position));
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }

    public interface SliderHandler {
        void onSelectItem(String url);
    }
}
