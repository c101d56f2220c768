/*
 * Builds rows from cornerlist_item_slide, each holding a label and a SlideButton, from items that
 * carry a key and a checked flag. Every row's button shares the single checked listener given to
 * the constructor. The button's tag holds its row position, which is how that shared listener can
 * tell which row changed. Rows are recycled through a ViewHolder, and a positive inherited mHeight
 * forces the label height.
 */
package com.example.my_control_pannel.ui.util.cornerlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cv7600library.R;
import com.example.my_control_pannel.ui.util.BaseNormalAdapter;
import com.example.my_control_pannel.ui.util.SlideButton;

import java.util.List;

public class CornerListSlideAdapter extends BaseNormalAdapter {
    Context mContent;
    List<CornerListSlideBean> mBeanList;
    SlideButton.SlideButtonOnCheckedListener mCheckedListener;

    public CornerListSlideAdapter(Context content, List<CornerListSlideBean> list, SlideButton.SlideButtonOnCheckedListener checkedListener){
        mContent = content;
        mBeanList = list;
        mCheckedListener = checkedListener;
    }

    @Override
    public int getCount() {
        return mBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CornerListSlideBean cornerListSlideBean = mBeanList.get(position);

        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContent).inflate(R.layout.cornerlist_item_slide, null);
            holder = new ViewHolder();
            holder.keyText = view.findViewById(R.id.keyText);
            // The layout id here is sliderButton, not slideButton.
            holder.slideButton = view.findViewById(R.id.sliderButton);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.keyText.setText(cornerListSlideBean.getKey());
        holder.slideButton.setChecked(cornerListSlideBean.isChecked());
        // Rewritten on every bind because a recycled button may still carry an earlier row's
        // position; for example, a view first built for row 0 and reused for row 7 now reports 7.
        holder.slideButton.setTag(position);
        holder.slideButton.setOnCheckedListener(mCheckedListener);
        setTextViewHeight(mContent, holder.keyText);
        // A zero or negative mHeight leaves the label's height as the layout set it.
        if(mHeight > 0){
            // This cast assumes keyText sits directly inside a LinearLayout, or it throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.keyText.getLayoutParams();
            params.height = mHeight;

        }
        return view;
    }

    static class ViewHolder {
        public TextView keyText;
        public SlideButton slideButton;
    }
}
