package com.ralnenix.common.widget.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ralnenix.common.widget.OnValueChangedListener;
import com.ralnenix.kalaok.R;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {

    /** Text size of items and label */
    public int textSize;

    /** The label is a locale-specific string to be displayed below the
     * wheel. For instance, if the wheel displays time spans, the label
     * could be <code>minutes</code> or <code>hours</code> */
    private String label;

    /** The adapter for the wheel component */
    WheelAdapter adapter = null;
    
    /** The currently visible item */
    int currentItem = 0;
    
    /** The Items Width */
    private int itemWidth = 0;
    
    /** The Label Width */
    private int labelWidth = 0;
    
    /** Count of visible items */
    private int visibleItems = 5;
    
    /** Cyclic wheel flag */
    boolean isCyclic = false;
    
    /** Cached Item Height */
    private int cachedItemHeight = 0;
    
    /** The list with the value changes listeners */
    private List scrollListeners = new LinkedList();
    
    /** The list with the scrolling listeners */
    List finishingListeners = new LinkedList();
    
    /** Scrolling flag. Set while the wheel is being scrolled */
    boolean isFinishing;

    /** The scrolling animation object */
    Scroller scroller;

    /** Create a new wheel view */
    public WheelView(Context context) {
        super(context);
        init(context);
    }

    /** Create a new wheel view */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Create a new wheel view */
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private final int padding = textSize / 5;
    
    /** Shadows drawables */
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    
    /** Top and bottom shadows colors */
    private static final int[] shadowColors = new int[] {
        0xFF111111, 0x00AAAAAA, 0x00AAAAAA
    };

    /** Center drawable */
    private Drawable centerDrawable;

    /** Items layout */
    private StaticLayout itemsLayout;
    
    /** Label layout */
    private StaticLayout labelLayout;
    
    /** Current scrolling offset */
    int scrollOffset;
    
    /** Last scroll Y position */
    int lastScrollY;
    
    /** Item height */
    private static int itemHeight = 45;
    
    /** Gestures listener */
    private GestureDetector gestureDetector;
    
    /** Text paint */
    private TextPaint itemPaint;
    
    /** Label paint */
    private TextPaint labelPaint;
    
    /** Current value layout */
    private StaticLayout currentLayout;

    /** Initializes the item height, gestures and scroller */
    private void init(Context context) {
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.time_item_h);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        
        scroller = new Scroller(context);
    }

    /**
     * Scrolls the wheel by the given delta and updates the current item
     * @param delta the scrolling value
     */
    void applyScrollDelta(int delta) {
        int itemIndex = 0;
        scrollOffset += delta;
        int count = scrollOffset / getItemHeight();
        int pos = currentItem - count;
        if (isCyclic && adapter.getItemCount() > 0) {
            while (pos < 0) {
                pos += adapter.getItemCount();
            }
            itemIndex = pos % adapter.getItemCount();
        } else if (isFinishing) {
            if (pos < 0) {
                count = currentItem;
            } else if (pos >= adapter.getItemCount()) {
                count = currentItem - adapter.getItemCount() + 1;
                itemIndex = adapter.getItemCount() - 1;
            } else {
                itemIndex = pos;
            }
        } else {
            itemIndex = Math.min(Math.max(pos, 0), adapter.getItemCount() - 1);
        }
        int offset = scrollOffset;
        if (itemIndex != currentItem) {
            applyCurrentItem(itemIndex);
        } else {
            invalidate();
        }
        scrollOffset = offset - getItemHeight() * count;
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * Marks the wheel as scrolling
     */
    void beginScrolling() {
        if (!isFinishing) {
            isFinishing = true;
            for (Object listener : finishingListeners) {
            }
        }
    }

    /**
     * Schedules the scrolling message
     */
    void scheduleScrollMessage() {
        scheduleMessage(scrollMsg);
    }

    /**
     * Get current value
     * @return the current value
     */
    public final int getCurrentItem() {
        return currentItem;
    }

    /**
     * Set the new current value
     * @param index the new current value
     */
    public final void setCurrentItem(int index) {
        applyCurrentItem(index);
    }

    final void applyCurrentItem(int index) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (index < 0 || index >= adapter.getItemCount()) {
            if (isCyclic) {
                while (index < 0) {
                    index += adapter.getItemCount();
                }
                index %= adapter.getItemCount();
            } else{
                return;
            }
        }
        if (index != currentItem) {
            clearLayouts();
            int old = currentItem;
            currentItem = index;
            int current = currentItem;
            invalidate();

        }
    }
    
    /**
     * Adds wheel changing listener
     * @param listener the listener 
     */
    public final void addScrollListener(OnValueChangedListener listener) {
        scrollListeners.add(listener);
    }
    
    /**
     * Sets view adapter. Usually new adapters contain different views, so
     * it needs to rebuild view by calling measure().
     * 
     * @param adapter the view adapter
     */
    public final void setAdapter(WheelAdapter adapter) {
        if (this.adapter != null && adapter != null && currentItem >= adapter.getItemCount()) {
            currentItem = adapter.getItemCount() - 1;
        }
        this.adapter = adapter;

        clearLayouts();
        invalidate();
    }
  
    /**
     * Set the the specified label
     * @param newLabel the label to set
     */
    public final void setLabel(String newLabel) {
        if (label == null || !label.equals(newLabel)) {
            label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }

    /**
     * Enables the cyclic state
     */
    public final void enableCyclic() {
        isCyclic = true;
        invalidate();
        clearLayouts();
    }

    /**
     * Builds text depending on current value.
     * 
     * @param useCurrentValue if false text will not contain the current value
     * @return the text
     */
    private String buildItemsText(boolean useCurrentValue) {
        StringBuilder itemsText =new StringBuilder();
        int addItems = visibleItems / 2 + 1;
        for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
            if (useCurrentValue || i != currentItem) {
                String text = getItemText(i);
                if (text != null) {
                    itemsText.append(text);
                }
            }
            if (i < currentItem + addItems) {
                itemsText.append("\n");
            }
        }
        return itemsText.toString();

    }

    /**
     * Returns text for the specified item, wrapping it when the wheel is cyclic
     * @param index the item index
     * @return the item text or null
     */
    private String getItemText(int index) {
        String text = null;
        if (adapter != null && adapter.getItemCount() != 0) {
            int count = adapter.getItemCount();
            if (index >= 0 && index < count || isCyclic) {
                while (index < 0) {
                    index += count;
                }
                int wrapped = index % count;
                text = adapter.getItem(wrapped);
            }
        }
        return text;
    }
    
    /**
     * Returns height of wheel item
     * @return the item height
     */
    final int getItemHeight() {
        if (cachedItemHeight != 0) {
            return cachedItemHeight;
        } else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            cachedItemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return cachedItemHeight;
        }

        return getHeight() / visibleItems;
    }
    
    /**
     * Calculates control width and creates text layouts
     * @param widthSize the input layout width
     * @param mode the layout mode
     * @return the calculated control width
     */
    private int calculateWidth(int widthSize, int mode) {
        
        if (itemPaint == null) {
            itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            itemPaint.setTextSize(textSize);
        }
        
        if (labelPaint == null) {
            labelPaint =new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            labelPaint.setTextSize(textSize);
            labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        if (centerDrawable == null) {
            centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        }
        
        if (topShadow == null) {
            topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, shadowColors);
        }

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, shadowColors);
        }

         
        int width = widthSize;
        
        setBackgroundResource(R.drawable.wheel_bg);
        
        
        int maxLength = getMaxItemLength();
        if (maxLength > 0) {
            itemWidth = (int) (maxLength * FloatMath.ceil(Layout.getDesiredWidth("0", itemPaint)));
        } else {
            itemWidth = 0;
        }
        itemWidth+=10; // make it some more
        
        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int)FloatMath.ceil(Layout.getDesiredWidth(label, labelPaint));
        }
        
        boolean recalculate = false;
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
            recalculate = true;
        } else {
            width = itemWidth + labelWidth + 20;
            if (labelWidth > 0) {
                width += 8;
            }

            // Check against our minimum width
            width = Math.max(width, getSuggestedMinimumWidth());

            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
                recalculate = true;
            }
        }
        
        if (recalculate) {
            // recalculate width
            int pureWidth = width - 8 - 20;
            if (pureWidth <= 0) {
                itemWidth = labelWidth = 0;
            }
            if (labelWidth > 0) {
                double newWidthItems = (double)itemWidth * pureWidth /
                    (itemWidth + labelWidth);
                itemWidth = (int)newWidthItems;
                labelWidth = pureWidth - itemWidth;
            } else {
                itemWidth = pureWidth + 8;
            }
        }

        if (itemWidth > 0) {
            createLayouts(itemWidth, labelWidth);
        }
        
        return width;
    }
    
    /**
     * Creates layouts
     * @param widthItems width of items layout
     * @param widthLabel width of label layout
     */
    private void createLayouts(int widthItems, int widthLabel) {
        if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
            itemsLayout = new StaticLayout(buildItemsText(isFinishing),
                itemPaint, widthItems,
                widthLabel > 0 ? Alignment.ALIGN_OPPOSITE : Alignment.ALIGN_CENTER, 1, itemHeight, false);
        } else {
            itemsLayout.increaseWidthTo(widthItems);
        }

        if (!isFinishing &&
            (currentLayout == null || currentLayout.getWidth() > widthItems)) {
            String text = adapter != null ? adapter.getItem(currentItem) : null;
            currentLayout = new StaticLayout(text != null ? text : "",
                labelPaint, widthItems,
                widthLabel > 0 ? Alignment.ALIGN_OPPOSITE : Alignment.ALIGN_CENTER, 1, itemHeight, false);
        } else if (isFinishing) {
            currentLayout = null;
        } else {
            currentLayout.increaseWidthTo(widthItems);
        }
        
        if (widthLabel > 0) {
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                labelLayout = new StaticLayout(label,
                    labelPaint, widthLabel, Alignment.ALIGN_NORMAL, 1, itemHeight, false);
            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }
    
    /**
     * Returns the max item length that can be present
     * @return the max length
     */
    private int getMaxItemLength() {
        if (adapter == null) {
            return 0;
        }

        int adapterLength = adapter.getMaxTextLength();
        if (adapterLength > 0) {
            return adapterLength;
        }
        
        String maxText = null;
        int addItems = visibleItems / 2;
        for (int i = Math.max(currentItem - addItems, 0);
            i < Math.min(currentItem + visibleItems, adapter.getItemCount()); i++) {
            String text = adapter.getItem(i);
            if (text != null && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }
        
        adapterLength = maxText != null ? maxText.length() : 0;
        return adapterLength;
    }
    /**
     * Notifies change listeners
     */

    final void notifyScrollFinished() {
        if (isFinishing) {
            for (Object listener : finishingListeners) {
            }
            for (OnValueChangedListener listener : (List<OnValueChangedListener>)scrollListeners) {
                listener.onValueChanged(currentItem);
            }
            isFinishing = false;
        }
        clearLayouts();
        invalidate();
    }

    /**
     * Handles message for scrolling
     */
     private final int scrollMsg = 0;
     private final int finishMsg = 1;
     
     Handler scrollHandler = new WheelScrollHandler(this);

    /**
     * Cancels messages
     */
    final void cancelMessages() {
        scrollHandler.removeMessages(scrollMsg);
        scrollHandler.removeMessages(finishMsg);
    }
    
    final void scheduleMessage(int msg) {
        cancelMessages();
        scrollHandler.sendEmptyMessage(msg);
    }
    
    /**
     * Clears layouts
     */
    private void clearLayouts() {
        itemsLayout = null;
        currentLayout = null;
        scrollOffset = 0;
    }

    /**
     * Finishes scrolling
     */
    final void finishScrolling() {
        if (adapter == null) {
            return;
        }

        lastScrollY = 0;
        int offset = scrollOffset;
        int itemHeight = getItemHeight();
        boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemCount() :
            currentItem > 0;
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
            if (offset < 0) {
                offset += itemHeight + 1;
            } else {
                offset -= itemHeight + 1;
            }
        }
        if (Math.abs(offset) > 1) {
            // start scrolling
            scroller.startScroll(0, 0, 0, offset, 400);
            scheduleMessage(finishMsg);
        } else {
            notifyScrollFinished();
        }
    }
    
    
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (itemsLayout == null) {
            if (itemWidth == 0) {
                calculateWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                createLayouts(itemWidth, labelWidth);
            }
        }
        
        if (itemWidth > 0) {
            canvas.save();
            canvas.translate(10, -padding);
            canvas.save();
            canvas.translate(0, - itemsLayout.getLineTop(1) + scrollOffset);
            itemPaint.setColor(0xFF000000);
            itemPaint.drawableState = getDrawableState();
            itemsLayout.draw(canvas);
            canvas.restore();
            
            labelPaint.setColor(0xF0000000);
            labelPaint.drawableState = getDrawableState();
            Rect bounds = new Rect();
            itemsLayout.getLineBounds(visibleItems / 2, bounds);
            if (labelLayout != null) {
                canvas.save();
                canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
                labelLayout.draw(canvas);
                canvas.restore();
            }
            if (currentLayout != null) {
                canvas.save();
                canvas.translate(0, bounds.top + scrollOffset);
                currentLayout.draw(canvas);
                canvas.restore();
            }
            canvas.restore();

        }

        // draw center picker with curve
        int center = getHeight() /2;
        int half = getItemHeight() / 2 ;
        centerDrawable.setBounds(0, center-half, getWidth(), center+half);
        centerDrawable.draw(canvas);
        
        // draw shadows
        topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(),
            getHeight());
        bottomShadow.draw(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = calculateWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = itemsLayout == null ? 0 : Math.max(getItemHeight() * visibleItems -
                padding * 2 - itemHeight, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        
        setMeasuredDimension(width, height);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        if (!gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                finishScrolling();
            }
        }
        return true;
    }
}
