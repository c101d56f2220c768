/*
 * A compound list row that inflates a layout with an icon, a title and a content text, and hands
 * clicks from its inner layout to a listener the caller sets. The setters write straight into the
 * inflated child views, so they can be called any time after construction. A one-shot global
 * layout listener calls setViewSize once, after the first layout pass.
 */
package com.dorrera.cv7600sdkcut;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TestListItemView extends LinearLayout{
    private ImageView imageView;
    private TextView titleText;
    private TextView contentText;
    /**
     * Guards the layout listener so setViewSize runs only on the first layout pass. The listener
     * stays registered, so later passes still call it but do nothing.
     */
    private boolean isFirstLoad = true;
    private Context mContext;
    private LinearLayout layout;

    public TestListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.test_list_item,this,true);
        layout = findViewById(R.id.itemLayout);
        imageView = findViewById(R.id.itemImageView);
        titleText = findViewById(R.id.itemTitleText);
        contentText = findViewById(R.id.itemContentText);

        // The inner layout, not this view, is made clickable and focusable. It is the same view
        // that setItemViewClickListener attaches to, so both must keep pointing at one view.
        setClickEnable(true);

        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(isFirstLoad){
                            isFirstLoad = false;
                            setViewSize();
                        }
                    }
                });
    }

    public void setClickEnable(boolean enable) {
        layout.setFocusable(enable);
        layout.setClickable(enable);
    }

    public void setItemViewClickListener(OnClickListener itemListener){
        layout.setOnClickListener(itemListener);
    }

    public void setImageView(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setTitleText(String text){
        titleText.setText(text);
    }

    public void setContentText(String text){
        contentText.setText(text);
    }

    public void setViewSize(){
    }
}
