/*
 * One tab of the bottom bar: an 18 dp icon stacked above an 11 sp label, centred inside a
 * FrameLayout. urls[0] is the image for the selected state and urls[1] the one for the unselected
 * state. At construction both are requested as bitmaps through Glide, and onBitmapLoaded caches
 * them in bitmaps by index. setSelected shows the cached bitmap, or loads the URL directly if it
 * is not cached yet, and recolours the label with selectColor or the tab_unselect colour resource.
 * BottomBar assigns the position, and the tab at position 0 selects itself.
 */
package com.zalrevio.edu.bar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zalrevio.edu.R;

public class BottomBarTab extends FrameLayout {
    private ImageView icon;
    private TextView label;
    /**
     * Stays -1 until setTabPosition runs.
     */
    private int tabPosition = -1;
    /**
     * Parsed by Color.parseColor on every selection, so it must be a colour string that method
     * accepts, such as "#FF0000". Otherwise selecting the tab throws IllegalArgumentException.
     */
    private String selectColor;
    /**
     * Mirrors the last value passed to setSelected, so the bitmap callback knows which image may
     * be shown.
     */
    private boolean selected;
    private Context context;
    /**
     * Must hold at least two entries, because indexes 0 and 1 are read without a check.
     */
    String[] urls;


    public BottomBarTab(Context context, String[] urls, String selectColor, CharSequence title) {
        this(context, null, urls, selectColor, title);
    }


    public BottomBarTab(Context context, AttributeSet attrs, String[] urls, String selectColor, CharSequence title) {
        this(context, attrs, 0, urls, selectColor, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, String[] urls, String selectColor, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, urls, selectColor, title);
    }

    /**
     * Slot 0 holds the selected bitmap and slot 1 the unselected one. Each slot stays null until
     * its load reports back.
     */
    Bitmap[] bitmaps = new Bitmap[2];

    private void init(Context context, String[] urls, String selectColor, CharSequence title) {
        this.context = context;
        this.selectColor = selectColor;
        this.urls = urls;

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        container.setLayoutParams(param);

        icon = new ImageView(context);
        // Converts 18 dp to pixels and truncates, for example 54 px at density 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        BitmapTarget.BitmapCallback bitmapCallback = this::onBitmapLoaded;
        icon.setLayoutParams(params);
        // Off-screen view used only to preload the unselected bitmap
        ImageView unselectedView = new ImageView(getContext());
        unselectedView.setLayoutParams(params);
        // The unselected image is requested first. Each target carries its slot index, so the
        // callback stores the bitmap in the matching slot.
        Glide.with(context).asBitmap().load(urls[1]).into(new BitmapTarget(unselectedView, 1, bitmapCallback));
        Glide.with(context).asBitmap().load(urls[0]).into(new BitmapTarget(icon, 0, bitmapCallback));
        container.addView(icon);


        label = new TextView(context);
        label.setText(title);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 2 dp gap between icon and label, for example 6 px at density 3.0.
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // setTextSize(float) reads the value as sp.
        label.setTextSize(11);
        label.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        label.setLayoutParams(textParams);
        container.addView(label);


        addView(container);
    }

    private void onBitmapLoaded(int position, Bitmap bitmap) {
        bitmaps[position] = bitmap;
        // Only the unselected bitmap is pushed into the icon here, and only while the tab is
        // unselected. The selected bitmap is shown when setSelected(true) runs.
        if (!selected && position == 1) {
            icon.setImageBitmap(bitmaps[1]);
        }
    }


    public int getTabPosition() {
        return tabPosition;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        if (selected) {
            if (bitmaps[0] != null) {
                icon.setImageBitmap(bitmaps[0]);
            } else {
                // The bitmap has not arrived yet, so Glide loads the URL straight into icon
                // instead of waiting.
                Glide.with(context).load(urls[0]).into(icon);
            }
            label.setTextColor(Color.parseColor(selectColor));
        } else {
            if (bitmaps[1] != null) {
                icon.setImageBitmap(bitmaps[1]);
            } else {
                Glide.with(context).load(urls[1]).into(icon);
            }
            label.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        }
    }

    /**
     * BottomBar.addTab calls this before attaching the tab. Position 0 selects the tab, and any
     * other position leaves it as constructed: unselected, with the tab_unselect label colour.
     */
    public void setTabPosition(int position) {
        this.tabPosition = position;
        if (tabPosition == 0) {
            setSelected(true);
        }
    }
}
