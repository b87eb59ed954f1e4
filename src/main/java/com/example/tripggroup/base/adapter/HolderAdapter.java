/*
 * Adapts a list to ListView rows and lets subclasses supply the row view, its holder and the
 * binding. A new row runs buildConvertView and then buildHolder once, while bindViewDatas runs on
 * every getView call, including recycled rows. bindViewDatas must therefore set every field that
 * differs between items.
 */
package com.example.tripggroup.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ViewHolder 模式的 BaseAdapter：首次创建时 buildConvertView + buildHolder，复用时取 tag，然后 bindViewDatas。
 */
public abstract class HolderAdapter<T, H> extends BaseAdapter {

    protected List<T> listData;
    private LayoutInflater layoutInflater;

    public HolderAdapter(Context context, List<T> listData) {
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T bean = getItem(position);
        H holder;
        if (convertView == null) {
            convertView = buildConvertView(layoutInflater, bean, position);
            holder = buildHolder(convertView, bean, position);
            convertView.setTag(holder);
        } else {
            // A recycled view reaching here must carry the H tag set when this adapter first built
            // it.
            holder = (H) convertView.getTag();
        }
        bindViewDatas(holder, bean, position);
        return convertView;
    }

    protected View inflate(int layoutId) {
        // With a null root, the layout_ attributes on the layout's root element are not applied.
        return layoutInflater.inflate(layoutId, null);
    }

    public abstract View buildConvertView(LayoutInflater inflater, T bean, int position);

    public abstract H buildHolder(View convertView, T bean, int position);

    public abstract void bindViewDatas(H holder, T bean, int position);
}
