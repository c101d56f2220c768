/*
 * Turns a list of key/value items into rows of the cornerlist_item layout, with one row per entry
 * and the entry's index used as its item id. getView reuses recycled rows through a ViewHolder
 * kept in the view tag, so the two TextView lookups happen only when a row is first inflated.
 * setHeight stores a height in the inherited mHeight field, which this adapter's getView does not
 * read.
 */
package com.example.my_control_pannel.ui.util.cornerlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cv7600library.R;
import com.example.my_control_pannel.ui.util.BaseNormalAdapter;

import java.util.List;

public class CornerListAdapter extends BaseNormalAdapter {


    Context mContext;
    List<CornerListBean> mCustomerBeanList;

    /**
     * The list is stored as passed, not copied, so getCount and getView always read its current
     * contents.
     */
    public CornerListAdapter(Context context, List<CornerListBean> customerBeanList){
        mContext = context;
        mCustomerBeanList = customerBeanList;
    }

    @Override
    public int getCount() {
        return mCustomerBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustomerBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setHeight(int height) {
        this.mHeight = height;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CornerListBean cornerListBean = mCustomerBeanList.get(position);

        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            // Inflating with a null root drops the layout_* attributes on the item layout's root
            // view.
            view = LayoutInflater.from(mContext).inflate(R.layout.cornerlist_item, null);
            holder = new ViewHolder();
            holder.keyText = view.findViewById(R.id.keyText);
            holder.valueText = view.findViewById(R.id.valueText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.keyText.setText(cornerListBean.getKey());
        holder.valueText.setText(cornerListBean.getValue());
        // Runs on every bind, so recycled rows get the same treatment as newly inflated ones.
        setTextViewHeight(mContext, holder.keyText);
        setTextViewHeight(mContext, holder.valueText);
        return view;
    }

    static class ViewHolder {
        public TextView keyText;
        public TextView valueText;
    }
}
