/*
 * Supplies one row per Bluetooth device bean to a list widget, with the device name in the left
 * text and its address in the right. Rows are recycled through a ViewHolder stored in the view
 * tag. When the list is flagged as the connected list, a device whose status equals the connecting
 * constant gets a localized connecting label before its address. setHeight and setIsConnectedList
 * only change fields that getView reads, so they take effect when rows are next drawn.
 */
package com.example.my_control_pannel.ui.env_set_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cv7600library.R;
import com.example.cv7600library.YJBluetoothDef;
import com.example.cv7600library.YJBluetoothDeviceBean;

import java.util.List;

public class env_set_view_bluetooth_adapter extends BaseAdapter {
    Context mContext;
    List<YJBluetoothDeviceBean> mCustomerBeanList;
    /**
     * This is the row height in pixels for both text views; a value of 0 or less keeps the heights
     * from the row layout.
     */
    int mHeight = 0;
    int mTextSize  = 0;
    boolean isConnectedList;

    public env_set_view_bluetooth_adapter(Context context, List<YJBluetoothDeviceBean> customerBeanList){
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
        // Ids are row positions, so an item's id changes if the list is reordered.
        return position;
    }

    public void setHeight(int height){
        mHeight = height;
    }
    public void setTextSize(int textSize){mTextSize = textSize;}

    public void setIsConnectedList(boolean status){
        isConnectedList = status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YJBluetoothDeviceBean bean = mCustomerBeanList.get(position);
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cornerlist_item,null);
            viewHolder = new ViewHolder();
            viewHolder.keyText =convertView.findViewById(R.id.keyText);
            viewHolder.valueText =convertView.findViewById(R.id.valueText);
            convertView.setTag(viewHolder);
        }else{
            // A recycled row still holds the previous bean's text and any height set earlier, so
            // the text is set again below for every bean.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.keyText.setText(bean.getName());
        if(isConnectedList) {
            if(bean.getStatus() == YJBluetoothDef.bt_connecting_status) {
                viewHolder.valueText.setText(mContext.getString(R.string.env_set_view_bluetooth_connecting) + "          " + bean.getAddress());
            }else{
                viewHolder.valueText.setText(bean.getAddress());
            }
        }else {
            viewHolder.valueText.setText(bean.getAddress());
        }
        if(mHeight > 0){
            // These casts require both text views to sit directly inside a LinearLayout in the row
            // layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.keyText.getLayoutParams();
            params.height = mHeight;
            viewHolder.keyText.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewHolder.valueText.getLayoutParams();
            params2.height = mHeight;
            viewHolder.valueText.setLayoutParams(params2);
        }

        return convertView;
    }

    static class ViewHolder{
        public TextView keyText;
        public TextView valueText;
    }
}
