/*
 * Builds a bottom navigation strip: a vertical LinearLayout holding one horizontal white row, into
 * which BottomBarTab views are added with equal weight. addTab gives each tab a click handler that
 * updates currentPosition, swaps the selected state of the old and new tab, and notifies the
 * TabSelectedListener. setCurrentItem goes through that same handler by posting a click. show and
 * hide slide the whole bar down by its own height through translationY, and wait for the first
 * pre-draw if the bar has not been measured yet. The selected index is kept across state saves
 * through SavedState.
 */
package com.zalrevio.edu.bar;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    /**
     * Duration in milliseconds of the show and hide slide handed to the view property animator.
     */
    private static final int animationDuration = 200;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private LinearLayout tabContainer;
    private TabSelectedListener tabSelectedListener;
    /**
     * A single LayoutParams object is shared by every tab. Width 0 with weight 1 splits the row
     * evenly, so three tabs in a 1080 px row get 360 px each.
     */
    private LayoutParams tabLayoutParams;
    /**
     * Holds the requested state and is set before any deferred or animated move finishes, so
     * isVisible reports the target rather than what is on screen.
     */
    private boolean visible = true;
    private List<BottomBarTab> tabs = new ArrayList<>();
    /**
     * Indexes both tabs and tabContainer's children, because addTab fills them in the same order.
     */
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        tabContainer = new LinearLayout(context);
        tabContainer.setBackgroundColor(Color.WHITE);
        tabContainer.setOrientation(HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tabLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;

    }

    /**
     * forced skips both the change check and the zero-height deferral. Only the pre-draw retry
     * passes true, and it needs to, because visible already equals the target by then.
     */
    private void applyVisible(final boolean targetVisible, final boolean animated, boolean forced) {
        if (visible != targetVisible || forced) {
            visible = targetVisible;
            int height = getHeight();
            // Not laid out yet: retry once the view is about to be drawn
            if (height == 0 && !forced) {
                // If the observer is not alive, execution falls through and applies the
                // translation using a height of 0.
                final ViewTreeObserver vto = getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver currentVto = getViewTreeObserver();
                            if (currentVto.isAlive()) {
                                // The listener is removed so it fires once. The observer is
                                // fetched again because the one captured earlier may no longer be
                                // alive.
                                currentVto.removeOnPreDrawListener(this);
                            }
                            applyVisible(targetVisible, animated, true);
                            // Returning true lets the current draw pass go ahead.
                            return true;
                        }
                    });
                    return;
                }
            }

            // Hiding shifts the bar down by its full height, for example 168 px for a bar 168 px
            // tall, which puts it just below its laid-out position. Showing restores 0.
            int translationY = targetVisible ? 0 : height;

            if (animated) {
                // The animation starts from the current translation, so reversing direction
                // mid-slide continues from wherever the bar is.
                animate().setInterpolator(interpolator).setDuration(animationDuration).translationY(translationY);

            } else {
                ViewCompat.setTranslationY(this, translationY);
            }
        }
    }

    /**
     * Returns this so calls can be chained. The handler reads the tab's position at click time,
     * not when it is added.
     */
    public BottomBar addTab(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click changes nothing, neither currentPosition nor any
                // selected state.
                if (tabSelectedListener == null) {
                    return;
                }
                int position = tab.getTabPosition();
                // Clicking the tab that is already current only reports a reselect and leaves all
                // state as it was.
                if (currentPosition == position) {
                    tabSelectedListener.onTabReselected(position);
                    return;
                } else {
                    // The order is: onTabSelected with the new and old index, the new tab
                    // selected, onTabUnselected for the old index, the old tab deselected, then
                    // currentPosition updated. During these callbacks getCurrentItemPosition still
                    // returns the old index.
                    tabSelectedListener.onTabSelected(position, currentPosition);
                    tab.setSelected(true);
                    tabSelectedListener.onTabUnselected(currentPosition);
                    tabs.get(currentPosition).setSelected(false);

                }
                currentPosition = position;
            }
        });
        // The position is the child count before insertion, so tabs get 0, 1, 2 in the order
        // added. The tab given 0 selects itself, which matches the starting currentPosition of 0.
        tab.setTabPosition(tabContainer.getChildCount());
        tab.setLayoutParams(tabLayoutParams);
        tabContainer.addView(tab);
        tabs.add(tab);
        return this;
    }


    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public BottomBarTab getTab(int position) {
        // Returns null when position is at or past the end of the list.
        if (tabs.size() <= position) return null;
        return tabs.get(position);
    }

    public void hide() {
        hideAnimated(true);
    }

    /**
     * Passing false sets translationY at once with no animation.
     */
    public void hideAnimated(boolean animated) {
        applyVisible(false, animated, false);
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        showAnimated(true);
    }

    public void showAnimated(boolean animated) {
        applyVisible(true, animated, false);
    }

    /**
     * Parcelable that carries the selected tab index alongside the superclass state. CREATOR
     * rebuilds it by reading the int in the same order writeToParcel wrote it.
     */
    static class SavedState extends BaseSavedState {
        private int selectedPosition;

        public SavedState(Parcelable superState, int position) {
            super(superState);
            this.selectedPosition = position;
        }

        public SavedState(Parcel in) {
            super(in);
            this.selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the visual selection is swapped here, and no listener callback fires. getChildAt
        // returns null for an index with no child, and the null checks skip that case.
        if (currentPosition != ss.selectedPosition) {
            if (tabContainer != null) {
                if (tabContainer.getChildAt(currentPosition) != null)
                    tabContainer.getChildAt(currentPosition).setSelected(false);
                if (tabContainer.getChildAt(ss.selectedPosition) != null)
                    tabContainer.getChildAt(ss.selectedPosition).setSelected(true);
            }
        }
        currentPosition = ss.selectedPosition;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, currentPosition);
    }

    /**
     * Posting runs the click after work already queued on the view, for example right after tabs
     * are added. The click goes through the tab's handler, so a listener must be set for the
     * selection to change, and position must be an existing child index.
     */
    public void setCurrentItem(final int position) {
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                tabContainer.getChildAt(position).performClick();
            }
        });
    }

    public void setOnTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * Callbacks fired from tab clicks, in the order described at the click handler in addTab.
     */
    public interface TabSelectedListener {
        void onTabSelected(int newPosition, int oldPosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
