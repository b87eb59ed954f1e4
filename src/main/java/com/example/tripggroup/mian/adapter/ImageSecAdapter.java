/*
 * Turns GrideModel items into square, coloured tiles, two to a row, each with an icon, a title and
 * a subtitle. HolderAdapter calls buildConvertView to inflate, buildHolder to look up views and
 * size the tile container, and bindViewDatas to fill the texts and paint the container with a
 * rounded rectangle in the item's colour.
 */
package com.example.tripggroup.mian.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.adapter.HolderAdapter;
import com.example.tripggroup.mian.model.GrideModel;

import java.util.List;

public class ImageSecAdapter extends HolderAdapter<GrideModel, ImageSecAdapter.ViewHolder> {
    private  Context mContext;
    private int window_width, window_height;

    public ImageSecAdapter(Context context,
                        List<GrideModel> beans,
                        int window_w,int window_h) {

        super(context,beans);
        mContext = context;
        listData = beans;
        window_height = window_h;
        window_width = window_w;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, GrideModel Bean, int position) {
        return this.inflate(R.layout.layout_gov_sec_item);
    }

    @Override
    public ViewHolder buildHolder(View convertView, GrideModel bean, int position) {
        ViewHolder holder=new ViewHolder();
        holder.rl = convertView.findViewById(R.id.rl);
        holder.imgStatus = convertView.findViewById(R.id.img);
        holder.text=convertView.findViewById(R.id.text);
        holder.sub_text=convertView.findViewById(R.id.sub_text);
        //设置控件大小
        int width = (window_width - 120) / 2 ;
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(width, width);
        // Positions 0, 2 and 4 form the left column of the first three rows and get a 40-pixel
        // margin; positions past 5 in that column would get 20.
        if(position==0||position==2||position==4){
            layoutParams.leftMargin = 40;
        }else{
            layoutParams.leftMargin = 20;
        }
        layoutParams.topMargin = 40;
        // The size is applied to the container rl, so the rounded background covers the whole
        // tile. The LayoutParams type has to match rl's parent layout.
        holder.rl.setLayoutParams(layoutParams);
        return holder;
    }


    @Override
    public void bindViewDatas(ViewHolder holder, GrideModel bean, int position) {

            holder.imgStatus.setBackgroundResource(bean.getId());
            // A new drawable per bind gives each tile its own colour; setColor makes a solid fill
            // with 20-pixel rounded corners.
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setGradientType(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(20);
            gd.setColor(bean.getColor());
            holder.rl.setBackground(gd);
            holder.text.setText(bean.getTitle());
            holder.sub_text.setText(bean.getSub_title());
    }

    public static  class ViewHolder{
        RelativeLayout rl;
        ImageView imgStatus;
        TextView text;
        TextView sub_text;
    }


}
