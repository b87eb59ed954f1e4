/*
 * Turns a list of GrideModel items into square image tiles, two to a row. HolderAdapter calls
 * buildConvertView to inflate each item, buildHolder to find the image view and size it from the
 * screen width, and bindViewDatas to fill it. The image comes from the item's URL when one is set,
 * otherwise from the bitmap in Grid_img at the same position, otherwise from the item's resource
 * id.
 */
package com.example.tripggroup.mian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.adapter.HolderAdapter;
import com.example.tripggroup.mian.model.GrideModel;
import com.example.tripggroup.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends HolderAdapter<GrideModel, ImageAdapter.ViewHolder> {



    private  Context mContext;
    private int window_width, window_height;
    /**
     * Untyped list whose entries are cast to Bitmap by position, so when URLs are empty it needs
     * at least as many entries as the data list.
     */
    private ArrayList Grid_img;

    public ImageAdapter(Context context,
                        List<GrideModel> beans,
                        int window_w,int window_h,
                        ArrayList Grid_i) {

        super(context,beans);
        mContext = context;
        listData = beans;
        window_height = window_h;
        window_width = window_w;
        Grid_img=Grid_i;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, GrideModel Bean, int position) {
        return this.inflate(R.layout.layout_gov_item);
    }

    @Override
    public ViewHolder buildHolder(View convertView, GrideModel bean, int position) {
        ViewHolder holder=new ViewHolder();

        holder.imgStatus = convertView.findViewById(R.id.img);

        //设置控件大小
        int width = (window_width - 120) / 2 ;
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(width, width);
        // Positions 0 and 2 start a row in a two-column grid and get a 40-pixel left margin; every
        // other position, including 4 and beyond, gets 20.
        if(position==0||position==2){
            layoutParams.leftMargin = 40;
        }else{
            layoutParams.leftMargin = 20;
        }
        layoutParams.topMargin = 40;
        holder.imgStatus.setLayoutParams(layoutParams);
        return holder;
    }


    @Override
    public void bindViewDatas(ViewHolder holder, GrideModel bean, int position) {

        // getImgURL must not be null here, since equals is called on it directly.
        if(bean.getImgURL().equals("")){
            if(Grid_img!=null&&Grid_img.size()!=0){
                holder.imgStatus.setImageBitmap((Bitmap)Grid_img.get(position));
            }else{
                // This fallback runs only when Grid_img is null or empty and sets the item's
                // resource id as the background, not as the image.
                holder.imgStatus.setBackgroundResource(bean.getId());
            }
        }else{
            ImageUtils.loadPathImage(mContext, bean.getImgURL(),bean.getId(),holder.imgStatus);

        }
    }

    public static  class ViewHolder{
        ImageView imgStatus;
    }


}
