/*
 * Shows trip entries as rows in a list. BaseQuickAdapter calls convert for each JourneyBean.
 * Convert parses the start and end time strings, picks the title, description and icon by product
 * id, and writes them to the row's views. The adapter starts with an empty list that is filled
 * later.
 */
package com.example.tripggroup.mian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctgbs.travel.R;
import com.example.tripggroup.common.tools.TimeUtils;
import com.example.tripggroup.mian.model.JourneyBean;

import java.util.ArrayList;
import java.util.Date;

public class JourneyAdapter extends BaseQuickAdapter<JourneyBean, BaseViewHolder> {
    public JourneyAdapter() {
        super(R.layout.adapter_one_way, new ArrayList<JourneyBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, JourneyBean item) {


        // Both dates are parsed before the switch, even for product ids that never use them.
        Date startTime = TimeUtils.string2Date(item.getStartTime());
        Date endTime = TimeUtils.string2Date(item.getEndTime());

        String timeRange = "";
        String title = "";
        String des = "";
        // The default icon is the air ticket, so an unknown product id shows that icon with empty
        // title, time and description; only the status is filled.
        int resource = R.drawable.journey_air_tiket;
        // A switch on a String throws NullPointerException if getProductId returns null. Ids "11",
        // "12" and "14" select flight, hotel and train.
        switch (item.getProductId()) {
            case "11"://飞机
                // Each case formats the range as "yyyy-MM-dd 至 yyyy-MM-dd" from the two parsed
                // dates.
                timeRange = TimeUtils.date2String(startTime, "yyyy-MM-dd") + " 至 " + TimeUtils.date2String(endTime, "yyyy-MM-dd");
                des = item.getOrderInfo();
                title = item.getStartCity() + "-" + item.getEndCity();
                break;
            // For hotels, the order info becomes the title and the address the description, the
            // reverse of the flight and train layout.
            case "12"://酒店
                timeRange = TimeUtils.date2String(startTime, "yyyy-MM-dd") + " 至 " + TimeUtils.date2String(endTime, "yyyy-MM-dd");
                resource = R.drawable.journey_hotel;
                des = item.getAddress();
                title = item.getOrderInfo();
                break;
            case "14"://火车票
                timeRange = TimeUtils.date2String(startTime, "yyyy-MM-dd") + " 至 " + TimeUtils.date2String(endTime, "yyyy-MM-dd");
                resource = R.drawable.journey_train;
                des = item.getOrderInfo();
                title = item.getStartCity() + "-" + item.getEndCity();
                break;
            default:
                break;
        }


        helper.setText(R.id.tv_type_title, title)
                .setText(R.id.tv_time, timeRange)
                .setText(R.id.tv_des, des)
                .setText(R.id.tv_status, item.getOrderStatus())
                .setImageResource(R.id.iv_type, resource);

    }
}
